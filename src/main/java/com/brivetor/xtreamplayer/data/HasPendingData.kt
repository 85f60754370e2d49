/*
 * Reports whether the pending-title table holds any rows, and logs the count under the sync
 * manager's tag before answering.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import android.util.Log

/** Quick check: are there any pending titles? */
suspend fun hasPendingData(context: Context): Boolean {
    val count = AppDatabase.getInstance(context)
        .pendingTitleDao().getCount()
    Log.d("ProviderSyncManager", "Pending titles count: " + count)
    // A zero count gives false.
    return count > 0
}
