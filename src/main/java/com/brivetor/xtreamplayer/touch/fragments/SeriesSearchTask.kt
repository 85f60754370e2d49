/*
 * Fetches page 1 of series search results, empty when the API returns null.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchSearchFragment.fetchSeriesResults(query: String) =
    viewellaApi.searchSeries(query, 1)
        ?: emptyList()
