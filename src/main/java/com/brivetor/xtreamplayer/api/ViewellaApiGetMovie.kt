package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun ViewellaApi.getMovie(language: String?, tmdbId: Int, country: String): ViewellaApi.CachedMovie? =
    withContext(Dispatchers.IO) {
        // Check in-memory cache for English
        if (language.isNullOrEmpty() || language == "en") {
            val cached = movieCache[tmdbId]
            if (cached != null && System.currentTimeMillis() - cached.cachedAt < CACHE_TTL_MS) {
                return@withContext cached.value
            }
        }

        try {
            // English sends no language parameter, leaving the server default.
            val langParam = if (language.isNullOrEmpty() || language == "en") "" else "&language=$language"
            val request = Request.Builder()
                .url("$baseUrl/movies.php?action=details&id=$tmdbId$langParam&country=$country")
                .get()
                .build()

            val response = client.newCall(request).execute()
            // With no body, the response is closed and null is returned.
            val body = response.body?.string() ?: run {
                response.close()
                return@withContext null
            }
            val result = gson.fromJson(body, ViewellaApi.MovieApiResponse::class.java)

            // When success is false, nothing is stored and null is returned.
            if (!result.success) return@withContext null

            val movie = result.movie

            val moviesToCache = movie?.let { listOf(it) } ?: emptyList()
            // The repository is called even when movie is null, with an empty list.
            ViewellaTitleCacheRepository.storeMovies(moviesToCache)

            Log.d("ViewellaApi", "Movie $tmdbId fetched, from_cache: ${movie?.fromCache}")

            if (movie != null) {
                // The cache is keyed by tmdbId alone. Language and country are not part of the
                // key.
                movieCache[tmdbId] = ViewellaApi.CacheEntry(movie)
            }

            movie
        } catch (e: Exception) {
            Log.e("ViewellaApi", "Failed to get movie $tmdbId", e)
            null
        }
    }
