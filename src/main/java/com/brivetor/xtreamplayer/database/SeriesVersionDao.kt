/*
 * Declares suspend access to SeriesVersionEntity rows by series id, base title, TMDB id and
 * country codes, with TMDB id writes and deletes by provider id or of all rows.
 */
package com.brivetor.xtreamplayer.database

/**
 * Every method is a suspend function; writes return Unit.
 */
interface SeriesVersionDao {
    suspend fun insertAll(versions: List<SeriesVersionEntity>)

    suspend fun insert(version: SeriesVersionEntity)

    /**
     * Returns at most one nullable entity per series id, while the movie version lookup by TMDB id
     * returns a list.
     */
    suspend fun getBySeriesId(seriesId: Int): SeriesVersionEntity?

    suspend fun getByBaseTitle(baseTitle: String): List<SeriesVersionEntity>

    suspend fun getByBaseTitleAndCodes(baseTitle: String, codes: List<String>): List<SeriesVersionEntity>

    suspend fun getMatchingTmdbIds(codes: List<String>): List<Int>

    /**
     * Addresses a row by series id and provider id together and returns Unit.
     */
    suspend fun setTmdbId(seriesId: Int, providerId: Int, tmdbId: Int)

    suspend fun getByTmdbId(tmdbId: Int): List<SeriesVersionEntity>

    suspend fun getByCountryCodes(codes: List<String>): List<SeriesVersionEntity>

    suspend fun getCount(): Int

    suspend fun deleteByProviderId(providerId: Int)

    suspend fun deleteAll()

    suspend fun getBySeriesIds(seriesIds: List<Int>): List<SeriesVersionEntity>

    suspend fun getMatchingSeriesIds(tmdbId: Int, codes: List<String>): List<Int>

    /**
     * Takes the same arguments as setTmdbId but returns an Int result instead of Unit.
     */
    suspend fun propagateTmdbIdBySibling(seriesId: Int, providerId: Int, tmdbId: Int): Int
}
