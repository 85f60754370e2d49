/*
 * Sorts series by descending popularity by passing b before a to compareValues.
 */
package com.brivetor.xtreamplayer.launcher

import com.brivetor.xtreamplayer.database.FilteredSeriesEntity

internal class SeriesPopularityComparator : Comparator<FilteredSeriesEntity> {
    override fun compare(a: FilteredSeriesEntity, b: FilteredSeriesEntity) =
        compareValues(b.popularity, a.popularity)
}
