package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

/** Maps a genre section to its signature part, "genre:movieCount". */
internal object RenderRealtimeSignature : (GenreSection) -> CharSequence {
    /**
     * Only the genre and count are used, so swapping same-sized movie lists leaves this unchanged.
     */
    override fun invoke(section: GenreSection): CharSequence =
        "${section.genre}:${section.movies.size}"
}
