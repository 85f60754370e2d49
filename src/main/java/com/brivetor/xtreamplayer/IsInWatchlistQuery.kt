package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.WatchlistRepository

/**
 * Asks WatchlistRepository whether title tid is on profile p's watchlist under the "series" type.
 */
internal suspend fun ShowDetailsActivity.isSeriesInWatchlist(p: Profile, tid: Int): Boolean =
    WatchlistRepository.isInWatchlist(this@isSeriesInWatchlist, p.id, tid, "series")
