/*
 * Holds a per-profile score for a sub-genre and content type, timestamped.
 */
package com.brivetor.xtreamplayer.database

data class SubGenreScoreEntity(
    val profileId: Int,
    val subGenre: String,
    val contentType: String,
    val score: Float = 0f,
    val lastUpdated: Long = System.currentTimeMillis()
)
