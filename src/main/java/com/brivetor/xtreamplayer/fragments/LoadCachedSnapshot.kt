/*
 * Looks up the stored movie carousel snapshot for a profile and score signature.
 */
package com.brivetor.xtreamplayer.fragments

private fun loadCachedSnapshot(fragment: MoviesFragment, profileId: Int, scoreSignature: String) =
    fragment.loadCachedMovieCarouselSnapshot(profileId, scoreSignature)
