package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity

internal suspend fun ShowsFragment.fetchRecommendedSeriesInfo(
    tmdbId: Int,
    filteredMap: Map<Int, FilteredSeriesEntity>
): SeriesInfo? {
    // A null from getSeries ends the lookup with null, and loadSeriesInfos drops that entry.
    val details = viewellaApi.fetchSeries(tmdbId) ?: return null
    // Prefer the id of the matching filtered entry, if there is one.
    return cachedSeriesToSeriesInfo(details).copy(
        tmdbId = filteredMap[tmdbId]?.seriesId ?: details.tmdbId
    )
}
