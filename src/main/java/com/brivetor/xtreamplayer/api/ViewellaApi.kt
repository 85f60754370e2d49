/*
 * Wraps one HTTP backend for a media player: title search and details, seasons, carousels,
 * recommendations, subtitles, enrichment of provider streams, accounts, device linking, chat and
 * taste profiles. Most methods build a query URL on baseUrl, run a blocking OkHttp call, and parse
 * the JSON with Gson or org.json. Most of them turn failures into null, false or an empty list
 * instead of throwing. Fetched titles are passed to ViewellaTitleCacheRepository. Search results,
 * details, seasons and suggestions are also kept in per-instance maps with time-to-live checks, so
 * the companion hands out one shared instance through getInstance.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client for the Viewella backend API.
 * Handles movie search, series search, and subtitle search.
 * Movie and series search results are cached in memory.
 */
class ViewellaApi(internal val baseUrl: String, private val apiKey: String) {
    /**
     * Used by getInstance, so every URL built by that shared instance starts with BASE_URL.
     */
    constructor() : this(BASE_URL, "")

    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000. It governs both search caches
     * directly and, through CACHE_TTL_MS, the movie, series and season caches too.
     */
    private val SEARCH_CACHE_TTL_MS = 6 * 60 * 60 * 1000L

    internal val gson = Gson()
    /**
     * Default-configured client used by most calls. Its connect, read and write timeouts are
     * OkHttp's defaults of ten seconds each, which is why the enrichment calls use their own
     * clients.
     */
    internal val client = OkHttpClient()
    /**
     * A separate default client, used only by searchMovies and searchSeries.
     */
    private val searchClient = OkHttpClient()
    /** Enrichment calls stream or batch many titles, so they get long read timeouts. */
    internal val enrichmentClient = OkHttpClient.Builder().readTimeout(5, TimeUnit.MINUTES).build()
    /**
     * Used by requestTitleEnrichment, which uploads the whole item list in one POST body and then
     * waits for a single reply. The two-minute write and read timeouts cover both the large upload
     * and a slow answer.
     */
    internal val enrichmentSubmitClient = OkHttpClient.Builder().writeTimeout(2, TimeUnit.MINUTES).readTimeout(2, TimeUnit.MINUTES).build()

    /**
     * Alias of the six-hour search TTL. It is applied to entries in movieCache, seriesCache and
     * seasonCache.
     */
    internal val CACHE_TTL_MS = SEARCH_CACHE_TTL_MS
    /**
     * Ten minutes (600,000 ms) for autocomplete entries, far shorter than the six hours used for
     * details.
     */
    internal val SUGGEST_CACHE_TTL_MS = 10 * 60 * 1000L
    /**
     * Keyed by TMDB id alone. getMovie reads and writes it only for a null, empty or "en" language
     * with DEFAULT_COUNTRY, because the key holds neither language nor country.
     */
    internal val movieCache = ConcurrentHashMap<Int, CacheEntry<CachedMovie>>()
    /**
     * Same keying rule as movieCache, applied by fetchSeries to series details.
     */
    internal val seriesCache = ConcurrentHashMap<Int, CacheEntry<CachedSeries>>()
    /**
     * Keyed by (tmdbId, seasonNumber), e.g. (1399, 2). getSeasonEpisodes takes no language or
     * country, so the key needs no such part.
     */
    internal val seasonCache = ConcurrentHashMap<Pair<Int, Int>, CacheEntry<SeasonData>>()
    /**
     * Keyed by the trimmed, lowercased query from fetchSuggestions. An empty suggestion list is
     * cached as well.
     */
    internal val suggestionCache = ConcurrentHashMap<String, CacheEntry<List<Suggestion>>>()

    /**
     * Stamps the value with the wall-clock time at construction. Readers treat an entry as fresh
     * while now minus cachedAt is below their TTL. Nothing in this class removes entries; a stale
     * one stays until the same key is fetched again and overwritten.
     */
    internal data class CacheEntry<T>(val value: T, val cachedAt: Long = System.currentTimeMillis())
    /**
     * Keyed as "page|query", e.g. "2|alien" for page 2 of "alien". The query is kept exactly as
     * typed, so "Alien" and "alien " occupy separate entries.
     */
    private val searchMovieCache = ConcurrentHashMap<String, CacheEntry<List<SearchResult>>>()
    private val searchSeriesCache = ConcurrentHashMap<String, CacheEntry<List<SearchResult>>>()

    /**
     * Returns a fresh cached page without a network call; otherwise GETs movies.php?action=search
     * and returns the nested results.results list. Null comes back for a missing body, a success
     * flag that is not true, or any exception. A null result list is returned but never cached, so
     * the next call retries the network.
     */
    suspend fun searchMovies(query: String, page: Int): List<SearchResult>? = withContext(Dispatchers.IO) {
        val cacheKey = "$page|$query"
        val cached = searchMovieCache[cacheKey]
        // Freshness check: an entry stored at t = 0 is served until 21,599,999 ms later. From the
        // six-hour mark on, the request goes to the network again and replaces the entry.
        if (cached != null && System.currentTimeMillis() - cached.cachedAt < SEARCH_CACHE_TTL_MS) {
            Log.d("ViewellaApi", "Movie search cache hit '$query' (${cached.value.size} results)")
            return@withContext cached.value
        }

        try {
            // Encoding turns spaces into '+' and non-ASCII characters into UTF-8 percent escapes,
            // so a query such as "amélie 2" cannot break the URL or add parameters.
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            val request = Request.Builder()
                .url("$baseUrl/movies.php?action=search&query=$encodedQuery&page=$page")
                .get()
                .build()
            val response = searchClient.newCall(request).execute()
            // string() reads the whole body into memory and closes it. The run block closes the
            // response explicitly only in the case where there is no body at all.
            val bodyString = response.body?.string() ?: run { response.close(); return@withContext null }
            val searchResponse = gson.fromJson(bodyString, SearchResponse::class.java)
            // success is nullable, so a missing field fails the same way as false. Only the first
            // 220 characters of the body are logged, which keeps an HTML error page from flooding
            // the log.
            if (searchResponse.success != true) {
                Log.w("ViewellaApi", "Movie search '$query' failed success=false body=${bodyString.take(220)}")
                null
            } else {
                val results = searchResponse.results?.results
                // Results are handed to the shared title repository tagged "movie" before the
                // local cache is written. This call happens even when the list is null.
                ViewellaTitleCacheRepository.storeSearchResults(results, "movie")
                Log.d("ViewellaApi", "Movie search '$query' returned ${results?.size} results")
                if (results != null) searchMovieCache[cacheKey] = CacheEntry(results)
                results
            }
        } catch (e: Exception) {
            CommonUtils.logErrorWithException("Failed to search movies: ", query, "ViewellaApi", e)
            null
        }
    }

