package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hämtar seriens metadata i ett anrop och applicerar den på huvudtråden.
 */
internal suspend fun ShowDetailsActivity.fetchBasicInfoFromViewella(id: Int) {
    val api = ViewellaApi.getInstance()
    val cached = api.fetchSeries(id)

    // A null result applies nothing; found metadata is applied on the main dispatcher.
    if (cached != null) {
        withContext(Dispatchers.Main) {
            applyCachedSeriesMetadata(cached)
        }
    }
}
