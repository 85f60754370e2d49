package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

// Content type match ignores case
internal object RecommendedMovieFilter : (ViewellaApi.RecommendationItem) -> Boolean { override fun invoke(it: ViewellaApi.RecommendationItem) = it.contentType.equals("movie", ignoreCase = true) }
