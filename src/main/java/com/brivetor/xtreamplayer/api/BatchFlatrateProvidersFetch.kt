/*
 * Sends one POST to the enrich endpoint that asks for flatrate streaming providers for a list of
 * TMDB ids of one content type in one country, and parses the JSON reply. The ids, type and
 * country are set in the constructor, and each invoke() call makes its own request. Every failure
 * path returns null: an empty id list, a missing body, a non-success status or any thrown
 * exception. A caller therefore cannot tell a failed request from an empty input.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class BatchFlatrateProvidersFetch(
    private val tmdbIds: List<Int>,
    private val api: ViewellaApi,
    private val type: String,
    private val country: String
) {
    suspend operator fun invoke(): ViewellaApi.BatchFlatrateProvidersResponse? {
        // An empty id list returns null before any request is built, the same result a failed
        // request gives.
        if (tmdbIds.isEmpty()) return null

        return try {
            val request = ViewellaApi.BatchFlatrateProvidersRequest(
                tmdbIds = tmdbIds,
                type = type,
                country = country
            )
            val jsonBody = api.gson.toJson(request)
            val body = jsonBody.toRequestBody("application/json".toMediaType())

            val httpRequest = Request.Builder()
                .url("${api.baseUrl}/enrich.php?action=flatrate_providers")
                .post(body)
                .build()

            // execute() is a blocking OkHttp call, so the calling thread waits for the reply even
            // though the function suspends.
            val response = api.client.newCall(httpRequest).execute()
            // A missing body closes the response and returns null straight out of invoke() through
            // the non-local return in run.
            val responseBody = response.body?.string() ?: run {
                response.close()
                return null
            }

            if (!response.isSuccessful) {
                // The error body has already been read as a string, so it can go into the log with
                // the status code.
                Log.e("ViewellaApi", "Batch flatrate providers failed: ${response.code} - $responseBody")
                return null
            }

            val result = api.gson.fromJson(responseBody, ViewellaApi.BatchFlatrateProvidersResponse::class.java)
            // The stats block is optional, so each counter may log as null.
            val fromCache = result.stats?.from_cache
            val fromApi = result.stats?.from_api
            val notFound = result.stats?.not_found
            Log.d("ViewellaApi", "Batch flatrate providers: $fromCache cached, $fromApi from API, $notFound not found")
            result

        } catch (e: Exception) {
            // Any exception, including network errors and JSON parse errors, is logged and turned
            // into null.
            Log.e("ViewellaApi", "Failed to batch fetch flatrate providers", e)
            null
        }
    }
}
