/*
 * Sets the country, and optionally the region and county, on one profile chosen by id, or on the
 * active profile when no id is given. The change is written to the in-memory list, the profile
 * cache, Room through the repository, the profiles table through the DAO, and the server, in that
 * order. The local writes happen before the network call, so the change holds without a token or a
 * connection. Only the country code goes to the DAO table; region and county reach only the
 * repository saves and the request body.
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
 * Update country code for the active profile
 * LOCAL-FIRST: Updates local state + cache + Room immediately, then syncs to server
 */
suspend fun updateProfileCountry(
    countryCode: String,
    regionCode: String?,
    countyCode: String?,
    context: Context,
    profileId: Int? = null
): Boolean = withContext(Dispatchers.IO) {
    // The profile [profileId] (the active one when null). Returns false only when there is none.
    // Every later path returns true.
    val profile = (if (profileId != null) ProfileRepository.profiles.firstOrNull { it.id == profileId }
        else ProfileRepository.activeProfile) ?: return@withContext false

    // 1. Update local state immediately
    val updatedProfile = profile.copy(
        countryCode = countryCode,
        regionCode = regionCode ?: profile.regionCode,
        countyCode = countyCode ?: profile.countyCode
    )
    // When profileId is null the profile comes from activeProfile. If that profile is not in the
    // list, index is -1 and nothing in memory changes.
    val index = ProfileRepository.profiles.indexOfFirst { it.id == profile.id }
    if (index >= 0) {
        ProfileRepository.profiles[index] = updatedProfile
        // activeProfile is swapped only when it is the profile being edited, so editing another
        // profile leaves the active one untouched.
        if (ProfileRepository.activeProfile?.id == profile.id) ProfileRepository.activeProfile = updatedProfile
    }

    // 2. Update cache
    val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
    ProfileRepository.saveToCache(prefs)

    // 3. Sync to Room
    ProfileRepository.saveToRoom(context)

    // Also sync to AppDatabase (profiles table)
    try {
        val db = AppDatabase.getInstance(context)
        // A failure in this DAO write is logged, and the server step still runs.
        db.profileDao().updateCountryCode(profile.id, countryCode)
    } catch (e: Exception) {
        CommonUtils.logError("Error updating country code in Room: ", e.message, "ProfileRepository")
    }

    // 4. Sync to server
    val token = ProfileRepository.getAuthToken(context)
    if (token == null) {
        Log.w("ProfileRepository", "updateProfileCountry: No auth token, updated locally only")
        return@withContext true
    }

    try {
        val body = mutableMapOf<String, Any?>(
            "profile_id" to profile.id,
            "country_code" to countryCode
        )
        // Null and empty are treated differently. A null region keeps the old value locally and is
        // left out of the body. An empty string is stored locally as empty but is also left out.
        // For example, a regionCode of "" with an old value of "CA" gives a local "" and no
        // region_code key.
        if (!regionCode.isNullOrEmpty()) body["region_code"] = regionCode
        if (!countyCode.isNullOrEmpty()) body["county_code"] = countyCode

        val request = Request.Builder()
            .url("https://api.example/api/profiles.php?action=update")
            .addHeader("Authorization", "Bearer $token")
            .post(ProfileRepository.gson.toJson(body).toRequestBody("application/json".toMediaType()))
            .build()

        val response = ProfileRepository.client.newCall(request).execute()
        response.use {
            if (it.isSuccessful) {
                Log.d("ProfileRepository", "Updated profile ${profile.id} country to $countryCode on server")
            } else {
                // A rejection is only logged, and the function still returns true.
                Log.e("ProfileRepository", "Server rejected country update: ${it.code}")
            }
        }
        true
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing country update to server: ", e.message, "ProfileRepository")
        true // Already updated locally
    }
}
