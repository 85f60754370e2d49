/*
 * Re-renders the watch progress UI after the watch history has been cleared.
 */
package com.brivetor.xtreamplayer.touch

internal fun TouchMovieDetailsActivity.refreshAfterClearingWatchHistory() {
    refreshWatchProgressUi()
}
