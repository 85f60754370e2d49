/*
 * Sorts entries by their nullable Int key in ascending order, with null keys placed first.
 */
package com.brivetor.xtreamplayer

class VersionSortComparator<T> : Comparator<Map.Entry<Int?, T>> {
    override fun compare(a: Map.Entry<Int?, T>, b: Map.Entry<Int?, T>): Int =
        compareValues(a.key, b.key)
}
