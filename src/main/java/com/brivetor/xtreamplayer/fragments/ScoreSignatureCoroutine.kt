/*
 * Builds the series score signature for the given profile id.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun ShowsFragment.buildScoreSignature(profileId: Int) =
    buildSeriesScoreSignature(profileId)
