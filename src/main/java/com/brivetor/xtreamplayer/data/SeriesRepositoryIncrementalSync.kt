package com.brivetor.xtreamplayer.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Syncs from the provider, then clears the background flag
 * and notifies listeners on the main thread
 */
internal suspend fun incrementalSyncFromProvider(context: Context) {
    try {
        ProviderSyncManager.syncFromProvider(context, force = true) { _, _ -> }
    } finally {
        // This runs even when the sync throws, so the flag cannot stay set and listeners still
        // hear back.
        SeriesRepository.isBackgroundProcessing.set(false)
        withContext(NonCancellable + Dispatchers.Main) {
            SeriesRepository.notifyLoadComplete()
        }
    }
}
