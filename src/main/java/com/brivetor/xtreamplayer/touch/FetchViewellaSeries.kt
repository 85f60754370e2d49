/*
 * Fetches series data for tid through the instance returned by ViewellaApi.getInstance.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun fetchViewellaSeries(tid: Int) =
    ViewellaApi.getInstance().fetchSeries(tid)
