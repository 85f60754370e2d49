/*
 * Delegates sorting to sortTabResults and returns its list as is.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult

internal suspend fun SearchFragment.sortedResults(filteredResults: List<SearchResult>): List<SearchResult> {
        return sortTabResults(filteredResults)
    }
