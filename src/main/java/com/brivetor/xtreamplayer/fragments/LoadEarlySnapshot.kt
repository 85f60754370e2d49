/*
 * Fetches the stored movie carousel snapshot for the early profile id and score signature.
 */
package com.brivetor.xtreamplayer.fragments

private fun loadEarlySnapshot(fragment: MoviesFragment, earlyProfileId: Int, earlyScoreSignature: String) =
    fragment.loadCachedMovieCarouselSnapshot(earlyProfileId, earlyScoreSignature)
