package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.SyncSizeLogDao

/** Returns the last logged response size for VOD, or -1 if none was logged. */
suspend fun lastVodSize(syncSizeLogDao: SyncSizeLogDao): Long {
    // The "vod" key must match the type string the row was logged under.
    return syncSizeLogDao.getByType("vod")?.responseSize ?: -1L
}
