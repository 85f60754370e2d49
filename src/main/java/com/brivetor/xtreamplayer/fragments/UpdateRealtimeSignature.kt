package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

/** Maps a genre section to its signature part, "genre:movieCount". */
internal object UpdateRealtimeSignature : (GenreSection) -> CharSequence {
    /**
     * For example, genre Drama with 12 movies yields "Drama:12"; any same-count list matches.
     */
    override fun invoke(section: GenreSection): CharSequence =
        "${section.genre}:${section.movies.size}"
}
