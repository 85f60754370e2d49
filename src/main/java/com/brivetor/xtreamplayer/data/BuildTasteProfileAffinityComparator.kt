package com.brivetor.xtreamplayer.data

import d8.d_2

/**
 * Descending by e; throws ClassCastException when e is not a Number.
 */
private class BuildTasteProfileAffinityComparator : Comparator<d_2<*, *>> {
    override fun compare(a: d_2<*, *>, b: d_2<*, *>): Int = compareValues((b.e as Number).toFloat(), (a.e as Number).toFloat())
}
