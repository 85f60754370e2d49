/*
 * Gathers Pay Per View channels for the primary location, then for each additional location, drops
 * repeated names, and passes the list with its preloaded EPG to the preview step on the main
 * thread.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.LocationSelectionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads Pay Per View channels for the primary and additional locations. */
internal suspend fun loadPpvChannels(context: Context, fragment: LiveTvFragment) {
    // The primary code is inserted at index 0 so it is queried first: primary US with additional
    // CA, GB gives US, CA, GB.
    val activeLocationCodes = LocationSelectionHelper.getPrimaryLocationCode(context)
        .let { LocationSelectionHelper.getAdditionalLocationCodes(context).toMutableList().apply { add(0, it) } }

    val ppvChannels = ArrayList<ConsolidatedChannel>()
    for (locationCode in activeLocationCodes) {
        ppvChannels.addAll(
            CanonicalChannelRepository.getConsolidatedChannelsByCountryAndCategory(
                context,
                locationCode,
                "Pay Per View"
            )
        )
    }

    // distinctBy keeps the first occurrence, so a name found under several locations keeps the
    // entry from the earliest location in that order.
    val consolidatedChannels = ppvChannels.distinctBy { it.name }
    val preloadedEpg = fragment.buildPreloadedEpgFromIndex(consolidatedChannels)

    withContext(Dispatchers.Main) { previewPpvChannels(fragment, consolidatedChannels, preloadedEpg, context) }
}
