/*
 * Fetches series details for each id in parallel, keeping the input order and dropping ids whose
 * fetch returns null.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ShowsFragment.loadSeriesInfos(
    ids: List<Int>,
    filteredMap: Map<Int, FilteredSeriesEntity>
): List<SeriesInfo> = coroutineScope {
    // Every request starts before any await, and one failure cancels the rest of the scope.
    ids.map { tmdbId ->
        async { fetchRecommendedSeriesInfo(tmdbId, filteredMap) }
    }.map { it.await() }.filterNotNull()
}
