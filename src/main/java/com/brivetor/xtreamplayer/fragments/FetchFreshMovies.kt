/*
 * Fetches movie carousel rows for the given sub-genres; any thrown error becomes null, so failure
 * differs from an empty result.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun fetchFreshMovies(movieSubGenres: List<String>): List<ViewellaApi.MovieCarouselRow>? =
    try {
        ViewellaApi.getInstance().fetchMovieCarousels(movieSubGenres, 12)
    } catch (_: Throwable) {
        // loadCarouselCache treats this null as failure and leaves the memory cache untouched.
        null
    }
