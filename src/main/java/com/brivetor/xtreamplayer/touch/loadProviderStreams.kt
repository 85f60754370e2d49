/*
 * Returns the cached provider stream rows whose stream ids appear in allIds, using a single DAO
 * query.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

internal suspend fun loadProviderStreams(
    db: AppDatabase, allIds: List<Int>
): List<ProviderStreamEntity> {
    return db.providerStreamDao().getByStreamIds(allIds)
}
