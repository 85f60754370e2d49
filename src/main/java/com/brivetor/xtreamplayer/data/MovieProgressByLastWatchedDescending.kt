/*
 * Orders movie progress rows most recent first: b is passed to compareValues before a, so a larger
 * lastWatched sorts earlier.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity

private class MovieProgressByLastWatchedDescending :
    Comparator<MovieWatchProgressEntity> {
    override fun compare(
        a: MovieWatchProgressEntity,
        b: MovieWatchProgressEntity
    ): Int {
        return compareValues(b.lastWatched, a.lastWatched)
    }
}
