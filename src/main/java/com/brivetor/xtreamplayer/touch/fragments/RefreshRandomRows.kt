/*
 * Loads the because-you-watched section on the IO dispatcher, where any failure yields null. It
 * shows that section ahead of the early cached sections. It then has the fragment refresh its
 * random rows using the early sub-genres and signature.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshRandomRows(
    fragment: TouchMoviesFragment,
    capturedEarlyCachedSections: List<GenreSection>,
    capturedEarlyRandomSubGenres: List<String>,
    capturedEarlyScoreSignature: String
) {
    val byw = withContext(Dispatchers.IO) {
        try { fragment.loadBecauseYouWatchedSection() } catch (e: Exception) { null }
    }
    if (!fragment.isAdded) return
    val liveCombined = if (byw != null) listOf(byw) + capturedEarlyCachedSections else capturedEarlyCachedSections
    fragment.displayMovies(liveCombined)
    // This step is skipped when no random sub-genres were captured early.
    if (capturedEarlyRandomSubGenres.isNotEmpty()) {
        fragment.refreshRandomMovieRows(capturedEarlyRandomSubGenres, byw, capturedEarlyScoreSignature)
    }
}
