package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

/**
 * Fetches movie or series details for [tmdbId] in the fragment's country.
 */
internal suspend fun detailsDeferred(
    isMovie: Boolean,
    api: ViewellaApi,
    tmdbId: Int,
    fragment: WhatToWatchFragment
) =
    if (isMovie) api.getMovie(tmdbId, countryCode = fragment.countryCode)
    else         api.fetchSeries(tmdbId, countryCode = fragment.countryCode)
