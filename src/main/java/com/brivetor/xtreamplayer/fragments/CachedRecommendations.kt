package com.brivetor.xtreamplayer.fragments

import android.util.Log
import com.brivetor.xtreamplayer.api.VodStream

internal fun applyCachedRecommendations(fragment: MoviesFragment, cached: List<VodStream>) {
    // Skip when the fragment is detached from its host.
    if (!fragment.isAdded) return
    // An empty cache leaves the existing row untouched.
    if (cached.isNotEmpty()) {
        fragment.genreAdapter.setRecommendedMovies(cached) { movie -> fragment.showMovieDetail(movie) }
        Log.i("MoviesFragment", "Loaded " + cached.size + " cached movie recommendations")
    }
}
