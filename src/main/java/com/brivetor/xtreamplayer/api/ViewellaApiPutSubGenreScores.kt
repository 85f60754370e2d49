package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends sub-genre scores for the given profile. POST /profiles.php?action=sub_genre_scores.
 * Body: { "profile_id": int, "content_type": string, "scores": [ { "sub_genre", "content_type", "score", "last_updated" }, ... ] }
 * Requires Authorization Bearer token.
 */
internal suspend fun ViewellaApi.putSubGenreScores(
    scores: List<ViewellaApi.SubGenreScorePayload>,
    deviceToken: String,
    profileId: Int,
    contentType: String
): Boolean {
    // Network or serialization failures return false instead of throwing.
    return try {
        val scoresArray = JSONArray()
        // Each entry carries its own content_type as well as the top-level one, in list order; an
        // empty list sends an empty scores array.
        scores.forEach { item ->
            val itemJson = JSONObject().apply {
                put("sub_genre", item.subGenre)
                put("content_type", item.contentType)
                put("score", item.score)
                put("last_updated", item.lastUpdated)
            }
            scoresArray.put(itemJson)
        }

        val bodyJson = JSONObject().apply {
            put("profile_id", profileId)
            put("content_type", contentType)
            put("scores", scoresArray)
        }

        val body = bodyJson.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("$baseUrl/profiles.php?action=sub_genre_scores")
            .post(body)
            .addHeader("Authorization", "Bearer $deviceToken")
            .build()
        // execute() blocks; the suspend modifier alone does not move it off the calling thread.
        val response = client.newCall(request).execute()
        response.use {
            // Only the HTTP status decides the result and the response body is never read; a
            // non-2xx status logs its code.
            val success = it.isSuccessful
            Log.d("ViewellaApi", "putSubGenreScores: " + if (success) "ok" else "failed ${it.code}")
            success
        }
    } catch (e: Exception) {
        Log.e("ViewellaApi", "putSubGenreScores failed", e)
        false
    }
}
