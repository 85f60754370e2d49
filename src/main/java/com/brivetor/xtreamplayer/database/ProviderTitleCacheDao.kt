package com.brivetor.xtreamplayer.database

/**
 * Each row maps a provider stream ID to a TMDB ID, a content type, an optional sub-genre and the
 * time it was cached in milliseconds. Inserts overwrite colliding rows.
 */
interface ProviderTitleCacheDao {
    /**
     * Insert or replace title cache entries.
     */
    suspend fun insertAll(entities: List<ProviderTitleCacheEntity>)

    /**
     * Look up cached TMDB metadata for a batch of provider stream IDs.
     * Returns only entries that exist in the cache.
     */
    suspend fun getByProviderIds(ids: List<Int>): List<ProviderTitleCacheEntity>

    /**
     * Check when a provider stream was last cached. Returns NULL if never cached.
     */
    suspend fun getCachedTimestamp(providerId: Int): Long

    /**
     * Delete cache entries for specific provider stream IDs.
     */
    suspend fun deleteByProviderIds(ids: List<Int>)

    /**
     * Delete all cache entries.
     */
    suspend fun deleteAll()
}
