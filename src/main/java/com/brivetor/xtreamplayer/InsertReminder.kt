/*
 * Persists a reminder for one programme as a ReminderEntity, holding only the profile, channel
 * name, programme text and time bounds, with no stream details.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ReminderEntity
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * A programme with a null title is saved under "Unknown".
 */
private suspend fun insertReminder(
    db: AppDatabase,
    profileId: Int,
    channel: ConsolidatedChannel,
    program: EpgListing,
    startTs: Long,
    endTs: Long
): Long = db.reminderDao().insert(
    ReminderEntity(
        profileId = profileId,
        channelName = channel.name,
        programTitle = program.title ?: "Unknown",
        programDescription = program.description,
        programStartTimestamp = startTs,
        programEndTimestamp = endTs
    )
)
