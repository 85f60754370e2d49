/*
 * Turns the reply to a request for every live stream into a list of LiveStream and hands it to
 * callback as either a list with a null error or a null list with a message. Replies flagged by
 * api.isNonDataPayload, or not starting with an array once trimmed, give an empty list with no
 * error, while transport, read and Gson failures give null.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class AllLiveStreamsCallback(
    private val callback: (List<LiveStream>?, String?) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.invoke(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        // The elvis fallback runs only when there is no body or no string; the returns inside let
        // leave onResponse itself, because let is inline.
        response.body?.string()?.let { json ->
            try {
                // Handle non-data payloads defensively.
                if (api.isNonDataPayload(json)) {
                    Log.w("XtreamAPI", "getAllLiveStreams: non-data payload, returning empty list")
                    callback.invoke(emptyList(), null)
                    return
                }
                val trimmed = json.trim()
                if (!trimmed.startsWith("[")) {
                    Log.w("XtreamAPI", "getAllLiveStreams: unexpected payload shape, returning empty list")
                    callback.invoke(emptyList(), null)
                    return
                }
                val listType = AllLiveStreamsTypeToken().type
                val streams = api.gson.fromJson<List<LiveStream>>(json, listType)
                callback.invoke(streams, null)
            } catch (e: Exception) {
                callback.invoke(null, e.message)
            }
        } ?: callback.invoke(null, "Empty response")
    }
}
