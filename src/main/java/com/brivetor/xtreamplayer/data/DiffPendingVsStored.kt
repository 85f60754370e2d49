/*
 * Compares the pending title table with the stored title table and reports which pending titles
 * are new, which stored stream IDs are absent from pending, and how many titles are unchanged. If
 * both counts are equal and above zero, it runs both ID-difference queries and returns early with
 * empty lists when neither finds anything. Otherwise it runs those two queries, loads every
 * pending row and keeps those whose stream ID is new. Each step's elapsed time is logged with
 * PipelineTimer.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Diff between pending incoming titles and existing stored titles.
 */
internal suspend fun diffPendingVsStored(context: Context): ProviderSyncManager.DiffResult {
    val startMs = System.currentTimeMillis()
    val db = AppDatabase.getInstance(context)
    val storedTitleDao = db.storedTitleDao()
    val pendingTitleDao = db.pendingTitleDao()

    val pendingCount = pendingTitleDao.getCount()
    val storedCount = storedTitleDao.getCount()

    Log.e("ProviderSyncManager", "Diff: pending=$pendingCount, stored=$storedCount")

    // Fast path: if counts match, do a quick check
    if (pendingCount == storedCount && storedCount > 0) {
        val newIds = storedTitleDao.getNewStreamIdsFromPending()
        val removedIds = storedTitleDao.getStreamIdsNotInPending()
        if (newIds.isEmpty() && removedIds.isEmpty()) {
            Log.e("PIPELINE", "${PipelineTimer.t()} [4.Diff] Counts match, IDs match — no changes (${System.currentTimeMillis() - startMs}ms)")
            return ProviderSyncManager.DiffResult(
                newTitles = emptyList(),
                removedStreamIds = emptyList(),
                unchangedCount = storedCount
            )
        }
    }

    // Diff path
    var stepStart = System.currentTimeMillis()
    val newStreamIds = storedTitleDao.getNewStreamIdsFromPending()
    Log.e("PIPELINE", "${PipelineTimer.t()} [4.Diff] Found ${newStreamIds.size} new IDs (${System.currentTimeMillis() - stepStart}ms)")

    stepStart = System.currentTimeMillis()
    val removedStreamIds = storedTitleDao.getStreamIdsNotInPending()
    Log.e("PIPELINE", "${PipelineTimer.t()} [4.Diff] Found ${removedStreamIds.size} removed IDs (${System.currentTimeMillis() - stepStart}ms)")

    val newTitles = if (newStreamIds.isNotEmpty()) {
        val idSet = newStreamIds.toSet()
        // All pending rows are loaded and then filtered in memory, so the set gives each row a
        // constant-time membership check.
        pendingTitleDao.getAll().filter { it.streamId in idSet }
    } else {
        emptyList()
    }

    // Removed IDs are not in pending, so they don't reduce this count; for example, 100 pending
    // with 5 new gives 95 unchanged.
    val unchangedCount = pendingCount - newStreamIds.size

    Log.e("PIPELINE", "${PipelineTimer.t()} [4.Diff] TOTAL: ${System.currentTimeMillis() - startMs}ms — new=${newTitles.size}, removed=${removedStreamIds.size}, unchanged=$unchangedCount")

    return ProviderSyncManager.DiffResult(
        newTitles = newTitles,
        removedStreamIds = removedStreamIds,
        unchangedCount = unchangedCount
    )
}
