/*
 * Reconciles locally stored providers with the sync server at most once per five-minute window. It
 * collects positive serverIds from the Room category rows and asks the server which ids it already
 * holds. For each missing id, it builds a JSON payload of categories and channels from the
 * database and ProviderCredentialCache, then posts it. The last_check_ms stamp in the
 * playlist_sync preferences gates repeat runs, and a successful run ends by calling
 * fetchAndCacheVisibility.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Checks local Room data against the server's synced_server_ids.
 * For any provider that exists locally but is not on the server, re-uploads it,
 * then refreshes the cached visibility data. Runs at most once every 5 minutes.
 */
internal suspend fun ChannelRepository.checkAndUploadMissingWork(context: Context) {
        val prefs = context.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
        val lastCheckMs = prefs.getLong("last_check_ms", 0L)
        // 300_000 ms is five minutes: a stamp at 1,000,000 and a current time of 1,200,000 differ
        // by 200,000, so the function returns.
        if (System.currentTimeMillis() - lastCheckMs < 300_000L) return

        // Without any stored token the check is skipped and no stamp is written.
        val token = com.brivetor.xtreamplayer.security.SecurePrefs.getAnyDeviceOrAuthToken(context) ?: return

        val db = AppDatabase.getInstance(context)
        val channelDao = db.channelDao()
        // Ids of zero or less are dropped, and distinct collapses the one-row-per-category list to
        // one entry per provider.
        val localServerIds = channelDao.getAllDistinctCategories()
            .mapTo(mutableListOf()) { it.serverId }
            .filter { it > 0 }
            .distinct()
        // Nothing imported yet: no stamp is written, so the first import is not taken for an older
        // install's completed sync (processChannels' upload-marker migration reads last_check_ms).
        if (localServerIds.isEmpty()) return
        // Stamp before the network call.
        prefs.edit().putLong("last_check_ms", System.currentTimeMillis()).apply()

        // Ask server which ones it already has.
        val syncedServerIds: Set<Int> = try {
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
            val response = client.newCall(
                Request.Builder()
                    .url("https://playlist-sync.example/api/playlist_sync.php?action=check")
                    .addHeader("Authorization", "Bearer $token")
                    .get()
                    .build()
            ).execute()
            // The body is read before the status check; a missing body becomes an empty string,
            // which JSONObject rejects and the catch below handles.
            val body = response.body?.string().orEmpty()
            response.body?.close()
            // This return leaves the whole function, so a non-2xx reply skips both the uploads and
            // the visibility refresh.
            if (!response.isSuccessful) return
            val json = JSONObject(body)
            // A reply without the array yields an empty set, so every local id is then treated as
            // missing.
            val arr = json.optJSONArray("synced_server_ids") ?: JSONArray()
            buildSet { for (i in 0 until arr.length()) add(arr.getInt(i)) }
        } catch (e: Exception) {
            Log.w("ChannelRepository", "Playlist check failed (non-fatal): " + e.message); return
        }

        // Find local providers the server doesn't have.
        val missing = localServerIds.filter { it !in syncedServerIds }
        // Example: local ids [3, 7] and server ids {7} give missing [3].
        if (missing.isEmpty()) {
            Log.i("ChannelRepository", "checkAndUploadMissing: server has all " + localServerIds.size + " local provider(s) — nothing to upload")
        } else {
            Log.i("ChannelRepository", "checkAndUploadMissing: local=${localServerIds.size} server=${syncedServerIds.size} missing=$missing — uploading")
        }

        for (serverId in missing) {
            val dbCats = channelDao.getDistinctCategoriesByServerIds(listOf(serverId))
            // An id with no category rows is skipped without setting its uploaded flag, so a later
            // run tries it again.
            if (dbCats.isEmpty()) {
                Log.w("ChannelRepository", "  serverId=$serverId has no channels — skipping upload (provider not yet loaded?)")
                continue
            }
            // Channels are loaded once per provider and grouped by category; a category with no
            // matching channels gets an empty array below.
            val channelsByCat = channelDao.getAllByServerId(serverId).groupBy { it.categoryId ?: "" }
            val entry = ProviderCredentialCache.getByServerId(serverId)
            // Without a cached entry the payload falls back to a name such as "Playlist 3" and
            // provider type xtream.
            val name = entry?.name ?: "Playlist $serverId"
            val providerType = entry?.providerType ?: "xtream"

            val catsArray = JSONArray()
            for (cat in dbCats) {
                val catArr = JSONArray()
                for (ch in channelsByCat[cat.categoryId].orEmpty()) {
                    catArr.put(JSONObject().apply {
                        put("stream_id", ch.streamId)
                        put("name", ch.name.trim())
                    })
                }
                catsArray.put(JSONObject().apply {
                    put("category_id", cat.categoryId)
                    put("name", (cat.categoryName ?: cat.categoryId).trim())
                    put("channels", catArr)
                })
            }

            val uploadBody = JSONObject().apply {
                put("server_id", serverId)
                put("name", name)
                put("provider_type", providerType)
                put("categories", catsArray)
            }.toString()

            // A failed upload is only logged, and the loop continues with the next missing id.
            try {
                val client = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
                val res = client.newCall(
                    Request.Builder()
                        .url("https://playlist-sync.example/api/playlist_sync.php?action=sync")
                        .addHeader("Authorization", "Bearer $token")
                        .post(uploadBody.toRequestBody("application/json".toMediaType()))
                        .build()
                ).execute()
                Log.i("ChannelRepository", "  Uploaded missing playlist '$name' (serverId=$serverId, ${dbCats.size} cats, ${channelsByCat.values.sumOf { it.size }} channels): HTTP ${res.code}")
                if (res.isSuccessful) {
                    // The per-id flag is written only for a 2xx reply; other codes are just logged
                    // above.
                    prefs.edit().putBoolean("uploaded_serverId_$serverId", true).apply()
                }
                res.body?.close()
            } catch (e: Exception) {
                Log.w("ChannelRepository", "  Playlist re-upload serverId=$serverId failed: ${e.message}")
            }
        }
        // Reached whenever the check request succeeded, including when nothing was missing.
        fetchAndCacheVisibility(context)
    }
