package com.brivetor.xtreamplayer.api

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves a playback URL by calling create_link with the stream's cmd.
 * Strips "ffrt " / "ffmpeg " from the returned cmd.
 * Returns null if no cmd comes back or the request fails.
 */
internal suspend fun StalkerApi.resolveStreamUrl(cmd: String, type: String): String? = withContext(Dispatchers.IO) {
    try {
        val params = mapOf(
            "type" to type,
            "action" to "create_link",
            "cmd" to cmd.trim(),
            "forced_storage" to "undefined",
            "disable_ad" to "0",
            "JsHttpRequest" to "1-xml",
        )
        // Every parameter, including type and action, is passed explicitly to buildRawUrl.
        val url = buildRawUrl(params)
        val raw = httpGet(url)
        val json = parseJsResponse(raw)
        val resolved = json?.getAsJsonObject("js")?.get("cmd")?.asString

        if (resolved.isNullOrEmpty()) {
            Log.w("StalkerApi", "create_link returned no cmd")
            return@withContext null
        }

        // Strip ffrt / ffmpeg prefix
        val clean = resolved
            .replace("ffrt ", "")
            .replace("ffmpeg ", "")
            .trim()

        // Only the first 80 characters are logged.
        Log.d("StalkerApi", "Resolved stream URL: ${clean.take(80)}...")
        clean
    } catch (e: Exception) {
        Log.e("StalkerApi", "resolveStreamUrl failed: " + e.message)
        null
    }
}
