/*
 * Fetches each TMDB id concurrently and converts the movies that are found to VodStream entries.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.VodStream
import kotlinx.coroutines.async

/**
 * Every lookup starts before the first await, and missing movies are dropped while input order is
 * kept.
 */
internal suspend fun kotlinx.coroutines.CoroutineScope.loadRecommendedMovies(ids: List<Int>, fragment: MoviesFragment): List<VodStream> = ids.map { tmdbId ->
    async {
        val movie = fragment.viewellaApi.getMovie(tmdbId)
        if (movie != null) fragment.cachedMovieToVodStream(movie) else null
    }
}.mapNotNull { it.await() }
