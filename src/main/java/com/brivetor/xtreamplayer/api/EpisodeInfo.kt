package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

/**
 * One episode of an Xtream get_series_info reply; parsed by [EpisodeInfoDeserializer].
 */
data class EpisodeInfo(
    val id: String?,
    @SerializedName("episode_num") val episodeNum: Int?,
    val title: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    val info: EpisodeDetailInfo?,
    @SerializedName("custom_sid") val customSid: String?,
    val added: String?,
    val season: Int?,
    @SerializedName("direct_source") val directSource: String?
)
