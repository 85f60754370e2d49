/*
 * Holds a series id paired with a cachedAt time value.
 */
package com.brivetor.xtreamplayer.database

data class SeriesEpisodeCacheInfo(
    val seriesId: Int,
    val cachedAt: Long
)
