package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi.CachedMovie
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Fetches the sorted title list for one movie sub-genre from the
 * backend's subgenre_titles endpoint.
 *
 * @param subGenre sub-genre to list
 * @param profileId profile sent along when greater than zero
 * @param sort sort key passed to the server
 * @param limit page size
 * @param offset pagination offset
 * @return the titles and whether more pages are available
 */
suspend fun ViewellaApi.fetchSubGenreMovieTitles(
    subGenre: String,
    profileId: Int,
    sort: String,
    limit: Int,
    offset: Int
): Pair<List<CachedMovie>, Boolean> = withContext(Dispatchers.IO) {
    try {
        val encoded = URLEncoder.encode(subGenre, "UTF-8")
        // Zero or negative ids send no profile_id.
        val profileParam = if (profileId > 0) "&profile_id=$profileId" else ""
        val request = Request.Builder()
            .url("$baseUrl/vod_carousels.php?action=subgenre_titles&type=movie&subgenre=$encoded&sort=$sort&limit=$limit&offset=$offset$profileParam")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w("ViewellaApi", "fetchSubGenreMovieTitles failed: ${response.code}")
                // Every failure path returns false for hasMore, so a failed page never signals
                // more to load.
                return@withContext Pair(emptyList(), false)
            }
            val body = response.body?.string() ?: return@withContext Pair(emptyList(), false)
            val json = JSONObject(body)
            // A missing success flag counts as failure.
            if (!json.optBoolean("success", false)) return@withContext Pair(emptyList(), false)
            val itemsArr = json.optJSONArray("items") ?: return@withContext Pair(emptyList(), false)
            // When the server omits has_more, a full page counts as a sign of more. With limit 20,
            // 20 items gives true and 19 gives false.
            val hasMore = json.optBoolean("has_more", itemsArr.length() >= limit)
            // The array is turned back into a string so Gson can map it to CachedMovie.
            val items = gson.fromJson(itemsArr.toString(), Array<CachedMovie>::class.java).toList()
            // Every successful page is cached before it is returned.
            ViewellaTitleCacheRepository.storeMovies(items)
            Log.d("ViewellaApi", "fetchSubGenreMovieTitles subGenre=$subGenre sort=$sort offset=$offset count=${items.size} hasMore=$hasMore")
            return@withContext Pair(items, hasMore)
        }
    } catch (e: Exception) {
        Log.e("ViewellaApi", "fetchSubGenreMovieTitles failed", e)
        return@withContext Pair(emptyList(), false)
    }
}
