package com.brivetor.xtreamplayer.data

// Orders pairs by their first value, highest first
class BestVersionCompareByDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Arguments are swapped so larger first values sort first; nulls sort last.
        return compareValues(
            (b as Pair<*, *>).first as Comparable<*>?,
            (a as Pair<*, *>).first as Comparable<*>?
        )
    }
}
