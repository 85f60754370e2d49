package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ChannelEntity

/**
 * Channel with its precomputed quality, used during provider channel matching.
 */
data class MatchProviderIndexedChannel(
    val channel: ChannelEntity,
    val quality: String
) {
    /**
     * Prints as IndexedChannel, not the class name, matching the Tv24 variant's output.
     */
    override fun toString() = "IndexedChannel(channel=$channel, quality=$quality)"
}
