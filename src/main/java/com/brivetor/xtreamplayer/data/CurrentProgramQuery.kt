/*
 * Finds the program airing now on a channel by giving a raw SQL lookup to
 * EpgRepository.queryEpgDbsForSingle, which supplies the database to run it on.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.EpgProgramEntity

/**
 * Returns the program currently airing (now ≥ start && now < end) on [channelId].
 */
internal suspend fun currentProgramQuery(
    context: Context,
    channelId: String,
): EpgProgramEntity? {
    // Stored timestamps are epoch seconds, so the millisecond clock is divided by 1000; for
    // example, 5999 ms becomes 5.
    val now = System.currentTimeMillis() / 1000L
    // The end bound is exclusive, so a program that ends at this exact second is skipped. There is
    // no ORDER BY, so any one matching row may come back. The description is returned as an empty
    // string.
    return EpgRepository.queryEpgDbsForSingle(context, channelId) { db ->
        db.rawQuery(
            "SELECT channelId, title, '' AS description, startTimestamp, endTimestamp " +
            "FROM epg_programs WHERE LOWER(channelId)=LOWER(?) AND startTimestamp<=? AND endTimestamp>? LIMIT 1",
            arrayOf(channelId, now.toString(), now.toString())
        ).use { c -> if (c.moveToFirst()) EpgRepository.entityFromRawCursor(c) else null }
    }
}
