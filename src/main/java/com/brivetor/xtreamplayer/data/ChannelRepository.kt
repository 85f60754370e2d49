/*
 * Acts as the single access point for live-channel data. Most suspend methods switch to
 * Dispatchers.IO and hand the work to functions outside this object, while the logo, quality and
 * EPG helpers here shape data themselves. Channel lists are kept per category key in
 * rawChannelsByCategory, and a hit returns straight from it before any dispatcher switch.
 * invalidateRawChannelCache empties that map and the logo override cache together. Visibility,
 * category order and playlist database ids come from JSON strings in the playlist_sync shared
 * preferences, and missing or unreadable data falls back to permissive defaults.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object ChannelRepository {

    private const val TAG = "ChannelRepository"
    /**
     * Minimum gap between visibility fetches in fetchVisibilityIfStale: 60,000 ms, which is one
     * minute.
     */
    private const val VIS_FETCH_INTERVAL_MS = 60_000L

    /**
     * Starts at 0, so the first staleness check always counts as stale. This object only reads the
     * value and never sets it.
     */
    @Volatile internal var lastVisFetchMs: Long = 0L

    /**
     * Concurrent map, because readers check it on the caller's dispatcher while loaders run on IO.
     * Keys are a bare category id, "serverId_categoryId" or "CUSTOM_plDbId".
     */
    internal val rawChannelsByCategory = ConcurrentHashMap<String, List<ConsolidatedChannel>>()
    internal val isProcessing = AtomicBoolean(false)

    /**
     * Tag-style prefixes in the "|", space, bracket and parenthesis forms, with both two-letter
     * and three-letter country codes.
     */
    private val countryPrefixes = listOf(
        "UK|","GB|","US|","CA|","AU|","NZ|","IE|","EN|","MULTI|",
        "DE|","GER|","FR|","FRA|","ES|","SPA|","IT|","ITA|","PT|","POR|",
        "BR|","NL|","DUT|","PL|","POL|","SE|","SWE|","NO|","NOR|","DK|","DAN|",
        "FI|","FIN|","RU|","RUS|","TR|","TUR|","AR|","ARA|","IN|","HIN|",
        "USA|","GBR|","UK ","GB ","US ","EN ",
        "[UK]","[US]","[GB]","(UK)","(US)","(GB)"
    )

    /**
     * Each entry starts with a space so it only matches a separate trailing token. Longer forms
     * come before their stems, for example " 1080p" before " 1080" and " FULL HD" before " HD".
     */
    private val qualitySuffixes = listOf(
        " 4K"," UHD"," 2160p"," 2160"," FHD",
        " 1080p"," 1080"," FULL HD"," HD"," 720p"," 720",
        " SD"," 480p"," 480"," HEVC"," H265"," H.265"," H264"," H.264"
    )

    // ── Quality detection ─────────────────────────────────────────────────────
    internal fun detectQuality(name: String): String {
        // Upper-casing makes every check case-insensitive, so "fhd" and "FHD" behave the same.
        val u = name.uppercase()
        // Branch order matters because "UHD" and "FHD" both contain "HD". "Sport UHD" stops at 4K,
        // "Sport FHD" stops at FHD, and "News HD SD" returns HD because HD is checked before SD. A
        // name with no marker defaults to "HD".
        return when {
            u.contains("4K") || u.contains("UHD") || u.contains("2160") -> "4K"
            u.contains("FHD") || u.contains("1080") || u.contains("FULL HD") -> "FHD"
            u.contains("HD")  || u.contains("720")                           -> "HD"
            u.contains("SD")  || u.contains("480")                           -> "SD"
            else                                                              -> "HD"
        }
    }

    /**
     * Folds EPG ids into one key form, so " BBC.One.UK " and "bbc.one.uk" match. Null or blank
     * input gives null, which keeps empty keys out of the override map.
     */
    internal fun normalizeEpgId(epgId: String?): String? {
        val value = epgId?.trim()?.lowercase(Locale.ROOT)
        return value?.takeIf { it.isNotEmpty() }
    }

    /**
     * Two lookup tables that map to the same normalized logo URLs, one keyed by stream id and one
     * by normalized EPG id.
     */
    data class LogoOverrides(
        val byStreamId: Map<Int, String>,
        val byEpgId: Map<String, String>
    )

    /**
     * Clears both caches together, so the next channel load also rebuilds the logo overrides from
     * the database.
     */
    fun invalidateRawChannelCache() {
        rawChannelsByCategory.clear()
        cachedLogoOverrides = null
    }

    // ── GET RAW CATEGORIES ────────────────────────────────────────────────────
    suspend fun getRawCategories(context: Context): List<Category> =
        withContext(Dispatchers.IO) {
            com.brivetor.xtreamplayer.data.getRawCategories(context)
        }

    // ── GET CATEGORIES GROUPED BY PROVIDER ───────────────────────────────────
    suspend fun getRawCategoriesGroupedByProvider(
        context: Context
    ): Map<Int, Pair<String, List<Category>>> = withContext(Dispatchers.IO) {
        rawCategoriesGroupedByProvider(context)
    }

    // ── GET ALL GROUPS ────────────────────────────────────────────────────────
    suspend fun getAllGroups(context: Context): List<String> =
        withContext(Dispatchers.IO) {
            // A category with no name is listed under its id instead.
            getAllGroupsWork(context).map { it.categoryName ?: it.categoryId }
        }

    // ── GET RAW CHANNELS FOR CATEGORY ────────────────────────────────────────
    suspend fun getRawChannelsForCategory(
        context: Context,
        categoryId: String,
        serverId: Int = 0
    ): List<ConsolidatedChannel> {
        // Prefixing the server id keeps equal category ids from different servers apart, so server
        // 5 and category "12" give "5_12". serverId 0 or below uses the bare "12".
        val cacheKey = if (serverId > 0) "${serverId}_$categoryId" else categoryId
        // A cache hit returns without switching dispatchers. The same key is passed to the loader
        // below.
        rawChannelsByCategory[cacheKey]?.let { return it }
        return withContext(Dispatchers.IO) { rawChannelsForCategory(context, serverId, categoryId, cacheKey) }
    }

    // ── CUSTOM PLAYLIST RAW CHANNELS ─────────────────────────────────────────
    suspend fun getCustomPlaylistChannelsForCategory(
        context: Context,
        plDbId: Int
    ): List<ConsolidatedChannel> {
        // This key is the cache key; the loader stores its result under it.
        val cacheKey = "CUSTOM_$plDbId"
        // Shares the map with provider categories; the "CUSTOM_" prefix keeps the keys from
        // clashing.
        rawChannelsByCategory[cacheKey]?.let { return it }
        return withContext(Dispatchers.IO) {
            com.brivetor.xtreamplayer.data.getCustomPlaylistChannelsForCategory(context, plDbId, cacheKey)
        }
    }

    // ── PROCESS / PREPARE LOCAL DATA ─────────────────────────────────────────
    suspend fun processChannels(
        context:  Context,
        streams:  List<LiveStream>,
        cats:     List<Category>,
        serverId: Int                    = 0,
        listener: ((Int, Int) -> Unit)?  = null
    ) = processChannels(context, streams, serverId, cats, listener)

    // ── GET ALL CHANNELS (for search) ─────────────────────────────────────────
    suspend fun getAllChannels(context: Context): List<ChannelEntity> =
        withContext(Dispatchers.IO) { getAllChannelsWork(context) }

    // ── GET CHANNELS BY CATEGORY ──────────────────────────────────────────────
    suspend fun getChannelsByCategory(
        context:  Context,
        category: String
    ): List<ChannelEntity> = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.data.getChannelsByCategory(context, category)
    }

    // ── GET CHANNEL BY STREAM ID ──────────────────────────────────────────────
    suspend fun getChannelByStreamId(context: Context, streamId: Int): ChannelEntity? =
        withContext(Dispatchers.IO) {
            // Returns null when no row has this stream id.
            com.brivetor.xtreamplayer.data.getChannelByStreamId(context, streamId)
        }

    // ── RICH RAW CHANNELS BY NAMES ────────────────────────────────────────────
    suspend fun getRawChannelsByNames(
        context: Context,
        names:   Set<String>
    ): List<ConsolidatedChannel> = withContext(Dispatchers.IO) {
        // An empty set returns at once and never reaches the lookup.
        if (names.isEmpty()) return@withContext emptyList()
        rawChannelsByNames(context, names)
    }

    // ── UPLOAD PLAYLIST STRUCTURE ─────────────────────────────────────────────
    suspend fun checkAndUploadMissing(context: Context) = withContext(Dispatchers.IO) { checkAndUploadMissingWork(context) }

    // Uploads the playlist's categories and channels; returns whether the server accepted them.
    internal suspend fun uploadPlaylistStructure(
        context:      Context,
        serverId:     Int,
        name:         String,
        providerType: String,
        categories:   List<Category>,
        streams:      List<LiveStream>
    ): Boolean {
        // Without a device or auth token, nothing is sent and the result is false. This method
        // does not switch dispatchers, so the blocking execute() below runs on the caller's
        // thread.
        val token = SecurePrefs.getAnyDeviceOrAuthToken(context) ?: return false
        // A stream whose category id matches none of the given categories is left out of the
        // payload.
        val streamsByCategory = streams.groupBy { it.categoryId ?: "" }

        val categoriesJson = JSONArray()
        for (category in categories) {
            val categoryJson = JSONObject()
            categoryJson.put("category_id", category.categoryId)
            categoryJson.put("name", category.categoryName.trim())
            val channelsJson = JSONArray()
            for (stream in streamsByCategory[category.categoryId] ?: emptyList()) {
                // A stream with no id, or with a name that is blank after trimming, is skipped
                // while its category is still sent.
                val streamId = stream.streamId ?: continue
                val streamName = stream.name?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                val channelJson = JSONObject()
                channelJson.put("stream_id", streamId)
                channelJson.put("name", streamName)
                channelsJson.put(channelJson)
            }
            categoryJson.put("channels", channelsJson)
            categoriesJson.put(categoryJson)
        }

        // The body is {server_id, name, provider_type, categories:[{category_id, name,
        // channels:[{stream_id, name}]}]}.
        val payloadJson = JSONObject()
        payloadJson.put("server_id", serverId)
        payloadJson.put("name", name)
        payloadJson.put("provider_type", providerType)
        payloadJson.put("categories", categoriesJson)
        val payload = payloadJson.toString()

        val successful = try {
            // A new client is built on each call, with a 15 s connect timeout and a 30 s read
            // timeout.
            val client = OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder()
                .url("https://app-backend.example/api/playlist_sync.php?action=sync")
                .addHeader("Authorization", "Bearer $token")
                .post(payload.toRequestBody("application/json".toMediaType()))
                .build()
            val response = client.newCall(request).execute()
            // Any status outside 2xx counts as not accepted.
            val ok = response.isSuccessful
            Log.d(TAG, "Playlist sync upload serverId=$serverId: HTTP ${response.code}")
            // The body is closed so the response's connection is released.
            response.body?.close()
            ok
        } catch (e: Exception) {
            // Network and I/O errors are only logged, and the caller just sees false.
            Log.w(TAG, "Playlist sync upload failed (non-fatal): ${e.message}")
            false
        }
        return successful
    }

    /**
     * Base used to make relative logo paths absolute in normalizeLogoUrl.
     */
    private const val VIEWELLA_ORIGIN = "https://app-backend.example"
    @Volatile private var cachedLogoOverrides: LogoOverrides? = null

    private fun normalizeLogoUrl(rawLogo: String?): String? {
        val logo = rawLogo?.trim().orEmpty()
        if (logo.isEmpty()) return null
        if (logo.startsWith("http://", ignoreCase = true) ||
            logo.startsWith("https://", ignoreCase = true)
        ) return logo
        if (logo.startsWith("//")) return "https:$logo"
        if (logo.startsWith("/")) return "$VIEWELLA_ORIGIN$logo"
        return "$VIEWELLA_ORIGIN/$logo"
    }

    internal suspend fun buildLogoOverrideMap(database: com.brivetor.xtreamplayer.database.AppDatabase): LogoOverrides {
        // Once the map is built it is reused until invalidateRawChannelCache clears it.
        cachedLogoOverrides?.let { return it }   // return cached if available
        val byStreamId = mutableMapOf<Int, String>()
        val byEpgId = mutableMapOf<String, String>()

        // A row with no usable logo adds nothing. Every stream id on a row, from SD to 4K, maps to
        // that row's one logo. If two rows share an id, the row read later wins.
        database.canonicalChannelMasterDao().getAllWithLogosForRawOverride().forEach { row ->
            val logo = normalizeLogoUrl(row.logoUrl) ?: return@forEach
            row.sdStreamId?.let { byStreamId[it] = logo }
            row.hdStreamId?.let { byStreamId[it] = logo }
            row.fhdStreamId?.let { byStreamId[it] = logo }
            row.fourKStreamId?.let { byStreamId[it] = logo }

            // Both the provider's EPG id and the canonical one are indexed, so a channel matches
            // through either.
            normalizeEpgId(row.providerEpgChannelId)?.let { byEpgId[it] = logo }
            normalizeEpgId(row.epgChannelId)?.let { byEpgId[it] = logo }
        }

        return LogoOverrides(byStreamId, byEpgId).also { cachedLogoOverrides = it }
    }

    // ── Visibility / ordering ─────────────────────────────────────────────────
    suspend fun fetchAndCacheVisibility(context: Context) = withContext(Dispatchers.IO) { fetchAndCacheVisibilityWork(context) }

    suspend fun fetchVisibilityIfStale(context: Context) {
        // Example: a fetch recorded 30,000 ms ago is skipped, while one recorded 60,000 ms or more
        // ago is refetched.
        if (System.currentTimeMillis() - lastVisFetchMs < VIS_FETCH_INTERVAL_MS) return
        fetchAndCacheVisibility(context)
    }

    fun isServerVisible(context: Context, serverId: Int): Boolean {
        // Expects a JSON object keyed by server id, such as {"3": false}.
        val json = context.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
            .getString("pl_vis_v1", null) ?: return true
        return try {
            val visibility = JSONObject(json)
            val key = serverId.toString()
            if (!visibility.has(key)) true else visibility.optBoolean(key, true)
        } catch (e: Exception) {
            true
        }
    }

    fun getCachedCustomPlaylistSections(context: Context): List<Pair<String, List<Category>>> {
        val json = context.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
            .getString("custom_playlists_v1", null) ?: return emptyList()
        return try {
            // Expects an array of {name, categories:[{id, name}]}. Playlists without categories
            // are dropped.
            val playlists = JSONArray(json)
            (0 until playlists.length()).mapNotNull { index ->
                val playlist = playlists.getJSONObject(index)
                val categoriesJson = playlist.optJSONArray("categories")
                if (categoriesJson == null || categoriesJson.length() == 0) {
                    null
                } else {
                    val sectionCategories = (0 until categoriesJson.length()).map { catIndex ->
                        val categoryJson = categoriesJson.getJSONObject(catIndex)
                        // Category ids get a "custom_" prefix, so id 7 becomes "custom_7", which
                        // keeps them apart from provider ids.
                        Category("custom_" + categoryJson.getInt("id"), categoryJson.getString("name"), 0)
                    }
                    Pair(playlist.getString("name"), sectionCategories)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getCachedCustomPlaylistSections parse error", e)
            emptyList()
        }
    }

    fun getCachedCategoryVisibility(
        context:  Context,
        serverId: Int
    ): Map<String, CatVisibility>? {
        val json = context.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
            .getString("cat_vis_v1", null) ?: return null
        return try {
            // The expected shape is {serverId: {categoryKey: {v, s, id}}}.
            val serverJson = JSONObject(json).optJSONObject(serverId.toString()) ?: return null
            val result = mutableMapOf<String, CatVisibility>()
            for (key in serverJson.keys()) {
                val entry = serverJson.getJSONObject(key)
                // When fields are missing, the category is visible (v defaults to 1), gets sort
                // value Int.MAX_VALUE, and gets id 0.
                result[key] = CatVisibility(
                    entry.optInt("v", 1) != 0,
                    entry.optInt("s", Int.MAX_VALUE),
                    entry.optInt("id", 0)
                )
            }
            result
        } catch (e: Exception) {
            Log.w(TAG, "getCachedCategoryVisibility parse error", e)
            null
        }
    }

    fun getPlaylistDbId(context: Context, localServerId: Int): Int {
        val json = context.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
            .getString("pl_dbid_v1", null) ?: return 0
        return try {
            JSONObject(json).optInt(localServerId.toString(), 0)
        } catch (e: Exception) {
            0
        }
    }

    @Suppress("UNUSED_PARAMETER")
    suspend fun saveVisibilityAndOrder(
        context:         android.content.Context,
        localServerId:   Int,
        sections:        List<Pair<String, List<Category>>>,
        disabledIndices: List<Int>
    ): Boolean = withContext(Dispatchers.IO) { false }
}
