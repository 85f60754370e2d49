package com.brivetor.xtreamplayer.api

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Callback handler for testing a catchup (timeshift) URL.
 *
 * @param callback Called with true if the URL is available (2xx, 301, or 302), false otherwise.
 */
class TestCatchupUrlCallback(private val callback: (Boolean) -> Unit) : okhttp3.Callback {
    override fun onFailure(call: Call, e: IOException) = callback(false)
    /**
     * Besides any 2xx, only 301 and 302 count as available. Other redirects, such as 307, count as
     * unavailable.
     */
    override fun onResponse(call: Call, response: Response) = response.use { callback(it.isSuccessful || it.code == 302 || it.code == 301) }
}
