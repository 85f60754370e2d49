/*
 * Loads the available canonical channels for one category, converts each to a consolidated
 * channel, and records the result in the repository's shared category cache.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Busca canales consolidados por categoría y los guarda en la caché por categoría.
 */
suspend fun consolidatedChannelsByCategory(context: Context, category: String): List<ConsolidatedChannel> {
    val canonicalChannels = CanonicalChannelRepository.getAvailableChannelsByCategory(context, category)
    val consolidatedChannels = canonicalChannels.map { CanonicalChannelRepository.toConsolidatedChannel(it) }
    // Copies and reassigns the map instead of mutating it, so a null cache starts empty and an
    // existing entry for this category is replaced.
    CanonicalChannelRepository.cachedChannelsByCategory = (CanonicalChannelRepository.cachedChannelsByCategory?.toMutableMap() ?: mutableMapOf()).apply { this[category] = consolidatedChannels }
    return consolidatedChannels
}
