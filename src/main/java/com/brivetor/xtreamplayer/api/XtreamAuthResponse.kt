/*
 * Gson fills these two nullable fields from the user_info and server_info JSON objects.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

data class XtreamAuthResponse(
    @SerializedName("user_info")
    val userInfo: UserInfo?,
    @SerializedName("server_info")
    val serverInfo: ServerInfo?
)
