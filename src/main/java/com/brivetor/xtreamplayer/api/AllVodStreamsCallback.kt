/*
 * Reads a provider's VOD array straight from the response stream and parses one VodStream at a
 * time. Parsed items build up in a list, and when onBatch is set, copies of each new slice of at
 * least batchSize items are delivered during the parse. onComplete gets the full list at the end.
 * An HTTP error, a top-level JSON object, a transport failure or any exception during the parse
 * gives onComplete a null list and a message instead.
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

internal class AllVodStreamsCallback(
    private val onComplete: (List<VodStream>?, String?) -> Unit,
    private val api: XtreamAPI,
    private val onBatch: ((List<VodStream>, Int) -> Unit)?,
    private val batchSize: Int
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("XtreamAPI", "getAllVodStreams: Request failed: ${e.message}")
        onComplete.invoke(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        Log.d("XtreamAPI", "getAllVodStreams: Response code: ${response.code}")

        // Check if response is successful
        if (!response.isSuccessful) {
            Log.e("XtreamAPI", "getAllVodStreams: HTTP error ${response.code}")
            // This path never reads the body, so the response is closed explicitly; the success
            // path closes it through use.
            response.close()
            onComplete.invoke(null, "Provider error: HTTP ${response.code}")
            return
        }

        response.body?.let { body ->
            try {
                // Use streaming JSON parsing to avoid loading the entire response into memory
                body.byteStream().use { stream ->
                    val reader = JsonReader(BufferedReader(InputStreamReader(stream, "UTF-8"), 65536))
                    val allStreams = mutableListOf<VodStream>()
                    val startTime = System.currentTimeMillis()
                    var lastLogTime = startTime
                    var lastBatchSize = 0

                    // Check if the first token is an object (error response) vs array
                    val peekToken = reader.peek()
                    // Any non-array first token other than an object makes beginArray throw, which
                    // the catch reports. The return exits onResponse while use still closes the
                    // stream.
                    if (peekToken == JsonToken.BEGIN_OBJECT) {
                        Log.e("XtreamAPI", "getAllVodStreams: Provider returned error object instead of array")
                        onComplete.invoke(null, "Authentication failed or provider error")
                        return
                    }

                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each call consumes one array element from the shared reader. A malformed
                        // element throws and onComplete gets null, though batches already
                        // delivered stay delivered.
                        val stream: VodStream = api.gson.fromJson(reader, VodStream::class.java)
                        allStreams.add(stream)

                        // Call batch callback if we have enough items
                        if (onBatch != null && allStreams.size >= lastBatchSize + batchSize) {
                            val batch = allStreams.subList(lastBatchSize, allStreams.size).toList()
                            Log.d("XtreamAPI", "getAllVodStreams: Batch callback with ${batch.size} items (total: ${allStreams.size})")
                            onBatch.invoke(batch, allStreams.size)
                            lastBatchSize = allStreams.size
                        }

                        // Log progress every 5 seconds
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastLogTime > 5000) {
                            Log.d("XtreamAPI", "getAllVodStreams: Parsed ${allStreams.size} streams so far...")
                            lastLogTime = currentTime
                        }
                    }
                    reader.endArray()

                    // Send final batch if there are remaining items
                    if (onBatch != null && allStreams.size > lastBatchSize) {
                        val finalBatch = allStreams.subList(lastBatchSize, allStreams.size).toList()
                        Log.d("XtreamAPI", "getAllVodStreams: Final batch callback with ${finalBatch.size} items (total: ${allStreams.size})")
                        onBatch.invoke(finalBatch, allStreams.size)
                    }

                    Log.d("XtreamAPI", "getAllVodStreams: Finished parsing ${allStreams.size} streams")
                    // This is the same list the batches were copied from, so it holds every item,
                    // including those already batched.
                    onComplete.invoke(allStreams, null)
                }
            } catch (e: Exception) {
                Log.e("XtreamAPI", "getAllVodStreams: Parse error: ${e.message}", e)
                onComplete.invoke(null, e.message)
            }
        } ?: onComplete.invoke(null, "Empty response")
    }
}
