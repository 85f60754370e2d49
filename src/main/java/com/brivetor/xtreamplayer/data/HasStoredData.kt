/*
 * Reports whether any stored titles exist, and logs the count before comparing it with zero.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import android.util.Log

/** Check if there are any stored titles. */
suspend fun hasStoredData(context: Context): Boolean {
    val count = AppDatabase.getInstance(context)
        .storedTitleDao().getCount()
    Log.d("ProviderSyncManager", "Stored titles count: " + count)
    // Only a positive count yields true.
    return count > 0
}
