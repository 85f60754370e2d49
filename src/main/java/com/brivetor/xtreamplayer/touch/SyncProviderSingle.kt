/*
 * Starts a sync of one provider through ProviderSyncManager, passing only the entity's serverId
 * together with the activity.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

internal suspend fun syncProviderSingle(
    activity: TouchSettingsActivity,
    provider: ProviderCredentialEntity,
) {
    ProviderSyncManager.syncSingleProvider(
        activity,
        provider.serverId,
        { success, msg ->
        }
    )
}
