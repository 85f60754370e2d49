package com.brivetor.xtreamplayer.api

import com.brivetor.xtreamplayer.LogHelper
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Resolve a TMDB id from a poster path via movies.php / series.php ?action=by_poster_path.
 * Returns null when no positive tmdb_id is found.
 */
internal suspend fun ViewellaApi.resolveByPosterPath(posterPath: String, type: String): Int? {
    return try {
        // Form encoding turns "/" into %2F and spaces into "+".
        val encodedPath = URLEncoder.encode(posterPath, "UTF-8")
        // Only the exact, case-sensitive value "series" selects series.php; anything else goes to
        // movies.php.
        val basePath = if (type == "series") "series.php" else "movies.php"
        val url = "$baseUrl/$basePath?action=by_poster_path&path=$encodedPath"
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: return null
            val json = JSONObject(body)
            // Only the JSON success flag and tmdb_id decide the result; an absent, zero or
            // negative tmdb_id gives null.
            if (json.optBoolean("success", false)) {
                val id = json.optInt("tmdb_id", 0)
                if (id > 0) id else null
            } else null
        }
    } catch (e: Exception) {
        LogHelper.logErrorWithThrowable("resolveByPosterPath failed for ", posterPath, "ViewellaApi", e)
        null
    }
}
