/*
 * Passes the next batch and a fixed 10 to fetchSeriesCarousels.
 */
package com.brivetor.xtreamplayer.touch.fragments

private suspend fun TouchShowsFragment.fetchLoadMoreSeriesCarouselRows(nextBatch: List<String>) =
    viewellaApi.fetchSeriesCarousels(nextBatch, 10)
