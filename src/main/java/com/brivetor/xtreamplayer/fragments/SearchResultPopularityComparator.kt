/*
 * Sorts search results by descending popularity, counting null popularity as 0.0.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private class SearchResultPopularityComparator : Comparator<ViewellaApi.SearchResult> {
    override fun compare(a: ViewellaApi.SearchResult, b: ViewellaApi.SearchResult): Int {
        // The operands are swapped: for a=5 and b=2, 2 is compared to 5, so a sorts first.
        val pa = b.popularity ?: 0.0
        val pb = a.popularity ?: 0.0
        return pa.compareTo(pb) // Higher popularity first
    }
}
