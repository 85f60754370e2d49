package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

/**
 * The "info" object of an episode in an Xtream get_series_info reply.
 */
data class EpisodeDetailInfo(
    @SerializedName("cover_big") val coverBig: String?,
    val name: String?,
    val plot: String?,
    @SerializedName(value = "release_date", alternate = ["releasedate", "air_date"]) val releaseDate: String?,
    val rating: Double?,
    @SerializedName("movie_image") val movieImage: String?,
    @SerializedName("duration_secs") val durationSecs: Int?,
    @SerializedName("kinopoisk_url") val kinopoiskUrl: String?,
    val duration: String?
)
