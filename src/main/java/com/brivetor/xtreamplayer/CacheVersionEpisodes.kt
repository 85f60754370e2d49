package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import logging.AppLogger

/**
 * Persists provider episode rows to the Room DB and logs how many were cached.
 */
internal suspend fun cacheVersionEpisodes(
    db: AppDatabase,
    entities: List<SeriesEpisodeEntity>,
    versionId: Int,
) {
    db.seriesEpisodeDao().insertAll(entities)
    // The logged count is the size of the list passed in.
    AppLogger.logCount(entities.size, "Cached ", " stream IDs in Room for v", "ShowDetailsActivity", versionId)
}
