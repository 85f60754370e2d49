/*
 * Posts a JSON summary of the current provider's library to a remote endpoint, at most once per 24
 * hours per server host. The host comes from the cached server URL, and the throttle timestamp is
 * kept in shared preferences. The request goes through the repository's shared HTTP client as a
 * blocking call, and any Exception is caught and logged.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Report unknown provider to canonical API (throttled to 1 per day per server_host).
 * Sends the live channel count, the VOD and series counts, a sample of live category
 * names and a sample of provider stream IDs.
 */
suspend fun reportUnknownProviderOnIo(context: Context, db: AppDatabase, providerStreamIds: Set<Int>) {
    try {
        var serverUrl = ProviderCredentialCache.serverUrl
        // With no cached server URL there is no host to key on, so nothing is sent and no
        // timestamp is written.
        if (serverUrl.isEmpty()) return

        // Extract server host
        var serverHost = try {
            java.net.URL(serverUrl).host
        } catch (e: Exception) {
            // An unparseable URL falls back to the raw string as both the throttle key and the
            // reported host.
            serverUrl
        }

        // Throttle: 1 per day
        var prefs = context.getSharedPreferences("canonical_channels_prefs", Context.MODE_PRIVATE)
        var key = "unknown_reported_" + serverHost
        val lastReported = prefs.getLong(key, 0L)
        val now = System.currentTimeMillis()
        // 86,400,000 ms is 24 hours: a report at 10:00 blocks calls until 10:00 the next day. A
        // missing key reads as 0, so the first call proceeds.
        if (now - lastReported < 86400000L) return

        val channels = db.channelDao().getAll()
        // Collects up to 30 distinct non-null category names, in the order the channels come back.
        val sampleCategories = channels.mapNotNull { it.categoryName }.distinct().take(30)
        // Takes the first 100 ids in the set's iteration order.
        val sampleStreamIds = providerStreamIds.take(100).toList()

        // Counts fall back to 0 when the query fails
        val vodCount = try {
            db.filteredMovieDao().getCount()
        } catch (e: Exception) {
            0
        }
        val seriesCount = try {
            db.filteredSeriesDao().getCount()
        } catch (e: Exception) {
            0
        }

        val body = JSONObject().apply {
            put("server_host", serverHost)
            put("live_count", channels.size)
            put("vod_count", vodCount)
            put("series_count", seriesCount)
            put("sample_categories", JSONArray(sampleCategories))
            put("sample_stream_ids", JSONArray(sampleStreamIds))
        }

        val request = Request.Builder()
            .url("https://provider-map.example/api/provider_map.php?action=report_unknown")
            .post(RequestBody.create("application/json".toMediaTypeOrNull(), body.toString()))
            .build()

        val response = CanonicalChannelRepository.client.newCall(request).execute()
        if (response.isSuccessful) {
            Log.d("CanonicalChannelRepo", "Reported unknown provider: $serverHost")
            // The timestamp is saved only on success, so a rejected post is retried on the next
            // call.
            prefs.edit().putLong(key, System.currentTimeMillis()).apply()
        } else {
            Log.w("CanonicalChannelRepo", "Failed to report unknown provider: ${response.code}")
        }
        response.close()
    } catch (e: Exception) {
        // Network, database and JSON errors all end here, so callers get no exception from these
        // paths.
        Log.w("CanonicalChannelRepo", "Error reporting unknown provider", e)
    }
}
