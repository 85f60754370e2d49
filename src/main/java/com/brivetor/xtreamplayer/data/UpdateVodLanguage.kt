/*
 * Sets the active profile's VOD language locally and then, if an auth token exists, posts it to
 * the profile update endpoint. All local writes happen before any network call: the in-memory
 * list, shared preferences and Room. So the result is true whenever an active profile exists, even
 * if the server rejects the change or the request throws.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Update VOD language preference for the active profile.
 * ALWAYS persists to cache/Room regardless of auth state.
 * Syncs with server only when auth token is available.
 */
suspend fun updateVodLanguage(language: String, context: Context): Boolean {
    // This is the only path that returns false; every later outcome returns true.
    val profile = ProfileRepository.activeProfile ?: return false

    // 1. ALWAYS update local cache first
    val updated = profile.copy(vodLanguage = language)
    val index = ProfileRepository.profiles.indexOfFirst { it.id == profile.id }
    // The list entry and activeProfile are replaced with the copy only when the profile's id is
    // found, but the cache and Room saves below run either way.
    if (index >= 0) {
        ProfileRepository.profiles[index] = updated
        ProfileRepository.activeProfile = updated
    }
    val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
    ProfileRepository.saveToCache(prefs)
    ProfileRepository.saveToRoom(context)
    try {
        // The direct DAO update follows saveToRoom, and any exception from it is caught and
        // logged, so it cannot stop the server sync.
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        db.profileDao().updateVodLanguage(profile.id, language)
    } catch (e: Exception) {
        CommonUtils.logError("Error updating vod_language in Room: ", e.message, "ProfileRepository")
    }

    // 2. Sync to server only when auth token available
    val token = ProfileRepository.getAuthToken(context)
    if (token == null) {
        Log.w("ProfileRepository", "updateVodLanguage: No auth token, updated locally only")
        return true // still a success - cache updated
    }

    try {
        val json = ProfileRepository.gson.toJson(mapOf(
            "profile_id" to profile.id,
            "vod_language" to language
        ))
        val body = json.toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("https://api.example/api/profiles.php?action=update")
            .addHeader("Authorization", "Bearer $token")
            .post(body)
            .build()
        ProfileRepository.client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                Log.d("ProfileRepository", "Updated vod_language=$language on server")
            } else {
                Log.e("ProfileRepository", "Server rejected vod_language update: ${response.code}")
            }
        }
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing vod_language: ", e.message, "ProfileRepository")
    }
    return true
}
