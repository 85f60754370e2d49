/*
 * Loads curated series sections off the main thread, then gives the newly released list to the
 * genre adapter.
 */
package com.brivetor.xtreamplayer.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brivetor.xtreamplayer.CommonUtils

internal suspend fun loadNewlyReleasedSeriesAction(fragment: ShowsFragment) {
    try {
        // Background fetch
        val curated = withContext(Dispatchers.IO) {
            fragment.loadCuratedSeriesSections()
        }
        val newlyReleased = curated["newly_released"]

        // The fragment may have detached during the IO fetch; a missing or empty section leaves
        // the adapter unchanged.
        if (fragment.isAdded && newlyReleased != null && newlyReleased.series.isNotEmpty()) {
            fragment.genreAdapter.setNewlyReleasedSeries(newlyReleased.series, { com.brivetor.xtreamplayer.ShowDetailsActivity.launch(fragment.requireContext(), it) })
        }
    } catch (e: Exception) {
        // Any failure is only logged, so callers carry on.
        CommonUtils.logError("Error loading newly released: ", e.message, "ShowsFragment")
    }
}
