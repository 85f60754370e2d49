package com.brivetor.xtreamplayer.database

/**
 * Cached recommendations are grouped by profile id and content type. Reads and targeted deletes
 * must match both.
 */
interface CachedRecommendationDao {
    suspend fun deleteAll()

    suspend fun deleteByProfileAndType(profileId: Int, contentType: String)

    suspend fun getRecommendations(profileId: Int, contentType: String): List<CachedRecommendationEntity>

    suspend fun insertAll(recommendations: List<CachedRecommendationEntity>)
}
