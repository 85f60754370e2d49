package com.brivetor.xtreamplayer.api

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun ViewellaApi.getSeasonEpisodes(tmdbId: Int, seasonNumber: Int): ViewellaApi.SeasonData? =
    withContext(Dispatchers.IO) {
        // Check in-memory cache
        val cacheKey = (tmdbId to seasonNumber)
        // The key is the (tmdbId, seasonNumber) pair. Expired entries stay in the map until
        // overwritten.
        val cached = seasonCache[cacheKey]
        if (cached != null && System.currentTimeMillis() - cached.cachedAt < CACHE_TTL_MS) {
            return@withContext cached.value
        }

        try {
            val request = Request.Builder()
                .url("$baseUrl/series.php?action=season&id=$tmdbId&season=$seasonNumber")
                .get()
                .build()

            val response = client.newCall(request).execute()
            val body = response.body?.string() ?: run {
                response.close()
                return@withContext null
            }
            val result = gson.fromJson(body, ViewellaApi.SeasonResponse::class.java)

            if (result.success) {
                val episodeCount = result.season?.episodes?.size ?: 0
                Log.d("ViewellaApi", "Got $episodeCount episodes for S$seasonNumber of TMDB:$tmdbId")
                // Only a non-null season is cached. A success with no season returns null and will
                // be refetched.
                result.season?.let { seasonCache[cacheKey] = ViewellaApi.CacheEntry(it) }
                result.season
            } else {
                // Server errors are not cached, so the next call retries the request.
                Log.e("ViewellaApi", "Failed to get season: ${result.error}")
                null
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "Failed to get season episodes for $tmdbId S$seasonNumber", e)
            null
        }
    }
