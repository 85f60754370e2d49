/*
 * Keeps the signed-in user's profiles, the active profile and the active profile's watch progress
 * in memory, mirrors them to SharedPreferences and a Room table, and keeps them in step with a
 * REST backend through one shared OkHttp client. initialize first reads SharedPreferences on the
 * caller's thread, then on an IO coroutine reads Room, tells listeners, and finally calls
 * fetchProfiles, which replaces the list and writes both stores. The mutating calls send a
 * bearer-token request and change the in-memory profile only after a successful response.
 * setActiveProfile stores the new id, tells listeners, applies the locale, pushes the selection to
 * the server and reloads watch progress. Watch progress is keyed "contentType_contentId" and
 * cached under a preference key that carries the profile id.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProfileEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Repository for managing multi-profile data from the server.
 * Handles profile CRUD, active profile state, and watch progress cloud sync.
 */
object ProfileRepository {
    private const val TAG = "ProfileRepository"
    /**
     * Every endpoint is built by appending a path to this base: /profiles, /profiles/{id} and
     * /watch-progress with query parameters.
     */
    private const val BASE_URL = "https://api.example/api"
    /**
     * This preferences file holds the profile list, the active id, the UI colour and the
     * per-profile progress caches, and clear wipes all of it.
     */
    private const val PREF_NAME = "profile_prefs"
    /**
     * This file is kept apart from PREF_NAME so that clear leaves the manage-channels flag in
     * place.
     */
    private const val DEVICE_PREF_NAME = "device_settings"
    private const val KEY_MANAGE_CHANNELS = "manage_channels_enabled"
    private const val KEY_PROFILES_CACHE = "profiles_cache"
    private const val KEY_ACTIVE_PROFILE_ID = "active_profile_id"
    /**
     * Used as a prefix, so profile 7 is cached under "watch_progress_cache_7". The bare key is the
     * cache with no profile and is removed by loadFromCache once a profile id is stored.
     */
    private const val KEY_WATCH_PROGRESS_CACHE = "watch_progress_cache"
    /**
     * Only getActiveProfileColor and saveActiveProfileColor read or write this key. Nothing else
     * in this object derives a colour from a profile.
     */
    private const val KEY_ACTIVE_PROFILE_COLOR = "active_profile_color"
    /** Last error from the create-profile request. */
    var lastCreateProfileError: String? = null
        /**
         * Every failing path of createProfile sets this before it returns null. A successful call
         * does not reset it, so read it only right after a null result.
         */
        private set

    /**
     * Calls run with execute(), which blocks, so every use below runs inside an IO dispatcher.
     * Connecting may take up to 15 s and each read up to 30 s.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    /**
     * Parses every response into the nested response classes and serialises both caches to JSON
     * strings.
     */
    internal val gson = Gson()

    // Cached data
    @Volatile internal var profiles: MutableList<Profile> = mutableListOf()
    /**
     * May be a separate instance from the matching entry in profiles. Most updates assign a new
     * copy to both, but the timeshift and manage-channels updates change the fields in place.
     */
    @Volatile internal var activeProfile: Profile? = null
    /**
     * Keys look like "movie_42" (content type, underscore, content id). fetchWatchProgress
     * replaces the whole map instead of editing it.
     */
    @Volatile internal var watchProgressCache: MutableMap<String, WatchProgress> = mutableMapOf()
    /**
     * Null until initialize or updateManageChannelsEnabled runs. While null,
     * isManageChannelsEnabled reports true.
     */
    @Volatile private var deviceManageChannels: Boolean? = null

    // Listeners for profile changes
    interface ProfileListener {
        /**
         * Receives a copy made by getProfiles, so a listener that keeps the list does not see
         * later changes.
         */
        fun onProfilesLoaded(profiles: List<Profile>)
        /**
         * initialize and fetchProfiles call this on the main thread. setActiveProfile calls it on
         * whatever thread called setActiveProfile.
         */
        fun onActiveProfileChanged(profile: Profile?)
        /**
         * updateWatchProgress calls this from its IO coroutine, not on the main thread.
         */
        fun onWatchProgressUpdated(progress: WatchProgress)
    }

    /**
     * Listeners are held until removeListener is called and are notified in the order they were
     * registered.
     */
    internal val profileListeners = mutableListOf<ProfileListener>()

    /** True if server returned 401/403 — caller should force logout. */
    @Volatile
    var forcedLogoutDetected: Boolean = false

    /** Safely extract API error message from JSON error body, or null if not parseable. */
    private fun extractApiError(body: String?): String? {
        // A null or blank body returns null without any parsing.
        if (body.isNullOrBlank()) return null
        // A body that is not a JSON object, such as an HTML error page, throws here. The empty
        // catch turns that into a null result.
        try {
            val json = JSONObject(body)
            // Only a top-level "error" field counts. Any other shape of error body gives null.
            if (json.has("error")) return json.getString("error")
        } catch (_: Exception) {
        }
        return null
    }

    /** Returns the device or auth token, or null if none is stored. */
    internal fun getAuthToken(context: Context): String? {
        // Every request below sends this value as "Bearer <token>". When it is null, each caller
        // returns early with null, false or no effect and sends nothing.
        return SecurePrefs.getAnyDeviceOrAuthToken(context)
    }

    fun addListener(listener: ProfileListener) {
        // The list allows duplicates, so a listener added twice is notified twice per event.
        profileListeners.add(listener)
    }

    fun removeListener(listener: ProfileListener) {
        // Removes only the first matching registration.
        profileListeners.remove(listener)
    }

    // ==========================================
    // PROFILE STATE
    // ==========================================

    fun getProfiles(): List<Profile> = profiles.toList()

    /** Tells the listeners on the main thread without waiting, so a caller that blocks Main can't deadlock. */
    private fun postProfilesLoaded() {
        // Each call creates a new scope that is tied to no lifecycle. getProfiles() runs when the
        // coroutine reaches Main, so listeners see the list as it is then, not as it was when this
        // was posted.
        CoroutineScope(Dispatchers.Main).launch { profileListeners.forEach { it.onProfilesLoaded(getProfiles()) } }
    }

    fun getActiveProfile(): Profile? = activeProfile

    /**
     * initialize uses this to avoid telling listeners about an empty list before the server has
     * answered.
     */
    fun hasProfiles(): Boolean = profiles.isNotEmpty()

