/*
 * Reports whether the stream table holds any rows for a provider's server id.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

/** Whether a provider has any cached streams. */
internal suspend fun hasProviderData(
    db: AppDatabase,
    provider: ProviderCredentialEntity,
): Boolean {
    val dao = db.providerStreamDao()
    // Zero gives false, meaning nothing is cached for this provider.
    return dao.getCountByProvider(provider.serverId) > 0
}
