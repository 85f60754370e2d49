/*
 * Fetches series info by id and then shows its logo, or the fallback title when no logo path comes
 * back.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ShowDetailsActivity.bindShowTitleOrLogo(id: Int, fallbackTitle: String) {
    val api = ViewellaApi.getInstance()
    val info = api.fetchSeries(id)
    val logoPath = info?.logoPath
    // Only the view update switches to the main thread, because views must be changed there.
    withContext(Dispatchers.Main) {
        applyShowTitleOrLogo(logoPath, fallbackTitle)
    }
}
