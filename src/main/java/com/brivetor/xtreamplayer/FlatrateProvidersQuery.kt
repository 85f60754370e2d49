/*
 * Fetches flatrate providers for the activity's tmdbId in the given user country.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

internal suspend fun MovieDetailsActivity.loadFlatrateProviders(userCountry: String) =
    ViewellaApi.getInstance().getMovieFlatrateProviders(this@loadFlatrateProviders.tmdbId, userCountry)
