/*
 * Builds an in-memory EPG index of every channel's programs that overlap a window from two days
 * ago to seven days ahead. It reads one provider's SQLite file, or all files when no provider is
 * given. Rows are grouped under lowercase channel ids and shifted by the time-sync offset.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.epg.EpgTimeSyncManager
import java.util.Locale
import kotlinx.coroutines.coroutineScope

internal suspend fun loadEpgIndex(
    serverId: Int,
    context: Context
): Map<String, List<EpgListing>> = coroutineScope {
    try {
        // Window of programs: two days back to seven days ahead
        val nowSecs = System.currentTimeMillis() / 1000
        val windowStartSecs = nowSecs - 172800L
        val windowEndSecs = nowSecs + 604800L

        // Only a positive serverId selects a single provider file, and a missing file yields an
        // empty index.
        val dbFiles = if (serverId > 0) {
            val f = EpgRepository.getProviderEpgDbFile(context, serverId)
            if (f.exists()) listOf(f) else emptyList()
        } else {
            EpgRepository.getAllEpgDbFiles(context)
        }
        if (dbFiles.isEmpty()) {
            android.util.Log.d("EpgRepository", "EPG index: no SQLite EPG files present")
            return@coroutineScope emptyMap()
        }

        val offsetSecs = EpgTimeSyncManager.getOffsetSeconds(context)
        // Large initial capacity, since every channel in the files is loaded, not a chosen subset.
        val result =
            HashMap<String, MutableList<EpgListing>>(4096)

        for (file in dbFiles) {
        EpgRepository.openSqliteDb(file)?.use { db ->
            val sql = "SELECT channelId, title, startTimestamp, endTimestamp " +
                    "FROM epg_programs WHERE startTimestamp < ? AND endTimestamp > ? ORDER BY channelId, startTimestamp"
            // There is no channel filter, so all rows in the window are read in one query per
            // file.
            db.rawQuery(sql, arrayOf(windowEndSecs.toString(), windowStartSecs.toString())).use { c ->
                while (c.moveToNext()) {
                    // Programs for one channel found in several files accumulate in the same list.
                    result.getOrPut(c.getString(0).lowercase(Locale.US)) { mutableListOf() }
                        .add(EpgRepository.listingFromCursor(c, offsetSecs))
                }
            }
        }
        }

        android.util.Log.d("EpgRepository", "Loaded EPG index: ${result.size} channels from ${dbFiles.size} DB file(s)")
        result
    } catch (e: Throwable) {
        android.util.Log.e("EpgRepository", "Failed to load EPG index", e)
        // Unlike loadEpgForChannels, any failure discards partial results and returns an empty
        // map.
        emptyMap()
    }
}
