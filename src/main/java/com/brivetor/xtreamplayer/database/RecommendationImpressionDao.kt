/*
 * Records for each profile and TMDB title how often and when a recommendation was shown, so titles
 * shown repeatedly can be found with getFatigued and old records removed with deleteOlderThan.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecommendationImpressionDao {

    @Query("""
        SELECT * FROM recommendation_impressions
        WHERE profileId = :profileId AND tmdbId = :tmdbId
    """)
    suspend fun get(profileId: Int, tmdbId: Int): RecommendationImpressionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: RecommendationImpressionEntity)

    /**
     * On first sight both timestamps are nowMs and the count is 1; on a repeat the count grows and
     * lastShownAtMs and lastRowSource change while firstShownAtMs is kept.
     */
    @Query("""
        INSERT INTO recommendation_impressions (profileId, tmdbId, firstShownAtMs, lastShownAtMs, impressionCount, lastRowSource)
        VALUES (:profileId, :tmdbId, :nowMs, :nowMs, 1, :rowSource)
        ON CONFLICT(profileId, tmdbId) DO UPDATE SET
            lastShownAtMs = :nowMs,
            impressionCount = impressionCount + 1,
            lastRowSource = :rowSource
    """)
    suspend fun upsertImpression(profileId: Int, tmdbId: Int, rowSource: String, nowMs: Long)

    /** Rows for titles that have been shown ≥ minImpressions times for this profile. */
    @Query("""
        SELECT * FROM recommendation_impressions
        WHERE profileId = :profileId AND impressionCount >= :minImpressions
    """)
    /**
     * The bound is inclusive, so with the default 3 a title shown three times counts as fatigued.
     */
    suspend fun getFatigued(profileId: Int, minImpressions: Int = 3): List<RecommendationImpressionEntity>

    @Query("DELETE FROM recommendation_impressions WHERE profileId = :profileId")
    suspend fun deleteAllForProfile(profileId: Int)

    /**
     * Strict less-than across all profiles; a row last shown exactly at cutoffMs stays.
     */
    @Query("DELETE FROM recommendation_impressions WHERE lastShownAtMs < :cutoffMs")
    suspend fun deleteOlderThan(cutoffMs: Long)

    @Query("DELETE FROM recommendation_impressions WHERE profileId = :profileId AND tmdbId = :tmdbId")
    suspend fun delete(profileId: Int, tmdbId: Int)
}
