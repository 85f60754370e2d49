package com.brivetor.xtreamplayer.api

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

// ─── Autocomplete Suggestions ────────────────────────────────────────────────

suspend fun ViewellaApi.fetchSuggestions(query: String): List<ViewellaApi.Suggestion> =
    withContext(Dispatchers.IO) {
        // Queries under 2 characters return empty with no cache lookup or request. Length is
        // checked before trimming, so " a" still passes.
        if (query.length < 2) return@withContext emptyList()
        // Lowercasing and trimming let "Dune " and "dune" share one cache entry and one request.
        val key = query.lowercase().trim()
        val cached = suggestionCache[key]
        if (cached != null && System.currentTimeMillis() - cached.cachedAt < SUGGEST_CACHE_TTL_MS) {
            return@withContext cached.value
        }

        try {
            val encoded = URLEncoder.encode(key, "UTF-8")
            val request = Request.Builder()
                .url("$baseUrl/search_suggest.php?q=$encoded")
                .get()
                .build()
            val resp = client.newCall(request).execute()
            val body = resp.body?.string() ?: return@withContext emptyList()
            val json = JSONObject(body)
            val arr = json.optJSONArray("suggestions") ?: return@withContext emptyList()
            val results = mutableListOf<ViewellaApi.Suggestion>()
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                // A year that is missing or JSON null becomes null. An empty poster_path becomes
                // null. A missing type defaults to "movie".
                results.add(ViewellaApi.Suggestion(
                    title = obj.optString("title", ""),
                    type = obj.optString("type", "movie"),
                    year = if (obj.isNull("year")) null else obj.optInt("year"),
                    posterPath = obj.optString("poster_path", "").takeUnless { it.isEmpty() }
                ))
            }
            // Untitled entries are dropped before caching. An empty result is cached too, so a
            // query with no matches is not re-sent until the TTL passes. Failures are not cached.
            val result = results.filter { it.title.isNotEmpty() }
            suggestionCache[key] = ViewellaApi.CacheEntry(result)
            result
        } catch (e: Exception) {
            Log.e("ViewellaApi", "fetchSuggestions error: ${e.message}")
            emptyList()
        }
    }
