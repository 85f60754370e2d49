/*
 * Fetches movie or series details for the hero banner and reduces them to a HeroMeta. isMovie
 * picks the request, and both requests pass the fragment's countryCode. A result of an unexpected
 * type leaves every derived field null rather than failing. Sub-genre, runtime, cast and provider
 * logo all come from that single details object.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log

import com.brivetor.xtreamplayer.api.StreamingProviders
import com.brivetor.xtreamplayer.api.ViewellaApi

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun WhatToWatchFragment.loadHeroMetaDetails(
    isMovie: Boolean,
    tmdbId: Int,
    api: ViewellaApi,
): WhatToWatchFragment.HeroMeta = coroutineScope {
    val deferred = async {
        if (isMovie) {
            api.getMovie(tmdbId, countryCode = countryCode)
        } else {
            api.fetchSeries(tmdbId, countryCode = countryCode)
        }
    }
    val details = deferred.await()
    val flatrate = if (isMovie) (details as? ViewellaApi.CachedMovie)?.flatrateProviders
                   else (details as? ViewellaApi.CachedSeries)?.flatrateProviders
    // Only the first flatrate provider counts: its wide logo is preferred, else its TMDB logo path
    // gets the w92 image base prefixed.
    val wideLogo = flatrate?.firstOrNull()?.let { provider ->
        StreamingProviders.getWideLogoUrl(provider.id)
            ?: provider.logo?.let { "https://image.tmdb.org/t/p/w92$it" }
    }
    if (isMovie) {
        val movie = details as? ViewellaApi.CachedMovie
        Log.d("WTW_Hero", "Movie $tmdbId (${movie?.title}): subGenre=${movie?.subGenre}, runtime=${movie?.runtime}, cast=${movie?.castMembers?.size}, providerLogo=$wideLogo")
        WhatToWatchFragment.HeroMeta(
            subGenre = movie?.subGenre,
            runtimeMins = movie?.runtime,
            cast = movie?.castMembers?.take(3)?.joinToString(", ") { it.name },
            providerLogoUrl = wideLogo,
        )
    } else {
        val series = details as? ViewellaApi.CachedSeries
        Log.d("WTW_Hero", "Series $tmdbId (${series?.name}): subGenre=${series?.subGenre}, episodeRunTime=${series?.episodeRunTime}, cast=${series?.castMembers?.size}, providerLogo=$wideLogo")
        WhatToWatchFragment.HeroMeta(
            subGenre = series?.subGenre,
            runtimeMins = series?.episodeRunTime?.firstOrNull(),
            cast = series?.castMembers?.take(3)?.joinToString(", ") { it.name },
            providerLogoUrl = wideLogo,
        )
    }
}
