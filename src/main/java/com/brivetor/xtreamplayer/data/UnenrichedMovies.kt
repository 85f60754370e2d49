package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/** Get provider movie streams that haven't been enriched yet. */
suspend fun getUnenrichedMovies(context: Context, limit: Int) =
    AppDatabase.getInstance(context)
        .providerStreamDao().getUnenriched(ProviderStreamEntity.ContentType.MOVIE, limit)
