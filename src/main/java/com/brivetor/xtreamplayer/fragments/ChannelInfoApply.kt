package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Apply the resolved EPG pair to view.
 * [retryCount] is the attempt number of the current call (0-based); without a current
 * program the channel info is requested again after 5 seconds, at most 3 times, while
 * the same channel is still selected.
 */
fun LiveTvFragment.applyChannelInfo(
    currentProgram: EpgListing?,
    nextProgram: EpgListing?,
    retryCount: Int,
    channel: ConsolidatedChannel
) {
    // The EPG pair may arrive after the fragment has detached, so touching views then would fail.
    if (!isAdded) return
    if (currentProgram != null) {
        updateNowPlayingFromListing(currentProgram)
        updateUpNextFromListing(nextProgram)
    } else if (retryCount < 3) {
        showNoInfo()
        handler.postDelayed({
            // After the 5 second delay the fragment may have detached or another channel may be
            // selected, and then the retry is dropped.
            if (isAdded && currentChannel == channel) {
                updateChannelInfo(channel, retryCount + 1)
            }
        }, 5_000)
    } else {
        showNoInfo()
    }
}
