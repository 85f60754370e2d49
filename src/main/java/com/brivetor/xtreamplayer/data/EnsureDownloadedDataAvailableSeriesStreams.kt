/*
 * Returns every provider stream of content type SERIES from the given database through its
 * provider stream DAO.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

suspend fun ensureDownloadedDataAvailableSeriesStreams(db: AppDatabase) =
    db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.SERIES)
