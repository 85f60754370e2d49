package com.brivetor.xtreamplayer.touch

/**
 * Enriquece las seasons recibidas delegando en processEnrichedSeasons.
 */
private suspend fun TouchShowDetailsActivity.enrichReceivedSeasons(
    tid: Int, seasonsJson: String
) {
    // Passes tid and the raw JSON through unchanged, without checking either.
    processEnrichedSeasons(tid, seasonsJson)
}
