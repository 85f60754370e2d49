/*
 * Fetches a short EPG for each Stalker channel and stores the programmes in the provider's EPG
 * database. Channels are handled in batches of 20 concurrent requests, and each batch's non-empty
 * results are collected in a synchronized list. Programmes overlapping a window from 48 hours ago
 * to 72 hours ahead are then written in one transaction per batch. After every 10 batches and at
 * the end, the EpgRepository cache is invalidated and an app-local broadcast is sent so readers
 * can reload.
 */
package com.brivetor.xtreamplayer.services

import android.content.Intent
import android.util.Log
import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.data.EpgRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Stalker: fetch per-channel EPG and write only IDs present in [channelIds] (caps parallel workers).
 */
internal class StalkerPerChannelEpgEnricher(
    private val channelIds: List<String>,
    private val providerName: String,
    private val service: EpgPreloadService,
    private val serverId: Int,
    private val stalkerApi: StalkerApi
) {
    suspend fun enrich() {
        Log.d("EpgPreloadService", "Stalker per-channel EPG: enriching ${channelIds.size} channels from $providerName")
        // The database is closed in the outer finally, so it is opened fresh for each call.
        val db = service.openOrCreateProviderEpgDb(serverId)
        val now = System.currentTimeMillis()
        // Programme timestamps are compared in seconds, while `now` in milliseconds is what gets
        // stored as lastUpdated.
        val nowSec = now / 1000
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // With INSERT OR IGNORE, a row that breaks a table constraint is skipped instead of
        // aborting the batch transaction.
        val insertSql = "INSERT OR IGNORE INTO epg_programs (channelId, title, description, startTimestamp, endTimestamp, category, iconUrl, startDate, lastUpdated) VALUES (?,?,?,?,?,?,?,?,?)"
        // One compiled statement is reused for every row, so each row binds all nine indexes to
        // overwrite the previous row's values.
        val stmt = db.compileStatement(insertSql)
        var inserted = 0
        // For example, nowSec 1,000,000 gives a window of 827,200 to 1,259,200.
        val windowStart = nowSec - (48 * 3600L)
        val windowEnd = nowSec + (72 * 3600L)
        val batchSize = 20
        // For example, 45 ids give batches of 20, 20 and 5; an empty list gives no batches, only
        // the final broadcast.
        val batches = channelIds.chunked(batchSize)

        try {
        for ((batchIdx, batch) in batches.withIndex()) {
            val batchResults = Collections.synchronizedList(mutableListOf<Pair<String, List<StalkerApi.StalkerEpgProgram>>>())
            // This block returns only after every launched request finishes, and per-channel
            // catches keep one failure from cancelling its siblings.
            coroutineScope {
                val futures = batch.map { channelId ->
                    launch {
                        try {
                            val shortEpg = stalkerApi.getShortEpg(channelId, 20)
                            if (!shortEpg.isNullOrEmpty()) {
                                batchResults.add(Pair(channelId, shortEpg))
                            }
                        } catch (e: Exception) {
                            Log.w("EpgPreloadService", "getShortEpg($channelId) failed: ${e.message}")
                        }
                    }
                }
                futures.joinAll()
            }
            if (batchResults.isNotEmpty()) {
                db.beginTransaction()
                try {
                    for (pair in batchResults) {
                        val channelId = pair.first
                            for (entry in pair.second) {
                                // A programme is kept if it starts before windowEnd and ends after
                                // windowStart, so one that is still running at either edge is
                                // still written.
                                if (entry.startTimestamp >= windowEnd || entry.stopTimestamp <= windowStart) continue
                                stmt.bindString(1, channelId)
                                stmt.bindString(2, entry.title)
                                if (entry.description != null) stmt.bindString(3, entry.description) else stmt.bindNull(3)
                                stmt.bindLong(4, entry.startTimestamp)
                                stmt.bindLong(5, entry.stopTimestamp)
                                stmt.bindNull(6)
                                stmt.bindNull(7)
                                // No time zone is set on the format, so the date uses the device
                                // default zone.
                                stmt.bindString(8, sdf.format(Date(entry.startTimestamp * 1000)))
                                stmt.bindLong(9, now)
                                stmt.execute()
                                inserted++
                            }
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            // Indexes 9, 19 and so on refresh after every 200 channels, so partial results show up
            // during long runs.
            if ((batchIdx + 1) % 10 == 0) {
                EpgRepository.invalidateEpgCache()
                service.sendBroadcast(Intent("com.brivetor.xtreamplayer.STALKER_EPG_ENRICHED").setPackage(service.packageName))
            }
        }
        } finally {
            // If an exception escapes, cleanup still runs, but the final log and broadcast are
            // skipped.
            stmt.close()
            db.close()
        }
        Log.d("EpgPreloadService", "Stalker per-channel EPG complete: $inserted programs for ${channelIds.size} channels from $providerName")
        EpgRepository.invalidateEpgCache()
        service.sendBroadcast(Intent("com.brivetor.xtreamplayer.STALKER_EPG_ENRICHED").setPackage(service.packageName))
    }
}
