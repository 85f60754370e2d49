/*
 * Turns a provider login callback of success flag, message and account info into a
 * ProviderPreflightResult and resumes the suspended caller with it. A failure counts as expired
 * when the status, the message text or a past expiry timestamp points to it.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.UserInfo
import kotlinx.coroutines.CancellableContinuation

class PreflightResultHandler(
    private val continuation: CancellableContinuation<SettingsActivity.ProviderPreflightResult>
) : Function3<Boolean, String?, UserInfo?, Unit> {

    override fun invoke(success: Boolean, message: String?, userInfo: UserInfo?) {
        // Trimming and lowercasing make the checks ignore case and surrounding spaces; null
        // becomes an empty string.
        val normalizedMessage = message?.trim().orEmpty().lowercase()
        val normalizedStatus = userInfo?.status?.trim().orEmpty().lowercase()
        val expSeconds = userInfo?.expDate?.toLongOrNull()
        val nowSeconds = System.currentTimeMillis() / 1000L
        // Expiry is judged only on failure. expDate is read as Unix seconds, and non-numeric, zero
        // or negative values are ignored, so "1000" counts as expired but "0" does not.
        val isExpired = (!success && (
            normalizedStatus == "expired" ||
                normalizedStatus == "disabled" ||
                normalizedMessage.contains("expired") ||
                normalizedMessage.contains("disabled") ||
                normalizedMessage.contains("banned") ||
                (expSeconds != null && expSeconds > 0L && expSeconds <= nowSeconds)
            ))
        val resolvedMessage = when {
            isExpired -> "Playlist expired"
            !success -> message ?: "Playlist authentication failed"
            else -> null
        }
        val value = SettingsActivity.ProviderPreflightResult(
            success,
            isExpired,
            resolvedMessage
        )
        // Resuming only while active drops a callback that arrives after cancellation, and a
        // second call after the first has resumed.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(value))
        }
    }
}
