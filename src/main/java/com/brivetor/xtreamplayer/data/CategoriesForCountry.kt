/*
 * Returns a country's available categories from the shared per-country cache, querying the DAO and
 * caching the result on a miss.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun categoriesForCountry(
    countryCode: String,
    context: Context
): List<String> {

    // Keyed by the plain country code, apart from the "CATALOG::" keys in the same map; a cached
    // empty list still counts as a hit.
    CanonicalChannelRepository.cachedCategoriesByCountry?.get(countryCode)?.let {
        return it
    }

    val dao = AppDatabase.getInstance(context).canonicalChannelMasterDao()

    val categories = dao.getAvailableCategories(countryCode)

    CanonicalChannelRepository.cachedCategoriesByCountry =
        (CanonicalChannelRepository.cachedCategoriesByCountry ?: emptyMap()).toMutableMap().apply {
            put(countryCode, categories)
        }

    return categories
}
