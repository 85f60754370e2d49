package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sends the report as JSON with bearer auth. Returns true only on a 2xx status. Any other code or
 * thrown exception is logged and yields false.
 */
suspend fun ViewellaApi.submitErrorReport(payload: JSONObject, token: String): Boolean {
        return try {
                val requestBody =
                        payload.toString().toRequestBody("application/json".toMediaType())
                val request =
                        Request.Builder()
                                .url("$baseUrl/error_reports.php?action=submit")
                                .post(requestBody)
                                .addHeader("Authorization", "Bearer $token")
                                .build()

                // execute() blocks the calling thread, and use closes the response on both return
                // paths.
                client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) return true
                        val body = response.body?.string()
                        Log.e("ViewellaApi", "submitErrorReport failed: ${response.code} $body")
                        false
                }
        } catch (e: Exception) {
                Log.e("ViewellaApi", "submitErrorReport failed", e)
                false
        }
}
