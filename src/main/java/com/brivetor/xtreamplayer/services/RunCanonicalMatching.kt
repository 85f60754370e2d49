package com.brivetor.xtreamplayer.services

import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository

internal suspend fun runCanonicalMatching(
    service: EpgPreloadService,
    countryForMatch: String
) {
    // A failed match is logged and not rethrown, so it never propagates to the caller.
    try {
        CanonicalChannelRepository.matchProviderChannels(service, countryForMatch)
        Log.d("EpgPreloadService", "✅ Background canonical matching complete for $countryForMatch")
    } catch (e: Exception) {
        CommonUtils.logErrorWithException("❌ Background canonical matching failed for ", countryForMatch, "EpgPreloadService", e)
    }
}
