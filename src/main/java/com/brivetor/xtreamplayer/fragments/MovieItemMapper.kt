package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.PlatformContentItem
import com.brivetor.xtreamplayer.api.VodStream

/** Wraps a VOD stream as a movie item for the platform adapter. */
internal class MovieItemMapper : (VodStream) -> PlatformContentItem.MovieItem {
    /**
     * Each call returns a new MovieItem around the given stream.
     */
    override fun invoke(it: VodStream) = PlatformContentItem.MovieItem(it)
}
