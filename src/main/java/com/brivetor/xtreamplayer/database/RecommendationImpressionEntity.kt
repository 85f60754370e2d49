package com.brivetor.xtreamplayer.database

import androidx.room.PrimaryKey

// ── Recommendation Impressions ───────────────────────────────────────────────

data class RecommendationImpressionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val profileId: Int,
    val tmdbId: Int,
    val contentType: String,
    val impressionCount: Int = 0,
    val lastShown: Long = System.currentTimeMillis()
)
