/*
 * Checks the same membership as the repository variant, but queries the database singleton's
 * watchlist DAO directly for the profile, tid and "series" type.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun isSeriesInWatchlistDao(
    activity: TouchShowDetailsActivity, profile: Profile, tid: Int
): Boolean = AppDatabase.getInstance(activity)
    .watchlistDao().isInWatchlist(profile.id, tid, "series")
