/*
 * Builds a RecordingEntity from the program's title and description plus the chosen times, stream
 * and credentials, and inserts it on the IO dispatcher.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.RecordingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun insertRecording(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    item: SearchResult.TvGuideResult,
    startTimeMs: Long,
    endTimeMs: Long,
    streamId: Int?,
    streamUrl: String,
    serverUrl: String,
    username: String,
    password: String,
): Long =
    withContext(Dispatchers.IO) {
        // The Long returned by insert is handed back as the recording id, which addEpgRecording
        // passes to RecordingService.scheduleRecording. The server, username and password are
        // stored beside the full stream URL, which already contains them.
        db.recordingDao().insert(
            RecordingEntity(
                profileId = profileId,
                channelName = channelName,
                programTitle = item.program.title,
                programDescription = item.program.description,
                programStartTimestamp = startTimeMs,
                programEndTimestamp = endTimeMs,
                streamId = streamId,
                streamUrl = streamUrl,
                serverUrl = serverUrl,
                username = username,
                password = password
            )
        )
    }
