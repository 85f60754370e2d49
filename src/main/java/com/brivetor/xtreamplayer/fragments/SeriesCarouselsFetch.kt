package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

/**
 * Holds one sub-genre list, so every invoke requests carousels for those genres.
 */
internal class SeriesCarouselsFetch(
    private val seriesSubGenres: List<String>
) {
    // Any failure while fetching yields an empty carousel list.
    suspend operator fun invoke() =
        runCatching { ViewellaApi.getInstance().fetchSeriesCarousels(seriesSubGenres, 12) }
            .getOrElse { emptyList() }
}
