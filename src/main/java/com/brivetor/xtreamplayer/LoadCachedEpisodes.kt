package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity

/**
 * Tries to load episodes cached in the Room DB. Looks up by TMDB id first,
 * then falls back to a lookup by the given series ids.
 */
internal suspend fun loadCachedEpisodes(
    tid: Int?,
    db: AppDatabase,
    allIds: List<Int>,
): List<SeriesEpisodeEntity> {
    // A null, zero or negative tid skips the TMDB lookup and goes straight to the series-id
    // lookup.
    if (tid != null && tid > 0) {
        val byTmdb = db.seriesEpisodeDao().getByTmdbId(tid)
        if (byTmdb.isNotEmpty()) {
            Log.d("ShowDetailsActivity", "Found ${byTmdb.size} episodes by tmdbId=$tid")
            return byTmdb
        }
    }

    // Also reached when the TMDB lookup found nothing. An empty result is returned as is, not as
    // null.
    val byStreamIds = db.seriesEpisodeDao().getBySeriesIds(allIds)
    if (byStreamIds.isNotEmpty()) {
        Log.d("ShowDetailsActivity", "Found ${byStreamIds.size} episodes by seriesIds=$allIds")
    }
    return byStreamIds
}
