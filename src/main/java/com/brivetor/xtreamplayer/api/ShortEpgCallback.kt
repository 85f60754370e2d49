/*
 * Reads the short EPG response for one stream and passes its listings to the lambda, logging each
 * stage with the stream id. Transport, empty-body and parse failures report null with a message; a
 * parsed response without listings reports an empty list.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ShortEpgCallback(
    private val streamId: Int,
    private val callback: (List<EpgListing>?, String?) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("XtreamAPI", "EPG API failure for stream $streamId: ${e.message}")
        callback.invoke(null, e.message)
    }
    override fun onResponse(call: Call, response: Response) {
        // The status code is only logged; a non-2xx body is still parsed as EPG data.
        Log.d("XtreamAPI", "EPG API response for stream " + streamId + ": code=" + response.code)
        val bodyString = response.body?.string() ?: run { Log.w("XtreamAPI", "EPG empty response for stream $streamId"); return callback.invoke(null, "Empty response") }
        try {
            val result = api.gson.fromJson(bodyString, EpgListings::class.java)
            // A missing epgListings field becomes an empty list, so success always delivers a
            // non-null list.
            val listings = result.epgListings ?: emptyList()
            Log.d("XtreamAPI", "EPG parsed for stream $streamId: ${listings.size} listings")
            callback.invoke(listings, null)
        } catch (e: Exception) { Log.e("XtreamAPI", "EPG parse error for stream $streamId: ${e.message}"); callback.invoke(null, e.message) }
    }
}
