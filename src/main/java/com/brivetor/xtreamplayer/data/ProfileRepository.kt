/*
 * Keeps a shared in-memory profile list and active profile in step with a remote profiles API, the
 * "profile_prefs" SharedPreferences, and the stores written by saveToCache and saveToRoom. Every
 * public function switches to Dispatchers.IO and sends OkHttp requests carrying a bearer token
 * from getAuthToken. Create, delete and fetch change the profiles list, persist it, and then pass
 * that same list to every profileListeners entry. Failures are logged and reported as null or an
 * early return, while createProfile also leaves a readable reason in lastCreateProfileError.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object ProfileRepository {
    /**
     * Returns quietly, without a request, when there is no token or no active profile, so progress
     * is cleared only for the profile currently selected.
     */
    suspend fun clearWatchProgress(context: Context, contentType: String, streamId: Int): Unit = withContext(Dispatchers.IO) {
        val token = getAuthToken(context) ?: return@withContext
        val activeProfile = activeProfile ?: return@withContext
        try {
            val response = client.newCall(
                Request.Builder()
                    .url("https://api.example/api/profiles.php?action=clear_progress&profile_id=${activeProfile.id}&content_type=$contentType&stream_id=$streamId")
                    .addHeader("Authorization", "Bearer $token")
                    .delete()
                    .build()
            ).execute()

            // use closes the response on both branches; a rejected request is only logged.
            response.use {
                if (!it.isSuccessful) {
                    Log.e("ProfileRepository", "Failed to clear watch progress: ${it.code}")
                }
            }
            // The key joins type and id with an underscore, so contentType "movie" and streamId 42
            // give "movie_42".
            val cacheKey = "${contentType}_${streamId}"
            // Runs even when the server answered with an error code; it is skipped only when
            // execute or the response handling throws.
            watchProgressCache.remove(cacheKey)
        } catch (e: Exception) {
            CommonUtils.logError("Error clearing watch progress: ", e.message, "ProfileRepository")
        }
    }

    suspend fun createProfile(
        context: Context,
        name: String,
        avatarUrl: String? = null,
        isKids: Boolean = false,
        countryCode: String? = null,
        regionCode: String? = null,
        countyCode: String? = null
    ): Profile? = withContext(Dispatchers.IO) {
        // Reset first so callers never read a reason left over from an earlier call.
        lastCreateProfileError = null
        val token = getAuthToken(context) ?: run {
            Log.e("ProfileRepository", "createProfile: No auth token available")
            lastCreateProfileError = "Not signed in"
            return@withContext null
        }

        try {
            val createPayload = mutableMapOf<String, Any?>(
                "name" to name,
                "avatar_url" to avatarUrl,
                "is_kids" to isKids
            )
            // Null or empty location codes are left out of the payload instead of being sent as
            // blanks.
            if (!countryCode.isNullOrEmpty()) createPayload["country_code"] = countryCode
            if (!regionCode.isNullOrEmpty()) createPayload["region_code"] = regionCode
            if (!countyCode.isNullOrEmpty()) createPayload["county_code"] = countyCode
            val json = gson.toJson(createPayload)

            val body = json.toRequestBody("application/json".toMediaType())
            val response = client.newCall(
                Request.Builder()
                    .url("https://api.example/api/profiles.php?action=create")
                    .addHeader("Authorization", "Bearer $token")
                    .post(body)
                    .build()
            ).execute()

            // A missing body closes the response and returns null without setting
            // lastCreateProfileError.
            val raw = response.body?.string() ?: run {
                response.close()
                return@withContext null
            }
            if (!response.isSuccessful) {
                Log.e("ProfileRepository", "Failed to create profile: ${response.code} - $raw")
                val serverError = extractApiError(raw)
                // The server's own message wins; otherwise the HTTP code is kept, so a 409 with no
                // parsable error gives "Failed to create profile (409)".
                lastCreateProfileError = serverError ?: "Failed to create profile (${response.code})"
                return@withContext null
            }

            val createResponse = gson.fromJson(raw, CreateProfileResponse::class.java)
            val newProfile = createResponse.profile
            // Both the success flag and a profile object are needed; either missing is treated as
            // a server-side failure.
            if (createResponse.success && newProfile != null) {
                // The new profile is appended locally rather than re-fetching the whole list, and
                // the list is then persisted before listeners hear of it.
                profiles.add(newProfile)

                val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
                saveToCache(prefs)
                saveToRoom(context)

                // Listeners get the live mutable list, not a copy, so later changes show through
                // it.
                profileListeners.forEach { listener ->
                    listener.onProfilesLoaded(profiles)
                }

                newProfile
            } else {
                lastCreateProfileError = createResponse.error ?: "Failed to create profile"
                null
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error creating profile: ", e.message, "ProfileRepository")
            // JSON parse failures and network errors both end here, with the exception message as
            // the reason.
            lastCreateProfileError = e.message ?: "Failed to create profile"
            null
        }
    }

    /**
     * Works local-first: the profile is removed, persisted and announced before any network call.
     * The result is true on every path, even when the server call fails or is never made.
     */
    suspend fun deleteProfile(profileId: Int, context: Context): Boolean = withContext(Dispatchers.IO) {
        profiles.removeAll { it.id == profileId }

        if (activeProfile?.id == profileId) {
            // Falls back to the first remaining profile, or null when none remain.
            activeProfile = profiles.firstOrNull()
        }

        val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
        saveToCache(prefs)
        saveToRoom(context)

        profileListeners.forEach { listener ->
            listener.onProfilesLoaded(profiles)
        }

        val token = getAuthToken(context)
        if (token == null) {
            Log.w("ProfileRepository", "deleteProfile: No auth token, deleted locally only")
            return@withContext true
        }

        try {
            val response = client.newCall(
                Request.Builder()
                    .url("https://api.example/api/profiles.php?action=delete&profile_id=$profileId")
                    .addHeader("Authorization", "Bearer $token")
                    .delete()
                    .build()
            ).execute()

            response.use {
                if (!it.isSuccessful) {
                    val raw = it.body?.string()
                    Log.e("ProfileRepository", "Server rejected profile delete: ${it.code} - $raw")
                } else {
                    Log.d("ProfileRepository", "Deleted profile $profileId from server")
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error syncing profile delete to server: ", e.message, "ProfileRepository")
        }

        true
    }

    /**
     * Without a token this returns a copy of the cached profiles, or null when there are none, and
     * never touches the network.
     */
    suspend fun fetchProfiles(context: Context): List<Profile>? = withContext(Dispatchers.IO) {
        val token = getAuthToken(context) ?: run {
            Log.d("ProfileRepository", "fetchProfiles: No auth token (legacy mode), returning cached profiles")
            return@withContext if (profiles.isNotEmpty()) profiles.toList() else null
        }
        // Backoff is 1200 ms times the attempt number, so there is 1200 ms after the first try and
        // 2400 ms after the second, with no wait after the third.
        val maxAttempts = 3

        for (attempt in 1..maxAttempts) {
            try {
                val response = client.newCall(
                    Request.Builder()
                        .url("https://api.example/api/profiles.php?action=list")
                        .addHeader("Authorization", "Bearer $token")
                        .get()
                        .build()
                ).execute()

                // orEmpty keeps the log and the parse working on "" rather than null.
                val raw = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    Log.e("ProfileRepository", "Failed to fetch profiles (attempt $attempt/$maxAttempts): ${response.code} - $raw")
                    // A 401 is not retried; it raises the forced-logout flag and stops at once.
                    if (response.code == 401) {
                        setForcedLogoutDetected(true)
                        return@withContext null
                    }
                    // Only timeouts, rate limits and 5xx errors are retried; another 4xx such as
                    // 404 returns null on the first try.
                    val retryable = response.code == 408 || response.code == 429 || response.code >= 500
                    if (retryable && attempt < maxAttempts) {
                        delay(1200L * attempt)
                        continue
                    }
                    return@withContext null
                }

                val json = gson.fromJson(raw, ProfilesResponse::class.java)
                val fetchedProfiles = json.profiles
                if (json.success && fetchedProfiles != null) {
                    // The list is cleared and refilled in place, so holders of the list reference
                    // see the new contents.
                    profiles.clear()
                    profiles.addAll(fetchedProfiles)

                    val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
                    saveToCache(prefs)
                    saveToRoom(context)

                    // Restores the saved selection by id. An id that is no longer present sets
                    // activeProfile to null, while a stored id of zero or below leaves the current
                    // selection alone.
                    val activeId = prefs.getInt("active_profile_id", -1)
                    if (activeId > 0) {
                        activeProfile = profiles.find { p -> p.id == activeId }
                    }

                    // If still no active profile and only one exists, auto-select it
                    if (activeProfile == null && profiles.size == 1) {
                        activeProfile = profiles.single()
                        // Saving the id lets the next fetch restore this choice at the lookup
                        // above.
                        prefs.edit().putInt("active_profile_id", activeProfile!!.id).apply()
                        Log.d("ProfileRepository", "Auto-selected sole profile: ${activeProfile?.name}")
                    }

                    profileListeners.forEach { listener ->
                        listener.onProfilesLoaded(profiles)
                    }
                    // Copied to a local val so the nullable property can be read safely after the
                    // check.
                    val activeNow = activeProfile
                    if (activeNow != null) {
                        val xtreamPrefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
                        // The active profile's EPG timeshift is mirrored into "xtream_prefs" for
                        // code that reads settings from there.
                        xtreamPrefs.edit().putInt("epg_timeshift_minutes", activeNow.epgTimeshiftMinutes).apply()
                    }

                    // Returns a snapshot, so callers cannot change the shared list through the
                    // result.
                    return@withContext profiles.toList()
                }

                // A 2xx reply with success false or no profiles is retried with the same backoff.
                Log.e("ProfileRepository", "Invalid profiles response (attempt $attempt/$maxAttempts)")
                if (attempt < maxAttempts) {
                    delay(1200L * attempt)
                    continue
                }
                return@withContext null
            } catch (e: Exception) {
                // Network and parse exceptions are retried like server errors.
                Log.e("ProfileRepository", "Error fetching profiles (attempt $attempt/$maxAttempts): ${e.message}")
                if (attempt < maxAttempts) {
                    delay(1200L * attempt)
                    continue
                }
                return@withContext null
            }
        }

        // The last attempt returns on every path, so this line only satisfies the compiler's need
        // for a value after the loop.
        null
    }
}
