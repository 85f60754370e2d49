/*
 * Forwards to the fragment to build the movie score signature for a profile.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun buildScoreSignature(fragment: MoviesFragment, profileId: Int) =
    fragment.buildMovieScoreSignature(profileId)
