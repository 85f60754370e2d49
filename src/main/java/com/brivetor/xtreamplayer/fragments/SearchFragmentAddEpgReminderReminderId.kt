/*
 * Inserts a ReminderEntity on the IO dispatcher holding the profile, channel name, the program's
 * title and description, and its start and end times. Unlike a recording row, it carries no stream
 * or credentials.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ReminderEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun insertReminder(
    db: AppDatabase,
    profileId: Int,
    channelName: String,
    item: SearchResult.TvGuideResult,
    startTimeMs: Long,
    endTimeMs: Long,
): Long =
    withContext(Dispatchers.IO) {
        // The returned Long becomes the id that addEpgReminder gives to
        // ReminderScheduler.schedule.
        db.reminderDao().insert(
            ReminderEntity(
                profileId = profileId,
                channelName = channelName,
                programTitle = item.program.title,
                programDescription = item.program.description,
                programStartTimestamp = startTimeMs,
                programEndTimestamp = endTimeMs
            )
        )
    }
