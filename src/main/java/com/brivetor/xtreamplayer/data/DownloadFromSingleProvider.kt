/*
 * Fetches movie and series stream lists from one provider, with the Xtream API for any type other
 * than "stalker" and the Stalker portal API for "stalker".
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.api.XtreamAPI

/**
 * Downloads movie and series streams from a single provider.
 */
internal suspend fun downloadFromSingleProvider(creds: ProviderSyncManager.ProviderCredentials): Pair<List<*>?, List<*>?> {
    if (creds.providerType != "stalker") {
        val api = XtreamAPI(creds.serverUrl, creds.username, creds.password)
        return Pair(
            api.syncVodStreamsFastSuspend(-1L).first,
            api.syncSeriesFastSuspend(-1L).first,
        )
    }

    // Stalker credentials need a non-null portal URL and MAC address, or this throws.
    val api = StalkerApi(creds.portalUrl!!, creds.macAddress!!)
    val authed = api.authenticate()
    // A failed login returns null for both lists.
    if (!authed) return Pair(null, null)
    return Pair(
        api.syncVodStreamsFastSuspend(-1L).first,
        api.syncSeriesFastSuspend(-1L).first,
    )
}
