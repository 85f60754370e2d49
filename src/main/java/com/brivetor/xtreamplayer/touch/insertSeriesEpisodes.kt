/*
 * Batch-inserts series episode rows; any insert exception is caught and discarded, so callers
 * never learn of a failure.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity

internal suspend fun insertSeriesEpisodes(
    db: AppDatabase, entities: List<SeriesEpisodeEntity>
) {
    try {
        db.seriesEpisodeDao().insertAll(entities)
    } catch (e: Exception) {
        // Los errores de inserción se ignoran.
    }
}
