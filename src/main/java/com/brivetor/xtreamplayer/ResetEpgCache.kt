/*
 * Zeroes the raw EPG timestamp, then on the IO dispatcher deletes the matching EPG database files
 * and epg_active.db.
 */
package com.brivetor.xtreamplayer

import android.content.SharedPreferences

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetEpgCache(activity: LiveTvSettingsActivity, prefs: SharedPreferences) {
    prefs.edit().putLong("epg_last_update_raw", 0L).apply()
    withContext(Dispatchers.IO) {
        // A null listFiles result skips this deletion.
        activity.filesDir.listFiles { file -> isEpgDbFile(file) }?.forEach { file ->
            file.delete()
        }
        File(activity.filesDir, "epg_active.db").delete()
    }
}
