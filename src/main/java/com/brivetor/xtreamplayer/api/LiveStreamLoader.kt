/*
 * Loads the live channel list from the portal's itv get_ordered_list action and turns each
 * returned item into a LiveStream. It fetches the first page alone to learn total_items and the
 * page size. It then fetches any remaining pages concurrently on the IO dispatcher, with a
 * semaphore allowing eight at once, and all of them append to one synchronized list in completion
 * order.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.brivetor.xtreamplayer.CommonUtils

import java.util.Collections
import java.util.concurrent.Semaphore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Carga los canales en vivo en paralelo (paralelismo limitado a 8). */
internal suspend fun StalkerApi.loadLiveStreams(categoryId: String?): List<LiveStream>? {
    return try {
        val p = mutableMapOf("sortby" to "name", "p" to "1", "cnt" to "500")
        // An empty or "*" category sends no genre filter, so channels from every category are
        // requested.
        if (!categoryId.isNullOrEmpty() && categoryId != "*") p["genre"] = categoryId
        val resultJson = parseJsResponse(httpGet(buildUrl("itv", "get_ordered_list", p)))
        // A response missing js or data yields null rather than an empty list.
        val js = resultJson?.getAsJsonObject("js") ?: return null
        val data = js.getAsJsonArray("data") ?: return null
        // total_items may arrive as a number or a string; if it is absent or cannot be parsed it
        // becomes 0, which skips further pages.
        val totalItems = js.get("total_items")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.asString?.toIntOrNull() ?: 0
        val serverPerPage = js.get("max_page_items")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.asString?.toIntOrNull()
        // For example, with no max_page_items and 14 items on page one, perPage is 14; 500 is the
        // last fallback.
        val perPage = serverPerPage?.takeIf { it > 0 } ?: data.size().takeIf { it > 0 } ?: 500
        val all = Collections.synchronizedList(mutableListOf<LiveStream>())
        parseLiveData(all, data, categoryId)
        Log.d("StalkerApi", "getLiveStreams page1: ${data.size()} items, totalItems=$totalItems, perPage=$perPage")
        if (totalItems > all.size) {
            // Ceiling division: 1234 items at 500 per page gives 3 pages, so pages 2 and 3 are
            // fetched.
            val totalPages = (totalItems + perPage - 1) / perPage
            val pages = (2..totalPages).toList()
            val sem = Semaphore(8)
            coroutineScope {
                pages.map { page ->
                    async(Dispatchers.IO) {
                        sem.acquire()
                        try {
                            val pp = mutableMapOf("sortby" to "name", "p" to "$page", "cnt" to "500")
                            if (!categoryId.isNullOrEmpty() && categoryId != "*") pp["genre"] = categoryId
                            parseJsResponse(httpGet(buildUrl("itv", "get_ordered_list", pp)))?.getAsJsonObject("js")?.getAsJsonArray("data")?.let {
                                parseLiveData(all, it, categoryId)
                            }
                        } catch (e: Exception) {
                            // A failed page is logged and dropped, so the result can be partial.
                            Log.w("StalkerApi", "getLiveStreams page $page failed: ${e.message}")
                        } finally { sem.release() }
                    }
                }.awaitAll()
            }
        }
        Log.d("StalkerApi", "getLiveStreams: ${all.size} channels (totalItems=$totalItems)")
        all
    } catch (e: Exception) {
        CommonUtils.logError("getLiveStreams failed: ", e.message, "StalkerApi"); null
    }
}

/**
 * Skips items whose id has no integer after its last colon; for example, "x:42" gives 42. A given
 * categoryId overrides tv_genre_id, and tv_archive "1" maps to 1, otherwise 0.
 */
private fun parseLiveData(list: MutableList<LiveStream>, data: JsonArray, categoryId: String?) {
    for (item in data) {
        val obj = item.asJsonObject
        val streamId = obj.optString("id")?.substringAfterLast(':')?.toIntOrNull() ?: continue
        val cmd = obj.optString("cmd") ?: ""
        val num = obj.optString("number")?.toIntOrNull()
        list.add(LiveStream(
            num, obj.optString("name"), "live",
            streamId, obj.optString("logo"),
            streamId.toString(), null,
            categoryId ?: obj.optString("tv_genre_id"),
            cmd, if (obj.optString("tv_archive") == "1") 1 else 0, null,
            obj.optString("tv_archive_duration")?.toIntOrNull()
        ))
    }
}
