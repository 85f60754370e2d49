/*
 * Requests series carousels for the given batch from the Viewella API, passing 10.
 */
package com.brivetor.xtreamplayer.fragments

internal suspend fun ShowsFragment.fetchSeriesCarouselRows(nextBatch: List<String>) =
    viewellaApi.fetchSeriesCarousels(nextBatch, 10)
