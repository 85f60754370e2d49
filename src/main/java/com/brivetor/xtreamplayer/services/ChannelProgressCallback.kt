/*
 * Writes one provider's channel-parsing progress into preferences as a percentage and a status
 * line.
 */
package com.brivetor.xtreamplayer.services

import android.content.SharedPreferences

internal class ChannelProgressCallback(
    private val baseProgress: Int,
    private val providersToLoad: List<ProviderInfo>,
    private val prefs: SharedPreferences,
    private val provider: ProviderInfo
) : (Int, Int) -> Unit {

    /**
     * A zero total counts as one. For example, base 0, two providers and 50 of 100 gives 0 + 10 +
     * 20/2 = 20.
     */
    override fun invoke(processed: Int, total: Int) {
        // Channel parsing adds up to 40 points, shared among the providers
        val channelProgress = baseProgress + (20 / providersToLoad.size) +
                (processed * 40 / total.coerceAtLeast(1)) / providersToLoad.size
        // With several providers the status names this one.
        prefs.edit()
            .putInt("epg_progress", channelProgress)
            .putString("epg_status",
                if (providersToLoad.size > 1)
                    "${provider.name}: channels ($processed/$total)"
                else
                    "Processing channels... ($processed/$total)")
            .apply()
    }
}
