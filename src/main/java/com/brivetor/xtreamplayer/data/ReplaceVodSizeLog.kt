/*
 * Keeps the vod size log to the latest response size: it deletes old entries, then inserts one.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.SyncSizeLogDao
import com.brivetor.xtreamplayer.database.SyncSizeLogEntity

/**
 * Clear and insert vod size log entry.
 */
suspend fun replaceVodSizeLog(dao: SyncSizeLogDao, vodResponseSize: Long) {
    // Deleting first stops earlier "vod" rows from piling up beside the new one.
    dao.deleteByType("vod")
    // This string must match the deleted type, or the next replace will miss this row.
    dao.insert(SyncSizeLogEntity(
        contentType = "vod",
        responseSize = vodResponseSize
    ))
}
