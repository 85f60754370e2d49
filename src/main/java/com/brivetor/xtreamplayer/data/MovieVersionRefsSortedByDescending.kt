/*
 * Orders VodStreamVersion items by the quality score of their name, highest first. Items of any
 * other type throw a ClassCastException.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.VodStream

class MovieVersionRefsSortedByDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val score1 = MovieRepository.getQualityScore((a as VodStream.VodStreamVersion).name)
        val score2 = MovieRepository.getQualityScore((b as VodStream.VodStreamVersion).name)
        // Passing score2 first reverses the natural order, which gives the descending sort.
        return compareValues(score2, score1)
    }
}
