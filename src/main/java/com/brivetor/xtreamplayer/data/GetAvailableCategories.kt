/*
 * Returns the category names the canonical master DAO reports as available for the selected
 * country. When no country is selected, it returns an empty list without opening the database.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Get all available categories for the selected country
 */
internal suspend fun CanonicalChannelRepository.getAvailableCategoriesOnIo(context: Context): List<String> {
    val countryCode = getSelectedCountry(context) ?: return emptyList()
    val db = AppDatabase.getInstance(context)
    val dao = db.canonicalChannelMasterDao()
    return dao.getAvailableCategories(countryCode)
}
