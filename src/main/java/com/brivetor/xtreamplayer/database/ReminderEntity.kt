package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

// ── Reminders ────────────────────────────────────────────────────────────────

@Entity(tableName = "reminders")
data class ReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val profileId: Int,
    val channelName: String,
    val programTitle: String,
    val programDescription: String? = null,
    val programStartTimestamp: Long,
    val programEndTimestamp: Long,
    val addedAt: Long = System.currentTimeMillis()
)
