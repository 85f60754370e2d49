/*
 * Clears saved watch progress for the activity's series id through the repository, with the
 * activity as context.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.WatchProgressRepository

private suspend fun ShowDetailsActivity.clearWatchHistoryForTitle() {
    WatchProgressRepository.clearSeriesProgress(this@clearWatchHistoryForTitle, seriesId)
}
