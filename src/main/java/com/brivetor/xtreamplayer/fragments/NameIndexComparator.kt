package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/** Orders channels by their index in nameToIndex; names without an index go last. */
internal class NameIndexComparator(
    private val nameToIndex: Map<String, Int>
) : Comparator<ConsolidatedChannel> {
    override fun compare(o1: ConsolidatedChannel, o2: ConsolidatedChannel): Int {
        // Unknown names sort last, and two unknowns compare equal, so a stable sort keeps their
        // input order.
        val i1 = nameToIndex[o1.name] ?: Int.MAX_VALUE
        val i2 = nameToIndex[o2.name] ?: Int.MAX_VALUE
        return i1.compareTo(i2)
    }
}
