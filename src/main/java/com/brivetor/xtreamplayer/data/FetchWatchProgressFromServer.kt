/*
 * Loads the profile's watch progress from the server and makes it the local cache. The in-memory
 * map is cleared and refilled, then written to shared preferences for this profile. This happens
 * only when the request succeeds, reports success and carries a progress list. Every other outcome
 * leaves the existing cache as it was.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import okhttp3.Request

/**
 * Fetch watch progress from server.
 */
suspend fun fetchWatchProgressFromServer(
    context: Context,
    profileId: Int,
    contentType: String? = null
) {
    // Without an auth token the function returns quietly and makes no request.
    val authToken = ProfileRepository.getAuthToken(context) ?: return

    try {
        var url = "https://app.example/api/profiles.php?action=progress&profile_id=$profileId"
        // When a content type is given it is added as a type filter on the query.
        contentType?.let { url += "&type=$it" }

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $authToken")
            .get()
            .build()

        val response = ProfileRepository.client.newCall(request).execute()
        val body = response.body?.string() ?: run {
            response.close()
            return
        }

        if (response.isSuccessful) {
            // Entries are keyed as content type, underscore, stream id, so type "movie" with
            // stream 123 becomes "movie_123". A duplicate key in the list overwrites the earlier
            // entry.
            val watchResponse = ProfileRepository.gson.fromJson(body, ProfileRepository.WatchProgressResponse::class.java)
            if (watchResponse.success && watchResponse.progress != null) {
                // Update cache
                ProfileRepository.watchProgressCache.clear()
                watchResponse.progress.forEach { progress ->
                    val key = "${progress.contentType}_${progress.streamId}"
                    ProfileRepository.watchProgressCache[key] = progress
                }
                // Save to storage
                val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
                ProfileRepository.saveWatchProgressToCache(prefs, profileId)
                Log.d("ProfileRepository", "Loaded ${watchResponse.progress.size} watch progress items for profile $profileId")
            }
        }
    } catch (e: Exception) {
        // Network and parse errors are logged and not rethrown, so callers keep the old cache.
        CommonUtils.logError("Error fetching watch progress: ", e.message, "ProfileRepository")
    }
}
