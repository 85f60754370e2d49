/*
 * Builds the channel list for one country and category as ConsolidatedChannel values, preferring
 * available channels and using the full catalog only when none are available.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun canonicalCatalogForCategory(
    context: Context,
    countryCode: String,
    category: String,
): List<ConsolidatedChannel> {

    val dao = AppDatabase.getInstance(context).canonicalChannelMasterDao()

    // Available channels first
    val available = dao.getAvailableByCountryAndCategory(
        countryCode,
        category,
    )

    // Even one available channel skips the fallback, so the rest of that category's catalog is
    // then left out.
    if (available.isNotEmpty()) {
        return available.map { CanonicalChannelRepository.toConsolidatedChannel(it) }
    }

    // Fall back to the full catalog
    return dao.getCatalogByCountryAndCategory(
        countryCode,
        category,
    ).map { CanonicalChannelRepository.toConsolidatedChannel(it) }
}
