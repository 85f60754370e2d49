/*
 * Predicate that accepts recommendation items whose contentType is "series" in any letter case.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal val ServerRecommendedSeriesFilter: (ViewellaApi.RecommendationItem) -> Boolean =
    { it.contentType.equals("series", ignoreCase = true) }
