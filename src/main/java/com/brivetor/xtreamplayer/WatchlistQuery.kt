/*
 * Asks the watchlist DAO whether this profile has the activity's tmdbId saved with type "movie".
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.database.AppDatabase

internal suspend fun MovieDetailsActivity.isInWatchlist(profile: Profile) =
    AppDatabase.getInstance(this@isInWatchlist).watchlistDao().isInWatchlist(profile.id, tmdbId, "movie")
