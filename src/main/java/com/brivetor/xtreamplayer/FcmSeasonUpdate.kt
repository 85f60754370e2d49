/*
 * Pushes season data received through FCM into the visible episode list, and ignores any other
 * season.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi

internal fun ShowDetailsActivity.applyFcmSeasonUpdate(seasonNum: Int, seasonData: ViewellaApi.SeasonData) {
    // Uppdatera UI bara för aktuell säsong
    if (seasonNum == currentSeasonNumber) {
        // Does nothing while no adapter exists yet.
        episodeAdapter?.updateTmdbData(seasonData)
        Log.d("ShowDetailsActivity", "Updated episode adapter with FCM data for S$seasonNum")
    }
}
