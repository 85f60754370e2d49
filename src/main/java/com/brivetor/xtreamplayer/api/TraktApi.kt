/*
 * Wraps the Trakt HTTP API in suspend functions that switch to the IO dispatcher and run blocking
 * OkHttp calls on one shared client. Gson builds the JSON request bodies, and responses become
 * data classes or log entries. Sign-in follows the device flow: requestDeviceCode returns a code
 * for the user to enter, pollDeviceToken is called repeatedly with its deviceCode until it returns
 * tokens or throws, and refreshToken trades a refresh token for new ones. Scrobble, watchlist,
 * rating and search calls take the resulting access token, which addHeaders attaches to each
 * request. Most failures are logged and surface only as null, an empty list or a plain Unit
 * return.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Trakt.tv API client using OkHttp — supports standard device-flow OAuth and Scrobble.
 */
object TraktApi {
    private const val TAG = "TraktApi"
    private const val BASE_URL = "https://api.trakt.tv"
    /**
     * Sent as the trakt-api-version header on every authenticated request built by addHeaders.
     */
    private const val API_VERSION = "2"

    /**
     * Used in the device-code and token request bodies and also as the trakt-api-key header in
     * addHeaders.
     */
    const val CLIENT_ID = "YOUR_TRAKT_CLIENT_ID"
    /**
     * Sent only in the bodies of pollDeviceToken and refreshToken, never as a header.
     */
    const val CLIENT_SECRET = "YOUR_TRAKT_CLIENT_SECRET"

    /**
     * One client is shared by every call. execute() blocks, which is why each public function
     * first moves onto Dispatchers.IO.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Used for request bodies and for DeviceCodeResponse and TokenResponse. The other responses
     * are parsed field by field with org.json instead.
     */
    private val gson = Gson()

    // ── Auth ──────────────────────────────────────────────────────────────────

