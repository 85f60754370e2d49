package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Tracks the date range of EPG data fetched for each channel.
 */
@Entity(tableName = "epg_sync_state")
data class EpgSyncStateEntity(
    @PrimaryKey
    val channelId: String,

    // First date we have EPG data for
    val earliestDate: String,

    // Last date we have EPG data for
    val latestDate: String,

    // When this sync state was last updated
    val lastSyncTimestamp: Long = System.currentTimeMillis()
)
