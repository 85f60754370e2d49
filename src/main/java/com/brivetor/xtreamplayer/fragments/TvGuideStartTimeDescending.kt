/*
 * Orders TV guide search results by program start timestamp, latest first.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult

class TvGuideStartTimeDescending<T> : Comparator<T> {
    /**
     * Passing b before a reverses the order.
     */
    override fun compare(a: T, b: T): Int = compareValues(
        (b as SearchResult.TvGuideResult).program.startTimestamp,
        (a as SearchResult.TvGuideResult).program.startTimestamp
    )
}
