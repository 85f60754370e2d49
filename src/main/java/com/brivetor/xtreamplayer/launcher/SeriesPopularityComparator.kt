/*
 * Comparator that orders series from highest to lowest popularity.
 */
package com.brivetor.xtreamplayer.launcher

import com.brivetor.xtreamplayer.database.FilteredSeriesEntity

class SeriesPopularityComparator : Comparator<FilteredSeriesEntity> {
    /**
     * Swapping b and a reverses natural order, so popularity 80 sorts before 35.
     */
    override fun compare(
        a: FilteredSeriesEntity,
        b: FilteredSeriesEntity,
    ): Int = compareValues(b.popularity, a.popularity)
}
