/*
 * Pushes loaded SeasonData into the episode adapter only when it belongs to the season currently
 * shown.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi

private fun refreshEpisodeAdapter(
    activity: TouchShowDetailsActivity,
    seasonNum: Int,
    seasonData: ViewellaApi.SeasonData
) {
    // Data for a season the user has already left is dropped, so it cannot overwrite the visible
    // list; a null adapter also skips it.
    if (seasonNum == activity.currentSeasonNumber) {
        activity.episodeAdapter?.updateTmdbData(seasonData)
    }
}
