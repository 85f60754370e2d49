package com.brivetor.xtreamplayer.api

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import okhttp3.Request

suspend fun ViewellaApi.fetchSimilar(
    country: String?, tmdbId: Int, contentType: String, limit: Int
): ViewellaApi.SimilarResponse? {
    try {
        // A null or empty country leaves the parameter out entirely.
        val countryParam = if (!country.isNullOrEmpty()) {
            "&country=$country"
        } else {
            ""
        }
        val url = "$baseUrl/recommendations.php" +
                "?action=similar" +
                "&tmdb_id=$tmdbId" +
                "&content_type=$contentType" +
                "&limit=$limit" +
                countryParam
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        val response = client.newCall(request).execute()
        val responseBody = response.body?.string() ?: run {
            response.close()
            return null
        }
        val result = gson.fromJson(responseBody, ViewellaApi.SimilarResponse::class.java)
        // Only successful responses reach the title cache. Unsuccessful ones are still returned,
        // so callers must check success.
        if (result.success) {
            ViewellaTitleCacheRepository.storeRecommendations(result.similar)
        }
        return result
    } catch (e: Exception) {
        // Only the message is logged, and every error becomes null.
        CommonUtils.logError("getSimilar error: ", e.message, "ViewellaApi")
        return null
    }
}
