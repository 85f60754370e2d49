/*
 * Posts a channel's offset, together with the provider URL, as JSON to a fixed endpoint, using the
 * client from TlsUtil.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.utils.TlsUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Saves the timing offset to the server. */
internal fun saveTimingOffsetToServer(channelId: String, offsetSeconds: Int, serverUrl: String) {
    try {
        val json = JSONObject().apply {
            put("epg_channel_id", channelId)
            put("offset_seconds", offsetSeconds)
            put("provider_url", serverUrl)
        }
        val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url("https://catchup.example/api/catchup_offsets.php?action=save")
            .post(requestBody)
            .build()
        val httpClient = TlsUtil.getClient()
        // execute() blocks the calling thread, so callers must run this off the main thread. Any
        // exception goes to the catch below and is only logged.
        val resp = httpClient.newCall(request).execute()
        // A non-success status code is not treated as an error here. It is logged like any other
        // code.
        Log.d("FullscreenPlayer", "Timing offset saved to server: ${resp.code}")
        // The response body is never read.
        resp.close()
    } catch (e: Exception) {
        Log.w("FullscreenPlayer", "Failed to save timing offset to server: ${e.message}")
    }
}