    /** Device-level flag for channel management; true when not yet set. */
    fun isManageChannelsEnabled(): Boolean = deviceManageChannels ?: true
    /**
     * The property's getter would have the same JVM signature as the function above. Renaming the
     * getter with JvmName lets both exist and return the same value.
     */
    @get:JvmName("isManageChannelsEnabledValue") val isManageChannelsEnabled: Boolean get() = isManageChannelsEnabled()

    // ==========================================
    // INITIALIZATION
    // ==========================================

    /**
     * Initialize profiles from the local cache, then sync in background.
     */
    fun initialize(context: Context) {
        // First load from SharedPreferences
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Runs on the caller's thread, so profiles and activeProfile from the preference cache are
        // already set when initialize returns.
        loadFromCache(prefs)

        // Load manage_channels - use separate device pref (survives logout)
        val devicePrefs = context.getSharedPreferences(DEVICE_PREF_NAME, Context.MODE_PRIVATE)
        // Once the device file holds a value, it wins. On first run the value is copied from the
        // cached active profile, or false if there is none. So on a fresh install with nothing
        // cached, false is stored and isManageChannelsEnabled returns false from then on, not the
        // true it reports before initialize.
        deviceManageChannels = if (devicePrefs.contains(KEY_MANAGE_CHANNELS)) {
            // Use last-known local value from device prefs
            devicePrefs.getBoolean(KEY_MANAGE_CHANNELS, false)
        } else {
            // No device value yet - take it from the active profile
            val manageChannels = activeProfile?.manageChannelsEnabled ?: false
            // apply() writes to disk in the background. The in-memory field is set right away from
            // the returned value.
            devicePrefs.edit().putBoolean(KEY_MANAGE_CHANNELS, manageChannels).apply()
            manageChannels
        }

        // Then fetch from server in background
        CoroutineScope(Dispatchers.IO).launch {
            // Try Room first (instant)
            loadFromRoom(context)
            // Notify listeners with cached data
            withContext(Dispatchers.Main) {
                // If both the preference cache and Room came back empty, listeners are not
                // notified until fetchProfiles has data.
                if (hasProfiles()) {
                    // The list is delivered before the active profile, so a listener handling the
                    // second call can already look up the profile in the list.
                    profileListeners.forEach { it.onProfilesLoaded(getProfiles()) }
                    profileListeners.forEach { it.onActiveProfileChanged(getActiveProfile()) }
                }
            }
            // Then sync with server
            fetchProfiles(context)
        }
    }

    // ==========================================
    // FETCH PROFILES
    // ==========================================

    private const val PROFILE_FETCH_MAX_ATTEMPTS = 3
    /**
     * A fixed pause with no backoff. With three attempts there are at most two pauses, 2.4 s in
     * all, plus any time spent in client timeouts.
     */
    private const val PROFILE_FETCH_RETRY_DELAY_MS = 1200L

