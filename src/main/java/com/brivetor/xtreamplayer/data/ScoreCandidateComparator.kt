/*
 * Sorts map entries by their Float value, highest first, by reversing the comparison.
 */
package com.brivetor.xtreamplayer.data

import java.util.Comparator

internal class ScoreCandidateComparator<T> : Comparator<Map.Entry<T, Float>> {
    override fun compare(a: Map.Entry<T, Float>, b: Map.Entry<T, Float>): Int {
        return b.value.compareTo(a.value)
    }
}
