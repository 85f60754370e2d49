package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Allows one row per series, season and episode.
 */
@Entity(
    tableName = "series_episodes",
    indices = [
        Index(value = ["seriesId", "seasonNumber", "episodeNumber"], unique = true),
        Index(value = ["seasonNumber", "episodeNumber"]),
        Index(value = ["tmdbId", "seasonNumber", "episodeNumber"])
    ]
)
/**
 * An id of 0 lets Room generate the key on insert; cachedAt defaults to the time the object is
 * built, not when it is stored.
 */
data class SeriesEpisodeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val seriesId: Int,
    val tmdbId: Int? = null,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val streamId: Int,
    val title: String?,
    val containerExtension: String?,
    val addedDate: String? = null,
    val durationSecs: Int? = null,
    val cachedAt: Long = System.currentTimeMillis()
)
