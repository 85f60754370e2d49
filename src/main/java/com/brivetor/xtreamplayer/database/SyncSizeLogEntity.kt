package com.brivetor.xtreamplayer.database

/**
 * syncedAt is the creation time in epoch milliseconds, not the time the response arrived.
 */
data class SyncSizeLogEntity(
    val id: Long = 0,
    val contentType: String,
    val responseSize: Long,
    val syncedAt: Long = System.currentTimeMillis()
)