    /** Step 1: request a device code from Trakt */
    suspend fun requestDeviceCode(): DeviceCodeResponse? = withContext(Dispatchers.IO) {
        try {
            // The body carries only client_id; the secret is not needed until the token exchange.
            val body = gson.toJson(mapOf("client_id" to CLIENT_ID)).toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url("$BASE_URL/oauth/device/code")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()

            // use closes the response on every path, including the early return below.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "device/code failed: ${response.code}")
                    // Returns null straight out of withContext, so any non-2xx status skips
                    // parsing.
                    return@withContext null
                }
                // Gson returns null for a null body string, so an empty body also yields null.
                gson.fromJson(response.body?.string(), DeviceCodeResponse::class.java)
            }
        } catch (e: Exception) {
            Log.e(TAG, "requestDeviceCode error: ${e.message}")
            null
        }
    }

    /**
     * Step 2: poll until the user authorises the device.
     * Returns TokenResponse on success and null while still pending;
     * throws IllegalStateException if the code is invalid, denied or expired.
     */
    suspend fun pollDeviceToken(
        deviceCode: String
    ): TokenResponse? = withContext(Dispatchers.IO) {
        try {
            val body = gson.toJson(
                mapOf(
                    "code" to deviceCode,
                    "client_id" to CLIENT_ID,
                    "client_secret" to CLIENT_SECRET
                )
            ).toRequestBody("application/json".toMediaType())

            val request = Request.Builder()
                .url("$BASE_URL/oauth/device/token")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()

            client.newCall(request).execute().use { response ->
                when (response.code) {
                    200 -> gson.fromJson(response.body?.string(), TokenResponse::class.java)
                    400 -> null
                    404 -> throw IllegalStateException("invalid_device_code")
                    409 -> null
                    410 -> throw IllegalStateException("expired")
                    418 -> throw IllegalStateException("denied")
                    429 -> null
                    else -> null
                }
            }
        } catch (e: IllegalStateException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "pollDeviceToken error: ${e.message}")
            // A network or parse failure also returns null, so a poll loop treats it like a
            // pending code and tries again.
            null
        }
    }

    /** Refresh the access token */
    suspend fun refreshToken(refreshToken: String): TokenResponse? = withContext(Dispatchers.IO) {
        try {
            // Uses the standard OAuth refresh grant, with client credentials in the JSON body
            // rather than in headers.
            val body = gson.toJson(
                mapOf(
                    "refresh_token" to refreshToken,
                    "client_id" to CLIENT_ID,
                    "client_secret" to CLIENT_SECRET,
                    "grant_type" to "refresh_token"
                )
            ).toRequestBody("application/json".toMediaType())

            val request = Request.Builder()
                .url("$BASE_URL/oauth/token")
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()

            // A rejected or expired refresh token returns null. The caller then has to fall back
            // to a new device-code sign-in.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "refreshToken failed: ${response.code}")
                    return@withContext null
                }
                gson.fromJson(response.body?.string(), TokenResponse::class.java)
            }
        } catch (e: Exception) {
            Log.e(TAG, "refreshToken error: ${e.message}")
            null
        }
    }

    // ── Scrobble ──────────────────────────────────────────────────────────────

    enum class ScrobbleAction(val path: String) {
        /**
         * Each path is appended to scrobble/ by postScrobble; for example, PAUSE posts to
         * scrobble/pause.
         */
        START("start"),
        PAUSE("pause"),
        STOP("stop")
    }

    /** Scrobble a movie */
    suspend fun scrobbleMovie(
        accessToken: String,
        tmdbId: Int,
        title: String,
        year: String?,
        progressPercent: Double,
        action: ScrobbleAction
    ) = withContext(Dispatchers.IO) {
        try {
            // Builds a nested map that Gson serialises as {"movie": {...}, "progress": n}.
            // progressPercent is passed through without any range check.
            val data = mutableMapOf<String, Any>(
                "movie" to mutableMapOf<String, Any>().apply {
                    put("title", title)
                    // The year arrives as text and is only sent when it parses as an integer:
                    // "2019" becomes 2019, while null or "2019-05" leaves the key out.
                    year?.toIntOrNull()?.let { put("year", it) }
                    // The movie is identified only by its TMDB id alongside the title.
                    put("ids", mapOf("tmdb" to tmdbId))
                },
                "progress" to progressPercent
            )
            // postScrobble has no catch of its own, so a network failure lands in the catch below
            // and the function still returns normally.
            postScrobble(accessToken, action.path, data)
        } catch (e: Exception) {
            Log.e(TAG, "scrobbleMovie error: ${e.message}")
        }
    }

    /** Scrobble an episode */
    suspend fun scrobbleEpisode(
        accessToken: String,
        showTmdbId: Int,
        showTitle: String,
        season: Int,
        episode: Int,
        progressPercent: Double,
        action: ScrobbleAction
    ) = withContext(Dispatchers.IO) {
        try {
            // The episode is addressed by the show's TMDB id plus season and episode number, with
            // no id of its own.
            val data = mapOf(
                "show" to mapOf(
                    "title" to showTitle,
                    "ids" to mapOf("tmdb" to showTmdbId)
                ),
                "episode" to mapOf(
                    "season" to season,
                    "number" to episode
                ),
                "progress" to progressPercent
            )
            postScrobble(accessToken, action.path, data)
        } catch (e: Exception) {
            Log.e(TAG, "scrobbleEpisode error: ${e.message}")
        }
    }

    // ── Watchlist ─────────────────────────────────────────────────────────────

    suspend fun addToWatchlist(
        accessToken: String,
        movies: List<WatchlistMovie> = emptyList(),
        shows: List<WatchlistShow> = emptyList()
    ): Unit = withContext(Dispatchers.IO) {
        try {
            // "movies" and "shows" are added only when their lists are non-empty, so the body
            // never carries an empty array.
            val body = mutableMapOf<String, Any>()
            if (movies.isNotEmpty()) {
                // Each movie entry includes year only when it is non-null.
                body["movies"] = movies.map { m ->
                    mutableMapOf<String, Any>(
                        "title" to m.title,
                        "ids" to mapOf("tmdb" to m.tmdbId)
                    ).also { if (m.year != null) it["year"] = m.year }
                }
            }
            if (shows.isNotEmpty()) {
                body["shows"] = shows.map { s ->
                    mapOf(
                        "title" to s.title,
                        "ids" to mapOf("tmdb" to s.tmdbId)
                    )
                }
            }
            // If both lists are empty, no request is sent at all.
            if (body.isEmpty()) return@withContext

            val json = gson.toJson(body).toRequestBody("application/json".toMediaType())
            val request = addHeaders(Request.Builder()
                .url("$BASE_URL/sync/watchlist"), accessToken)
                .post(json)
                .build()

            // The outcome is only logged, so callers cannot tell whether the change took effect.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "addToWatchlist failed: ${response.code}")
                } else {
                    Log.d(TAG, "addToWatchlist OK")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "addToWatchlist error: ${e.message}")
        }
    }

    /**
     * Builds the same body as addToWatchlist but posts it to the remove endpoint.
     */
    suspend fun removeFromWatchlist(
        accessToken: String,
        movies: List<WatchlistMovie> = emptyList(),
        shows: List<WatchlistShow> = emptyList()
    ): Unit = withContext(Dispatchers.IO) {
        try {
            val body = mutableMapOf<String, Any>()
            // Movie entries are shaped exactly as in addToWatchlist, with year omitted when null.
            if (movies.isNotEmpty()) {
                body["movies"] = movies.map { m ->
                    mutableMapOf<String, Any>(
                        "title" to m.title,
                        "ids" to mapOf("tmdb" to m.tmdbId)
                    ).also { if (m.year != null) it["year"] = m.year }
                }
            }
            if (shows.isNotEmpty()) {
                body["shows"] = shows.map { s ->
                    mapOf(
                        "title" to s.title,
                        "ids" to mapOf("tmdb" to s.tmdbId)
                    )
                }
            }
            // If both lists are empty, no request is sent.
            if (body.isEmpty()) return@withContext

            val json = gson.toJson(body).toRequestBody("application/json".toMediaType())
            val request = addHeaders(Request.Builder()
                .url("$BASE_URL/sync/watchlist/remove"), accessToken)
                .post(json)
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "removeFromWatchlist failed: ${response.code}")
                } else {
                    Log.d(TAG, "removeFromWatchlist OK")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "removeFromWatchlist error: ${e.message}")
        }
    }

    // ── Ratings ───────────────────────────────────────────────────────────────

    data class RatingResult(val rating: Double, val votes: Int)

    /** Get the community rating for a movie by TMDB ID. */
    suspend fun getMovieRating(
        accessToken: String,
        tmdbId: Int
    ): RatingResult? = withContext(Dispatchers.IO) {
        /**
         * Delegates with the plural path segment; getRating derives the singular search type from
         * it.
         */
        getRating(accessToken, "movies", tmdbId)
    }

    suspend fun getShowRating(
        accessToken: String,
        tmdbId: Int
    ): RatingResult? = withContext(Dispatchers.IO) {
        getRating(accessToken, "shows", tmdbId)
    }

    /**
     * Makes two blocking requests in sequence: one to resolve the TMDB id to a Trakt slug, then
     * one to fetch that slug's ratings. It relies on its callers having already moved to the IO
     * dispatcher.
     */
    private fun getRating(
        accessToken: String,
        type: String,
        tmdbId: Int
    ): RatingResult? {
        return try {
            // Resolve TMDB ID to Trakt slug
            val slug = resolveTraktSlug(accessToken, type.trimEnd('s'), tmdbId) ?: return null
            val request = addHeaders(Request.Builder()
                .url("$BASE_URL/$type/$slug/ratings"), accessToken)
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val bodyString = response.body?.string() ?: return null
                val json = JSONObject(bodyString)
                // Missing fields default to 0.0 and 0, so any 2xx JSON object yields a
                // RatingResult.
                val rating = json.optDouble("rating", 0.0)
                val votes = json.optInt("votes", 0)
                RatingResult(rating, votes)
            }
        } catch (e: Exception) {
            Log.e(TAG, "getRating error: ${e.message}")
            null
        }
    }

    /** Resolve TMDB ID to Trakt slug via search */
    private fun resolveTraktSlug(
        accessToken: String,
        type: String,
        tmdbId: Int
    ): String? {
        return try {
            val request = addHeaders(Request.Builder()
                .url("$BASE_URL/search/tmdb/$tmdbId?type=$type"), accessToken)
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val bodyString = response.body?.string() ?: return null
                val arr = JSONArray(bodyString)
                // An empty array means TMDB has no Trakt match for that id.
                if (arr.length() == 0) return null
                // Only the first match is used.
                val first = arr.getJSONObject(0)
                // The match object nests its content under a key named after the type, for example
                // "movie".
                val content = first.optJSONObject(type)
                // optString returns the ids object as JSON text, which is then parsed again to
                // read slug. If ids is absent, JSONObject("") throws, and the catch below turns
                // that into null.
                content?.optString("ids")?.let { idsStr ->
                    val ids = JSONObject(idsStr)
                    ids.optString("slug")
                } ?: content?.optJSONObject("ids")?.optString("slug")
            }
        } catch (e: Exception) {
            Log.e(TAG, "resolveTraktSlug error: ${e.message}")
            null
        }
    }

    // ── Search ────────────────────────────────────────────────────────────────

    data class TraktSearchResult(
        val type: String,
        val tmdbId: Int?,
        val title: String,
        val year: Int?,
        val traktSlug: String?
    )

    /** Search Trakt for movies or shows by name */
    suspend fun search(
        accessToken: String,
        query: String,
        types: String = "movie,show"
    ): List<TraktSearchResult> = withContext(Dispatchers.IO) {
        try {
            // Encodes the query so spaces and symbols cannot break the query string; for example,
            // "Star Wars & Co" becomes "Star+Wars+%26+Co".
            val encoded = URLEncoder.encode(query, "UTF-8")
            val request = addHeaders(Request.Builder()
                .url("$BASE_URL/search/$types?query=$encoded&limit=3"), accessToken)
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext emptyList()
                val bodyStr = response.body?.string() ?: return@withContext emptyList()
                val arr = JSONArray(bodyStr)
                (0 until arr.length()).mapNotNull { i ->
                    val obj = arr.getJSONObject(i)
                    // The type value names the key that holds the item, so "show" means the data
                    // sits under obj["show"].
                    val type = obj.optString("type")
                    // Entries without an object under their named key are dropped rather than
                    // returned half-filled.
                    val content = obj.optJSONObject(type) ?: return@mapNotNull null
                    val ids = content.optJSONObject("ids")
                    // optInt gives 0 for a missing tmdb id or year, and takeIf turns that 0 into
                    // null. traktSlug is an empty string when ids exists without a slug.
                    TraktSearchResult(
                        type = type,
                        tmdbId = ids?.optInt("tmdb")?.takeIf { it > 0 },
                        title = content.optString("title"),
                        year = content.optInt("year").takeIf { it > 0 },
                        traktSlug = ids?.optString("slug")
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "search error: ${e.message}")
            // Any failure, including malformed JSON, gives the caller an empty list, the same as
            // "no results".
            emptyList()
        }
    }

    // ── Data classes ──────────────────────────────────────────────────────────

    data class DeviceCodeResponse(
        @SerializedName("device_code") val deviceCode: String,
        @SerializedName("user_code") val userCode: String,
        @SerializedName("verification_url") val verificationUrl: String,
        @SerializedName("expires_in") val expiresIn: Int,
        val interval: Int
    )

    /**
     * Filled by Gson from the token endpoints; SerializedName maps the API's snake_case keys onto
     * these properties.
     */
    data class TokenResponse(
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("token_type") val tokenType: String,
        @SerializedName("expires_in") val expiresIn: Long,
        @SerializedName("refresh_token") val refreshToken: String,
        val scope: String
    )

    /**
     * A null year is left out of the watchlist request body instead of being sent as null.
     */
    data class WatchlistMovie(
        val tmdbId: Int,
        val title: String,
        val year: Int?
    )

    /**
     * Shows are sent by title and TMDB id only.
     */
    data class WatchlistShow(
        val tmdbId: Int,
        val title: String
    )

    // ── Helpers ──────────────────────────────────────────────────────────────────

    private fun addHeaders(builder: Request.Builder, accessToken: String): Request.Builder =
        builder
            .addHeader("Content-Type", "application/json")
            .addHeader("trakt-api-version", API_VERSION)
            .addHeader("trakt-api-key", CLIENT_ID)
            .addHeader("Authorization", "Bearer $accessToken")

    /**
     * Blocking, with no catch of its own: exceptions reach the scrobble function that called it,
     * and HTTP errors are only logged as warnings.
     */
    private fun postScrobble(accessToken: String, path: String, data: Map<String, Any?>) {
        val body = gson.toJson(data).toRequestBody("application/json".toMediaType())
        val request = addHeaders(Request.Builder()
            .url("$BASE_URL/scrobble/$path"), accessToken)
            .post(body)
            .build()
        client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) {
                Log.w(TAG, "scrobble/$path failed: ${resp.code}")
            } else {
                Log.d(TAG, "scrobble/$path OK (${resp.code})")
            }
        }
    }
}
