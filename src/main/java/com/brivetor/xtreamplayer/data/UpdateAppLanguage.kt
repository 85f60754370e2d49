/*
 * Changes the active profile's app language locally first and then sends it to the server as a
 * best-effort step. The active profile is copied with the new language and swapped into the
 * profile list and active slot. The change is saved to preferences and Room, and the language
 * column is also written directly through the DAO. The function returns false only when no profile
 * is active. Any outcome of the server step still returns true.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Update the active profile's app language.
 * Saves locally (cache + Room) and syncs to server.
 *
 * Returns true if updated locally (server sync is best-effort).
 */
suspend fun updateAppLanguage(language: String, context: Context): Boolean {
    val profile = ProfileRepository.activeProfile ?: return false

    // 1. Update locally first (instant)
    val updatedProfile = profile.copy(appLanguage = language)

    // Update in profiles list
    val idx = ProfileRepository.profiles.indexOfFirst { it.id == profile.id }
    // If the active profile is missing from the list, neither the list nor the active profile is
    // replaced. The saves and the direct Room update below still run.
    if (idx >= 0) {
        ProfileRepository.profiles[idx] = updatedProfile
        ProfileRepository.activeProfile = updatedProfile
    }

    // Save to cache + Room
    val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
    // These saves run after the in-memory swap, so they come after the language change.
    ProfileRepository.saveToCache(prefs)
    ProfileRepository.saveToRoom(context)

    // Update directly in Room
    try {
        // The direct column update uses the original profile id, so it happens even when the list
        // lookup failed.
        AppDatabase.getInstance(context).profileDao()
            .updateAppLanguage(profile.id, language)
    } catch (e: Exception) {
        CommonUtils.logError("Error updating app_language in Room: ", e.message, "ProfileRepository")
    }

    // 2. Sync to server (best-effort)
    val authToken = ProfileRepository.getAuthToken(context)
    // A missing token is not a failure, because the local update has already been done.
    if (authToken == null) {
        Log.w("ProfileRepository", "updateAppLanguage: No auth token, updated locally only")
        return true
    }

    try {
        // The body is a JSON object with profile_id and app_language, for example
        // {"profile_id":7,"app_language":"fr"}.
        val json = ProfileRepository.gson.toJson(mapOf(
            "profile_id" to profile.id,
            "app_language" to language
        ))

        val requestBody = json.toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url("https://app.example/api/profiles.php?action=update")
            .addHeader("Authorization", "Bearer $authToken")
            .post(requestBody)
            .build()

        // The blocking call runs on the IO dispatcher, and use closes the response on every path.
        withContext(Dispatchers.IO) { ProfileRepository.client.newCall(request).execute() }.use { response ->
            if (response.isSuccessful) {
                Log.d("ProfileRepository", "Updated app_language=$language on server")
            } else {
                // A rejection by the server is only logged, and the function still returns true.
                Log.e("ProfileRepository", "Server rejected app_language update: ${response.code}")
            }
        }
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing app_language: ", e.message, "ProfileRepository")
    }

    return true
}
