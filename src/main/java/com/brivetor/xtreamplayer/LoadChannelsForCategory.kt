/*
 * Loads a category's channels on IO and shows them in both adapters at once, then loads their EPG
 * in batches of ten, pausing 100 ms between batches.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun LiveTvActivity.loadChannelsForCategory(categoryId: String) {
    try {
        // Load the channels on a background thread
        val channels = withContext(Dispatchers.IO) {
            fetchChannelsForCategory(this@loadChannelsForCategory, categoryId)
        }

        Log.d("LiveTvActivity_EPG", "Loaded ${channels.size} channels for category '$categoryId'")

        // Update UI with channels immediately after loading
        channelNameAdapter.setChannels(channels)
        epgAdapter.setChannels(channels)

        // Process the channels in chunks, pausing between chunks
        val chunkSize = 10
        val delayBetweenChunks = 100L

        // For example, 25 channels make batches of 10, 10 and 5, so there are three EPG loads,
        // each followed by a pause.
        channels.chunked(chunkSize).forEach { chunk ->
            withContext(Dispatchers.IO) {
                loadEpgForBatch(chunk, this@loadChannelsForCategory)
            }
            delay(delayBetweenChunks)
        }
    } catch (e: Exception) {
        // Because the EPG batches run inside this try, a failure in any batch also blanks channels
        // already on screen.
        Log.e("LiveTvActivity_EPG", "Error loading channels for category $categoryId", e)
        channelNameAdapter.setChannels(emptyList())
        epgAdapter.setChannels(emptyList())
    }
}
