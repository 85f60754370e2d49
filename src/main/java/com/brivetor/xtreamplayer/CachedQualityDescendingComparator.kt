package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository

/**
 * Ordering for versions loaded from cache: ties of the base ordering go to the higher quality score.
 */
class CachedQualityDescendingComparator(
    private val base: Comparator<VodStream>
) : Comparator<VodStream> {
    override fun compare(a: VodStream, b: VodStream): Int {
        val primary = base.compare(a, b)
        if (primary != 0) return primary
        // Swapped arguments give descending quality; reached only when the base ordering reports a
        // tie.
        return compareValues(
            MovieRepository.getQualityScore(b.name ?: ""),
            MovieRepository.getQualityScore(a.name ?: "")
        )
    }
}
