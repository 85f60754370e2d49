/*
 * Picks up to count random, non-blank sub-genre names for a content type from the API's carousel
 * rows, and returns an empty list on any error.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private suspend fun fetchTopSubGenres(contentType: String, count: Int): List<String> =
    try {
        ViewellaApi.getInstance()
            .fetchSubGenreCarouselRows(contentType, 30)
            .map { it.subGenre }
            .filter { it.isNotBlank() }
            .shuffled()
            .take(count)
    } catch (_: Throwable) {
        emptyList()
    }
