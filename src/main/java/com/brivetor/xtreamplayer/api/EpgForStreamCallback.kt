/*
 * Parses a stream's EPG reply and reports a missing listings field as an empty list. A null list
 * therefore comes only from a request, read or parse failure.
 */
package com.brivetor.xtreamplayer.api

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class EpgForStreamCallback(
    private val callback: (List<EpgListing>?, String?) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.invoke(null, e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        response.body?.string()?.let { json ->
            try {
                val epg = api.gson.fromJson(json, EpgListings::class.java)
                callback.invoke(epg.epgListings ?: emptyList(), null)
            } catch (e: Exception) {
                callback.invoke(null, e.message)
            }
        } ?: callback.invoke(null, "Empty response")
    }
}
