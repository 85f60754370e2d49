package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts the payload as JSON with a bearer token. Returns true only for a 2xx response. HTTP
 * failures and exceptions are logged and become false.
 */
suspend fun ViewellaApi.submitCrashReport(payload: JSONObject, token: String): Boolean {
        return try {
                val requestBody =
                        payload.toString().toRequestBody("application/json".toMediaType())
                val request =
                        Request.Builder()
                                .url("$baseUrl/crash_reports.php?action=submit")
                                .post(requestBody)
                                .addHeader("Authorization", "Bearer $token")
                                .build()

                // This blocks the calling thread. The body is read only to log a failure.
                client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) return true
                        val body = response.body?.string()
                        Log.e("ViewellaApi", "submitCrashReport failed: ${response.code} $body")
                        false
                }
        } catch (e: Exception) {
                Log.e("ViewellaApi", "submitCrashReport failed", e)
                false
        }
}
