/*
 * Puts guide programs, movies and series under one sealed type, so a when over SearchResult must
 * handle all three. Channel name and icon may be null, and hasArchive defaults to false.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.EpgProgramEntity

/**
 * Sealed class for typed search results.
 */
sealed class SearchResult {
    data class TvGuideResult(val program: EpgProgramEntity, val channelName: String?, val channelIcon: String?, val hasArchive: Boolean = false) : SearchResult()
    data class MovieResult(val movie: VodStream) : SearchResult()
    data class SeriesResult(val series: SeriesInfo) : SearchResult()
}
