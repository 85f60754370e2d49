/*
 * Reads EPG programme data on the IO dispatcher, either through the app database's DAOs or by
 * opening each loaded EPG SQLite file and querying its epg_programs table directly. The two
 * listing functions share epgListingsCache, keyed by the trimmed, lowercased channel id, and reuse
 * an entry for five minutes. Both query a window from two days back to seven days ahead and pass
 * the time-sync offset into each row's conversion. getProgramsByStreamId maps a stream id to its
 * channel record and hands that record's EPG ids, name and plus-one flag to resolveEpgForChannel.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.epg.EpgTimeSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.Locale

object EpgRepository {

    /**
     * Delegates to queryEpgDbsForList with a filter built from the channel id and the two time
     * bounds.
     */
    suspend fun getPrograms(context: Context, channelId: String, startTime: Long, endTime: Long) =
        withContext(Dispatchers.IO) {
            queryEpgDbsForList(context, channelId, epgProgramFilter(channelId, startTime, endTime))
        }

    /**
     * Возвращает программы для канала в формате [EpgListing]
     * из ВСЕХ загруженных EPG БД.
     * С кэшированием результата для минимизации I/O.
     */
    suspend fun getProgramsAsListings(channelId: String, context: Context): List<EpgListing> = withContext(Dispatchers.IO) {
        // Normalising once keeps the cache key and the SQL argument identical; with
        // LOWER(channelId) in the query, " BBC1 " and "bbc1" reach the same rows and the same
        // cache entry.
        val nk = channelId.trim().lowercase(Locale.US)
        val now = System.currentTimeMillis()
        // A hit younger than 300,000 ms (five minutes) is returned without opening any database;
        // an older one is skipped and overwritten below.
        epgListingsCache[nk]?.let { cached ->
            if (now - cached.timestamp < 300_000L) {
                return@withContext cached.listings
            }
        }
        val nowSec = now / 1000L
        // The window is 172,800 s (48 hours) back and 604,800 s (seven days) ahead, in epoch
        // seconds, compared directly with startTimestamp and endTimestamp.
        val fromSec = nowSec - 172_800L
        val toSec = nowSec + 604_800L
        
        val offset = EpgTimeSyncManager.getOffsetSeconds(context)
        val listings = mutableListOf<EpgListing>()

        // Ищем во ВСЕХ загруженных EPG БД
        val allDbFiles = getAllEpgDbFiles(context)
        for (dbFile in allDbFiles) {
            val db = openSqliteDb(dbFile) ?: continue
            db.use {
                // Requiring a start before the window end and an end after the window start
                // selects every programme overlapping the window, including one still running from
                // before fromSec. Rows from later files are appended after earlier ones, so the
                // list is ordered within each file but not across files.
                val cursor = it.rawQuery("""
                    SELECT channelId, title, description, startTimestamp, endTimestamp
                    FROM epg_programs
                    WHERE LOWER(channelId) = ?
                      AND startTimestamp < ?
                      AND endTimestamp > ?
                    ORDER BY startTimestamp ASC
                """.trimIndent(), arrayOf(nk, toSec.toString(), fromSec.toString()))
                cursor.use { c ->
                    while (c.moveToNext()) {
                        listings.add(listingFromCursor(c, offset))
                    }
                }
            }
        }

        // Evict the entry with the oldest timestamp once the cache holds 200 entries
        if (epgListingsCache.size >= 200) {
            epgListingsCache.minByOrNull { it.value.timestamp }?.let {
                epgListingsCache.remove(it.key)
            }
        }
        // Empty results are cached too, so a channel with no rows is not queried again for five
        // minutes.
        epgListingsCache[nk] = CachedEpg(now, listings)
        listings
    }

    /**
     * Пакетный запрос EPG для множества каналов из всех EPG БД.
     */
    suspend fun getProgramsAsListingsBulk_REMOVED(channelIds: List<String>, context: Context): Map<String, List<EpgListing>> = withContext(Dispatchers.IO) {
        if (channelIds.isEmpty()) return@withContext emptyMap()
        // Blank ids are dropped and duplicates collapsed after normalising, so an input of only
        // blanks returns an empty map.
        val normalizedIds = channelIds.map { it.trim().lowercase(Locale.US) }.filter { it.isNotEmpty() }.distinct()
        if (normalizedIds.isEmpty()) return@withContext emptyMap()

        val now = System.currentTimeMillis()
        val nowSec = now / 1000L
        val fromSec = nowSec - 172_800L
        val toSec = nowSec + 604_800L
        val result = mutableMapOf<String, List<EpgListing>>()
        val toQuery = mutableListOf<String>()

        // Сначала проверяем кэш
        for (nk in normalizedIds) {
            val cached = epgListingsCache[nk]
            // Fresh hits go straight into the result; only stale or missing ids are queried.
            if (cached != null && now - cached.timestamp < 300_000L) {
                result[nk] = cached.listings
            } else {
                toQuery.add(nk)
            }
        }

        if (toQuery.isNotEmpty()) {
            // Ищем во ВСЕХ загруженных EPG БД
            val allDbFiles = getAllEpgDbFiles(context)
            if (allDbFiles.isNotEmpty()) {
                val offset = EpgTimeSyncManager.getOffsetSeconds(context)

                for (dbFile in allDbFiles) {
                    val db = openSqliteDb(dbFile) ?: continue
                    db.use {
                        // 900 ids plus the two window bounds keeps each statement at 902 bound
                        // arguments, below SQLite's long-standing default limit of 999 variables.
                        for (chunk in toQuery.chunked(900)) {
                            val placeholders = chunk.joinToString(",") { "?" }
                            val query = """
                                SELECT channelId, title, description, startTimestamp, endTimestamp
                                FROM epg_programs
                                WHERE LOWER(channelId) IN ($placeholders)
                                  AND startTimestamp < ?
                                  AND endTimestamp > ?
                                ORDER BY channelId ASC, startTimestamp ASC
                            """.trimIndent()

                            // Argument order must follow the placeholders: the chunk's ids for IN,
                            // then toSec for the start bound, then fromSec for the end bound.
                            val args = ArrayList<String>(chunk.size + 2).apply {
                                addAll(chunk)
                                add(toSec.toString())
                                add(fromSec.toString())
                            }

                            val cursor = it.rawQuery(query, args.toTypedArray())
                            cursor.use { c ->
                                while (c.moveToNext()) {
                                    // The row's channel id is lowercased to form the result key so
                                    // it lines up with the lowercased ids that were requested.
                                    val ch = c.getString(0).lowercase(Locale.US)
                                    val listing = listingFromCursor(c, offset)
                                    val existing = result[ch]
                                    // Rows accumulate per channel across chunks and files; a list
                                    // that is not a MutableList is copied before the append.
                                    if (existing == null) {
                                        result[ch] = mutableListOf(listing)
                                    } else if (existing is MutableList<EpgListing>) {
                                        existing.add(listing)
                                    } else {
                                        val updated = existing.toMutableList()
                                        updated.add(listing)
                                        result[ch] = updated
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Кэшируем результат
            for (nk in toQuery) {
                // Every queried id gets a cache entry, an empty list when no file had rows for it,
                // though the returned map holds such an id only if rows were found.
                val listings = result[nk] ?: emptyList()
                epgListingsCache[nk] = CachedEpg(now, listings)
            }
        }

        result
    }


    suspend fun getProgramsByDate(date: Date, context: Context, channelId: String) =
        withContext(Dispatchers.IO) {
            // The DAO's getByDate matches on this formatted string, so stored dates must use the
            // same dateFormat pattern.
            val dateStr = dateFormat.format(date)
            AppDatabase.getInstance(context).epgProgramDao().getByDate(channelId, dateStr)
        }

    suspend fun getProgramsByStreamId(context: Context, streamId: Int): List<EpgListing> = withContext(Dispatchers.IO) {
        // An unknown stream id yields an empty list rather than an error.
        val channel = AppDatabase.getInstance(context).canonicalChannelMasterDao().getByStreamId(streamId)
            ?: return@withContext emptyList()

        // A null epgChannelId counts as not plus-one through the == true check; a canonicalName
        // such as "News +1" sets the flag even with no EPG id.
        val isPlus1 = channel.canonicalName.contains("+1") || channel.epgChannelId?.contains("plus1", ignoreCase = true) == true

        resolveEpgForChannel(
            context,
            channel.providerEpgChannelId,
            channel.epgChannelId,
            channel.canonicalName,
            isPlus1
        )
    }

    suspend fun getSyncState(context: Context, channelId: String) =
        withContext(Dispatchers.IO) {
            // The channel id is passed as given, without the trimming and lowercasing used by the
            // listing functions.
            AppDatabase.getInstance(context).epgSyncStateDao().getByChannel(channelId)
        }
}
