/*
 * Room access to series_version_cache: get returns the row whose tmdbId matches, or null, and
 * upsert writes a row, replacing any row it conflicts with on a key.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * One cached row of provider versions per series tmdbId.
 */
@Dao
interface SeriesVersionCacheDao {
    @Query("SELECT * FROM series_version_cache WHERE tmdbId = :tmdbId")
    suspend fun get(tmdbId: Int): SeriesVersionCacheEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: SeriesVersionCacheEntity)
}
