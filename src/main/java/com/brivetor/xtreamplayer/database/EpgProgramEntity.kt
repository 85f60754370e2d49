/*
 * One row per EPG programme. The indices serve the DAO's lookups by channel, start time and end
 * time, and the unique (channelId, startTimestamp) pair makes replacing inserts overwrite a slot.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A second programme with the same channelId and startTimestamp cannot be stored.
 */
@Entity(
    tableName = "epg_programs",
    indices = [
        Index("channelId"),
        Index("startTimestamp"),
        Index(value = ["channelId", "startTimestamp"], unique = true),
        // Covers: WHERE startTimestamp BETWEEN :a AND :b ORDER BY startTimestamp/channelId/startDate
        Index(value = ["startTimestamp", "channelId", "startDate"]),
        // Covers: WHERE endTimestamp > :time (countFuturePrograms)
        Index(value = ["endTimestamp"])
    ]
)
/**
 * lastUpdated is set when the object is built.
 */
data class EpgProgramEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val channelId: String,
    val title: String,
    val description: String?,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val category: String?,
    val iconUrl: String?,
    val startDate: String?,

    val lastUpdated: Long = System.currentTimeMillis()
)
