package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun ViewellaApi.getRecommendations(
    country: String?,
    profileId: Int,
    contentType: String,
    limit: Int,
    page: Int
): ViewellaApi.RecommendationsResponse? = withContext(Dispatchers.IO) {
    try {
        // The country parameter is omitted when country is null or empty.
        val countryParam = if (!country.isNullOrEmpty()) "&country=$country" else ""
        val request = Request.Builder()
            .url("$baseUrl/recommendations.php?action=recommendations&profile_id=$profileId&content_type=$contentType&limit=$limit&page=$page$countryParam")
            .get()
            .build()
        val resp = client.newCall(request).execute()
        val body = resp.body?.string() ?: run {
            resp.close()
            return@withContext null
        }
        val result = gson.fromJson(body, ViewellaApi.RecommendationsResponse::class.java)
        // Only successful responses are stored. Unsuccessful ones are still returned, so callers
        // must check success. Null means a missing body or an exception.
        if (result.success) {
            ViewellaTitleCacheRepository.storeRecommendations(result.recommendations)
        }
        result
    } catch (e: Exception) {
        Log.e("ViewellaApi", "getRecommendations error: ${e.message}")
        null
    }
}
