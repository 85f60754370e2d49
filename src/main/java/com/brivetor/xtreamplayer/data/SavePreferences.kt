package com.brivetor.xtreamplayer.data

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity

/**
 * Saves category preferences for the active profile.
 * Deletes existing entries, then inserts the new ones.
 *
 * When all entries belong to the same server, only that server's preferences are replaced.
 * When entries span multiple servers (or include canonical server 0), all preferences for the
 * profile are replaced.
 */
suspend fun CategoryPreferenceRepository.savePreferences(
    context: Context,
    prefs: List<CategoryPreferenceEntity>
) {
    val activeProfile = com.brivetor.xtreamplayer.data.ProfileRepository.getActiveProfile() ?: return
    val profileId = activeProfile.id
    val db = AppDatabase.getInstance(context)
    val now = System.currentTimeMillis()

    // Stamp entries that have no updatedAt yet
    val stampedPrefs = prefs.map { pref ->
        if (pref.updatedAt == 0L) pref.copy(updatedAt = now) else pref
    }

    val serverIds = stampedPrefs.map { it.serverId }.toSet()
    // Server id 0 never counts as a single server. An empty prefs list also fails this test, so it
    // deletes every row for the profile and inserts nothing.
    val isSingleServerSet = serverIds.size == 1 && serverIds.first() != 0
    if (isSingleServerSet) {
        db.categoryPreferenceDao().deleteByProfileAndServer(profileId, serverIds.first())
    } else {
        db.categoryPreferenceDao().deleteByProfile(profileId)
    }
    // The insert follows the delete so that replaced rows do not survive next to the new ones.
    db.categoryPreferenceDao().insertAll(stampedPrefs)
    // The version bump and broadcast come after the insert, so listeners read the new rows.
    CategoryPreferenceRepository.bumpVisibilityVersion()
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.brivetor.xtreamplayer.CATEGORY_PREFS_CHANGED"))

    // Sync the full local state of the profile to the server.
    val fullList = db.categoryPreferenceDao().getByProfile(profileId)
    // The whole profile is re-read because a single-server save leaves other servers' rows in
    // place.
    CategoryPreferenceRepository.syncToServer(context, profileId, fullList)
}
