/*
 * Fills the genre adapter's recommended row with cached series, sending taps to the cached click
 * handler.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log
import com.brivetor.xtreamplayer.api.SeriesInfo

internal fun ShowsFragment.applyCachedRecommendations(cached: List<SeriesInfo>) {
    if (!isAdded) return
    // An empty cache leaves the current row untouched.
    if (!cached.isEmpty()) {
        genreAdapter.setRecommendedSeries(cached, CachedRecommendationClickListener(this))
        Log.d("ShowsFragment", "Loaded ${cached.size} cached series recommendations")
    }
}
