/*
 * Shows series recommendations from the server in the genre adapter and stores epochDay under
 * cacheKey in the given preferences.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.SharedPreferences
import android.util.Log
import com.brivetor.xtreamplayer.api.SeriesInfo

internal fun ShowsFragment.applyServerRecommendations(
    recs: List<SeriesInfo>,
    prefs: SharedPreferences,
    cacheKey: String,
    epochDay: Long
) {
    if (!isAdded) return
    // Only a non-empty result on an attached fragment updates the row and stores the day.
    if (!recs.isEmpty()) {
        genreAdapter.setRecommendedSeries(recs, ServerRecommendationClickListener(this))
        Log.d("ShowsFragment", "Loaded ${recs.size} server series recommendations")
        // Remember the day the recommendations were last fetched
        prefs.edit().putLong(cacheKey, epochDay).apply()
    }
}
