package com.brivetor.xtreamplayer

import kotlinx.coroutines.launch

/**
 * Callback run once the FCM token is obtained.
 * Registers the device's token with the server on a background coroutine.
 */
internal class FcmTokenCallback(private val activity: SplashActivity) : (String) -> Unit {
    override fun invoke(token: String) {
        android.util.Log.d(activity.TAG, "FCM token obtained, registering with server")
        // A standalone IO scope returns at once and is not cancelled when the activity finishes.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            activity.registerFcmToken(token)
        }
    }
}
