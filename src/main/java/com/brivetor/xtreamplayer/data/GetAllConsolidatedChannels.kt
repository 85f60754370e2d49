package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Get all consolidated channels for the selected country
 */
internal suspend fun CanonicalChannelRepository.getAllConsolidatedChannelsOnIo(context: Context): List<ConsolidatedChannel> {
    // Empty when no country is selected, because getAvailableChannels returns empty then.
    return getAvailableChannels(context).map { toConsolidatedChannel(it) }
}
