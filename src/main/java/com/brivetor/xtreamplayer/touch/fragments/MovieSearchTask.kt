/*
 * Fetches page 1 of movie search results, empty when the API returns null.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchSearchFragment.fetchMovieResults(query: String) =
    viewellaApi.searchMovies(query, 1)
        ?: emptyList()
