/*
 * Reads and writes the provider_streams table through Room. Rows pass through two stages marked by
 * nullable columns: getUnenriched returns rows with no tmdbId and setTmdbId fills it, then
 * getUnprobedByTmdbId returns rows with no lastProbed and setResolution fills the video fields
 * together with lastProbed. The observe methods return Flows that Room re-runs whenever
 * provider_streams changes, while the suspend methods query once.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow

@Dao
interface ProviderStreamDao {

    // ── Read queries ─────────────────────────────────────────────────────────

    @Query("SELECT * FROM provider_streams")
    fun observeAll(): Flow<List<ProviderStreamEntity>>

    /**
     * The literals 'MOVIE' and 'SERIES' must equal the ContentType constant names, because Room
     * stores the enum by its name; a renamed constant would make these counts zero.
     */
    @Query("SELECT COUNT(*) FROM provider_streams WHERE contentType = 'MOVIE'")
    fun observeMovieCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM provider_streams WHERE contentType = 'SERIES'")
    fun observeSeriesCount(): Flow<Int>

    /**
     * A row counts as enriched once tmdbId is non-null, so these counts rise as setTmdbId runs.
     */
    @Query("SELECT COUNT(*) FROM provider_streams WHERE contentType = 'MOVIE' AND tmdbId IS NOT NULL")
    fun observeEnrichedMovieCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM provider_streams WHERE contentType = 'SERIES' AND tmdbId IS NOT NULL")
    fun observeEnrichedSeriesCount(): Flow<Int>

    @Query("SELECT * FROM provider_streams WHERE contentType = :contentType")
    suspend fun getByContentType(contentType: ProviderStreamEntity.ContentType): List<ProviderStreamEntity>

    @Query("SELECT * FROM provider_streams WHERE contentType = :contentType AND providerId = :providerId")
    suspend fun getByContentTypeAndProvider(
        contentType: ProviderStreamEntity.ContentType,
        providerId: Int
    ): List<ProviderStreamEntity>

    /**
     * With no ORDER BY, OFFSET counts rows in SQLite's unspecified order; limit 50 with offset 100
     * returns rows 101 to 150 of that order.
     */
    @Query("SELECT * FROM provider_streams WHERE contentType = :contentType LIMIT :limit OFFSET :offset")
    suspend fun getByContentTypePaged(contentType: ProviderStreamEntity.ContentType, limit: Int, offset: Int): List<ProviderStreamEntity>

    @Query("SELECT * FROM provider_streams WHERE categoryId = :categoryId")
    suspend fun getByCategory(categoryId: String): List<ProviderStreamEntity>

    /**
     * streamId is not unique on its own, so this returns one of the rows that share it.
     */
    @Query("SELECT * FROM provider_streams WHERE streamId = :streamId")
    suspend fun getByStreamId(streamId: Int): ProviderStreamEntity?

    @Query("SELECT * FROM provider_streams WHERE streamId IN (:streamIds)")
    suspend fun getByStreamIds(streamIds: List<Int>): List<ProviderStreamEntity>

    /**
     * Because contentType is part of the key, a streamId and providerId pair can match both a
     * MOVIE and a SERIES row; LIMIT 1 returns one of them.
     */
    @Query("SELECT * FROM provider_streams WHERE streamId = :streamId AND providerId = :providerId LIMIT 1")
    suspend fun getByStreamIdAndProvider(streamId: Int, providerId: Int): ProviderStreamEntity?

    @Query("SELECT * FROM provider_streams WHERE providerId = :providerId")
    suspend fun getByProvider(providerId: Int): List<ProviderStreamEntity>

    @Query("SELECT * FROM provider_streams WHERE tmdbId = :tmdbId")
    suspend fun getByTmdbId(tmdbId: Int): List<ProviderStreamEntity>

    @Query("SELECT * FROM provider_streams WHERE tmdbId = :tmdbId AND contentType = :contentType")
    suspend fun findByTmdbId(tmdbId: Int, contentType: ProviderStreamEntity.ContentType): List<ProviderStreamEntity>

    /**
     * lastProbed is set by setResolution, so these two queries split a title's rows into those
     * already probed and those still waiting.
     */
    @Query("SELECT * FROM provider_streams WHERE tmdbId = :tmdbId AND lastProbed IS NOT NULL")
    suspend fun getProbedByTmdbId(tmdbId: Int): List<ProviderStreamEntity>

    @Query("SELECT * FROM provider_streams WHERE tmdbId = :tmdbId AND lastProbed IS NULL")
    suspend fun getUnprobedByTmdbId(tmdbId: Int): List<ProviderStreamEntity>

    // Other rows of the same TMDB title, excluding the given stream.
    @Query(
        "SELECT * FROM provider_streams " +
        "WHERE tmdbId = :tmdbId " +
        "AND NOT (streamId = :excludeStreamId AND providerId = :excludeProviderId)"
    )
    /**
     * Rows of any content type with this tmdbId are returned; only a row matching both
     * excludeStreamId and excludeProviderId is left out, so with the default 0 a stream from
     * provider 3 stays in.
     */
    suspend fun getAlternateVersions(
        tmdbId: Int,
        excludeStreamId: Int,
        excludeProviderId: Int = 0
    ): List<ProviderStreamEntity>

    // Rows that have not been matched to a TMDB id yet.
    @Query("SELECT * FROM provider_streams WHERE contentType = :contentType AND tmdbId IS NULL LIMIT :limit")
    suspend fun getUnenriched(
        contentType: ProviderStreamEntity.ContentType,
        limit: Int = 100
    ): List<ProviderStreamEntity>

    // ── Title search ──────────────────────────────────────────────────────────

    @Query(
        """
        SELECT * FROM provider_streams
        WHERE contentType = :contentType
          AND (
            name = :title
            OR name LIKE :title || ' %'
          )
        """
    )
    /**
     * Matches the exact name or the title followed by a space, so "Alien" finds "Alien" and "Alien
     * (1979)" but not "Aliens"; LIKE ignores ASCII case, and a % or _ inside title acts as a
     * wildcard.
     */
    suspend fun findByTitleAndType(
        title: String,
        contentType: ProviderStreamEntity.ContentType
    ): List<ProviderStreamEntity>

    /**
     * Loose fuzzy fallback: match if every non-empty term appears as a
     * substring of the stream name.
     *
     * Each term is bound separately (never concatenated into the query string)
     * so the SQL is safe from injection.
     */
    @Query("""
        SELECT * FROM provider_streams
        WHERE contentType = :contentType
          AND :titleTerm0 != '' AND name LIKE '%' || :titleTerm0 || '%'
          AND (:titleTerm1 = '' OR name LIKE '%' || :titleTerm1 || '%')
          AND (:titleTerm2 = '' OR name LIKE '%' || :titleTerm2 || '%')
    """)
    /**
     * With ("star", "wars", "") the third test is skipped and "Star Wars: Episode IV" matches; an
     * empty titleTerm0 makes the query return no rows.
     */
    suspend fun findByLooseTermsAndType(
        titleTerm0: String,
        titleTerm1: String,
        titleTerm2: String,
        contentType: ProviderStreamEntity.ContentType,
    ): List<ProviderStreamEntity>

    /**
     * The caller builds the SQL, and its result columns must map onto ProviderStreamEntity fields
     * for Room to read the rows.
     */
    @RawQuery
    suspend fun findByTitleFTSRaw(query: SupportSQLiteQuery): List<ProviderStreamEntity>

    @Query("SELECT * FROM provider_streams WHERE streamIconFilename = :filename AND contentType = :contentType")
    suspend fun findByStreamIconFilename(
        filename: String,
        contentType: ProviderStreamEntity.ContentType
    ): List<ProviderStreamEntity>

    /**
     * Each filename becomes one bound parameter, so a very long list can exceed SQLite's limit on
     * bound variables.
     */
    @Query("SELECT * FROM provider_streams WHERE streamIconFilename IN (:filenames) AND contentType = :contentType")
    suspend fun findByStreamIconFilenames(
        filenames: List<String>,
        contentType: ProviderStreamEntity.ContentType
    ): List<ProviderStreamEntity>

    @Query(
        "SELECT * FROM provider_streams " +
        "WHERE name LIKE '%' || :name || '%'"
    )
    /**
     * Substring search across all providers and content types; an empty name matches every row
     * whose name is non-null.
     */
    suspend fun searchByName(name: String): List<ProviderStreamEntity>

    /**
     * Neither suspend nor a Flow, so the query runs synchronously on the calling thread.
     */
    @Query("SELECT DISTINCT providerId FROM provider_streams")
    fun getDistinctProviderIds(): List<Int>

    /**
     * MAX over no rows is NULL, so this returns null when the table is empty.
     */
    @Query("SELECT MAX(lastUpdated) FROM provider_streams")
    suspend fun getLatestUpdatedAt(): Long?

    @Query("SELECT MAX(lastUpdated) FROM provider_streams WHERE providerId = :providerId")
    suspend fun getLatestUpdatedAtByProvider(providerId: Int): Long?

    @Query("SELECT COUNT(*) FROM provider_streams")
    suspend fun getCount(): Int

    @Query("SELECT COUNT(*) FROM provider_streams WHERE contentType = :contentType")
    suspend fun getCountByType(contentType: ProviderStreamEntity.ContentType): Int

    @Query("SELECT COUNT(*) FROM provider_streams WHERE providerId = :providerId")
    suspend fun getCountByProvider(providerId: Int): Int

    @Query("SELECT COUNT(*) FROM provider_streams WHERE tmdbId IS NOT NULL")
    suspend fun getEnrichedCount(): Int

    @Query("SELECT COUNT(*) FROM provider_streams WHERE tmdbId IS NOT NULL AND contentType = :contentType")
    suspend fun getEnrichedCountByType(contentType: ProviderStreamEntity.ContentType): Int

    // ── Write operations ──────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<ProviderStreamEntity>)

    /**
     * REPLACE deletes any row with the same streamId, providerId and contentType and inserts the
     * new one, as insertAll does, so tmdbId and probe fields take the new object's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ProviderStreamEntity)

    @Update
    suspend fun update(item: ProviderStreamEntity)

    @Query(
        "UPDATE provider_streams SET tmdbId = :tmdbId " +
        "WHERE streamId = :streamId AND providerId = :providerId"
    )
    /**
     * Matches streamId and providerId without contentType, so a MOVIE and a SERIES row sharing
     * both values receive the same tmdbId.
     */
    suspend fun setTmdbId(streamId: Int, providerId: Int, tmdbId: Int)

    @Query(
        "UPDATE provider_streams SET videoWidth = :videoWidth, videoHeight = :videoHeight, " +
        "videoCodec = :videoCodec, resolutionLabel = :resolutionLabel, lastProbed = :lastProbed " +
        "WHERE streamId = :streamId AND providerId = :providerId"
    )
    /**
     * Sets every probe column and lastProbed in one statement, moving matched rows from
     * getUnprobedByTmdbId to getProbedByTmdbId.
     */
    suspend fun setResolution(
        streamId: Int,
        providerId: Int,
        videoWidth: Int,
        videoHeight: Int,
        videoCodec: String,
        resolutionLabel: String,
        lastProbed: Long
    )

    /**
     * Has no WHERE clause, so every row of every provider gets the same timestamp, which
     * getLatestUpdatedAt then returns.
     */
    @Query("UPDATE provider_streams SET lastUpdated = :timestamp")
    suspend fun touchAllLastUpdated(timestamp: Long)

    @Query("DELETE FROM provider_streams WHERE providerId = :providerId")
    suspend fun deleteByProvider(providerId: Int)

    @Query("DELETE FROM provider_streams WHERE providerId = :providerId AND contentType = :contentType")
    suspend fun deleteByProviderAndType(providerId: Int, contentType: ProviderStreamEntity.ContentType)

    @Query("DELETE FROM provider_streams")
    suspend fun deleteAll()
}
