/*
 * Fetches one program's description by channel and start time and caches the result in
 * EpgRepository.descriptionCache. When hasActiveEpgDb is true, it searches the EPG SQLite files in
 * order and takes the first non-empty match. Otherwise it asks the Room DAO.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.epg.EpgTimeSyncManager
import java.util.Locale

internal suspend fun fetchProgramDescriptionQuery(
    channelId: String,
    startTimestamp: Long,
    context: Context,
): String? {
    val key = "${channelId.lowercase(Locale.US)}:$startTimestamp"
    // A cached "" is a recorded miss, so the function returns null without querying again.
    EpgRepository.descriptionCache[key]?.let { return if (it == "") null else it }

    val offset = EpgTimeSyncManager.getOffsetSeconds(context)
    // The cache key keeps the raw start, but the query uses the shifted one; for example, start
    // 1000 with offset -60 looks up 940.
    val adjustedTs = startTimestamp + offset
    val result: String? = if (EpgRepository.hasActiveEpgDb(context)) {
        EpgRepository.getAllEpgDbFiles(context).firstNotNullOfOrNull { dbFile ->
            try {
                // An empty description or no row gives null, so firstNotNullOfOrNull moves on to
                // the next file.
                EpgRepository.openSqliteDb(dbFile)?.use { db ->
                    db.rawQuery(
                        "SELECT description FROM epg_programs WHERE LOWER(channelId) = ? AND startTimestamp = ? LIMIT 1",
                        arrayOf(channelId.lowercase(Locale.US), adjustedTs.toString())
                    ).use { c -> if (c.moveToFirst()) c.getString(0)?.ifEmpty { null } else null }
                }
            } catch (e: SQLiteException) {
                // An SQLite error in one file is logged and treated as a miss, so later files are
                // still searched.
                Log.e("EpgRepository", "fetchProgramDescription DB error: ${e.message}")
                null
            }
        }
    } else {
        AppDatabase.getInstance(context).epgProgramDao().getDescriptionAt(channelId.lowercase(Locale.US), adjustedTs)
    }

    // Empty the cache once it holds 100 entries; misses are cached as "".
    if (EpgRepository.descriptionCache.size >= 100) EpgRepository.descriptionCache.clear()
    // A null result is stored as "" so that the next call finds the miss in the cache.
    EpgRepository.descriptionCache[key] = result ?: ""
    return result
}
