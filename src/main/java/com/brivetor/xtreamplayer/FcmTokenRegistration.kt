package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.services.ViewellaFcmService

/**
 * Register our own Firebase FCM token with the server so we can
 * receive push notifications.
 */
internal suspend fun SplashActivity.registerFcmToken(fcmToken: String) {
    // Send token to the server so the backend can push to this device
    ViewellaFcmService.sendTokenToServer(this@registerFcmToken, fcmToken)
}
