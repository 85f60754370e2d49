/*
 * Shows cached movie recommendations in the genre adapter's recommended row, where tapping a movie
 * opens its detail view.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log
import com.brivetor.xtreamplayer.api.VodStream

internal fun MoviesFragment.applyCachedRecommendations(cached: List<VodStream>) {
    if (!isAdded) return
    // An empty cache leaves the current row untouched.
    if (cached.isNotEmpty()) {
        genreAdapter.setRecommendedMovies(cached) { movie -> showMovieDetail(movie) }
        Log.i("MoviesFragment", "Loaded " + cached.size + " cached movie recommendations")
    }
}
