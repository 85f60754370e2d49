package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.delay

private suspend fun LoginActivity.pollForLinkStatus() {
        repeat(120) { // Poll for up to 10 minutes
            // The wait comes first, so the first check runs five seconds in.
            delay(5000)
            try {
                val result = viewellaApi.checkDeviceLinkStatus(deviceId, currentCode)
                // A linked result without a device token keeps polling.
                if (result?.linked == true && result.deviceToken != null) {
                    // Store the device token received for this device
                    SecurePrefs.setDeviceToken(this, result.deviceToken)
                    markAuthenticatedSession()
                    
                    // Fetch the FCM token for this device
                    com.google.firebase.messaging.FirebaseMessaging.getInstance().token
                        .addOnSuccessListener { token -> 
                            FcmTokenHandler(this@pollForLinkStatus).invoke(token) 
                        }
                    
                    android.util.Log.d("LoginActivity", "Device linked successfully!")
                    // The FCM token request is asynchronous, so this continues without waiting for
                    // it.
                    loadProvidersAndContinue(result.deviceToken)
                    return
                } else if (result?.expired == true) {
                    android.util.Log.d("LoginActivity", "Code expired, generating new one")
                    generateDeviceCodeFromServer()
                    return
                }
            } catch (e: Exception) {
                // Failures are only logged, and the attempt still counts toward the 120.
                android.util.Log.e("LoginActivity", "Error polling link status", e)
            }
        }
        // Timeout - generate new code
        generateDeviceCodeFromServer()
    }
