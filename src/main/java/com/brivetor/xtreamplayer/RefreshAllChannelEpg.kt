/*
 * Loads EPG data for channels in batches of ten on the IO dispatcher, one channel at a time,
 * pausing 100 ms after each batch.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LiveTvActivity.refreshAllChannelEpg(channels: List<ConsolidatedChannel>) {
    val batchSize = 10
    channels.chunked(batchSize).forEach { batch ->
        withContext(Dispatchers.IO) {
            batch.forEach { channel ->
                loadEpgForConsolidatedChannelSuspend(channel)
            }
        }
        delay(100)
    }
}
