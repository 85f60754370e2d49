/*
 * Fills the provider carousel. It reads the active profile's country on the IO dispatcher, then
 * fetches the available providers for that country. It passes them to the genre adapter with a
 * click handler that navigates to the chosen platform.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log

import com.brivetor.xtreamplayer.data.ProfileRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MoviesFragment.loadProviderCarousel() {
        try {
            val countryCode = withContext(Dispatchers.IO) {
                // Uses GB when there is no active profile or it has no country code.
                ProfileRepository.getActiveProfile()?.countryCode ?: "GB"
            }
            val providers = withContext(Dispatchers.IO) {
                viewellaApi.getAvailableProviders(countryCode)
            }
            // Stops if the fragment was detached during the suspensions or no providers came back,
            // leaving hasLoadedProviders unset.
            if (!isAdded || providers.isEmpty()) return
            hasLoadedProviders = true
            genreAdapter.setProviderCarouselItems(providers) { navigateToStreamingPlatform(it) }
        } catch (e: Exception) {
            Log.d("MoviesFragment", "Provider carousel load failed: " + e.message)
        }
    }
