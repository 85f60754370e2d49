/*
 * Asks viewellaApi for series carousels for the given sub-genres, passing the fixed value 10.
 */
package com.brivetor.xtreamplayer.fragments

internal suspend fun ShowsFragment.fetchRandomSeriesRows(randomSubGenres: List<String>) =
    viewellaApi.fetchSeriesCarousels(randomSubGenres, 10)
