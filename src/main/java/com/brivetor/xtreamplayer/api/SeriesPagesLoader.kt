/*
 * Fetches the given series list pages concurrently on the IO dispatcher, each page waiting on the
 * caller's semaphore, and parses each page's data into the caller's list, which concurrent appends
 * must be able to reach safely. It suspends until every page finishes; a failed page is logged and
 * skipped.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import java.util.concurrent.Semaphore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Carga páginas remanentes de series en paralelo. */
internal suspend fun StalkerApi.loadSeriesPages(
    remainingPages: List<Int>,
    sem: Semaphore,
    categoryId: String?,
    allSeries: MutableList<SeriesInfo>
) = coroutineScope {
    remainingPages.map { page ->
        async(Dispatchers.IO) {
            sem.acquire()
            try {
                val pp = mutableMapOf("sortby" to "name", "p" to "$page", "cnt" to "500")
                // The filter key here is "category", not "genre"; an empty or "*" category applies
                // no filter.
                if (!categoryId.isNullOrEmpty() && categoryId != "*") pp["category"] = categoryId
                parseJsResponse(httpGet(buildUrl("series", "get_ordered_list", pp)))?.getAsJsonObject("js")?.getAsJsonArray("data")?.let {
                    parseSeriesData(allSeries, it, categoryId)
                }
            } catch (e: Exception) {
                Log.w("StalkerApi", "getSeries page $page failed: ${e.message}")
            } finally { sem.release() }
        }
    }.awaitAll()
}
