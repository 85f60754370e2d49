package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ReminderEntity

/** Build [ReminderEntity] from the EPG item and insert it. */
internal suspend fun insertReminder(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    item: SearchResult.TvGuideResult,
): Long = db.reminderDao().insert(
    ReminderEntity(
        profileId = profileId,
        channelName = channelName,
        programTitle = item.program.title,
        programDescription = item.program.description,
        programStartTimestamp = item.program.startTimestamp,
        programEndTimestamp = item.program.endTimestamp,
    )
)
