/*
 * Finds the next program to start on a channel by giving a raw SQL lookup to
 * EpgRepository.queryEpgDbsForSingle, matching channel IDs case-insensitively.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.EpgProgramEntity

/**
 * Returns the first program on [channelId] that starts after now.
 */
internal suspend fun nextProgramQuery(
    context: Context,
    channelId: String,
): EpgProgramEntity? {
    // The clock is converted to epoch seconds to match the stored timestamps.
    val now = System.currentTimeMillis() / 1000L
    // The strict > excludes a program starting this exact second. Sorting by start ascending with
    // LIMIT 1 picks the earliest later start.
    return EpgRepository.queryEpgDbsForSingle(context, channelId) { db ->
        db.rawQuery(
            "SELECT channelId, title, '' AS description, startTimestamp, endTimestamp " +
            "FROM epg_programs WHERE LOWER(channelId)=LOWER(?) AND startTimestamp>? ORDER BY startTimestamp ASC LIMIT 1",
            arrayOf(channelId, now.toString())
        ).use { c -> if (c.moveToFirst()) EpgRepository.entityFromRawCursor(c) else null }
    }
}
