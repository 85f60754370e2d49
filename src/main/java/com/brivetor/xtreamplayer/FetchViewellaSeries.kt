/*
 * Suspends while the shared ViewellaApi instance fetches one series by tid.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun fetchViewellaSeries(tid: Int): ViewellaApi.CachedSeries? =
    ViewellaApi.getInstance().fetchSeries(tid)
