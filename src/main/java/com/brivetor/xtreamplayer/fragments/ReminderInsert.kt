/*
 * Saves a reminder for one program through the reminder DAO, keyed by profile and channel name,
 * with no stream or login fields.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ReminderEntity
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun insertReminder(
    db: AppDatabase,
    profileId: Int,
    channel: ConsolidatedChannel,
    program: EpgListing,
    startTs: Long,
    endTs: Long
) = db.reminderDao().insert(
    ReminderEntity(
        profileId = profileId,
        channelName = channel.name,
        programTitle = program.title ?: "Unknown",
        programDescription = program.description,
        programStartTimestamp = startTs,
        programEndTimestamp = endTs
    )
)
