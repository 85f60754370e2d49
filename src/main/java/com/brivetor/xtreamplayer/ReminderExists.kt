/*
 * Tells whether this profile already has a reminder for the channel, matched by channel name and
 * start timestamp.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

private suspend fun reminderExists(
    db: AppDatabase,
    profileId: Int,
    channel: ConsolidatedChannel,
    startTs: Long
): Boolean = db.reminderDao().exists(profileId, channel.name, startTs)
