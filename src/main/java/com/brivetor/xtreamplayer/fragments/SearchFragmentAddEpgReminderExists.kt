/*
 * Runs the reminder DAO's exists query on the IO dispatcher, keyed by profile, channel name and
 * start time, so addEpgReminder can skip duplicates.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reminderExists(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    startTimeMs: Long,
): Boolean =
    withContext(Dispatchers.IO) {
        db.reminderDao().exists(profileId, channelName, startTimeMs)
    }
