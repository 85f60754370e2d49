/*
 * Reports whether any EPG SQLite file holds at least one program for the channel, comparing ids
 * case-insensitively, and stops at the first file that does.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context

internal suspend fun hasEpgData(
    context: Context,
    channelId: String
): Boolean {
    return EpgRepository.getAllEpgDbFiles(context).any { file ->
        EpgRepository.openSqliteDb(file)?.use { db ->
            val c = db.rawQuery(
                "SELECT 1 FROM epg_programs WHERE LOWER(channelId)=LOWER(?) LIMIT 1",
                arrayOf(channelId)
            )
            // moveToFirst is true only when the LIMIT 1 query returned a row, and a file that
            // fails to open counts as false.
            c.use { it.moveToFirst() }
        } ?: false
    }
}
