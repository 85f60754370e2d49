/*
 * Parses the OkHttp reply to a series list request by streaming a JSON array of series objects
 * into MinimalSeriesInfo records with a Gson JsonReader. Three private helpers turn JSON null,
 * number or string values into nullable Kotlin values. All records go to onBatch in one call, and
 * then onComplete gets the count. Each failure path instead calls onComplete with a null count and
 * an error text.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.api.XtreamAPI.MinimalSeriesInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * sync series fast callback handler.
 */
class SyncSeriesFastCallback(
    private val onComplete: (Int?, String?) -> Unit,
    private val startTime: Long,
    private val onBatch: (List<MinimalSeriesInfo>, Int) -> Unit
) : Callback {

    /**
     * A network failure gives no body, so the count is null and the exception message, which may
     * itself be null, is the error text.
     */
    override fun onFailure(call: Call, e: IOException) {
        CommonUtils.logError("syncSeriesFast: Request failed: ", e.message, "XtreamAPI")
        onComplete(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        val downloadTime = System.currentTimeMillis() - startTime
        android.util.Log.d("XtreamAPI", "syncSeriesFast: Download complete in ${downloadTime}ms, code=${response.code}")
        // Non-2xx replies are closed unread and reported as, for example, "HTTP 401"; the status
        // code is still readable after close.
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
            val results = mutableListOf<MinimalSeriesInfo>()
            val parseStart = System.currentTimeMillis()

            body.byteStream().use { stream ->
                val reader = JsonReader(BufferedReader(InputStreamReader(stream, "UTF-8"), 65536))

                // A top-level object instead of an array is treated as an authentication error.
                // Because use is inline, this return leaves onResponse itself and closes the
                // stream.
                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    android.util.Log.e("XtreamAPI", "syncSeriesFast: Auth error - got object instead of array")
                    onComplete(null, "Auth error")
                    return
                }

                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    var seriesId: Int? = null
                    var name: String? = null
                    var cover: String? = null
                    var categoryId: String? = null
                    var rating: String? = null
                    var tmdbId: Int? = null
                    var lastModified: Long? = null

                    // Unknown keys are skipped whole, so nested values under them do not upset the
                    // key loop.
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "series_id" -> {
                                seriesId = readIntOrNull(reader)
                            }
                            "name" -> name = readStringOrNull(reader)
                            "cover" -> cover = readStringOrNull(reader)
                            "category_id" -> categoryId = readStringOrNull(reader)
                            "rating" -> rating = readStringOrNull(reader)
                            "tmdb_id", "tmdb" -> {
                                // Both tmdb_id and tmdb fill the same slot, and the first non-null
                                // value in key order wins; a later key cannot overwrite it.
                                val tmdbValue = readIntOrNull(reader)
                                if (tmdbId == null && tmdbValue != null) tmdbId = tmdbValue
                            }
                            "last_modified" -> lastModified = readLongOrNull(reader)
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // Zero or negative ids become null; for example, tmdb 0 gives null while 1399
                    // stays 1399.
                    val tmdbOut = tmdbId?.takeIf { it > 0 }

                    // Entries without a usable series_id, such as a missing key or the string
                    // "abc", are dropped and not counted.
                    seriesId?.let {
                        results.add(MinimalSeriesInfo(it, name, cover, categoryId, rating, tmdbOut, lastModified))
                    }
                }
                reader.endArray()
            }

            val parseTime = System.currentTimeMillis() - parseStart
            val totalTime = System.currentTimeMillis() - startTime
            android.util.Log.d("XtreamAPI", "syncSeriesFast: Parsed ${results.size} series in ${parseTime}ms (total: ${totalTime}ms)")

            // An empty array skips onBatch but still reports a count of 0 through onComplete.
            if (results.isNotEmpty()) {
                onBatch(results, results.size)
            }

            onComplete(results.size, null)
        } catch (e: Exception) {
            // This also catches JSON syntax errors and exceptions thrown from onBatch; each ends
            // with a null count and the exception message.
            android.util.Log.e("XtreamAPI", "syncSeriesFast: Parse error: ${e.message}")
            onComplete(null, e.message)
        }
    }

    /**
     * Gson's nextString returns a number's text, so 4.5 becomes "4.5", but a boolean, array or
     * object throws and fails the whole parse.
     */
    private fun readStringOrNull(reader: JsonReader): String? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.skipValue()
            null
        } else {
            reader.nextString()
        }
    }

    private fun readIntOrNull(reader: JsonReader): Int? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.skipValue()
                null
            }
            JsonToken.STRING -> reader.nextString().toIntOrNull()
            // An unquoted number that is not an exact Int, such as 12.5, makes nextInt throw and
            // fails the whole response.
            JsonToken.NUMBER -> reader.nextInt()
            else -> {
                reader.skipValue()
                null
            }
        }
    }

    private fun readLongOrNull(reader: JsonReader): Long? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.skipValue()
                null
            }
            JsonToken.STRING -> reader.nextString().toLongOrNull()
            JsonToken.NUMBER -> reader.nextLong()
            else -> {
                reader.skipValue()
                null
            }
        }
    }
}
