package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.brivetor.xtreamplayer.CommonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Update primary and additional locations for the active profile in the cache and on the server.
 * ALWAYS persists to cache regardless of auth state.
 * Syncs with server only when auth token is available.
 */
suspend fun updateProfileLocations(
    additionalLocations: List<String>,
    primaryLocation: String,
    context: Context
): Boolean {
    val profile = ProfileRepository.activeProfile ?: return false

    // An empty list becomes null, not an empty string. For example, ["US","CA"] becomes "US,CA".
    val additional = if (additionalLocations.isNotEmpty()) additionalLocations.joinToString(",") else null

    // 1. ALWAYS update local cache first
    val updated = profile.copy(
        primaryLocation = primaryLocation,
        countryCode = primaryLocation,
        additionalLocations = additional
    )
    val index = ProfileRepository.profiles.indexOfFirst { it.id == profile.id }
    // If the active profile is not in the list, memory is left unchanged, but the cache is still
    // rewritten below.
    if (index >= 0) {
        ProfileRepository.profiles[index] = updated
        ProfileRepository.activeProfile = updated
    }
    val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
    ProfileRepository.saveToCache(prefs)

    // 2. Sync to server only when auth token available
    val token = ProfileRepository.getAuthToken(context)
    if (token == null) {
        Log.w("ProfileRepository", "updateProfileLocations: No auth token, updated locally only")
        return true // still a success - cache updated
    }

    try {
        // serializeNulls makes a cleared list go out as an explicit "additional_locations": null
        // instead of dropping the key.
        val body = GsonBuilder().serializeNulls().create().toJson(mapOf(
            "profile_id" to profile.id,
            "primary_location" to primaryLocation,
            "additional_locations" to additional,
            "country_code" to primaryLocation
        )).toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("https://api.example/api/profiles.php?action=update")
            .addHeader("Authorization", "Bearer $token")
            .post(body)
            .build()
        // A rejected or failed sync is only logged. The result reports the local update, so it
        // stays true.
        ProfileRepository.client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                Log.d("ProfileRepository", "Updated profile ${profile.id} locations: primary=$primaryLocation, additional=$additional")
            } else {
                Log.e("ProfileRepository", "Server rejected location update: ${response.code}")
            }
        }
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing location update to server: ", e.message, "ProfileRepository")
    }
    return true
}
