package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the series from Viewella and applies its metadata on the main thread.
internal suspend fun TouchShowDetailsActivity.populateBasicInfoFromViewella(seriesId: Int) {
    val viewellaApi = ViewellaApi.getInstance()
    val detail = viewellaApi.fetchSeries(seriesId)
    // A null result leaves the screen unchanged.
    if (detail != null) {
        // The metadata is applied on the main thread; only the fetch runs on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            applyViewellaSeriesMetadata(detail)
        }
    }
}
