package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.ProviderCredentialCache

/**
 * Resolves provider credentials for the given server id from the credential cache.
 */
internal suspend fun resolveProviderCredentials(
    activity: ShowDetailsActivity,
    providerId: Int,
) = ProviderCredentialCache.resolveByServerId(activity, providerId)
