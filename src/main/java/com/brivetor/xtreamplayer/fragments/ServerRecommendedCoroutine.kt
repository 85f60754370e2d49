/*
 * Loads server-recommended series for the profile, logging any Exception at debug level and
 * returning an empty list instead.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log
import com.brivetor.xtreamplayer.data.Profile

private suspend fun ShowsFragment.loadServerRecommended(profile: Profile) = try {
    loadServerRecommendedSeries(profile.id)
} catch (e: Exception) {
    Log.d("ShowsFragment", "Error loading server recommendations: ${e.message}")
    emptyList()
}
