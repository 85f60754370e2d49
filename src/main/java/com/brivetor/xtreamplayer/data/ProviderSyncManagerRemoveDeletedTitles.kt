package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * The returned Int is whatever Log.e returns, not a count of deleted titles.
 */
internal suspend fun removeDeletedStoredTitles(
        context: Context
    ): Int? {
        val db = AppDatabase.getInstance(context)
        
        // Perform a single-query delete of stored titles that no longer exist in the provider DB.
        db.storedTitleDao().deleteRemovedFromProvider()

        return Log.e("ProviderSyncManager", "Removed stored titles not in pending")
    }
