package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Get set of providerIds that have stored provider streams.
 */
suspend fun syncedProviderIds(database: AppDatabase): Set<Int> {
    // toSet collapses any repeated id, so each provider appears once.
    return database.providerStreamDao().getDistinctProviderIds().toSet()
}
