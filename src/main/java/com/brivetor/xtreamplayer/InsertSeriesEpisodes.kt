package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity

/**
 * Persists version episodes to the Room DB.
 */
internal suspend fun insertSeriesEpisodes(
    db: AppDatabase,
    entities: List<SeriesEpisodeEntity>,
) {
    // Same DAO insert as cacheVersionEpisodes, without the count log.
    db.seriesEpisodeDao().insertAll(entities)
}
