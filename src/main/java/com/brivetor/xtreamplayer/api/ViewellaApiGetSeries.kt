package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import okhttp3.Request

/**
 * Fetch series details from Viewella API
 * Uses in-memory cache to avoid redundant network calls
 */
suspend fun ViewellaApi.fetchSeries(language: String?, tmdbId: Int, country: String): ViewellaApi.CachedSeries? {
    // Check cache first — only for default (en/null) series requests
    if ((language == null || language.isEmpty() || language == "en")) {
        // The cache is read only for null, empty or "en" languages. Any other language always goes
        // to the network.
        val cached = seriesCache[tmdbId]
        // Entries older than CACHE_TTL_MS are ignored, so the series is fetched again.
        if (cached != null && System.currentTimeMillis() - cached.cachedAt < CACHE_TTL_MS) {
            return cached.value
        }
    }

    try {
        // Null, empty and "en" all send no language parameter, so they request the same URL.
        val langParam = if (!language.isNullOrEmpty() && language != "en") "&language=$language" else ""
        val url = "$baseUrl/series.php?action=details&id=$tmdbId$langParam&country=$country"

        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        val response = client.newCall(request).execute()
        val responseBody = response.body?.string() ?: run {
            response.close()
            return null
        }
        val result = gson.fromJson(responseBody, ViewellaApi.SeriesApiResponse::class.java)

        // An unsuccessful response returns null without storing or caching anything.
        if (!result.success) return null

        Log.d("ViewellaApi", "Series ${tmdbId} providers deserialized: ${result.series?.flatrateProviders?.size} items, first=${result.series?.flatrateProviders?.firstOrNull()?.logo}")

        // When series is null, listOfNotNull passes an empty list.
        ViewellaTitleCacheRepository.storeSeries(listOfNotNull(result.series))

        Log.d("ViewellaApi", "Series ${tmdbId} fetched, from_cache: ${result.series?.fromCache}")

        // Cache the result
        result.series?.let {
            seriesCache[tmdbId] = ViewellaApi.CacheEntry(it)
        }

        return result.series
    } catch (e: Exception) {
        // Network and parse failures both return null, the same as a missing series.
        Log.e("ViewellaApi", "Failed to get series $tmdbId", e)
        return null
    }
}
