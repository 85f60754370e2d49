package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.RecordingEntity

/** Build [RecordingEntity] and insert it. */
internal suspend fun insertRecording(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    item: SearchResult.TvGuideResult,
    resolvedStreamId: Int,
    ownedServer: String,
    ownedUser: String,
    ownedPass: String,
): Long = db.recordingDao().insert(
    RecordingEntity(
        profileId = profileId,
        channelName = channelName,
        programTitle = item.program.title,
        programDescription = item.program.description,
        programStartTimestamp = item.program.startTimestamp,
        programEndTimestamp = item.program.endTimestamp,
        streamId = resolvedStreamId,
        streamUrl = "$ownedServer/live/$ownedUser/$ownedPass/$resolvedStreamId.ts",
        serverUrl = ownedServer,
        username = ownedUser,
        password = ownedPass,
    )
)
