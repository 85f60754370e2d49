/*
 * Queries available canonical channels for a country and category, converts them, and caches the
 * list under a caller-chosen key in the same map used for per-category entries.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun consolidatedChannelsByCountryAndCategory(
    context: Context, countryCode: String, category: String, cacheKey: String
): List<ConsolidatedChannel> {
    val dao = AppDatabase.getInstance(context).canonicalChannelMasterDao()
    val canonicalChannels = dao.getAvailableByCountryAndCategory(countryCode, category)
    val consolidatedChannels = canonicalChannels.map { CanonicalChannelRepository.toConsolidatedChannel(it) }

    // Since cacheKey shares this map with plain category keys, a key equal to a category name
    // overwrites that category's cached list; a null cache starts as an empty map.
    CanonicalChannelRepository.cachedChannelsByCategory = (CanonicalChannelRepository.cachedChannelsByCategory
        ?.toMutableMap() ?: mutableMapOf()).apply {
        this[cacheKey] = consolidatedChannels
    }
    return consolidatedChannels
}
