package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the filtered_movies table. A stream_id can appear in several rows, one per
 * provider, so lookups by stream_id alone may hit more than one row.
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

    @Query("DELETE FROM filtered_movies WHERE provider_id = :providerId")
    suspend fun deleteByProviderId(providerId: Int)

    /**
     * An empty list gives an empty IN (), which matches no rows and deletes nothing.
     */
    @Query("DELETE FROM filtered_movies WHERE stream_id IN (:streamIds)")
    suspend fun deleteByStreamIds(streamIds: List<Int>)

    @Query("SELECT * FROM filtered_movies ORDER BY title")
    suspend fun getAll(): List<FilteredMovieEntity>

    /**
     * Re-emits the full sorted list whenever filtered_movies changes.
     */
    @Query("SELECT * FROM filtered_movies ORDER BY title")
    fun observeAll(): Flow<List<FilteredMovieEntity>>

    @Query("SELECT * FROM filtered_movies WHERE genre = :genre ORDER BY title LIMIT :limit")
    suspend fun getByGenre(genre: String, limit: Int): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genre = :genre AND sub_genre = :subGenre ORDER BY title LIMIT :limit")
    suspend fun getByGenreAndSubGenre(genre: String, subGenre: String, limit: Int): List<FilteredMovieEntity>

    /**
     * NULL and the empty string both count as "no sub-genre". getDistinctSubGenresByGenre leaves
     * out exactly these rows.
     */
    @Query("SELECT * FROM filtered_movies WHERE genre = :genre AND (sub_genre IS NULL OR sub_genre = '') ORDER BY title LIMIT :limit")
    suspend fun getByGenreNoSubGenre(genre: String, limit: Int): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE sub_genre = :subGenre ORDER BY title LIMIT :limit")
    suspend fun getBySubGenre(subGenre: String, limit: Int): List<FilteredMovieEntity>

    @Query("SELECT DISTINCT sub_genre FROM filtered_movies WHERE genre = :genre AND sub_genre IS NOT NULL AND sub_genre != '' ORDER BY sub_genre")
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
     * The same text is matched against either genre or sub_genre.
     */
    @Query("SELECT * FROM filtered_movies WHERE genre LIKE '%' || :genre || '%' OR sub_genre LIKE '%' || :genre || '%' ORDER BY title LIMIT :limit")
    suspend fun searchByGenre(genre: String, limit: Int = 200): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE director LIKE '%' || :director || '%' ORDER BY title LIMIT :limit")
    suspend fun searchByDirector(director: String, limit: Int = 200): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE actors LIKE '%' || :actor || '%' ORDER BY title LIMIT :limit")
    suspend fun searchByActor(actor: String, limit: Int = 200): List<FilteredMovieEntity>

    /**
     * year is matched as text with no limit, so "201" matches every year from 2010 to 2019.
     */
    @Query("SELECT * FROM filtered_movies WHERE year LIKE '%' || :year || '%' ORDER BY title")
    suspend fun searchByYear(year: String): List<FilteredMovieEntity>

    /**
     * If several providers share this stream_id, any one of their rows may come back. Use
     * getByStreamIdAndProvider when the provider matters.
     */
    @Query("SELECT * FROM filtered_movies WHERE stream_id = :streamId LIMIT 1")
    suspend fun getByStreamId(streamId: Int): FilteredMovieEntity?

    @Query("SELECT * FROM filtered_movies WHERE stream_id = :streamId AND provider_id = :providerId LIMIT 1")
    suspend fun getByStreamIdAndProvider(streamId: Int, providerId: Int): FilteredMovieEntity?

    /** Update popularity by stream_id — safe across per-provider rows with the same stream_id. */
    @Query("UPDATE filtered_movies SET tmdb_popularity = :popularity, popularity_updated_at = :updatedAt WHERE stream_id = :streamId AND provider_id = :providerId")
    suspend fun updatePopularityByStreamId(streamId: Int, providerId: Int, popularity: Double?, updatedAt: Long = System.currentTimeMillis())

    /** Update popularity by tmdb_id. */
    @Query("UPDATE filtered_movies SET tmdb_popularity = :popularity, popularity_updated_at = :updatedAt WHERE tmdb_id = :tmdbId")
    suspend fun updatePopularityByTmdbId(tmdbId: Int, popularity: Double?, updatedAt: Long = System.currentTimeMillis())

    /**
     * Several rows can share a tmdb_id, and LIMIT 1 returns one of them.
     */
    @Query("SELECT * FROM filtered_movies WHERE tmdb_id = :tmdbId LIMIT 1")
    suspend fun getByTmdbId(tmdbId: Int): FilteredMovieEntity?

    @Query("SELECT * FROM filtered_movies WHERE tmdb_id IN (:tmdbIds)")
    suspend fun getByTmdbIds(tmdbIds: List<Int>): List<FilteredMovieEntity>

    /**
     * DISTINCT collapses the per-provider rows that share a stream_id.
     */
    @Query("SELECT DISTINCT stream_id FROM filtered_movies")
    suspend fun getAllStreamIds(): List<Int>

    @Query("SELECT DISTINCT title FROM filtered_movies ORDER BY title")
    suspend fun getAllTitles(): List<String>

    /**
     * Only rows for provider 1, or with no provider, are included. Titles containing "Yo-kai Watch
     * Movie" are excluded.
     */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE (provider_id = 1 OR provider_id IS NULL)
          AND (
            (title LIKE '%Yo-Kai Watch%' OR title LIKE '%Yo-kai Watch%')
            AND title NOT LIKE '%Yo-kai Watch Movie%'
          )
        ORDER BY title
    """)
    suspend fun getEnrichedBaseTitles(): List<FilteredMovieEntity>

    @Query("""
        SELECT * FROM filtered_movies
        WHERE (provider_id = 1 OR provider_id IS NULL)
          AND (
            (title LIKE '%Yo-Kai Watch%' OR title LIKE '%Yo-kai Watch%')
            AND title NOT LIKE '%Yo-kai Watch Movie%'
          )
          AND (tmdb_poster_path IS NULL OR tmdb_poster_path = '' OR tmdb_id IS NULL OR tmdb_id <= 0)
          AND (tmdb_popularity IS NULL OR tmdb_popularity <= 0)
        ORDER BY title
    """)
    /**
     * Subset of getEnrichedBaseTitles that still lacks a poster or a positive tmdb_id and has no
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
          AND (tmdb_id IS NULL OR tmdb_id <= 0)
    """)
    /**
     * Unlike the two queries above, this covers every provider and one extra title pattern. It
     * selects only rows without a positive tmdb_id.
     */
    suspend fun getPopularityRefreshTargets(): List<FilteredMovieEntity>

    @Query("SELECT COUNT(*) FROM filtered_movies WHERE tmdb_poster_path IS NOT NULL AND tmdb_poster_path != ''")
    suspend fun getPopulatedCount(): Int

    @Query("SELECT COUNT(*) FROM filtered_movies")
    suspend fun getCount(): Int

    /**
     * Returns null when no row has both a poster and a popularity timestamp.
     */
    @Query("SELECT MIN(popularity_updated_at) FROM filtered_movies WHERE tmdb_poster_path IS NOT NULL AND tmdb_poster_path != '' AND popularity_updated_at IS NOT NULL")
    suspend fun getMinPopulatedLastUpdated(): Long?

    @Query("UPDATE filtered_movies SET flatrate_provider_ids = :providerIds WHERE stream_id = :streamId")
    suspend fun updateFlatrateProviders(streamId: Int, providerIds: List<Int>)

    /**
     * An empty language list matches nothing.
     */
    @Query("SELECT * FROM filtered_movies WHERE language IN (:language) ORDER BY title")
    suspend fun getAllByLanguage(language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genre = :genre ORDER BY title")
    suspend fun getAllByGenre(genre: String): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genre = :genre AND sub_genre = :subGenre AND language IN (:language) ORDER BY title LIMIT :limit")
    suspend fun getByGenreAndSubGenreByLanguage(genre: String, subGenre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE sub_genre = :subGenre AND language IN (:language) ORDER BY title LIMIT :limit")
    suspend fun getBySubGenreByLanguage(subGenre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE sub_genre = :subGenre AND language IN (:language) ORDER BY title LIMIT :limit")
    suspend fun getBySubGenreByVodLanguage(subGenre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT * FROM filtered_movies WHERE genre = :genre AND language IN (:language) AND (sub_genre IS NULL OR sub_genre = '') ORDER BY title LIMIT :limit")
    suspend fun getByGenreNoSubGenreByLanguage(genre: String, limit: Int, language: List<String>): List<FilteredMovieEntity>

    @Query("SELECT DISTINCT sub_genre FROM filtered_movies WHERE genre = :genre AND language IN (:language) AND sub_genre IS NOT NULL AND sub_genre != '' ORDER BY sub_genre")
    suspend fun getDistinctSubGenresByGenreAndLanguage(genre: String, language: List<String>): List<String?>

    @Query("SELECT COUNT(*) FROM filtered_movies WHERE language IN (:language)")
    suspend fun getCountByLanguage(language: List<String>): Int

    /**
     * Paired with getCountByLanguage, this gives poster coverage, e.g. 300 of 1200 rows = 25%.
     */
    @Query("SELECT COUNT(*) FROM filtered_movies WHERE tmdb_poster_path IS NOT NULL AND tmdb_poster_path != '' AND language IN (:language)")
    suspend fun getPopulatedCountByLanguage(language: List<String>): Int

    /**
     * A tmdb_id of zero or below is treated as no match.
     */
    @Query("SELECT DISTINCT tmdb_id FROM filtered_movies WHERE tmdb_id IS NOT NULL AND tmdb_id > 0")
    suspend fun getDistinctTmdbIds(): List<Int>

    // ── Recommendation helpers ───────────────────────────────────────────────

    /** All distinct TMDB IDs in VOD. */
    @Query("SELECT DISTINCT tmdb_id FROM filtered_movies WHERE tmdb_id IS NOT NULL AND tmdb_id > 0")
    suspend fun getAllDistinctTmdbIds(): List<Int>

    /**
     * Returns minimal candidate rows for given TMDB IDs.
     */
    @Query("SELECT stream_id, tmdb_id, title FROM filtered_movies WHERE tmdb_id IN (:ids)")
    suspend fun getRecommendationCandidates(ids: List<Int>): List<RecCandidate>

    // ── Cleanup ─────────────────────────────────────────────────────────────

    /** Delete rows whose popularity was last refreshed before the cutoff AND that have no poster (dead entries). */
    @Query("DELETE FROM filtered_movies WHERE popularity_updated_at IS NOT NULL AND popularity_updated_at < :cutoff AND (tmdb_poster_path IS NULL OR tmdb_poster_path = '')")
    suspend fun deleteStaleRows(cutoff: Long): Int

    /**
     * Newest first by the added column.
     */
    @Query("SELECT * FROM filtered_movies ORDER BY added DESC LIMIT :limit")
    suspend fun getNewest(limit: Int = 10): List<FilteredMovieEntity>

    // ── Home-screen helpers ─────────────────────────────────────────────────

    /** Most popular VOD movies by tmdb_popularity, filtered by preferred languages. */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE tmdb_id IS NOT NULL AND tmdb_id > 0
          AND language IN (:languages)
        ORDER BY tmdb_popularity DESC LIMIT :limit
    """)
    /**
     * In SQLite, NULL sorts last under DESC, so rows without tmdb_popularity fall after every
     * scored row.
     */
    suspend fun getMostPopularByLanguage(limit: Int, languages: List<String>): List<FilteredMovieEntity>

    @Query("""
        SELECT * FROM filtered_movies
        WHERE tmdb_id IS NOT NULL AND tmdb_id > 0
        ORDER BY tmdb_popularity DESC LIMIT :limit
    """)
    /**
     * Same ordering as getMostPopularByLanguage, without the language filter.
     */
    suspend fun getMostPopular(limit: Int): List<FilteredMovieEntity>

    /** Movies with a specific TMDB flatrate provider. */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE flatrate_provider_ids LIKE '%' || :providerId || '%'
          AND tmdb_id IS NOT NULL AND tmdb_id > 0
        ORDER BY tmdb_popularity DESC
    """)
    /**
     * The provider id is matched as text inside flatrate_provider_ids, and the result has no
     * limit.
     */
    suspend fun getByFlatrateProviderId(providerId: Int): List<FilteredMovieEntity>

    /**
     * Movies with a TMDB flatrate provider, up to [limit].
     */
    @Query("""
        SELECT * FROM filtered_movies
        WHERE flatrate_provider_ids LIKE '%' || :providerId || '%'
          AND tmdb_id IS NOT NULL AND tmdb_id > 0
        ORDER BY tmdb_popularity DESC LIMIT :limit
    """)
    /**
     * Same match as getByFlatrateProviderId, capped at limit rows.
     */
    suspend fun getTopByFlatrateProviderId(providerId: Int, limit: Int): List<FilteredMovieEntity>
}
