/*
 * Maps a movie progress row to its tmdbId integer unchanged, zero or negative ids included.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity

private object LastWatchedMovieTmdbIdSelector : (MovieWatchProgressEntity) -> Int {
    override fun invoke(it: MovieWatchProgressEntity): Int {
        return it.tmdbId
    }
}
