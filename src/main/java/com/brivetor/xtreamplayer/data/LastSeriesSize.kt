package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.SyncSizeLogDao

/** Returns the last logged response size for series, or -1 if none was logged. */
suspend fun lastSeriesSize(syncSizeLogDao: SyncSizeLogDao): Long {
    // The "series" key must match the type string the row was logged under.
    return syncSizeLogDao.getByType("series")?.responseSize ?: -1L
}
