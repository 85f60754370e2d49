package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Tracks per-channel watch frequency for a profile.
 */
@Entity(
    tableName = "channel_watch_history"
)
/**
 * A new row counts as the first watch (watchCount 1). incrementWatch adds later watches and their
 * seconds.
 */
data class ChannelWatchHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val profileId:   Int,
    val streamId:    Int,
    val channelName: String,
    val channelLogo: String? = null,
    val watchCount:  Int     = 1,
    val totalSeconds: Int    = 0,   // accumulated watch duration in seconds
    val lastWatched: Long    = System.currentTimeMillis()
)
