/*
 * Comparator that orders movies from highest to lowest popularity.
 */
package com.brivetor.xtreamplayer.launcher

import com.brivetor.xtreamplayer.database.FilteredMovieEntity

class MoviePopularityComparator : Comparator<FilteredMovieEntity> {
    /**
     * Swapping b and a reverses natural order, so popularity 80 sorts before 35.
     */
    override fun compare(
        a: FilteredMovieEntity,
        b: FilteredMovieEntity,
    ): Int = compareValues(b.popularity, a.popularity)
}
