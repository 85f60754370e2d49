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

/**
 * What a finished link poll hands back: the device token the server issued and what validating
 * that token said about the account. valid is true only when the server accepted the token.
 */
class LinkAccess(
    val valid: Boolean,
    val deviceToken: String?,
    val subscriptionRequired: Boolean?,
    val subscriptionStatus: String?,
    val planType: String?,
    val error: String?
)

/**
 * Polls until this device's code is linked, then validates the issued device token so the caller
 * can apply the subscription check before anything else. An expired code or the timeout starts a
 * new code (which starts a new poll) and returns null.
 */
suspend fun pollForLink(activity: LoginActivity): LinkAccess? {
    repeat(120) { // Poll for up to 10 minutes
        delay(5000)
        try {
            val result = activity.viewellaApi.checkDeviceLinkStatus(activity.deviceId, activity.currentCode)
            if (result?.linked == true) {
                val token = result.deviceToken
                // Approved without a token: the caller treats the link as invalid.
                if (token.isNullOrEmpty()) return LinkAccess(true, null, null, null, null, null)
                // No answer from the server: ask again on the next round.
                val validation = activity.viewellaApi.validateDeviceToken(token) ?: return@repeat
                if (validation.valid == true) {
                    com.google.firebase.messaging.FirebaseMessaging.getInstance().token
                        .addOnSuccessListener { fcmToken -> FcmTokenHandler(activity).invoke(fcmToken) }
                }
                android.util.Log.d("LoginActivity", "Device linked, subscriptionRequired=${validation.subscriptionRequired}")
                return LinkAccess(validation.valid == true, token, validation.subscriptionRequired,
                    validation.subscriptionStatus, validation.planType, validation.error)
            } else if (result?.expired == true) {
                android.util.Log.d("LoginActivity", "Code expired, generating new one")
                activity.generateDeviceCodeFromServer()
                return null
            }
        } catch (e: Exception) {
            android.util.Log.e("LoginActivity", "Error polling link status", e)
        }
    }
    // Timeout - generate new code
    activity.generateDeviceCodeFromServer()
    return null
}
