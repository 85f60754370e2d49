package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Check if any provider streams are stored.
 */
suspend fun hasProviderStreams(database: AppDatabase): Boolean {
    // True once any provider has at least one stored stream row.
    return database.providerStreamDao().getCount() > 0
}
