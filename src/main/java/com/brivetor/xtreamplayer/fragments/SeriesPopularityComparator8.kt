/*
 * Orders series by TMDB popularity, highest first, and treats a null popularity as 0.0.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.SeriesInfo

import java.util.Comparator

class SeriesPopularityComparator8<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapping o1 and o2 reverses the order, so 6.0 vs null (0.0) puts 6.0 first.
        val movieP1 = (o2 as SeriesInfo).tmdbPopularity ?: 0.0
        val movieP2 = (o1 as SeriesInfo).tmdbPopularity ?: 0.0
        return movieP1.compareTo(movieP2)
    }
}
