package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

/**
 * One season entry of an Xtream get_series_info reply. Seasons built in the app carry their number
 * in [id], so [seasonNumber] falls back to it.
 */
data class SeasonInfo(
    val id: Int?,
    val name: String?,
    val overview: String?,
    @SerializedName("air_date") val airDate: String?,
    @SerializedName("cover_big") val coverBig: String?,
    val cover: String?,
    @SerializedName("episode_count") val episodeCount: Int?,
    @SerializedName("season_number") val seasonNumber: Int? = id
)
