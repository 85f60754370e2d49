/*
 * Declares the Room queries for the series_episodes cache, where each row is one episode tagged
 * with its series id, an optional TMDB id and a cachedAt time. Episode lookups come back ordered
 * by season, then episode. getCacheTimestamps shows how fresh each series is, and deleteOlderThan
 * or deleteBySeriesIds then drop stale rows.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SeriesEpisodeDao {
    @Query("DELETE FROM series_episodes")
    suspend fun deleteAll()

    @Query("DELETE FROM series_episodes WHERE seriesId IN (:seriesIds)")
    suspend fun deleteBySeriesIds(seriesIds: List<Int>)

    /**
     * timestamp must use the same unit as the stored cache timestamps.
     */
    @Query("DELETE FROM series_episodes WHERE cachedAt < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long)

    @Query("SELECT DISTINCT seriesId FROM series_episodes")
    suspend fun getAllCachedSeriesIds(): List<Int>

    @Query("SELECT * FROM series_episodes WHERE seriesId = :seriesId ORDER BY seasonNumber ASC, episodeNumber ASC")
    suspend fun getBySeriesId(seriesId: Int): List<SeriesEpisodeEntity>

    /**
     * Rows are ordered by season and episode only, not by seriesId. Episodes of several series
     * therefore come back interleaved, for example series 4 S1E1 next to series 9 S1E1, and a
     * caller has to group by seriesId to separate them.
     */
    @Query("SELECT * FROM series_episodes WHERE seriesId IN (:seriesIds) ORDER BY seasonNumber ASC, episodeNumber ASC")
    suspend fun getBySeriesIds(seriesIds: List<Int>): List<SeriesEpisodeEntity>

    /**
     * Matches every series row that carries this TMDB id. Rows whose tmdbId is NULL never match,
     * because NULL = value is not true in SQL.
     */
    @Query("SELECT * FROM series_episodes WHERE tmdbId = :tmdbId ORDER BY seasonNumber ASC, episodeNumber ASC")
    suspend fun getByTmdbId(tmdbId: Int): List<SeriesEpisodeEntity>

    /**
     * Yields one row per series with its newest cachedAt. For example, episodes of series 7 cached
     * at 100 and 250 give seriesId 7 with cachedAt 250.
     */
    @Query("SELECT seriesId, MAX(cachedAt) AS cachedAt FROM series_episodes GROUP BY seriesId")
    suspend fun getCacheTimestamps(): List<SeriesEpisodeCacheInfo>

    /**
     * Counts series, not episodes: two series with ten episodes each give 2 here and 20 from
     * getCount.
     */
    @Query("SELECT COUNT(DISTINCT seriesId) FROM series_episodes")
    suspend fun getCachedSeriesCount(): Int

    @Query("SELECT COUNT(*) FROM series_episodes")
    suspend fun getCount(): Int

    /**
     * Season sorts before episode, so S2E1 ranks above S1E10 and counts as the latest.
     */
    @Query("SELECT * FROM series_episodes WHERE seriesId = :seriesId ORDER BY seasonNumber DESC, episodeNumber DESC LIMIT 1")
    suspend fun getLatestEpisode(seriesId: Int): SeriesEpisodeEntity?

    /**
     * Unlike the other methods, this one is not a suspend function and returns the entity directly.
     */
    @Query("SELECT * FROM series_episodes WHERE seriesId = :seriesId ORDER BY seasonNumber DESC, episodeNumber DESC LIMIT 1")
    fun getLatestEpisodeSync(seriesId: Int): SeriesEpisodeEntity?

    /**
     * Inserts the whole list in one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(episodes: List<SeriesEpisodeEntity>)
}
