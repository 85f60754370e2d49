package com.brivetor.xtreamplayer.database

import androidx.room.Dao

/**
 * One cached row of provider versions per series tmdbId.
 */
@Dao
interface SeriesVersionCacheDao {
    suspend fun get(tmdbId: Int): SeriesVersionCacheEntity?
    suspend fun upsert(entity: SeriesVersionCacheEntity)
}
