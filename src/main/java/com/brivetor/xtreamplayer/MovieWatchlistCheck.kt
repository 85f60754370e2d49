/*
 * Asks WatchlistRepository whether the profile's watchlist holds this activity's tmdbId as a
 * "movie" entry; because it suspends, it must be called from a coroutine.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository

internal suspend fun isMovieInWatchlist(
    activity: MovieDetailsActivity,
    profile: Profile
): Boolean {
    return WatchlistRepository.isInWatchlist(
        activity,
        profile.id,
        activity.tmdbId,
        "movie"
    )
}
