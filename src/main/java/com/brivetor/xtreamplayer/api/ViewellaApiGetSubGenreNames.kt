package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.Request
import org.json.JSONObject

/**
 * Fetches sub-genre names for the given content type.
 * "movie" and "movies" are sent as type=movie, anything else as type=series.
 */
internal suspend fun ViewellaApi.getSubGenreNames(contentType: String): List<String> {
    // Any failure, including malformed JSON or a network error, is logged and returns an empty
    // list.
    return try {
        // Matching is case-insensitive; any other value, including an empty one, is queried as
        // series.
        val type = when (contentType.lowercase()) {
            "movie", "movies" -> "movie"
            else -> "series"
        }
        val url = "$baseUrl/vod_carousels.php?action=subgenre_names&type=$type"
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            val body = response.body?.string() ?: return emptyList()
            val json = JSONObject(body)
            if (!json.optBoolean("success", false)) return emptyList()
            val names = json.optJSONArray("names") ?: return emptyList()
            val list = mutableListOf<String>()
            for (i in 0 until names.length()) {
                // Entries are trimmed and blank ones dropped, so the logged count covers only kept
                // names.
                val name = names.optString(i, "").trim()
                if (name.isNotEmpty()) list.add(name)
            }
            Log.d("ViewellaApi", "getSubGenreNames type=$type count=${list.size}")
            list
        }
    } catch (e: Exception) {
        Log.e("ViewellaApi", "getSubGenreNames failed", e)
        emptyList()
    }
}
