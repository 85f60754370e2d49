/*
 * Asks the watchlist DAO whether the given tid is saved as a series for the profile's id.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun ShowDetailsActivity.querySeriesInWatchlist(profile: Profile, tid: Int): Boolean {
    val dao = AppDatabase.getInstance(this).watchlistDao()
    return dao.isInWatchlist(profile.id, tid, "series")
}
