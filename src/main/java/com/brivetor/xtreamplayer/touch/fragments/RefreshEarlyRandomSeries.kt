package com.brivetor.xtreamplayer.touch.fragments

/** Refreshes the random series rows for the early sub-genres and score signature. */
private fun TouchShowsFragment.refreshEarlyRandomSeries(
    earlyRandomSubGenres: List<String>,
    earlyScoreSignature: String,
) {
    // Both arguments pass through to refreshRandomSeriesRows unchanged.
    refreshRandomSeriesRows(earlyRandomSubGenres, earlyScoreSignature)
}
