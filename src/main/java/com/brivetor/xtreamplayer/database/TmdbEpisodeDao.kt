/*
 * Declares the suspend queries over tmdb_episodes, where each row is one episode of a series
 * season stored with its cachedAt time. Callers read or count one season, read every season of a
 * series, find the earliest cachedAt of a season, write rows that replace conflicting ones, and
 * delete by season, by age or all at once.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Episode rows are addressed by seriesId (the series' tmdbId) plus seasonNumber. getAllForSeries
 * and deleteOlderThan take no season number.
 */
@Dao
interface TmdbEpisodeDao {

    @Query("SELECT * FROM tmdb_episodes WHERE tmdbId = :seriesId AND seasonNumber = :seasonNumber ORDER BY episodeNumber ASC")
    suspend fun getEpisodes(seriesId: Int, seasonNumber: Int): List<TmdbEpisodeEntity>

    /**
     * Both list inserts replace a conflicting row instead of failing, so writing the same episodes
     * again overwrites the earlier copies.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(episodes: List<TmdbEpisodeEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisodes(episodes: List<TmdbEpisodeEntity>)

    @Query("DELETE FROM tmdb_episodes WHERE tmdbId = :seriesId AND seasonNumber = :seasonNumber")
    suspend fun deleteForSeason(seriesId: Int, seasonNumber: Int)

    /**
     * Removes rows of any series and season whose cachedAt is strictly below thresholdMs.
     */
    @Query("DELETE FROM tmdb_episodes WHERE cachedAt < :thresholdMs")
    suspend fun deleteOlderThan(thresholdMs: Long)

    @Query("DELETE FROM tmdb_episodes")
    suspend fun deleteAll()

    /**
     * Null when the season has no rows, since MIN over no rows is NULL.
     */
    @Query("SELECT MIN(cachedAt) FROM tmdb_episodes WHERE tmdbId = :seriesId AND seasonNumber = :seasonNumber")
    suspend fun getCacheTimestamp(seriesId: Int, seasonNumber: Int): Long?

    @Query("SELECT * FROM tmdb_episodes WHERE tmdbId = :seriesId ORDER BY seasonNumber ASC, episodeNumber ASC")
    suspend fun getAllForSeries(seriesId: Int): List<TmdbEpisodeEntity>

    /**
     * A season with no cached rows gives 0.
     */
    @Query("SELECT COUNT(*) FROM tmdb_episodes WHERE tmdbId = :seriesId AND seasonNumber = :seasonNumber")
    suspend fun getEpisodeCount(seriesId: Int, seasonNumber: Int): Int
}
