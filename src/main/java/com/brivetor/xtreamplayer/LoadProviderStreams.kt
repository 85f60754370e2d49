package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Loads provider stream rows for the given stream ids.
 */
internal suspend fun loadProviderStreams(
    db: AppDatabase,
    allIds: List<Int>,
) = db.providerStreamDao().getByStreamIds(allIds)
