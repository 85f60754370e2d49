/*
 * Orders TV guide results by program start timestamp, earliest first.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult

import java.util.Comparator

private class TvGuideStartComparator : Comparator<SearchResult.TvGuideResult> {
    override fun compare(a: SearchResult.TvGuideResult, b: SearchResult.TvGuideResult): Int {
        return a.program.startTimestamp.compareTo(b.program.startTimestamp)
    }
}
