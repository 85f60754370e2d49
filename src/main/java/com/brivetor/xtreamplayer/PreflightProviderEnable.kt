/*
 * Checks that a provider's credentials authenticate before it is enabled. Any provider type other
 * than "stalker" goes through XtreamAPI, whose callback resumes this coroutine through
 * PreflightResultHandler. Stalker providers need a portal URL and MAC address and authenticate
 * directly.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun preflightProviderEnable(
    provider: ProviderCredentialEntity,
): SettingsActivity.ProviderPreflightResult {
    if (provider.providerType != "stalker") {
        val api = XtreamAPI(provider.serverUrl, provider.username, provider.password)
        return suspendCancellableCoroutine { cont ->
            api.authenticate(PreflightResultHandler(cont))
        }
    }
    var ok: Boolean
    var err: String?
    try {
        // A null portal URL or MAC address returns a failure before any network call is made.
        val portalUrl = provider.portalUrl ?: return SettingsActivity.ProviderPreflightResult(false, false, "Missing portal URL")
        val macAddress = provider.macAddress ?: return SettingsActivity.ProviderPreflightResult(false, false, "Missing MAC address")
        val auth = StalkerApi(portalUrl, macAddress).authenticate()
        ok = auth
        if (auth) {
            err = null
        } else {
            err = "Playlist authentication failed"
        }
    } catch (e: Exception) {
        ok = false
        err = e.message
    }
    return SettingsActivity.ProviderPreflightResult(ok, false, err)
}
