/*
 * Parses a series detail response into SeriesDetailResponse and hands it to the lambda, logging
 * the start of the body and the season layout found. Failures and parse errors are logged and
 * report null with the message; no payload-shape check runs before parsing here.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import com.brivetor.xtreamplayer.CommonUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SeriesInfoCallback(
    private val callback: (SeriesDetailResponse?, String?) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        CommonUtils.logError("getSeriesInfo failed: ", e.message, "XtreamAPI")
        callback.invoke(null, e.message)
    }
    override fun onResponse(call: Call, response: Response) {
        val bodyString = response.body?.string() ?: return callback.invoke(null, "Empty response")
        try {
            // Only the first 500 characters are logged, so large bodies stay short in the log.
            Log.d("XtreamAPI", "getSeriesInfo response (first 500 chars): ${bodyString.take(500)}")
            val info = api.gson.fromJson(bodyString, SeriesDetailResponse::class.java)
            // Episodes map season keys to episode lists; both counts fall back to 0 when the field
            // is absent.
            Log.d("XtreamAPI", "getSeriesInfo parsed: ${info.seasons?.size ?: 0} seasons, ${info.episodes?.size ?: 0} season groups, keys=${info.episodes?.keys}")
            info.episodes?.forEach { (key, eps) ->
                Log.d("XtreamAPI", "  Season key='$key': ${eps.size} episodes")
            }
            callback.invoke(info, null)
        } catch (e: Exception) {
            Log.e("XtreamAPI", "getSeriesInfo parse error: ${e.message}")
            callback.invoke(null, e.message)
        }
    }
}
