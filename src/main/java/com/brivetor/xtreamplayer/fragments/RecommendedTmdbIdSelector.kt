/*
 * Reads the TMDB id from a recommendation item, giving null when it has none.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object RecommendedTmdbIdSelector : (ViewellaApi.RecommendationItem) -> Int? { override fun invoke(it: ViewellaApi.RecommendationItem) = it.tmdbId }
