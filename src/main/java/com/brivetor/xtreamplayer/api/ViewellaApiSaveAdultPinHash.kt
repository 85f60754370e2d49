package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun ViewellaApi.saveAdultPinHash(pinHash: String, token: String): Boolean {
    // Any failure, including a body that is not a JSON object, returns false.
    return try {
        val bodyJson = JSONObject().put("pin_hash", pinHash).toString()
        val body = bodyJson.toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("$baseUrl/adult_pin.php?action=set")
            .addHeader("Authorization", "Bearer $token")
            .post(body).build()
        val response = client.newCall(request).execute()
        val responseBody = response.body?.string() ?: return false
        val json = gson.fromJson(responseBody, JsonObject::class.java)
        // True only when a success value is present and reads as true; a missing key gives false.
        json.get("success")?.asBoolean == true
    } catch (e: Exception) {
        Log.e("ViewellaApi", "saveAdultPinHash failed", e)
        false
    }
}
