/*
 * Passes earlyProfileId straight to buildMovieScoreSignature and returns its result unchanged.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun MoviesFragment.loadMovieScoreSignature(earlyProfileId: Int) = buildMovieScoreSignature(earlyProfileId)
