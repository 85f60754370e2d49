package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.CommonUtils

// Falls back to an empty list when the cached recommendations cannot be read.
internal suspend fun loadCachedRecommendedSeriesAction(fragment: ShowsFragment, profile: Profile): List<Any?> {
    return try {
        fragment.loadCachedRecommendedSeries(profile.id)
    } catch (e: Exception) {
        // Failures are logged, not rethrown, so callers can't tell an unreadable cache from an
        // empty one.
        CommonUtils.logError("Error loading cached series recommendations: ", e.message, "ShowsFragment")
        emptyList()
    }
}
