package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ChannelEntity

/**
 * Channel with its precomputed quality, used during Tv24 channel matching.
 */
data class MatchTv24IndexedChannel(
    val channel: ChannelEntity,
    val quality: String
) {
    /**
     * Uses the same IndexedChannel label as the provider variant, so the output alone cannot tell
     * them apart.
     */
    override fun toString() = "IndexedChannel(channel=$channel, quality=$quality)"
}
