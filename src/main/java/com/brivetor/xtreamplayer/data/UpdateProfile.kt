/*
 * Applies a partial edit of name, avatar and kids flag to the profile with the given id, then
 * persists the list, notifies listeners and tries the server. A null argument means the field is
 * left as it is, both in the local copy and in the request body. The cache, Room and listener
 * steps run even when no profile has that id. The result is true on every path, since the local
 * write counts as success.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Update profile (name, avatar, kids)
 * LOCAL-FIRST: Updates local data immediately, then syncs to server
 */
suspend fun updateProfile(
    name: String?,
    avatarUrl: String?,
    isKids: Boolean?,
    profileId: Int,
    context: Context
): Boolean = withContext(Dispatchers.IO) {
    // 1. Update local data immediately
    val index = ProfileRepository.profiles.indexOfFirst { it.id == profileId }
    // An unknown id skips only this block. The later steps still save and broadcast the unchanged
    // list, and still send the request.
    if (index >= 0) {
        val profile = ProfileRepository.profiles[index]
        val updated = profile.copy(
            name = name ?: profile.name,
            avatarUrl = avatarUrl ?: profile.avatarUrl,
            isKids = isKids ?: profile.isKids
        )
        ProfileRepository.profiles[index] = updated

        // activeProfile is replaced as well, so it does not keep pointing at the stale copy.
        if (ProfileRepository.activeProfile?.id == profileId) {
            ProfileRepository.activeProfile = updated
        }
    }

    // 2. Save to cache
    val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
    ProfileRepository.saveToCache(prefs)

    // 3. Save to Room
    ProfileRepository.saveToRoom(context)

    // 4. Notify listeners of local update
    ProfileRepository.profileListeners.forEach { it.onProfilesLoaded(ProfileRepository.profiles) }

    // 5. Sync to server
    val token = ProfileRepository.getAuthToken(context)
    if (token == null) {
        Log.w("ProfileRepository", "updateProfile: No auth token, updated locally only")
        return@withContext true
    }

    try {
        // Only non-null fields are sent. For example, renaming profile 3 with avatar and kids left
        // null sends just profile_id and name, so the server is not told to clear the other
        // fields.
        val body = mutableMapOf<String, Any?>("profile_id" to profileId)
        if (name != null) body["name"] = name
        if (avatarUrl != null) body["avatar_url"] = avatarUrl
        if (isKids != null) body["is_kids"] = isKids

        val request = Request.Builder()
            .url("https://api.example/api/profiles.php?action=update")
            .addHeader("Authorization", "Bearer $token")
            .post(ProfileRepository.gson.toJson(body).toRequestBody("application/json".toMediaType()))
            .build()

        val response = ProfileRepository.client.newCall(request).execute()
        response.use {
            if (it.isSuccessful) {
                Log.d("ProfileRepository", "Updated profile $profileId on server")
            } else {
                // The error body is read inside use, before the response is closed.
                val errorBody = it.body?.string()
                Log.e("ProfileRepository", "Server rejected profile update: ${it.code} - $errorBody")
            }
        }
        // A rejected update is only logged, so the caller still gets true.
        true
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing profile update to server: ", e.message, "ProfileRepository")
        true // Already updated locally
    }
}
