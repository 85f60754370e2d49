/*
 * Turns the provider's reply to a login request into a yes/no result, a message and the parsed
 * UserInfo. Transport failures, a missing body and parse errors report false with a message and no
 * UserInfo.
 */
package com.brivetor.xtreamplayer.api

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class AuthenticateCallback(
    private val callback: (Boolean, String?, UserInfo?) -> Unit,
    private val api: XtreamAPI
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.invoke(false, e.message, null)
    }

    override fun onResponse(call: Call, response: Response) {
        response.body?.string()?.let { json ->
            try {
                val authResponse = api.gson.fromJson(json, XtreamAuthResponse::class.java)
                // Only auth == 1 counts as a valid account; otherwise the provider's message is passed on
                val authValue = authResponse.userInfo?.auth
                val isAuthy = authValue == 1
                // When userInfo is missing, the message and the UserInfo passed on are both null,
                // so the caller gets false with no reason.
                val message = if (!isAuthy) authResponse.userInfo?.message else null
                callback.invoke(isAuthy, message, authResponse.userInfo)
            } catch (e: Exception) {
                callback.invoke(false, e.message, null)
            }
        } ?: callback.invoke(false, "Empty response", null)
    }
}
