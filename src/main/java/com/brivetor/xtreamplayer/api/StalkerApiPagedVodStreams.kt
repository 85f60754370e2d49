/*
 * Fetches a VOD list from the portal's get_ordered_list endpoint page by page and merges the
 * parsed movies into one list deduplicated by streamId. Page 1 is fetched first, and its
 * total_items and max_page_items decide the next step. Either the later pages are probed one at a
 * time until a stop condition, or they are requested concurrently up to a computed page count.
 * Every page's data array goes through parseVodData, which appends to one shared synchronized
 * list. A failure on page 1 yields null, while a failing later page request is logged and ends or
 * skips that page.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.JsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.Semaphore

/**
 * Caps page numbers in both branches, so one call requests at most 80 pages including page 1.
 */
private const val MAX_VOD_PAGES = 80

/**
 * Fetches VOD streams from Stalker Middleware.
 *
 * Uses get_ordered_list with sortby=name.
 * When 'total_items' is known and not yet reached, the remaining pages are fetched in parallel;
 * otherwise pages are probed one by one.
 */
internal suspend fun StalkerApi.getVodStreams(categoryId: String?): List<VodStream>? = withContext(Dispatchers.IO) {
    try {
        val baseParams = mapOf("sortby" to "name", "p" to "1", "cnt" to "500")
        val params = baseParams.toMutableMap()
        // Null, empty or "*" means no category filter is sent.
        if (!categoryId.isNullOrEmpty() && categoryId != "*") {
            params["category"] = categoryId
        }

        val url = buildUrl("vod", "get_ordered_list", params)
        val raw = httpGet(url)
        val json = parseJsResponse(raw) ?: return@withContext null

        val jsObj = json.getAsJsonObject("js") ?: return@withContext null
        val data = jsObj.getAsJsonArray("data") ?: return@withContext null

        // A missing or non-numeric total_items becomes 0, which always selects the sequential
        // probe below.
        val totalItems = jsObj.get("total_items")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0
        val maxPageItems = jsObj.get("max_page_items")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()
        // An empty first page falls back to 500; pageSize is also the short-page threshold in the
        // probe loop.
        val pageSize = data.size().takeIf { it > 0 } ?: 500
        // Prefers the server's max_page_items; a missing or zero value uses the page-1 item count
        // instead.
        val reportedPageSize = (maxPageItems ?: pageSize).takeIf { it > 0 } ?: pageSize

        // Synchronized because parallel coroutines append to it; their per-element adds can
        // interleave entries from pages finishing together.
        val allMovies = Collections.synchronizedList(mutableListOf<VodStream>())
        parseVodData(allMovies, data, categoryId)

        Log.d("StalkerApi", "getVodStreams page1: ${data.size()} items, totalItems=$totalItems, perPage=$reportedPageSize")

        // Example: totalItems=30 with 30 items parsed from page 1 still probes page 2
        // sequentially.
        if (reportedPageSize <= 0 || allMovies.size >= totalItems) {
            // No usable total; probe pages sequentially until empty, nothing new or a short page
            for (page in 2..MAX_VOD_PAGES) {
                val pp = mapOf("sortby" to "name", "p" to page.toString(), "cnt" to "500").toMutableMap()
                if (!categoryId.isNullOrEmpty() && categoryId != "*") {
                    pp["category"] = categoryId
                }
                val pRaw = try { httpGet(buildUrl("vod", "get_ordered_list", pp)) } catch (e: Exception) {
                    Log.w("StalkerApi", "getVodStreams probe page $page failed: ${e.message}")
                    break
                }
                val pJs = parseJsResponse(pRaw) ?: break
                val pData = pJs.getAsJsonObject("js")?.getAsJsonArray("data") ?: break
                if (pData.size() == 0) break
                val before = allMovies.size
                parseVodData(allMovies, pData, categoryId)
                // Stops when no element on this page had a usable numeric id; duplicates still
                // count here because deduplication happens only at the end.
                if (allMovies.size - before <= 0) break
                // A page shorter than page 1 is treated as the last; e.g. 14 items on page 1 and 9
                // on this page ends the loop.
                if (pData.size() < pageSize) break
            }
        } else {
            // Ceiling division in Long: totalItems=100, perPage=14 gives (100+13)/14=8, so pages
            // 2..8 are requested.
            val totalPages = ((totalItems.toLong() + reportedPageSize - 1) / reportedPageSize)
                .coerceAtMost(MAX_VOD_PAGES.toLong()).toInt()
            // When totalPages is 1 the range is empty and no further request is made.
            val pageRange = (2..totalPages).toList()
            // At most 8 page requests at a time
            val semaphore = Semaphore(8)

            coroutineScope {
                pageRange.map { page ->
                    async {
                        // This blocks the IO thread until a permit frees; the finally releases it
                        // even on throw or an early return@async.
                        semaphore.acquire()
                        try {
                            val pp = mapOf("sortby" to "name", "p" to page.toString(), "cnt" to "500").toMutableMap()
                            if (!categoryId.isNullOrEmpty() && categoryId != "*") {
                                pp["category"] = categoryId
                            }
                            val pRaw = httpGet(buildUrl("vod", "get_ordered_list", pp))
                            // A page without a parsable response or data array is dropped, leaving
                            // its items out of the result.
                            val pJs = parseJsResponse(pRaw) ?: return@async
                            val pData = pJs.getAsJsonObject("js")?.getAsJsonArray("data") ?: return@async
                            parseVodData(allMovies, pData, categoryId)
                        } catch (e: Exception) {
                            Log.w("StalkerApi", "getVodStreams page $page failed: ${e.message}")
                        } finally {
                            semaphore.release()
                        }
                    }
                }.awaitAll()
            }
        }

        // Deduplicate by stream ID
        val seenIds = mutableSetOf<Any?>()
        // Keeps the first entry per streamId in list order, which in the parallel branch follows
        // completion order.
        val uniqueMovies = allMovies.filter { seenIds.add(it.streamId) }
        Log.d("StalkerApi", "getVodStreams: ${uniqueMovies.size} movies (raw=${allMovies.size}, totalItems=$totalItems, perPage=$reportedPageSize)")
        uniqueMovies
    } catch (e: Exception) {
        Log.e("StalkerApi", "getVodStreams failed: " + e.message)
        null
    }
}

