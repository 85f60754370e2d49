/*
 * Maps a recommendation item to its tmdbId, which may be null.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private val ServerRecommendedSeriesTmdbIdMapper: (ViewellaApi.RecommendationItem) -> Int? = { it.tmdbId }
