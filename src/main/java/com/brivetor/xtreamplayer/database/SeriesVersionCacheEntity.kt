/*
 * Defines the Room table series_version_cache, keyed by tmdbId, storing two JSON strings and a
 * cachedAt timestamp.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "series_version_cache")
data class SeriesVersionCacheEntity(
    @PrimaryKey val tmdbId: Int,
    val versionIdsJson: String,
    val versionsJson: String,
    val cachedAt: Long = System.currentTimeMillis()
)