    /**
     * Fetch profiles from the server API.
     * Retries transient failures (connection/timeout).
     */
    suspend fun fetchProfiles(context: Context): List<Profile>? = withContext(Dispatchers.IO) {
        // With no token the function returns null before any request is built.
        val token = getAuthToken(context) ?: return@withContext null

        // OkHttp requests are immutable, so the same instance is sent again on each retry.
        val request = Request.Builder()
            .url("$BASE_URL/profiles")
            .header("Authorization", "Bearer $token")
            .get()
            .build()

        // Only an IOException from the call leads to another attempt. Any HTTP status, including
        // errors, returns from inside the loop on the first answer.
        for (attempt in 1..PROFILE_FETCH_MAX_ATTEMPTS) {
            try {
                // use() closes the response on every return path out of the block.
                client.newCall(request).execute().use { response ->
                    when (response.code) {
                        200 -> {
                            // A 200 with no body returns null and leaves the current state alone.
                            val body = response.body?.string() ?: return@withContext null
                            val result = gson.fromJson(body, ProfilesResponse::class.java)

                            // If the server reports success false, the function returns null and
                            // changes neither memory nor the caches.
                            if (result.success) {
                                // The whole list is replaced. A missing profiles field becomes an
                                // empty list.
                                profiles = (result.profiles ?: emptyList()).toMutableList()

                                // Update active profile from server flag
                                val serverActive = profiles.find { it.isActive }
                                // The active profile is chosen in this order. First, the profile
                                // the server flags, if it differs from the current one. Next, the
                                // first profile when none is active. Otherwise the current profile
                                // is swapped for the fresh instance with the same id. For example,
                                // current 5 with server flag on 7 gives 7. Current 5, no flag and
                                // list [3, 5] gives the new 5. Current 5 and list [3] keeps the
                                // old 5 object.
                                if (serverActive != null && (activeProfile == null || activeProfile!!.id != serverActive.id)) {
                                    activeProfile = serverActive
                                } else if (activeProfile == null && profiles.isNotEmpty()) {
                                    // Reached only when the server flags no profile, or flags the
                                    // one already active while activeProfile is null, which cannot
                                    // both hold.
                                    activeProfile = profiles.first()
                                } else {
                                    // If the current id is no longer in the new list, the old
                                    // object stays active.
                                    activeProfile?.let { current -> activeProfile = profiles.find { it.id == current.id } ?: current }
                                }

                                // Cache to SharedPreferences (fast) and Room (persistent)
                                saveToCache(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))
                                // saveToRoom deletes this user's rows and inserts the new list, so
                                // Room ends up matching the server.
                                saveToRoom(context)

                                // The IO coroutine waits for this Main block to finish before it
                                // returns the list.
                                withContext(Dispatchers.Main) {
                                    profileListeners.forEach { it.onProfilesLoaded(getProfiles()) }
                                    profileListeners.forEach { it.onActiveProfileChanged(getActiveProfile()) }
                                }
                                // Returns a copy, so callers cannot change the repository's list.
                                return@withContext getProfiles()
                            }
                            return@withContext null
                        }
                        // Both 401 and 403 set forcedLogoutDetected and end with no retry. Nothing
                        // in this object clears the flag again.
                        401, 403 -> {
                            val rawError = response.body?.string()
                            val serverMsg = extractApiError(rawError)
                            // Logs the server's "error" text if there is one, otherwise the first
                            // 200 characters of the raw body.
                            Log.d(TAG, "HTTP ${response.code} from server: ${serverMsg ?: rawError?.take(200)}")
                            forcedLogoutDetected = true
                            return@withContext null
                        }
                        else -> return@withContext null
                    }
                }
            } catch (e: IOException) {
                // After the last failed attempt the error is logged and the loop ends, so control
                // reaches the null at the bottom.
                if (attempt < PROFILE_FETCH_MAX_ATTEMPTS) {
                    delay(PROFILE_FETCH_RETRY_DELAY_MS)
                } else {
                    CommonUtils.logError("Error fetching profiles: ", e.message, TAG)
                }
            } catch (e: Exception) {
                // Other exceptions, such as a Gson parse error on a malformed 200 body, are not
                // retried.
                CommonUtils.logError("Error fetching profiles: ", e.message, TAG)
                return@withContext null
            }
        }
        // Reached only when every attempt threw an IOException.
        null
    }

    // ==========================================
    // PROFILE CRUD
    // ==========================================

    /**
     * Create a new profile on the server.
     * Returns the new profile, or null with lastCreateProfileError set from the API response body.
     */
    suspend fun createProfile(
        context: Context,
        name: String,
        avatarUrl: String? = null,
        isKids: Boolean = false,
        countryCode: String? = null,
        vodLanguage: String? = null,
        appLanguage: String? = null
    ): Profile? = withContext(Dispatchers.IO) {
        // `null.also { … }` records the reason and yields null in a single expression. The same
        // pattern appears on each failure path below.
        val token = getAuthToken(context)
            ?: return@withContext null.also { lastCreateProfileError = "Not authenticated" }

        try {
            val json = JSONObject().apply {
                put("name", name)
                // A missing avatar URL is sent as a default emoji string.
                put("avatar", avatarUrl ?: "👤")
                put("kids_mode", isKids)
                // Optional fields that are null or empty are left out of the request, not sent as
                // JSON null.
                if (!countryCode.isNullOrEmpty()) put("country_code", countryCode)
                if (!vodLanguage.isNullOrEmpty()) put("vod_language", vodLanguage)
                if (!appLanguage.isNullOrEmpty()) put("app_language", appLanguage)
            }

            val request = Request.Builder()
                .url("$BASE_URL/profiles")
                .header("Authorization", "Bearer $token")
                .header("Content-Type", "application/json")
                .post(json.toString().toRequestBody("application/json".toMediaType()))
                .build()

            // A 200 answer is required to parse a body. Any other status is turned into a reason
            // string.
            client.newCall(request).execute().use { response ->
                when (response.code) {
                    200 -> {
                        val body = response.body?.string() ?: return@withContext null.also { lastCreateProfileError = "Empty response" }
                        val result = gson.fromJson(body, CreateProfileResponse::class.java)
                        // A new profile is only appended in memory. activeProfile stays the same,
                        // the caches are not written, and listeners are told later through
                        // postProfilesLoaded.
                        if (result.success && result.profile != null) {
                            profiles.add(result.profile)
                            postProfilesLoaded()
                            return@withContext result.profile
                        }
                        // Uses the server's error text when there is one, otherwise a generic
                        // message.
                        val msg = result.error ?: "Failed to create profile"
                        return@withContext null.also { lastCreateProfileError = msg }
                    }
                    403 -> {
                        // 403 carries the reason verbatim from the server, so keep it unprefixed.
                        val body = response.body?.string()
                        // Falls back to "not_allowed" when the 403 body has no parseable error.
                        val reason = extractApiError(body) ?: "not_allowed"
                        return@withContext null.also { lastCreateProfileError = reason }
                    }
                    401 -> {
                        val body = response.body?.string()
                        // Unlike fetchProfiles, a 401 here only records "auth_401" or the server
                        // text. It does not set forcedLogoutDetected.
                        val reason = extractApiError(body) ?: "auth_401"
                        return@withContext null.also { lastCreateProfileError = reason }
                    }
                    else -> {
                        val body = response.body?.string()
                        val serverMsg = extractApiError(body)
                        // Example: a 500 whose body is the plain text "oops" gives "HTTP 500:
                        // oops". A JSON body with an error field gives that text instead, and raw
                        // bodies are cut to 100 characters.
                        return@withContext null.also { lastCreateProfileError = "HTTP ${response.code}: ${serverMsg ?: body?.take(100) ?: "Unknown"}" }
                    }
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error creating profile: ", e.message, TAG)
            // The exception message may be null, which leaves lastCreateProfileError null.
            return@withContext null.also { lastCreateProfileError = e.message }
        }
    }

    /**
     * Update an existing profile on the server.
     */
    suspend fun updateProfile(
        context: Context,
        profileId: Int,
        name: String? = null,
        avatarUrl: String? = null,
        isKids: Boolean? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // A missing token returns false with no request.
        val token = getAuthToken(context) ?: return@withContext false

        try {
            // Only non-null arguments are sent. If every argument is null, the PUT body is "{}".
            val json = JSONObject().apply {
                name?.let { put("name", it) }
                avatarUrl?.let { put("avatar", it) }
                isKids?.let { put("kids_mode", it) }
            }

            val request = Request.Builder()
                .url("$BASE_URL/profiles/$profileId")
                .header("Authorization", "Bearer $token")
                .header("Content-Type", "application/json")
                .put(json.toString().toRequestBody("application/json".toMediaType()))
                .build()

            // Any 2xx status counts as success here, not just 200.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: return@withContext false
                    val result = gson.fromJson(body, CreateProfileResponse::class.java)
                    // The profile the server returns replaces the local one by id. If the id is
                    // not in the list, only activeProfile is updated, and only when its id
                    // matches.
                    if (result.success && result.profile != null) {
                        // Update in local cache
                        val index = profiles.indexOfFirst { it.id == profileId }
                        if (index >= 0) {
                            profiles[index] = result.profile
                        }
                        if (activeProfile?.id == profileId) {
                            activeProfile = result.profile
                        }
                        // Changes are not written to SharedPreferences or Room. Only listeners are
                        // told, later, on the main thread.
                        postProfilesLoaded()
                        return@withContext true
                    }
                }
            }

            // Reached on a non-2xx status or a success-false response. A 2xx with an empty body
            // returns false earlier.
            false
        } catch (e: Exception) {
            CommonUtils.logError("Error updating profile: ", e.message, TAG)
            false
        }
    }

    /**
     * Delete a profile.
     */
    suspend fun deleteProfile(context: Context, profileId: Int): Boolean = withContext(Dispatchers.IO) {
        // A missing token returns false with no request.
        val token = getAuthToken(context) ?: return@withContext false

        try {
            val request = Request.Builder()
                .url("$BASE_URL/profiles/$profileId")
                .header("Authorization", "Bearer $token")
                .delete()
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // A filtered copy is assigned instead of removing from the list in place, so a
                    // list handed out earlier is not changed.
                    profiles = profiles.filterNot { it.id == profileId }.toMutableList()
                    if (activeProfile?.id == profileId) {
                        // When the active profile is deleted, the first remaining profile becomes
                        // active, or null if none is left. The assignment is direct, so
                        // setActiveProfile's persistence, locale change and server update do not
                        // run.
                        activeProfile = profiles.firstOrNull()
                    }
                    postProfilesLoaded()
                    return@withContext true
                }
            }

            // A non-2xx answer leaves memory untouched and returns false.
            return@withContext false

        } catch (e: Exception) {
            CommonUtils.logError("Error deleting profile: ", e.message, TAG)
            return@withContext false
        }
    }

    // ==========================================
    // ACTIVE PROFILE
    // ==========================================

    /**
     * Set the active (current) profile.
     */
    fun setActiveProfile(context: Context, profile: Profile?) {
        // Memory is updated first and on the calling thread, so reads made during the steps below
        // already see the new profile. The id is then stored with apply(), with -1 standing for no
        // profile.
        activeProfile = profile

        // Cache active profile
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_ACTIVE_PROFILE_ID, profile?.id ?: -1)
            .apply()

        // Update listeners
        profileListeners.forEach { it.onActiveProfileChanged(profile) }

        // Update app language locale
        val lang = profile?.appLanguage ?: "en"
        // A null profile, or one with no appLanguage, falls back to "en". Changing the application
        // locales can recreate running activities.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang))

        // Sync app language to server in background
        if (lang != "en") {
            // Only non-English languages are written back. updateAppLanguage reads activeProfile
            // when it runs, which by then is the profile just set. For example, a profile with
            // "de" sets the German locale and then PUTs app_language "de" for that profile.
            CoroutineScope(Dispatchers.IO).launch {
                try { updateAppLanguage(context, lang) } catch (_: Exception) {}
            }
        }

        // Sync active profile to server
        CoroutineScope(Dispatchers.IO).launch {
            // Errors from the selection update are swallowed, so the local switch stands whatever
            // the server answers.
            try {
                val token = getAuthToken(context) ?: return@launch
                // The fully qualified name refers to the same JSONObject class imported above.
                val json = org.json.JSONObject().apply {
                    if (profile != null) {
                        put("profile_id", profile.id)
                    } else {
                        // With no profile, profile_id is sent as an explicit JSON null, not left
                        // out.
                        put("profile_id", JSONObject.NULL)
                    }
                }
                val request = Request.Builder()
                    .url("$BASE_URL/profiles")
                    .header("Authorization", "Bearer $token")
                    .header("Content-Type", "application/json")
                    .put(json.toString().toRequestBody("application/json".toMediaType()))
                    .build()
                // The response is closed without its status being read.
                client.newCall(request).execute().close()
            } catch (_: Exception) {}
        }

        // Fetch watch progress for this profile
        if (profile != null) {
            // Cleared right away so the old profile's entries are gone before the background fetch
            // fills the map.
            watchProgressCache.clear()
            // Returns at once. The fetch runs in its own coroutine and later saves under this
            // profile's id.
            fetchWatchProgress(context, profile.id)

            // Sync remaining data for the new profile
            CoroutineScope(Dispatchers.IO).launch {
                // Launched after the progress fetch, in a separate coroutine, so the two run side
                // by side with no ordering between them.
                syncProfileSwitchData(context)
            }
        } else {
            // Switching to no profile leaves the progress map empty and starts no fetch.
            watchProgressCache.clear()
        }
    }

    /**
     * Restore the active profile from the local cache, then from Room, if none is set.
     */
    suspend fun ensureActiveProfile(context: Context) {
        // Each tier runs only if the previous one left no active profile: memory, then
        // preferences, then Room.
        if (activeProfile != null) return
        // loadFromCache also replaces profiles and the progress map from the stored JSON when it
        // is present.
        loadFromCache(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))
        if (activeProfile != null) return
        // loadFromRoom fills the list only when it is empty, then picks the row Room marks as
        // active.
        loadFromRoom(context)
        if (activeProfile != null) {
            Log.d(TAG, "Restored active profile from Room after process death: " + activeProfile?.name)
        }
    }

    /**
     * Get active profile color for UI (or default if none).
     */
    fun getActiveProfileColor(context: Context): Int {
        // Returns dark gray until a colour has been saved.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_ACTIVE_PROFILE_COLOR, android.graphics.Color.DKGRAY)
    }

    /**
     * Save active profile color.
     */
    fun saveActiveProfileColor(context: Context, color: Int) {
        // Only the colour key is written. The active profile itself is not changed.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_ACTIVE_PROFILE_COLOR, color)
            .apply()
    }

    /**
     * Get country code from active profile (or SharedPreferences fallback).
     */
    fun getCountryCode(context: Context): String? {
        // Try profile first
        val profileCode = activeProfile?.countryCode
        // An empty country code on the profile counts as missing, the same as null.
        if (!profileCode.isNullOrEmpty()) {
            return profileCode
        }

        // Fallback to regular prefs
        return context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            .getString("country_code", null)
    }

    /** Get country code from active profile only (no SharedPreferences fallback). */
    fun getActiveProfileCountry(): String? = activeProfile?.countryCode

    /** Get VOD audio language from active profile. */
    fun getVodLanguage(): String? = activeProfile?.vodLanguage

    /** Get app UI language from active profile. */
    fun getAppLanguage(): String? = activeProfile?.appLanguage

    /** Update the in-memory VOD language for the active profile. */
    fun setVodLanguageInMemory(language: String?) {
        // Does nothing when no profile is active.
        val active = activeProfile ?: return
        // The list entry is replaced with the same copy, so the list and activeProfile stay equal.
        // Nothing is sent to the server or written to a cache.
        val updated = active.copy(vodLanguage = language)
        val idx = profiles.indexOfFirst { it.id == active.id }
        if (idx >= 0) profiles[idx] = updated
        activeProfile = updated
    }

    /** Whether to show all versions of each movie. */
    fun isShowAllVersions(context: Context): Boolean {
        // Defaults to true when the preference has never been written.
        return context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            .getBoolean("vod_show_all_versions", true)
    }

    /** Update VOD audio language on server and in local state. */
    suspend fun updateVodLanguage(context: Context, language: String?): Boolean =
        withContext(Dispatchers.IO) {
        // Both a token and an active profile are required, otherwise false.
        val token = getAuthToken(context) ?: return@withContext false
        val active = activeProfile ?: return@withContext false
        try {
            // A null language is sent as JSON null, which asks the server to clear the value.
            val json = JSONObject().apply { put("vod_language", language ?: JSONObject.NULL) }
            val request = Request.Builder()
                .url("$BASE_URL/profiles/${active.id}")
                .header("Authorization", "Bearer $token")
                .header("Content-Type", "application/json")
                .put(json.toString().toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // The copy is made from the profile captured before the request, so it
                    // replaces whatever activeProfile holds when the response arrives.
                    val updated = active.copy(vodLanguage = language)
                    val index = profiles.indexOfFirst { it.id == active.id }
                    if (index >= 0) profiles[index] = updated
                    activeProfile = updated
                    return@withContext true
                }
            }
            false
        } catch (e: Exception) {
            CommonUtils.logError("Error updating VOD language: ", e.message, TAG)
            false
        }
    }

    /** Update app UI language on server and in local state. */
    suspend fun updateAppLanguage(context: Context, language: String?): Boolean =
        withContext(Dispatchers.IO) {
            // setActiveProfile calls this in the background after a switch, so it targets the
            // newly active profile.
            val token = getAuthToken(context) ?: return@withContext false
            val active = activeProfile ?: return@withContext false
            try {
                // A null language is sent as JSON null.
                val json = JSONObject().apply { put("app_language", language ?: JSONObject.NULL) }
                val request = Request.Builder()
                    .url("$BASE_URL/profiles/${active.id}")
                    .header("Authorization", "Bearer $token")
                    .header("Content-Type", "application/json")
                    .put(json.toString().toRequestBody("application/json".toMediaType()))
                    .build()
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // As in updateVodLanguage, the result is built from the snapshot taken
                        // before the request.
                        val updated = active.copy(appLanguage = language)
                        val index = profiles.indexOfFirst { it.id == active.id }
                        if (index >= 0) profiles[index] = updated
                        activeProfile = updated
                        return@withContext true
                }
            }
            false
        } catch (e: Exception) {
            CommonUtils.logError("Error updating app language: ", e.message, TAG)
            false
        }
    }

    /**
     * Get profile locations for content filtering.
     * Returns (primaryLocation, additionalLocations).
     */
    fun getProfileLocations(): Pair<String?, List<String>> {
        // With no active profile the result is (null, empty list).
        val profile = activeProfile ?: return Pair(null, emptyList())
        // The primary location falls back to the country code when none is set.
        val primary = profile.primaryLocation ?: profile.countryCode
        // Entries are trimmed and uppercased, and empty entries and "ALL" are dropped. For
        // example, " us, all ,GB," gives ["US", "GB"].
        val additional = profile.additionalLocations?.split(",")
            ?.map { it.trim().uppercase() }
            ?.filter { it.isNotEmpty() && it != "ALL" }
            ?: emptyList()
        return Pair(primary, additional)
    }

    /**
     * Update active profile's location settings on the server.
     */
    suspend fun updateProfileLocations(
        context: Context,
        primaryLocation: String,
        additionalLocations: List<String>
    ): Boolean = withContext(Dispatchers.IO) {
        // Both a token and an active profile are required, otherwise false.
        val token = getAuthToken(context) ?: return@withContext false
        val active = activeProfile ?: return@withContext false

        try {
            // An empty list becomes null, which is sent as an explicit JSON null for
            // additional_locations.
            val locationCsv = if (additionalLocations.isEmpty()) null
                              else additionalLocations.joinToString(",") { it.uppercase() }
            // The request body always holds all three keys.
            val json = JSONObject().apply {
                put("primary_location", primaryLocation)
                put("additional_locations", locationCsv ?: JSONObject.NULL)
                // country_code takes the first additional location as passed, not uppercased. For
                // example, primary "DE" with additional ["fr", "it"] sends additional_locations
                // "FR,IT" and country_code "fr". With no additional locations it sends "DE" and
                // JSON null.
                put("country_code", additionalLocations.firstOrNull() ?: primaryLocation)
            }

            val request = Request.Builder()
                .url("$BASE_URL/profiles/${active.id}")
                .header("Authorization", "Bearer $token")
                .header("Content-Type", "application/json")
                .put(json.toString().toRequestBody("application/json".toMediaType()))
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // The local copy mirrors exactly the values derived for the request body, so
                    // memory matches what the server accepted. It is taken from the profile as it is
                    // now, keeping what a local-first update (updateProfileCountry) set meanwhile.
                    val updated = (activeProfile?.takeIf { it.id == active.id } ?: active).copy(
                        primaryLocation = primaryLocation,
                        additionalLocations = locationCsv,
                        countryCode = additionalLocations.firstOrNull() ?: primaryLocation
                    )
                    // If the profile is not in the list, only activeProfile is updated.
                    val index = profiles.indexOfFirst { it.id == active.id }
                    if (index >= 0) profiles[index] = updated
                    activeProfile = updated
                    return@withContext true
                }
            }
            // Reached when the answer is not 2xx. In that case nothing local changes.
            false
        } catch (e: Exception) {
            CommonUtils.logError("Error updating profile locations: ", e.message, TAG)
            false
        }
    }

    /**
     * Update active profile's country setting.
     */
    suspend fun updateProfileCountry(
        context: Context,
        countryCode: String,
        primaryLocation: String? = null,
        additionalLocations: String? = null
    ): Boolean = withContext(Dispatchers.IO) {
        val token = getAuthToken(context) ?: return@withContext false
        val active = activeProfile ?: return@withContext false

        try {
            val json = JSONObject().apply {
                put("country_code", countryCode)
                // Location arguments that are null are left out of the request, so the server
                // keeps their current values.
                if (primaryLocation != null) put("primary_location", primaryLocation)
                if (additionalLocations != null) put("additional_locations", additionalLocations)
            }

            val request = Request.Builder()
                .url("$BASE_URL/profiles/${active.id}")
                .header("Authorization", "Bearer $token")
                .header("Content-Type", "application/json")
                .put(json.toString().toRequestBody("application/json".toMediaType()))
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // Locally, primaryLocation falls back to countryCode. For example, countryCode
                    // "US" with no locations sends {"country_code":"US"} and sets the local
                    // primaryLocation to "US", keeping the additional locations.
                    val updated = active.copy(
                        countryCode = countryCode,
                        primaryLocation = primaryLocation ?: countryCode,
                        additionalLocations = additionalLocations ?: active.additionalLocations
                    )
                    // The list entry is replaced with the same updated copy when the id is found.
                    val index = profiles.indexOfFirst { it.id == active.id }
                    if (index >= 0) profiles[index] = updated
                    activeProfile = updated
                    return@withContext true
                }
            }
            false
        } catch (e: Exception) {
            CommonUtils.logError("Error updating profile country: ", e.message, TAG)
            false
        }
    }

    // ==========================================
    // EPG TIMESHIFT (per-profile, server-synced)
    // ==========================================

    /** Get the EPG timeshift offset in minutes from the active profile. */
    fun getEpgTimeshiftMinutes(): Int = activeProfile?.epgTimeshiftMinutes ?: 0

    /**
     * Update the EPG timeshift offset on the server.
     * Also updates the active profile in memory.
     */
    suspend fun updateEpgTimeshiftMinutes(context: Context, minutes: Int): Boolean = withContext(Dispatchers.IO) {
        // Both a token and an active profile id are required, otherwise false.
        val token = getAuthToken(context) ?: return@withContext false
        val profileId = activeProfile?.id ?: return@withContext false

        try {
            val json = JSONObject().apply {
                // The minutes value is sent unchanged. This code applies no range check.
                put("epg_timeshift_minutes", minutes)
            }

            val request = Request.Builder()
                .url("$BASE_URL/profiles/$profileId")
                .header("Authorization", "Bearer $token")
                .header("Content-Type", "application/json")
                .put(json.toString().toRequestBody("application/json".toMediaType()))
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // The fields are changed in place instead of replacing the objects. Both
                    // writes are done in case the list entry and activeProfile are different
                    // instances.
                    activeProfile?.epgTimeshiftMinutes = minutes
                    // Update in profiles list too
                    profiles.find { it.id == profileId }?.epgTimeshiftMinutes = minutes
                    // Nothing is written to the preference cache or to Room here.
                    return@withContext true
                }
            }
            false
        } catch (e: Exception) {
            CommonUtils.logError("Error updating EPG timeshift: ", e.message, TAG)
            false
        }
    }

    // ==========================================
    // MANAGE CHANNELS
    // ==========================================

    /**
     * Update the manage_channels flag locally and on the server.
     */
    suspend fun updateManageChannelsEnabled(context: Context, enabled: Boolean): Boolean {
        // Set before the thread switch, so isManageChannelsEnabled returns the new value even
        // before the coroutine resumes.
        deviceManageChannels = enabled
        // The result reports the local save. Every path inside returns true.
        return withContext(Dispatchers.IO) {
            // Save to device prefs immediately
            context.getSharedPreferences(DEVICE_PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_MANAGE_CHANNELS, enabled).apply()

            // Also update active profile in memory
            activeProfile?.manageChannelsEnabled = enabled

            // Sync to server
            val token = getAuthToken(context) ?: return@withContext true // Local saved, server sync optional
            // With no active profile, only the device setting is stored.
            val profileId = activeProfile?.id ?: return@withContext true

            try {
                val json = JSONObject().apply {
                    put("manage_channels_enabled", enabled)
                }
                val request = Request.Builder()
                    .url("$BASE_URL/profiles/$profileId")
                    .header("Authorization", "Bearer $token")
                    .header("Content-Type", "application/json")
                    .put(json.toString().toRequestBody("application/json".toMediaType()))
                    .build()
                // The response status is not checked. Any call that completes counts as synced.
                client.newCall(request).execute().close()
                return@withContext true
            } catch (e: Exception) {
                CommonUtils.logError("Error syncing manage_channels to server: ", e.message, TAG)
                // A network failure is logged, but the caller still gets true because the device
                // preference was already written.
                return@withContext true // Local update succeeded
            }
        }
    }

    // ==========================================
    // CLEAR
    // ==========================================

    /**
     * Clear all cached profile data.
     */
    fun clear(context: Context) {
        // The list is cleared in place. Lists handed out earlier by getProfiles are copies and
        // keep their contents.
        profiles.clear()
        activeProfile = null
        watchProgressCache.clear()

        // Clears the whole profile preferences file, including every per-profile progress key and
        // the colour. The device file and deviceManageChannels stay as they are, and Room rows
        // remain, so loadFromRoom can bring the profiles back for the same user id.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        // NOTE: Room database is not cleared here
    }

    // ==========================================
    // WATCH PROGRESS (Cloud Sync)
    // ==========================================

    /**
     * Fetch watch progress for a profile.
     */
    fun fetchWatchProgress(context: Context, profileId: Int, contentType: String? = null) {
        // Fire-and-forget: the caller gets no result. Completion shows only as a filled map and a
        // saved cache.
        CoroutineScope(Dispatchers.IO).launch {
            // With no token the coroutine ends before the map is reset.
            val token = getAuthToken(context) ?: return@launch

            // Clear profile-specific cache before fetching new data
            watchProgressCache = mutableMapOf()

            // A failure here leaves the map empty, because it was replaced just before.
            try {
                // The content type is placed in the query string as given, with no encoding.
                val url = if (contentType != null) {
                    "$BASE_URL/watch-progress?profile_id=$profileId&type=$contentType"
                } else {
                    "$BASE_URL/watch-progress?profile_id=$profileId"
                }

                val request = Request.Builder()
                    .url(url)
                    .header("Authorization", "Bearer $token")
                    .get()
                    .build()

                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // An empty body ends the coroutine with the map still empty.
                        val body = response.body?.string() ?: return@launch
                        val result = gson.fromJson(body, WatchProgressResponse::class.java)

                        // A success-false answer also leaves the map empty and writes no cache.
                        if (result.success) {
                            // Update cache
                            val fresh = mutableMapOf<String, WatchProgress>()
                            // Each entry is keyed by "type_contentId". If two entries share a key,
                            // the later one in the response wins.
                            result.progress?.forEach { progress ->
                                val key = "${progress.contentType}_${progress.contentId}"
                                fresh[key] = progress
                            }
                            // The filled map is swapped in with one assignment. The cache is then
                            // saved under the profileId that was fetched, not the current active
                            // id, since the active profile may have changed while the request ran.
                            watchProgressCache = fresh

                            // Cache to SharedPreferences (per-profile key)
                            saveWatchProgressToCache(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE), profileId)
                        }
                    }
                }

            } catch (e: Exception) {
                // Errors are only logged. Listeners are not told about fetched progress.
                CommonUtils.logError("Error fetching watch progress: ", e.message, TAG)
            }
        }
    }

    /**
     * Get watch progress for a specific content item.
     */
    fun getWatchProgress(contentType: String, contentId: Int): WatchProgress? {
        // The key format must match the one used by fetchWatchProgress and updateWatchProgress,
        // for example "series_1399".
        val key = "${contentType}_${contentId}"
        return watchProgressCache[key]
    }

    /**
     * Get all "Continue Watching" items (progress between 0% and 95%).
     * @param contentType Optional content type filter
     */
    fun getContinueWatching(contentType: String? = null): List<WatchProgress> {
        // Keeps items strictly between 0 and 95 percent, so 0 and 95.0 are both left out. The
        // remaining items are sorted newest first by comparing the updatedAt strings.
        return watchProgressCache.values
            .filter { item -> item.progressPercent < 95 && item.progressPercent > 0 }
            .filter { contentType == null || it.contentType == contentType }
            .sortedByDescending { it.updatedAt }
            // Deduplicate: keep only the latest episode per series
            .let { items ->
                val seen = mutableSetOf<String>()
                // seen.add returns false for a key already present. After the newest-first sort,
                // this keeps only the newest item for each key. Series with a positive contentId
                // are grouped by contentId, so two episodes of series 1399 give one entry. Every
                // other item is grouped by streamId and type.
                items.filter { item ->
                    val key = if (item.contentType == "series" && item.contentId > 0) {
                        "series_tmdb_${item.contentId}"
                    } else {
                        "${item.streamId}_${item.contentType}"
                    }
                    // The key a series item gets from this step is not the same as its map key.
                    seen.add(key)
                }
            }
            .sortedByDescending { it.updatedAt }
    }

    /**
     * Update watch progress (sync to server).
     */
    suspend fun updateWatchProgress(
        context: Context,
        contentType: String,
        contentId: Int,
        streamId: Int,
        progressSeconds: Int,
        totalDuration: Int,
        title: String? = null,
        posterUrl: String? = null,
        containerExtension: String? = null,
        currentSeason: Int? = null,
        currentEpisode: Int? = null,
        parentSeriesTmdbId: String? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // A missing token returns false with no request.
        val token = getAuthToken(context) ?: return@withContext false
        // With no active profile, the progress is sent with profile_id 0.
        val profileId = activeProfile?.id ?: 0

        try {
            // Optional fields that are null are left out of the request.
            val json = JSONObject().apply {
                put("profile_id", profileId)
                put("type", contentType)
                put("content_id", contentId)
                put("stream_id", streamId)
                put("progress_seconds", progressSeconds)
                put("total_duration", totalDuration)
                title?.let { put("title", it) }
                posterUrl?.let { put("poster_url", it) }
                containerExtension?.let { put("container_extension", it) }
                currentSeason?.let { put("current_season", it) }
                currentEpisode?.let { put("current_episode", it) }
                parentSeriesTmdbId?.let { put("parent_series_tmdb_id", it) }
            }

            val request = Request.Builder()
                .url("$BASE_URL/watch-progress")
                .header("Authorization", "Bearer $token")
                .header("Content-Type", "application/json")
                .post(json.toString().toRequestBody("application/json".toMediaType()))
                .build()

            // On a 2xx answer the local entry is rebuilt from the arguments. The server's response
            // body is not read.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // Update cache (include episode info for series)
                    val key = "${contentType}_${contentId}"
                    // The local entry is stamped with the current time as updatedAt, so it sorts
                    // first in getContinueWatching.
                    watchProgressCache[key] = WatchProgress(
                        contentType = contentType,
                        contentId = contentId,
                        streamId = streamId,
                        progressSeconds = progressSeconds,
                        durationSeconds = totalDuration,
                        progressPercent = if (totalDuration > 0) progressSeconds * 100f / totalDuration else 0f,
                        title = title,
                        posterPath = posterUrl,
                        seasonNumber = currentSeason,
                        episodeNumber = currentEpisode,
                        updatedAt = java.time.Instant.now().toString()
                    )

                    // Update SharedPreferences cache
                    saveWatchProgressToCache(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))

                    // Listeners are called here on the IO thread, after the cache has been saved
                    // under the active profile's key.
                    profileListeners.forEach { it.onWatchProgressUpdated(watchProgressCache[key]!!) }
                    return@withContext true
                }
            }

            // A non-2xx answer leaves the cache and listeners untouched.
            false

        } catch (e: Exception) {
            CommonUtils.logError("Error updating watch progress: ", e.message, TAG)
            false
        }
    }

    /**
     * Clear watch progress for a specific content item (server + cache).
     */
    suspend fun clearWatchProgress(context: Context, contentType: String, contentId: Int) = withContext(Dispatchers.IO) {
        // A missing token returns with no request and no local change.
        val token = getAuthToken(context) ?: return@withContext
        // With no active profile, the delete uses profile_id 0.
        val profileId = activeProfile?.id ?: 0
        try {
            // The values are placed in the query string as given.
            val url = "$BASE_URL/watch-progress?type=$contentType&content_id=$contentId&profile_id=$profileId"
            val req = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer $token")
                .delete()
                .build()
            client.newCall(req).execute().use { response ->
                if (response.isSuccessful) {
                    val key = "${contentType}_${contentId}"
                    // The local entry and the cache are changed only after a 2xx answer, so a
                    // failed delete keeps the item visible.
                    watchProgressCache.remove(key)
                    // The cache is saved under the active profile's key. With no active profile,
                    // nothing is written.
                    saveWatchProgressToCache(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))
                    android.util.Log.d(TAG, "Cleared watch progress for $contentType $contentId")
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error clearing watch progress: ", e.message, TAG)
        }
    }

    // ==========================================
    // CACHING
    // ==========================================

    private fun loadFromCache(prefs: android.content.SharedPreferences) {
        // A failure partway through leaves whatever was already assigned, such as the profile
        // list, in place.
        try {
            val profilesJson = prefs.getString(KEY_PROFILES_CACHE, null)
            if (profilesJson != null) {
                // A TypeToken keeps the generic element type, so Gson builds Profile objects, not
                // maps.
                val type = object : TypeToken<List<Profile>>() {}.type
                profiles = gson.fromJson<List<Profile>>(profilesJson, type).toMutableList()
            }

            // Only positive ids count. Both -1 (no profile) and a missing key leave activeProfile
            // untouched.
            val activeId = prefs.getInt(KEY_ACTIVE_PROFILE_ID, -1)
            if (activeId > 0) {
                // This overwrites any current active profile. An id that is not in the loaded list
                // sets it to null.
                activeProfile = profiles.find { it.id == activeId }
            }

            // Watch progress is stored per profile; without an active profile the unprofiled key is used
            val progressKey = if (activeId > 0) "${KEY_WATCH_PROGRESS_CACHE}_$activeId" else KEY_WATCH_PROGRESS_CACHE
            // Reads the per-profile key, for example "watch_progress_cache_7", or the bare key
            // when no profile is stored.
            val progressJson = prefs.getString(progressKey, null)
            if (progressJson != null) {
                val type = object : TypeToken<Map<String, WatchProgress>>() {}.type
                watchProgressCache = gson.fromJson<Map<String, WatchProgress>>(progressJson, type).toMutableMap()
            } else {
                // With no stored progress, the map is emptied in place so entries from another
                // profile do not remain.
                watchProgressCache.clear()
            }
            // Remove the unprofiled cache key once a profile is active
            if (prefs.contains(KEY_WATCH_PROGRESS_CACHE) && activeId > 0) {
                // The bare key is dropped once a positive active id exists. After that, only
                // per-profile keys are used.
                prefs.edit().remove(KEY_WATCH_PROGRESS_CACHE).apply()
            }

            Log.d(TAG, "Loaded ${profiles.size} profiles, ${watchProgressCache.size} progress items from cache (profile=$activeId)")

        } catch (e: Exception) {
            CommonUtils.logError("Error loading from cache: ", e.message, TAG)
        }
    }

    /**
     * Load profiles from Room database (instant, offline-capable).
     */
    internal suspend fun loadFromRoom(context: Context) {
        try {
            // The user id comes from the "xtream_prefs" file. 0 or less means there is no user,
            // and Room is not touched.
            val userId = getUserId(context)
            if (userId <= 0) return

            val database = AppDatabase.getInstance(context)
            val entities = database.profileDao().getByUserId(userId)

            // Room fills the list only when nothing is loaded yet, so profiles from the preference
            // cache or the server are never overwritten.
            if (entities.isNotEmpty() && profiles.isEmpty()) {
                // Only the columns saved by saveToRoom are restored. The location fields are not
                // stored in Room, so profiles rebuilt here lack them until the next server fetch.
                profiles = entities.map { entity ->
                    Profile(
                        id = entity.serverId,
                        name = entity.name,
                        avatarUrl = entity.avatarUrl,
                        isKids = entity.isKids,
                        countryCode = entity.countryCode,
                        createdAt = entity.createdAt,
                        manageChannelsEnabled = entity.manageChannelsEnabled,
                        vodLanguage = entity.vodLanguage,
                        appLanguage = entity.appLanguage,
                        epgTimeshiftMinutes = entity.epgTimeshiftMinutes
                    )
                }.toMutableList()
                Log.d(TAG, "Loaded ${profiles.size} profiles from Room database")
            }

            if (activeProfile == null && profiles.isNotEmpty()) {
                // Room's active row is used only when no profile is active, matched to the list by
                // server id.
                val activeEntity = database.profileDao().getActiveProfile()
                if (activeEntity != null) {
                    activeProfile = profiles.find { it.id == activeEntity.serverId }
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error loading from Room: ", e.message, TAG)
        }
    }

    /**
     * Get current user ID from SharedPreferences.
     */
    private fun getUserId(context: Context): Int {
        val sp = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // Returns 0 when no user id has been stored, which disables both Room paths.
        return sp.getInt("user_id", 0)
    }

    internal fun saveToCache(prefs: android.content.SharedPreferences) {
        try {
            // The list and the active id are written in one edit, so they are saved together.
            prefs.edit()
                .putString(KEY_PROFILES_CACHE, gson.toJson(profiles))
                .putInt(KEY_ACTIVE_PROFILE_ID, activeProfile?.id ?: -1)
                .apply()
        } catch (e: Exception) {
            CommonUtils.logError("Error saving to cache: ", e.message, TAG)
        }
    }

    /**
     * Save profiles to Room database (persistent).
     */
    internal suspend fun saveToRoom(context: Context) {
        // With no user id, nothing is written.
        try {
            val userId = getUserId(context)
            if (userId <= 0) return

            val database = AppDatabase.getInstance(context)
            // Exactly one row is marked active, the one whose id matches activeProfile. None is
            // marked when no profile is active.
            val entities = profiles.map { profile ->
                ProfileEntity(
                    serverId = profile.id,
                    userId = userId,
                    name = profile.name,
                    avatarUrl = profile.avatarUrl,
                    isKids = profile.isKids,
                    countryCode = profile.countryCode,
                    createdAt = profile.createdAt,
                    isActive = profile.id == activeProfile?.id,
                    manageChannelsEnabled = profile.manageChannelsEnabled,
                    vodLanguage = profile.vodLanguage,
                    appLanguage = profile.appLanguage,
                    epgTimeshiftMinutes = profile.epgTimeshiftMinutes
                )
            }

            // Replaces rather than merges: all of this user's rows are deleted, then the current
            // list is inserted. An empty list leaves the user with no rows.
            database.profileDao().deleteByUserId(userId)
            database.profileDao().insertAll(entities)
            Log.d(TAG, "Saved ${entities.size} profiles to Room database")
        } catch (e: Exception) {
            CommonUtils.logError("Error saving to Room: ", e.message, TAG)
        }
    }

    /**
     * An explicit id takes precedence, otherwise the active profile's id is used. With neither,
     * nothing is saved. For example, profile 7 saves the whole map under "watch_progress_cache_7".
     */
    internal fun saveWatchProgressToCache(prefs: android.content.SharedPreferences, forProfileId: Int? = null) {
        try {
            val pid = forProfileId ?: activeProfile?.id ?: return
            val key = "${KEY_WATCH_PROGRESS_CACHE}_$pid"
            prefs.edit()
                .putString(key, gson.toJson(watchProgressCache))
                .apply()
        } catch (e: Exception) {
            CommonUtils.logError("Error saving watch progress to cache: ", e.message, TAG)
        }
    }

    // ==========================================
    // API RESPONSES
    // ==========================================

    data class CreateProfileResponse(
        val success: Boolean,
        val profile: Profile?,
        val error: String? = null
    )

    /**
     * Gson fills this from the GET /profiles body by field name. fetchProfiles treats a null
     * profiles field as an empty list.
     */
    data class ProfilesResponse(
        val success: Boolean,
        val profiles: List<Profile>?
    )

    /**
     * Gson fills this from the GET /watch-progress body. A null progress list gives an empty
     * cache.
     */
    data class WatchProgressResponse(
        val success: Boolean,
        val progress: List<WatchProgress>?
    )

}
