package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Returns hidden country categories for a specific country code.
 * Canonical country storage is tracked with serverId = -1.
 *
 * Canonical categories are stored as "{COUNTRYCODE}:{CategoryName}".
 * Example: country "EN", category "Sports" -> stored as "EN:Sports"
 */
suspend fun CategoryPreferenceRepository.getHiddenCanonicalCategories(countryCode: String, context: Context): Set<String> {
    // No active profile yields an empty set rather than an error.
    val profileId = com.brivetor.xtreamplayer.data.ProfileRepository.getActiveProfile()?.id ?: return emptySet()
    // The code is uppercased, so "en" and "EN" both match only names stored as "EN:...".
    val prefix = "${countryCode.uppercase()}:"
    return AppDatabase.getInstance(context).categoryPreferenceDao()
        .getByProfileAndServer(profileId, -1)
        .filter { !it.isVisible && it.categoryName.startsWith(prefix) }
        .map { entity: com.brivetor.xtreamplayer.database.CategoryPreferenceEntity ->
            entity.categoryName.removePrefix(prefix)
        }
        .toSet()
}
