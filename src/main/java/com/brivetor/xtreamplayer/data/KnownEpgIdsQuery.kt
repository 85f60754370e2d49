package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

/**
 * Collects the distinct lower-cased channel IDs of all EPG DB files and stores
 * them in [EpgRepository.knownEpgIds]. Files that fail to open or query are skipped.
 */
internal suspend fun knownEpgIdsQuery(context: Context): HashSet<String> {
    val epgDbFiles = EpgRepository.getAllEpgDbFiles(context)
    val result = HashSet<String>()
    // Any exception on a file is logged and that file skipped, so one bad file shortens the index
    // instead of failing it.
    epgDbFiles.forEach { dbFile ->
        try {
            EpgRepository.openSqliteDb(dbFile)?.use { db ->
                db.rawQuery("SELECT DISTINCT LOWER(channelId) FROM epg_programs", null).use { c ->
                    while (c.moveToNext()) c.getString(0)?.let { if (it.isNotBlank()) result.add(it) }
                }
            }
        } catch (e: Exception) {
            Log.w("EpgRepository", "getKnownEpgIds: DB query failed for ${dbFile.name}", e)
        }
    }
    // The old set is replaced only after every file is read. It becomes empty if no file can be
    // read.
    EpgRepository.knownEpgIds = result
    Log.d("EpgRepository", "Built known EPG channel ID index: ${result.size} IDs")
    return result
}
