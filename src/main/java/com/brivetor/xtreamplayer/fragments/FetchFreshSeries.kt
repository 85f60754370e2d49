/*
 * Fetches series carousel rows for the given sub-genres; any thrown error becomes null, so failure
 * differs from an empty result.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun fetchFreshSeries(seriesSubGenres: List<String>): List<ViewellaApi.SeriesCarouselRow>? =
    try {
        ViewellaApi.getInstance().fetchSeriesCarousels(seriesSubGenres, 12)
    } catch (_: Throwable) {
        // loadCarouselCache treats this null as failure and leaves the memory cache untouched.
        null
    }
