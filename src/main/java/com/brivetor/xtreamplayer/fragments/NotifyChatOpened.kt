/*
 * When a device token is stored, asks the API to send the chat-open push for this channel; with no
 * token it returns quietly, and any exception is logged instead of thrown.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.security.SecurePrefs

// ── Fire chat-open FCM ────────────────────────────────────────
internal suspend fun notifyChatOpened(ctx: Context, channelKey: String) {
    try {
        val token = SecurePrefs.getDeviceToken(ctx) ?: return
        ViewellaApi.getInstance().sendChatOpenFcm(token, channelKey)
    } catch (e: Exception) {
        Log.e("LiveTvFragment_EPG", "sendChatOpenFcm failed: " + e.message)
    }
}
