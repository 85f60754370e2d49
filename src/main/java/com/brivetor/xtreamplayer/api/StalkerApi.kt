/*
 * Talks to a Stalker-style middleware portal through plain HTTP GETs to /server/load.php and turns
 * its JSON answers into the app's live, VOD, series, category and EPG models. authenticate() must
 * run first. It probes candidate base paths, stores the one that works in baseUrl, and then gets a
 * token through handshake, get_profile and do_auth. Every later request is built by buildUrl from
 * that baseUrl and sent by httpGet, which attaches the MAC cookie and the Bearer token. Listing
 * calls read page 1 of get_ordered_list and use total_items and max_page_items to fetch the
 * remaining pages, while playback goes through create_link and getPlaybackHeaders. Public calls
 * switch to Dispatchers.IO, and after logging they report failure as null or false instead of
 * throwing.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

/**
 * Stalker Portal API client.
 *
 * URL structure:
 *   Handshake:  GET /server/load.php?type=stb&action=handshake&token=&JsHttpRequest=1-xml
 *   Other:      GET /server/load.php?type=TYPE&action=ACTION&JsHttpRequest=1-xml
 *
 * Auth flow:
 *   1. handshake → { "js": { "token": "..." } }
 *   2. get_profile with Bearer token
 *   3. do_auth with device IDs
 *
 * All subsequent requests carry the Bearer token header.
 *
 * Supports all content types: itv (LiveTV), vod (VOD), series (Series).
 */
