/*
 * Turns a provider off by its server id and then re-initializes the credential cache from the
 * activity.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

/** Force-disable a provider (used when the preflight check fails). */
internal suspend fun setProviderDisabled(
    db: AppDatabase,
    provider: ProviderCredentialEntity,
    activity: TouchSettingsActivity,
) {
    val dao = db.providerCredentialDao()
    dao.setEnabled(provider.serverId, false)
    // This runs after the write, so initialization sees the disabled flag.
    ProviderCredentialCache.initialize(activity)
}