/**
 * Appends one VodStream per data element with a parsable id, in array order.
 */
internal fun StalkerApi.parseVodData(out: MutableList<VodStream>, data: JsonArray, categoryId: String?) {
    for (el in data) {
        // A non-object element throws here, aborting this call and reaching the caller's exception
        // handler.
        val obj = el.asJsonObject
        // Use the numeric part after the last ':' of the id
        val idStr = obj.get("id")?.asString ?: continue
        // Example: "12:345" gives 345, "678" gives 678, and "a:b" is skipped.
        val numId = idStr.substringAfterLast(':').toIntOrNull() ?: continue
        // A missing cmd becomes empty but is still passed to extractExtension and stored as
        // directSource.
        val cmd = obj.get("cmd")?.asString ?: ""
        val name = obj.get("name")?.takeIf { !it.isJsonNull }?.asString
        val cover = obj.get("screenshot_uri")?.takeIf { !it.isJsonNull }?.asString
        val rating = obj.get("rating_imdb")?.takeIf { !it.isJsonNull }?.asString
        val added = obj.get("added")?.takeIf { !it.isJsonNull }?.asString
        // A given categoryId other than "*" overrides the item's own category_id.
        val catId = categoryId?.takeIf { it != "*" } ?: obj.get("category_id")?.takeIf { !it.isJsonNull }?.asString
        val ext = extractExtension(cmd)

        out.add(
            VodStream(
                num = null,
                name = name,
                streamType = "movie",
                streamId = numId,
                streamIcon = cover,
                rating = rating,
                added = added,
                categoryId = catId,
                containerExtension = ext,
                synopsis = null,
                directSource = cmd,
            )
        )
    }
}
