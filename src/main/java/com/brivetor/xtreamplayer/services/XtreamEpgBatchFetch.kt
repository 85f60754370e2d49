/*
 * Fetches EPG listings for one batch of Xtream stream ids, launching one coroutine per id and
 * using the full or the short endpoint. A non-empty list is added to the caller's batchResults, a
 * null response increments brokenResponses, an empty list increments emptyResponses, and an
 * exception is only logged. Counter updates lock on the service, but additions to batchResults do
 * not, so the caller supplies a list that can take concurrent adds. fetch returns after every
 * request finishes.
 */
package com.brivetor.xtreamplayer.services

import android.util.Log
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.XtreamAPI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Xtream: fetch EPG per stream (short or full endpoint) and append non-empty lists to [batchResults].
 */
internal class XtreamEpgBatchFetch(
    private val batch: List<Int>,
    private val useFullEndpoint: Boolean,
    private val api: XtreamAPI,
    private val service: EpgPreloadService,
    private val batchResults: MutableList<Pair<Int, List<EpgListing>>>,
    private val providerName: String,
    private val brokenResponses: Ref.IntRef,
    private val emptyResponses: Ref.IntRef
) {
    suspend fun fetch() {
        coroutineScope {
            val futures = batch.map { streamId ->
                launch {
                    try {
                        val list = if (useFullEndpoint) api.getFullEpgForStreamSync(streamId) else api.getShortEpgForStreamSync(streamId, 20)
                        // A null result counts as a broken response, kept apart from a valid but
                        // empty list.
                        if (list != null) {
                            if (list.isNotEmpty()) batchResults.add(Pair(streamId, list))
                            else synchronized(service) { emptyResponses.element++ }
                        } else synchronized(service) { brokenResponses.element++ }
                    } catch (e: Exception) {
                        Log.w("EpgPreloadService", "Xtream EPG fetch($streamId) failed for $providerName: ${e.message}")
                    }
                }
            }
            // Every child is awaited here, so the caller sees complete results and counts once
            // fetch returns.
            futures.joinAll()
        }
    }
}
