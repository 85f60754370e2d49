/*
 * Loads a profile's server recommendations through the fragment and turns any failure into an
 * empty list.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.Profile

internal suspend fun loadServerRecommendedSafe(fragment: MoviesFragment, profile: Profile): List<VodStream> {
    return try {
        fragment.loadServerRecommendedMovies(profile.id)
    } catch (e: Exception) {
        CommonUtils.logError("Error loading server recommendations: ", e.message, "MoviesFragment")
        // applyServerRecommendations ignores an empty list, so after a failure nothing is shown
        // and no cache date is written.
        emptyList()
    }
}
