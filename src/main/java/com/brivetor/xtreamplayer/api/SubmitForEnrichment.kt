package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.Request

/** Execute an enrichment submit request and parse the response. */
suspend fun ViewellaApi.submitForEnrichment(request: Request): ViewellaApi.EnrichmentSubmitResponse? {
        // This blocks the calling thread. Network exceptions are not caught here and reach the
        // caller.
        val response = enrichmentClient.newCall(request).execute()

        // The body is read fully once here and reused for both the error log and parsing.
        val result = response.body?.string()
        if (result == null) {
                Log.e("ViewellaApi", "Enrichment response body is null, code: ${response.code}")
                return null
        }

        if (!response.isSuccessful) {
                Log.e("ViewellaApi", "Enrichment failed with code ${response.code}: ${result.take(200)}")
                // Server errors (500/502/503) throw; other failures return null
                if (response.code in listOf(500, 502, 503)) {
                        throw Exception("Server error ${response.code}: ${result.take(100)}")
                }
                return null
        }

        Log.d("ViewellaApi", "Enrichment response: ${result.take(500)}")
        val parsed =
                gson.fromJson(result, ViewellaApi.EnrichmentSubmitResponse::class.java)

        // submitted may be null, in which case the log shows null.
        val totalSubmitted = parsed.submitted?.total
        Log.d("ViewellaApi", "Enrichment submitted: $totalSubmitted items, job ${parsed.jobId}")

        return parsed
}
