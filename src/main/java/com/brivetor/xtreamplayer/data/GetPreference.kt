/*
 * Reads the stored preference string for one profile, content type and tmdbId, returning "none"
 * when no row exists.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun getPreference(context: Context, profileId: Int, contentType: String, tmdbId: Int): String {
    val db = AppDatabase.getInstance(context)
    val entry = db.contentPreferenceDao().getPreference(profileId, contentType, tmdbId)
    return entry?.preference ?: "none"
}
