/*
 * Applies a saved series progress record to the screen: it marks the episode, refreshes the watch
 * button and season, then redraws the episode list.
 */
package com.brivetor.xtreamplayer

import android.view.View

import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity

private fun ShowDetailsActivity.applyFetchedWatchProgress(dbProgress: SeriesWatchProgressEntity) {
    // Season and episode numbers must be non-null here, or this throws.
    applyWatchProgress(dbProgress.seasonNumber!!, dbProgress.episodeNumber!!, dbProgress.progressPercent)
    updateWatchButton()
    switchToCurrentSeason()
    episodeAdapter?.notifyDataSetChanged()
    clearHistoryContainer.visibility = View.VISIBLE
}
