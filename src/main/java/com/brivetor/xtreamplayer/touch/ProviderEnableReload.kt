/*
 * Writes whatever enabled state the caller passes for a provider's server id, then re-initializes
 * the credential cache from the activity.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

/**
 * Apply an enable/disable toggle and refresh the credential cache.
 */
internal suspend fun setProviderEnabledAndReload(
    db: AppDatabase,
    provider: ProviderCredentialEntity,
    nowEnabled: Boolean,
    activity: TouchSettingsActivity,
) {
    val dao = db.providerCredentialDao()
    // Either value is written as given, with no check against the current state.
    dao.setEnabled(provider.serverId, nowEnabled)
    ProviderCredentialCache.initialize(activity)
}