    /**
     * Series counterpart of searchMovies, with the same key scheme, TTL and failure values, but it
     * calls series.php and uses its own searchSeriesCache. Because of that, a movie search and a
     * series search for the same text never share an entry.
     */
    suspend fun searchSeries(query: String, page: Int): List<SearchResult>? = withContext(Dispatchers.IO) {
        val cacheKey = "$page|$query"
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
                // Tagged "series" so the repository files these results apart from movie search
                // hits.
                ViewellaTitleCacheRepository.storeSearchResults(results, "series")
                Log.d("ViewellaApi", "Series search '$query' returned ${results?.size} results")
                if (results != null) searchSeriesCache[cacheKey] = CacheEntry(results)
                results
            }
        } catch (e: Exception) {
            CommonUtils.logErrorWithException("Failed to search series: ", query, "ViewellaApi", e)
            null
        }
    }

    /**
     * Builds a query from whichever parameters are present and returns the parsed body unchanged:
     * there is no cache and no check of HTTP status or a success field. Example: tmdbId=42,
     * type="episode", season=1, episode=3 gives
     * action=search&tmdb_id=42&type=episode&season=1&episode=3. A tmdbId of zero or below, an
     * empty query and empty languages are all left out, while type is always sent.
     */
    suspend fun searchSubtitles(
        tmdbId: Int?, query: String?, type: String,
        season: Int?, episode: Int?, languages: String?, year: Int?,
        preferQuery: Boolean
    ): SubtitleSearchResponse? = withContext(Dispatchers.IO) {
        try {
            val params = mutableListOf<String>()
            if (tmdbId != null && tmdbId > 0) params.add("tmdb_id=$tmdbId")
            // Only the query is URL-encoded. type and languages are inserted as given, so they
            // must already be URL-safe, e.g. "en,fr".
            if (!query.isNullOrEmpty()) params.add("query=${URLEncoder.encode(query,"UTF-8")}")
            params.add("type=$type")
            if (season != null) params.add("season=$season")
            if (episode != null) params.add("episode=$episode")
            if (!languages.isNullOrEmpty()) params.add("languages=$languages")
            if (year != null) params.add("year=$year")
            // The flag is sent only when true; false is expressed by leaving it out entirely.
            if (preferQuery) params.add("prefer_query=1")

            val url = "$baseUrl/subtitles.php?action=search&${params.joinToString("&")}"
            val request = Request.Builder().url(url).get().build()
            val response = client.newCall(request).execute()
            val bodyString = response.body?.string() ?: run { response.close(); return@withContext null }
            val searchResponse = gson.fromJson(bodyString, SubtitleSearchResponse::class.java)
            Log.d("ViewellaApi", "Subtitle search: ${searchResponse.totalCount} results, ${searchResponse.cachedIds?.size ?: 0} cached")
            searchResponse
        } catch (e: Exception) {
            // Only the exception message is logged, with no stack trace. The caller gets null,
            // exactly as for an empty body.
            CommonUtils.logError("searchSubtitles error: ", e.message, "ViewellaApi")
            null
        }
    }


    /**
     * Fetches series carousels for the given sub-genres only, via the
     * subgenre_fetch endpoint.
     *
     * The items of all returned rows are stored in [ViewellaTitleCacheRepository].
     */
    suspend fun fetchSeriesCarousels(
        subGenres: List<String>,
        limit: Int
    ): List<SeriesCarouselRow> = withContext(Dispatchers.IO) {
        // An empty request short-circuits before any network call, so the server never receives an
        // empty subgenres parameter.
        if (subGenres.isEmpty()) return@withContext emptyList()
        try {
            // The names are joined with commas and then encoded as one value. For example,
            // ["Heist", "Space Opera"] becomes subgenres=Heist%2CSpace+Opera.
            val encodedSubGenres = URLEncoder.encode(subGenres.joinToString(","), "UTF-8")
            val request = Request.Builder()
                .url("$baseUrl/vod_carousels.php?action=subgenre_fetch&type=series&subgenres=$encodedSubGenres&limit=$limit")
                .get()
                .build()
            // use closes the response on every return path inside the block, including the early
            // empty-list returns.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w("ViewellaApi", "fetchSeriesCarousels failed: ${response.code}")
                    return@withContext emptyList()
                }
                val body = response.body?.string() ?: return@withContext emptyList()
                val page = gson.fromJson(body, SeriesCarouselPageResponse::class.java)
                // success is a non-null Boolean. Gson leaves it false when the field is absent, so
                // a reply without the flag also yields an empty list.
                if (!page.success) return@withContext emptyList()

                val rows = page.rows ?: return@withContext emptyList()
                // Rows whose items are null contribute nothing. All items from all rows are stored
                // in one repository call, in row order.
                val items = rows.flatMap { it.items ?: emptyList() }
                ViewellaTitleCacheRepository.storeSeries(items)
                Log.d("ViewellaApi", "fetchSeriesCarousels: ${rows.size} rows for ${subGenres.size} requested sub-genres")
                return@withContext rows
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "fetchSeriesCarousels failed", e)
            return@withContext emptyList()
        }
    }

    /**
     * Fetches the sorted title list for one movie sub-genre from the
     * backend's subgenre_titles endpoint.
     *
     * @param subGenre sub-genre to list
     * @param profileId profile sent along when greater than zero
     * @param sort sort key passed to the server
     * @param limit page size
     * @param offset pagination offset
     * @return the titles and whether more pages are available
     */
    suspend fun fetchSubGenreMovieTitles(
        subGenre: String,
        sort: String,
        limit: Int,
        offset: Int,
        profileId: Int
    ): Pair<List<CachedMovie>, Boolean> = withContext(Dispatchers.IO) {
        try {
            val encoded = URLEncoder.encode(subGenre, "UTF-8")
            // A profileId of 0 or below sends no profile_id parameter at all.
            val profileParam = if (profileId > 0) "&profile_id=$profileId" else ""
            val request = Request.Builder()
                .url("$baseUrl/vod_carousels.php?action=subgenre_titles&type=movie&subgenre=$encoded&sort=$sort&limit=$limit&offset=$offset$profileParam")
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w("ViewellaApi", "fetchSubGenreMovieTitles failed: ${response.code}")
                    return@withContext Pair(emptyList(), false)
                }
                val body = response.body?.string() ?: return@withContext Pair(emptyList(), false)
                // The reply is parsed with org.json first so that success, items and has_more can
                // be read before Gson maps the items array.
                val json = JSONObject(body)
                if (!json.optBoolean("success", false)) return@withContext Pair(emptyList(), false)
                val itemsArr = json.optJSONArray("items") ?: return@withContext Pair(emptyList(), false)
                // When the server omits has_more, a full page is taken to mean more may follow.
                // With limit=20, a page of 20 items gives true and a page of 13 gives false; an
                // exact final page of 20 therefore costs one extra empty request.
                val hasMore = json.optBoolean("has_more", itemsArr.length() >= limit)
                // The array is serialised back to text so that Gson can bind it to CachedMovie
                // with its SerializedName mappings.
                val items = gson.fromJson(itemsArr.toString(), Array<CachedMovie>::class.java).toList()
                ViewellaTitleCacheRepository.storeMovies(items)
                Log.d("ViewellaApi", "fetchSubGenreMovieTitles subGenre=$subGenre sort=$sort offset=$offset count=${items.size} hasMore=$hasMore")
                return@withContext Pair(items, hasMore)
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "fetchSubGenreMovieTitles failed", e)
            return@withContext Pair(emptyList(), false)
        }
    }

    /**
     * Sibling of [fetchSubGenreMovieTitles] for the series catalogue.
     */
    suspend fun fetchSubGenreSeriesTitles(
        subGenre: String,
        sortBy: String,
        limit: Int,
        offset: Int,
        profileId: Int
    ): Pair<List<CachedSeries>, Boolean> = withContext(Dispatchers.IO) {
        try {
            val encoded = URLEncoder.encode(subGenre, "UTF-8")
            val profileParam = if (profileId > 0) "&profile_id=$profileId" else ""
            val request = Request.Builder()
                .url("$baseUrl/vod_carousels.php?action=subgenre_titles&type=series&subgenre=$encoded&sort=$sortBy&limit=$limit&offset=$offset$profileParam")
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w("ViewellaApi", "fetchSubGenreSeriesTitles failed: ${response.code}")
                    return@withContext Pair(emptyList(), false)
                }
                val body = response.body?.string() ?: return@withContext Pair(emptyList(), false)
                val json = JSONObject(body)
                if (!json.optBoolean("success", false)) return@withContext Pair(emptyList(), false)
                val itemsArr = json.optJSONArray("items") ?: return@withContext Pair(emptyList(), false)
                // Same has_more fallback as the movie variant: a short page ends the paging.
                val hasMore = json.optBoolean("has_more", itemsArr.length() >= limit)
                val items = gson.fromJson(itemsArr.toString(), Array<CachedSeries>::class.java).toList()
                ViewellaTitleCacheRepository.storeSeries(items)
                Log.d("ViewellaApi", "fetchSubGenreSeriesTitles subGenre=$subGenre sort=$sortBy offset=$offset count=${items.size} hasMore=$hasMore")
                return@withContext Pair(items, hasMore)
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "fetchSubGenreSeriesTitles failed", e)
            return@withContext Pair(emptyList(), false)
        }
    }

    /**
     * Call /enrich.php?action=stream_enrichment and process SSE events as they arrive.
     *
     * @param items list of items to enrich
     * @param providerId provider ID
     * @param countryCode country code
     * @param jobId unique job ID for tracking
     * @param deviceToken device token
     * @param fcmToken FCM token
     * @param onResult suspending callback, called for each resolved result
     * @return StreamEnrichmentSummary with counts
     */
    suspend fun streamEnrichment(
            items: List<ViewellaApi.EnrichmentContentItem>,
            providerId: String,
            countryCode: String?,
            jobId: String,
            deviceToken: String?,
            fcmToken: String?,
            onResult: suspend (ViewellaApi.TitleEnrichmentResult) -> Unit
    ): ViewellaApi.StreamEnrichmentSummary? {
            // startTime stays 0 until just before the request is executed. Every failure before
            // that point returns null, so elapsed is computed only after startTime has been set.
            var startTime = 0L
            var totalStreamed = 0
            var totalQueued = 0
            // The counters are filled from "queued", "result" and "done" events. The figures in
            // "done" overwrite the running ones when present.
            var totalAccepted = 0

            try {
                    val payload =
                            JSONObject().apply {
                                    put("provider_id", providerId)
                                    // With a null country, org.json's put removes the key, so
                                    // country_code is left out of the payload instead of being
                                    // sent as null.
                                    put("country_code", countryCode ?: null)
                                    put("job_id", jobId)
                                    // Missing tokens are sent as empty strings, so these two keys
                                    // are always present, unlike country_code.
                                    put("device_token", deviceToken ?: "")
                                    put("fcm_token", fcmToken ?: "")
                            }

                    val itemsArray = JSONArray()
                    items.forEach { item ->
                            itemsArray.put(
                                    JSONObject().apply {
                                            put("stream_id", item.streamId)
                                            put("title", item.title)
                                            put("type", item.type)
                                    // Only send tmdb_id if it has a valid value — omit otherwise
                                    if (item.tmdbId != null && item.tmdbId > 0) {
                                            put("tmdb_id", item.tmdbId)
                                    }
                                    if (!item.iconUrl.isNullOrBlank()) {
                                            put("icon_url", item.iconUrl)
                                    }
                            }
                    )
                }
                payload.put("items", itemsArray)

                val payloadJson = payload.toString()
                // Size in UTF-8 bytes, which exceeds the character count for non-ASCII titles. It
                // is used only for the log line.
                val payloadBytes = payloadJson.toByteArray(Charsets.UTF_8).size
                Log.e("ViewellaApi", "streamEnrichment payload: ${payloadBytes}B items=${items.size}")

                val requestBody = payloadJson.toRequestBody("application/json".toMediaType())
                // Accept: text/event-stream asks for the server-sent-events reply that the loop
                // below parses line by line.
                val request =
                        Request.Builder()
                                .url("$baseUrl/enrich.php?action=stream_enrichment")
                                .post(requestBody)
                                .addHeader("Accept", "text/event-stream")
                                .build()

                startTime = System.currentTimeMillis()
                // enrichmentClient's five-minute read timeout applies to each read, not to the
                // whole call. A long stream therefore stays open as long as some data arrives at
                // least that often.
                enrichmentClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                                Log.e("ViewellaApi", "streamEnrichment failed: ${response.code}")
                                return null
                        }

                        // The body is read as a character stream rather than with string(), so
                        // results reach onResult while the server is still sending. A missing body
                        // source returns null.
                        val reader =
                                BufferedReader(InputStreamReader(response.body?.source()?.inputStream()
                                                ?: return null, Charsets.UTF_8))

                        // Each data: line replaces currentData, so every event is expected to
                        // carry its JSON on a single data: line.
                        var currentEvent = ""
                        var currentData = ""

                        while (true) {
                                // Reaching the end of the stream without a "done" event just ends
                                // the loop. The counts gathered so far are still returned as a
                                // summary.
                                val line = reader.readLine() ?: break

                                when {
                                        line.startsWith("event: ") -> {
                                                currentEvent = line.substringAfter("event: ").trim()
                                        }
                                        line.startsWith("data: ") -> {
                                                currentData = line.substringAfter("data: ")
                                        }
                                        // A blank line dispatches the buffered event. Blank lines
                                        // before any event: line are ignored, and so are lines
                                        // such as ": ping" or "id: 5", which match no branch.
                                        line.isEmpty() && currentEvent.isNotEmpty() -> {
                                                // End of event — process it
                                                when (currentEvent) {
                                                        "queued" -> {
                                                                try {
                                                                        val json =
                                                                                JSONObject(currentData)
                                                                        totalQueued =
                                                                                json.optInt("queued", 0)
                                                                        Log.e(
                                                                                "ViewellaApi",
                                                                                "streamEnrichment: $totalQueued titles queued for TMDB lookup"
                                                                        )
                                                                } catch (_: Exception) {}
                                                        }
                                                        "result" -> {
                                                                try {
                                                                        val result =
                                                                                gson.fromJson(
                                                                                        currentData,
                                                                                        ViewellaApi
                                                                                                .TitleEnrichmentResult::class
                                                                                                .java
                                                                                )
                                                                        // Only resolved results are forwarded: status "E"
                                                                        // with a non-null tmdbId. Any other status is parsed
                                                                        // and then dropped without being counted.
                                                                        if (result.status ==
                                                                                        "E" &&
                                                                                        result.tmdbId !=
                                                                                                null
                                                                        ) {
                                                                                // onResult suspends inline, so a slow callback slows
                                                                                // the reading of the stream; the server then sees
                                                                                // backpressure through the socket.
                                                                                onResult(result)
                                                                                // Progress is logged on every 500th forwarded
                                                                                // result, e.g. at 500, 1000 and 1500.
                                                                                totalStreamed++
                                                                                if (totalStreamed %
                                                                                        500 == 0
                                                                                ) {
                                                                                        Log.e(
                                                                                                "ViewellaApi",
                                                                                                "streamEnrichment: $totalStreamed results streamed so far"
                                                                                        )
                                                                                }
                                                                        }
                                                                } catch (e: CancellationException) {
                                                                        // Rethrown so that a cancellation is not logged as a
                                                                        // parse failure and the read loop stops. The outer
                                                                        // handler then catches it, logs it and returns null.
                                                                        throw e
                                                                } catch (e: Exception) {
                                                                        Log.e(
                                                                                "ViewellaApi",
                                                                                "streamEnrichment: failed to parse result: ${e.message}"
                                                                        )
                                                                }
                                                        }
                                                        "done" -> {
                                                                try {
                                                                        val json =
                                                                                JSONObject(currentData)
                                                                        // accepted comes only from the "done" event.
                                                                        // streamed and queued fall back to the running
                                                                        // counts when the done data lacks them, and stay
                                                                        // unchanged if that data is not valid JSON.
                                                                        totalAccepted =
                                                                                json.optInt("accepted", 0)
                                                                        totalStreamed =
                                                                                json.optInt(
                                                                                        "streamed",
                                                                                        totalStreamed
                                                                                )
                                                                        totalQueued =
                                                                                json.optInt(
                                                                                        "queued",
                                                                                        totalQueued
                                                                                )
                                                                } catch (_: Exception) {}
                                                                // break leaves the read loop at once, so use closes
                                                                // the stream without waiting for end of file. The
                                                                // reset lines below are skipped, which does not
                                                                // matter after this point.
                                                                break
                                                        }
                                                        "error" -> {
                                                                Log.e(
                                                                        "ViewellaApi",
                                                                        "streamEnrichment server error: $currentData"
                                                                )
                                                                // A server error event stops reading but still
                                                                // produces a summary rather than null. The caller
                                                                // can tell it apart only by the low counts.
                                                                break
                                                        }
                                                }
                                                // Reset for next event
                                                currentEvent = ""
                                                currentData = ""
                                        }
                                }
                        }
                }
        } catch (e: Exception) {
                // Network errors, timeouts, an HTTP failure raised by execute and the cancellation
                // rethrown above all end here and return null.
                CommonUtils.logErrorWithException("streamEnrichment error: ", e.message, "ViewellaApi", e)
                return null
        }

        // Measured from just before execute, so payload building is not included in elapsedMs.
        val elapsed = System.currentTimeMillis() - startTime
        Log.e(
                "ViewellaApi",
                "streamEnrichment complete: streamed=$totalStreamed queued=$totalQueued accepted=$totalAccepted elapsed=${elapsed}ms"
        )
        return ViewellaApi.StreamEnrichmentSummary(
                streamed = totalStreamed,
                queued = totalQueued,
                accepted = totalAccepted,
                elapsedMs = elapsed
        )
    }

    /**
     * Returns true only for a 2xx status; otherwise it logs the code and the whole error body.
     * There is no withContext, so the blocking call runs on the caller's dispatcher, and any
     * exception becomes false.
     */
    suspend fun submitCrashReport(token: String, payload: JSONObject): Boolean {
            return try {
                    val requestBody =
                            payload.toString().toRequestBody("application/json".toMediaType())
                    val request =
                            Request.Builder()
                                    .url("$baseUrl/crash_reports.php?action=submit")
                                    .post(requestBody)
                                    .addHeader("Authorization", "Bearer $token")
                                    .build()

                    client.newCall(request).execute().use { response ->
                            if (response.isSuccessful) return true
                            val body = response.body?.string()
                            Log.e("ViewellaApi", "submitCrashReport failed: ${response.code} $body")
                            false
                    }
            } catch (e: Exception) {
                    Log.e("ViewellaApi", "submitCrashReport failed", e)
                    false
            }
    }

    /**
     * Same flow as submitCrashReport, against error_reports.php.
     */
    suspend fun submitErrorReport(token: String, payload: JSONObject): Boolean {
            return try {
                    val requestBody =
                            payload.toString().toRequestBody("application/json".toMediaType())
                    val request =
                            Request.Builder()
                                    .url("$baseUrl/error_reports.php?action=submit")
                                    .post(requestBody)
                                    .addHeader("Authorization", "Bearer $token")
                                    .build()

                    client.newCall(request).execute().use { response ->
                            if (response.isSuccessful) return true
                            val body = response.body?.string()
                            Log.e("ViewellaApi", "submitErrorReport failed: ${response.code} $body")
                            false
                    }
            } catch (e: Exception) {
                    Log.e("ViewellaApi", "submitErrorReport failed", e)
                    false
            }
    }

    /** Execute an enrichment submit request and parse the response. */
    suspend fun submitForEnrichment(request: Request): ViewellaApi.EnrichmentSubmitResponse? {
            // Unlike most methods here, there is no try/catch, so network exceptions reach the
            // caller, as do the server-error exceptions thrown below. There is also no
            // withContext, so this blocks the calling thread.
            val response = enrichmentClient.newCall(request).execute()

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

            // submitted and its total can both be null; the log line then shows "null items".
            val totalSubmitted = parsed.submitted?.total
            Log.d("ViewellaApi", "Enrichment submitted: $totalSubmitted items, job ${parsed.jobId}")

            return parsed
    }

    /**
     * Movie twin of fetchSeriesCarousels, using the same subgenre_fetch endpoint with type=movie.
     * Here success is nullable, hence the != true check, which also treats a missing flag as
     * failure.
     */
    suspend fun fetchMovieCarousels(
        subGenres: List<String>,
        limit: Int
    ): List<ViewellaApi.MovieCarouselRow> = withContext(Dispatchers.IO) {
        if (subGenres.isEmpty()) return@withContext emptyList()
        try {
            val encoded = URLEncoder.encode(subGenres.joinToString(","), "UTF-8")
            val url = "$baseUrl/vod_carousels.php?action=subgenre_fetch&type=movie&subgenres=$encoded&limit=$limit"
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w("ViewellaApi", "fetchMovieCarousels failed: ${response.code}")
                    return@withContext emptyList()
                }
                val json = response.body?.string() ?: return@withContext emptyList()
                val parsed = gson.fromJson(json, ViewellaApi.MovieCarouselPageResponse::class.java)
                if (parsed.success != true) return@withContext emptyList()
                val rows = parsed.rows ?: return@withContext emptyList()
                ViewellaTitleCacheRepository.storeMovies(
                    rows.flatMap { it.items.orEmpty() }
                )
                Log.d("ViewellaApi", "fetchMovieCarousels: ${rows.size} rows for ${subGenres.size} requested sub-genres")
                rows
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "fetchMovieCarousels failed", e)
            emptyList()
        }
    }

    /**
     * Fetches carousels for one streaming provider in one country. limit and perCarousel are sent
     * as limit and per_carousel, and any failure yields an empty list.
     */
    suspend fun fetchProviderMovieCarousels(
        providerId: Int,
        country: String,
        limit: Int = 10,
        perCarousel: Int = 20
    ): List<ViewellaApi.MovieCarouselRow> = withContext(Dispatchers.IO) {
        // Country codes the backend expects under a different ISO code
        val countryMap = mapOf("UK" to "GB", "EL" to "GR")
        try {
            // Normalises the country: uppercase, first four characters, keep letters only, fall
            // back to GB. For example, "uk" becomes "UK" and is then mapped to "GB"; "en-us"
            // becomes "EN-U" and then "ENU"; "12" becomes empty and then "GB".
            val normCountry = country.uppercase(Locale.ROOT).take(4).replace(Regex("[^A-Z]"), "").ifEmpty { "GB" }
            // Codes missing from countryMap pass through unchanged, e.g. "DE" stays "DE".
            val mapped = countryMap[normCountry] ?: normCountry
            val url = "$baseUrl/vod_carousels.php?action=provider_carousels&type=movie" +
                "&provider_id=$providerId&country=$mapped&limit=$limit&per_carousel=$perCarousel"
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext emptyList()
                val json = response.body?.string() ?: return@withContext emptyList()
                val parsed = gson.fromJson(json, ViewellaApi.ProviderCarouselsResponse::class.java)
                if (parsed.success != true) return@withContext emptyList()
                val rows = parsed.rows ?: return@withContext emptyList()
                ViewellaTitleCacheRepository.storeMovies(
                    rows.flatMap { it.items.orEmpty() }
                )
                rows
            }
        } catch (e: Exception) {
            // Only the exception message is logged; the caller sees an empty list, the same as for
            // a non-2xx reply.
            CommonUtils.logError("fetchProviderMovieCarousels failed: ", e.message, "ViewellaApi")
            emptyList()
        }
    }

    /**
     * Series twin of fetchProviderMovieCarousels, with identical country normalisation. Its rows
     * go through storeSeries instead of storeMovies.
     */
    suspend fun fetchProviderSeriesCarousels(
        providerId: Int,
        country: String,
        limit: Int = 10,
        perCarousel: Int = 20
    ): List<ViewellaApi.SeriesCarouselRow> = withContext(Dispatchers.IO) {
        // Country codes the backend expects under a different ISO code
        val countryMap = mapOf("UK" to "GB", "EL" to "GR")
        try {
            val normCountry = country.uppercase(Locale.ROOT).take(4).replace(Regex("[^A-Z]"), "").ifEmpty { "GB" }
            val mapped = countryMap[normCountry] ?: normCountry
            val url = "$baseUrl/vod_carousels.php?action=provider_carousels&type=series" +
                "&provider_id=$providerId&country=$mapped&limit=$limit&per_carousel=$perCarousel"
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext emptyList()
                val json = response.body?.string() ?: return@withContext emptyList()
                val parsed = gson.fromJson(json, ViewellaApi.ProviderSeriesCarouselsResponse::class.java)
                if (parsed.success != true) return@withContext emptyList()
                val rows = parsed.rows ?: return@withContext emptyList()
                ViewellaTitleCacheRepository.storeSeries(
                    rows.flatMap { it.items.orEmpty() }
                )
                rows
            }
        } catch (e: Exception) {
            CommonUtils.logError("fetchProviderSeriesCarousels failed: ", e.message, "ViewellaApi")
            emptyList()
        }
    }

    // ─── Autocomplete Suggestions ────────────────────────────────────────────────

    suspend fun fetchSuggestions(query: String): List<ViewellaApi.Suggestion> =
        withContext(Dispatchers.IO) {
            // Queries shorter than two characters return empty without touching the cache or the
            // network. The length check runs before trimming, so " a" passes and is then looked up
            // as "a".
            if (query.length < 2) return@withContext emptyList()
            // Trimming and lowercasing make "Alien " and "alien" share one cache entry and one
            // request.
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
                    // year becomes null when the key is missing or JSON null. An empty poster_path
                    // becomes null, and a missing type defaults to "movie".
                    results.add(ViewellaApi.Suggestion(
                        title = obj.optString("title", ""),
                        type = obj.optString("type", "movie"),
                        year = if (obj.isNull("year")) null else obj.optInt("year"),
                        posterPath = obj.optString("poster_path", "").takeUnless { it.isEmpty() }
                    ))
                }
                // Entries without a title are dropped. The filtered list, even when empty, is
                // cached for ten minutes, so a query with no hits is not re-sent within that time.
                val result = results.filter { it.title.isNotEmpty() }
                suggestionCache[key] = ViewellaApi.CacheEntry(result)
                result
            } catch (e: Exception) {
                Log.e("ViewellaApi", "fetchSuggestions error: ${e.message}")
                emptyList()
            }
        }

    // ─── Country Providers ───────────────────────────────────────────────────────

    suspend fun getAvailableProviders(country: String): List<TmdbWatchProvider> =
        withContext(Dispatchers.IO) {
            try {
                // Normalisation here differs from the carousel methods: keep letters, then the
                // last two characters. For example, "en-GB" becomes "ENGB" and then "GB"; "de"
                // becomes "DE"; an empty input becomes "GB"; and "UK" is mapped to "GB".
                val countryCode = country.uppercase()
                    .filter { it.isLetter() }
                    .takeLast(2)
                    .ifEmpty { "GB" }
                    .let { if (it == "UK") "GB" else it }

                val request = Request.Builder()
                    .url("$baseUrl/vod_carousels.php?action=providers_for_country&country=$countryCode")
                    .get()
                    .build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext emptyList()
                    val bodyString = response.body?.string() ?: return@withContext emptyList()
                    val json = JSONObject(bodyString)
                    if (!json.optBoolean("success", false)) return@withContext emptyList()
                    val array = json.optJSONArray("providers") ?: return@withContext emptyList()
                    // Deduplicates on the canonical id from StreamingProviders, keeping the first
                    // entry in server order. Later entries that map to the same id are skipped
                    // even if they carry a name or logo.
                    val seen = linkedSetOf<Int>()
                    val providers = mutableListOf<TmdbWatchProvider>()
                    for (i in 0 until array.length()) {
                        val obj = array.optJSONObject(i) ?: continue
                        val providerId = obj.optInt("provider_id", 0)
                        // Missing, zero or negative provider ids are skipped before
                        // canonicalisation.
                        if (providerId <= 0) continue
                        val canonicalId = StreamingProviders.getCanonicalProviderId(providerId)
                        if (!seen.add(canonicalId)) continue
                        var providerName = obj.optString("name", "")
                        var logoPath = obj.optString("logo", "")
                        // Only the missing field is filled from StreamingProviders.getProvider; a
                        // name or logo sent by the server is kept.
                        if (providerName.isEmpty() || logoPath.isEmpty()) {
                            val known = StreamingProviders.getProvider(canonicalId)
                            if (providerName.isEmpty()) providerName = known?.providerName.orEmpty()
                            if (logoPath.isEmpty()) logoPath = known?.logoPath.orEmpty()
                        }
                        // An entry is kept only if it has both a name and a logo after the
                        // fallback. The fourth argument is providers.size before the add, so kept
                        // entries receive 0, 1, 2 and so on in order.
                        if (providerName.isNotEmpty() && logoPath.isNotEmpty()) {
                            providers.add(
                                TmdbWatchProvider(
                                    canonicalId,
                                    providerName,
                                    logoPath,
                                    providers.size,
                                )
                            )
                        }
                    }
                    Log.d("ViewellaApi", "getAvailableProviders country=$countryCode count=${providers.size}")
                    providers
                }
            } catch (e: Exception) {
                Log.e("ViewellaApi", "getAvailableProviders failed", e)
                emptyList()
            }
        }

    /**
     * Serves and fills movieCache only when language is null, empty or "en" and countryCode is
     * DEFAULT_COUNTRY. Any other language or country always goes to the network, and every result,
     * including one from the cache path, has already been stored in the title repository.
     */
    suspend fun getMovie(tmdbId: Int, language: String? = null, countryCode: String = ViewellaApi.DEFAULT_COUNTRY): ViewellaApi.CachedMovie? =
        withContext(Dispatchers.IO) {
            // Check in-memory cache for English
            if ((language.isNullOrEmpty() || language == "en") && countryCode == ViewellaApi.DEFAULT_COUNTRY) {
                val cached = movieCache[tmdbId]
                if (cached != null && System.currentTimeMillis() - cached.cachedAt < CACHE_TTL_MS) {
                    return@withContext cached.value
                }
            }

            try {
                val langParam = if (language.isNullOrEmpty() || language == "en") "" else "&language=$language"
                val request = Request.Builder()
                    .url("$baseUrl/movies.php?action=details&id=$tmdbId$langParam&country=$countryCode")
                    .get()
                    .build()

                val response = client.newCall(request).execute()
                val body = response.body?.string() ?: run {
                    response.close()
                    return@withContext null
                }
                val result = gson.fromJson(body, ViewellaApi.MovieApiResponse::class.java)

                // success is a non-null Boolean, so a reply without it deserialises to false and
                // returns null.
                if (!result.success) return@withContext null

                val movie = result.movie

                val moviesToCache = movie?.let { listOf(it) } ?: emptyList()
                // A null movie stores an empty list, so storeMovies is still called.
                ViewellaTitleCacheRepository.storeMovies(moviesToCache)

                Log.d("ViewellaApi", "Movie $tmdbId fetched, from_cache: ${movie?.fromCache}")

                if (movie != null && (language.isNullOrEmpty() || language == "en") && countryCode == ViewellaApi.DEFAULT_COUNTRY) {
                    // The cache is keyed by tmdbId alone, so only English, default-country details
                    // are stored.
                    movieCache[tmdbId] = ViewellaApi.CacheEntry(movie)
                }

                movie
            } catch (e: Exception) {
                Log.e("ViewellaApi", "Failed to get movie $tmdbId", e)
                null
            }
        }

    /**
     * Fetches one page of recommendations for a profile. country is added only when non-empty, and
     * contentType is inserted unencoded. The parsed reply is returned even when success is false;
     * only successful replies reach the title repository.
     */
    suspend fun getRecommendations(
        profileId: Int,
        contentType: String,
        limit: Int = 20,
        page: Int = 1,
        country: String? = null
    ): ViewellaApi.RecommendationsResponse? = withContext(Dispatchers.IO) {
        try {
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
            if (result.success) {
                ViewellaTitleCacheRepository.storeRecommendations(result.recommendations)
            }
            result
        } catch (e: Exception) {
            Log.e("ViewellaApi", "getRecommendations error: ${e.message}")
            null
        }
    }

    /**
     * Cached per (tmdbId, seasonNumber) for six hours, with no language involved. A failed lookup
     * logs the server's error field and caches nothing.
     */
    suspend fun getSeasonEpisodes(tmdbId: Int, seasonNumber: Int): ViewellaApi.SeasonData? =
        withContext(Dispatchers.IO) {
            // Check in-memory cache
            val cacheKey = (tmdbId to seasonNumber)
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
                    // Only a non-null season is cached. A success reply without a season returns
                    // null and is retried on the next call.
                    result.season?.let { seasonCache[cacheKey] = ViewellaApi.CacheEntry(it) }
                    result.season
                } else {
                    Log.e("ViewellaApi", "Failed to get season: ${result.error}")
                    null
                }
            } catch (e: Exception) {
                Log.e("ViewellaApi", "Failed to get season episodes for $tmdbId S$seasonNumber", e)
                null
            }
        }

    /**
     * Fetch series details from Viewella API
     * Uses in-memory cache to avoid redundant network calls
     */
    suspend fun fetchSeries(tmdbId: Int, language: String? = null, countryCode: String = ViewellaApi.DEFAULT_COUNTRY): ViewellaApi.CachedSeries? {
        // Check cache first — only for default (en/null) series requests
        if ((language == null || language.isEmpty() || language == "en") && countryCode == ViewellaApi.DEFAULT_COUNTRY) {
            val cached = seriesCache[tmdbId]
            if (cached != null && System.currentTimeMillis() - cached.cachedAt < CACHE_TTL_MS) {
                return cached.value
            }
        }

        // Unlike getMovie, this method has no withContext, so the blocking request runs on the
        // caller's dispatcher. Callers on the main thread must switch to a background dispatcher
        // first.
        try {
            val langParam = if (!language.isNullOrEmpty() && language != "en") "&language=$language" else ""
            val url = "$baseUrl/series.php?action=details&id=$tmdbId$langParam&country=$countryCode"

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

            if (!result.success) return null

            Log.d("ViewellaApi", "Series ${tmdbId} providers deserialized: ${result.series?.flatrateProviders?.size} items, first=${result.series?.flatrateProviders?.firstOrNull()?.logo}")

            // listOfNotNull turns a null series into an empty list, so the store call is still
            // made.
            ViewellaTitleCacheRepository.storeSeries(listOfNotNull(result.series))

            Log.d("ViewellaApi", "Series ${tmdbId} fetched, from_cache: ${result.series?.fromCache}")

            // Cache the result
            if ((language.isNullOrEmpty() || language == "en") && countryCode == ViewellaApi.DEFAULT_COUNTRY) result.series?.let {
                seriesCache[tmdbId] = ViewellaApi.CacheEntry(it)
            }

            return result.series
        } catch (e: Exception) {
            Log.e("ViewellaApi", "Failed to get series $tmdbId", e)
            return null
        }
    }

    /**
     * Same shape as getRecommendations, but keyed by one title, without a page, and without
     * withContext. The reply is returned whatever its success flag; only successful replies have
     * their similar items stored.
     */
    suspend fun fetchSimilar(
        tmdbId: Int, contentType: String, limit: Int, country: String? = null
    ): ViewellaApi.SimilarResponse? {
        try {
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
            if (result.success) {
                ViewellaTitleCacheRepository.storeRecommendations(result.similar)
            }
            return result
        } catch (e: Exception) {
            CommonUtils.logError("getSimilar error: ", e.message, "ViewellaApi")
            return null
        }
    }

    /**
     * Reads subgenre_top into rows of a sub-genre name plus TMDB ids. It accepts several
     * alternative field names for the row array, the title and the ids, and any failure gives an
     * empty list.
     */
    internal suspend fun fetchSubGenreCarouselRows(
        contentType: String,
        limit: Int,
        offset: Int = 0
    ): List<ViewellaApi.ServerCarouselRow> {
        return try {
            // Aliases: "Movies" becomes movie and "Show" becomes series. An unknown type such as
            // "Anime" is sent lowercased as "anime".
            val normalizedType = when (contentType.lowercase()) {
                "movie", "movies" -> "movie"
                "series", "show", "shows" -> "series"
                else -> contentType.lowercase()
            }
            // Negative offsets are clamped to 0, so -5 is sent as offset=0.
            val safeOffset = offset.coerceAtLeast(0)
            val url = "$baseUrl/vod_carousels.php" +
                "?action=subgenre_top" +
                "&type=$normalizedType" +
                "&limit=$limit" +
                "&offset=$safeOffset"

            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w("ViewellaApi", "getSubGenreCarouselRows failed: ${response.code}")
                    return emptyList()
                }

                val body = response.body?.string() ?: return emptyList()
                val root = JSONObject(body)
                if (!root.optBoolean("success", false)) {
                    return emptyList()
                }

                // The first array present among rows, carousels and data is used. If none exists,
                // the loop runs zero times and an empty list is returned after logging.
                val rowsArray = root.optJSONArray("rows")
                    ?: root.optJSONArray("carousels")
                    ?: root.optJSONArray("data")
                    ?: JSONArray()

                val rows = mutableListOf<ViewellaApi.ServerCarouselRow>()
                for (index in 0 until rowsArray.length()) {
                    val rowObj = rowsArray.optJSONObject(index) ?: continue
                    // optString returns "" for a missing key, so the chain falls through
                    // sub_genre, subGenre and genre. A row that has none of them is skipped.
                    val title = rowObj.optString("sub_genre")
                        .ifBlank { rowObj.optString("subGenre") }
                        .ifBlank { rowObj.optString("genre") }
                        .trim()
                    if (title.isEmpty()) continue

                    // When a row has both an id array and an items array, ids are collected from
                    // both and appended in that order.
                    val tmdbIds = mutableListOf<Int>()

                    val idsArray = rowObj.optJSONArray("tmdb_ids") ?: rowObj.optJSONArray("tmdbIds")
                    if (idsArray != null) {
                        for (i in 0 until idsArray.length()) {
                            val id = idsArray.optInt(i, 0)
                            // optInt gives 0 for missing or non-numeric entries, so those are
                            // dropped along with zero and negative ids.
                            if (id > 0) tmdbIds += id
                        }
                    }

                    val itemsArray = rowObj.optJSONArray("items") ?: rowObj.optJSONArray("titles")
                    if (itemsArray != null) {
                        for (i in 0 until itemsArray.length()) {
                            val item = itemsArray.optJSONObject(i) ?: continue
                            // tmdb_id wins when positive; otherwise tmdbId is tried, and an item
                            // with neither is skipped.
                            val id = item.optInt("tmdb_id", 0).takeIf { it > 0 }
                                ?: item.optInt("tmdbId", 0).takeIf { it > 0 }
                                ?: continue
                            tmdbIds += id
                        }
                    }

                    // distinct keeps first occurrences, then limit caps the row: ids [7, 3, 7, 9]
                    // with limit 2 give [7, 3]. Rows left with no ids are omitted.
                    val safeIds = tmdbIds.distinct().take(limit)
                    if (safeIds.isNotEmpty()) {
                        rows += ViewellaApi.ServerCarouselRow(subGenre = title, tmdbIds = safeIds)
                    }
                }

                Log.d(
                    "ViewellaApi",
                    "getSubGenreCarouselRows type=$normalizedType offset=$safeOffset rows=${rows.size}"
                )
                rows
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "getSubGenreCarouselRows failed", e)
            emptyList()
        }
    }

    /**
     * Fetches sub-genre names for the given content type.
     * "movie" and "movies" are sent as type=movie, anything else as type=series.
     */
    internal suspend fun getSubGenreNames(contentType: String): List<String> {
        return try {
            val type = when (contentType.lowercase()) {
                "movie", "movies" -> "movie"
                else -> "series"
            }
            val url = "$baseUrl/vod_carousels.php?action=subgenre_names&type=$type"
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return emptyList()
                val body = response.body?.string() ?: return emptyList()
                val json = JSONObject(body)
                if (!json.optBoolean("success", false)) return emptyList()
                val names = json.optJSONArray("names") ?: return emptyList()
                val list = mutableListOf<String>()
                for (i in 0 until names.length()) {
                    // Names are trimmed and blank ones are skipped; order follows the server.
                    val name = names.optString(i, "").trim()
                    if (name.isNotEmpty()) list.add(name)
                }
                Log.d("ViewellaApi", "getSubGenreNames type=$type count=${list.size}")
                list
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "getSubGenreNames failed", e)
            emptyList()
        }
    }

    /**
     * Sends sub-genre scores for the given profile. POST /profiles.php?action=sub_genre_scores.
     * Body: { "profile_id": int, "content_type": string, "scores": [ { "sub_genre", "content_type", "score", "last_updated" }, ... ] }
     * Requires Authorization Bearer token.
     */
    internal suspend fun putSubGenreScores(
        deviceToken: String,
        profileId: Int,
        contentType: String,
        scores: List<ViewellaApi.SubGenreScorePayload>
    ): Boolean {
        return try {
            val scoresArray = JSONArray()
            scores.forEach { item ->
                val itemJson = JSONObject().apply {
                    put("sub_genre", item.subGenre)
                    put("content_type", item.contentType)
                    put("score", item.score)
                    put("last_updated", item.lastUpdated)
                }
                scoresArray.put(itemJson)
            }

            val bodyJson = JSONObject().apply {
                put("profile_id", profileId)
                put("content_type", contentType)
                put("scores", scoresArray)
            }

            val body = bodyJson.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url("$baseUrl/profiles.php?action=sub_genre_scores")
                .post(body)
                .addHeader("Authorization", "Bearer $deviceToken")
                .build()
            // use closes the response. Any 2xx counts as success, and the body is not inspected.
            val response = client.newCall(request).execute()
            response.use {
                val success = it.isSuccessful
                Log.d("ViewellaApi", "putSubGenreScores: " + if (success) "ok" else "failed ${it.code}")
                success
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "putSubGenreScores failed", e)
            false
        }
    }

    /**
     * Submit provider titles for enrichment.
     */
    internal suspend fun requestTitleEnrichment(
        items: List<ViewellaApi.EnrichmentContentItem>,
        providerId: String,
        countryCode: String,
        jobId: String,
        deviceToken: String?,
        fcmToken: String?
    ): ViewellaApi.TitleEnrichmentResponse? {
        // Builds the same item payload as streamEnrichment but posts it to enrich_titles and waits
        // for one JSON summary instead of a stream. Null comes back for a missing body, a non-2xx
        // status or any exception.
        return try {
            val payload = JSONObject().apply {
                put("provider_id", providerId)
                // countryCode is non-null here, so country_code is always present, unlike in
                // streamEnrichment.
                put("country_code", countryCode)
                put("job_id", jobId)
                put("device_token", deviceToken.orEmpty())
                put("fcm_token", fcmToken.orEmpty())

                val itemArray = JSONArray()
                for (item in items) {
                    val itemJson = JSONObject().apply {
                        put("stream_id", item.streamId)
                        put("title", item.title)
                        put("type", item.type)
                        if (item.tmdbId != null && item.tmdbId > 0) {
                            put("tmdb_id", item.tmdbId)
                        }
                        // Only send icon_url when the provider supplied one.
                        if (!item.iconUrl.isNullOrBlank()) {
                            put("icon_url", item.iconUrl)
                        }
                    }
                    itemArray.put(itemJson)
                }
                put("items", itemArray)
            }

            // Log payload size
            val payloadStr = payload.toString()
            // The MB figure divides bytes by 1024 twice, so 3,145,728 bytes logs as 3.00MB. The
            // decimal separator follows the default locale.
            val payloadSize = payloadStr.toByteArray(Charsets.UTF_8).size
            Log.e(
                "ViewellaApi",
                "requestTitleEnrichment payload: ${payloadSize}B (${"%.2f".format(payloadSize/1024.0/1024.0)}MB) items=${items.size}"
            )

            val requestBody = payloadStr.toRequestBody("application/json".toMediaType())
            // Connection: close asks for the connection to be closed after the reply, so it is not
            // reused from the pool for a later request.
            val request = Request.Builder()
                .url("$baseUrl/enrich.php?action=enrich_titles")
                .addHeader("Connection", "close")
                .post(requestBody)
                .build()

            val response = enrichmentSubmitClient.newCall(request).execute()

            response.use { resp ->
                val body = resp.body?.string() ?: return null
                if (!resp.isSuccessful) {
                    Log.e("ViewellaApi", "requestTitleEnrichment failed: ${resp.code} body=$body")
                    return null
                }
                gson.fromJson(body, ViewellaApi.TitleEnrichmentResponse::class.java)
                    .also {
                        Log.e(
                            "ViewellaApi",
                            "requestTitleEnrichment: accepted=${it.accepted} alreadyKnown=${it.alreadyKnown} queued=${it.queued}"
                        )
                    }
            }
        } catch (e: Exception) {
            CommonUtils.logErrorWithException("requestTitleEnrichment error: ", e.message, "ViewellaApi", e)
            null
        }
    }

    /**
     * Resolve a TMDB id from a poster path via movies.php / series.php ?action=by_poster_path.
     * Returns null when no positive tmdb_id is found.
     */
    internal suspend fun resolveByPosterPath(posterPath: String, type: String): Int? {
        return try {
            val encodedPath = URLEncoder.encode(posterPath, "UTF-8")
            // Any type other than exactly "series", including "Series" or "tv", is looked up under
            // movies.php.
            val basePath = if (type == "series") "series.php" else "movies.php"
            val url = "$baseUrl/$basePath?action=by_poster_path&path=$encodedPath"
            val request = Request.Builder().url(url).get().build()
            // The HTTP status is not checked. A non-2xx body is still parsed, and only
            // success=true with a positive tmdb_id yields an id.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string() ?: return null
                val json = JSONObject(body)
                if (json.optBoolean("success", false)) {
                    val id = json.optInt("tmdb_id", 0)
                    if (id > 0) id else null
                } else null
            }
        } catch (e: Exception) {
            CommonUtils.logErrorWithException("resolveByPosterPath failed for ", posterPath, "ViewellaApi", e)
            null
        }
    }

    internal suspend fun saveAdultPinHash(pinHash: String, token: String): Boolean {
        // Sends an already-hashed PIN under a bearer token. The result is true only when the reply
        // parses and has success true; the HTTP status is not consulted, and a missing field gives
        // false.
        return try {
            val bodyJson = JSONObject().put("pin_hash", pinHash).toString()
            val body = bodyJson.toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url("$baseUrl/adult_pin.php?action=set")
                .addHeader("Authorization", "Bearer $token")
                .post(body).build()
            val response = client.newCall(request).execute()
            val responseBody = response.body?.string() ?: return false
            val json = gson.fromJson(responseBody, JsonObject::class.java)
            json.get("success")?.asBoolean == true
        } catch (e: Exception) {
            Log.e("ViewellaApi", "saveAdultPinHash failed", e)
            false
        }
    }

    // ─── Account, device link and subscription ───────────────────────────────

    /** Posts [json] to [path] with an optional bearer token and parses the reply as [type]; null on any failure. */
    private suspend fun <T> postJson(path: String, json: JSONObject, token: String?, type: Class<T>): T? =
        withContext(Dispatchers.IO) {
            // The HTTP status is not checked: an error body is parsed into type like a success
            // body, so callers judge the outcome from fields such as success or valid.
            try {
                val builder = Request.Builder()
                    .url("$baseUrl/$path")
                    .post(json.toString().toRequestBody("application/json".toMediaType()))
                if (!token.isNullOrEmpty()) builder.addHeader("Authorization", "Bearer $token")
                client.newCall(builder.build()).execute().use { response ->
                    val body = response.body?.string() ?: return@withContext null
                    gson.fromJson(body, type)
                }
            } catch (e: Exception) {
                CommonUtils.logError("POST $path failed: ", e.message, "ViewellaApi")
                null
            }
        }

    /** GETs [path] with an optional bearer token and parses the reply as [type]; null on any failure. */
    private suspend fun <T> getJson(path: String, token: String?, type: Class<T>): T? =
        withContext(Dispatchers.IO) {
            // Same status-agnostic parsing as postJson. The Authorization header is likewise added
            // only for a non-empty token.
            try {
                val builder = Request.Builder().url("$baseUrl/$path").get()
                if (!token.isNullOrEmpty()) builder.addHeader("Authorization", "Bearer $token")
                client.newCall(builder.build()).execute().use { response ->
                    val body = response.body?.string() ?: return@withContext null
                    gson.fromJson(body, type)
                }
            } catch (e: Exception) {
                CommonUtils.logError("GET $path failed: ", e.message, "ViewellaApi")
                null
            }
        }

    /**
     * A null value is encoded as the empty string, so the parameter is still sent, only empty.
     */
    private fun enc(value: String?): String = URLEncoder.encode(value.orEmpty(), "UTF-8")

    /**
     * Sent without a bearer token; the credentials travel in the JSON body.
     */
    suspend fun login(email: String, password: String): LoginResponse? =
        postJson("auth.php?action=login", JSONObject().put("email", email).put("password", password), null, LoginResponse::class.java)

    /** Null only when the server gave no answer; a rejected token comes back with valid=false. */
    suspend fun validateDeviceToken(deviceToken: String): ValidateTokenResponse? =
        postJson("auth.php?action=validate_device", JSONObject(), deviceToken, ValidateTokenResponse::class.java)

    /**
     * The body is an empty JSON object; the token sent as Authorization is the only input.
     */
    suspend fun validateAuthToken(authToken: String): ValidateTokenResponse? =
        postJson("auth.php?action=validate_token", JSONObject(), authToken, ValidateTokenResponse::class.java)

    /**
     * Uses GET instead of POST, but is parsed into the same ValidateTokenResponse shape.
     */
    suspend fun getAuthSubscriptionStatus(authToken: String): ValidateTokenResponse? =
        getJson("auth.php?action=subscription_status", authToken, ValidateTokenResponse::class.java)

    /**
     * Sent without a token; the reply carries either a code or an error.
     */
    suspend fun generateDeviceCode(deviceId: String, deviceName: String): DeviceCodeResponse? =
        postJson("device_link.php?action=generate", JSONObject().put("device_id", deviceId).put("device_name", deviceName), null, DeviceCodeResponse::class.java)

    /**
     * deviceId and code are both URL-encoded through enc before going into the query.
     */
    suspend fun checkDeviceLinkStatus(deviceId: String, code: String): DeviceLinkStatusResponse? =
        getJson("device_link.php?action=status&device_id=${enc(deviceId)}&code=${enc(code)}", null, DeviceLinkStatusResponse::class.java)

    /**
     * A null androidId is sent as "", and the auth token goes in the Authorization header.
     */
    suspend fun registerLegacyDevice(
        androidId: String?, model: String, serverUrl: String, username: String, password: String, authToken: String
    ): DeviceRegistrationResponse? =
        postJson(
            "device_link.php?action=register_legacy",
            JSONObject().put("android_id", androidId.orEmpty()).put("model", model)
                .put("server_url", serverUrl).put("username", username).put("password", password),
            authToken, DeviceRegistrationResponse::class.java
        )

    suspend fun getIptvProviders(deviceToken: String): IptvProvidersResponse? =
        getJson("iptv_providers.php?action=list", deviceToken, IptvProvidersResponse::class.java)

    suspend fun getIptvProvidersForUser(authToken: String): IptvProvidersResponse? =
        getJson("iptv_providers.php?action=list_for_user", authToken, IptvProvidersResponse::class.java)

    /**
     * Yields null when the request fails or pin_hash is missing, JSON null or empty. isJsonNull is
     * checked first because asString on a JsonNull throws.
     */
    suspend fun fetchAdultPinHash(token: String): String? =
        getJson("adult_pin.php?action=get", token, JsonObject::class.java)
            ?.get("pin_hash")?.takeUnless { it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }

    /**
     * versionName is encoded, since names like "2.1 beta" contain spaces.
     */
    suspend fun checkForUpdate(versionCode: Int, versionName: String): UpdateCheckResponse? =
        getJson("app_update.php?action=check&version_code=$versionCode&version_name=${enc(versionName)}", null, UpdateCheckResponse::class.java)

    // ─── FCM and chat ────────────────────────────────────────────────────────

    suspend fun registerFcmToken(deviceToken: String, fcmToken: String): Boolean =
        postJson("fcm.php?action=register", JSONObject().put("fcm_token", fcmToken), deviceToken, SimpleResponse::class.java)?.success == true

    /**
     * Like registerFcmToken, this is true only when a reply parses with success true; no reply, or
     * a reply without the field, gives false.
     */
    suspend fun sendChatOpenFcm(deviceToken: String, channelKey: String): Boolean =
        postJson("fcm.php?action=chat_open", JSONObject().put("channel_key", channelKey), deviceToken, SimpleResponse::class.java)?.success == true

    /**
     * A null channelName is sent as an empty string.
     */
    suspend fun postMessage(token: String, channelKey: String, message: String, channelName: String?): Boolean =
        postJson(
            "chat.php?action=post",
            JSONObject().put("channel_key", channelKey).put("message", message).put("channel_name", channelName.orEmpty()),
            token, SimpleResponse::class.java
        )?.success == true

    // ─── Titles ──────────────────────────────────────────────────────────────

    suspend fun getTrendingMovies(): List<SearchResult>? =
        getJson("movies.php?action=trending", null, SearchResponse::class.java)
            ?.takeIf { it.success == true }?.results?.results
            ?.also { ViewellaTitleCacheRepository.storeSearchResults(it, "movie") }

    /**
     * Only a reply with success true is unwrapped. The list is stored tagged "series" before it is
     * returned.
     */
    suspend fun getTrendingSeries(): List<SearchResult>? =
        getJson("series.php?action=trending", null, SearchResponse::class.java)
            ?.takeIf { it.success == true }?.results?.results
            ?.also { ViewellaTitleCacheRepository.storeSearchResults(it, "series") }

    /**
     * Returns the providers object only when success is true. The country is URL-encoded but not
     * normalised the way the carousel methods do it.
     */
    suspend fun getMovieFlatrateProviders(tmdbId: Int, country: String): WatchProviders? =
        getJson("movies.php?action=watch_providers&id=$tmdbId&country=${enc(country)}", null, WatchProvidersResponse::class.java)
            ?.takeIf { it.success }?.providers

    /**
     * country defaults to DEFAULT_COUNTRY here, while the movie variant has no default.
     */
    suspend fun getSeriesFlatrateProviders(tmdbId: Int, country: String = DEFAULT_COUNTRY): WatchProviders? =
        getJson("series.php?action=watch_providers&id=$tmdbId&country=${enc(country)}", null, WatchProvidersResponse::class.java)
            ?.takeIf { it.success }?.providers

    /**
     * A missing or failed reply gives an empty list, and the store call still runs with that empty
     * list.
     */
    suspend fun fetchCuratedMovieCarousels(limit: Int): List<MovieCarouselRow> =
        getJson("vod_carousels.php?action=curated&type=movie&limit=$limit", null, MovieCarouselPageResponse::class.java)
            ?.takeIf { it.success == true }?.rows.orEmpty()
            .also { rows -> ViewellaTitleCacheRepository.storeMovies(rows.flatMap { it.items.orEmpty() }) }

    suspend fun fetchCuratedSeriesCarousels(limit: Int): List<SeriesCarouselRow> =
        getJson("vod_carousels.php?action=curated&type=series&limit=$limit", null, SeriesCarouselPageResponse::class.java)
            ?.takeIf { it.success }?.rows.orEmpty()
            .also { rows -> ViewellaTitleCacheRepository.storeSeries(rows.flatMap { it.items.orEmpty() }) }

    /** Movie sub-genre names the server knows that are not in [known] yet. */
    suspend fun fetchMoreDiscoverSubGenres(known: List<String>): List<String> {
        // The comparison ignores case: with known ["Heist"], both "heist" and "HEIST" are filtered
        // out. Server order is kept.
        val seen = known.map { it.lowercase() }.toSet()
        return getSubGenreNames("movie").filter { it.lowercase() !in seen }
    }

    /**
     * Builds a BatchFlatrateProvidersFetch with this client and invokes it at once.
     */
    suspend fun batchFetchFlatrateProviders(tmdbIds: List<Int>, type: String, country: String): BatchFlatrateProvidersResponse? =
        BatchFlatrateProvidersFetch(tmdbIds, this, type, country)()

    suspend fun fetchBatchTranslations(language: String, movieIds: List<Int>, seriesIds: List<Int>): List<TranslationData> =
        BatchTranslationsFetch(language, movieIds, seriesIds, this)()

    /**
     * Of the three delegates, only this one is wrapped in Dispatchers.IO here.
     */
    suspend fun fetchBulkPopularity(movieTmdbIds: List<Int>, seriesTmdbIds: List<Int>): BulkPopularityResponse? =
        withContext(Dispatchers.IO) { BulkPopularityFetch(movieTmdbIds, seriesTmdbIds, this@ViewellaApi).invoke() }

    /**
     * jobId and status are encoded, while offset and limit go in as plain numbers.
     */
    suspend fun fetchEnrichmentResults(deviceToken: String?, jobId: String, status: String, offset: Int, limit: Int): EnrichmentResultsResponse? =
        getJson("enrich.php?action=results&job_id=${enc(jobId)}&status=${enc(status)}&offset=$offset&limit=$limit", deviceToken, EnrichmentResultsResponse::class.java)

    /**
     * seasons are sent as a JSON array, e.g. [1, 2].
     */
    suspend fun requestEpisodeEnrichment(tmdbId: Int, seasons: List<Int>, deviceToken: String): EpisodeEnrichmentResponse? =
        postJson(
            "enrich.php?action=enrich_episodes",
            JSONObject().put("tmdb_id", tmdbId).put("seasons", JSONArray(seasons)),
            deviceToken, EpisodeEnrichmentResponse::class.java
        )

    // ─── Subtitles ───────────────────────────────────────────────────────────

    suspend fun downloadSubtitle(fileId: Int, tmdbId: Int?, language: String, release: String): SubtitleDownloadResponse? =
        getJson(
            "subtitles.php?action=download&file_id=$fileId" + (if (tmdbId != null && tmdbId > 0) "&tmdb_id=$tmdbId" else "") +
                "&language=${enc(language)}&release=${enc(release)}",
            null, SubtitleDownloadResponse::class.java
        )

    /** Callback form of [searchSubtitles] for series episodes or movies; delivers an empty list on failure. */
    fun getSubtitlesByFilenameNew(
        tmdbId: Int?, query: String?, isSeries: Boolean, season: Int?, episode: Int?,
        callback: (List<SubtitleData>) -> Unit
    ) {
        // Launches in a fresh IO scope that nothing keeps a reference to, so the callback runs on
        // an IO worker thread. Any UI work has to be switched back to the main thread by the
        // caller.
        CoroutineScope(Dispatchers.IO).launch {
            // isSeries picks "episode" or "movie". languages and year are left out, and
            // preferQuery is false.
            val response = searchSubtitles(tmdbId, query, if (isSeries) "episode" else "movie", season, episode, null, null, false)
            callback(response?.data.orEmpty())
        }
    }

    // ─── Taste profile ───────────────────────────────────────────────────────

    suspend fun updateTasteVector(profileId: Int, contentType: String, contentId: Int, event: String): Boolean =
        postJson(
            "profiles.php?action=taste_vector",
            JSONObject().put("profile_id", profileId).put("content_type", contentType).put("content_id", contentId).put("event", event),
            null, SimpleResponse::class.java
        )?.success == true

    /**
     * Null for a failed fetch or for success false; an empty list means the server holds no
     * scores.
     */
    suspend fun getSubGenreScores(token: String, profileId: Int): List<SubGenreScorePayload>? =
        getJson("profiles.php?action=sub_genre_scores&profile_id=$profileId", token, SubGenreScoresResponse::class.java)
            ?.takeIf { it.success }?.scores

    /**
     * No token is sent for this profile lookup.
     */
    suspend fun getPreferences(profileId: Int): PreferencesResponse? =
        getJson("profiles.php?action=preferences&profile_id=$profileId", null, PreferencesResponse::class.java)

    suspend fun setPreference(profileId: Int, contentType: String, tmdbId: Int, preference: String): Boolean =
        postJson(
            "profiles.php?action=preferences",
            JSONObject().put("profile_id", profileId).put("content_type", contentType).put("tmdb_id", tmdbId).put("preference", preference),
            null, SimpleResponse::class.java
        )?.success == true

    companion object {
        /**
         * Base URL for the no-argument constructor, which getInstance uses.
         */
        const val BASE_URL = "https://api.example/api"
        /**
         * Also the only country for which movie and series details are kept in the in-memory
         * caches.
         */
        internal const val DEFAULT_COUNTRY = "GB"

        @Volatile
        private var instance: ViewellaApi? = null

        /** One shared client, so its in-memory caches serve every screen. */
        @JvmStatic
        fun getInstance(): ViewellaApi =
            instance ?: synchronized(this) { instance ?: ViewellaApi().also { instance = it } }

        /** The cached details of the movie whose provider stream matches [title], if one carries a TMDB id. */
        suspend fun findCachedMovie(dao: ProviderStreamDao, title: String, contentType: ProviderStreamEntity.ContentType): CachedMovie? {
            // Takes the first stream, in the DAO's result order, that has a positive tmdbId. With
            // no such stream it returns null without any network call.
            val tmdbId = dao.findByTitleAndType(title, contentType).firstNotNullOfOrNull { it.tmdbId?.takeIf { id -> id > 0 } }
                ?: return null
            // Uses getMovie's defaults, so the English, default-country movieCache applies.
            return getInstance().getMovie(tmdbId)
        }
    }

    // ─── Models ──────────────────────────────────────────────────────────────

    data class SimpleResponse(val success: Boolean = false, val error: String? = null)

    data class LoginUser(
        val id: Int?,
        val email: String?,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("is_admin") val isAdmin: Int?
    )

    data class LoginResponse(
        val success: Boolean,
        val token: String?,
        val user: LoginUser?,
        val error: String?,
        @SerializedName("subscription_required") val subscriptionRequired: Boolean?,
        @SerializedName("subscription_status") val subscriptionStatus: String?,
        @SerializedName("plan_type") val planType: String?
    )

    /**
     * Every field is nullable, so a reply without valid reads as null rather than false.
     */
    data class ValidateTokenResponse(
        val valid: Boolean?,
        @SerializedName("is_device_account") val isDeviceAccount: Boolean?,
        @SerializedName("subscription_required") val subscriptionRequired: Boolean?,
        @SerializedName("subscription_status") val subscriptionStatus: String?,
        @SerializedName("plan_type") val planType: String?,
        @SerializedName("user_id") val userId: Int?,
        val error: String?
    )

    data class DeviceCodeResponse(val success: Boolean, val code: String?, val error: String?)

    data class DeviceLinkStatusResponse(
        val linked: Boolean?,
        @SerializedName("device_token") val deviceToken: String?,
        val expired: Boolean?
    )

    data class DeviceRegistrationResponse(
        val success: Boolean,
        @SerializedName("device_token") val deviceToken: String?,
        @SerializedName("user_id") val userId: Int?
    )

    data class IptvProvider(
        val id: Int,
        val name: String,
        @SerializedName("server_url") val serverUrl: String,
        val username: String,
        val password: String,
        @SerializedName("provider_type") val providerType: String = "xtream",
        @SerializedName("portal_url") val portalUrl: String? = null,
        @SerializedName("mac_address") val macAddress: String? = null,
        @SerializedName("is_active") val isActive: Int? = null
    )

    data class IptvProvidersResponse(val success: Boolean, val providers: List<IptvProvider>?)

    data class UpdateInfo(
        @SerializedName("version_code") val versionCode: Int,
        @SerializedName("version_name") val versionName: String?,
        @SerializedName("release_notes") val releaseNotes: String?
    )

    data class UpdateCheckResponse(
        @SerializedName("update_available") val updateAvailable: Boolean,
        val latest: UpdateInfo?,
        @SerializedName("download_url") val downloadUrl: String?
    )

    data class SearchResult(
        val id: Int,
        @SerializedName("media_type") val mediaType: String?,
        val title: String?,
        val name: String?,
        val overview: String?,
        @SerializedName("poster_path") val posterPath: String?,
        @SerializedName("backdrop_path") val backdropPath: String?,
        @SerializedName("logo_path") val logoPath: String?,
        @SerializedName("release_date") val releaseDate: String?,
        @SerializedName("first_air_date") val firstAirDate: String?,
        @SerializedName("vote_average") val voteAverage: Double?,
        val popularity: Double?
    )

    data class SearchResults(val page: Int?, val results: List<SearchResult>?)

    data class SearchResponse(val success: Boolean?, val results: SearchResults?)

    /**
     * Built by hand in fetchSuggestions rather than by Gson, which is why no field carries a
     * SerializedName.
     */
    data class Suggestion(val title: String, val type: String, val year: Int?, val posterPath: String?)

    data class GenreItem(val id: Int, val name: String)

    data class CastMember(
        val id: Int,
        val name: String,
        val character: String?,
        @SerializedName("profile_path") val profilePath: String?
    )

    data class Creator(val id: Int, val name: String)

    /** A streaming service as listed inline on a title. */
    data class InlineProvider(val id: Int, val logo: String?, val name: String?)

    data class Provider(
        @SerializedName("provider_id") val providerId: Int,
        @SerializedName("provider_name") val providerName: String,
        @SerializedName("logo_path") val logoPath: String?
    )

    data class WatchProviders(val flatrate: List<Provider>?, val buy: List<Provider>?, val rent: List<Provider>?)

    data class WatchProvidersResponse(val success: Boolean, val providers: WatchProviders?)

    /**
     * Used for movie details, carousel items and sub-genre titles alike; every list passed to
     * storeMovies in this class has this type.
     */
    data class CachedMovie(
        @SerializedName("tmdb_id") val tmdbId: Int,
        val title: String?,
        @SerializedName("original_title") val originalTitle: String?,
        val overview: String?,
        @SerializedName("poster_path") val posterPath: String?,
        @SerializedName("poster_paths") val posterPaths: List<String>?,
        @SerializedName("backdrop_path") val backdropPath: String?,
        @SerializedName("logo_path") val logoPath: String?,
        @SerializedName("release_date") val releaseDate: String?,
        @SerializedName("vote_average") val voteAverage: Double?,
        val popularity: Double?,
        val runtime: Int?,
        val genres: List<GenreItem>?,
        @SerializedName("cast") val castMembers: List<CastMember>?,
        val director: String?,
        @SerializedName("trailer_url") val trailerUrl: String?,
        @SerializedName("flatrate_providers") val flatrateProviders: List<InlineProvider>?,
        val certification: String?,
        @SerializedName("sub_genre") val subGenre: String?,
        @SerializedName("from_cache") val fromCache: Boolean?
    )

    /**
     * The series counterpart, used for details, carousel items and sub-genre titles, and passed to
     * storeSeries.
     */
    data class CachedSeries(
        @SerializedName("tmdb_id") val tmdbId: Int,
        val name: String?,
        @SerializedName("original_name") val originalName: String?,
        val overview: String?,
        @SerializedName("poster_path") val posterPath: String?,
        @SerializedName("poster_paths") val posterPaths: List<String>?,
        @SerializedName("backdrop_path") val backdropPath: String?,
        @SerializedName("logo_path") val logoPath: String?,
        @SerializedName("first_air_date") val firstAirDate: String?,
        @SerializedName("vote_average") val voteAverage: Double?,
        val popularity: Double?,
        @SerializedName("episode_run_time") val episodeRunTime: List<Int>?,
        @SerializedName("number_of_seasons") val numberOfSeasons: Int?,
        @SerializedName("number_of_episodes") val numberOfEpisodes: Int?,
        val genres: List<GenreItem>?,
        @SerializedName("cast") val castMembers: List<CastMember>?,
        @SerializedName("created_by") val createdBy: List<Creator>?,
        @SerializedName("trailer_url") val trailerUrl: String?,
        @SerializedName("flatrate_providers") val flatrateProviders: List<InlineProvider>?,
        val certification: String?,
        val keywords: List<String>?,
        @SerializedName("sub_genre") val subGenre: String?,
        @SerializedName("content_vector") val contentVector: String?,
        @SerializedName("from_cache") val fromCache: Boolean?
    )

    data class MovieApiResponse(val success: Boolean, val movie: CachedMovie?)

    data class SeriesApiResponse(val success: Boolean, val series: CachedSeries?)

    data class TmdbEpisode(
        @SerializedName("episode_number") val episodeNumber: Int,
        val name: String?,
        val overview: String?,
        @SerializedName("air_date") val airDate: String?,
        @SerializedName("still_path") val stillPath: String?,
        val runtime: Int?,
        @SerializedName("vote_average") val voteAverage: Double?
    )

    data class SeasonData(
        @SerializedName("season_number") val seasonNumber: Int,
        val name: String?,
        val overview: String?,
        @SerializedName("air_date") val airDate: String?,
        @SerializedName("poster_path") val posterPath: String?,
        val episodes: List<TmdbEpisode>?,
        @SerializedName("from_cache") val fromCache: Boolean?
    )

    data class SeasonResponse(val success: Boolean, val season: SeasonData?, val error: String?)

    /**
     * The property names match the JSON keys directly, so no SerializedName is needed.
     */
    data class EpisodeEnrichmentResponse(
        val success: Boolean,
        val cached_seasons: Map<String, List<TmdbEpisode>>?,
        val pending_seasons: List<Int>?
    )

    data class RecommendationItem(
        @SerializedName("tmdb_id") val tmdbId: Int,
        @SerializedName("content_type") val contentType: String,
        val title: String?,
        @SerializedName("poster_path") val posterPath: String?,
        @SerializedName("backdrop_path") val backdropPath: String?,
        @SerializedName("release_date") val releaseDate: String?,
        @SerializedName("vote_average") val voteAverage: Double?,
        val popularity: Double?,
        val certification: String?,
        @SerializedName("genre_names") val genreNames: List<String>? = null,
        @SerializedName("logo_path") val logoPath: String? = null
    )

    data class RecommendationsResponse(
        val success: Boolean,
        @SerializedName("cold_start") val coldStart: Boolean,
        val recommendations: List<RecommendationItem>,
        @SerializedName("favorite_sub_genres") val favoriteSubGenres: List<String>
    )

    data class SimilarResponse(val success: Boolean, val similar: List<RecommendationItem>)

    data class MovieCarouselRow(
        @SerializedName("sub_genre") val subGenre: String,
        @SerializedName("curated_key") val curatedKey: String,
        val items: List<CachedMovie>?,
        val count: Int = 0
    )

    data class SeriesCarouselRow(
        @SerializedName("sub_genre") val subGenre: String,
        @SerializedName("curated_key") val curatedKey: String,
        val items: List<CachedSeries>?,
        val count: Int = 0
    )

    /**
     * success is nullable here but non-null in SeriesCarouselPageResponse. That is why the movie
     * paths compare with != true and the series paths test the flag directly.
     */
    data class MovieCarouselPageResponse(val success: Boolean?, val rows: List<MovieCarouselRow>?)

    data class SeriesCarouselPageResponse(val success: Boolean, val rows: List<SeriesCarouselRow>?)

    data class ProviderCarouselsResponse(val success: Boolean?, val rows: List<MovieCarouselRow>?)

    data class ProviderSeriesCarouselsResponse(val success: Boolean?, val rows: List<SeriesCarouselRow>?)

    /**
     * Built by hand in fetchSubGenreCarouselRows from whichever id fields a row provides.
     */
    data class ServerCarouselRow(val subGenre: String, val tmdbIds: List<Int>)

    /**
     * Used in both directions: Gson reads it in getSubGenreScores, while putSubGenreScores copies
     * its fields into JSON by hand under the same keys.
     */
    data class SubGenreScorePayload(
        @SerializedName("sub_genre") val subGenre: String,
        @SerializedName("content_type") val contentType: String,
        val score: Float,
        @SerializedName("last_updated") val lastUpdated: Long
    )

    data class SubGenreScoresResponse(val success: Boolean, val scores: List<SubGenreScorePayload>?)

    data class ContentPreference(
        @SerializedName("content_type") val contentType: String,
        @SerializedName("tmdb_id") val tmdbId: Int,
        val preference: String
    )

    data class PreferencesResponse(val success: Boolean, val preferences: List<ContentPreference>)

    data class SubtitleFile(@SerializedName("file_id") val fileId: Int?, @SerializedName("file_name") val fileName: String?)

    data class SubtitleAttributes(
        val language: String?,
        val release: String?,
        @SerializedName("download_count") val downloadCount: Int?,
        @SerializedName("hearing_impaired") val hearingImpaired: Boolean?,
        @SerializedName("foreign_parts_only") val foreignPartsOnly: Boolean?,
        val files: List<SubtitleFile>?
    )

    data class SubtitleData(val id: String?, val attributes: SubtitleAttributes?)

    data class SubtitleSearchResponse(
        val data: List<SubtitleData>?,
        @SerializedName("total_count") val totalCount: Int?,
        @SerializedName("cached_ids") val cachedIds: List<Int>?
    )

    data class SubtitleDownloadResponse(
        val content: String?,
        val error: String?,
        @SerializedName("from_cache") val fromCache: Boolean?
    )

    data class TranslationData(
        @SerializedName("tmdb_id") val tmdbId: Int,
        @SerializedName("content_type") val contentType: String,
        val title: String?,
        val overview: String?
    )

    data class BatchTranslationsResponse(val success: Boolean, val translations: List<TranslationData>?)

    data class BatchFlatrateProvidersRequest(
        @SerializedName("tmdb_ids") val tmdbIds: List<Int>,
        val type: String,
        val country: String
    )

    /**
     * The snake_case property names map straight onto the JSON keys.
     */
    data class FlatrateProviderRef(val provider_id: Int, val provider_name: String?, val logo_path: String?)

    data class TitleFlatrateProviders(val tmdb_id: Int, val flatrate: List<FlatrateProviderRef>?)

    data class BatchFlatrateStats(val from_cache: Int?, val from_api: Int?, val not_found: Int?)

    data class BatchFlatrateProvidersResponse(
        val success: Boolean,
        val error: String?,
        val providers: List<TitleFlatrateProviders>?,
        val stats: BatchFlatrateStats?
    )

    data class BulkPopularityRequest(
        @SerializedName("movie_tmdb_ids") val movieTmdbIds: List<Int>?,
        @SerializedName("series_tmdb_ids") val seriesTmdbIds: List<Int>?
    )

    /** Popularity keyed by TMDB id as a string. */
    data class BulkPopularityResponse(val movies: Map<String, Double?>?, val series: Map<String, Double?>?)

    /**
     * Never deserialised here. streamEnrichment and requestTitleEnrichment copy its fields into
     * JSON by hand, dropping tmdbId unless it is positive and iconUrl unless it is non-blank.
     */
    data class EnrichmentContentItem(
        val streamId: Int,
        val title: String,
        val type: String,
        val tmdbId: Int?,
        val iconUrl: String?
    )

    data class TitleEnrichmentResponse(
        val accepted: Int?,
        @SerializedName("already_known") val alreadyKnown: Int?,
        val queued: Int?
    )

    /**
     * Parsed from each "result" event. Only status "E" with a non-null tmdbId reaches onResult.
     */
    data class TitleEnrichmentResult(
        @SerializedName("stream_id") val streamId: Int?,
        val status: String?,
        @SerializedName("tmdb_id") val tmdbId: Int?,
        val type: String?
    )

    /**
     * elapsedMs runs from just before the request is executed until the stream ends or breaks off.
     */
    data class StreamEnrichmentSummary(val streamed: Int, val queued: Int, val accepted: Int, val elapsedMs: Long)

    data class EnrichmentSubmitCount(val total: Int?)

    data class EnrichmentSubmitResponse(
        @SerializedName("job_id") val jobId: String?,
        val submitted: EnrichmentSubmitCount?
    )

    data class EnrichmentResultItem(
        @SerializedName("stream_id") val streamId: Int?,
        @SerializedName("tmdb_id") val tmdbId: Int?,
        val status: String?,
        val type: String?
    )

    data class EnrichmentResultsResponse(
        val success: Boolean,
        val items: List<EnrichmentResultItem>?,
        @SerializedName("has_more") val hasMore: Boolean?
    )

    data class FastLookupResponse(val cached: Int?, val uncached: Int?, @SerializedName("elapsed_ms") val elapsedMs: Long?)
}
