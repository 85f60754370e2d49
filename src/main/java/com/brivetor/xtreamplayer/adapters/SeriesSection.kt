/*
 * Pairs a genre name with the series listed under it.
 */
package com.brivetor.xtreamplayer.adapters

import com.brivetor.xtreamplayer.api.SeriesInfo

data class SeriesSection(
    val genre: String,
    val series: List<SeriesInfo>
)
