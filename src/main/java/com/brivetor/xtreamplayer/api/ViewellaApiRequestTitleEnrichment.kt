package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.LogHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Submit provider titles for enrichment.
 */
internal suspend fun ViewellaApi.requestTitleEnrichment(
    items: List<ViewellaApi.EnrichmentContentItem>,
    providerId: String,
    countryCode: String,
    jobId: String,
    deviceToken: String?,
    fcmToken: String?
): ViewellaApi.TitleEnrichmentResponse? {
    // Any failure returns null after logging.
    return try {
        val payload = JSONObject().apply {
            put("provider_id", providerId)
            put("country_code", countryCode)
            put("job_id", jobId)
            // Null tokens become empty strings, so both keys are always present.
            put("device_token", deviceToken.orEmpty())
            put("fcm_token", fcmToken.orEmpty())

            val itemArray = JSONArray()
            for (item in items) {
                val itemJson = JSONObject().apply {
                    put("stream_id", item.streamId)
                    put("title", item.title)
                    put("type", item.type)
                    // tmdb_id is left out for null, zero or negative ids.
                    if (item.tmdbId != null && item.tmdbId > 0) {
                        put("tmdb_id", item.tmdbId)
                    }
                    // Only send icon_url when the provider supplied one.
                    if (!item.iconUrl.isNullOrBlank()) {
                        put("icon_url", item.iconUrl)
                    }
                }
                itemArray.put(itemJson)
            }
            put("items", itemArray)
        }

        // Log payload size
        val payloadStr = payload.toString()
        // Measured in UTF-8 bytes, matching what is sent; 1,572,864 bytes logs as 1.50MB.
        val payloadSize = payloadStr.toByteArray(Charsets.UTF_8).size
        Log.e(
            "ViewellaApi",
            "requestTitleEnrichment payload: ${payloadSize}B (${"%.2f".format(payloadSize/1024.0/1024.0)}MB) items=${items.size}"
        )

        val requestBody = payloadStr.toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("$baseUrl/enrich.php?action=enrich_titles")
            .addHeader("Connection", "close")
            .post(requestBody)
            .build()

        // Sent on enrichmentSubmitClient rather than client.
        val response = enrichmentSubmitClient.newCall(request).execute()

        response.use { resp ->
            val body = resp.body?.string() ?: return null
            if (!resp.isSuccessful) {
                Log.e("ViewellaApi", "requestTitleEnrichment failed: ${resp.code} body=$body")
                return null
            }
            // A body that does not parse as TitleEnrichmentResponse throws and is caught below,
            // returning null.
            gson.fromJson(body, ViewellaApi.TitleEnrichmentResponse::class.java)
                .also {
                    Log.e(
                        "ViewellaApi",
                        "requestTitleEnrichment: accepted=${it.accepted} alreadyKnown=${it.alreadyKnown} queued=${it.queued}"
                    )
                }
        }
    } catch (e: Exception) {
        LogHelper.logErrorWithThrowable("requestTitleEnrichment error: ", e.message, "ViewellaApi", e)
        null
    }
}
