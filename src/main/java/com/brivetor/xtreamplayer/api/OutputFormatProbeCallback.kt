/*
 * Reports "ts" or "m3u8" to the lambda from the allowed output formats in an authentication
 * response; a network failure, missing body or parse error each report "ts".
 */
package com.brivetor.xtreamplayer.api

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OutputFormatProbeCallback(
    private val callback: (String) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) { callback.invoke("ts") }
    override fun onResponse(call: Call, response: Response) {
        try {
            val bodyString = response.body?.string()
            if (bodyString != null) {
                val result = api.gson.fromJson(bodyString, XtreamAuthResponse::class.java)
                val formats = result.userInfo?.allowedOutputFormats
                // A missing list counts as allowing ts; for example ["m3u8"] gives "m3u8", while
                // ["ts","m3u8"] gives "ts".
                val tsOk = formats == null || formats.contains("ts")
                callback.invoke(if (tsOk) "ts" else "m3u8")
                return
            }
            callback.invoke("ts")
        } catch (e: Exception) { callback.invoke("ts") }
    }
}
