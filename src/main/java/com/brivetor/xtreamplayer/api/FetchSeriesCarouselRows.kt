package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi.SeriesCarouselPageResponse
import com.brivetor.xtreamplayer.api.ViewellaApi.SeriesCarouselRow
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.net.URLEncoder

/**
 * Fetches series carousels for the given sub-genres only, via the
 * subgenre_fetch endpoint.
 *
 * The items of all returned rows are stored in [ViewellaTitleCacheRepository].
 */
suspend fun ViewellaApi.fetchSeriesCarousels(
    subGenres: List<String>,
    limit: Int
): List<SeriesCarouselRow> = withContext(Dispatchers.IO) {
    // An empty list returns at once without making a network call.
    if (subGenres.isEmpty()) return@withContext emptyList()
    try {
        // The names are joined before encoding, so a comma inside one sub-genre name cannot be
        // told apart from a separator.
        val encodedSubGenres = URLEncoder.encode(subGenres.joinToString(","), "UTF-8")
        val request = Request.Builder()
            .url("$baseUrl/vod_carousels.php?action=subgenre_fetch&type=series&subgenres=$encodedSubGenres&limit=$limit")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w("ViewellaApi", "fetchSeriesCarousels failed: ${response.code}")
                return@withContext emptyList()
            }
            val body = response.body?.string() ?: return@withContext emptyList()
            val page = gson.fromJson(body, SeriesCarouselPageResponse::class.java)
            if (!page.success) return@withContext emptyList()

            val rows = page.rows ?: return@withContext emptyList()
            // Rows whose items are null add nothing to the cache, but they are still returned.
            val items = rows.flatMap { it.items ?: emptyList() }
            ViewellaTitleCacheRepository.storeSeries(items)
            Log.d("ViewellaApi", "fetchSeriesCarousels: ${rows.size} rows for ${subGenres.size} requested sub-genres")
            // There may be fewer rows than sub-genres requested.
            return@withContext rows
        }
    } catch (e: Exception) {
        // Network, HTTP and parse failures all end as an empty list, the same result as no data.
        Log.e("ViewellaApi", "fetchSeriesCarousels failed", e)
        return@withContext emptyList()
    }
}
