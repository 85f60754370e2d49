package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

/**
 * Refreshes recommendation cache in the background.
 *
 * If there is no active profile, this is a no-op.
 * Refresh failures are caught and logged.
 */
suspend fun backgroundCacheRefresh(ctx: Context) {
    val profile = ProfileRepository.getActiveProfile() ?: return
    val profileId = profile.id
    try {
        // Unlike the eager refresh, ctx is passed as given, not converted to the application
        // context.
        RecommendationEngine.refreshRecommendationCache(ctx, profileId)
    } catch (e: Exception) {
        Log.d("RecEngine", "Background cache refresh failed: " + e.message)
    }
}
