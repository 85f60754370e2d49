/*
 * Room data-access interface over the filtered_series table, covering single-row lookups,
 * popularity-ranked lists, substring searches, genre and subGenre browsing, counts, and
 * maintenance writes. Most listings sort by popularity descending, while the genre and subGenre
 * browsing queries sort by releaseDate descending. Language-filtered queries map a NULL
 * countryCode to '__untagged__', so callers include untagged rows by adding that token to the
 * list. Country-filtered queries compare countryCode directly and never return rows whose
 * countryCode is NULL.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FilteredSeriesDao {
    
    /**
     * Matches on both seriesId and providerId and returns null when no row has that pair.
     */
    @Query("SELECT * FROM filtered_series WHERE seriesId = :seriesId AND providerId = :providerId LIMIT 1")
    suspend fun getBySeriesIdAndProvider(seriesId: Int, providerId: Int): FilteredSeriesEntity?

    @Query("""
        SELECT * FROM filtered_series 
        ORDER BY popularity DESC 
        LIMIT :limit
    """)
    /**
     * SQLite treats NULL as the smallest value, so rows with NULL popularity fall to the end of
     * this DESC ordering.
     */
    suspend fun getMostPopular(limit: Int): List<FilteredSeriesEntity>

    /**
     * With languages ["en", "__untagged__"], a row with countryCode NULL becomes '__untagged__'
     * and matches, as does an "en" row. Without the token, untagged rows are excluded.
     */
    @Query("""
        SELECT * FROM filtered_series
        WHERE COALESCE(countryCode, '__untagged__') IN (:languages)
        ORDER BY popularity DESC
        LIMIT :limit
    """)
    suspend fun getMostPopularByLanguage(limit: Int, languages: List<String>): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series 
        ORDER BY popularity DESC
    """)
    /**
     * Not suspend: Room re-runs the query and emits a new list whenever filtered_series changes,
     * for as long as the Flow is collected.
     */
    fun observeAll(): Flow<List<FilteredSeriesEntity>>
    
    @Query("""
        SELECT * FROM filtered_series 
        ORDER BY popularity DESC
    """)
    /**
     * One-shot form of observeAll with the same ordering.
     */
    suspend fun getAll(): List<FilteredSeriesEntity>

    /**
     * Substring match, so "Drama" matches a genre of "Crime, Drama". SQLite LIKE ignores ASCII
     * case, and any % or _ in the argument acts as a wildcard. Unlike getByGenre, there is no
     * limit.
     */
    @Query("""
        SELECT * FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        ORDER BY popularity DESC
    """)
    suspend fun getAllByGenre(genre: String): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        ORDER BY popularity DESC
        LIMIT :limit
    """)
    suspend fun getByGenre(genre: String, limit: Int): List<FilteredSeriesEntity>

    @Query("SELECT COUNT(*) FROM filtered_series")
    suspend fun getCount(): Int

    /**
     * Rows whose popularity is NULL or 0 are not counted, because neither satisfies > 0.
     */
    @Query("SELECT COUNT(*) FROM filtered_series WHERE popularity > 0")
    suspend fun getPopulatedCount(): Int

    @Query("SELECT COUNT(*) FROM filtered_series WHERE popularity > 0 AND COALESCE(countryCode, '__untagged__') IN (:languages)")
    suspend fun getPopulatedCountByLanguage(languages: List<String>): Int

    /**
     * REPLACE deletes any conflicting row and inserts the new one, so a re-inserted series
     * overwrites every column of the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(series: List<FilteredSeriesEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(series: FilteredSeriesEntity)

    @Query("DELETE FROM filtered_series WHERE providerId = :providerId")
    suspend fun deleteByProviderId(providerId: Int)

    /**
     * Deletes by seriesId across all providers, so the same seriesId under another providerId is
     * removed too.
     */
    @Query("DELETE FROM filtered_series WHERE seriesId IN (:seriesIds)")
    suspend fun deleteBySeriesIds(seriesIds: List<Int>)

    @Query("DELETE FROM filtered_series")
    suspend fun deleteAll()

    /**
     * Ignores providerId; if several providers share this seriesId, LIMIT 1 returns just one of
     * them.
     */
    @Query("SELECT * FROM filtered_series WHERE seriesId = :seriesId LIMIT 1")
    suspend fun getBySeriesId(seriesId: Int): FilteredSeriesEntity?

    @Query("""
        SELECT * FROM filtered_series 
        WHERE title LIKE '%' || :query || '%'
        ORDER BY popularity DESC
        LIMIT :limit
    """)
    /**
     * Same query as searchByTitle. Both cap results at 200 unless the caller passes a limit.
     */
    suspend fun search(query: String, limit: Int = 200): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series 
        WHERE title LIKE '%' || :query || '%'
        ORDER BY popularity DESC
        LIMIT :limit
    """)
    suspend fun searchByTitle(query: String, limit: Int = 200): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series 
        WHERE genre LIKE '%' || :query || '%'
        ORDER BY popularity DESC
        LIMIT :limit
    """)
    suspend fun searchByGenre(query: String, limit: Int = 200): List<FilteredSeriesEntity>

    /**
     * cast is quoted with backticks because CAST is an SQL keyword.
     */
    @Query("""
        SELECT * FROM filtered_series 
        WHERE `cast` LIKE '%' || :query || '%'
        ORDER BY popularity DESC
        LIMIT :limit
    """)
    suspend fun searchByActor(query: String, limit: Int = 200): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series 
        WHERE creator LIKE '%' || :query || '%'
        ORDER BY popularity DESC
        LIMIT :limit
    """)
    suspend fun searchByCreator(query: String, limit: Int = 200): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series 
        WHERE releaseYear = :year
        ORDER BY popularity DESC
    """)
    /**
     * Exact equality on the string year with no limit, so "2020" will not match a stored value
     * such as "2020-05-01".
     */
    suspend fun searchByYear(year: String): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series 
        WHERE tmdbId = :tmdbId
        LIMIT 1
    """)
    suspend fun getByTmdbId(tmdbId: Int): FilteredSeriesEntity?

    @Query("""
        SELECT * FROM filtered_series 
        WHERE tmdbId = :tmdbId
        LIMIT 1
    """)
    /**
     * Not suspend, so it runs on the calling thread; by default Room throws if this is called on
     * the main thread.
     */
    fun getByTmdbIdSync(tmdbId: Int): FilteredSeriesEntity?

    @Query("SELECT * FROM filtered_series WHERE tmdbId IN (:tmdbIds)")
    suspend fun getByTmdbIds(tmdbIds: List<Int>): List<FilteredSeriesEntity>

    /**
     * A NULL subGenre makes the LIKE yield NULL, so those rows are always excluded here. An empty
     * subGenre argument matches every non-null subGenre.
     */
    @Query("""
        SELECT * FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        AND subGenre LIKE '%' || :subGenre || '%'
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    suspend fun getByGenreAndSubGenre(genre: String, subGenre: String, limit: Int): List<FilteredSeriesEntity>

    /**
     * Complement of getByGenreAndSubGenre: it keeps only the genre rows that have no subGenre,
     * either NULL or empty.
     */
    @Query("""
        SELECT * FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        AND (subGenre IS NULL OR subGenre = '')
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    suspend fun getByGenreNoSubGenre(genre: String, limit: Int): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series
        WHERE subGenre LIKE '%' || :subGenre || '%'
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    suspend fun getBySubGenre(subGenre: String, limit: Int): List<FilteredSeriesEntity>

    /**
     * No limit; rows are grouped by providerId and then sorted by title within each provider.
     */
    @Query("""
        SELECT * FROM filtered_series
        WHERE COALESCE(countryCode, '__untagged__') IN (:languages)
        ORDER BY providerId, title
    """)
    suspend fun getAllByLanguage(languages: List<String>): List<FilteredSeriesEntity>

    @Query("""
        SELECT COUNT(*) FROM filtered_series
        WHERE COALESCE(countryCode, '__untagged__') IN (:languages)
    """)
    suspend fun getCountByLanguage(languages: List<String>): Int

    @Query("""
        SELECT DISTINCT subGenre FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        AND subGenre IS NOT NULL
        AND subGenre != ''
        ORDER BY subGenre ASC
    """)
    suspend fun getDistinctSubGenresByGenre(genre: String): List<String>

    /**
     * countryCode is compared without COALESCE, so '__untagged__' in countries matches nothing and
     * NULL-country rows never contribute.
     */
    @Query("""
        SELECT DISTINCT subGenre FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        AND subGenre IS NOT NULL
        AND subGenre != ''
        AND countryCode IN (:countries)
        ORDER BY subGenre ASC
    """)
    suspend fun getDistinctSubGenresByGenreAndCountry(genre: String, countries: List<String>): List<String>

    @Query("""
        SELECT * FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        AND subGenre LIKE '%' || :subGenre || '%'
        AND countryCode IN (:countries)
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    suspend fun getByGenreAndSubGenreByCountry(
        genre: String,
        subGenre: String,
        limit: Int,
        countries: List<String>
    ): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series
        WHERE genre LIKE '%' || :genre || '%'
        AND (subGenre IS NULL OR subGenre = '')
        AND countryCode IN (:countries)
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    suspend fun getByGenreNoSubGenreByCountry(
        genre: String,
        limit: Int,
        countries: List<String>
    ): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series
        WHERE subGenre LIKE '%' || :subGenre || '%'
        AND countryCode IN (:countries)
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    suspend fun getBySubGenreByCountry(subGenre: String, limit: Int, countries: List<String>): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series
        WHERE subGenre LIKE '%' || :subGenre || '%'
        AND COALESCE(countryCode, '__untagged__') IN (:languages)
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    /**
     * Language variant of getBySubGenreByCountry, which can include untagged rows through the
     * '__untagged__' token.
     */
    suspend fun getBySubGenreByLanguage(subGenre: String, limit: Int, languages: List<String>): List<FilteredSeriesEntity>

    @Query("SELECT DISTINCT seriesId FROM filtered_series WHERE seriesId IS NOT NULL")
    suspend fun getAllSeriesIds(): List<Int>

    @Query("SELECT DISTINCT tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL")
    suspend fun getAllDistinctTmdbIds(): List<Int>

    /**
     * Unlike getAllDistinctTmdbIds, this also drops ids that are zero or negative.
     */
    @Query("SELECT DISTINCT tmdbId FROM filtered_series WHERE tmdbId IS NOT NULL AND tmdbId > 0")
    suspend fun getDistinctTmdbIds(): List<Int>

    /**
     * No DISTINCT, so a baseTitle appears once per matching row, including across providers.
     */
    @Query("SELECT baseTitle FROM filtered_series WHERE popularity IS NULL OR popularity = 0")
    suspend fun getUnpopulatedBaseTitles(): List<String>

    /**
     * A row counts as enriched only when cast and genre are both non-empty and genre is not
     * exactly 'Movie'.
     */
    @Query("SELECT baseTitle FROM filtered_series WHERE `cast` IS NOT NULL AND `cast` != '' AND genre IS NOT NULL AND genre != '' AND genre != 'Movie'")
    suspend fun getEnrichedBaseTitles(): List<String>

    /**
     * When the exclusion list is non-empty, rows with a NULL tmdbId fail NOT IN and are dropped,
     * as are rows whose popularity is NULL or 0.
     */
    @Query("SELECT * FROM filtered_series WHERE tmdbId NOT IN (:excludedTmdbIds) AND popularity > 0 ORDER BY popularity DESC")
    suspend fun getRecommendationCandidates(excludedTmdbIds: List<Int>): List<FilteredSeriesEntity>

    @Query("""
        SELECT * FROM filtered_series
        WHERE tmdbId IS NOT NULL
        ORDER BY popularity DESC
    """)
    /**
     * Room maps the selected columns onto FilteredSeriesPopularityTarget. Rows without a tmdbId
     * are skipped.
     */
    suspend fun getPopularityRefreshTargets(): List<FilteredSeriesPopularityTarget>

    /**
     * Updates every row sharing this tmdbId, across all providers. Passing null popularity clears
     * it, and lastUpdated defaults to the time of the call.
     */
    @Query("UPDATE filtered_series SET popularity = :popularity, lastPopularityUpdate = :lastUpdated WHERE tmdbId = :tmdbId")
    suspend fun updatePopularityByTmdbId(tmdbId: Int, popularity: Double?, lastUpdated: Long = System.currentTimeMillis())

    /**
     * Narrower than updatePopularityByTmdbId: only the one provider's row is touched.
     */
    @Query("UPDATE filtered_series SET popularity = :popularity, lastPopularityUpdate = :lastUpdated WHERE seriesId = :seriesId AND providerId = :providerId")
    suspend fun updatePopularityBySeriesId(seriesId: Int, providerId: Int, popularity: Double?, lastUpdated: Long = System.currentTimeMillis())

    /**
     * Strips brackets and spaces and wraps the list in commas, so a stored [8, 337] becomes
     * ",8,337,". Provider 8 then matches '%,8,%', while 33 does not. Ratings are cast to REAL for
     * ordering, and non-numeric text casts to 0.
     */
    @Query("""
        SELECT * FROM filtered_series
        WHERE ',' || REPLACE(REPLACE(REPLACE(flatrateProviders, '[', ''), ']', ''), ' ', '') || ',' LIKE '%,' || :providerId || ',%'
          AND rating IS NOT NULL AND rating <> '' AND rating <> 'N/A'
        ORDER BY CAST(rating AS REAL) DESC
        LIMIT :limit
    """)
    suspend fun getTopByFlatrateProviderId(providerId: Int, limit: Int): List<FilteredSeriesEntity>

    /**
     * Overwrites the provider list on every row with this tmdbId.
     */
    @Query("UPDATE filtered_series SET flatrateProviders = :providerIds WHERE tmdbId = :tmdbId")
    suspend fun updateFlatrateProviders(tmdbId: Int, providerIds: List<Int>)

    /**
     * Uses the same comma-wrapped matching as getTopByFlatrateProviderId, but has no rating
     * filter, ordering or limit.
     */
    @Query("SELECT * FROM filtered_series WHERE ',' || REPLACE(REPLACE(REPLACE(flatrateProviders, '[', ''), ']', ''), ' ', '') || ',' LIKE '%,' || :providerId || ',%'")
    suspend fun getByFlatrateProviderId(providerId: Int): List<FilteredSeriesEntity>

    @Query("SELECT title FROM filtered_series WHERE title IS NOT NULL AND title != ''")
    suspend fun getAllNames(): List<String>

    /**
     * Returns null when no row has popularity above 0, because MIN over no rows is NULL.
     */
    @Query("SELECT MIN(lastPopularityUpdate) FROM filtered_series WHERE popularity > 0")
    suspend fun getMinPopulatedLastUpdated(): Long?

    @Query("""
        SELECT * FROM filtered_series
        ORDER BY releaseDate DESC
        LIMIT :limit
    """)
    /**
     * Returns the ten latest rows by releaseDate unless the caller passes a limit.
     */
    suspend fun getNewest(limit: Int = 10): List<FilteredSeriesEntity>

    /**
     * Only rows with a non-null subGenre are removed. Rows whose lastPopularityUpdate is NULL
     * survive, since NULL < cutoff is not true. The cutoff uses the same millisecond clock as the
     * popularity updates.
     */
    @Query("DELETE FROM filtered_series WHERE subGenre IS NOT NULL AND lastPopularityUpdate < :cutoff")
    suspend fun deleteStaleRows(cutoff: Long)
}
