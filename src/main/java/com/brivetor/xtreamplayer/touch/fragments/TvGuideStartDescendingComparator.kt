/*
 * Orders TV guide results by program start timestamp, latest first, by swapping the comparison
 * operands.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult

import java.util.Comparator

private class TvGuideStartDescendingComparator : Comparator<SearchResult.TvGuideResult> {
    override fun compare(a: SearchResult.TvGuideResult, b: SearchResult.TvGuideResult): Int {
        return b.program.startTimestamp.compareTo(a.program.startTimestamp)
    }
}
