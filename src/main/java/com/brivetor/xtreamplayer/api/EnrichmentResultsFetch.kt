/*
 * Pages through the results of one enrichment job, filtered by status, and collects every item
 * from the start offset onward into a single list. Pages are requested one after another until the
 * server reports no more items or a page comes back empty or failed.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

internal class EnrichmentResultsFetch(
    private val startOffset: Int,
    private val api: ViewellaApi,
    private val jobId: String,
    private val status: String
) {
    suspend operator fun invoke(): List<ViewellaApi.EnrichmentResultItem> {
        val allItems = mutableListOf<ViewellaApi.EnrichmentResultItem>()
        var currentOffset = startOffset
        // This is the page size, and each call advances the offset by this amount.
        val limit = 5000

        while (true) {
            val response = api.fetchEnrichmentResults(
                null,
                jobId,
                status,
                currentOffset,
                limit
            )
            // A null, unsuccessful or empty page ends the loop. Items already gathered are kept
            // and returned.
            if (response == null || !response.success || response.items.isNullOrEmpty()) break
            allItems.addAll(response.items)
            Log.d("ViewellaApi", "fetchEnrichmentResultsFrom: got ${response.items.size} at offset=$currentOffset, total=${allItems.size}")
            // hasMore is nullable. Only an explicit true asks for another page.
            if (response.hasMore != true) break
            // The offset grows by the limit, not by the items received. Starting at 0, the pages
            // requested are 0, 5000, 10000 and so on.
            currentOffset += limit
        }

        Log.d("ViewellaApi", "fetchEnrichmentResultsFrom: fetched ${allItems.size} items from offset=$startOffset")
        return allItems
    }
}
