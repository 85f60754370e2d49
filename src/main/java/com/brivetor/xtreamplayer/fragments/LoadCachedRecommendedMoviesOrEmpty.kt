/*
 * Reads a profile's cached movie recommendations, logging and falling back to an empty list when
 * the read throws.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.CommonUtils

private suspend fun loadCachedRecommendedMoviesOrEmpty(
    fragment: MoviesFragment,
    profile: Profile,
) = try {
        fragment.loadCachedRecommendedMovies(profile.id)
    } catch (e: Exception) {
        CommonUtils.logError("Error loading cached movie recommendations: ", e.message, "MoviesFragment")
        // Callers cannot tell a failed read from an empty cache.
        emptyList()
    }
