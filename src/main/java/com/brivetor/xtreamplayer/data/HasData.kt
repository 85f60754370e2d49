package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import android.util.Log

/** Quick check: are there any provider streams in the DB yet? */
suspend fun hasData(context: Context): Boolean {
    val count = AppDatabase.getInstance(context)
        .providerStreamDao().getCount()
    Log.d("ProviderSyncManager", "Provider streams count: " + count)
    // Any provider stream row makes this true; an empty table returns false.
    return count > 0
}
