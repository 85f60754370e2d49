/*
 * Sends series entities through the same bulk insert that insertProviderStreams uses.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/**
 * Insert series streams in bulk.
 */
suspend fun insertSeriesStreams(dao: ProviderStreamDao, entities: List<ProviderStreamEntity>) {
    // Nothing here sets a content type, so callers must build entities with it.
    dao.insertAll(entities)
}
