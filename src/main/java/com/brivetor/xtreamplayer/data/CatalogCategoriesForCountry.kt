/*
 * Returns a country's catalog categories from the shared per-country cache, querying the DAO and
 * caching the result on a miss.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun catalogCategoriesForCountry(
    countryCode: String,
    context: Context
): List<String> {

    // Catalog categories share the per-country cache under a prefixed key
    val cacheKey = "CATALOG::$countryCode"

    CanonicalChannelRepository.cachedCategoriesByCountry?.get(cacheKey)?.let {
        return it
    }

    val dao = AppDatabase.getInstance(context).canonicalChannelMasterDao()

    val categories = dao.getAllCategoriesForCountry(countryCode)

    // Copies the current map, or an empty one when the cache is null, adds this entry and replaces
    // the reference, so earlier entries stay.
    CanonicalChannelRepository.cachedCategoriesByCountry =
        (CanonicalChannelRepository.cachedCategoriesByCountry ?: emptyMap()).toMutableMap().apply {
            put(cacheKey, categories)
        }

    return categories
}
