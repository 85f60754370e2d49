/*
 * Picks a recommendation item's TMDB id, which can be null.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal val RecommendationTmdbIdSelector: (ViewellaApi.RecommendationItem) -> Int? = { it.tmdbId }
