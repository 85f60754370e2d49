/*
 * Runs a forced provider sync and releases the repository's background-processing flag once the
 * sync ends, whether it succeeds or fails.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun MovieRepository.incrementalSync(context: Context) {
        try {
            // The callback clears the flag and then posts notifyLoadComplete on the main thread,
            // so listeners see the flag already false.
            ProviderSyncManager.syncFromProvider(
                context,
                force = true
            ) { success, error ->
                if (!success) {
                    CommonUtils.logError("Provider sync failed: ", error, "MovieRepository")
                }
                isBackgroundProcessing.set(false)
                CoroutineScope(Dispatchers.Main).launch {
                    notifyLoadComplete()
                }
            }
        } catch (e: Exception) {
            Log.e("MovieRepository", "Incremental sync error: ${e.message}")
            // When the sync throws, the flag is cleared here but notifyLoadComplete is not called.
            isBackgroundProcessing.set(false)
        }
    }
