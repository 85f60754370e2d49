package com.brivetor.xtreamplayer.fragments

/** Fetches movie carousels for the given sub-genres, 10 per row. */
internal suspend fun MoviesFragment.fetchRandomMovieRows(randomSubGenres: List<String>) =
    viewellaApi.fetchMovieCarousels(randomSubGenres, 10)
