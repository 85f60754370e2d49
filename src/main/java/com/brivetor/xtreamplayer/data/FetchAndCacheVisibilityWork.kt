/*
 * Downloads the user's sync data with the stored token and caches it in the playlist_sync
 * preferences as four JSON strings: category maps per provider, provider visibility flags, server
 * row ids and the custom playlist array. The synced array is flattened into objects keyed by
 * server id and written in one edit. The new category map is compared with its previously cached
 * string to decide whether CategoryPreferenceRepository.bumpVisibilityVersion is called. Failures
 * are logged or return early, leaving the old cache in place.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.security.SecurePrefs
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Fetches the full playlist + category visibility/sort-order config from the
 * server and caches it in SharedPreferences.
 *
 * Visibility changes are signalled by bumping CategoryPreferenceRepository.visibilityVersion
 * only when the raw JSON actually differs from what was cached previously.
 */
internal suspend fun ChannelRepository.fetchAndCacheVisibilityWork(context: Context) {
        val token = SecurePrefs.getAnyDeviceOrAuthToken(context) ?: return
        try {
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
            val response = client.newCall(
                Request.Builder()
                    .url("https://playlist-sync.example/api/playlist_sync.php?action=user_get_data")
                    .addHeader("Authorization", "Bearer $token")
                    .get()
                    .build()
            ).execute()
            // A missing body or non-2xx status returns before any preference is written.
            val body = response.body?.string() ?: return
            response.body?.close()
            if (!response.isSuccessful) return

            val json = JSONObject(body)
            // Without a synced array the cache keeps its previous contents.
            val syncedArr = json.optJSONArray("synced") ?: return

            val allCatVis = JSONObject()
            val plVis = JSONObject()
            val plDbId = JSONObject()

            for (i in 0 until syncedArr.length()) {
                val item = syncedArr.getJSONObject(i)
                // A missing or non-numeric server_id throws, so the whole fetch ends in the catch
                // with nothing cached.
                val serverIdStr = item.getInt("server_id").toString()
                // An absent is_visible counts as visible; any nonzero value is true.
                plVis.put(serverIdStr, item.optInt("is_visible", 1) != 0)
                plDbId.put(serverIdStr, item.optInt("id", 0))

                // A provider without categories still gets visibility and row-id entries but no
                // category map.
                val catsArr = item.optJSONArray("categories") ?: continue
                val catMap = JSONObject()
                for (j in 0 until catsArr.length()) {
                    val cat = catsArr.getJSONObject(j)
                    val catId = cat.getString("category_id")
                    // Each category becomes an object such as {"v":1,"s":2,"id":55}; a missing
                    // sort_order falls back to the index j, so the third entry gets s=2.
                    catMap.put(catId, JSONObject().apply {
                        put("v", cat.optInt("is_visible", 1))          // 1=visible 0=hidden
                        put("s", cat.optInt("sort_order", j))           // server sort order
                        put("id", cat.optInt("id", 0))                  // server row id
                    })
                }
                allCatVis.put(serverIdStr, catMap)
            }

            val prefs = context.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
            // The old string is read before the overwrite so the comparison below can see it.
            val oldCatVis = prefs.getString("cat_vis_v1", null)
            val newCatVis = allCatVis.toString()
            // Custom playlists are cached as-is.
            val customArr = json.optJSONArray("custom") ?: JSONArray()
            prefs.edit()
                .putString("cat_vis_v1", newCatVis)
                .putString("pl_vis_v1", plVis.toString())
                .putString("pl_dbid_v1", plDbId.toString())
                .putString("custom_playlists_v1", customArr.toString())
                .apply()
            lastVisFetchMs = System.currentTimeMillis()

            // Only the category map is compared; changes to provider visibility or custom
            // playlists alone do not bump the version.
            if (oldCatVis != newCatVis) {
                // Category visibility data changed — bump the version.
                CategoryPreferenceRepository.bumpVisibilityVersion()
                Log.d("ChannelRepository", "Cached visibility changed — bumped visibilityVersion")
            } else {
                Log.d("ChannelRepository", "Cached visibility unchanged for ${syncedArr.length()} playlists")
            }
        } catch (e: Exception) {
            Log.w("ChannelRepository", "fetchAndCacheVisibility failed (non-fatal): " + e.message)
        }
    }
