/*
 * Pairs the movie and series lists returned together by one search.
 */
package com.brivetor.xtreamplayer.database

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream

data class SearchResults(
    val movies: List<VodStream>,
    val series: List<SeriesInfo>
)
