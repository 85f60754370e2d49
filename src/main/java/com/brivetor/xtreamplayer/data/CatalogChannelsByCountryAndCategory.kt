/*
 * Loads one country and category's catalog channels as ConsolidatedChannel values after
 * ensureCountyVisibilityRuleApplied runs, and stores them in the shared channel cache under the
 * caller's key.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

internal suspend fun catalogChannelsByCountryAndCategory(
    context: Context,
    countryCode: String,
    category: String,
    cacheKey: String
): List<ConsolidatedChannel> {


    val db = AppDatabase.getInstance(context)
    CanonicalChannelRepository.ensureCountyVisibilityRuleApplied(context,db)
    val dao = db.canonicalChannelMasterDao()

    val channels = dao.getCatalogByCountryAndCategory(countryCode, category)
        .map { CanonicalChannelRepository.toConsolidatedChannel(it) }

    // The cache is only written here, not read; any earlier entry for cacheKey is overwritten, and
    // the copy keeps entries for other keys.
    CanonicalChannelRepository.cachedChannelsByCategory =
        (CanonicalChannelRepository.cachedChannelsByCategory ?: emptyMap()).toMutableMap().apply {
            put(cacheKey, channels)
        }

    return channels
}
