/*
 * Loads the active profile's stored category preference rows for every server from the Room
 * database.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity

/** Returns all preferences for the active profile (all servers). */
suspend fun CategoryPreferenceRepository.getPreferences(context: Context): List<CategoryPreferenceEntity> {
    // With no active profile, an empty list comes back and the database is never opened.
    val activeProfile = com.brivetor.xtreamplayer.data.ProfileRepository.getActiveProfile() ?: return emptyList()
    return AppDatabase.getInstance(context).categoryPreferenceDao().getByProfile(activeProfile.id)
}
