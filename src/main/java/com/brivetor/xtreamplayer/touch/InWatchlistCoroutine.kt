/*
 * Checks whether the activity's current movie, keyed by its tmdbId and the fixed content type
 * "movie", is on the given profile's watchlist.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.database.AppDatabase

class InWatchlistCoroutine(
    private val activity: TouchMovieDetailsActivity,
    private val profile: Profile
) {
    suspend fun isInWatchlist(): Boolean {
        val dao = AppDatabase.getInstance(activity).watchlistDao()
        return dao.isInWatchlist(profile.id, activity.tmdbId, "movie")
    }
}
