package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import logHelper.StringBuilders

/** Quick check: are there any pending titles? */
suspend fun hasPendingData(context: Context): Boolean {
    val count = AppDatabase.getInstance(context)
        .pendingTitleDao().getCount()
    StringBuilders.logCount(count, "Pending titles count: ", "ProviderSyncManager")
    // One pending title is enough for true; zero rows returns false.
    return count > 0
}
