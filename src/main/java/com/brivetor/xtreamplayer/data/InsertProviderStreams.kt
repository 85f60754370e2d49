/*
 * Passes a whole batch of stream entities to the DAO in one call.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/**
 * Insert provider streams in bulk.
 */
suspend fun insertProviderStreams(dao: ProviderStreamDao, entities: List<ProviderStreamEntity>) {
    // The list goes in exactly as the caller built it.
    dao.insertAll(entities)
}
