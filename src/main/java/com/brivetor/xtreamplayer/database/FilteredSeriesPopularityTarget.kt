/*
 * Pairs a series id with a required, non-null tmdbId, compared by value.
 */
package com.brivetor.xtreamplayer.database

data class FilteredSeriesPopularityTarget(
    val seriesId: Int,
    val tmdbId: Int
)
