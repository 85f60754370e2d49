/*
 * Runs the recording DAO's exists query on the IO dispatcher, keyed by profile, channel name and
 * start time, so addEpgRecording can skip duplicates.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun recordingExists(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    startTimeMs: Long,
): Boolean =
    withContext(Dispatchers.IO) {
        db.recordingDao().exists(profileId, channelName, startTimeMs)
    }
