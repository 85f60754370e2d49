/*
 * Inserts a list of filtered series entities through the filtered-series DAO in a single insertAll
 * call.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity

internal suspend fun insertSeriesIfMissing(db: AppDatabase, entities: List<FilteredSeriesEntity>) {
    db.filteredSeriesDao().insertAll(entities)
}
