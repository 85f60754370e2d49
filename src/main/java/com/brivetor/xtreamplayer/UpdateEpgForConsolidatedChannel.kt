package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Update EPG for a specific consolidated channel (uses primary stream ID)
 */
private fun LiveTvActivity.updateEpgForConsolidatedChannel(
    channel: ConsolidatedChannel,
    epgListings: List<EpgListing>
) {
    // Update the EPG adapter using primary stream ID (where the channel uses primary stream for EPG)
    epgAdapter.setChannelEpg(channel.primaryStream.streamId ?: 0, epgListings)

    // If this channel is currently playing, update the program info display
    if (currentChannel?.primaryStream?.streamId == channel.primaryStream.streamId) {
        // Find the currently airing program
        val currentTime = System.currentTimeMillis() / 1000
        val currentProgram = epgListings.find {
            val startTime = it.startTimestamp ?: 0L
            val endTime = it.stopTimestamp ?: 0L
            // Start is inclusive and end exclusive, so only the later of two back-to-back listings
            // matches at the boundary; a missing stop becomes 0 and never matches.
            currentTime >= startTime && currentTime < endTime
        }
        // With no airing listing, the shown program info is left unchanged.
        if (currentProgram != null) {
            updateProgramInfo(currentProgram)
        }
    }
}
