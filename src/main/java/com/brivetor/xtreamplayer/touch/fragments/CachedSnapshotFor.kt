/*
 * Looks up the cached MovieCarouselSnapshot for a profile and score signature, or null.
 */
package com.brivetor.xtreamplayer.touch.fragments

private fun TouchMoviesFragment.cachedSnapshotFor(
    profileId: Int,
    scoreSignature: String
): TouchMoviesFragment.MovieCarouselSnapshot? = loadCachedMovieCarouselSnapshot(profileId, scoreSignature)
