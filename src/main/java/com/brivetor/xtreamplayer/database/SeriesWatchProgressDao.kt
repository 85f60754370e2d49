/*
 * Reads and writes per-profile rows in series_watch_progress, and every query except deleteAll
 * filters by profileId. Lookups return one row or null, while the list queries sort by
 * lastWatched, newest first.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SeriesWatchProgressDao {

    /**
     * A row for the same series under another profile is not returned.
     */
    @Query("SELECT * FROM series_watch_progress WHERE profileId = :profileId AND seriesId = :seriesId")
    suspend fun getBySeriesId(profileId: Int, seriesId: Int): SeriesWatchProgressEntity?

    @Query("SELECT * FROM series_watch_progress WHERE profileId = :profileId AND tmdbId = :tmdbId")
    suspend fun getByTmdbId(profileId: Int, tmdbId: Int): SeriesWatchProgressEntity?

    @Query("SELECT * FROM series_watch_progress WHERE profileId = :profileId ORDER BY lastWatched DESC LIMIT :limit")
    suspend fun getInProgress(profileId: Int, limit: Int = 20): List<SeriesWatchProgressEntity>

    /**
     * Counts every series with saved progress, while getInProgress returns at most limit, 20 by default.
     */
    @Query("SELECT COUNT(*) FROM series_watch_progress WHERE profileId = :profileId")
    suspend fun getInProgressCount(profileId: Int): Int

    /**
     * Unlike getInProgress, this query has no limit and returns every row for the profile.
     */
    @Query("SELECT * FROM series_watch_progress WHERE profileId = :profileId ORDER BY lastWatched DESC")
    suspend fun getAllForProfile(profileId: Int): List<SeriesWatchProgressEntity>

    /**
     * With REPLACE, an insert whose key clashes with an existing row deletes that row and writes
     * this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SeriesWatchProgressEntity)

    @Query("DELETE FROM series_watch_progress WHERE profileId = :profileId AND seriesId = :seriesId")
    suspend fun delete(profileId: Int, seriesId: Int)

    @Query("DELETE FROM series_watch_progress WHERE profileId = :profileId")
    suspend fun deleteAllForProfile(profileId: Int)

    /**
     * Clears progress for all profiles at once.
     */
    @Query("DELETE FROM series_watch_progress")
    suspend fun deleteAll()

    /**
     * Each row follows the same REPLACE rule as insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<SeriesWatchProgressEntity>)
}
