package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the filtered_movies table. A streamId can appear in several rows, one per
 * provider, so lookups by streamId alone may hit more than one row.
 */
@Dao
interface FilteredMovieDao {

    /**
     * REPLACE deletes the row that conflicts on a primary or unique key and inserts the new one.
     * Columns not set on the new entity are not kept from the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(movie: FilteredMovieEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(movies: List<FilteredMovieEntity>)

    @Query("DELETE FROM filtered_movies")
    suspend fun deleteAll()

    @Query("DELETE FROM filtered_movies WHERE providerId = :providerId")
    suspend fun deleteByProviderId(providerId: Int)

    /**
     * An empty list gives an empty IN (), which matches no rows and deletes nothing.
     */
    @Query("DELETE FROM filtered_movies WHERE streamId IN (:streamIds)")
    suspend fun deleteByStreamIds(streamIds: List<Int>)

    @Query("SELECT * FROM filtered_movies ORDER BY title")
    suspend fun getAll(): List<FilteredMovieEntity>

    /**
     * Re-emits the full sorted list whenever filtered_movies changes.
     */
    @Query("SELECT * FROM filtered_movies ORDER BY title")
    fun observeAll(): Flow<List<FilteredMovieEntity>>

    @Query("SELECT * FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' ORDER BY title LIMIT :limit")
    suspend fun getByGenre(genre: String, limit: Int): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' AND subGenre = :subGenre ORDER BY title LIMIT :limit")
    suspend fun getByGenreAndSubGenre(genre: String, subGenre: String, limit: Int): List<FilteredMovieEntity>

    /**
     * NULL and the empty string both count as "no sub-genre". getDistinctSubGenresByGenre leaves
     * out exactly these rows.
     */
    @Query("SELECT * FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' AND (subGenre IS NULL OR subGenre = '') ORDER BY title LIMIT :limit")
    suspend fun getByGenreNoSubGenre(genre: String, limit: Int): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE subGenre = :subGenre ORDER BY title LIMIT :limit")
    suspend fun getBySubGenre(subGenre: String, limit: Int): List<FilteredMovieEntity>

    @Query("SELECT DISTINCT subGenre FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' AND subGenre IS NOT NULL AND subGenre != '' ORDER BY subGenre")
    suspend fun getDistinctSubGenresByGenre(genre: String): List<String?>

    /**
     * SQLite's default LIKE ignores case for ASCII letters only. The default limit of 200 caps
     * result size.
     */
    @Query("SELECT * FROM filtered_movies WHERE (title LIKE '%' || :query || '%') ORDER BY title LIMIT :limit")
    suspend fun search(query: String, limit: Int = 200): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE title LIKE '%' || :title || '%' ORDER BY title LIMIT :limit")
    suspend fun searchByTitle(title: String, limit: Int = 200): List<FilteredMovieEntity>

    /**
     * The same text is matched against either genres or subGenre.
     */
    @Query("SELECT * FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' OR subGenre LIKE '%' || :genre || '%' ORDER BY title LIMIT :limit")
    suspend fun searchByGenre(genre: String, limit: Int = 200): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE director LIKE '%' || :director || '%' ORDER BY title LIMIT :limit")
    suspend fun searchByDirector(director: String, limit: Int = 200): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE castMembers LIKE '%' || :actor || '%' ORDER BY title LIMIT :limit")
    suspend fun searchByActor(actor: String, limit: Int = 200): List<FilteredMovieEntity>

    /**
     * year is matched as text with no limit, so "201" matches every year from 2010 to 2019.
     */
    @Query("SELECT * FROM filtered_movies WHERE releaseDate LIKE '%' || :year || '%' ORDER BY title")
    suspend fun searchByYear(year: String): List<FilteredMovieEntity>

    /**
     * If several providers share this streamId, any one of their rows may come back. Use
     * getByStreamIdAndProvider when the provider matters.
     */
    @Query("SELECT * FROM filtered_movies WHERE streamId = :streamId LIMIT 1")
    suspend fun getByStreamId(streamId: Int): FilteredMovieEntity?

    @Query("SELECT * FROM filtered_movies WHERE streamId = :streamId AND providerId = :providerId LIMIT 1")
    suspend fun getByStreamIdAndProvider(streamId: Int, providerId: Int): FilteredMovieEntity?

    /** Update popularity by streamId — safe across per-provider rows with the same streamId. */
    @Query("UPDATE filtered_movies SET popularity = :popularity, lastUpdated = :updatedAt WHERE streamId = :streamId AND providerId = :providerId")
    suspend fun updatePopularityByStreamId(streamId: Int, providerId: Int, popularity: Double?, updatedAt: Long = System.currentTimeMillis())

