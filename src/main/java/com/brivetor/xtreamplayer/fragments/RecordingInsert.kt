/*
 * Builds a RecordingEntity from the channel, EPG listing, time range and connection details and
 * passes it to the recording DAO's insert.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.RecordingEntity
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun insertRecording(
    db: AppDatabase,
    profileId: Int,
    channel: ConsolidatedChannel,
    program: EpgListing,
    startTs: Long,
    endTs: Long,
    streamId: Int?,
    streamUrl: String?,
    serverUrl: String?,
    username: String?,
    password: String?
) = db.recordingDao().insert(
    RecordingEntity(
        profileId = profileId,
        channelName = channel.name,
        programTitle = program.title ?: "Unknown",
        programDescription = program.description,
        programStartTimestamp = startTs,
        programEndTimestamp = endTs,
        streamId = streamId,
        streamUrl = streamUrl,
        serverUrl = serverUrl,
        username = username,
        password = password
    )
)
