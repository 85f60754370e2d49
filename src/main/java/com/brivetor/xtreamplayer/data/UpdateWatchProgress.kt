/*
 * Posts a playback position for the active profile to the progress endpoint. Only after a
 * successful response does it store the position in the in-memory watch progress cache, save that
 * cache and notify profile listeners. Nothing is stored locally when the token or active profile
 * is missing, when the server returns an error status, or when an exception is thrown; each of
 * these returns false.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.CommonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Update watch progress for a content item and sync to the server.
 */
suspend fun updateWatchProgress(
    context: Context,
    contentType: String,
    contentId: Int,
    streamId: Int,
    progressSeconds: Int,
    durationSeconds: Int,
    title: String?,
    posterPath: String?,
    backdropPath: String?,
    seasonNumber: Int?,
    episodeNumber: Int?,
    deviceId: String?
): Boolean {
    // The token is checked before the profile, and if either is missing the method returns false
    // without making a network call.
    val token = ProfileRepository.getAuthToken(context) ?: return false
    val profile = ProfileRepository.activeProfile ?: return false

    try {
        val body = mutableMapOf<String, Any?>(
            "profile_id" to profile.id,
            "content_type" to contentType,
            "content_id" to contentId,
            "stream_id" to streamId,
            "progress_seconds" to progressSeconds,
            "duration_seconds" to durationSeconds,
            "title" to title,
            "poster_path" to posterPath,
            "backdrop_path" to backdropPath,
            "season_number" to seasonNumber,
            "episode_number" to episodeNumber
        )
        // device_id is added only when it is non-empty, so a null or empty id leaves the key out
        // of the request entirely.
        if (!deviceId.isNullOrEmpty()) {
            body["device_id"] = deviceId
        }

        val json = ProfileRepository.gson.toJson(body)
        val requestBody = json.toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("https://api.example/api/profiles.php?action=progress")
            .addHeader("Authorization", "Bearer $token")
            .post(requestBody)
            .build()

        // use closes the response once isSuccessful has been read, and only a 2xx status leads to
        // the local update.
        val success = ProfileRepository.client.newCall(request).execute().use { it.isSuccessful }
        if (success) {
            // Update local cache
            val percent = if (durationSeconds > 0) {
                (progressSeconds.toFloat() / durationSeconds.toFloat()) * 100
            } else 0f

            // progressPercent is on a 0 to 100 scale, so 300 of 1200 seconds gives 25.0. A
            // duration of 0 or less gives 0 instead of Infinity or NaN.
            val progress = WatchProgress(
                contentId = contentId,
                contentType = contentType,
                streamId = streamId,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                progressSeconds = progressSeconds,
                durationSeconds = durationSeconds,
                progressPercent = percent,
                title = title,
                posterPath = posterPath,
                backdropPath = backdropPath
            )
            // A contentType of "movie" with streamId 42 gives the key "movie_42". A later report
            // for the same type and stream overwrites this entry, because contentId is not part of
            // the key.
            val key = "${contentType}_${streamId}"
            ProfileRepository.watchProgressCache[key] = progress

            val prefs = context.getSharedPreferences("profile_prefs", Context.MODE_PRIVATE)
            ProfileRepository.saveWatchProgressToCache(prefs, profile.id)

            // Notify listeners
            ProfileRepository.profileListeners.forEach { it.onWatchProgressUpdated(progress) }
            return true
        }
    } catch (e: Exception) {
        CommonUtils.logError("Error updating watch progress: ", e.message, "ProfileRepository")
    }
    // Reached after a non-success response or after an exception has been logged.
    return false
}
