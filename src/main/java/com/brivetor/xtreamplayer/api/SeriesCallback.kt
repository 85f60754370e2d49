/*
 * Turns one category's series response into a List<SeriesInfo> for the lambda. Transport failures
 * and parse exceptions report null with the message, while non-data payloads and bodies that are
 * not JSON arrays report an empty list with no error.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import com.google.gson.reflect.TypeToken

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SeriesCallback(
    private val callback: (List<SeriesInfo>?, String?) -> Unit,
    private val api: XtreamAPI,
    private val categoryId: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) { callback.invoke(null, e.message) }
    override fun onResponse(call: Call, response: Response) {
        // A null body returns here, before the try, so the lambda gets null and "Empty response".
        val bodyString = response.body?.string() ?: return callback.invoke(null, "Empty response")
        try {
            if (api.isNonDataPayload(bodyString)) {
                Log.w("XtreamAPI", "getSeries($categoryId): non-data payload, returning empty list")
                callback.invoke(emptyList(), null)
                return
            }
            // Trimming lets leading whitespace pass; a JSON object such as {...} becomes an empty
            // list, not an error.
            if (!bodyString.trim().startsWith("[")) {
                Log.w("XtreamAPI", "getSeries($categoryId): unexpected payload shape, returning empty list")
                callback.invoke(emptyList(), null)
                return
            }
            // The anonymous TypeToken keeps the element type so Gson builds SeriesInfo objects.
            val type = object : TypeToken<List<SeriesInfo>>() {}.type
            val list: List<SeriesInfo> = api.gson.fromJson(bodyString, type)
            callback.invoke(list, null)
        } catch (e: Exception) { callback.invoke(null, e.message) }
    }
}
