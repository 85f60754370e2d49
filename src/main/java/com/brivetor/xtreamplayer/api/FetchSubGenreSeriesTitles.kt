package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi.CachedSeries
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Sibling of [fetchSubGenreMovieTitles] for the series catalogue.
 */
suspend fun ViewellaApi.fetchSubGenreSeriesTitles(
    subGenre: String,
    profileId: Int,
    sort: String,
    limit: Int,
    offset: Int
): Pair<List<CachedSeries>, Boolean> = withContext(Dispatchers.IO) {
    try {
        val encoded = URLEncoder.encode(subGenre, "UTF-8")
        // Zero or negative ids send no profile_id.
        val profileParam = if (profileId > 0) "&profile_id=$profileId" else ""
        val request = Request.Builder()
            .url("$baseUrl/vod_carousels.php?action=subgenre_titles&type=series&subgenre=$encoded&sort=$sort&limit=$limit&offset=$offset$profileParam")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w("ViewellaApi", "fetchSubGenreSeriesTitles failed: ${response.code}")
                return@withContext Pair(emptyList(), false)
            }
            val body = response.body?.string() ?: return@withContext Pair(emptyList(), false)
            val json = JSONObject(body)
            // A missing success flag counts as failure.
            if (!json.optBoolean("success", false)) return@withContext Pair(emptyList(), false)
            val itemsArr = json.optJSONArray("items") ?: return@withContext Pair(emptyList(), false)
            // This uses the same fallback as the movie version. With limit 20, a missing has_more
            // and 20 items gives true.
            val hasMore = json.optBoolean("has_more", itemsArr.length() >= limit)
            // The array is turned back into a string so Gson can map it to CachedSeries.
            val items = gson.fromJson(itemsArr.toString(), Array<CachedSeries>::class.java).toList()
            ViewellaTitleCacheRepository.storeSeries(items)
            Log.d("ViewellaApi", "fetchSubGenreSeriesTitles subGenre=$subGenre sort=$sort offset=$offset count=${items.size} hasMore=$hasMore")
            return@withContext Pair(items, hasMore)
        }
    } catch (e: Exception) {
        // Any failure, including malformed JSON, yields no items and no further pages.
        Log.e("ViewellaApi", "fetchSubGenreSeriesTitles failed", e)
        return@withContext Pair(emptyList(), false)
    }
}
