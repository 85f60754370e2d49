/*
 * Returns the matched stream IDs that the canonical master DAO holds for the selected country.
 * When no country is selected, it returns an empty list without opening the database.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Get all matched stream IDs for consolidated channels
 */
internal suspend fun CanonicalChannelRepository.getAllMatchedStreamIdsOnIo(context: Context): List<Int> {
    val countryCode = getSelectedCountry(context) ?: return emptyList()
    val db = AppDatabase.getInstance(context)
    val dao = db.canonicalChannelMasterDao()
    return dao.getAllMatchedStreamIds(countryCode)
}
