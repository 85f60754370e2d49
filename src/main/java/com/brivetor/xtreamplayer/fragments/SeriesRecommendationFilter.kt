package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

/**
 * The filter result is whether the item's contentType equals "series".
 */
internal class SeriesRecommendationFilter : Function1<ViewellaApi.RecommendationItem, Boolean> {
    override fun invoke(item: ViewellaApi.RecommendationItem): Boolean =
        item.contentType.equals(
            "series"
        )
}
