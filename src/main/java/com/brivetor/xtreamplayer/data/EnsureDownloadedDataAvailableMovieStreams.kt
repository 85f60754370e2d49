/*
 * Returns every provider stream of content type MOVIE from the given database through its provider
 * stream DAO.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

suspend fun ensureDownloadedDataAvailableMovieStreams(db: AppDatabase) =
    db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE)
