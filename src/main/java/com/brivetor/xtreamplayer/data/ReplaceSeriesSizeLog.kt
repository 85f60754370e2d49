/*
 * Keeps the series size log to the latest response size: it deletes old entries, then inserts one.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.SyncSizeLogDao
import com.brivetor.xtreamplayer.database.SyncSizeLogEntity

/**
 * Clear and insert series size log entry.
 */
suspend fun replaceSeriesSizeLog(dao: SyncSizeLogDao, seriesResponseSize: Long) {
    // Deleting first stops earlier "series" rows from piling up beside the new one.
    dao.deleteByType("series")
    // This string must match the one deleted above, or the next replace will miss this row.
    dao.insert(SyncSizeLogEntity(
        contentType = "series",
        responseSize = seriesResponseSize
    ))
}
