/*
 * Returns the available channels of one category for the selected country, or an empty list when
 * no country is selected.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity

internal suspend fun availableChannelsByCategory(
    context: Context,
    category: String
): List<CanonicalChannelMasterEntity> {
    val countryCode = CanonicalChannelRepository.getSelectedCountry(context) ?: return emptyList()
    val db = AppDatabase.getInstance(context)
    // Called before the query, so the query sees the rows as they are after
    // ensureCountyVisibilityRuleApplied returns.
    CanonicalChannelRepository.ensureCountyVisibilityRuleApplied(context,db)
    return db.canonicalChannelMasterDao()
        .getAvailableByCountryAndCategory(countryCode, category)
}
