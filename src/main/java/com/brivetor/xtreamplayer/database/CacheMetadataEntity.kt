package com.brivetor.xtreamplayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache metadata entity.
 * Stores key-value pairs together with the time they were written.
 */
@Entity(tableName = "cache_metadata")
data class CacheMetadataEntity(
    @PrimaryKey
    val key: String,

    @ColumnInfo(name = "value")
    val value: String,  // Stored as String

    @ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()
)
