/*
 * Suspending wrapper that returns the series score signature built for the given profile.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchShowsFragment.loadScoreSignature(profileId: Int): String =
    buildSeriesScoreSignature(profileId)
