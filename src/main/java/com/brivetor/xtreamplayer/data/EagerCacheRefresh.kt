package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

/**
 * Runs a recommendation cache refresh for the active profile.
 *
 * If there is no active profile, this is a no-op.
 * Refresh failures are caught and logged.
 */
suspend fun eagerCacheRefresh(context: Context) {
    val profile = ProfileRepository.getActiveProfile() ?: return
    val profileId = profile.id
    try {
        // Passes the application context rather than the caller's, so the engine never receives an
        // Activity context.
        RecommendationEngine.refreshRecommendationCache(context.applicationContext, profileId)
    } catch (e: Exception) {
        Log.d("RecEngine", "Eager cache refresh failed: " + e.message)
    }
}
