/*
 * Holds one resumable playback entry with its position, duration and percent progress; the series,
 * season and episode fields default to null.
 */
package com.brivetor.xtreamplayer.adapters

data class ContinueWatchingItem(
    val contentType: String,
    val tmdbId: Int,
    val streamId: Int,
    val seriesId: Int? = null,
    val title: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val progressPercent: Float,
    val progressSeconds: Int,
    val durationSeconds: Int,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val lastWatched: Long = 0L,
    val hasNewEpisode: Boolean = false
)