class StalkerApi(
    private val portalUrl: String,
    private val macAddress: String,
) {
    /**
     * PAGE_SIZE is only a fallback for when a page omits max_page_items. The two timeouts are in
     * milliseconds, as HttpURLConnection expects, so a request waits up to 15 s to connect and up
     * to 30 s between reads.
     */
    companion object {
        private const val TAG = "StalkerApi"
        private const val PARALLEL_PAGES = 8
        private const val PAGE_SIZE = 500
        private const val CONNECT_TIMEOUT = 15000
        private const val READ_TIMEOUT = 30000
    }

    private val gson = Gson()

    /** Updated by authenticate() to the first portal path that answers the handshake probe. */
    private var baseUrl: String = portalUrl.trimEnd('/')
    /**
     * Stays empty until a handshake succeeds. httpGet and getPlaybackHeaders send an Authorization
     * header only when it is non-empty, and authenticate resets it to empty when the handshake
     * answer carries no token.
     */
    private var token = ""

    // ── URL construction ─────────────────────────────────────────────────────

    internal fun buildUrl(
        type: String,
        action: String,
        params: Map<String, String> = emptyMap(),
    ): String {
        // mutableMapOf keeps insertion order, so the fixed keys come first. A key in params with
        // the same name replaces the value but keeps its place. Values are joined as given,
        // without URL encoding, so callers must encode anything unsafe, as resolveStreamUrl does
        // for cmd. Example: buildUrl("itv", "get_genres") gives baseUrl +
        // "/server/load.php?type=itv&action=get_genres&JsHttpRequest=1-xml".
        val queryParams = mutableMapOf("type" to type, "action" to action, "JsHttpRequest" to "1-xml")
        queryParams.putAll(params)
        val queryString = queryParams.entries.joinToString("&") { (k, v) -> "$k=$v" }
        return "$baseUrl/server/load.php?$queryString"
    }

    /**
     * Joins the query the same way as buildUrl but adds no type, action or JsHttpRequest, so the
     * caller supplies every parameter in the order wanted. Values are not encoded.
     */
    internal fun buildRawUrl(params: Map<String, String>): String {
        val queryString = params.entries.joinToString("&") { (k, v) -> "$k=$v" }
        return "$baseUrl/server/load.php?$queryString"
    }

    // ── HTTP helpers ─────────────────────────────────────────────────────────

    /** Perform a GET request using HttpURLConnection. */
    internal fun httpGet(url: String): String {
        // Opens a new connection for each call; nothing is pooled or kept between requests here.
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = CONNECT_TIMEOUT
        conn.readTimeout = READ_TIMEOUT
        // Every request poses as a set-top box, using the fixed User-Agent plus a cookie with the
        // URL-encoded MAC address, language and timezone. getPlaybackHeaders builds the same
        // cookie, so the two must change together.
        conn.setRequestProperty(
            "User-Agent",
            "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 874 Mobile Safari/533.3",
        )
        conn.setRequestProperty(
            "Cookie",
            "mac=${URLEncoder.encode(macAddress, "UTF-8")}; stb_lang=en; timezone=Europe/London",
        )
        // The handshake runs before any token exists, so its requests go out without
        // Authorization.
        if (token.isNotEmpty()) {
            conn.setRequestProperty("Authorization", "Bearer $token")
        }
        // HttpURLConnection follows redirects only within the same protocol. Any other redirect
        // reaches the status check below as a 3xx and is thrown.
        conn.instanceFollowRedirects = true

        // Any status other than 200 becomes a RuntimeException carrying the error body, which is
        // empty when there is none. authenticate relies on this exception type to treat a
        // candidate path as not answering. Network failures surface as IOException instead.
        val code = conn.responseCode
        if (code != 200) {
            val errBody =
                conn.errorStream
                    ?.bufferedReader()
                    ?.readText() ?: ""
            conn.disconnect()
            throw RuntimeException("HTTP $code: $errBody")
        }
        // Kotlin's bufferedReader decodes the body as UTF-8, and readText loads it into memory in
        // one piece.
        val body = conn.inputStream.bufferedReader().readText()
        conn.disconnect()
        return body
    }

    /**
     * Parse a Stalker JSON response body.
     * Returns the whole object, or null on failure.
     */
    internal fun parseJsResponse(text: String): JsonObject? =
        try {
            // Returns null both for text that is not JSON and for JSON whose top level is not an
            // object, since asJsonObject throws in that case.
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            // Only the first 200 characters are logged, so a large HTML error page does not flood
            // the log.
            Log.w(TAG, "Failed to parse response: ${text.take(200)}")
            null
        }

    // ── Auth flow ────────────────────────────────────────────────────────────

    /** Step 1: Handshake → token. Step 2: Get profile. Step 3: Do authorization. */
    suspend fun authenticate(): Boolean =
        withContext(Dispatchers.IO) {
            try {
                // ── Resolve the actual portal base path ──────────────────────────────
                // Strip a trailing /c and /stalker_portal, then probe each candidate
                // until one answers the handshake.
                val inputUrl = portalUrl.trimEnd('/')
                // Example: an input ending in /stalker_portal/c/ loses the trailing slash, then
                // /c, then /stalker_portal. The candidates are then the bare root, the root plus
                // /stalker_portal, and the full input. distinct drops repeats when the input
                // already equals one of the first two.
                val root = inputUrl.removeSuffix("/c").removeSuffix("/stalker_portal")
                val candidates =
                    listOf(
                        root,
                        "$root/stalker_portal",
                        inputUrl,
                    ).distinct()

                // Find the first path that responds to a bare handshake probe.
                var resolvedBase: String? = null
                var probeUaMessage: String? = null
                // Candidates are tried in list order, and the first one that returns HTTP 200
                // wins, whatever its body says. A non-200 answer is logged and the next candidate
                // is tried. An IOException such as a refused connection is not a RuntimeException,
                // so it skips the remaining candidates and ends in the outer catch with false.
                for (candidate in candidates) {
                    val probeUrl = "$candidate/server/load.php?type=stb&action=handshake&token=&JsHttpRequest=1-xml"
                    try {
                        httpGet(probeUrl)
                        resolvedBase = candidate
                        break
                    } catch (e: RuntimeException) {
                        probeUaMessage = e.message?.take(60)
                        Log.d(TAG, "Probe $candidate: $probeUaMessage")
                    }
                }

                if (resolvedBase == null) {
                    Log.e(TAG, "authenticate: no working portal path found for $inputUrl")
                    return@withContext false
                }

                // The path is stored on the instance, so every later buildUrl call and
                // getPlaybackHeaders use the resolved path instead of the one passed to the
                // constructor.
                if (resolvedBase != baseUrl) {
                    Log.d(TAG, "authenticate: resolved portal base $baseUrl → $resolvedBase")
                    baseUrl = resolvedBase
                }
                // ────────────────────────────────────────────────────────────────────

                // 1. Handshake
                val handshakeUrl = buildUrl("stb", "handshake", mapOf("token" to ""))
                // The probe's body is discarded, so the handshake is requested again here to read
                // the token from js.token.
                val hsResponse = httpGet(handshakeUrl)
                val hsJson = parseJsResponse(hsResponse)
                // A body that is not JSON, or one with no js object or no token, leaves token
                // empty. That stops authentication before any authenticated call is made.
                token = hsJson?.getAsJsonObject("js")?.get("token")?.asString ?: ""
                if (token.isEmpty()) {
                    Log.e(TAG, "Handshake failed: no token in response")
                    return@withContext false
                }
                Log.d(TAG, "Handshake OK, token=${token.take(8)}...")

                // 2. Get profile
                val profileUrl =
                    buildUrl(
                        "stb",
                        "get_profile",
                        mapOf(
                            "hd" to "1",
                            "ver" to "ImageDescription: 0.2.18-r23-pub-254",
                            "stb_type" to "MAG254",
                            "sn" to "",
                        ),
                    )
                // Sent with the token from step 1. The hd, ver, stb_type and sn values are fixed
                // and do not depend on the MAC.
                val profileResponse = httpGet(profileUrl)
                // Only the presence of a js object is checked; none of the profile fields are
                // read.
                val profileJson = parseJsResponse(profileResponse)?.getAsJsonObject("js")
                if (profileJson == null) {
                    Log.e(TAG, "get_profile failed: no js object")
                    return@withContext false
                }
                Log.d(TAG, "Profile OK")

                // 3. Do authorization
                val authUrl =
                    buildUrl(
                        "stb",
                        "do_auth",
                        mapOf(
                            "device_id" to macAddress.replace(":", ""),
                            "device_id2" to macAddress.replace(":", ""),
                            "login" to "",
                            "password" to "",
                            "serial" to "",
                        ),
                    )
                // device_id and device_id2 are both the MAC with its colons removed, so
                // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF. Only a non-200 status can fail this
                // step, because httpGet throws on it.
                httpGet(authUrl) // response ignored

                // true means the path, token and profile steps passed; it does not reflect the
                // do_auth answer.
                true
            } catch (e: Exception) {
                Log.e(TAG, "Authentication failed: ${e.message}")
                false
            }
        }

    /**
     * Parse one Stalker EPG program; returns null if start, stop or title is missing.
     */
    private fun parseEpgProgram(
        chId: String,
        obj: JsonObject,
    ): StalkerEpgProgram? {
        // Each field tries its keys in order and falls through to the next only when a key is
        // absent. A key that is present but not numeric, or that is JSON null, makes asLong throw,
        // and the calling method's catch handles it. Text times in time and time_to go through
        // parseTimestamp, which yields epoch seconds, while numeric fields are taken as sent.
        val startTs = obj["start_timestamp"]?.asLong ?: obj["start"]?.asLong ?: obj["time"]?.asString?.let { parseTimestamp(it) }
            ?: return null
        val stopTs = obj["stop_timestamp"]?.asLong ?: obj["stop"]?.asLong ?: obj["time_to"]?.asString?.let { parseTimestamp(it) }
            ?: return null
        // A program without any of the three title keys is dropped, as is one missing a start or a
        // stop.
        val title = obj["name"]?.asString ?: obj["title"]?.asString ?: obj["program"]?.asString ?: return null
        // Empty strings count as absent. An empty descr falls through to description, and if both
        // are empty, desc stays null.
        val desc = obj["descr"]?.asString?.takeIf { it.isNotEmpty() } ?: obj["description"]?.asString?.takeIf { it.isNotEmpty() }
        return StalkerEpgProgram(chId, title, desc, startTs, stopTs)
    }

    private fun parseProgramArray(
        full: MutableMap<String, List<StalkerEpgProgram>>,
        chId: String,
        array: JsonArray?,
    ) {
        // A null array, such as a channel entry with no recognised program list, adds nothing.
        array ?: return
        // Elements that are not JSON objects, and programs that parseEpgProgram rejects, are
        // dropped silently.
        val programs =
            array.mapNotNull { el ->
                parseEpgProgram(chId, el.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null)
            }
        // When nothing parses, any existing entry is left untouched and no empty list is stored,
        // so full only holds channels with at least one program.
        if (programs.isNotEmpty()) {
            // Programs are appended to whatever the channel already has, so a channel that appears
            // twice in one response keeps both lists.
            val accumulated = (full[chId] ?: emptyList()) + programs
            // De-duplicate by start, stop and title
            val seen = HashSet<String>()
            full[chId] =
                accumulated.filter { p ->
                    val key = "${p.startTimestamp}-${p.stopTimestamp}-${p.title}"
                    seen.add(key)
                }
        }
    }

    /**
     * `get_epg_info` — fetch EPG for all channels.
     *
     * Handled response shapes:
     *  - `{ js: { data: { "<ch_id>": [ ... programs ... ] } } }`
     *  - `{ js: { data: [ { ch_id, epg: [ ... ] }, ... ] } }`
     *  - `{ js: { "<ch_id>": [ ... ] } }`
     */
    suspend fun getEpg(periodHours: Int = 24): Map<String, List<StalkerEpgProgram>>? =
        withContext(Dispatchers.IO) {
            try {
                // period is sent in hours exactly as given; no upper or lower bound is applied.
                val url = buildUrl("itv", "get_epg_info", mapOf("period" to periodHours.toString()))
                val response = httpGet(url)
                val json = parseJsResponse(response) ?: return@withContext null
                val full = mutableMapOf<String, List<StalkerEpgProgram>>()

                // Unwrap { js: ... }
                val js = json["js"] ?: return@withContext null
                val jsObj = if (js.isJsonObject) js else null

                // { js: { data: { "<ch_id>": [ ... ] } } }  — keyed object form
                jsObj?.asJsonObject?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject?.let { dataObj ->
                    for (key in dataObj.keySet()) {
                        // Values that are not arrays are skipped, and the object key is used as
                        // the channel id.
                        val arr = dataObj[key]?.takeIf { it.isJsonArray }?.asJsonArray
                        parseProgramArray(full, key, arr)
                    }
                }

                // { js: { data: [ ... ] } }  — array form
                val arrayForm =
                    (js.takeIf { it.isJsonObject }?.asJsonObject?.get("data")?.takeIf { it.isJsonArray }?.asJsonArray)
                        ?: js.takeIf { it.isJsonArray }?.asJsonArray
                // arrayForm is js.data when that is an array, otherwise js itself when the whole
                // js is an array. The keyed-object form above and this form cannot both match the
                // same data value.
                if (arrayForm != null) {
                    for (item in arrayForm) {
                        val obj = item.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                        // The channel id comes from ch_id, then id, then stream_id, and an entry
                        // with none of them is skipped. An entry with none of the four
                        // program-list keys passes null, which adds nothing.
                        val chId =
                            obj["ch_id"]?.asString
                                ?: obj["id"]?.asString
                                ?: obj["stream_id"]?.asString
                                ?: continue
                        val epgArr =
                            obj["epg"]?.takeIf { it.isJsonArray }?.asJsonArray
                                ?: obj["programs"]?.takeIf { it.isJsonArray }?.asJsonArray
                                ?: obj["programme"]?.takeIf { it.isJsonArray }?.asJsonArray
                                ?: obj["data"]?.takeIf { it.isJsonArray }?.asJsonArray
                        parseProgramArray(full, chId, epgArr)
                    }
                }

                // { js: { "<ch_id>": [ ... ] } }  — direct keys at top level, only if nothing was found yet
                val topObj = js.takeIf { it.isJsonObject }?.asJsonObject
                // Runs only when the two data forms found nothing, because js also holds data and
                // other keys that are not channel lists. Here every array-valued key of js is
                // treated as a channel id.
                if (topObj != null && full.isEmpty()) {
                    for (key in topObj.keySet()) {
                        val arr = topObj[key]?.takeIf { it.isJsonArray }?.asJsonArray
                        parseProgramArray(full, key, arr)
                    }
                }

                Log.d(
                    TAG,
                    "getEpg: ${full.size} channels, ${full.values.sumOf { it.size }} programs (period=${periodHours}h)",
                )
                // An empty map is still returned. Callers can therefore tell "portal answered but
                // nothing parsed" (an empty map) from a request or parse failure (null).
                if (full.isEmpty()) {
                    Log.w(TAG, "getEpg: parsed 0 programs; unexpected response shape from portal")
                }
                full
            } catch (e: Exception) {
                Log.e(TAG, "getEpg failed: ${e.message}")
                null
            }
        }

    /**
     * `get_short_epg` — EPG for a single channel.
     */
    suspend fun getShortEpg(
        chId: String,
        size: Int = 10,
    ): List<StalkerEpgProgram>? =
        withContext(Dispatchers.IO) {
            try {
                // size caps how many programs are asked for; the portal decides what it actually
                // returns.
                val url = buildUrl("itv", "get_short_epg", mapOf("ch_id" to chId, "size" to size.toString()))
                val response = httpGet(url)
                val json = parseJsResponse(response) ?: return@withContext null
                val js = json["js"] ?: return@withContext null
                // js may be the program array itself, or an object holding it under data and then
                // epg. Any other shape returns null.
                val arr =
                    when {
                        js.isJsonArray -> js.asJsonArray
                        js.isJsonObject -> js.asJsonObject["data"]?.takeIf { it.isJsonArray }?.asJsonArray
                            ?: js.asJsonObject["epg"]?.takeIf { it.isJsonArray }?.asJsonArray ?: return@withContext null
                        else -> return@withContext null
                    }
                // Unlike getEpg, elements are cast straight to objects, so one non-object element
                // throws and the whole call returns null.
                val programs =
                    arr.mapNotNull { el ->
                        parseEpgProgram(chId, el.asJsonObject)
                    }
                Log.d(TAG, "getShortEpg($chId): ${programs.size} programs")
                programs
            } catch (e: Exception) {
                Log.e(TAG, "getShortEpg($chId) failed: ${e.message}")
                null
            }
        }

    /** Parse simple "YYYY-MM-DD HH:mm:ss" timestamps. */
    private fun parseTimestamp(ts: String): Long? =
        try {
            // A new formatter is made for each call, so no SimpleDateFormat instance is shared
            // between the IO threads running these methods. Its parse(String) reads from the start
            // of the text and ignores anything trailing.
            val fmt =
                java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // The text is read as UTC. For example, "1970-01-01 00:01:00" parses to 60000 ms,
            // which div(1000) turns into 60 seconds. Unparseable text gives null, which makes
            // parseEpgProgram drop the program.
            fmt.timeZone = TimeZone.getTimeZone("UTC")
            fmt.parse(ts)?.time?.div(1000)
        } catch (e: Exception) {
            null
        }

    // ── Channel listing ──────────────────────────────────────────────────────

    /** Fetch LiveTV categories (genres). */
    suspend fun getLiveCategories(): List<Category>? =
        withContext(Dispatchers.IO) {
            try {
                val url = buildUrl("itv", "get_genres")
                val text = httpGet(url)
                val json = parseJsResponse(text)
                // js must be a JSON array. getAsJsonArray throws for other types, which the catch
                // turns into null, while a missing js returns null directly.
                val genres =
                    json?.getAsJsonArray("js") ?: run {
                        return@withContext null
                    }
                // A genre without an id gets its list position as its id, so the third element
                // gets "2". A missing title becomes "Unknown".
                genres.mapIndexed { idx, el ->
                    val obj = el.asJsonObject
                    Category(
                        obj["id"]?.asString ?: idx.toString(),
                        obj["title"]?.asString ?: "Unknown",
                        null,
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "getLiveCategories failed: ${e.message}")
                null
            }
        }

    /**
     * Fetch every live channel by walking portal pages: page 1 gives `total_items`, the
     * remaining pages are fetched one at a time and merged in page order.
     */
    suspend fun getLiveStreams(categoryId: String? = null): List<LiveStream>? =
        withContext(Dispatchers.IO) {
            try {
                // A local helper that captures categoryId. A null or "*" category sends no genre
                // parameter, so every channel is listed. It returns null when the page body has no
                // js object.
                suspend fun fetchPageJs(page: Int): JsonObject? {
                    val params = mutableMapOf("p" to page.toString())
                    if (categoryId != null && categoryId != "*") params["genre"] = categoryId
                    val url = buildUrl("itv", "get_ordered_list", params)
                    val text = httpGet(url)
                    return parseJsResponse(text)?.getAsJsonObject("js")
                }
                val js0 =
                    fetchPageJs(1) ?: run {
                        Log.e(TAG, "getLiveStreams: page 1 has no js wrapper")
                        return@withContext null
                    }
                // A missing total_items counts as 0, and a missing max_page_items falls back to
                // PAGE_SIZE. If either is non-positive, page 1 is taken as the whole list.
                val total = js0["total_items"]?.asInt ?: 0
                val pageSize = js0["max_page_items"]?.asInt ?: PAGE_SIZE

                fun parseItv(js: JsonObject): List<LiveStream> {
                    // A page without data yields no channels instead of failing.
                    val data = js["data"]?.asJsonArray ?: return emptyList()
                    return data.mapNotNull { item ->
                        val obj = item.asJsonObject
                        // streamId and num stay null when the field is absent or JSON null.
                        // epgChannelId falls back to the channel id when xmltv_id is missing, and
                        // tvArchive is always 0.
                        LiveStream(
                            streamId = obj["id"]?.takeUnless { it.isJsonNull }?.asInt,
                            name = obj.optString("name"),
                            streamIcon = obj.optString("logo"),
                            epgChannelId =
                                obj.optString("xmltv_id")
                                    ?: obj.optString("id"),
                            categoryId = obj.optString("tv_genre_id"),
                            num = obj["number"]?.takeUnless { it.isJsonNull }?.asInt,
                            tvArchive = 0,
                            // Placeholder when the channel has no cmd
                            directSource = obj.optString("cmd")?.takeIf { it.isNotBlank() } ?: "http://stalker.placeholder",
                        )
                    }
                }

                if (total <= 0 || pageSize <= 0) {
                    return@withContext parseItv(js0)
                }
                // Ceiling division: a total of 1234 with 500 per page gives (1234 + 499) / 500 = 3
                // pages.
                val totalPages = (total + pageSize - 1) / pageSize
                val acc = mutableListOf<LiveStream>()
                acc.addAll(parseItv(js0))
                if (totalPages <= 1) {
                    return@withContext acc
                }
                // Pages are fetched one after another and appended in page order. A page whose
                // body lacks js is skipped, but a failing request throws, and the catch discards
                // every page read so far.
                for (p in 2..totalPages) {
                    val js = fetchPageJs(p) ?: continue
                    acc.addAll(parseItv(js))
                    // The 2800 ms pause follows pages 2 through totalPages minus 1. There is no
                    // wait between pages 1 and 2 and none after the last page, so with 3 pages the
                    // call sleeps once.
                    if (p < totalPages) {
                        // Pause between page requests
                        delay(2800)
                    }
                }
                Log.d(TAG, "getLiveStreams: ${acc.size} channels ($totalPages pages, total_items=$total)")
                acc
            } catch (e: Exception) {
                Log.e(TAG, "getLiveStreams failed: ${e.message}")
                null
            }
        }

    // ── Stream URL resolution ────────────────────────────────────────────────

    /** Pull container extension from a Stalker cmd, e.g. file.mkv → "mkv"; falls back to "mp4". */
    internal fun extractExtension(cmd: String): String {
        // Strips the player prefixes anywhere in the text, then keeps the last path segment before
        // any query. Example: "ffmpeg /movie/file.mkv?x=1" becomes "file.mkv", the first dot is at
        // index 4, and "mkv" is returned.
        val src = cmd.replace("ffrt ", "").replace("ffmpeg ", "").trim()
        val clean = src.trim().substringBefore('?').substringAfterLast('/')
        // The first dot is used, so "a.tar.gz" yields "tar" because takeWhile stops at the next
        // dot. No dot at all, or a dot at index 0 as in ".mkv", gives "mp4".
        val dot = clean.indexOf('.')
        if (dot <= 0) return "mp4"
        val after = clean.substring(dot + 1).takeWhile { it.isLetterOrDigit() }
        // Results shorter than 2 or longer than 4 characters fall back to "mp4".
        return if (after.length in 2..4) after else "mp4"
    }

    /**
     * Resolve a Stalker media `cmd` (live, VOD, or series) to a playable URL via create_link.
     */
    suspend fun resolveStreamUrl(
        cmd: String,
        contentType: String = "itv",
    ): String? =
        withContext(Dispatchers.IO) {
            try {
                // cmd is form-encoded because buildUrl does not encode values. contentType picks
                // the portal module (itv, vod or series) that creates the link.
                val url = buildUrl(contentType, "create_link", mapOf("cmd" to URLEncoder.encode(cmd, "UTF-8")))
                val text = httpGet(url)
                val resolved = parseJsResponse(text)?.getAsJsonObject("js")?.get("cmd")?.asString
                // A body that is not JSON, one with no js object or no cmd, and a blank cmd all
                // return null.
                if (resolved.isNullOrBlank()) {
                    Log.w(TAG, "resolveStreamUrl: no cmd in create_link response")
                    return@withContext null
                }
                // Strip the player prefix from the returned cmd
                resolved
                    .replace("ffmpeg ", "")
                    .replace("ffrt ", "")
                    .trim()
            } catch (e: Exception) {
                Log.e(TAG, "resolveStreamUrl failed: ${e.message}")
                null
            }
        }

    // ── Live TV ──────────────────────────────────────────────────────────────

    suspend fun resolveLiveStreamUrl(cmd: String): String? = resolveStreamUrl(cmd, "itv")

    /** Headers to send with playback requests. */
    fun getPlaybackHeaders(): Map<String, String> {
        // Meant to be sent by the player along with the URL from resolveStreamUrl. Referer and
        // Origin use baseUrl, so they reflect the resolved portal path only after authenticate has
        // run, and Authorization is added only once a token exists.
        val h = mutableMapOf<String, String>()
        // Must stay identical to the cookie built in httpGet.
        h["Cookie"] = "mac=${URLEncoder.encode(macAddress, "UTF-8")}; stb_lang=en; timezone=Europe/London"
        h["X-User-Agent"] = "Model: MAG254; Link: Ethernet"
        h["Referer"] = "$baseUrl/"
        h["Origin"] = baseUrl
        h["Accept"] = "*/*"
        h["Connection"] = "Keep-Alive"
        h["Accept-Encoding"] = "identity"
        if (token.isNotEmpty()) {
            h["Authorization"] = "Bearer $token"
        }
        return h
    }

    // ── VOD ──────────────────────────────────────────────────────────────────

    /** Fetch VOD categories. */
    suspend fun getVodCategories(): List<Category>? =
        withContext(Dispatchers.IO) {
            try {
                val url = buildUrl("vod", "get_categories")
                val text = httpGet(url)
                val json = parseJsResponse(text)
                // As with live genres, js must be an array. Missing ids become the list index, and
                // missing titles become "Unknown".
                val cats = json?.getAsJsonArray("js") ?: return@withContext null
                cats.mapIndexed { idx, el ->
                    val obj = el.asJsonObject
                    Category(
                        obj["id"]?.asString ?: idx.toString(),
                        obj["title"]?.asString ?: "Unknown",
                        null,
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "getVodCategories failed: ${e.message}")
                null
            }
        }

    /** Adds pages 2 onwards of a paged get_ordered_list answer, whose first page is [firstJs], to [data]. */
    private fun addRemainingPages(type: String, params: MutableMap<String, String>, firstJs: JsonObject, data: JsonArray) {
        // Uses the same ceiling division as getLiveStreams. With a single page, the range 2..1 is
        // empty and nothing is fetched.
        val total = firstJs["total_items"]?.asInt ?: 0
        val pageSize = firstJs["max_page_items"]?.asInt ?: PAGE_SIZE
        if (total <= 0 || pageSize <= 0) return
        for (p in 2..(total + pageSize - 1) / pageSize) {
            // Overwrites p in the caller's map, so after this returns, params holds the last page
            // number.
            params["p"] = p.toString()
            // Pages run back to back with no delay. A page without a data array is skipped, but an
            // HTTP failure throws out to the caller, whose catch discards the whole list.
            val pageJs = parseJsResponse(httpGet(buildUrl(type, "get_ordered_list", params)))?.getAsJsonObject("js")
            pageJs?.get("data")?.takeIf { it.isJsonArray }?.asJsonArray?.let { data.addAll(it) }
        }
    }

    /** Fetch VOD streams, optionally filtered by category. */
    suspend fun getVodStreams(categoryId: String? = null): List<VodStream>? =
        withContext(Dispatchers.IO) {
            try {
                // Filtered by category unless categoryId is null or "*". The same params map is
                // reused for the later pages, so the filter applies to every page.
                val params = mutableMapOf("p" to "1")
                if (categoryId != null && categoryId != "*") params["category"] = categoryId
                val url = buildUrl("vod", "get_ordered_list", params)
                val text = httpGet(url)
                val json = parseJsResponse(text)
                val jsObj = json?.getAsJsonObject("js") ?: return@withContext null
                // js.data must be an array. addRemainingPages extends it in place, so it holds all
                // pages before the mapping below runs.
                val data = jsObj["data"]?.asJsonArray ?: return@withContext null
                addRemainingPages("vod", params, jsObj, data)
                data.mapNotNull { item ->
                    val obj = item.asJsonObject
                    // Skip items without playable cmd
                    if (obj.optString("cmd").isNullOrBlank()) return@mapNotNull null
                    // Items with a missing or blank cmd have already been dropped.
                    // containerExtension becomes "mp4" when optString gives null.
                    VodStream(
                        streamId = obj["id"]?.asInt,
                        name = obj.optString("name"),
                        streamIcon = obj.optString("price").let { obj.optString("screenshot_uri") },
                        containerExtension = obj.optString("container_extension") ?: "mp4",
                        categoryId = obj.optString("category_id"),
                        rating = obj.optString("rate"),
                        added = obj.optString("added"),
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "getVodStreams failed: ${e.message}")
                null
            }
        }

    /** Resolve a VOD stream ID to a playback URL. */
    suspend fun resolveVodStreamUrl(streamId: Int): String? =
        withContext(Dispatchers.IO) {
            try {
                // Looks the movie up again by movie_id to read its cmd, and create_link in
                // resolveStreamUrl then turns that cmd into the URL. Only the first item of data
                // is used.
                val url =
                    buildUrl(
                        "vod",
                        "get_ordered_list",
                        mapOf("movie_id" to streamId.toString()),
                    )
                val text = httpGet(url)
                val json = parseJsResponse(text)
                val data =
                    json?.getAsJsonObject("js")?.getAsJsonArray("data")
                val cmd =
                    data
                        ?.firstOrNull()
                        ?.asJsonObject
                        ?.get("cmd")
                        ?.asString
                // A missing or empty cmd stops here, without calling create_link.
                if (cmd.isNullOrEmpty()) {
                    Log.w(TAG, "resolveVodStreamUrl: no cmd for streamId=$streamId")
                    return@withContext null
                }
                // resolveStreamUrl catches its own failures and returns null, so this path gives
                // null instead of throwing.
                resolveStreamUrl(cmd, "vod")
            } catch (e: Exception) {
                Log.e(TAG, "resolveVodStreamUrl failed: ${e.message}")
                null
            }
        }

    // ── Series ───────────────────────────────────────────────────────────────

    /** Fetch series categories. */
    suspend fun getSeriesCategories(): List<Category>? =
        withContext(Dispatchers.IO) {
            try {
                val url = buildUrl("series", "get_categories")
                val text = httpGet(url)
                val json = parseJsResponse(text)
                // Uses the same parsing as the VOD categories, against the series module.
                val cats = json?.getAsJsonArray("js") ?: return@withContext null
                cats.mapIndexed { idx, el ->
                    val obj = el.asJsonObject
                    Category(
                        obj["id"]?.asString ?: idx.toString(),
                        obj["title"]?.asString ?: "Unknown",
                        null,
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "getSeriesCategories failed: ${e.message}")
                null
            }
        }

    /** Fetch series list, optionally filtered by category. */
    suspend fun getSeries(categoryId: String? = null): List<SeriesInfo>? =
        withContext(Dispatchers.IO) {
            try {
                val params = mutableMapOf("p" to "1")
                // The category filter works as in getVodStreams, and the same map is carried
                // through every later page.
                if (categoryId != null && categoryId != "*") params["category"] = categoryId
                val url = buildUrl("series", "get_ordered_list", params)
                val text = httpGet(url)
                val json = parseJsResponse(text)
                val jsObj = json?.getAsJsonObject("js") ?: return@withContext null
                // Unlike getVodStreams, items are kept even when they have no cmd. seriesId stays
                // null when id is absent.
                val data = jsObj["data"]?.asJsonArray ?: return@withContext null
                addRemainingPages("series", params, jsObj, data)
                data.mapNotNull { item ->
                    val obj = item.asJsonObject
                    SeriesInfo(
                        seriesId = obj["id"]?.asInt,
                        name = obj.optString("name"),
                        cover = obj.optString("logo"),
                        categoryId = obj.optString("category_id"),
                        rating = obj.optString("rate"),
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "getSeries failed: ${e.message}")
                null
            }
        }

    /** Resolve a Stalker series `cmd` to a playback URL. */
    suspend fun resolveSeriesStreamUrl(cmd: String): String? = resolveStreamUrl(cmd, "series")

    // ── Fast sync (full list mapped to minimal entries) ───────────────────────

    data class StalkerEpgProgram(
        val chId: String,
        val title: String,
        val description: String?,
        val startTimestamp: Long,
        val stopTimestamp: Long,
    )

    /** Fetch all series and map them to minimal entries; returns (list, error, count). */
    suspend fun syncSeriesFastSuspend(categoryId: Long = -1): Triple<List<XtreamAPI.MinimalSeriesInfo>?, String?, Long> =
        withContext(Dispatchers.IO) {
            try {
                // getSeries catches its own errors and returns null, which becomes the fixed error
                // message here.
                val series = getSeries()
                if (series == null) return@withContext Triple(null, "Failed to fetch series", 0L)
                // Series without an id are dropped, so the returned count is the number of mapped
                // entries and can be lower than the number fetched.
                val minimal = series.mapNotNull { s ->
                    s.seriesId?.let { id ->
                        XtreamAPI.MinimalSeriesInfo(
                            seriesId = id,
                            name = s.name,
                            cover = s.cover,
                            categoryId = s.categoryId,
                            rating = s.rating,
                        )
                    }
                }
                Triple(minimal, null, minimal.size.toLong())
            } catch (e: Exception) {
                android.util.Log.e(TAG, "syncSeriesFast failed: ${e.message}")
                // Only errors thrown while mapping reach this catch. The Triple then carries the
                // exception message and a count of 0.
                Triple(null, e.message, 0L)
            }
        }

    /** Fetch all VOD streams and map them to minimal entries; returns (list, error, count). */
    suspend fun syncVodStreamsFastSuspend(categoryId: Long = -1): Triple<List<XtreamAPI.MinimalVodStream>?, String?, Long> =
        withContext(Dispatchers.IO) {
            try {
                // getVodStreams returns null on any fetch or parse failure, and that null is
                // reported with a fixed message instead of an exception text.
                val streams = getVodStreams()
                if (streams == null) return@withContext Triple(null, "Failed to fetch VOD streams", 0L)
                // Streams without an id are dropped, and the count is the size of the mapped list.
                // Every other field is copied unchanged.
                val minimal = streams.mapNotNull { s ->
                    s.streamId?.let { id ->
                        XtreamAPI.MinimalVodStream(
                            streamId = id,
                            name = s.name,
                            streamIcon = s.streamIcon,
                            containerExtension = s.containerExtension,
                            categoryId = s.categoryId,
                            rating = s.rating,
                            added = s.added,
                        )
                    }
                }
                Triple(minimal, null, minimal.size.toLong())
            } catch (e: Exception) {
                android.util.Log.e(TAG, "syncVodStreamsFast failed: ${e.message}")
                Triple(null, e.message, 0L)
            }
        }

}
