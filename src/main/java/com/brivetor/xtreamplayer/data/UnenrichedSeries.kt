package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/** Get unenriched series. */
suspend fun getUnenrichedSeries(context: Context, limit: Int) =
    AppDatabase.getInstance(context)
        .providerStreamDao().getUnenriched(ProviderStreamEntity.ContentType.SERIES, limit)
