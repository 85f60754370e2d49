/*
 * Applies a stored season, episode and percent to the details screen, then refreshes dependent
 * views and shows clear-history.
 */
package com.brivetor.xtreamplayer.touch

import android.view.View
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity

internal fun TouchShowDetailsActivity.refreshWatchProgress(dbProgress: SeriesWatchProgressEntity) {
    // A null season or episode number throws here.
    applyWatchProgress(dbProgress.seasonNumber!!, dbProgress.episodeNumber!!, dbProgress.progressPercent)
    updateWatchButton()
    switchToCurrentSeason()
    episodeAdapter?.notifyDataSetChanged()
    clearHistoryButton.visibility = View.VISIBLE
}
