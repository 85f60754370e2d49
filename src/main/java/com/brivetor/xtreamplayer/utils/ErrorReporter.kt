/*
 * Sends playback, audio, buffering, EPG and fetch error reports to the backend. report looks up a
 * token, builds the payload with buildPayload and submits it on an IO coroutine. buildPayload can
 * also be called on its own to inspect a payload. playbackErrorDetail turns a PlaybackException
 * into the one-line detail string that report accepts.
 */
package com.brivetor.xtreamplayer.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.media3.common.PlaybackException
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Reports playback / fetch errors to the backend.
 *
 * Reports are fire-and-forget; failures are only logged.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    /**
     * Each category is sent as its constant name, so renaming a constant changes the value the
     * backend receives.
     */
    enum class Category {
        PLAYBACK_FAILED,
        AUDIO_FAILED,
        FRAME_DROP,
        BUFFERING,
        EPG_FAILED,
        FETCH_FAILED
    }

    /**
     * Build the JSON error-report payload without network access.
     */
    fun buildPayload(
        context: Context,
        category: Category,
        message: String,
        detail: String,
        channelName: String
    ): JSONObject {
        return JSONObject().apply {
            put("category", category.name)
            // Caps message and detail at 500 characters and the channel name at 200. Shorter
            // strings pass through unchanged.
            put("message", message.take(500))
            put("detail", detail.take(500))
            put("channel_name", channelName.take(200))
            put("app_version", getAppVersion(context))
            put("android_version", android.os.Build.VERSION.RELEASE ?: "")
            put("sdk_int", android.os.Build.VERSION.SDK_INT)
            put("device_model", android.os.Build.MODEL ?: "")
            put("device_manufacturer", android.os.Build.MANUFACTURER ?: "")
            put("error_timestamp_iso", isoUtcNow())
        }
    }

    /**
     * Report an error to the backend.
     * Safe to call from any thread. Does nothing if no token is stored.
     */
    fun report(
        context: Context,
        category: Category,
        message: String,
        detail: String = "",
        channelName: String = ""
    ) {
        val appContext = context.applicationContext
        // Each call starts its own coroutine in a fresh scope that is not tied to any lifecycle,
        // so report returns at once and the caller never learns the outcome.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val accessToken = SecurePrefs.getAnyDeviceOrAuthToken(appContext) ?: return@launch
                val payload = buildPayload(
                    appContext,
                    category,
                    message,
                    detail,
                    channelName
                )
                // The result of the submit is ignored. Only thrown exceptions are logged, by the
                // catch below.
                ViewellaApi.getInstance().submitErrorReport(accessToken, payload)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to submit error report", e)
            }
        }
    }

    /**
     * Build an error detail string from a PlaybackException: the error code name,
     * up to four cause messages and the extra key-values when present.
     */
    fun playbackErrorDetail(error: PlaybackException, extraKv: String = ""): String {
        // For a cause "timeout" whose own cause has no message, plus extraKv "url=x", the result
        // is the code name followed by " | timeout | url=x".
        val chain = mutableListOf<String>()
        chain.add(error.errorCodeName)
        var cause: Throwable? = error.cause
        var hops = 0
        // hops counts every cause visited, including ones skipped for blank or null messages. A
        // skipped cause still uses up one of the four.
        while (cause != null && hops < 4) {
            cause.message?.takeIf { it.isNotBlank() }?.let { chain.add(it.take(200)) }
            cause = cause.cause
            hops++
        }
        if (extraKv.isNotBlank()) {
            chain.add(extraKv)
        }
        return chain.joinToString(" | ")
    }

    /**
     * Uses the same "versionName (versionCode)" format as the crash payload, with "unknown" when
     * the package lookup fails.
     */
    private fun getAppVersion(context: Context): String {
        return try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = pi.versionName ?: "unknown"
            val code = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pi.versionCode.toLong()
            }
            "$version ($code)"
        } catch (_: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    /**
     * A new formatter is created per call, because report builds payloads on IO threads.
     */
    private fun isoUtcNow(): String {
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US)
        format.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return format.format(java.util.Date())
    }
}
