package com.brivetor.xtreamplayer

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Blocking downloads of whole files (the update APK) into memory. Call it off the main thread.
 */
object DownloadHttpClient {

    private const val TAG = "DownloadHttpClient"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()
    }

    /**
     * Returns the body of [url], or null on a network error, a non-2xx answer or an empty body.
     * [authorizationFor] gives the Authorization header for the URL, or null to send none.
     */
    fun downloadBinary(url: String, authorizationFor: (String) -> String?): ByteArray? {
        val builder = Request.Builder().url(url)
        authorizationFor(url)?.let { builder.header("Authorization", it) }
        return try {
            client.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "Download failed: HTTP ${response.code}")
                    null
                } else {
                    response.body?.bytes()?.takeIf { it.isNotEmpty() }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Download failed", e)
            null
        }
    }
}
