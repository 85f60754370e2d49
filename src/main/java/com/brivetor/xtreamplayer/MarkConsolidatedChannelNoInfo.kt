package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Mark a consolidated channel as having no EPG info available
 * Uses primary stream ID to determine EPG info availability.
 */
private fun LiveTvActivity.markConsolidatedChannelNoInfo(channel: ConsolidatedChannel) {
    // Mark the EPG adapter using primary stream ID (where the channel uses primary stream for EPG)
    epgAdapter.clearChannelEpg(channel.primaryStream.streamId ?: 0)
}
