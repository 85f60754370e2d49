package com.brivetor.xtreamplayer.api

import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Call /enrich.php?action=stream_enrichment and process SSE events as they arrive.
 *
 * @param items list of items to enrich
 * @param providerId provider ID
 * @param countryCode country code
 * @param jobId unique job ID for tracking
 * @param deviceToken device token
 * @param fcmToken FCM token
 * @param onResult suspending callback, called for each resolved result
 * @return StreamEnrichmentSummary with counts
 */
suspend fun ViewellaApi.streamEnrichment(
        items: List<ViewellaApi.EnrichmentContentItem>,
        providerId: String,
        countryCode: String?,
        jobId: String,
        deviceToken: String?,
        fcmToken: String?,
        onResult: suspend (ViewellaApi.TitleEnrichmentResult) -> Unit
): ViewellaApi.StreamEnrichmentSummary? {
        // Stays 0 until the request is sent. Every path that reaches the elapsed calculation has
        // set it, so elapsed covers only the network exchange, not payload building.
        var startTime = 0L
        var totalStreamed = 0
        var totalQueued = 0
        var totalAccepted = 0

        try {
                val payload =
                        JSONObject().apply {
                                put("provider_id", providerId)
                                // A null country code removes the key, so the server sees it as
                                // absent rather than as JSON null.
                                put("country_code", countryCode ?: null)
                                put("job_id", jobId)
                                // Missing tokens are sent as empty strings, so these two keys are
                                // always present.
                                put("device_token", deviceToken ?: "")
                                put("fcm_token", fcmToken ?: "")
                        }

                val itemsArray = JSONArray()
                items.forEach { item ->
                        itemsArray.put(
                                JSONObject().apply {
                                        put("stream_id", item.streamId)
                                        put("title", item.title)
                                        put("type", item.type)
                                // Only send tmdb_id if it has a valid value — omit otherwise
                                if (item.tmdbId != null && item.tmdbId > 0) {
                                        put("tmdb_id", item.tmdbId)
                                }
                                // icon_url is left out when it is null, empty or whitespace-only.
                                if (!item.iconUrl.isNullOrBlank()) {
                                        put("icon_url", item.iconUrl)
                                }
                        }
                )
            }
            payload.put("items", itemsArray)

            val payloadJson = payload.toString()
            // This counts UTF-8 bytes, not characters. For example, a title containing "é" adds
            // two bytes for that one character.
            val payloadBytes = payloadJson.toByteArray(Charsets.UTF_8).size
            Log.e("ViewellaApi", "streamEnrichment payload: ${payloadBytes}B items=${items.size}")

            val requestBody = payloadJson.toRequestBody("application/json".toMediaType())
            val request =
                    Request.Builder()
                            .url("$baseUrl/enrich.php?action=stream_enrichment")
                            .post(requestBody)
                            .addHeader("Accept", "text/event-stream")
                            .build()

            startTime = System.currentTimeMillis()
            // execute() blocks the calling thread, and the loop then blocks on each read. use
            // closes the response on every exit, including the breaks and early returns below.
            enrichmentClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                            Log.e("ViewellaApi", "streamEnrichment failed: ${response.code}")
                            return null
                    }

                    // A missing body returns null, and the surrounding use still closes the
                    // response.
                    val reader =
                            BufferedReader(InputStreamReader(response.body?.source()?.inputStream()
                                            ?: return null, Charsets.UTF_8))

                    // The event name and data build up across lines until a blank line ends the
                    // event. Each data line replaces the previous one, so a payload must fit on a
                    // single line. Both prefixes must include the space after the colon.
                    var currentEvent = ""
                    var currentData = ""

                    while (true) {
                            // A null line means the server closed the stream. Leaving here without
                            // a done event still returns a summary with the counts gathered so
                            // far.
                            val line = reader.readLine() ?: break

                            when {
                                    line.startsWith("event: ") -> {
                                            currentEvent = line.substringAfter("event: ").trim()
                                    }
                                    line.startsWith("data: ") -> {
                                            currentData = line.substringAfter("data: ")
                                    }
                                    // A blank line dispatches only when an event name is pending,
                                    // so other blank lines are ignored. Unknown event names are
                                    // dropped and the state is reset.
                                    line.isEmpty() && currentEvent.isNotEmpty() -> {
                                            // End of event — process it
                                            when (currentEvent) {
                                                    "queued" -> {
                                                            try {
                                                                    val json =
                                                                            JSONObject(currentData)
                                                                    // The queued count is replaced, not added to. A
                                                                    // malformed payload is ignored and leaves the
                                                                    // previous value.
                                                                    totalQueued =
                                                                            json.optInt("queued", 0)
                                                                    Log.e(
                                                                            "ViewellaApi",
                                                                            "streamEnrichment: $totalQueued titles queued for TMDB lookup"
                                                                    )
                                                            } catch (_: Exception) {}
                                                    }
                                                    "result" -> {
                                                            try {
                                                                    val result =
                                                                            gson.fromJson(
                                                                                    currentData,
                                                                                    ViewellaApi
                                                                                            .TitleEnrichmentResult::class
                                                                                            .java
                                                                            )
                                                                    // Only results with status E and a TMDB id reach
                                                                    // onResult and the count. All other results are
                                                                    // dropped without a log.
                                                                    if (result.status ==
                                                                                    "E" &&
                                                                                    result.tmdbId !=
                                                                                            null
                                                                    ) {
                                                                            // An exception from onResult lands in the catch
                                                                            // below and is logged as a parse failure, and that
                                                                            // result is not counted.
                                                                            onResult(result)
                                                                            totalStreamed++
                                                                            if (totalStreamed %
                                                                                    500 == 0
                                                                            ) {
                                                                                    // Logs progress every 500 forwarded results, at 500,
                                                                                    // 1000, 1500 and so on.
                                                                                    Log.e(
                                                                                            "ViewellaApi",
                                                                                            "streamEnrichment: $totalStreamed results streamed so far"
                                                                                    )
                                                                            }
                                                                    }
                                                            } catch (e: Exception) {
                                                                    Log.e(
                                                                            "ViewellaApi",
                                                                            "streamEnrichment: failed to parse result: ${e.message}"
                                                                    )
                                                            }
                                                    }
                                                    "done" -> {
                                                            try {
                                                                    val json =
                                                                            JSONObject(currentData)
                                                                    // Totals from done override the local tallies. Keys
                                                                    // missing from the payload keep the local values,
                                                                    // except accepted, which falls back to 0.
                                                                    totalAccepted =
                                                                            json.optInt("accepted", 0)
                                                                    totalStreamed =
                                                                            json.optInt(
                                                                                    "streamed",
                                                                                    totalStreamed
                                                                            )
                                                                    totalQueued =
                                                                            json.optInt(
                                                                                    "queued",
                                                                                    totalQueued
                                                                            )
                                                            } catch (_: Exception) {}
                                                            // Ends the read loop even when the done payload
                                                            // fails to parse.
                                                            break
                                                    }
                                                    "error" -> {
                                                            Log.e(
                                                                    "ViewellaApi",
                                                                    "streamEnrichment server error: $currentData"
                                                            )
                                                            // A server error still ends with a summary, not
                                                            // null, carrying whatever counts were reached.
                                                            break
                                                    }
                                            }
                                            // Reset for next event
                                            currentEvent = ""
                                            currentData = ""
                                    }
                            }
                    }
            }
    } catch (e: Exception) {
            // Any exception, including a connection drop mid-stream, returns null and discards the
            // counts, even though onResult may already have received results.
            CommonUtils.logErrorWithThrowable("streamEnrichment error: ", e.message, "ViewellaApi", e)
            return null
    }

    val elapsed = System.currentTimeMillis() - startTime
    Log.e(
            "ViewellaApi",
            "streamEnrichment complete: streamed=$totalStreamed queued=$totalQueued accepted=$totalAccepted elapsed=${elapsed}ms"
    )
    // A summary is returned whether the stream ended with done, with error or by closing.
    return ViewellaApi.StreamEnrichmentSummary(
            streamed = totalStreamed,
            queued = totalQueued,
            accepted = totalAccepted,
            elapsedMs = elapsed
    )
}
