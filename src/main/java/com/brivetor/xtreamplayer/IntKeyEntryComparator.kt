/*
 * Orders map entries by their key as an Int; any other input throws ClassCastException.
 */
package com.brivetor.xtreamplayer

internal class IntKeyEntryComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // `toInt` truncates, so keys 2.7 and 2.1 compare equal.
        val keyA = ((a as Map.Entry<*, *>).key as Number).toInt()
        val keyB = ((b as Map.Entry<*, *>).key as Number).toInt()
        return keyA.compareTo(keyB)
    }
}
