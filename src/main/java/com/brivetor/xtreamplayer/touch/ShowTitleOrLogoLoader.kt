/*
 * Fetches series data, then shows its logo or the title on the main thread.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TouchShowDetailsActivity.loadShowTitleOrLogo(id: Int?, fallbackTitle: String) {
    val cached = ViewellaApi.getInstance().fetchSeries(id!!)
    withContext(Dispatchers.Main) {
        // A null result gives a null logoPath, so the text title shows.
        applyShowTitleOrLogo(cached?.logoPath, fallbackTitle)
    }
}
