/*
 * Fetches a movie for tmdbId through viewellaApi; the result may be null.
 */
package com.brivetor.xtreamplayer

private suspend fun HeroCarouselActivity.cachedMovie(tmdbId: Int): com.brivetor.xtreamplayer.api.ViewellaApi.CachedMovie? =
    viewellaApi.getMovie(tmdbId)
