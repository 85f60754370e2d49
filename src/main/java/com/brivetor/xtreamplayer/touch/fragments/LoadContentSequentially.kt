/*
 * Fills the recommended row either from the server or from the cached list. It picks the source by
 * comparing the stored day stamp for this profile with today. It then hides the row's loader and,
 * when no row is visible, its label.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.view.View
import com.brivetor.xtreamplayer.data.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadContentSequentially(fragment: TouchMoviesFragment, profile: Profile) {
    val myPrefs = fragment.requireContext().getSharedPreferences("movies_recommend_cache_v1", Context.MODE_PRIVATE)
    val myKey = "movie_rec_cache_${profile.id}_at"
    // Counts whole days since the epoch in UTC. For example, 1,700,000,000,000 ms divided by
    // 86,400,000 gives 19675.
    val myToday = System.currentTimeMillis() / 86_400_000L

    if (myPrefs.getLong(myKey, 0L) != myToday) {
        val myResults = withContext(Dispatchers.IO) {
            // Any failure becomes an empty list, so nothing is shown and the day stamp is left
            // unchanged.
            try { fragment.loadServerRecommendedMovies(profile.id) } catch (e: Exception) { emptyList() }
        }
        // The fragment may have been detached while the IO work was suspended, so it is checked
        // before its views are touched.
        if (fragment.isAdded && myResults.isNotEmpty()) {
            fragment.displayRecommendations(myResults)
            // The stamp is written only after a non-empty result, so an empty or failed fetch runs
            // again on the next call that same day.
            myPrefs.edit().putLong(myKey, myToday).apply()
        }
    } else {
        val myCached = withContext(Dispatchers.IO) {
            try { fragment.loadCachedRecommendedMovies(profile.id) } catch (e: Exception) { emptyList() }
        }
        if (fragment.isAdded && myCached.isNotEmpty()) {
            fragment.displayRecommendations(myCached)
        }
    }
    // Always dismiss the recommended-row loader, and hide the label when no row is shown.
    if (fragment.isAdded) {
        fragment.progressRecommended.visibility = View.GONE
        if (fragment.rvRecommended.visibility != View.VISIBLE) {
            fragment.labelRecommended.visibility = View.GONE
        }
    }
}
