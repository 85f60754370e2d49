/*
 * Logs that Live TV loading on the loading screen has finished: it emits optional trace events for
 * the fallback and raw multi-playlist cases, then a debug log and a summary trace, and finally
 * marks Live TV done.
 */
package com.brivetor.xtreamplayer

import android.util.Log

internal suspend fun LoadingActivity.liveTvReadyLogging(
    fallbackReady: Boolean,
    source: String,
    elapsedMs: Long,
    rawMultiPlaylistReady: Boolean,
    enabledProviderCount: Int,
    loadedProviderCount: Int,
    providerChannelCount: Int,
    epgCount: Int,
    availableCanonicalChannels: Int,
    epgLoading: Boolean,
    ) {
        // This case means channels are available but the EPG is still empty after elapsedMs.
        if (fallbackReady) {
            traceEvent("Live TV fallback ready ($source): channels available, epg still empty after ${elapsedMs}ms")
        }
        if (rawMultiPlaylistReady) {
            traceEvent(
                "Live TV raw multi-playlist ready ($source): enabled=$enabledProviderCount loaded=$loadedProviderCount channels=$providerChannelCount",
            )
            // Only the raw multi-playlist case sets vodBootstrapDone; otherwise its value stays
            // unchanged.
            vodBootstrapDone = true
        }
        Log.d(
            "LoadingActivity",
            "Live TV ready from $source: epg=$epgCount, canonical=$availableCanonicalChannels, provider=$providerChannelCount, loading=$epgLoading",
        )
        traceEvent("Live TV ready ($source): epg=$epgCount, canonical=$availableCanonicalChannels, provider=$providerChannelCount, loading=$epgLoading")
        // This runs last on every call, whatever the flags, after all logging.
        markLiveTvDone()
    }
