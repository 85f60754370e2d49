/*
 * Sorts continue-watching items by lastWatched, newest first.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem

internal class ContinueWatchingComparator : Comparator<ContinueWatchingItem> {
    /**
     * The arguments are swapped, so a lastWatched of 200 sorts ahead of 100.
     */
    override fun compare(a: ContinueWatchingItem, b: ContinueWatchingItem): Int =
        compareValues(b.lastWatched, a.lastWatched)
}
