/*
 * Fetches the selected country's available categories, returning an empty list without touching
 * the cache when no country is selected; a fetched list replaces cachedCategories.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun categoriesFast(context: Context): List<String> {
    val countryCode = CanonicalChannelRepository.getSelectedCountry(context) ?: return emptyList()

    return AppDatabase.getInstance(context)
        .canonicalChannelMasterDao()
        .getAvailableCategories(countryCode)
        .also { CanonicalChannelRepository.cachedCategories = it }
}
