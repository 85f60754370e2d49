/*
 * Predicate that passes only movie progress rows with a positive tmdbId that are at least 70
 * percent watched.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity

private object LastWatchedMovieFilter : (MovieWatchProgressEntity) -> Boolean {
    override fun invoke(it: MovieWatchProgressEntity): Boolean {
        return (it.tmdbId > 0 && it.progressPercent >= 70.0f)
    }
}
