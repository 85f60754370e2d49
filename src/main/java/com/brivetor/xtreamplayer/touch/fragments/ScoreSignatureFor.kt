/*
 * Returns the movie score signature that buildMovieScoreSignature computes for a profile.
 */
package com.brivetor.xtreamplayer.touch.fragments

private suspend fun TouchMoviesFragment.scoreSignatureFor(profileId: Int): String = buildMovieScoreSignature(profileId)
