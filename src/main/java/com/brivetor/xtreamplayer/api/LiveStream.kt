package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

/**
 * One live channel from the Xtream get_live_streams action (or a Stalker channel mapped onto it).
 */
data class LiveStream(
    val num: Int? = null,
    val name: String? = null,
    @SerializedName("stream_type") val streamType: String? = null,
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("epg_channel_id") val epgChannelId: String? = null,
    val added: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("direct_source") val directSource: String? = null,
    @SerializedName("tv_archive") val tvArchive: Int? = null,
    @SerializedName("custom_sid") val customSid: String? = null,
    @SerializedName("tv_archive_duration") val tvArchiveDuration: Int? = null
)
