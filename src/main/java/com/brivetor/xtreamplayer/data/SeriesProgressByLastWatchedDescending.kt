/*
 * Orders series progress rows most recent first, because passing b before a to compareValues
 * reverses the ascending order of lastWatched.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity

private class SeriesProgressByLastWatchedDescending :
    Comparator<SeriesWatchProgressEntity> {
    override fun compare(
        a: SeriesWatchProgressEntity,
        b: SeriesWatchProgressEntity
    ): Int {
        return compareValues(b.lastWatched, a.lastWatched)
    }
}
