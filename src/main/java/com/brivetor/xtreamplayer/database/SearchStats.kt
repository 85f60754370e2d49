/*
 * Counts of movie, series and cast hits; cast defaults to zero.
 */
package com.brivetor.xtreamplayer.database

data class SearchStats(
    val movieCount: Int,
    val seriesCount: Int,
    val castCount: Int = 0
)
