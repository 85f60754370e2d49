package com.brivetor.xtreamplayer.services

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository

internal suspend fun runCanonicalMatching(
    service: EpgPreloadService,
    countryForMatch: String
) {
    // A failed match is logged and not rethrown, so it never propagates to the caller.
    try {
        // The country's canonical lineup first: the match has nothing to match against without it.
        CanonicalChannelRepository.fetchCanonicalChannels(service, countryForMatch, CanonicalChannelRepository.getSelectedRegion(service))
        CanonicalChannelRepository.matchProviderChannels(service, countryForMatch)
        matchTv24Lineup(service, countryForMatch)
        Log.d("EpgPreloadService", "✅ Background canonical matching complete for $countryForMatch")
    } catch (e: Exception) {
        CommonUtils.logErrorWithException("❌ Background canonical matching failed for ", countryForMatch, "EpgPreloadService", e)
    }
}

/**
 * The TV24 lineup of the chosen location, matched to the provider's streams, gives the Live TV tab its managed
 * categories (getTv24CategoriesForLocation, which keys UK as GB); the background matching and the matching screen run it.
 */
internal suspend fun matchTv24Lineup(context: Context, countryForMatch: String) {
    val tv24Country = if (countryForMatch.equals("UK", ignoreCase = true)) "GB" else countryForMatch
    CanonicalChannelRepository.fetchTv24Channels(context, tv24Country,
        CanonicalChannelRepository.getSelectedRegion(context), CanonicalChannelRepository.getSelectedCounty(context))
    CanonicalChannelRepository.matchTv24Channels(context, tv24Country)
}
