/*
 * Orders filtered series by descending popularity, and a null popularity counts as 0.0, placing it
 * after any positive value.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.FilteredSeriesEntity

private class GetRecommendationsSeriesPopularityComparator : Comparator<FilteredSeriesEntity> {
    override fun compare(a: FilteredSeriesEntity, b: FilteredSeriesEntity): Int = compareValues(b.popularity ?: 0.0, a.popularity ?: 0.0)
}
