/*
 * Comparator decorator: the base comparator's answer wins, and only its zero results fall through
 * to MovieRepository quality scores.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository

/**
 * Breaks ties of the base ordering by quality score, highest first.
 */
class QualityDescendingComparator(
    private val base: Comparator<VodStream>
) : Comparator<VodStream> {
    override fun compare(a: VodStream, b: VodStream): Int {
        val primary = base.compare(a, b)
        if (primary != 0) return primary
        // b is scored before a so that higher scores sort first: scores a=3, b=5 give a positive
        // result, placing b first. A null name is scored as an empty string.
        return compareValues(
            MovieRepository.getQualityScore(b.name ?: ""),
            MovieRepository.getQualityScore(a.name ?: "")
        )
    }
}
