/*
 * Checks through WatchlistRepository whether the activity's movie, identified by tmdbId, is on
 * this profile's watchlist.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository

class InWatchlistChecker(
    private val activity: TouchMovieDetailsActivity,
    private val profile: Profile
) {
    /**
     * tmdbId is read from the activity on each call, not stored when the checker is built.
     */
    suspend fun check(): Boolean =
        WatchlistRepository.isInWatchlist(activity, profile.id, activity.tmdbId, "movie")
}
