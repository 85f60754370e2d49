/*
 * Asks the popularity endpoint for popularity data on movie and series TMDB ids in a single POST
 * and parses the JSON reply. The result is null if both lists are empty, the body is missing, the
 * status is not a success, or any exception is thrown.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class BulkPopularityFetch(
    private val movieTmdbIds: List<Int>,
    private val seriesTmdbIds: List<Int>,
    private val api: ViewellaApi
) {
    /**
     * This is not an operator function, so callers must write invoke() explicitly and cannot call
     * the instance like a function.
     */
    suspend fun invoke(): ViewellaApi.BulkPopularityResponse? {
        if (movieTmdbIds.isEmpty() && seriesTmdbIds.isEmpty()) return null

        return try {
            val jsonBody = api.gson.toJson(
                ViewellaApi.BulkPopularityRequest(
                    movieTmdbIds = movieTmdbIds.takeIf { it.isNotEmpty() },
                    seriesTmdbIds = seriesTmdbIds.takeIf { it.isNotEmpty() }
                )
            )

            val request = Request.Builder()
                .url("${api.baseUrl}/batch.php?action=popularity")
                .post(jsonBody.toRequestBody("application/json".toMediaType()))
                .build()

            val response = api.client.newCall(request).execute()
            val body = response.body?.string() ?: run {
                response.close()
                // This return leaves invoke() itself with null once the response is closed.
                return null
            }

            // Unlike the flatrate fetch, only the status code is logged here, not the body.
            if (!response.isSuccessful) {
                Log.e("ViewellaApi", "Bulk popularity failed: ${response.code}")
                return null
            }

            api.gson.fromJson(body, ViewellaApi.BulkPopularityResponse::class.java)
        } catch (e: Exception) {
            Log.e("ViewellaApi", "Failed to fetch bulk popularity", e)
            null
        }
    }
}
