/*
 * Finds series details for a continue-watching item on the IO dispatcher and opens the show
 * details screen when a lookup succeeds.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TouchShowsFragment.launchContinueWatching(item: ContinueWatchingItem) {
    // Items with no series id use their stream id for the id-based lookups.
    val seriesId = item.seriesId ?: item.streamId
    // Try each source in turn until one yields series details
    val info = withContext(Dispatchers.IO) {
        (if (item.tmdbId > 0) loadSeriesInfoByTmdbId(item) else null)
            ?: loadSeriesInfoBySeriesId(seriesId)
            ?: loadSeriesInfo(item, seriesId)
    }
    // If every lookup returns null, nothing is opened.
    info?.let { TouchShowDetailsActivity.launch(requireContext(), it) }
}
