/*
 * Builds an EarlyResult from a profile's score signature and that profile's cached carousel
 * snapshot.
 */
package com.brivetor.xtreamplayer.touch.fragments

private suspend fun TouchMoviesFragment.earlyResultFor(earlyProfileId: Int): TouchMoviesFragment.EarlyResult {
    val scoreSignature = buildMovieScoreSignature(earlyProfileId)
    val cachedSnapshot = loadCachedMovieCarouselSnapshot(earlyProfileId, scoreSignature)
    // With no cached snapshot, sections and randomSubGenres are empty lists, but the computed
    // signature is still returned.
    return TouchMoviesFragment.EarlyResult(
        scoreSignature = scoreSignature,
        sections = cachedSnapshot?.let { resolveCachedMovieSections(it.sections) } ?: emptyList(),
        randomSubGenres = cachedSnapshot?.randomSubGenres ?: emptyList()
    )
}
