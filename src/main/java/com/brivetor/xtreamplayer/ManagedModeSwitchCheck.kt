/*
 * Reads the canonical and matched channel counts for the stored country on the IO dispatcher. If
 * either count is zero or the data is stale, it shows the matching dialog on the Main dispatcher
 * and then starts the EPG service.
 */
package com.brivetor.xtreamplayer

import android.content.SharedPreferences
import android.util.Log

import com.brivetor.xtreamplayer.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun managedModeSwitchCheck(
    activity: LiveTvSettingsActivity,
    prefs: SharedPreferences,
    isStale: Boolean
) {
    val rawCode = prefs.getString("country_code", "UK") ?: "UK"
    val countryCode = if (rawCode.equals("GB", ignoreCase = true)) "UK" else rawCode
    val db = AppDatabase.getInstance(activity)
    val canonicalCount = withContext(Dispatchers.IO) {
        db.canonicalChannelMasterDao().getCountByCountry(countryCode)
    }
    val matchedCount = withContext(Dispatchers.IO) {
        db.canonicalChannelMasterDao().getCountMatchedByCountry(countryCode)
    }
    Log.d("LiveTvSettings", "Managed mode switch: canonicalCount=$canonicalCount matchedCount=$matchedCount isStale=$isStale")
    // Any one of the three conditions is enough to show the dialog.
    if (canonicalCount == 0 || matchedCount == 0 || isStale) {
        withContext(Dispatchers.Main) {
            activity.showMatchingDialog()
        }
        // The dialog still shows when epg_loading is true; only the service start is skipped.
        if (!prefs.getBoolean("epg_loading", false)) {
            activity.startEpgService(prefs)
        }
    }
}
