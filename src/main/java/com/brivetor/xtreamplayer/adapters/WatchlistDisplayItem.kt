/*
 * Watchlist entity plus whether a new episode exists, with its season and episode numbers.
 */
package com.brivetor.xtreamplayer.adapters

import com.brivetor.xtreamplayer.database.WatchlistEntity

data class WatchlistDisplayItem(
    val entity: WatchlistEntity,
    val hasNewEpisode: Boolean = false,
    val newSeasonNumber: Int? = null,
    val newEpisodeNumber: Int? = null
)
