/*
 * Orders platform items by popularity, highest first, and counts a missing popularity as 0.0.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.PlatformContentItem

import java.util.Comparator

class PlatformPopularityComparator1<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Reading o2 first reverses the natural order, so 8.0 vs 3.0 puts 8.0 earlier.
        val movieP1 = (o2 as PlatformContentItem).popularity ?: 0.0
        val movieP2 = (o1 as PlatformContentItem).popularity ?: 0.0
        return movieP1.compareTo(movieP2)
    }
}
