/*
 * Room DAO for per-profile sub-genre scores keyed by genre and sub-genre. Batch inserts replace
 * whole rows, incrementScore keeps a running total that never drops below zero, and the delete
 * queries prune rows by profile, by age or entirely.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SubGenreScoreDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(scores: List<SubGenreScoreEntity>)

    @Query("SELECT * FROM sub_genre_scores WHERE profile_id = :profileId AND genre = :genre")
    suspend fun getScores(profileId: Int, genre: String): List<SubGenreScoreEntity>

    @Query("SELECT * FROM sub_genre_scores WHERE profile_id = :profileId AND genre = :genre AND sub_genre = :subGenre")
    suspend fun getScore(profileId: Int, genre: String, subGenre: String): SubGenreScoreEntity?

    @Query("""
        INSERT INTO sub_genre_scores (profile_id, genre, sub_genre, score, provider_id, updated_at)
        VALUES (:profileId, :contentType, :subGenre, MAX(0.0, :scoreIncrement), 0, :lastUpdated)
        ON CONFLICT(profile_id, genre, sub_genre)
        DO UPDATE SET score = MAX(0.0, sub_genre_scores.score + :scoreIncrement), updated_at = :lastUpdated
    """)
    /**
     * Upsert: a new row starts at max(0, increment) with provider_id 0, and an existing row adds
     * the increment and is clamped, so 0.5 plus -2.0 gives 0.0. The contentType value is stored in
     * the genre column.
     */
    suspend fun incrementScore(profileId: Int, contentType: String, subGenre: String, scoreIncrement: Float, lastUpdated: Long = System.currentTimeMillis()): Int

    @Query("DELETE FROM sub_genre_scores WHERE profile_id = :profileId")
    suspend fun deleteAllForProfile(profileId: Int)

    /**
     * The cutoff must be in epoch milliseconds, matching the default lastUpdated.
     */
    @Query("DELETE FROM sub_genre_scores WHERE updated_at < :cutoff")
    suspend fun deleteOlderThan(cutoff: Long)

    @Query("DELETE FROM sub_genre_scores")
    suspend fun deleteAll()
}
