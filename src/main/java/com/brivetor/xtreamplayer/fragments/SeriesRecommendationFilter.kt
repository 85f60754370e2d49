package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi
import z8.s_2

/**
 * The filter result is s_2.r applied to the item's contentType and "series".
 */
internal class SeriesRecommendationFilter : Function1<ViewellaApi.RecommendationItem, Boolean> {
    override fun invoke(item: ViewellaApi.RecommendationItem): Boolean =
        s_2.r(
            item.contentType,
            "series"
        )
}
