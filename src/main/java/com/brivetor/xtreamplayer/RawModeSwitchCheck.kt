/*
 * Starts the EPG service when no programmes count as future relative to the current time, or when
 * the data is stale; lastUpdate is only logged.
 */
package com.brivetor.xtreamplayer

import android.content.SharedPreferences
import android.util.Log

import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun rawModeSwitchCheck(
    activity: LiveTvSettingsActivity,
    prefs: SharedPreferences,
    isStale: Boolean,
    lastUpdate: Long
) {
    val db = AppDatabase.getInstance(activity)
    val futureCount = db.epgProgramDao().countFuturePrograms(System.currentTimeMillis())
    Log.w("LiveTvSettings", "Raw mode switch: futureCount=$futureCount isStale=$isStale lastUpdate=$lastUpdate")
    if (futureCount == 0 || isStale) {
        activity.startEpgService(prefs)
    }
}
