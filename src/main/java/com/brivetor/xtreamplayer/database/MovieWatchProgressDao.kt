/*
 * Reads and writes per-profile movie watch progress through Room suspend queries. Each lookup
 * matches a profile plus a tmdbId or streamId, inserts replace conflicting rows, and deletes clear
 * one stream, one profile or every row.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data Access Object for movie watch progress.
 */
@Dao
interface MovieWatchProgressDao {

    /**
     * With no ORDER BY, LIMIT 1 returns whichever single row SQLite finds first if several share
     * this tmdbId.
     */
    @Query("SELECT * FROM movie_watch_progress WHERE profileId = :profileId AND tmdbId = :tmdbId LIMIT 1")
    suspend fun getByTmdbId(profileId: Int, tmdbId: Int): MovieWatchProgressEntity?

    @Query("SELECT * FROM movie_watch_progress WHERE profileId = :profileId AND streamId = :streamId LIMIT 1")
    suspend fun getByStreamId(profileId: Int, streamId: Int): MovieWatchProgressEntity?

    @Query("SELECT * FROM movie_watch_progress WHERE profileId = :profileId AND progressPercent BETWEEN 0.01 AND 0.94 ORDER BY lastWatched DESC LIMIT :limit")
    suspend fun getInProgress(profileId: Int, limit: Int = 20): List<MovieWatchProgressEntity>

    @Query("SELECT * FROM movie_watch_progress WHERE profileId = :profileId ORDER BY lastWatched DESC")
    suspend fun getAllForProfile(profileId: Int): List<MovieWatchProgressEntity>

    /**
     * REPLACE conflicts only on the primary key id, because neither index is unique, so an entity
     * with id 0 always adds a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: MovieWatchProgressEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<MovieWatchProgressEntity>)

    @Query("DELETE FROM movie_watch_progress WHERE profileId = :profileId AND streamId = :streamId")
    suspend fun delete(profileId: Int, streamId: Int)

    @Query("DELETE FROM movie_watch_progress WHERE profileId = :profileId")
    suspend fun deleteAllForProfile(profileId: Int)

    @Query("DELETE FROM movie_watch_progress")
    suspend fun deleteAll()

    /**
     * Uses the same inclusive 0.01 to 0.94 range as getInProgress, so 0.005 and 0.95 are both left
     * out of the count.
     */
    @Query("SELECT COUNT(*) FROM movie_watch_progress WHERE profileId = :profileId AND progressPercent BETWEEN 0.01 AND 0.94")
    suspend fun getInProgressCount(profileId: Int): Int
}
