/*
 * Loads every series in a category from the portal's series get_ordered_list endpoint and returns
 * them deduplicated by series id, or null if the first page fails. The first page is parsed for
 * total_items and max_page_items. If the reported total exceeds what page one returned, the
 * remaining pages are fetched concurrently with at most eight requests in flight. Otherwise pages
 * are probed one at a time until an empty or short page. Each page's JSON array goes through
 * parseSeriesData, which appends SeriesInfo entries to one synchronized list shared by all
 * fetches.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.brivetor.xtreamplayer.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.Collections
import java.util.concurrent.Semaphore

/**
 * Returns null both for a missing key and for a JSON null value, so callers can chain fallbacks
 * with ?:.
 */
internal fun JsonObject.optString(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

internal fun parseSeriesData(list: MutableList<SeriesInfo>, array: JsonArray, categoryId: String?) {
    for (el in array) {
        val obj = el.asJsonObject
        val rawId = obj.optString("id") ?: continue
        // Keeps only the text after the first colon, or the whole string when there is none;
        // "12:345" and "345" both give 345, and a non-numeric id skips the entry.
        val id = rawId.substringAfter(':', rawId).toIntOrNull() ?: continue
        // Cover falls back from screenshot_uri to cover to pic, and a caller-given categoryId
        // overrides the entry's own category_id.
        list.add(
            SeriesInfo(
                name = obj.optString("name"),
                seriesId = id,
                cover = (obj.optString("screenshot_uri")
                    ?: obj.optString("cover")
                    ?: obj.optString("pic")),
                plot = obj.optString("description"),
                genre = (obj.optString("genre_str") ?: obj.optString("genre")),
                releaseDate = obj.optString("year"),
                lastModified = obj.optString("last_modified"),
                rating = obj.optString("rating_imdb"),
                categoryId = categoryId ?: obj.optString("category_id")
            )
        )
    }
}

suspend fun StalkerApi.getSeriesBlock(categoryId: String?): List<SeriesInfo>? {
    return try {
        // Series use the 'category' param (same as getVodStreams)
        val params = mutableMapOf("sortby" to "name", "p" to "1", "cnt" to "500")
        // An empty or "*" category sends no filter, so the whole series catalogue is requested.
        if (!categoryId.isNullOrEmpty() && categoryId != "*") params["category"] = categoryId
        val resp = httpGet(buildUrl("series", "get_ordered_list", params))

        // First page: get totalItems and data
        val js = parseJsResponse(resp)?.getAsJsonObject("js") ?: return null
        val data1 = js.getAsJsonArray("data") ?: return null
        // total_items may arrive as a number or a string; anything unparsable becomes 0, which
        // leads to the probing branch below.
        val totalItems = js.get("total_items")?.let { if (it.isJsonPrimitive) it.asJsonPrimitive.asString.toIntOrNull() ?: 0 else 0 } ?: 0
        val maxPageItems = js.get("max_page_items")?.let { if (it.isJsonPrimitive) it.asJsonPrimitive.asString.toIntOrNull() else null }
        val pageSize = data1.size().takeIf { it > 0 } ?: 500
        // pageSize is page one's real size, or 500 when that page was empty; max_page_items wins
        // when positive, e.g. 14 per page.
        val maxPerPage = (maxPageItems ?: pageSize).takeIf { it > 0 } ?: pageSize

        // Synchronized because the concurrent page tasks below append to it from IO threads.
        val allItems = Collections.synchronizedList(mutableListOf<SeriesInfo>())
        parseSeriesData(allItems, data1, categoryId)
        Log.d("StalkerApi", "getSeries page1: ${data1.size()} items, totalItems=$totalItems, perPage=$maxPerPage")

        if (totalItems <= allItems.size) {
            // Total unknown or already reached — probe up to page 60 until an empty page
            var probe = 2
            while (probe <= 60) {
                val pp = mutableMapOf("sortby" to "name", "p" to probe.toString(), "cnt" to "500")
                if (!categoryId.isNullOrEmpty() && categoryId != "*") pp["category"] = categoryId
                // A failed probe ends probing but keeps everything gathered so far.
                val resp = try { httpGet(buildUrl("series", "get_ordered_list", pp)) } catch (e: Exception) { Log.w("StalkerApi", "getSeries probe page $probe failed: ${e.message}"); break; }
                val arr = parseJsResponse(resp)?.getAsJsonObject("js")?.getAsJsonArray("data")
                if (arr == null || arr.size() == 0) break
                val prevSize = allItems.size; parseSeriesData(allItems, arr, categoryId)
                // Stop when the page added nothing or was shorter than the first page
                if (allItems.size - prevSize <= 0) break
                if (arr.size() < pageSize) break
                probe++
            }
        } else {
            // Ceiling division, e.g. 1234 items at 500 per page gives 3 pages, so pages 2 and 3
            // are fetched; a total of 1 makes an empty range.
            val totalPages = ((totalItems + maxPerPage - 1) / maxPerPage)
            val remainingPages = (2..totalPages).toList()
            // A java.util.concurrent Semaphore blocks the IO thread while waiting rather than
            // suspending; it caps in-flight requests at eight.
            val sem = Semaphore(8)
            coroutineScope {
                remainingPages.map { page -> async(Dispatchers.IO) { sem.acquire(); try {
                    val rp = mutableMapOf("sortby" to "name", "p" to page.toString(), "cnt" to "500")
                    if (!categoryId.isNullOrEmpty() && categoryId != "*") rp["category"] = categoryId
                    val r = httpGet(buildUrl("series", "get_ordered_list", rp))
                    val arr = parseJsResponse(r)?.getAsJsonObject("js")?.getAsJsonArray("data")
                    if (arr != null) parseSeriesData(allItems, arr, categoryId)
                } catch (e: Exception) { Log.w("StalkerApi", "getSeries page $page failed: ${e.message}") } finally { sem.release() } } }.awaitAll()
            }
        }

        // Deduplicate by seriesId
        val seen = HashSet<Any?>()
        // Pages append in completion order, so the first-seen copy of each id kept here need not
        // follow page order.
        val result = allItems.filter { seen.add(it.seriesId) }
        Log.d("StalkerApi", "getSeries: ${result.size} series (raw=${allItems.size}, totalItems=$totalItems, perPage=$maxPerPage)")
        result
    } catch (e: Exception) {
        CommonUtils.logError("getSeries failed: ", e.message, "StalkerApi")
        // Null signals failure, as distinct from an empty list for a category with no series.
        null
    }
}
