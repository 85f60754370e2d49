/*
 * Orders SeriesInfo by tmdbPopularity, highest first, with a null popularity compared as 0.0.
 */
package com.brivetor.xtreamplayer.database

internal class SeriesByPopularityDescending : Comparator<com.brivetor.xtreamplayer.api.SeriesInfo> {
    override fun compare(a: com.brivetor.xtreamplayer.api.SeriesInfo, b: com.brivetor.xtreamplayer.api.SeriesInfo): Int = (b.tmdbPopularity ?: 0.0).compareTo(a.tmdbPopularity ?: 0.0)
}
