/*
 * Loads the programs of the given EPG channel ids that overlap a window around now. It reads
 * either one provider's SQLite EPG file or every such file. Ids are queried in chunks, and each
 * row becomes a listing adjusted by the time-sync offset. The listings are grouped under lowercase
 * channel ids in a map that the caller receives.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.epg.EpgTimeSyncManager
import java.util.Locale
import kotlinx.coroutines.coroutineScope

internal suspend fun loadEpgForChannels(
    epgIds: List<String>,
    context: Context,
    serverId: Int
): Map<String, List<EpgListing>> = coroutineScope {
    if (epgIds.isEmpty()) return@coroutineScope emptyMap()

    // Window of programs: two days back to seven days ahead
    val nowSecs = System.currentTimeMillis() / 1000
    val windowStartSecs = nowSecs - 172800L
    val windowEndSecs = nowSecs + 604800L

    // Sized to twice the id count so the map rarely resizes when most ids match.
    val result =
        HashMap<String, MutableList<EpgListing>>(epgIds.size * 2)
    val offsetSecs = EpgTimeSyncManager.getOffsetSeconds(context)

    try {
        // A positive serverId restricts reading to that provider's file, while zero or negative
        // reads every EPG file.
        val dbFiles = if (serverId > 0) {
            val f = EpgRepository.getProviderEpgDbFile(context, serverId)
            if (f.exists()) listOf(f) else emptyList()
        } else {
            EpgRepository.getAllEpgDbFiles(context)
        }
        if (dbFiles.isEmpty()) {
            android.util.Log.d("EpgRepository", "loadEpgForChannels: no SQLite EPG files present")
            return@coroutineScope result
        }

        for (file in dbFiles) {
            EpgRepository.openSqliteDb(file)?.use { db ->
                epgIds.chunked(400).forEach { chunk ->
                    val placeholders = chunk.joinToString(",", transform = QUESTION_MARK_PLACEHOLDER)
                    val sql =
                        "SELECT channelId, title, startTimestamp, endTimestamp FROM epg_programs WHERE channelId IN ($placeholders) AND startTimestamp < ? AND endTimestamp > ? ORDER BY channelId, startTimestamp"
                    val args = chunk.toTypedArray() + arrayOf(
                        windowEndSecs.toString(),
                        windowStartSecs.toString()
                    )
                    db.rawQuery(sql, args).use { c ->
                        while (c.moveToNext()) {
                            // Rows for the same channel from several files are appended to one
                            // list, so start order holds only within each file's run.
                            result.getOrPut(c.getString(0).lowercase(Locale.US)) { mutableListOf() }
                                .add(EpgRepository.listingFromCursor(c, offsetSecs))
                        }
                    }
                }
            }
        }

        android.util.Log.d(
            "EpgRepository",
            "loadEpgForChannels: ${result.size}/${epgIds.size} IDs matched across ${dbFiles.size} DB file(s)"
        )
    } catch (e: Throwable) {
        android.util.Log.e("EpgRepository", "loadEpgForChannels failed", e)
    }

    result
}
