/*
 * Marks the given profile as the active one in Room by clearing any active flag first and then
 * setting it for the profile's id. Passing null leaves no profile marked active.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Update active profile in Room.
 */
suspend fun setActiveProfileInRoom(context: Context, profile: Profile?) {
    try {
        val database = AppDatabase.getInstance(context)
        database.profileDao().clearActiveProfile()
        if (profile != null) {
            database.profileDao().setActiveProfile(profile.id)
        }
    } catch (e: Exception) {
        // A database error is logged and swallowed, so the caller cannot tell whether the update
        // happened.
        CommonUtils.logError("Error updating active profile in Room: ", e.message, "ProfileRepository")
    }
}