    /** Update popularity by tmdbId. */
    @Query("UPDATE filtered_movies SET popularity = :popularity, lastUpdated = :updatedAt WHERE tmdbId = :tmdbId")
    suspend fun updatePopularityByTmdbId(tmdbId: Int, popularity: Double?, updatedAt: Long = System.currentTimeMillis())

    /**
     * Several rows can share a tmdbId, and LIMIT 1 returns one of them.
     */
    @Query("SELECT * FROM filtered_movies WHERE tmdbId = :tmdbId LIMIT 1")
    suspend fun getByTmdbId(tmdbId: Int): FilteredMovieEntity?

    @Query("SELECT * FROM filtered_movies WHERE tmdbId IN (:tmdbIds)")
    suspend fun getByTmdbIds(tmdbIds: List<Int>): List<FilteredMovieEntity>

    /**
     * DISTINCT collapses the per-provider rows that share a streamId.
     */
    @Query("SELECT DISTINCT streamId FROM filtered_movies")
    suspend fun getAllStreamIds(): List<Int>

    @Query("SELECT DISTINCT title FROM filtered_movies ORDER BY title")
    suspend fun getAllTitles(): List<String>

    /**
     * Only rows for provider 1, or with no provider, are included. Titles containing "Yo-kai Watch
     * Movie" are excluded.
     */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE (providerId = 1 OR providerId IS NULL)
          AND (
            (title LIKE '%Yo-Kai Watch%' OR title LIKE '%Yo-kai Watch%')
            AND title NOT LIKE '%Yo-kai Watch Movie%'
          )
        ORDER BY title
    """)
    suspend fun getEnrichedBaseTitles(): List<FilteredMovieEntity>

    @Query("""
        SELECT * FROM filtered_movies
        WHERE (providerId = 1 OR providerId IS NULL)
          AND (
            (title LIKE '%Yo-Kai Watch%' OR title LIKE '%Yo-kai Watch%')
            AND title NOT LIKE '%Yo-kai Watch Movie%'
          )
          AND (posterPath IS NULL OR posterPath = '' OR tmdbId IS NULL OR tmdbId <= 0)
          AND (popularity IS NULL OR popularity <= 0)
        ORDER BY title
    """)
    /**
     * Subset of getEnrichedBaseTitles that still lacks a poster or a positive tmdbId and has no
     * positive popularity.
     */
    suspend fun getUnpopulatedBaseTitles(): List<FilteredMovieEntity>

    @Query("""
        SELECT * FROM filtered_movies
        WHERE (
            title LIKE '%Yo-Kai Watch%'
            OR title LIKE '%Yo-kai Watch%'
            OR title LIKE '%玩妖偵探可特%'
        )
          AND title NOT LIKE '%Yo-kai Watch Movie%'
          AND (tmdbId IS NULL OR tmdbId <= 0)
    """)
    /**
     * Unlike the two queries above, this covers every provider and one extra title pattern. It
     * selects only rows without a positive tmdbId.
     */
    suspend fun getPopularityRefreshTargets(): List<FilteredMovieEntity>

    @Query("SELECT COUNT(*) FROM filtered_movies WHERE posterPath IS NOT NULL AND posterPath != ''")
    suspend fun getPopulatedCount(): Int

    @Query("SELECT COUNT(*) FROM filtered_movies")
    suspend fun getCount(): Int

    /**
     * Returns null when no row has both a poster and a popularity timestamp.
     */
    @Query("SELECT MIN(lastUpdated) FROM filtered_movies WHERE posterPath IS NOT NULL AND posterPath != '' AND lastUpdated IS NOT NULL")
    suspend fun getMinPopulatedLastUpdated(): Long?

    @Query("UPDATE filtered_movies SET flatrateProviders = :providerIds WHERE tmdbId = :tmdbId")
    suspend fun updateFlatrateProviders(tmdbId: Int, providerIds: List<Int>)

    /**
     * An empty language list matches nothing.
     */
    @Query("SELECT * FROM filtered_movies WHERE COALESCE(countryCode, '__untagged__') IN (:language) ORDER BY title")
    suspend fun getAllByLanguage(language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' ORDER BY title")
    suspend fun getAllByGenre(genre: String): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' AND subGenre = :subGenre AND COALESCE(countryCode, '__untagged__') IN (:language) ORDER BY title LIMIT :limit")
    suspend fun getByGenreAndSubGenreByLanguage(genre: String, subGenre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE subGenre = :subGenre AND COALESCE(countryCode, '__untagged__') IN (:language) ORDER BY title LIMIT :limit")
    suspend fun getBySubGenreByLanguage(subGenre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE subGenre = :subGenre AND COALESCE(countryCode, '__untagged__') IN (:language) ORDER BY title LIMIT :limit")
    suspend fun getBySubGenreByVodLanguage(subGenre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' AND COALESCE(countryCode, '__untagged__') IN (:language) AND (subGenre IS NULL OR subGenre = '') ORDER BY title LIMIT :limit")
    suspend fun getByGenreNoSubGenreByLanguage(genre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT DISTINCT subGenre FROM filtered_movies WHERE genres LIKE '%' || :genre || '%' AND COALESCE(countryCode, '__untagged__') IN (:language) AND subGenre IS NOT NULL AND subGenre != '' ORDER BY subGenre")
    suspend fun getDistinctSubGenresByGenreAndLanguage(genre: String, language: List<String>): List<String?>

    @Query("SELECT COUNT(*) FROM filtered_movies WHERE COALESCE(countryCode, '__untagged__') IN (:language)")
    suspend fun getCountByLanguage(language: List<String>): Int

    /**
     * Paired with getCountByLanguage, this gives poster coverage, e.g. 300 of 1200 rows = 25%.
     */
    @Query("SELECT COUNT(*) FROM filtered_movies WHERE posterPath IS NOT NULL AND posterPath != '' AND COALESCE(countryCode, '__untagged__') IN (:language)")
    suspend fun getPopulatedCountByLanguage(language: List<String>): Int

    /**
     * A tmdbId of zero or below is treated as no match.
     */
    @Query("SELECT DISTINCT tmdbId FROM filtered_movies WHERE tmdbId IS NOT NULL AND tmdbId > 0")
    suspend fun getDistinctTmdbIds(): List<Int>

    // ── Recommendation helpers ───────────────────────────────────────────────

    /** All distinct TMDB IDs in VOD. */
    @Query("SELECT DISTINCT tmdbId FROM filtered_movies WHERE tmdbId IS NOT NULL AND tmdbId > 0")
    suspend fun getAllDistinctTmdbIds(): List<Int>

    /**
     * Rated movies whose tmdbId is not among the excluded ids, most popular first.
     */
    @Query("SELECT * FROM filtered_movies WHERE tmdbId NOT IN (:excludedTmdbIds) AND popularity > 0 ORDER BY popularity DESC")
    suspend fun getRecommendationCandidates(excludedTmdbIds: List<Int>): List<FilteredMovieEntity>

    // ── Cleanup ─────────────────────────────────────────────────────────────

    /** Delete rows whose popularity was last refreshed before the cutoff AND that have no poster (dead entries). */
    @Query("DELETE FROM filtered_movies WHERE lastUpdated IS NOT NULL AND lastUpdated < :cutoff AND (posterPath IS NULL OR posterPath = '')")
    suspend fun deleteStaleRows(cutoff: Long): Int

    /**
     * Newest first by the added column.
     */
    @Query("SELECT * FROM filtered_movies WHERE releaseDate IS NOT NULL ORDER BY releaseDate DESC LIMIT :limit")
    suspend fun getNewest(limit: Int = 10): List<FilteredMovieEntity>

    // ── Home-screen helpers ─────────────────────────────────────────────────

    /** Most popular VOD movies by popularity, filtered by preferred languages. */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE tmdbId IS NOT NULL AND tmdbId > 0
          AND COALESCE(countryCode, '__untagged__') IN (:languages)
        ORDER BY popularity DESC LIMIT :limit
    """)
    /**
     * In SQLite, NULL sorts last under DESC, so rows without popularity fall after every
     * scored row.
     */
    suspend fun getMostPopularByLanguage(limit: Int, languages: List<String>): List<FilteredMovieEntity>

    @Query("""
        SELECT * FROM filtered_movies
        WHERE tmdbId IS NOT NULL AND tmdbId > 0
        ORDER BY popularity DESC LIMIT :limit
    """)
    /**
     * Same ordering as getMostPopularByLanguage, without the language filter.
     */
    suspend fun getMostPopular(limit: Int): List<FilteredMovieEntity>

    /** Movies with a specific TMDB flatrate provider. */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE ',' || REPLACE(REPLACE(REPLACE(flatrateProviders, '[', ''), ']', ''), ' ', '') || ',' LIKE '%,' || :providerId || ',%'
          AND tmdbId IS NOT NULL AND tmdbId > 0
        ORDER BY popularity DESC
    """)
    /**
     * The provider id is matched as a whole entry of flatrateProviders, and the result has no
     * limit.
     */
    suspend fun getByFlatrateProviderId(providerId: Int): List<FilteredMovieEntity>

    /**
     * Movies with a TMDB flatrate provider, up to [limit].
     */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE ',' || REPLACE(REPLACE(REPLACE(flatrateProviders, '[', ''), ']', ''), ' ', '') || ',' LIKE '%,' || :providerId || ',%'
          AND tmdbId IS NOT NULL AND tmdbId > 0
        ORDER BY popularity DESC LIMIT :limit
    """)
    /**
     * Same match as getByFlatrateProviderId, capped at limit rows.
     */
    suspend fun getTopByFlatrateProviderId(providerId: Int, limit: Int): List<FilteredMovieEntity>
}
