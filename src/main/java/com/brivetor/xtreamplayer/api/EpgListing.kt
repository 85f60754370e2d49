package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

/**
 * One programme of a channel's guide. Timestamps are Unix seconds (UTC).
 */
data class EpgListing(
    val id: String? = null,
    @SerializedName("epg_id") val epgId: String? = null,
    val title: String? = null,
    val lang: String? = null,
    val start: String? = null,
    val end: String? = null,
    val description: String? = null,
    @SerializedName("channel_id") val channelId: String? = null,
    @SerializedName("start_timestamp") val startTimestamp: Long,
    @SerializedName("stop_timestamp") val stopTimestamp: Long
)
