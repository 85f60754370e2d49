package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.Gson
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import helpers.AppLog
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Client for the Viewella backend API.
 * Handles movie search, series search, and subtitle search.
 * Movie and series search results are cached in memory.
 */
class ViewellaApi(private val baseUrl: String, private val apiKey: String) {
    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000. The L suffix keeps the
     * arithmetic in Long.
     */
    private val SEARCH_CACHE_TTL_MS = 6 * 60 * 60 * 1000L

    private val gson = Gson()
    private val client = OkHttpClient()
    private val searchClient = OkHttpClient()

    /**
     * cachedAt is taken when the entry is created, so an entry expires six hours after the
     * successful fetch that stored it.
     */
    private data class CacheEntry<T>(val value: T, val cachedAt: Long = System.currentTimeMillis())
    /**
     * Expired entries are never removed. They are ignored on lookup and overwritten by the next
     * successful fetch for the same key.
     */
    private val searchMovieCache = HashMap<String, CacheEntry<List<ViewellaTitle>>>()
    private val searchSeriesCache = HashMap<String, CacheEntry<List<ViewellaTitle>>>()

    suspend fun searchMovies(query: String, page: Int): List<ViewellaTitle>? = withContext(Dispatchers.IO) {
        val cacheKey = AppLog.buildKey(page, query, "|")
        val cached = searchMovieCache[cacheKey]
        if (cached != null && System.currentTimeMillis() - cached.cachedAt < SEARCH_CACHE_TTL_MS) {
            Log.d("ViewellaApi", "Movie search cache hit '$query' (${cached.value.size} results)")
            return@withContext cached.value
        }

        try {
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            val request = Request.Builder()
                .url("$baseUrl/movies.php?action=search&query=$encodedQuery&page=$page")
                .get()
                .build()
            val response = searchClient.newCall(request).execute()
            // A missing body closes the response and returns null without caching anything.
            val bodyString = response.body?.string() ?: run { response.close(); return@withContext null }
            val searchResponse = gson.fromJson(bodyString, SearchResponse::class.java)
            // A missing or null success counts as failure. Nothing is cached, so the next call
            // with the same key hits the network again.
            if (searchResponse.success != true) {
                Log.w("ViewellaApi", "Movie search '$query' failed success=false body=${bodyString.take(220)}")
                null
            } else {
                val results = searchResponse.results?.results
                // This runs even when results is null, and before the in-memory cache is updated.
                ViewellaTitleCacheRepository.storeSearchResults(results, "movie")
                Log.d("ViewellaApi", "Movie search '$query' returned ${results?.size} results")
                // Only a non-null list is cached. An empty list is cached and served as a hit.
                if (results != null) searchMovieCache[cacheKey] = CacheEntry(results)
                results
            }
        } catch (e: Exception) {
            CommonUtils.logErrorWithThrowable("Failed to search movies: ", query, "ViewellaApi", e)
            null
        }
    }

    /**
     * Same flow as searchMovies, against the series endpoint, with its own cache.
     */
    suspend fun searchSeries(query: String, page: Int): List<ViewellaTitle>? = withContext(Dispatchers.IO) {
        val cacheKey = AppLog.buildKey(page, query, "|")
        val cached = searchSeriesCache[cacheKey]
        if (cached != null && System.currentTimeMillis() - cached.cachedAt < SEARCH_CACHE_TTL_MS) {
            Log.d("ViewellaApi", "Series search cache hit '$query' (${cached.value.size} results)")
            return@withContext cached.value
        }

        try {
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            val request = Request.Builder()
                .url("$baseUrl/series.php?action=search&query=$encodedQuery&page=$page")
                .get()
                .build()
            val response = searchClient.newCall(request).execute()
            val bodyString = response.body?.string() ?: run { response.close(); return@withContext null }
            val searchResponse = gson.fromJson(bodyString, SearchResponse::class.java)
            if (searchResponse.success != true) {
                Log.w("ViewellaApi", "Series search '$query' failed success=false body=${bodyString.take(220)}")
                null
            } else {
                val results = searchResponse.results?.results
                ViewellaTitleCacheRepository.storeSearchResults(results, "series")
                Log.d("ViewellaApi", "Series search '$query' returned ${results?.size} results")
                if (results != null) searchSeriesCache[cacheKey] = CacheEntry(results)
                results
            }
        } catch (e: Exception) {
            CommonUtils.logErrorWithThrowable("Failed to search series: ", query, "ViewellaApi", e)
            null
        }
    }

    /**
     * Subtitle searches are never cached. Any failure, or a missing body, returns null.
     */
    suspend fun searchSubtitles(
        tmdbId: Int?, query: String?, type: String,
        season: Int?, episode: Int?, languages: String?, year: Int?,
        preferQuery: Boolean
    ): SubtitleSearchResponse? = withContext(Dispatchers.IO) {
        try {
            val params = mutableListOf<String>()
            // A tmdbId of zero or below is left out of the request.
            if (tmdbId != null && tmdbId > 0) params.add("tmdb_id=$tmdbId")
            // Only query is URL-encoded. type and languages are inserted as given, so callers must
            // pass URL-safe values.
            if (!query.isNullOrEmpty()) params.add("query=${URLEncoder.encode(query,"UTF-8")}")
            params.add("type=$type")
            if (season != null) params.add("season=$season")
            if (episode != null) params.add("episode=$episode")
            if (!languages.isNullOrEmpty()) params.add("languages=$languages")
            if (year != null) params.add("year=$year")
            if (preferQuery) params.add("prefer_query=1")

            // type is always added, so params is never empty and the URL never ends in a bare '&'.
            val url = "$baseUrl/subtitles.php?action=search&${params.joinToString("&")}"
            val request = Request.Builder().url(url).get().build()
            val response = client.newCall(request).execute()
            val bodyString = response.body?.string() ?: run { response.close(); return@withContext null }
            val searchResponse = gson.fromJson(bodyString, SubtitleSearchResponse::class.java)
            Log.d("ViewellaApi", "Subtitle search: ${searchResponse.totalCount} results, ${searchResponse.cachedIds?.size ?: 0} cached")
            searchResponse
        } catch (e: Exception) {
            CommonUtils.logError("searchSubtitles error: ", e.message, "ViewellaApi")
            null
        }
    }

}
