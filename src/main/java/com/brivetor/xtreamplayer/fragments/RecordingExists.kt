/*
 * Checks for a recording by profile, channel name and start timestamp; the channel's stream is not
 * compared.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun recordingExists(db: AppDatabase, profileId: Int, channel: ConsolidatedChannel, startTs: Long) =
    db.recordingDao().exists(profileId, channel.name, startTs)
