/*
 * Logs one Room row per recorded sync, holding content type, response size and time; an id of 0
 * lets Room assign the key.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_size_log")
data class SyncSizeLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val contentType: String,
    val responseSize: Long,
    val syncedAt: Long = System.currentTimeMillis()
)
