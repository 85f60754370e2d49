/*
 * Loads provider streams for a tid, keeps only series content, and indexes them by streamId.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

internal suspend fun getStreamsByTmdbId(db: AppDatabase, tid: Int?): Map<Int, ProviderStreamEntity> {
    return db.providerStreamDao().getByTmdbId(tid!!)
        .filter { it.contentType == ProviderStreamEntity.ContentType.SERIES }
        .associateBy { it.streamId }
}
