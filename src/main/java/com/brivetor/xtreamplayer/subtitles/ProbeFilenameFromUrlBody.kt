/*
 * Sends a HEAD request that follows redirects, with five-second connect and read timeouts, and
 * reads a filename from the Content-Disposition header. Any exception is logged and yields null,
 * as does a non-HTTP connection.
 */
package com.brivetor.xtreamplayer.subtitles

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

internal fun probeFilenameFromUrlBody(url: String): String? {
    return try {
        val conn = URL(url).openConnection() as? HttpURLConnection ?: return null
        conn.requestMethod = "HEAD"; conn.connectTimeout = 5000; conn.readTimeout = 5000
        conn.instanceFollowRedirects = true; conn.connect()
        val cd = conn.getHeaderField("Content-Disposition"); conn.disconnect()
        // A missing or blank header means no filename is known.
        if (cd.isNullOrBlank()) return null
        // Prefer the percent-encoded filename* form, then fall back to the plain filename
        Regex("filename\\*\\s*=\\s*UTF-8''(.+)", RegexOption.IGNORE_CASE).find(cd)
            ?.let { return URLDecoder.decode(it.groupValues[1].trim(), "UTF-8") }
        // In the plain form the quotes are optional and the name stops at a quote, semicolon or
        // newline, so filename="a.mkv"; size=1 gives a.mkv.
        Regex("filename\\s*=\\s*[\"']?([^\"';\\n]+)[\"']?", RegexOption.IGNORE_CASE).find(cd)
            ?.groupValues?.get(1)?.trim()
    } catch (e: Exception) { Log.d("SubtitleManager", "probeFilenameFromUrl failed: ${e.message}"); null }
}
