/*
 * Tells whether this profile already has a recording for the channel, matched by channel name and
 * start timestamp.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

private suspend fun recordingExists(
    db: AppDatabase,
    profileId: Int,
    channel: ConsolidatedChannel,
    startTs: Long
): Boolean = db.recordingDao().exists(profileId, channel.name, startTs)
