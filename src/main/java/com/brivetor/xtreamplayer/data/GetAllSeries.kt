/*
 * Loads every provider stream of content type SERIES from the database obtained with
 * AppDatabase.getInstance for the given context.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

suspend fun getAllSeries(context: Context): List<ProviderStreamEntity> {
    return AppDatabase.getInstance(context).providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.SERIES)
}
