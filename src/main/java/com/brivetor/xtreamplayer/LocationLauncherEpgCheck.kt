/*
 * Starts the EPG service when the stored country has no canonical channel rows or the caller
 * reports stale data.
 */
package com.brivetor.xtreamplayer

import android.content.SharedPreferences

import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun locationLauncherEpgCheck(
    activity: LiveTvSettingsActivity,
    prefs: SharedPreferences,
    isStale: Boolean
) {
    val rawCode = prefs.getString("country_code", "UK") ?: "UK"
    // A stored "GB" is treated as "UK", so both codes query the same rows.
    val countryCode = if (rawCode.equals("GB", ignoreCase = true)) "UK" else rawCode
    val dao = AppDatabase.getInstance(activity).canonicalChannelMasterDao()
    val count = dao.getCountByCountry(countryCode)
    if (count == 0 || isStale) {
        activity.startEpgService(prefs)
    }
}
