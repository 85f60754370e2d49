/*
 * Parses one category's live streams into LiveStream objects. categoryId only tags log lines and
 * does not filter the result. Non-data or non-array replies give an empty list with no error,
 * while transport, read and parse failures give a null list with a message.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class LiveStreamsCallback(
    private val callback: (List<LiveStream>?, String?) -> Unit,
    private val api: XtreamAPI,
    private val categoryId: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.invoke(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        response.body?.string()?.let { json ->
            try {
                // Non-data payloads (object/error) yield an empty list.
                if (api.isNonDataPayload(json)) {
                    Log.w("XtreamAPI", "getLiveStreams($categoryId): non-data payload, returning empty list")
                    callback.invoke(emptyList(), null)
                    return
                }
                val trimmed = json.trim()
                if (!trimmed.startsWith("[")) {
                    // Any other shape is unexpected; return an empty list.
                    Log.w("XtreamAPI", "getLiveStreams($categoryId): unexpected payload shape, returning empty list")
                    callback.invoke(emptyList(), null)
                    return
                }
                val listType = LiveStreamsTypeToken().type
                // Streams keep the order of the JSON array. One malformed element makes Gson
                // throw, and the whole call reports null with the exception message.
                val streams = api.gson.fromJson<List<LiveStream>>(json, listType)
                callback.invoke(streams, null)
            } catch (e: Exception) {
                callback.invoke(null, e.message)
            }
        } ?: callback.invoke(null, "Empty response")
    }
}
