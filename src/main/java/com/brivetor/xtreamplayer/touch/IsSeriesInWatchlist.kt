/*
 * Checks through WatchlistRepository whether the profile's watchlist holds content id tid under
 * the "series" type.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository

internal suspend fun isSeriesInWatchlist(
    activity: TouchShowDetailsActivity, profile: Profile, tid: Int
): Boolean = WatchlistRepository.isInWatchlist(activity, profile.id, tid, "series")
