/*
 * Sorts movies by descending popularity by passing b before a to compareValues.
 */
package com.brivetor.xtreamplayer.launcher

import com.brivetor.xtreamplayer.database.FilteredMovieEntity

internal class MoviePopularityComparator : Comparator<FilteredMovieEntity> {
    override fun compare(a: FilteredMovieEntity, b: FilteredMovieEntity) =
        compareValues(b.popularity, a.popularity)
}
