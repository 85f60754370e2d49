/*
 * Checks whether a saved provider can log in and yields a result made of a success flag, an
 * expired flag and a message. Non-Stalker providers use XtreamAPI's callback-style authenticate,
 * which suspendCancellableCoroutine bridges into this suspend function. Stalker providers call
 * StalkerApi.authenticate directly. A missing portal URL, a missing MAC or a thrown exception
 * becomes a failed result. Expiry is only reported on the non-Stalker path.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.api.UserInfo
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Preflight check for a provider (Xtream or Stalker) before it is enabled —
 * authenticates and, for Xtream, reads the account status and expiry date
 * to detect expired playlists.
 */
internal class ProviderPreflight(
    private val p: ProviderCredentialEntity
) {
    suspend fun preflight(): TouchSettingsActivity.ProviderPreflightResult {
        if (p.providerType != "stalker") {
            val api = XtreamAPI(p.serverUrl, p.username, p.password)
            // The callback resumes the continuation only while it is active. If the caller was
            // cancelled first, the result is dropped.
            return suspendCancellableCoroutine { cont ->
                api.authenticate { success, error, userInfo: UserInfo? ->
                    var isExpired = false
                    // A missing user info or status becomes an empty string, which matches neither
                    // "expired" nor "disabled".
                    val statusRaw = userInfo?.status ?: ""
                    val statusNorm = statusRaw.trim().lowercase()

                    // expDate is compared against Unix seconds. A missing or non-numeric value
                    // gives null and skips the date check.
                    val expDate = userInfo?.expDate?.toLongOrNull()

                    // IMPORTANT: Only flag expiry when authentication does NOT succeed.
                    if (!success) {
                        // Expiry is tested in order: status text first, then the error message,
                        // then the expiry date. Each later test runs only if the earlier ones did
                        // not flag expiry.
                        if (statusNorm == "expired" || statusNorm == "disabled") {
                            isExpired = true
                        } else if (error != null) {
                            val msg = error.lowercase()
                            if (msg.contains("expired") || msg.contains("disabled") || msg.contains("banned")) {
                                isExpired = true
                            }
                        }
                        if (!isExpired && expDate != null) {
                            val nowSec = System.currentTimeMillis() / 1000L
                            // Zero or negative dates are ignored. With nowSec = 2000, a date of
                            // 1000 is flagged as expired and 3000 is not.
                            if (expDate > 0 && expDate <= nowSec) {
                                isExpired = true
                            }
                        }
                    }

                    if (cont.isActive) {
                        cont.resume(
                            TouchSettingsActivity.ProviderPreflightResult(
                                success, isExpired,
                                if (isExpired) "Playlist expired"
                                else if (!success) (error ?: "Authentication failed")
                                else null
                            )
                        )
                    }
                }
            }
        }
        return try {
            // Stalker: treat handshake success as valid
            val portalUrl = p.portalUrl
                ?: return TouchSettingsActivity.ProviderPreflightResult(false, false, "Missing portal URL")
            val mac = p.macAddress
                ?: return TouchSettingsActivity.ProviderPreflightResult(false, false, "Missing MAC address")
            val api = StalkerApi(portalUrl, mac)
            val ok = api.authenticate()
            // A Stalker handshake is reported as success or failure only; its expired flag is
            // always false.
            val result = TouchSettingsActivity.ProviderPreflightResult(ok, false, null)
            result
        } catch (e: Exception) {
            // Any exception becomes a failure carrying the exception's message, which may be null.
            TouchSettingsActivity.ProviderPreflightResult(false, false, e.message)
        }
    }
}
