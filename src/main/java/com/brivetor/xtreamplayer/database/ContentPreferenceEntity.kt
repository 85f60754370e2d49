package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored user preference for a TMDB match
 */
@Entity(tableName = "content_preferences")
data class ContentPreferenceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val profileId: Int,
    val contentType: String,
    val tmdbId: Int,
    val preference: String,
    val lastUpdated: Long = System.currentTimeMillis()
)
