/*
 * Watchlist list entries: either a titled header or one displayed watchlist item.
 */
package com.brivetor.xtreamplayer.adapters

sealed class WatchlistListItem {
    data class Header(val title: String) : WatchlistListItem()
    data class Content(val item: WatchlistDisplayItem) : WatchlistListItem()
}
