/*
 * Buckets the active profile's category preference rows by server id; with no active profile the
 * map is empty.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity

/**
 * Return preferences grouped by server id for the active profile.
 */
suspend fun CategoryPreferenceRepository.getPreferencesGroupedByServer(context: Context): Map<Int, List<CategoryPreferenceEntity>> {
    val profileId = com.brivetor.xtreamplayer.data.ProfileRepository.getActiveProfile()?.id ?: return emptyMap()
    val dao = AppDatabase.getInstance(context).categoryPreferenceDao()
    // Servers without rows get no key, so rows on servers 3, 3 and 7 give keys 3 and 7.
    return dao.getByProfile(profileId).groupBy { it.serverId }
}
