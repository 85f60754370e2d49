/*
 * Holds one saved playback position. Gson maps its fields to snake_case JSON keys through
 * SerializedName, and title has no annotation, so it uses the key "title".
 */
package com.brivetor.xtreamplayer.data

import com.google.gson.annotations.SerializedName

/**
 * progressPercent is stored as given. It is not derived here from progressSeconds and
 * durationSeconds.
 */
data class WatchProgress(
    @SerializedName("content_id")
    val contentId: Int,

    @SerializedName("content_type")
    val contentType: String,

    @SerializedName("stream_id")
    val streamId: Int,

    @SerializedName("season_number")
    val seasonNumber: Int? = null,

    @SerializedName("episode_number")
    val episodeNumber: Int? = null,

    @SerializedName("progress_seconds")
    val progressSeconds: Int,

    @SerializedName("duration_seconds")
    val durationSeconds: Int,

    @SerializedName("progress_percent")
    val progressPercent: Float,

    val title: String? = null,

    @SerializedName("poster_path")
    val posterPath: String? = null,

    @SerializedName("backdrop_path")
    val backdropPath: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null
)
