/*
 * Runs a prepared fast lookup request on the enrichment client and parses the JSON reply, which
 * reports how many items were cached and how many still need enrichment. The caller builds the
 * request.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import okhttp3.Request

internal class FastBulkLookup(
    private val api: ViewellaApi,
    private val request: Request
) {
    /**
     * Network exceptions are not caught here and pass to the caller. Status codes 500, 502 and 503
     * are thrown on purpose.
     */
    @Throws(Exception::class)
    suspend operator fun invoke(): ViewellaApi.FastLookupResponse? {
        // This call uses enrichmentClient rather than the general client used by the other
        // fetches.
        val response = api.enrichmentClient.newCall(request).execute()
        val body = response.body?.string()

        if (body != null && response.isSuccessful) {
            val result = api.gson.fromJson(body, ViewellaApi.FastLookupResponse::class.java)
            val cached = result.cached
            val uncached = result.uncached
            val elapsedMs = result.elapsedMs
            Log.d("ViewellaApi", "Fast lookup: $cached cached, $uncached need enrichment ($elapsedMs" + "ms)")
            return result
        }

        val code = response.code
        Log.e("ViewellaApi", "Fast lookup failed: $code")

        // Only 500, 502 and 503 become exceptions. Any other failure, or a missing body, returns
        // null.
        if (code in listOf(500, 502, 503)) {
            throw Exception("Server error $code")
        }

        return null
    }
}
