/*
 * Fetches series details from the shared API client; a null tid throws.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun fetchCachedSeries(tid: Int?) =
    ViewellaApi.getInstance().fetchSeries(tid!!)
