package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase

/** `recordingDao.exists(...)` lookup. */
internal suspend fun recordingExists(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    item: SearchResult.TvGuideResult,
): Boolean = db.recordingDao()
    .exists(profileId, channelName, item.program.startTimestamp)
