/*
 * Maps a recommendation item to its tmdbId, which may be null.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal class RecommendationTmdbIdMapper : Function1<ViewellaApi.RecommendationItem, Int?> {
    override fun invoke(item: ViewellaApi.RecommendationItem): Int? = item.tmdbId
}
