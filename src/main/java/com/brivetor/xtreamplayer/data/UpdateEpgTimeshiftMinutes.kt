/*
 * Changes the active profile's EPG timeshift in a fixed order: the in-memory profile list and
 * active profile, the player preferences, the profile cache, Room through the repository, the
 * profiles table through the DAO, and last the server. The local writes come first, so the new
 * value is in effect even when there is no token or the network call fails. It returns false only
 * when there is no active profile. Every later path returns true, including a server rejection or
 * an exception.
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
 * Update the EPG timeshift minutes for the active profile.
 * Local-first: updates local state + cache + Room, then syncs to server.
 */
suspend fun updateEpgTimeshiftMinutes(context: Context, minutes: Int): Boolean = withContext(Dispatchers.IO) {
    // Without an active profile nothing is written anywhere, not even the player preferences, and
    // the caller gets false.
    val profile = ProfileRepository.activeProfile ?: return@withContext false

    // 1. Update local state immediately
    val updatedProfile = profile.copy(epgTimeshiftMinutes = minutes)
    // The copy is written back only if the active profile is found in the list by id. If it is not
    // found, neither the list nor activeProfile changes, yet the preferences, DAO and server below
    // still receive the new minutes.
    val index = ProfileRepository.profiles.indexOfFirst { it.id == profile.id }
    if (index >= 0) {
        ProfileRepository.profiles[index] = updatedProfile
        ProfileRepository.activeProfile = updatedProfile
    }

    // Also keep the value in the player preferences
    context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        .edit().putInt("epg_timeshift_minutes", minutes).apply()

    // 2. Update cache
    run {
        val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
        // This runs after the in-memory update, so the cache holds the new value.
        ProfileRepository.saveToCache(prefs)
    }

    // 3. Sync to Room
    ProfileRepository.saveToRoom(context)

    // Also sync to AppDatabase (profiles table)
    try {
        val db = AppDatabase.getInstance(context)
        // A failure here is only logged, so the server sync still runs.
        db.profileDao().updateEpgTimeshiftMinutes(profile.id, minutes)
    } catch (e: Exception) {
        CommonUtils.logError("Error updating epg_timeshift_minutes in Room: ", e.message, "ProfileRepository")
    }

    // 4. Sync to server
    val token = ProfileRepository.getAuthToken(context)
    if (token == null) {
        Log.w("ProfileRepository", "updateEpgTimeshiftMinutes: No auth token, updated locally only")
        return@withContext true
    }

    try {
        // The body holds only the id and the minutes; for profile 7 and 30 minutes it is
        // {"profile_id":7,"epg_timeshift_minutes":30}.
        val requestBody = ProfileRepository.gson.toJson(mapOf(
            "profile_id" to profile.id,
            "epg_timeshift_minutes" to minutes
        ))

        val request = Request.Builder()
            .url("https://api.example/api/profiles.php?action=update")
            .addHeader("Authorization", "Bearer $token")
            .post(requestBody.toRequestBody("application/json".toMediaType()))
            .build()

        // execute blocks the calling thread, which is why the whole function runs on
        // Dispatchers.IO.
        val response = ProfileRepository.client.newCall(request).execute()
        // use closes the response whether or not the server accepted the update.
        response.use {
            if (it.isSuccessful) {
                Log.d("ProfileRepository", "Updated epg_timeshift_minutes=$minutes on server")
            } else {
                Log.e("ProfileRepository", "Server rejected epg_timeshift_minutes update: ${it.code}")
            }
        }
        // A non-success status code is only logged, so the result stays true.
        true
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing epg_timeshift_minutes: ", e.message, "ProfileRepository")
        true
    }
}
