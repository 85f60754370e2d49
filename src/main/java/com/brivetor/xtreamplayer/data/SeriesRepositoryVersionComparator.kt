/*
 * Orders series so that names with a higher quality score sort first.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.SeriesInfo

/** Comparator that prefers higher quality versions */
internal object SeriesRepositoryVersionComparator : Comparator<SeriesInfo> {
    override fun compare(a: SeriesInfo, b: SeriesInfo): Int {
        val scoreA = SeriesRepository.getQualityScore(a.name.orEmpty())
        val scoreB = SeriesRepository.getQualityScore(b.name.orEmpty())
        // The arguments are swapped so higher scores come first, and null names are scored as
        // empty strings.
        return compareValues(scoreB, scoreA) // Higher score preferred
    }
}
