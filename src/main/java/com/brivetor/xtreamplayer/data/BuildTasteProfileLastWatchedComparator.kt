/*
 * Orders movie watch progress entries most recently watched first, by descending lastWatched.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity

private class BuildTasteProfileLastWatchedComparator : Comparator<MovieWatchProgressEntity> {
    override fun compare(a: MovieWatchProgressEntity, b: MovieWatchProgressEntity): Int = compareValues(b.lastWatched, a.lastWatched)
}
