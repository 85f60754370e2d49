package com.brivetor.xtreamplayer.database

/**
 * Lookups are keyed by country code. The implementation reads at most one row per code.
 */
interface ChannelMatchDao {
    /**
     * Get the match patterns for a country
     */
    suspend fun getByCountry(countryCode: String): ChannelMatchEntity?

    /**
     * Insert or update match patterns
     */
    suspend fun insert(entity: ChannelMatchEntity)

    /**
     * Delete patterns for a country
     */
    suspend fun deleteByCountry(countryCode: String)

    /**
     * Delete all patterns
     */
    suspend fun deleteAll()
}
