/*
 * Acts as a callback that takes a messaging token and sends it to the server from a new IO
 * coroutine scope tied to no lifecycle.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.services.ViewellaFcmService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmTokenHandler(private val activity: LoginActivity) : (String) -> Unit {
    override fun invoke(token: String) {
        Log.d("LoginActivity", "FCM token obtained, registering with server")
        CoroutineScope(Dispatchers.IO).launch {
            ViewellaFcmService.sendTokenToServer(activity, token)
        }
    }
}
