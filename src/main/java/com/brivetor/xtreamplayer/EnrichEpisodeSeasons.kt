/*
 * Passes the given tmdbId and seasons JSON straight on to processEnrichedSeasons.
 */
package com.brivetor.xtreamplayer

private suspend fun ShowDetailsActivity.enrichEpisodeSeasons(tmdbId: Int, seasonsJson: String) {
    processEnrichedSeasons(tmdbId, seasonsJson)
}
