package com.brivetor.xtreamplayer

/**
 * Orders map entries by ascending key.
 */
class VersionSortComparator<T> : Comparator<Map.Entry<Int, T>> {
    /**
     * Compares only the Int keys, so entries with equal keys tie whatever their values.
     */
    override fun compare(a: Map.Entry<Int, T>, b: Map.Entry<Int, T>): Int = a.key.compareTo(b.key)
}
