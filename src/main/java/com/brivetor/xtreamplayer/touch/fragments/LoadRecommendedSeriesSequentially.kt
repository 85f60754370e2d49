package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.view.View

import com.brivetor.xtreamplayer.data.Profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "Recommended For You" series.
 *
 * Uses a per-day marker in SharedPreferences: on the first visit of a day this
 * fetches fresh data from the server, displays it and stores the day. On
 * subsequent visits of the same day it loads the cached recommendations.
 * Load failures fall back to an empty list.
 */
private suspend fun TouchShowsFragment.loadRecommendedSeriesSequentially(profile: Profile) {
    // ── Plain-prefs per-day cache check ──────────────────────────────────────
    val prefs = requireContext().getSharedPreferences("shows_recommend_cache_v1", Context.MODE_PRIVATE)
    val key       = "series_rec_cache_${profile.id}_at"
    // Whole days since the Unix epoch in UTC, so the day changes at UTC midnight; e.g. 172_800_000
    // ms gives day 2.
    val today     = System.currentTimeMillis() / 86_400_000L
    // Default 0 differs from any current day, so a profile without a marker fetches from the
    // server.
    val cachedDay = prefs.getLong(key, 0L)

    if (cachedDay != today) {
        // First visit today → fetch from server.
        val fetched = withContext(Dispatchers.IO) {
            try {
                loadServerRecommendedSeries(profile.id)
            } catch (e: Exception) {
                emptyList()
            }
        }
        // An empty or failed fetch, or a detached fragment, leaves the marker unset, so the next
        // visit retries the server.
        if (isAdded && fetched.isNotEmpty()) {
            displayRecommendations(fetched)
            // Mark the day only once the recommendations were displayed.
            prefs.edit().putLong(key, today).apply()
        }
    } else {
        // Same-day re-open → load cached recommendations.
        val cached = withContext(Dispatchers.IO) {
            try {
                loadCachedRecommendedSeries(profile.id)
            } catch (e: Exception) {
                emptyList()
            }
        }
        if (isAdded && cached.isNotEmpty()) {
            displayRecommendations(cached)
        }
    }

    // Hide the progress indicator, and the label when no recommendations are shown.
    if (isAdded) {
        progressRecommended.visibility = View.GONE
        if (rvRecommended.visibility != View.VISIBLE)
            labelRecommended.visibility = View.GONE
    }
}
