/*
 * Sends a playlist's category visibility changes and category order to a remote sync service, then
 * refreshes the local visibility cache. Each of the two POST requests goes out only when it has
 * input. A non-2xx reply or any exception makes the method return false. The cache refresh runs
 * only when the result is still true.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.security.SecurePrefs
import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

suspend fun ChannelRepository.saveVisibilityAndOrder(
    context: Context,
    serverId: Int,
    visUpdates: List<Pair<Int, Boolean>>,
    orderedDbIds: List<Int>
): Boolean = withContext(Dispatchers.IO) {
    // Without a device or auth token, no request is made and the method returns false.
    val token = SecurePrefs.getAnyDeviceOrAuthToken(context) ?: return@withContext false
    val playlistDbId = getPlaylistDbId(context, serverId)
    var ok = true
    try {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // Batch send all visibility updates in one call
        if (visUpdates.isNotEmpty()) {
            val updatesArr = JSONArray()
            visUpdates.forEach { (catId, visible) ->
                updatesArr.put(JSONObject().apply {
                    put("type", "category")
                    put("id", catId)
                    // Visibility is sent as a number, so the pair (12, false) becomes {type:
                    // category, id: 12, is_visible: 0}.
                    put("is_visible", if (visible) 1 else 0)
                })
            }
            val body = JSONObject().apply { put("updates", updatesArr) }.toString()
                .toRequestBody("application/json".toMediaType())
            val req = Request.Builder()
                .url("https://playlist-sync.example/api/playlist_sync.php?action=user_set_visibility_batch")
                .addHeader("Authorization", "Bearer $token")
                .post(body).build()
            val resp = client.newCall(req).execute()
            // A failed reply only clears the flag, so the order request below is still attempted.
            if (!resp.isSuccessful) ok = false
            resp.body?.close()
        }

        // Save category order to server
        if (playlistDbId != 0 && orderedDbIds.isNotEmpty()) {
            // Order is skipped when the playlist id is 0 or the list is empty; ids keep their list
            // order.
            val orderArr = JSONArray().also { arr -> orderedDbIds.forEach { arr.put(it) } }
            val body = JSONObject().apply {
                put("playlist_id", playlistDbId)
                put("order", orderArr)
            }.toString().toRequestBody("application/json".toMediaType())
            val req = Request.Builder()
                .url("https://playlist-sync.example/api/playlist_sync.php?action=user_reorder_categories")
                .addHeader("Authorization", "Bearer $token")
                .post(body).build()
            val resp = client.newCall(req).execute()
            if (!resp.isSuccessful) ok = false
            resp.body?.close()
        }
    } catch (e: Exception) {
        Log.e("ChannelRepository", "saveVisibilityAndOrder failed: ${e.message}")
        // An exception ends both requests and reports false, but a request that already succeeded
        // is not undone.
        ok = false
    }
    // When both lists are empty, nothing is sent and the result stays true, so the cache is still
    // refreshed.
    if (ok) fetchAndCacheVisibility(context)
    ok
}
