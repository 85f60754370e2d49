package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun ViewellaApi.fetchSubGenreCarouselRows(
    contentType: String,
    offset: Int,
    limit: Int
): List<ViewellaApi.ServerCarouselRow> {
    return try {
        // Aliases collapse to "movie" or "series", so "Shows" becomes "series". Other types pass
        // through lowercased.
        val normalizedType = when (contentType.lowercase()) {
            "movie", "movies" -> "movie"
            "series", "show", "shows" -> "series"
            else -> contentType.lowercase()
        }
        // A negative offset is clamped to zero, so -5 is sent as 0.
        val safeOffset = offset.coerceAtLeast(0)
        val url = "$baseUrl/vod_carousels.php" +
            "?action=subgenre_top" +
            "&type=$normalizedType" +
            "&limit=$limit" +
            "&offset=$safeOffset"

        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        // use closes the response on every exit, including the early returns.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w("ViewellaApi", "getSubGenreCarouselRows failed: ${response.code}")
                return emptyList()
            }

            val body = response.body?.string() ?: return emptyList()
            val root = JSONObject(body)
            // A missing success field counts as failure.
            if (!root.optBoolean("success", false)) {
                return emptyList()
            }

            // The rows may come under "rows", "carousels" or "data". If none is present, the
            // result is empty.
            val rowsArray = root.optJSONArray("rows")
                ?: root.optJSONArray("carousels")
                ?: root.optJSONArray("data")
                ?: JSONArray()

            val rows = mutableListOf<ViewellaApi.ServerCarouselRow>()
            for (index in 0 until rowsArray.length()) {
                val rowObj = rowsArray.optJSONObject(index) ?: continue
                // optString returns "" for a missing key, so ifBlank falls through to the next
                // name.
                val title = rowObj.optString("sub_genre")
                    .ifBlank { rowObj.optString("subGenre") }
                    .ifBlank { rowObj.optString("genre") }
                    .trim()
                if (title.isEmpty()) continue

                // IDs from the plain list come first, followed by IDs from the item objects.
                val tmdbIds = mutableListOf<Int>()

                val idsArray = rowObj.optJSONArray("tmdb_ids") ?: rowObj.optJSONArray("tmdbIds")
                if (idsArray != null) {
                    for (i in 0 until idsArray.length()) {
                        // Non-numeric and non-positive IDs are skipped.
                        val id = idsArray.optInt(i, 0)
                        if (id > 0) tmdbIds += id
                    }
                }

                val itemsArray = rowObj.optJSONArray("items") ?: rowObj.optJSONArray("titles")
                if (itemsArray != null) {
                    for (i in 0 until itemsArray.length()) {
                        val item = itemsArray.optJSONObject(i) ?: continue
                        val id = item.optInt("tmdb_id", 0).takeIf { it > 0 }
                            ?: item.optInt("tmdbId", 0).takeIf { it > 0 }
                            ?: continue
                        tmdbIds += id
                    }
                }

                // distinct keeps the first occurrence. For example, [5, 3, 5, 7] with limit 2
                // gives [5, 3]. A negative limit makes take throw, which ends in an empty list.
                val safeIds = tmdbIds.distinct().take(limit)
                // Rows with no valid IDs are dropped.
                if (safeIds.isNotEmpty()) {
                    rows += ViewellaApi.ServerCarouselRow(title = title, tmdbIds = safeIds)
                }
            }

            Log.d(
                "ViewellaApi",
                "getSubGenreCarouselRows type=$normalizedType offset=$safeOffset rows=${rows.size}"
            )
            rows
        }
    } catch (e: Exception) {
        // Any parse error discards all rows, not just the faulty one.
        Log.e("ViewellaApi", "getSubGenreCarouselRows failed", e)
        emptyList()
    }
}
