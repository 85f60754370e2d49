package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// ── Recommendation Impressions ───────────────────────────────────────────────

@Entity(tableName = "recommendation_impressions", indices = [Index(value = ["profileId", "tmdbId"], unique = true)])
data class RecommendationImpressionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val profileId: Int,
    val tmdbId: Int,
    val contentType: String,
    val impressionCount: Int = 0,
    val lastShown: Long = System.currentTimeMillis()
)
