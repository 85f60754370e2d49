package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.ChannelRepository

/** Runs the periodic ChannelRepository check for missing data. */
class PeriodicRefreshTask(private val activity: MainContainerActivity) {
    suspend fun run() {
        // Exceptions from the check reach the caller uncaught.
        ChannelRepository.checkAndUploadMissing(activity)
    }
}
