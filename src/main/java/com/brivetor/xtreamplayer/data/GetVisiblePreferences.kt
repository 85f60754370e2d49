/*
 * Returns the active profile's category preference rows from the DAO's visible-only query, across
 * all servers.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity

/** Returns only visible categories for the active profile (all servers). */
suspend fun CategoryPreferenceRepository.getVisiblePreferences(context: Context): List<CategoryPreferenceEntity> {
    // No active profile means an empty list, before any database access.
    val activeProfile = com.brivetor.xtreamplayer.data.ProfileRepository.getActiveProfile() ?: return emptyList()
    return AppDatabase.getInstance(context).categoryPreferenceDao().getVisibleByProfile(activeProfile.id)
}
