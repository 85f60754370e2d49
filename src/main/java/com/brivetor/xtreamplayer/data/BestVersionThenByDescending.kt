package com.brivetor.xtreamplayer.data

// Falls back to the second value of the pairs, highest first, when the given comparator ties
class BestVersionThenByDescending<T>(
    private val thenByDescending: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = thenByDescending.compare(a, b)
        // The second values are compared only when the given comparator reports a tie, also
        // highest first.
        if (result != 0) return result
        return compareValues(
            (b as Pair<*, *>).second as Comparable<*>?,
            (a as Pair<*, *>).second as Comparable<*>?
        )
    }
}
