package com.brivetor.xtreamplayer.data

import kotlin.Pair

/**
 * Descending by second; throws ClassCastException when second is not a Number.
 */
private class BuildTasteProfileAffinityComparator : Comparator<Pair<*, *>> {
    override fun compare(a: Pair<*, *>, b: Pair<*, *>): Int = compareValues((b.second as Number).toFloat(), (a.second as Number).toFloat())
}
