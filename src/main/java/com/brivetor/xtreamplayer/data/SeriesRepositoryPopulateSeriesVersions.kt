/*
 * Bulk-inserts series version entities through the database's series version DAO in one insertAll
 * call.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesVersionEntity

internal suspend fun insertSeriesVersions(db: AppDatabase, entities: List<SeriesVersionEntity>) {
    db.seriesVersionDao().insertAll(entities)
}
