/*
 * Turns the OkHttp reply to a VOD stream list request into MinimalVodStream records by reading a
 * JSON array token by token. onResponse checks the HTTP status and rejects a top-level object,
 * then builds one record per object that has a stream_id. The records are passed to onBatch in one
 * call before onComplete receives their count. Any request, status or parse failure reports a null
 * count with a message.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.api.XtreamAPI.MinimalVodStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * onBatch runs at most once and always before onComplete; its Int argument equals the list size.
 */
class SyncVodStreamsFastCallback(
    private val onComplete: (Int?, String?) -> Unit,
    private val startTime: Long,
    private val onBatch: (List<MinimalVodStream>, Int) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        CommonUtils.logError("syncVodStreamsFast: Request failed: ", e.message, "XtreamAPI")
        onComplete(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        val downloadTime = System.currentTimeMillis() - startTime
        android.util.Log.d("XtreamAPI", "syncVodStreamsFast: Download complete in ${downloadTime}ms, code=${response.code}")

        // Failed statuses are closed without reading the body and surface as text such as "HTTP
        // 404".
        if (!response.isSuccessful) {
            response.close()
            onComplete(null, "HTTP ${response.code}")
            return
        }

        val body = response.body ?: run {
            onComplete(null, "Empty response")
            return
        }

        try {
            val results = mutableListOf<MinimalVodStream>()
            val parseStart = System.currentTimeMillis()

            body.byteStream().use { stream ->
                val reader = JsonReader(BufferedReader(InputStreamReader(stream, "UTF-8"), 65536))

                // A JSON object where the array should start counts as an auth error. The
                // non-local return skips onComplete(count) and the stream is still closed by use.
                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    android.util.Log.e("XtreamAPI", "syncVodStreamsFast: Auth error - got object instead of array")
                    onComplete(null, "Auth error")
                    return
                }

                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    var streamId: Int? = null
                    var name: String? = null
                    var streamIcon: String? = null
                    var containerExtension: String? = null
                    var categoryId: String? = null
                    var rating: String? = null
                    var added: String? = null
                    var tmdbId: Int? = null

                    // Only the listed keys are read, and all other values, nested ones included,
                    // are skipped.
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "stream_id" -> streamId = readIntOrNull(reader)
                            "name" -> name = readStringOrNull(reader)
                            "stream_icon" -> streamIcon = readStringOrNull(reader)
                            "container_extension" -> containerExtension = readStringOrNull(reader)
                            "category_id" -> categoryId = readStringOrNull(reader)
                            "rating" -> rating = readStringOrNull(reader)
                            "added" -> added = readStringOrNull(reader)
                            "tmdb_id", "tmdb" -> {
                                // Whichever of tmdb_id or tmdb yields a non-null value first is
                                // kept; later ones are ignored.
                                val tmdbValue = readIntOrNull(reader)
                                if (tmdbId == null && tmdbValue != null) tmdbId = tmdbValue
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // A tmdb id of 0 or below is stored as null.
                    val tmdbOut = tmdbId?.takeIf { it > 0 }

                    // A stream whose stream_id is missing, null or non-numeric text is left out of
                    // both the list and the count.
                    streamId?.let {
                        results.add(
                            MinimalVodStream(
                                it, name, streamIcon, containerExtension,
                                categoryId, rating, added, tmdbOut
                            )
                        )
                    }
                }
                reader.endArray()
            }

            val parseTime = System.currentTimeMillis() - parseStart
            val totalTime = System.currentTimeMillis() - startTime
            android.util.Log.d("XtreamAPI", "syncVodStreamsFast: Parsed ${results.size} streams in ${parseTime}ms (total: ${totalTime}ms)")

            // If the array has no usable entries, onBatch is not called, yet onComplete still gets
            // 0.
            if (results.isNotEmpty()) {
                onBatch(results, results.size)
            }

            onComplete(results.size, null)
        } catch (e: Exception) {
            // Malformed JSON, a type the readers reject, or an exception from onBatch all end
            // here.
            android.util.Log.e("XtreamAPI", "syncVodStreamsFast: Parse error: ${e.message}")
            onComplete(null, e.message)
        }
    }

    /**
     * Numbers come back as their text, so 7 gives "7"; booleans, arrays and objects make
     * nextString throw.
     */
    private fun readStringOrNull(reader: JsonReader): String? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.skipValue()
            null
        } else {
            reader.nextString()
        }
    }

    /**
     * For example, the string "42" and the number 42 both give 42, "x1" gives null, and a boolean
     * is skipped as null.
     */
    private fun readIntOrNull(reader: JsonReader): Int? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.skipValue()
                null
            }
            JsonToken.STRING -> reader.nextString().toIntOrNull()
            // nextInt throws for fractions or values beyond Int range, which aborts the whole list
            // rather than a single entry.
            JsonToken.NUMBER -> reader.nextInt()
            else -> {
                reader.skipValue()
                null
            }
        }
    }
}
