/*
 * Turns one category's VOD stream response into a List<VodStream> for the lambda, with categoryId
 * used only in log lines. Failures and parse exceptions report null with the message; non-data
 * payloads and non-array bodies report an empty list with no error.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class VodStreamsCallback(
    private val callback: (List<VodStream>?, String?) -> Unit,
    private val api: XtreamAPI,
    private val categoryId: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) { callback.invoke(null, e.message) }
    override fun onResponse(call: Call, response: Response) {
        // A null body bypasses the try and reports "Empty response" with a null list.
        val bodyString = response.body?.string() ?: return callback.invoke(null, "Empty response")
        try {
            if (api.isNonDataPayload(bodyString)) {
                Log.w("XtreamAPI", "getVodStreams($categoryId): non-data payload, returning empty list")
                callback.invoke(emptyList(), null)
                return
            }
            // Bodies whose first non-blank character is not "[" are logged and yield an empty
            // list.
            if (!bodyString.trim().startsWith("[")) {
                Log.w("XtreamAPI", "getVodStreams($categoryId): unexpected payload shape, returning empty list")
                callback.invoke(emptyList(), null)
                return
            }
            val type = VodStreamListType().type
            val list: List<VodStream> = api.gson.fromJson(bodyString, type)
            callback.invoke(list, null)
        } catch (e: Exception) { callback.invoke(null, e.message) }
    }
}
