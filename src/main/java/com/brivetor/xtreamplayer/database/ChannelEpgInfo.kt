package com.brivetor.xtreamplayer.database

/**
 * Row of ChannelDao's stream id, name and EPG channel id query.
 */
data class ChannelEpgInfo(
    val streamId: Int,
    val name: String,
    val epgChannelId: String?
)
