package com.brivetor.xtreamplayer.utils

import android.content.Context

/**
 * Picks the container extension ("m3u8" or "ts") for live stream URLs.
 *
 * The Live TV playback setting "preferred_live_ext" forces one of them; with "auto" (or no
 * setting) the extension that last played for the stream is used, and HLS is tried first for a
 * stream that has not played yet. Players record the extension that reached the ready state.
 */
object StreamFormatManager {

    private const val SETTINGS_PREFS = "xtream_prefs"
    private const val KEY_PREFERRED_EXT = "preferred_live_ext"
    private const val CACHE_PREFS = "stream_format_cache"
    private const val DEFAULT_EXT = "m3u8"

    fun getPreferredExt(context: Context, streamId: Int): String {
        val forced = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
            .getString(KEY_PREFERRED_EXT, "auto") ?: "auto"
        if (forced == "m3u8" || forced == "ts") return forced
        val cached = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
            .getString(streamId.toString(), null)
        return if (cached == "m3u8" || cached == "ts") cached else DEFAULT_EXT
    }

    /** Remembers the extension that played for [streamId]; anything but "m3u8" or "ts" is ignored. */
    fun recordSuccess(context: Context, streamId: Int, ext: String) {
        if (ext != "m3u8" && ext != "ts") return
        context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
            .edit().putString(streamId.toString(), ext).apply()
    }

    /** The other container: "ts" for "m3u8", "m3u8" for anything else. */
    fun getAlternateExt(ext: String): String = if (ext.equals("m3u8", ignoreCase = true)) "ts" else "m3u8"

    /** Forgets every recorded extension, e.g. when the setting goes back to auto. */
    fun clearCache(context: Context) {
        context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
