package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ProviderStreamDao

/** Returns true if there are any provider streams stored. */
suspend fun hasProviderStreams(providerStreamDao: ProviderStreamDao): Boolean {
    // A count of zero, as on an empty table, gives false.
    return providerStreamDao.getCount() > 0
}
