package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Persists which channels a profile has marked as favourites.
 */
@Entity(
    tableName = "favourite_channels",
    indices = [Index("profileId"), Index("channelName")]
)
/**
 * Channels are keyed by name; sortOrder defaults to 0, so rows added without one tie on it.
 */
data class FavouriteChannelEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val profileId: Int,         // Owning profile
    val channelName: String,    // Which channel is favourited

    val addedAt: Long = System.currentTimeMillis(),
    val sortOrder: Int = 0      // For custom ordering
)
