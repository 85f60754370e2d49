/*
 * Turns a (data, error) stream callback into a completed deferred list and logs any error against
 * the provider's name.
 */
package com.brivetor.xtreamplayer.services

import android.util.Log
import com.brivetor.xtreamplayer.api.LiveStream
import kotlinx.coroutines.CompletableDeferred

internal class StreamsCallback(
    private val provider: ProviderInfo,
    private val streamsDeferred: CompletableDeferred<List<LiveStream>>
) : (List<LiveStream>?, String?) -> Unit {

    override fun invoke(data: List<LiveStream>?, error: String?) {
        if (error != null) {
            Log.w("EpgPreloadService", "Streams error from ${provider.name}: $error")
        }
        // The deferred is completed even on error, with an empty list when data is null.
        val safeData = data ?: emptyList()
        streamsDeferred.complete(safeData)
    }
}
