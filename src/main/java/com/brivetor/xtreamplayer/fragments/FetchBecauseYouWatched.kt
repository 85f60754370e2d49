/*
 * Turns recommendation candidates into VodStreams by fetching each movie's details concurrently.
 * Each candidate gets its own async inside a coroutineScope, so the function returns only after
 * every fetch has finished.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MoviesFragment.fetchBecauseYouWatched(candidates: List<ViewellaApi.RecommendationItem>): List<VodStream?> = coroutineScope {
        val deferred = candidates.map { recItem ->
            async {
                // A missing movie yields null instead of being dropped, so results stay
                // index-aligned with candidates.
                val details = viewellaApi.getMovie(recItem.tmdbId) ?: return@async null
                cachedMovieToVodStream(details)
            }
        }
        deferred.map { it.await() }
    }
