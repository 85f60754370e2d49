/*
 * Fetches movie carousels for the given sub-genres through the fragment's viewellaApi, passing 10.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchMoviesFragment.loadRandomMovieRows(randomSubGenres: List<String>) =
    viewellaApi.fetchMovieCarousels(randomSubGenres, 10)
