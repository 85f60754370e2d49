/*
 * Orders search results by TV guide program start timestamp, earliest first; every element must be
 * a TvGuideResult.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult

class TvGuideStartTimeAscending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as SearchResult.TvGuideResult).program.startTimestamp,
        (b as SearchResult.TvGuideResult).program.startTimestamp
    )
}
