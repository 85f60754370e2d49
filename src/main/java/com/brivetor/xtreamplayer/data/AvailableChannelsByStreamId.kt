/*
 * Finds the selected country's available channel whose SD, HD, FHD or 4K stream id equals
 * streamId, returning null when no country is selected or none matches.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity

internal suspend fun availableChannelsByStreamId(
    context: Context,
    streamId: Int
): CanonicalChannelMasterEntity? {

    val countryCode = CanonicalChannelRepository.getSelectedCountry(context) ?: return null
    val db = AppDatabase.getInstance(context)
    val dao = db.canonicalChannelMasterDao()

    // Loads all available channels for the country and filters them in memory, so with several
    // matches the DAO's ordering decides which one is returned.
    val channels = dao.getAvailableByCountry(countryCode)

    // A channel matches if any of its quality variants uses the stream id
    return channels.firstOrNull {
        it.sdStreamId == streamId ||
                it.hdStreamId == streamId ||
                it.fhdStreamId == streamId ||
                it.fourKStreamId == streamId
    }
}
