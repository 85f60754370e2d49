package com.brivetor.xtreamplayer.data

import android.content.Context

/**
 * Returns the total program count across all EPG DB files.
 */
internal suspend fun programCountQuery(context: Context): Int {
    var total = 0
    // SQLite errors are not caught here and reach the caller. Files for which openSqliteDb returns
    // null add zero.
    EpgRepository.getAllEpgDbFiles(context).forEach { dbFile ->
        EpgRepository.openSqliteDb(dbFile)?.use { db ->
            db.rawQuery("SELECT COUNT(*) FROM epg_programs", null).use { c ->
                if (c.moveToFirst()) total += c.getInt(0)
            }
        }
    }
    return total
}
