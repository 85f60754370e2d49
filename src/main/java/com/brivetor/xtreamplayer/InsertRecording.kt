/*
 * Persists a scheduled recording of one programme as a RecordingEntity, copying the channel name,
 * programme text, time bounds, and the stream and server login details the recording will need.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.RecordingEntity
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * A null programme title is stored as "Unknown", and the Long from the DAO insert is returned
 * unchanged.
 */
private suspend fun insertRecording(
    db: AppDatabase,
    profileId: Int,
    channel: ConsolidatedChannel,
    program: EpgListing,
    startTs: Long,
    endTs: Long,
    streamId: Int?,
    streamUrl: String?,
    serverUrl: String,
    username: String,
    password: String?
): Long = db.recordingDao().insert(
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
