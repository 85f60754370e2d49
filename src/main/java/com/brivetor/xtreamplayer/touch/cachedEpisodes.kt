/*
 * Reads cached episodes by TMDB id when tid is positive. A null or non-positive tid, or an empty
 * result, falls back to allIds.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity

private suspend fun cachedEpisodes(tid: Int?, db: AppDatabase, allIds: List<Int>): List<SeriesEpisodeEntity> {
    val byTmdb = if (tid != null && tid > 0) db.seriesEpisodeDao().getByTmdbId(tid) else emptyList()
    return byTmdb.ifEmpty { db.seriesEpisodeDao().getBySeriesIds(allIds) }
}
