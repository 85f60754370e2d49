/*
 * Sorts items newest first: compareValues gets b before a, so lastWatched 200 comes before 100.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem

internal class LastWatchedDescendingComparator : Comparator<ContinueWatchingItem> {
    override fun compare(a: ContinueWatchingItem, b: ContinueWatchingItem): Int {
        return compareValues(b.lastWatched, a.lastWatched)
    }
}
