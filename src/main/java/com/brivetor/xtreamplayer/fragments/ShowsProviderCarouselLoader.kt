/*
 * Loads streaming providers for the active profile's country and shows them as a carousel in the
 * genre adapter, each item opening that provider's platform screen. The profile lookup and the
 * provider request both run on the IO dispatcher. The fragment's state is touched only after
 * checking it is still added.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProviderCarouselLoader(
    private val fragment: ShowsFragment
    ) {
suspend fun invoke() {
        try {
            val countryCode = withContext(Dispatchers.IO) {
                // With no active profile or no country code, the lookup falls back to "GB".
                ProfileRepository.activeProfile?.countryCode ?: "GB"
            }
            val providers = withContext(Dispatchers.IO) {
                fragment.viewellaApi.getAvailableProviders(countryCode)
            }
            // The fragment may have been detached while waiting; leave its state alone then.
            if (!fragment.isAdded) return
            // An empty list leaves hasLoadedProviders and the carousel unchanged.
            if (providers.isNotEmpty()) {
                fragment.hasLoadedProviders = true
                fragment.genreAdapter.setProviderCarouselItems(providers) { provider ->
                    fragment.navigateToStreamingPlatform(provider)
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so the carousel stays as it was.
            CommonUtils.logError("Provider carousel load failed: ", e.message, "ShowsFragment")
        }
    }
}
