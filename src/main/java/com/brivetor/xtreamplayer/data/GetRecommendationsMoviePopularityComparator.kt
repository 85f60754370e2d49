/*
 * Orders filtered movies by descending popularity, and a null popularity counts as 0.0, placing it
 * after any positive value.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.FilteredMovieEntity

private class GetRecommendationsMoviePopularityComparator : Comparator<FilteredMovieEntity> {
    override fun compare(a: FilteredMovieEntity, b: FilteredMovieEntity): Int = compareValues(b.popularity ?: 0.0, a.popularity ?: 0.0)
}
