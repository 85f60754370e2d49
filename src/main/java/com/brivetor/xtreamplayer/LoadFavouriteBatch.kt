package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Channels are handled in batch order; an empty batch does nothing.
 */
private suspend fun LiveTvActivity.loadFavouriteBatch(batch: List<ConsolidatedChannel>) {
    // Sequential loading - EPG will be fetched one at a time
    batch.forEach { channel ->
        loadEpgForConsolidatedChannelSuspend(channel)
    }
}
