package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase

/** `reminderDao.exists(...)` lookup. */
internal suspend fun reminderExists(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    item: SearchResult.TvGuideResult,
): Boolean = db.reminderDao()
    .exists(profileId, channelName, item.program.startTimestamp)
