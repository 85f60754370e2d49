/*
 * Clears stored watch progress for this activity's seriesId through the repository.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.WatchProgressRepository

internal suspend fun TouchShowDetailsActivity.clearWatchHistoryForTitle() {
    WatchProgressRepository.clearSeriesProgress(this, seriesId)
}
