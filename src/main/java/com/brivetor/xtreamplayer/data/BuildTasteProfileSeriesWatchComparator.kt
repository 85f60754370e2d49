/*
 * Orders map entries of series watch progress lists so the entry whose newest lastWatched is
 * latest comes first.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity

private class BuildTasteProfileSeriesWatchComparator : Comparator<Map.Entry<*, List<SeriesWatchProgressEntity>>> {
    override fun compare(a: Map.Entry<*, List<SeriesWatchProgressEntity>>, b: Map.Entry<*, List<SeriesWatchProgressEntity>>): Int {
        // Each entry's list must be non-empty, because maxOf throws on an empty list.
        val bLatest = b.value.maxOf { progress: SeriesWatchProgressEntity -> progress.lastWatched }
        val aLatest = a.value.maxOf { progress: SeriesWatchProgressEntity -> progress.lastWatched }
        return compareValues(bLatest, aLatest)
    }
}
