/*
 * Room entity stored as one row in the recordings table, describing a channel program by its start
 * and end timestamps, tied to a profile, with optional stream and server details.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign the key on insert; a new row's status starts as "scheduled".
 */
@Entity(tableName = "recordings")
data class RecordingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val profileId: Int,
    val channelName: String,
    val programTitle: String,
    val programDescription: String? = null,
    val programStartTimestamp: Long,
    val programEndTimestamp: Long,
    val status: String = "scheduled",
    val addedAt: Long = System.currentTimeMillis(),
    val streamId: Int? = null,
    val streamUrl: String? = null,
    val filePath: String? = null,
    // Server credentials
    val serverUrl: String? = null,
    val username: String? = null,
    val password: String? = null
)
