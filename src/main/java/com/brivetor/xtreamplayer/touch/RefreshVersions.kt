/*
 * Calls updateShowVersionSpinner and then loadAllVersionEpisodes on the activity, in that order.
 */
package com.brivetor.xtreamplayer.touch

internal suspend fun TouchShowDetailsActivity.refreshVersions() {
    updateShowVersionSpinner()
    loadAllVersionEpisodes()
}
