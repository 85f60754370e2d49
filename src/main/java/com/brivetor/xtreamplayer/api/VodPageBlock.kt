/*
 * Fetches one page of the VOD get_ordered_list for a category and appends the parsed streams to a
 * list shared with other page fetches.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import java.util.concurrent.Semaphore

// Fetches one VOD page; the semaphore limits how many pages load at once
internal suspend fun StalkerApi.vodPageBlock(semaphore: Semaphore, page: Int, categoryId: String?, allStreams: MutableList<VodStream>) {
        semaphore.acquire()
        try {
            val params = mutableMapOf("sortby" to "name", "p" to page.toString(), "cnt" to "500")
            if (!categoryId.isNullOrEmpty() && categoryId != "*") params["category"] = categoryId
            val resp = httpGet(buildUrl("vod", "get_ordered_list", params))
            val data = parseJsResponse(resp)?.getAsJsonObject("js")?.getAsJsonArray("data")
            // allStreams is appended to from several IO threads at once, so it must tolerate
            // concurrent adds.
            if (data != null) parseVodData(allStreams, data, categoryId)
        } catch (e: Exception) { Log.w("StalkerApi", "getVodStreams page $page failed: ${e.message}") }
        finally { semaphore.release() }
}
