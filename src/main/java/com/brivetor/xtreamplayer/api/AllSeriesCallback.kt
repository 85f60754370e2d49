/*
 * Reads a provider's series array straight from the response stream, so the raw JSON is never held
 * as one string. Gson's JsonReader parses it one SeriesInfo at a time. Items collect in one list,
 * and when onBatch is set, a copy of each new slice of at least batchSize items is handed out
 * during the parse. onComplete then gets the whole list, or a null list with a message after an
 * HTTP error, a top-level object, a transport failure or a parse error.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

internal class AllSeriesCallback(
    private val onComplete: (List<SeriesInfo>?, String?) -> Unit,
    private val api: XtreamAPI,
    private val onBatch: ((List<SeriesInfo>, Int) -> Unit)?,
    private val batchSize: Int
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("XtreamAPI", "getAllSeries: Request failed: ${e.message}")
        onComplete.invoke(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        Log.d("XtreamAPI", "getAllSeries: Response code: ${response.code}")

        if (!response.isSuccessful) {
            Log.e("XtreamAPI", "getAllSeries: HTTP error ${response.code}")
            // The body is never read on this path, so the response is closed here; on the success
            // path, use closes the stream.
            response.close()
            onComplete.invoke(null, "Provider error: HTTP ${response.code}")
            return
        }

        response.body?.let { body ->
            try {
                body.byteStream().use { stream ->
                    val reader = JsonReader(BufferedReader(InputStreamReader(stream, "UTF-8"), 65536))
                    val allSeries = mutableListOf<SeriesInfo>()
                    val startTime = System.currentTimeMillis()
                    var lastLogTime = startTime
                    var lastBatchSize = 0

                    // A top-level object is treated as an auth or provider error. Any other
                    // non-array first token makes beginArray throw, which the catch reports. The
                    // return leaves onResponse, and use still closes the stream.
                    val peekToken = reader.peek()
                    if (peekToken == JsonToken.BEGIN_OBJECT) {
                        Log.e("XtreamAPI", "getAllSeries: Provider returned error object instead of array")
                        onComplete.invoke(null, "Authentication failed or provider error")
                        return
                    }

                    reader.beginArray()

                    while (reader.hasNext()) {
                        val seriesInfo = api.gson.fromJson<SeriesInfo>(reader, SeriesInfo::class.java)
                        allSeries.add(seriesInfo)

                        // With batchSize 500 and 1200 items, items 0–499 go out at total 500 and
                        // items 500–999 at total 1000, and the final block sends the last 200 with
                        // total 1200. toList copies the subList view, which would break once more
                        // items are added. A batchSize of zero or less makes each item its own
                        // batch.
                        if (onBatch != null && allSeries.size >= lastBatchSize + batchSize) {
                            val batch = allSeries.subList(lastBatchSize, allSeries.size).toList()
                            Log.d("XtreamAPI", "getAllSeries: Batch callback with ${batch.size} items (total: ${allSeries.size})")
                            onBatch.invoke(batch, allSeries.size)
                            lastBatchSize = allSeries.size
                        }

                        val currentTime = System.currentTimeMillis()
                        // Checked only after an item is parsed, so nothing is logged while waiting
                        // on a slow item.
                        if (currentTime - lastLogTime > 5000) {
                            Log.d("XtreamAPI", "getAllSeries: Parsed ${allSeries.size} series so far...")
                            lastLogTime = currentTime
                        }
                    }

                    reader.endArray()

                    if (onBatch != null && allSeries.size > lastBatchSize) {
                        val finalBatch = allSeries.subList(lastBatchSize, allSeries.size).toList()
                        Log.d("XtreamAPI", "getAllSeries: Final batch callback with ${finalBatch.size} items (total: ${allSeries.size})")
                        onBatch.invoke(finalBatch, allSeries.size)
                    }

                    Log.d("XtreamAPI", "getAllSeries: Finished parsing ${allSeries.size} series")
                    onComplete.invoke(allSeries, null)
                }
            } catch (e: Exception) {
                Log.e("XtreamAPI", "getAllSeries: Parse error: ${e.message}", e)
                // Exceptions thrown by onBatch land here too and end the parse with a null list.
                onComplete.invoke(null, e.message)
            }
        } ?: onComplete.invoke(null, "Empty response")
    }
}
