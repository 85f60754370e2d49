package com.brivetor.xtreamplayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached recommendations entity.
 * Stores recommendation IDs locally together with the time they were cached.
 */
@Entity(tableName = "cached_recommendations")
data class CachedRecommendationEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    // Profile this recommendation belongs to
    @ColumnInfo(name = "profile_id")
    val profileId: Int,

    // Content type
    @ColumnInfo(name = "content_type")
    val contentType: String,

    // TMDB ID of the recommended content
    @ColumnInfo(name = "tmdb_id")
    val tmdbId: Int,

    // Position/rank in the recommendation list
    @ColumnInfo(name = "position")
    val position: Int,

    // Timestamp when this recommendation was cached
    @ColumnInfo(name = "last_updated")
    val lastUpdated: Long = System.currentTimeMillis()
)
