/*
 * Fetches curated movie sections on the IO dispatcher and gives the newly released movies to the
 * genre adapter.
 */
package com.brivetor.xtreamplayer.fragments

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brivetor.xtreamplayer.CommonUtils

internal suspend fun loadNewlyReleasedSection(fragment: MoviesFragment) {
    try {
        val sections = withContext(Dispatchers.IO) { fragment.loadCuratedMovieSections() }
        val newlyReleasedSection = sections["newly_released"]
        // The fragment may have been detached during the IO call, and a missing or empty section
        // leaves the adapter untouched.
        if (fragment.isAdded && newlyReleasedSection != null && newlyReleasedSection.movies.isNotEmpty()) {
            fragment.genreAdapter.setNewlyReleasedMovies(
                newlyReleasedSection.movies,
                MoviesFragment.NewlyReleasedCallback(fragment)
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being logged as an error.
        throw e
    } catch (e: Exception) {
        CommonUtils.logError("Error loading newly released: ", e.message, "MoviesFragment")
    }
}
