/*
 * Fetches movie carousel rows for the given sub-genres, but an error yields an empty list, so
 * failure looks the same as having no rows.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private suspend fun fetchMovieCarouselsOrEmpty(
    movieSubGenres: List<String>
): List<ViewellaApi.MovieCarouselRow> =
    try {
        ViewellaApi.getInstance().fetchMovieCarousels(movieSubGenres, 12)
    } catch (_: Throwable) {
        emptyList()
    }
