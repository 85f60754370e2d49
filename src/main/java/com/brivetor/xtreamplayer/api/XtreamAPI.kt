/*
 * Wraps an Xtream-style player_api.php endpoint: it builds authenticated request URLs, sends them
 * through one shared OkHttp client, and returns results either through callbacks or, for the
 * blocking and suspend methods, as return values. Most catalog calls pass the response to a
 * dedicated callback object together with this instance, which exposes gson and isNonDataPayload
 * to it. The two suspend sync methods stream-parse large playlists into lightweight records and
 * retry once with uncompressed transfer. Separate builders produce playback URLs for live, VOD,
 * series and nine catchup URL layouts, with helpers to pick, reorder and probe them. Several
 * catalog calls check the playback pause flag first and return early without making a request.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the server base URL and the credentials used by every method. serverUrl is used verbatim
 * as a prefix, so every built URL inherits its scheme, host and any path it already carries.
 */
class XtreamAPI(
    private val serverUrl: String,
    private val username: String,
    private val password: String
) {
    /**
     * Every request, whether enqueued or executed in place, goes through this one shared client,
     * so whatever configuration that instance carries applies to all calls made here.
     */
    private val client: OkHttpClient = ProviderHttpClient.instance
    /**
     * Internal so the response callbacks that receive this instance can parse with it. Only the
     * two episode types get custom deserializers; all other types use Gson's default reflective
     * mapping. syncSeriesFast and syncVodStreamsFast create a plain Gson() instead, so these
     * adapters are not used there.
     */
    internal val gson: Gson = GsonBuilder()
        .registerTypeAdapter(EpisodeDetailInfo::class.java, EpisodeDetailInfoDeserializer())
        .registerTypeAdapter(EpisodeInfo::class.java, EpisodeInfoDeserializer())
        .create()

    /**
     * Used only by the two streaming suspend syncs. Every other method builds a bare request
     * without these headers.
     */
    private fun buildPlaylistRequest(url: String, forceIdentity: Boolean): Request {
        // The same fixed player-style User-Agent and the same permissive Accept list are sent on
        // both sync attempts.
        val builder = Request.Builder()
            .url(url)
            .header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20")
            .header("Accept", "application/json,text/plain,*/*")

        // forceIdentity is true only on the second sync attempt. Without an explicit
        // Accept-Encoding header, OkHttp requests gzip and decompresses it transparently. Setting
        // identity asks the server for an uncompressed body instead, which is the fallback after a
        // first attempt that failed.
        if (forceIdentity) {
            builder.header("Accept-Encoding", "identity")
        }

        return builder.build()
    }

    /**
     * Holds the log tag and the playback gate, which all instances share.
     */
    companion object {
        private const val TAG = "XtreamAPI"

        /**
         * Check if API calls should be skipped due to active playback
         */
        fun shouldSkipApiCall(): Boolean {
            // When this returns true, getLiveCategories, getLiveStreams, getVodCategories,
            // getVodStreams, getAllVodStreams, getSeriesCategories, getSeries and getAllSeries
            // report "API paused during playback" without sending a request. The other methods in
            // this class do not check it.
            return PlaybackState.getShouldPauseApiCalls()
        }
    }

    /**
     * Get the base API URL with authentication (without action)
     */
    private fun getBaseUrl(): String {
        // serverUrl is expected without a trailing slash, since one is added here. Username and
        // password are URL encoded as query values.
        val encodedUser = URLEncoder.encode(username, "UTF-8")
        // URLEncoder applies form encoding. A username "a b" becomes "a+b" and a password "p&q"
        // becomes "p%26q", so a literal ampersand cannot split the query.
        val encodedPass = URLEncoder.encode(password, "UTF-8")
        // Every action URL is this string plus "&action=...". Callers therefore append further
        // parameters with a leading ampersand, never a question mark.
        return "$serverUrl/player_api.php?username=$encodedUser&password=$encodedPass"
    }

    /**
     * Treats a body as carrying no catalog data when, after trimming, it is empty, is the literal
     * null in any letter case, or starts with a double quote as a bare JSON string does. For
     * example "  NULL " and "\"error\"" return true, while "[]" and "{}" return false.
     */
    internal fun isNonDataPayload(body: String): Boolean {
        val trimmed = body.trim()
        return trimmed.isEmpty() || trimmed.equals("null", ignoreCase = true) || trimmed.startsWith("\"")
    }

    /**
     * Decides whether a failed streaming attempt gets one more try. An EOFException always
     * qualifies. Any other error qualifies only when its lowercased message contains "eof",
     * "unexpected end", "end of input" or "chunk". So "Unexpected end of stream" retries, and an
     * exception with a null message does not.
     */
    private fun isRetryableStreamError(error: Throwable): Boolean {
        if (error is EOFException) return true
        val message = error.message?.lowercase(Locale.ROOT) ?: return false
        return "eof" in message ||
            "unexpected end" in message ||
            "end of input" in message ||
            "chunk" in message
    }

    /**
     * Retryable statuses are 403, 429, 451 and 520 through 524 inclusive. For example, 522 is
     * retried, while 500, 503 and 404 end the sync at once with "HTTP <code>".
     */
    private fun isRetryableHttpCode(code: Int): Boolean = code == 403 || code == 429 || code == 451 || code in 520..524

    /**
     * Authenticate with the Xtream Codes API
     * Returns user info
     */
    fun authenticate(callback: (success: Boolean, error: String?, userInfo: UserInfo?) -> Unit) {
        // The outer catch covers building the request. Request.Builder.url rejects a malformed
        // serverUrl with IllegalArgumentException, and this reports it as an invalid server URL
        // instead of throwing to the caller.
        try {
            // Authentication uses the base URL with no action parameter; the account object in
            // that reply is parsed below.
            val url = getBaseUrl()
            val request = Request.Builder()
                .url(url)
                .build()

            // enqueue returns immediately. The callback runs later on OkHttp's dispatcher thread,
            // so the caller's lambda is invoked off the calling thread.
            client.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    callback(false, "Network error: ${e.message}", null)
                }

                override fun onResponse(call: okhttp3.Call, response: Response) {
                    // use closes the response on every path, including the early returns below.
                    response.use {
                        if (!response.isSuccessful) {
                            callback(false, "API Error: ${response.code}", null)
                            return
                        }

                        val body = response.body?.string()
                        // A successful status with an empty or absent body is reported as its own
                        // failure, not as a parse error.
                        if (body.isNullOrEmpty()) {
                            callback(false, "Empty response from API", null)
                            return
                        }

                        try {
                            val authResponse = gson.fromJson(body, XtreamAuthResponse::class.java)
                            // Only an auth value of exactly 1 counts as success. A missing
                            // user_info object, 0, or any other value reports "Authentication
                            // failed", even with HTTP 200.
                            if (authResponse.userInfo?.auth == 1) {
                                callback(true, null, authResponse.userInfo)
                            } else {
                                callback(false, "Authentication failed", null)
                            }
                        } catch (e: Exception) {
                            // Malformed JSON, a shape that does not match XtreamAuthResponse, and
                            // a literal null body (which parses to null and fails on the userInfo
                            // access) all land here. The caller gets a message rather than an
                            // exception on the network thread.
                            callback(false, "Parse error: ${e.message}", null)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            callback(false, "Invalid server URL: ${e.message}", null)
        }
    }

    /**
     * Get all live categories
     */
    fun getLiveCategories(callback: (List<Category>?, String?) -> Unit) {
        // The gate is checked before any URL is built, so a paused call does no network work and
        // reports through the same callback with a null list.
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getLiveCategories - playback active")
            callback(null, "API paused during playback")
            return
        }

        val url = "${getBaseUrl()}&action=get_live_categories"
        val request = Request.Builder().url(url).build()

        // The caller's lambda and this instance are handed to LiveCategoriesCallback; the response
        // is handled there, not in this method.
        client.newCall(request).enqueue(LiveCategoriesCallback(callback, this))
    }

    /**
     * Get all live streams by category
     */
    fun getLiveStreams(
        categoryId: String,
        callback: (List<LiveStream>?, String?) -> Unit
    ) {
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getLiveStreams - playback active")
            callback(null, "API paused during playback")
            return
        }

        // The category id is appended as given as a query value. The same id is also passed to the
        // callback object alongside the lambda.
        val url = "${getBaseUrl()}&action=get_live_streams&category_id=$categoryId"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(LiveStreamsCallback(callback, this, categoryId))
    }

    /**
     * Get all live streams
     */
    fun getAllLiveStreams(callback: (List<LiveStream>?, String?) -> Unit) {
        // Unlike the per-category call, this one is not gated by shouldSkipApiCall, so it still
        // sends a request during playback.
        val url = "${getBaseUrl()}&action=get_live_streams"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(AllLiveStreamsCallback(callback, this))
    }

    /**
     * Get all VOD categories
     */
    fun getVodCategories(callback: (List<Category>?, String?) -> Unit) {
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getVodCategories - playback active")
            callback(null, "API paused during playback")
            return
        }

        val url = "${getBaseUrl()}&action=get_vod_categories"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(VodCategoriesCallback(callback, this))
    }

    /**
     * Get all VOD streams by category
     */
    fun getVodStreams(
        categoryId: String,
        callback: (List<VodStream>?, String?) -> Unit
    ) {
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getVodStreams - playback active")
            callback(null, "API paused during playback")
            return
        }

        val url = "${getBaseUrl()}&action=get_vod_streams&category_id=$categoryId"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(VodStreamsCallback(callback, this, categoryId))
    }

    /**
     * Get all VOD streams
     */
    fun getAllVodStreams(
        limit: Int = 1000,
        onBatch: ((List<VodStream>, Int) -> Unit)? = null,
        onComplete: (List<VodStream>?, String?) -> Unit
    ) {
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getAllVodStreams - playback active")
            onComplete(null, "API paused during playback")
            return
        }

        val url = "${getBaseUrl()}&action=get_vod_streams"
        // The logged URL leaves out the credential query that the actual request carries.
        Log.d(TAG, "getAllVodStreams: Requesting URL: $serverUrl/player_api.php?action=get_vod_streams")
        val request = Request.Builder().url(url).build()

        // limit and onBatch are passed unchanged to AllVodStreamsCallback, which decides how
        // results are delivered in batches. onComplete is the final callback.
        client.newCall(request).enqueue(AllVodStreamsCallback(onComplete, this, onBatch, limit))
    }

    /**
     * Get all series categories
     */
    fun getSeriesCategories(callback: (List<Category>?, String?) -> Unit) {
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getSeriesCategories - playback active")
            callback(null, "API paused during playback")
            return
        }

        val url = "${getBaseUrl()}&action=get_series_categories"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(SeriesCategoriesCallback(callback, this))
    }

    /**
     * Get all series by category
     */
    fun getSeries(
        categoryId: String,
        callback: (List<SeriesInfo>?, String?) -> Unit
    ) {
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getSeries - playback active")
            callback(null, "API paused during playback")
            return
        }

        val url = "${getBaseUrl()}&action=get_series&category_id=$categoryId"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(SeriesCallback(callback, this, categoryId))
    }

    /**
     * Get series info with episodes
     */
    fun getSeriesInfo(seriesId: Int, callback: (SeriesDetailResponse?, String?) -> Unit) {
        // Not gated by the playback flag, so series detail can load while something is playing.
        val url = "${getBaseUrl()}&action=get_series_info&series_id=$seriesId"
        Log.d(TAG, "getSeriesInfo: Requesting series $seriesId")
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(SeriesInfoCallback(callback, this))
    }

    /**
     * Get all series
     */
    fun getAllSeries(
        limit: Int = 1000,
        onBatch: ((List<SeriesInfo>, Int) -> Unit)? = null,
        onComplete: (List<SeriesInfo>?, String?) -> Unit
    ) {
        if (shouldSkipApiCall()) {
            Log.d(TAG, "Skipping getAllSeries - playback active")
            onComplete(null, "API paused during playback")
            return
        }

        val url = "${getBaseUrl()}&action=get_series"
        Log.d(TAG, "getAllSeries: Requesting URL: $serverUrl/player_api.php?action=get_series")
        val request = Request.Builder().url(url).build()

        // Same pattern as getAllVodStreams: limit and onBatch are passed through to
        // AllSeriesCallback, and onComplete receives the final result.
        client.newCall(request).enqueue(AllSeriesCallback(onComplete, this, onBatch, limit))
    }

    /**
     * Get EPG for a specific stream
     */
    fun getEpgForStream(
        streamId: Int,
        callback: (List<EpgListing>?, String?) -> Unit
    ) {
        // Uses get_simple_data_table, the full listing endpoint, while getShortEpgForStream uses
        // get_short_epg with a limit. Neither call checks the playback gate.
        val url = "${getBaseUrl()}&action=get_simple_data_table&stream_id=$streamId"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(EpgForStreamCallback(callback, this))
    }

    /**
     * Get short EPG for a specific stream (limit parameter)
     */
    fun getShortEpgForStream(streamId: Int, limit: Int = 4, callback: (List<EpgListing>?, String?) -> Unit) {
        // limit defaults to 4 and is appended as given. streamId is also handed to
        // ShortEpgCallback so the response can be tied back to its stream.
        val url = "${getBaseUrl()}&action=get_short_epg&stream_id=$streamId&limit=$limit"
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(ShortEpgCallback(streamId, callback, this))
    }

    /**
     * Synchronous version for batch EPG loading - must be called from background thread
     */
    fun getShortEpgForStreamSync(streamId: Int, limit: Int = 4): List<EpgListing>? {
        val url = "${getBaseUrl()}&action=get_short_epg&stream_id=$streamId&limit=$limit"
        val request = Request.Builder().url(url).build()

        var result: List<EpgListing>? = null
        try {
            // execute blocks the current thread until the response arrives. IOExceptions from it
            // fall to the outer catch and the method returns null.
            val response = client.newCall(request).execute()
            val body = response.body?.string()

            // An empty body returns null at once, before the raw-response debug log.
            if (body.isNullOrEmpty()) {
                Log.w(TAG, "EPG Sync: Empty response for stream $streamId")
                return null
            }
            
            // Log the first 200 chars of the response for debugging
            Log.d(TAG, "EPG Sync raw response for $streamId (first 200 chars): ${body.take(200)}")

            try {
                // Only JSON objects are parsed
                val trimmed = body.trim()
                // Only a body that opens with "{" after trimming is parsed as EpgListings. An
                // array, an HTML page or plain text is logged and leaves result null.
                if (trimmed.startsWith("{")) {
                    // An object starting with {"js" is rejected before Gson sees it, so that reply
                    // shape never reaches the EpgListings mapping.
                    if (body.trim().startsWith("{\"js\"")) {
                        Log.w(TAG, "EPG Sync: Stalker-style {\"js\":...} response for stream $streamId \u2014 endpoint unsupported")
                        return null
                    }
                    // When the object lacks the listings field, epgListings is null, so the result
                    // is null and the log reports 0 listings.
                    val epgListings = gson.fromJson(body, EpgListings::class.java).epgListings
                    Log.d(TAG, "EPG Sync parsed for $streamId: ${epgListings?.size ?: 0} listings")
                    result = epgListings
                } else {
                    Log.w(TAG, "EPG Sync: Non-JSON response for stream $streamId: ${body.take(50)}")
                }
            } catch (e: Exception) {
                // Parsing errors
                Log.e(TAG, "EPG Sync parse error for stream $streamId: ${e.message} - Response: ${body.take(100)}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "EPG Sync API error for stream $streamId: ${e.message}")
        }
        // null covers empty, non-object, rejected, unparseable and failed-request cases alike, so
        // callers cannot tell them apart.
        return result
    }

    /**
     * Get full EPG listings for a stream using the simple data table endpoint.
     */
    fun getFullEpgForStreamSync(streamId: Int): List<EpgListing>? {
        val url = "${getBaseUrl()}&action=get_simple_data_table&stream_id=$streamId"
        val request = Request.Builder().url(url).build()

        return try {
            val response = client.newCall(request).execute()
            val body = response.body?.string()

            if (body.isNullOrEmpty()) return null
            // Any body that does not start with "{" after trimming returns null, including a JSON
            // array.
            if (!body.trim().startsWith("{")) return null

            val epgListings = gson.fromJson(body, EpgListings::class.java)
            // Parse failures and network errors both fall to the catch below and return null after
            // a warning.
            epgListings.epgListings
        } catch (e: Exception) {
            Log.w(TAG, "Full EPG API error for stream $streamId: ${e.message}")
            null
        }
    }


    /**
     * Probe the provider's output format with a request to the base API URL
     */
    fun probeOutputFormat(callback: (String) -> Unit) {
        try {
            val url = getBaseUrl()
            val request = Request.Builder()
                .url(url)
                .build()

            // Only a failure while building the request falls back to "ts" here. The response
            // itself is interpreted by OutputFormatProbeCallback.
            client.newCall(request).enqueue(OutputFormatProbeCallback(callback, this))
        } catch (e: Exception) {
            // Default to .ts format
            callback("ts")
        }
    }


    /**
     * Generate the URL for a live stream
     */
    fun getLiveStreamUrl(
        streamId: Int,
        extension: String = "ts"
    ): String {
        // Credentials go into path segments exactly as stored, with no encoding step. For example,
        // streamId 42 with the default gives "<serverUrl>/live/<user>/<pass>/42.ts".
        return "$serverUrl/live/$username/$password/$streamId.$extension"
    }

    /**
     * Generate the URL for a VOD stream
     */
    fun getVodStreamUrl(
        streamId: Int,
        extension: String = "mp4"
    ): String {
        // Same layout as live URLs, under /movie/, with mp4 as the default extension.
        return "$serverUrl/movie/$username/$password/$streamId.$extension"
    }

    /**
     * Generate the URL for a series episode stream
     */
    fun getSeriesStreamUrl(
        seriesId: Int,
        episodeId: Int,
        extension: String = "mp4"
    ): String {
        // The path is keyed by episodeId alone under /series/, with mp4 as the default extension.
        return "$serverUrl/series/$username/$password/$episodeId.$extension"
    }

    /**
     * Supported Catchup Formats
     */
    enum class CatchupFormat(val id: String) {
        /**
         * Each id is the string that getCatchupStreamUrl and getAllCatchupUrlsPrioritized compare
         * against. Matching is exact and case sensitive, so "timeshift" selects TIMESHIFT_PHP and
         * never TIMESHIFT_UTC.
         */
        STALKER("stalker"),
        FLUSSONIC("flussonic"),
        TIMESHIFT_PHP("timeshift"),
        XTREAM_SHIFT("xtream_shift"),
        APPEND("append"),
        FS("fs"),
        SHIFT("shift"),
        STALKER_COLON("stalker_colon"),
        TIMESHIFT_UTC("timeshift_utc")
    }

    /**
     * Builds the whole candidate list and picks one entry by format id. A null duration becomes
     * 3600 seconds, which is 60 minutes in the minute-based layouts. No epgTz is passed, so times
     * here are formatted in UTC.
     */
    fun getCatchupStreamUrl(
        streamId: Int,
        startTimeUtc: Long,
        durationSeconds: Int? = null,
        format: String = "stalker"
    ): String {
        // getAllCatchupUrls adds one entry per format, nine in all, so urls.last() always exists.
        // An id that matches nothing, such as "hls", therefore yields the SHIFT client-area URL.
        val urls = getAllCatchupUrls(streamId, startTimeUtc, durationSeconds ?: 3600)
        // Use the requested format, else the last generated URL
        return urls.find { it.first.id == format }?.second ?: urls.last().second
    }

    /**
     * Generate catchup/timeshift stream URLs to try (returns primary + backups)
     * Different providers use different catchup URL formats
     */
    fun getAllCatchupUrls(streamId: Int, startTimeUtc: Long, durationSeconds: Int, epgTz: String? = null): List<Pair<CatchupFormat, String>> {
        // The order of additions below sets the default fallback order used by
        // getAllCatchupUrlsPrioritized. Integer division truncates the minutes: 5400 seconds gives
        // 90 minutes, and 90 seconds gives 1.
        val urls = mutableListOf<Pair<CatchupFormat, String>>()
        // Duration in whole minutes
        val durationMinutes = durationSeconds / 60

        // Calculate Unix timestamp for the end of the program (for append format)
        val endTimeUtc = startTimeUtc + durationSeconds
        // Encoded for the query-string forms below.
        val user = URLEncoder.encode(username, "UTF-8")
        val pass = URLEncoder.encode(password, "UTF-8")

        // Use EPG's timezone if available to match the provider's expected local time, 
        // falling back to UTC if not provided.
        val targetTimeZone = if (epgTz != null) {
            // epgTz is appended to "GMT", so "+02:00" yields GMT+02:00 and shifts formatted times
            // by two hours. An id Java cannot parse makes getTimeZone return GMT, which formats
            // the same as UTC.
            TimeZone.getTimeZone("GMT$epgTz")
        } else {
            TimeZone.getTimeZone("UTC")
        }
        
        // Formatters are created on each call, so concurrent calls never share SimpleDateFormat
        // state. startTimeUtc is in seconds, hence the multiplication by 1000 for Date. A start of
        // 20:30 in the target zone renders as "yyyy-MM-dd:20-30" here and as "yyyy-MM-dd:20:30" in
        // the colon form.
        val sdfSpaceDash = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).apply { timeZone = targetTimeZone }
        val startTimeFormattedDash = sdfSpaceDash.format(Date(startTimeUtc * 1000L))

        // Format for Stalker/Colon: YYYY-MM-DD:HH:MM
        val sdfColon = SimpleDateFormat("yyyy-MM-dd:HH:mm", Locale.US).apply { timeZone = targetTimeZone }
        val startTimeFormattedColon = sdfColon.format(Date(startTimeUtc * 1000L))
        
        // Only the dash and colon strings depend on epgTz; the utc, lutc and TIMESHIFT_UTC start
        // values below stay raw Unix seconds. Path-style entries embed the raw username and
        // password, while query-style ones use the encoded pair.
        Log.d(TAG, "Catchup URL gen: streamId=$streamId, startTs=$startTimeUtc, duration=${durationSeconds}s (${durationMinutes}min), " +
                "startTimeHyphen=$startTimeFormattedDash, startTimeColon=$startTimeFormattedColon, epgTz=$epgTz")
        
        // 1. /timeshift/username/password/duration/YYYY-MM-DD:HH-MM/stream.m3u8
        urls.add(Pair(CatchupFormat.FS, "$serverUrl/timeshift/$username/$password/$durationMinutes/$startTimeFormattedDash/$streamId.m3u8"))

        // 2. /streaming/timeshift.php?username=X&password=Y&stream=Z&start=YYYY-MM-DD:HH-MM&duration=M
        urls.add(Pair(CatchupFormat.TIMESHIFT_PHP, "$serverUrl/streaming/timeshift.php?username=$user&password=$pass&stream=$streamId&start=$startTimeFormattedDash&duration=$durationMinutes"))

        // 3. /timeshift/username/password/duration/YYYY-MM-DD:HH-MM/stream.ts
        urls.add(Pair(CatchupFormat.FLUSSONIC, "$serverUrl/timeshift/$username/$password/$durationMinutes/$startTimeFormattedDash/$streamId.ts"))

        // 4. Session-style: /streaming/timeshift.php?username=X&password=Y&stream=Z&start=UNIX&duration=SECONDS
        urls.add(Pair(CatchupFormat.TIMESHIFT_UTC, "$serverUrl/streaming/timeshift.php?username=$user&password=$pass&stream=$streamId&start=$startTimeUtc&duration=$durationSeconds"))

        // 5. Path-based: /live/username/password/stream.ts?duration=M&start=YYYY-MM-DD:HH-MM (Stalker style)
        urls.add(Pair(CatchupFormat.STALKER, "$serverUrl/live/$username/$password/$streamId.ts?duration=$durationMinutes&start=$startTimeFormattedDash"))

        // 5b. Path-based with COLONS: /live/username/password/stream.ts?duration=M&start=YYYY-MM-DD:HH:MM
        urls.add(Pair(CatchupFormat.STALKER_COLON, "$serverUrl/live/$username/$password/$streamId.ts?duration=$durationMinutes&start=$startTimeFormattedColon"))

        // 6. Query-based: /live/username/password/stream.ts?utc=UNIX&lutc=END_UNIX
        urls.add(Pair(CatchupFormat.APPEND, "$serverUrl/live/$username/$password/$streamId.ts?utc=$startTimeUtc&lutc=$endTimeUtc"))

        // 7. Classic: /username/password/stream_id?utc=UNIX&lutc=END
        urls.add(Pair(CatchupFormat.XTREAM_SHIFT, "$serverUrl/$username/$password/$streamId?utc=$startTimeUtc&lutc=$endTimeUtc"))

        // 8. Streaming Client Area Shift
        urls.add(Pair(CatchupFormat.SHIFT, "$serverUrl/streaming/client_area/player/$streamId?username=$user&password=$pass&utc=$startTimeUtc"))

        // The list always has nine entries, one per CatchupFormat, in the order added above.
        return urls
    }

    /**
     * Get all catchup URLs in prioritized order (preferred format first)
     * Used for fallback when primary URL fails
     */
    fun getAllCatchupUrlsPrioritized(
        streamId: Int,
        startTimeUtc: Long,
        durationSeconds: Int,
        preferredFormat: String?,
        epgTz: String? = null
    ): List<Pair<CatchupFormat, String>> {
        val allUrls = getAllCatchupUrls(streamId, startTimeUtc, durationSeconds, epgTz)

        if (preferredFormat == null) {
            // A null preference keeps the default generation order.
            return allUrls
        }

        // Put preferred format first, then the rest in default order
        val preferred = allUrls.filter { it.first.id == preferredFormat }
        // Both filters keep generation order. A preferredFormat of "append" puts APPEND first,
        // followed by the other eight as generated. An id that matches no format leaves the list
        // unchanged.
        val others = allUrls.filter { it.first.id != preferredFormat }
        return preferred + others
    }

    /**
     * Fast sync series - downloads the full series playlist
     */
    fun syncSeriesFast(
        limit: Int = 5000,
        onBatch: (List<SeriesInfo>?, String?) -> Unit,
        onComplete: (List<SeriesInfo>?, String?) -> Unit
    ) {
        // Reads the whole body into memory as one string and parses it with a fresh Gson, unlike
        // syncSeriesFastSuspend, which parses token by token.
        val url = "${getBaseUrl()}&action=get_series"
        Log.d(TAG, "syncSeriesFast: Downloading full series playlist...")
        val startTime = System.currentTimeMillis()

        val request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e(TAG, "syncSeriesFast: Download failed: ${e.message}")
                onComplete(null, "Download failed: ${e.message}")
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                try {
                    // The body is read before the status check, so an error page is downloaded in
                    // full before being reported as "HTTP <code>".
                    val body = response.body?.string()
                    val downloadTime = System.currentTimeMillis() - startTime
                    Log.d(TAG, "syncSeriesFast: Downloaded in ${downloadTime}ms, HTTP ${response.code}")

                    if (!response.isSuccessful) {
                        onComplete(null, "HTTP ${response.code}")
                        return
                    }
                    if (body.isNullOrEmpty()) {
                        onComplete(null, "Empty response")
                        return
                    }

                    // A JSON null body gives a null array and hence an empty list. A top-level
                    // object throws and is reported as a parse error.
                    val series = Gson().fromJson(body, Array<SeriesInfo>::class.java)?.toList() ?: emptyList()
                    val parseTime = System.currentTimeMillis() - startTime - downloadTime
                    Log.d(TAG, "syncSeriesFast: Parsed ${series.size} series in ${parseTime}ms")
                    // onBatch is called exactly once with the entire list and a null error, then
                    // onComplete receives the same list.
                    onBatch(series, null)
                    onComplete(series, null)
                } catch (e: Exception) {
                    Log.e(TAG, "syncSeriesFast: Parse error: ${e.message}")
                    onComplete(null, "Parse error: ${e.message}")
                }
            }
        })
    }

    /**
     * Fast sync series - STREAMING PARSER (lightweight fields only for DB sync)
     * Returns list of MinimalSeriesInfo
     * Includes the provider's tmdb_id (tmdb)
     */
    suspend fun syncSeriesFastSuspend(
        playlistVersion: Long = -1,
    ): Triple<List<MinimalSeriesInfo>?, String?, Long> = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO so the blocking execute calls stay off the caller's thread. It
        // returns (list, null, bytes) on success or (null, message, 0) on failure.
        val url = "${getBaseUrl()}&action=get_series"
        Log.d(TAG, "syncSeriesFast: Downloading from $serverUrl/player_api.php?action=get_series")
        val startTime = System.currentTimeMillis()

        // There are two attempts: the first uses default encoding, the second forces identity
        // encoding. Inside use, returning null asks for the next attempt, and returning a Triple
        // stops with that result.
        val attempts = listOf(false, true)
        var lastError: String? = null

        attempts.forEachIndexed { index, forceIdentity ->
            val attempt = index + 1
            val mode = if (forceIdentity) "identity-encoding" else "default"
            try {
                val request = buildPlaylistRequest(url, forceIdentity)
                // use closes each attempt's response, including on the retry paths, before the
                // next request is opened.
                val result = client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        lastError = "HTTP ${response.code}"
                        // A failed status retries only when it is retryable and this is the first
                        // attempt. For example, 429 on attempt 1 retries, while 429 on attempt 2,
                        // or 404 on any attempt, returns "HTTP <code>".
                        if (attempt < attempts.size && isRetryableHttpCode(response.code)) {
                            Log.w(TAG, "syncSeriesFast: Attempt $attempt failed ($lastError), retrying...")
                            return@use null
                        }
                        return@use Triple(null, lastError, 0L)
                    }

                    val body = response.body
                    // A missing body retries on the first attempt whatever the status was, and
                    // ends the sync on the second.
                    if (body == null) {
                        lastError = "Empty response"
                        if (attempt < attempts.size) {
                            Log.w(TAG, "syncSeriesFast: Attempt $attempt failed (empty response), retrying...")
                            return@use null
                        }
                        return@use Triple(null, lastError, 0L)
                    }

                    body.byteStream().use { rawInputStream ->
                        val countingStream = CountingInputStream(rawInputStream)
                        // Reads through a 64 KB buffer and parses token by token, so the playlist
                        // is never held as one string. The counting wrapper's bytesRead supplies
                        // the third returned value.
                        val reader = JsonReader(BufferedReader(InputStreamReader(countingStream, "UTF-8"), 65536))
                        Log.d(TAG, "syncSeriesFast: Attempt $attempt ($mode) stream opened in ${System.currentTimeMillis() - startTime}ms")

                        // A top-level object is treated as the provider's error or auth reply. It
                        // returns "Auth error" immediately and is never retried. Any other
                        // non-array token makes beginArray throw, and that error goes to the catch
                        // below.
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            Log.e(TAG, "syncSeriesFast: Auth/provider error object returned")
                            return@use Triple(null, "Auth error", 0L)
                        }

                        val series = ArrayList<MinimalSeriesInfo>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.beginObject()
                            // Fields are reset for each entry, so a value from one object never
                            // carries into the next.
                            var seriesId: Int? = null
                            var name: String? = null
                            var cover: String? = null
                            var categoryId: String? = null
                            var rating: String? = null
                            var tmdb: Int? = null
                            var lastModified: Long? = null

                            // Keys are matched exactly, and unknown keys are skipped whole. Text
                            // fields also accept JSON numbers, because nextString returns a
                            // number's text, so category_id 5 becomes "5". A boolean or nested
                            // value in a text field throws and fails the attempt.
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "series_id" -> seriesId = when (reader.peek()) {
                                        // series_id may arrive as a number or a string. Both "123"
                                        // and 123 give 123, while "abc", null or any other token
                                        // gives null, and the entry is dropped below.
                                        JsonToken.NULL -> { reader.skipValue(); null }
                                        JsonToken.STRING -> reader.nextString().toIntOrNull()
                                        JsonToken.NUMBER -> reader.nextInt()
                                        else -> { reader.skipValue(); null }
                                    }
                                    "name" -> name = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "cover" -> cover = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "category_id" -> categoryId = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "rating" -> rating = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "tmdb_id", "tmdb" -> {
                                        // Both tmdb_id and tmdb feed the same slot, in whichever
                                        // order the provider writes them.
                                        val value = when (reader.peek()) {
                                            JsonToken.NULL -> { reader.skipValue(); null }
                                            JsonToken.STRING -> reader.nextString().toIntOrNull()
                                            JsonToken.NUMBER -> reader.nextInt()
                                            else -> { reader.skipValue(); null }
                                        }
                                        // The first id found is kept
                                        if (tmdb == null) tmdb = value
                                    }
                                    "last_modified" -> lastModified = when (reader.peek()) {
                                        // last_modified is read as a Long from a number or a
                                        // numeric string. "12345" gives 12345, and non-numeric
                                        // text gives null.
                                        JsonToken.NULL -> { reader.skipValue(); null }
                                        JsonToken.STRING -> reader.nextString().toLongOrNull()
                                        JsonToken.NUMBER -> reader.nextLong()
                                        else -> { reader.skipValue(); null }
                                    }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            // Zero or negative ids are cleared only after the whole object is
                            // read, which interacts with the first-found rule. With "tmdb_id":"0"
                            // then "tmdb":55, 0 is stored, 55 is skipped, and the id becomes null.
                            // With "tmdb_id":null then "tmdb":55, the id is 55.
                            if (tmdb?.let { it <= 0 } == true) tmdb = null
                            // Entries without a usable series_id are dropped silently and are not
                            // counted in the log.
                            if (seriesId != null) {
                                series.add(
                                    MinimalSeriesInfo(
                                        seriesId = seriesId,
                                        name = name,
                                        cover = cover,
                                        categoryId = categoryId,
                                        rating = rating,
                                        tmdbId = tmdb,
                                        lastModified = lastModified
                                    )
                                )
                            }
                        }
                        reader.endArray()

                        val totalTime = System.currentTimeMillis() - startTime
                        // The byte total is logged as whole KB after integer division and returned
                        // unscaled.
                        val responseBytes = countingStream.bytesRead
                        val withTmdb = series.count { it.tmdbId != null && it.tmdbId != 0 }
                        Log.d(TAG, "syncSeriesFast: Done - ${series.size} series ($withTmdb have provider TMDB IDs) in ${totalTime}ms [streaming, ${responseBytes / 1024}KB, attempt=$attempt]")
                        Triple(series, null, responseBytes)
                    }
                }

                // A null result means a retry was requested, so the loop moves on to the next
                // attempt.
                if (result != null) {
                    return@withContext result
                }
            } catch (e: Exception) {
                lastError = e.message
                // A thrown error retries only on the first attempt, and only if
                // isRetryableStreamError accepts it. An EOFException on attempt 1 retries, while
                // the same error on attempt 2, or a non-matching message on any attempt, returns
                // that message.
                if (attempt < attempts.size && isRetryableStreamError(e)) {
                    Log.w(TAG, "syncSeriesFast: Attempt $attempt failed (${e.message}), retrying...", e)
                } else {
                    Log.e(TAG, "syncSeriesFast: Failed on attempt $attempt: ${e.message}", e)
                    return@withContext Triple(null, e.message, 0L)
                }
            }
        }

        // Reached only when the loop ends without returning; lastError then holds the most recent
        // failure message.
        Triple(null, lastError ?: "Unknown sync failure", 0L)
    }

    /**
     * Lightweight series data class for streaming sync (only DB fields + TMDB ID)
     */
    data class MinimalSeriesInfo(
        val seriesId: Int,
        val name: String?,
        val cover: String?,
        val categoryId: String?,
        val rating: String?,
        val tmdbId: Int? = null,
        val lastModified: Long? = null,
        var providerId: Int = 0
    )

    /**
     * Fast sync VOD streams - STREAMING PARSER (only essential fields)
     * Returns list of MinimalVodStream with fields we actually need
     * Includes the provider's tmdb_id (tmdb)
     */
    suspend fun syncVodStreamsFastSuspend(
        playlistVersion: Long = -1,
    ): Triple<List<MinimalVodStream>?, String?, Long> = withContext(Dispatchers.IO) {
        /**
         * Uses the same two-attempt streaming scheme as syncSeriesFastSuspend, but is keyed by
         * stream_id. It reads added as text and has no last_modified field.
         */
        val url = "${getBaseUrl()}&action=get_vod_streams"
        Log.d(TAG, "syncVodStreamsFast: Downloading from $serverUrl/player_api.php?action=get_vod_streams")
        val startTime = System.currentTimeMillis()

        val attempts = listOf(false, true)
        var lastError: String? = null

        attempts.forEachIndexed { index, forceIdentity ->
            val attempt = index + 1
            val mode = if (forceIdentity) "identity-encoding" else "default"
            try {
                val request = buildPlaylistRequest(url, forceIdentity)
                val result = client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        lastError = "HTTP ${response.code}"
                        if (attempt < attempts.size && isRetryableHttpCode(response.code)) {
                            Log.w(TAG, "syncVodStreamsFast: Attempt $attempt failed ($lastError), retrying...")
                            return@use null
                        }
                        return@use Triple(null, lastError, 0L)
                    }

                    val body = response.body
                    if (body == null) {
                        lastError = "Empty response"
                        if (attempt < attempts.size) {
                            Log.w(TAG, "syncVodStreamsFast: Attempt $attempt failed (empty response), retrying...")
                            return@use null
                        }
                        return@use Triple(null, lastError, 0L)
                    }

                    body.byteStream().use { rawInputStream ->
                        val countingStream = CountingInputStream(rawInputStream)
                        val reader = JsonReader(BufferedReader(InputStreamReader(countingStream, "UTF-8"), 65536))
                        Log.d(TAG, "syncVodStreamsFast: Attempt $attempt ($mode) stream opened in ${System.currentTimeMillis() - startTime}ms")

                        // As in the series sync, a top-level object returns "Auth error" at once,
                        // without a retry.
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            Log.e(TAG, "syncVodStreamsFast: Auth/provider error object returned")
                            return@use Triple(null, "Auth error", 0L)
                        }

                        val streams = ArrayList<MinimalVodStream>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.beginObject()
                            var streamId: Int? = null
                            var name: String? = null
                            var streamIcon: String? = null
                            var containerExtension: String? = null
                            var categoryId: String? = null
                            var rating: String? = null
                            var added: String? = null
                            var tmdb: Int? = null

                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "stream_id" -> streamId = when (reader.peek()) {
                                        // stream_id accepts a number or a numeric string: "42" and
                                        // 42 both give 42, and anything else gives null.
                                        JsonToken.NULL -> { reader.skipValue(); null }
                                        JsonToken.STRING -> reader.nextString().toIntOrNull()
                                        JsonToken.NUMBER -> reader.nextInt()
                                        else -> { reader.skipValue(); null }
                                    }
                                    "name" -> name = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "stream_icon" -> streamIcon = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "container_extension" -> containerExtension = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "category_id" -> categoryId = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "rating" -> rating = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "added" -> added = if (reader.peek() == JsonToken.NULL) { reader.skipValue(); null } else reader.nextString()
                                    "tmdb_id", "tmdb" -> {
                                        val value = when (reader.peek()) {
                                            JsonToken.NULL -> { reader.skipValue(); null }
                                            JsonToken.STRING -> reader.nextString().toIntOrNull()
                                            JsonToken.NUMBER -> reader.nextInt()
                                            else -> { reader.skipValue(); null }
                                        }
                                        // The first id found is kept
                                        if (tmdb == null) tmdb = value
                                    }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            // Uses the same first-found and non-positive clearing rules as the
                            // series parser: "tmdb":-1 ends as null.
                            if (tmdb?.let { it <= 0 } == true) tmdb = null
                            // Entries without a usable stream_id are dropped silently.
                            if (streamId != null) {
                                streams.add(
                                    MinimalVodStream(
                                        streamId = streamId,
                                        name = name,
                                        streamIcon = streamIcon,
                                        containerExtension = containerExtension,
                                        categoryId = categoryId,
                                        rating = rating,
                                        added = added,
                                        tmdbId = tmdb
                                    )
                                )
                            }
                        }
                        reader.endArray()

                        val totalTime = System.currentTimeMillis() - startTime
                        val responseBytes = countingStream.bytesRead
                        val withTmdb = streams.count { it.tmdbId != null && it.tmdbId != 0 }
                        Log.d(TAG, "syncVodStreamsFast: Done - ${streams.size} streams ($withTmdb have provider TMDB IDs) in ${totalTime}ms [streaming, ${responseBytes / 1024}KB, attempt=$attempt]")
                        // Success carries the parsed list, a null error and the wrapper's byte
                        // count.
                        Triple(streams, null, responseBytes)
                    }
                }

                if (result != null) {
                    return@withContext result
                }
            } catch (e: Exception) {
                lastError = e.message
                // Uses the same retry rule as the series sync: only the first attempt, and only
                // for errors that isRetryableStreamError accepts.
                if (attempt < attempts.size && isRetryableStreamError(e)) {
                    Log.w(TAG, "syncVodStreamsFast: Attempt $attempt failed (${e.message}), retrying...", e)
                } else {
                    Log.e(TAG, "syncVodStreamsFast: Failed on attempt $attempt: ${e.message}", e)
                    return@withContext Triple(null, e.message, 0L)
                }
            }
        }

        /**
         * Reached only when both attempts end without a returned result.
         */
        Triple(null, lastError ?: "Unknown sync failure", 0L)
    }

    /**
     * Fast sync VOD streams - downloads the full VOD playlist
     */
    fun syncVodStreamsFast(
        limit: Int = 5000,
        onBatch: (List<VodStream>?, String?) -> Unit,
        onComplete: (List<VodStream>?, String?) -> Unit
    ) {
        // Reads the whole VOD playlist into one string and parses it with a plain Gson. limit
        // plays no part in the request or the parse.
        val url = "${getBaseUrl()}&action=get_vod_streams"
        Log.d(TAG, "syncVodStreamsFast: Downloading full VOD playlist...")
        val startTime = System.currentTimeMillis()

        val request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e(TAG, "syncVodStreamsFast: Download failed: ${e.message}")
                onComplete(null, "Download failed: ${e.message}")
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                try {
                    // The body is read before the status check, so error pages are downloaded in
                    // full first.
                    val body = response.body?.string()
                    val downloadTime = System.currentTimeMillis() - startTime
                    Log.d(TAG, "syncVodStreamsFast: Downloaded in ${downloadTime}ms, HTTP ${response.code}")

                    if (!response.isSuccessful) {
                        onComplete(null, "HTTP ${response.code}")
                        return
                    }
                    if (body.isNullOrEmpty()) {
                        onComplete(null, "Empty response")
                        return
                    }

                    // A JSON null body gives an empty list; a top-level object or malformed JSON
                    // is reported as a parse error.
                    val streams = Gson().fromJson(body, Array<VodStream>::class.java)?.toList() ?: emptyList()
                    val parseTime = System.currentTimeMillis() - startTime - downloadTime
                    Log.d(TAG, "syncVodStreamsFast: Parsed ${streams.size} streams in ${parseTime}ms")
                    // onBatch receives the complete list once, with a null error, immediately
                    // before onComplete receives the same list.
                    onBatch(streams, null)
                    onComplete(streams, null)
                } catch (e: Exception) {
                    Log.e(TAG, "syncVodStreamsFast: Parse error: ${e.message}")
                    onComplete(null, "Parse error: ${e.message}")
                }
            }
        })
    }

    // Lightweight VOD data class for sync
    // tmdbId: TMDB ID from the VOD playlist (tmdb_id or tmdb) when present
    data class MinimalVodStream(
        val streamId: Int,
        val name: String?,
        val streamIcon: String?,
        val containerExtension: String?,
        val categoryId: String?,
        val rating: String?,
        val added: String?,
        val tmdbId: Int? = null,
        var providerId: Int = 0
    )

    /**
     * Test if a catchup URL is accessible
     */
    fun testCatchupUrl(url: String, callback: (Boolean) -> Unit) {
        /**
         * A HEAD request fetches only the status and headers, so probing a catchup URL does not
         * download stream data. TestCatchupUrlCallback turns the response into the Boolean result.
         */
        val request = Request.Builder().url(url).head().build()
        
        client.newCall(request).enqueue(TestCatchupUrlCallback(callback))
    }
}
