/*
 * Looks up filtered series rows by tid through the DAO; a null tid throws.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun getSeriesByTmdbId(db: AppDatabase, tid: Int?) =
    db.filteredSeriesDao().getByTmdbId(tid!!)
