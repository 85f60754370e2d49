package com.brivetor.xtreamplayer.database

import androidx.room.Entity

/**
 * Entity representing a movie version stored separately from Movie objects
 */
@Entity(
    tableName = "movie_versions",
    primaryKeys = ["providerId", "streamId"]
)
/**
 * Provider and stream id form the key together, so equal stream ids from different providers are
 * stored as separate rows.
 */
data class MovieVersionEntity(
    val streamId: Int,
    val providerId: Int = 0,
    val tmdbId: Int?,
    val countryCode: String?,
    val baseTitle: String,
    val originalName: String?,
    val lastUpdated: Long = System.currentTimeMillis()
)
