/*
 * Requests movie carousel rows from the ViewellaApi singleton for the fragment's provider and the
 * given country.
 */
package com.brivetor.xtreamplayer.fragments

import kotlinx.coroutines.CoroutineScope

import com.brivetor.xtreamplayer.api.ViewellaApi

/** Fetches the provider's movie carousel rows. */
internal class MovieRowsLoader(private val fragment: StreamingPlatformFragment, private val country: String) {
        /**
         * providerId is read from the fragment each time this runs, and the API result is returned
         * as is.
         */
        suspend operator fun invoke(scope: CoroutineScope) =
            ViewellaApi.getInstance().fetchProviderMovieCarousels(fragment.providerId, country)
    }
