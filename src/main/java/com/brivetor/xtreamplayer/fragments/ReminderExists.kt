/*
 * Checks for a reminder by profile, channel name and program start timestamp; the stream is not
 * compared.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun reminderExists(db: AppDatabase, profileId: Int, channel: ConsolidatedChannel, startTs: Long) =
    db.reminderDao().exists(profileId, channel.name, startTs)
