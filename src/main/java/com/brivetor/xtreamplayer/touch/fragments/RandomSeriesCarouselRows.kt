/*
 * Passes the random sub-genres and a fixed 10 to fetchSeriesCarousels.
 */
package com.brivetor.xtreamplayer.touch.fragments

private suspend fun TouchShowsFragment.fetchRandomSeriesCarouselRows(randomSubGenres: List<String>) =
    viewellaApi.fetchSeriesCarousels(randomSubGenres, 10)
