/*
 * Parses the VOD category list into List<Category> for the lambda. A null body or transport
 * failure or Gson exception reports null with a message, while a non-data payload or a body not
 * starting with "[" reports an empty list and no error.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class VodCategoriesCallback(
    private val callback: (List<Category>?, String?) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) { callback.invoke(null, e.message) }
    override fun onResponse(call: Call, response: Response) {
        val bodyString = response.body?.string() ?: return callback.invoke(null, "Empty response")
        try {
            if (api.isNonDataPayload(bodyString)) {
                Log.w("XtreamAPI", "getVodCategories: non-data payload, returning empty list")
                callback.invoke(emptyList(), null)
                return
            }
            // Leading whitespace is trimmed first; any non-array shape, such as an object, is
            // logged and treated as no categories.
            if (!bodyString.trim().startsWith("[")) {
                Log.w("XtreamAPI", "getVodCategories: unexpected payload shape, returning empty list")
                callback.invoke(emptyList(), null)
                return
            }
            // VodCategoryListType carries the List<Category> element type so Gson builds typed
            // objects.
            val type = VodCategoryListType().type
            val list: List<Category> = api.gson.fromJson(bodyString, type)
            callback.invoke(list, null)
        } catch (e: Exception) { callback.invoke(null, e.message) }
    }
}
