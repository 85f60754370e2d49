/*
 * Lists the available canonical master channels for the selected country, or returns an empty list
 * when no country is selected.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity

/**
 * Get all available channels for the selected country
 */
internal suspend fun CanonicalChannelRepository.getAvailableChannelsOnIo(context: Context): List<CanonicalChannelMasterEntity> {
    val countryCode = getSelectedCountry(context) ?: return emptyList()
    val db = AppDatabase.getInstance(context)
    // The county visibility rule is applied before the query, so the rows read afterwards already
    // reflect it.
    ensureCountyVisibilityRuleApplied(context, db)
    val dao = db.canonicalChannelMasterDao()
    return dao.getAvailableByCountry(countryCode)
}
