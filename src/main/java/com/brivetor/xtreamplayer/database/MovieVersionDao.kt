/*
 * Declares suspend reads and writes of MovieVersionEntity rows, with lookups by TMDB id, stream
 * ids, country code lists and base title, a TMDB id write, and deletes by provider id or of all
 * rows.
 */
package com.brivetor.xtreamplayer.database

/**
 * Queries for the {@code movie_versions} table.
 */
interface MovieVersionDao {
    suspend fun insertAll(versions: List<MovieVersionEntity>)

    suspend fun insert(version: MovieVersionEntity)

    suspend fun getByTmdbId(tmdbId: Int): List<MovieVersionEntity>

    suspend fun getByStreamIds(streamIds: List<Int>): List<MovieVersionEntity>

    suspend fun getByCountryCodes(countryCodes: List<String>): List<MovieVersionEntity>

    /**
     * Returns bare TMDB ids rather than entities, filtered only by a list of country codes.
     */
    suspend fun getMatchingTmdbIds(countryCodes: List<String>): List<Int>

    /**
     * Narrows by a TMDB id and country codes together and returns stream ids, not entities.
     */
    suspend fun getMatchingStreamIds(tmdbId: Int, countryCodes: List<String>): List<Int>

    suspend fun getByBaseTitleAndCodes(baseTitle: String, countryCodes: List<String>): List<MovieVersionEntity>

    /**
     * Addresses a row by stream id and provider id together and returns Unit, so callers get no
     * count of rows changed.
     */
    suspend fun setTmdbId(streamId: Int, providerId: Int, tmdbId: Int)

    suspend fun deleteByProviderId(providerId: Int)

    suspend fun getCount(): Int

    suspend fun deleteAll()
}
