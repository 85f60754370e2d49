package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches logo_path and loads it, skipping if user has moved to a different item */
internal suspend fun ProfileSelectionActivity.loadTrendingLogo(
    tmdbId: Int, isSeries: Boolean, item: ProfileSelectionActivity.TrendingDisplayItem
) {
    // The fetch runs before switching threads, so the selection may have changed by the time it
    // returns.
    val logoPath = if (!isSeries) {
        ViewellaApi.getInstance().getMovie(tmdbId)?.logoPath
    } else {
        ViewellaApi.getInstance().fetchSeries(tmdbId)?.logoPath
    }
    // The match is checked on Main after the fetch, so a late result for an earlier item is
    // dropped.
    withContext(Dispatchers.Main) {
        // Only load if user hasn't navigated to a different item
        if (currentTrendingTmdbId == tmdbId && currentTrendingIsSeries == isSeries) {
            // A missing or blank logo leaves the title display unchanged.
            if (!logoPath.isNullOrBlank()) {
                loadTrendingTitleLogo(logoPath, item.title)
            }
        }
    }
}
