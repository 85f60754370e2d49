/*
 * Parses the provider's live category list into Category objects. Replies flagged by
 * api.isNonDataPayload, or not shaped as a JSON array, give an empty list and no error. Transport
 * failures, a missing body and Gson errors give a null list with a message.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class LiveCategoriesCallback(
    private val callback: (List<Category>?, String?) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.invoke(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        response.body?.string()?.let { json ->
            try {
                // Handle non-data payloads defensively; for category queries we return an empty list.
                if (api.isNonDataPayload(json)) {
                    Log.w("XtreamAPI", "getLiveCategories: non-data payload, returning empty list")
                    callback.invoke(emptyList(), null)
                    return
                }
                // Leading whitespace is tolerated, and Gson parses the untrimmed json. A bare JSON
                // string or number that gets past the check above fails this test and becomes an
                // empty list.
                val trimmed = json.trim()
                if (!trimmed.startsWith("[")) {
                    Log.w("XtreamAPI", "getLiveCategories: unexpected payload shape, returning empty list")
                    callback.invoke(emptyList(), null)
                    return
                }
                val listType = LiveCategoriesTypeToken().type
                val categories = api.gson.fromJson<List<Category>>(json, listType)
                callback.invoke(categories, null)
            } catch (e: Exception) {
                callback.invoke(null, e.message)
            }
        } ?: callback.invoke(null, "Empty response")
    }
}
