/*
 * Sorts VodStream items from highest to lowest name quality score. A null name is scored as an
 * empty string.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.VodStream

class MovieVersionsSortedByDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val score1 = MovieRepository.getQualityScore((a as VodStream).name ?: "")
        val score2 = MovieRepository.getQualityScore((b as VodStream).name ?: "")
        return compareValues(score2, score1)
    }
}
