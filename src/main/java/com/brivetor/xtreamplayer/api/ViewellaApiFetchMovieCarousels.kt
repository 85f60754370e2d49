package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun ViewellaApi.fetchMovieCarousels(
    subGenres: List<String>,
    limit: Int
): List<ViewellaApi.MovieCarouselRow> = withContext(Dispatchers.IO) {
    // No request is sent for an empty list; the empty result returns directly.
    if (subGenres.isEmpty()) return@withContext emptyList()
    try {
        // Sub-genres travel as one comma-joined parameter, so a name containing a comma would
        // arrive split in two.
        val encoded = URLEncoder.encode(subGenres.joinToString(","), "UTF-8")
        val url = "$baseUrl/vod_carousels.php?action=subgenre_fetch&type=movie&subgenres=$encoded&limit=$limit"
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w("ViewellaApi", "fetchMovieCarousels failed: ${response.code}")
                return@withContext emptyList()
            }
            val json = response.body?.string() ?: return@withContext emptyList()
            val parsed = gson.fromJson(json, ViewellaApi.MovieCarouselPageResponse::class.java)
            if (parsed.success != true) return@withContext emptyList()
            val rows = parsed.rows ?: return@withContext emptyList()
            // Every item of every row is cached before the rows are returned; a row with null
            // items adds nothing.
            ViewellaTitleCacheRepository.storeMovies(
                rows.flatMap { it.items.orEmpty() }
            )
            Log.d("ViewellaApi", "fetchMovieCarousels: ${rows.size} rows for ${subGenres.size} requested sub-genres")
            rows
        }
    } catch (e: Exception) {
        Log.e("ViewellaApi", "fetchMovieCarousels failed", e)
        emptyList()
    }
}
