/*
 * Shows server movie recommendations in the genre adapter, then stores epochDay under cacheKey in
 * the given preferences.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log
import android.content.SharedPreferences
import com.brivetor.xtreamplayer.api.VodStream

internal fun applyServerRecommendations(fragment: MoviesFragment, recs: List<VodStream>, prefs: SharedPreferences, cacheKey: String, epochDay: Long) {
    if (!fragment.isAdded) return
    if (recs.isNotEmpty()) {
        fragment.genreAdapter.setRecommendedMovies(recs) { movie -> fragment.showMovieDetail(movie) }
        Log.i("MoviesFragment", "Loaded " + recs.size + " server movie recommendations")
        // Only a non-empty result stamps the day, so an empty response keeps the previous cache
        // date.
        prefs.edit().putLong(cacheKey, epochDay).apply()
    }
}
