/*
 * Gives movies and series one common shape, so callers can sort or show them in one list and read
 * id, title, poster, rating and popularity without checking the source type. Each subclass copies
 * these values from its wrapped object once, when it is built.
 */
package com.brivetor.xtreamplayer.adapters

import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream

sealed class PlatformContentItem {
    abstract val id: Int
    abstract val title: String
    abstract val posterUrl: String?
    abstract val rating: Double?
    abstract val popularity: Double?
    abstract val isMovie: Boolean  // true = VodStream, false = SeriesInfo

    data class MovieItem(val movie: VodStream) : PlatformContentItem() {
        /**
         * A null stream id becomes 0, so every such item shares the same id.
         */
        override val id: Int = movie.streamId ?: 0
        override val title: String = movie.name ?: "Unknown"
        override val posterUrl: String? = movie.streamIcon
        override val rating: Double? = movie.tmdbRating
        override val popularity: Double? = movie.tmdbPopularity
        override val isMovie: Boolean = true
    }

    data class SeriesItem(val series: SeriesInfo) : PlatformContentItem() {
        override val id: Int = series.seriesId ?: 0
        override val title: String = series.name ?: "Unknown"
        override val posterUrl: String? = series.cover
        override val rating: Double? = series.tmdbRating
        override val popularity: Double? = series.tmdbPopularity
        override val isMovie: Boolean = false
    }
}
