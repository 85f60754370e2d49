package com.brivetor.xtreamplayer.data

import android.content.Context

/**
 * Get all consolidated channels for the selected country
 */
private suspend fun CanonicalChannelRepository.getAllConsolidatedChannels(context: Context): List<ConsolidatedChannel> {
    // Empty when no country is selected, because getAvailableChannels returns empty then.
    return getAvailableChannels(context).map { it.toConsolidatedChannel() }
}
