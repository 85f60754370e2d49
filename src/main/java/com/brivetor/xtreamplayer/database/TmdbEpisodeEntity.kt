/*
 * Caches TMDB episode details in Room, one row per show, season and episode, with a cache time.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per tmdbId, season and episode; the other index speeds
 * lookups by show and season.
 */
@Entity(
    tableName = "tmdb_episodes",
    indices = [
        Index(value = ["tmdbId", "seasonNumber", "episodeNumber"], unique = true),
        Index(value = ["tmdbId", "seasonNumber"])
    ]
)
data class TmdbEpisodeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val tmdbId: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val name: String?,
    val overview: String?,
    val airDate: String?,
    val stillPath: String?,
    val runtime: Int?,
    val voteAverage: Double?,
    val cachedAt: Long = System.currentTimeMillis()
)
