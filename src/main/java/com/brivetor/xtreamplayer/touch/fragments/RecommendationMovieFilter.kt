/*
 * Keeps only recommendation items whose content type is "movie" in any letter case, such as
 * "Movie" or "MOVIE".
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal val RecommendationMovieFilter: (ViewellaApi.RecommendationItem) -> Boolean = { it.contentType.equals("movie", ignoreCase = true) }
