package com.brivetor.xtreamplayer.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import com.brivetor.xtreamplayer.database.EpgSyncStateEntity
import com.brivetor.xtreamplayer.epg.EpgTimeSyncManager

import java.io.File
import java.io.FileFilter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EpgRepository {

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is. Each read makes a new
     * formatter, as one SimpleDateFormat must not be shared between threads.
     */
    internal val dateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    data class CachedEpg(
        val timestamp: Long,
        val listings: List<EpgListing>
    )

    internal val epgListingsCache = ConcurrentHashMap<String, CachedEpg>()
    private const val EPG_CACHE_TTL_MS = 5 * 60 * 1000L  // 5 minutes
    private const val EPG_CACHE_MAX_ENTRIES = 200

    // Cache of program descriptions loaded on demand.
    private const val DESCRIPTION_CACHE_MAX = 100
    internal val descriptionCache = ConcurrentHashMap<String, String>(128)

    /** Cache of EPG ids that have data (for filtering). */
    @Volatile
    internal var knownEpgIds: Set<String>? = null

    /** Builds an entity from a raw EPG db cursor row, or null if the row can't be read. */
    internal fun entityFromRawCursor(cursor: Cursor): EpgProgramEntity? {
        return try {
            // A missing channelId, title or timestamp column throws, and the whole row becomes
            // null, which callers drop.
            val channelId: String = cursor.getString(cursor.getColumnIndexOrThrow("channelId"))
            val title = cursor.getString(cursor.getColumnIndexOrThrow("title")) ?: ""
            val description = cursor.getString(cursor.getColumnIndex("description"))
            val startTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("startTimestamp"))
            val endTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("endTimestamp"))
            // Raw rows carry no row id, so every entity built here has id 0L and the trailing
            // fields null.
            EpgProgramEntity(0L, channelId, title, description, startTimestamp, endTimestamp, null, null, null)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Lists all EPG DB files that should be read for the active profile.
     * Only returns files for ENABLED providers (profile-aware filtering).
     * When no enabled providers can be read, returns ALL files (fail-open).
     */
    internal fun getAllEpgDbFiles(context: Context): List<File> {
        val enabledIds = readEnabledProviderIdsSync(context)
        // listFiles returns null when the directory cannot be listed, which is treated as no
        // files.
        val files = context.filesDir.listFiles(FileFilter { file ->
            file.name.startsWith("epg_p") && file.name.endsWith(".db")
        }) ?: return emptyList()
        return files.filter { file ->
            if (!file.exists()) return@filter false
            if (enabledIds.isEmpty()) return@filter true   // fail-open: no providers or DB error → show all data
            // For "epg_p12.db" this gives 12. A name like "epg_px.db" gives null and is excluded
            // whenever enabledIds is non-empty.
            val serverId = file.name.substringAfter("epg_p").substringBefore(".db").toIntOrNull()
            serverId != null && serverId in enabledIds
        }.toList()
    }

    /** Returns the known EPG ids, loading them from the EPG dbs if not cached. */
    internal suspend fun getKnownEpgIds(context: Context): Set<String> {
        // A cached empty set is returned as well, so there is no rescan until
        // invalidateKnownEpgIds or invalidateEpgCache sets this back to null.
        knownEpgIds?.let { return it }
        return withContext(Dispatchers.IO) {
            val ids = mutableSetOf<String>()
            getAllEpgDbFiles(context).forEach { file ->
                try {
                    openSqliteDb(file)?.use { rawEpgDb ->
                        rawEpgDb.rawQuery("SELECT DISTINCT channelId FROM epg_programs", null).use {
                            while (it.moveToNext()) {
                                it.getString(0)?.let { id -> ids.add(id) }
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
            // Files that fail to open or query are skipped silently, so the cached set may cover
            // only some providers until it is invalidated.
            knownEpgIds = ids
            ids
        }
    }

    /**
     * Reads the current set of enabled provider IDs synchronously from the DB.
     * Safe to call from background threads.
     * Returns empty set on any failure.
     */
    private fun readEnabledProviderIdsSync(context: Context): Set<Int> {
        return try {
            val ids = mutableSetOf<Int>()
            val cursor = AppDatabase.getInstance(context).openHelper.readableDatabase
                .query("SELECT server_id FROM provider_credentials WHERE enabled = 1")
            cursor.use {
                while (it.moveToNext()) {
                    ids.add(it.getInt(0))
                }
            }
            ids
        } catch (_: Exception) {
            // An empty result means either no enabled providers or a failed read. Callers cannot
            // tell the two apart.
            emptySet()
        }
    }

    /** Returns the managed EPG DB — "epg_managed.db" in files dir. */
    private fun getManagedEpgDbFile(context: Context): File =
        File(context.filesDir, "epg_managed.db")

    /**
     * Opens the first available raw EPG provider file, or null if none exists.
     * NOTE: Callers MUST call use{} on the result to close the connection.
     */
    internal fun openActiveEpgDb(context: Context): SQLiteDatabase? {
        // Only one file is opened, and File.listFiles gives no ordering guarantee, so with several
        // providers which one is chosen is unspecified.
        return getAllEpgDbFiles(context).firstOrNull()?.let { openSqliteDb(it) }
    }

    internal fun hasActiveEpgDb(context: Context): Boolean {
        return getAllEpgDbFiles(context).isNotEmpty()
    }

    /** Builds a listing from a raw EPG db cursor row, shifting its times back by [offsetSeconds]. */
    internal fun listingFromCursor(cursor: Cursor, offsetSeconds: Long): EpgListing {
        // getColumnIndex returns -1 for a missing column. Only description is guarded against
        // that.
        val channelIdIndex = cursor.getColumnIndex("channelId")
        val titleIndex = cursor.getColumnIndex("title")
        val descriptionIndex = cursor.getColumnIndex("description")
        val startIndex = cursor.getColumnIndex("startTimestamp")
        val endIndex = cursor.getColumnIndex("endTimestamp")
        val start = cursor.getLong(startIndex)
        val end = cursor.getLong(endIndex)
        return EpgListing(
            null,
            null,
            cursor.getString(titleIndex),
            null,
            null,
            null,
            if (descriptionIndex >= 0) cursor.getString(descriptionIndex) else null,
            cursor.getString(channelIdIndex),
            start - offsetSeconds,
            end - offsetSeconds
        )
    }

    /**
     * Queries multiple EPG DBs and merges results as a list.
     * Each DB is opened/closed independently.
     */
    internal fun queryEpgDbsForList(context: Context, channelId: String, query: (SQLiteDatabase) -> Collection<EpgProgramEntity>): List<EpgProgramEntity> {
        val results = mutableListOf<EpgProgramEntity>()
        getAllEpgDbFiles(context).forEach { file ->
            var rawDb: SQLiteDatabase? = null
            try {
                rawDb = openSqliteDb(file)
                // use closes the database even when the query throws. The exception is then
                // swallowed and that file contributes nothing.
                rawDb?.use { rawEpgDb ->
                    results.addAll(query(rawEpgDb))
                }
            } catch (_: Exception) {
            }
        }
        // Rows from different provider files are concatenated without de-duplication, then ordered
        // by start time.
        return results.sortedBy { it.startTimestamp }
    }

    /**
     * Queries multiple EPG DBs and returns the first non-null result.
     * Each DB is opened/closed independently.
     */
    internal fun <T> queryEpgDbsForSingle(context: Context, channelId: String, query: (SQLiteDatabase) -> T?): T? {
        getAllEpgDbFiles(context).forEach { file ->
            var rawDb: SQLiteDatabase? = null
            try {
                rawDb = openSqliteDb(file)
                // use closes the database before the result is returned, so the query lambda must
                // read everything it needs and must not return a live cursor.
                val result = rawDb?.use { rawEpgDb -> query(rawEpgDb) }
                // The first file that returns non-null wins and later files are never opened. A
                // file that throws is skipped and the next one is tried.
                if (result != null) return result
            } catch (_: Exception) {
            }
        }
        return null
    }

    /**
     * Opens an EPG SQLite database file in read-write mode.
     * Caller must close the returned database.
     */
    internal fun openSqliteDb(file: File): SQLiteDatabase? {
        if (!file.exists()) return null
        return try {
            // There is no CREATE flag, so a file deleted between the exists check and this call
            // fails and yields null.
            val flags = SQLiteDatabase.OPEN_READWRITE
            SQLiteDatabase.openDatabase(file.absolutePath, null, flags)
        } catch (e: Exception) {
            android.util.Log.w("EpgRepository", "Failed to open EPG DB ${file.name}: ${e.message}")
            null
        }
    }

    /** Get current program directly from raw EPG db. */
    suspend fun getCurrentProgram(context: Context, channelId: String): EpgProgramEntity? = withContext(Dispatchers.IO) {
        // The stored timestamps are in epoch seconds, so milliseconds are converted before
        // comparing.
        val now = System.currentTimeMillis() / 1000
        queryEpgDbsForSingle(context, channelId) { rawDb ->
            val cursor = rawDb.rawQuery(
                "SELECT channelId, title, description, startTimestamp, endTimestamp FROM epg_programs WHERE channelId = ? AND startTimestamp <= ? AND endTimestamp >= ? ORDER BY startTimestamp DESC LIMIT 1",
                arrayOf(channelId, now.toString(), now.toString())
            )
            cursor.use {
                if (it.moveToFirst()) entityFromRawCursor(it) else null
            }
        }
    }

    /**
     * The search's TV-guide part: what is on now on each channel whose name contains [query], then the programmes
     * whose title contains it, from the provider guide databases the XMLTV import fills; at most [limit].
     */
    suspend fun searchPrograms(context: Context, query: String, limit: Int): List<EpgProgramEntity> = withContext(Dispatchers.IO) {
        val onChannels = ChannelRepository.searchChannels(context, query)
            .mapNotNull { it.epgChannelId }.distinct().mapNotNull { getCurrentProgram(context, it) }
        val programmes = queryEpgDbsForList(context, "") { rawDb ->
            rawDb.rawQuery("SELECT * FROM epg_programs WHERE title LIKE '%' || ? || '%' ORDER BY startTimestamp LIMIT ?", arrayOf(query, limit.toString())).use { c ->
                buildList { while (c.moveToNext()) entityFromRawCursor(c)?.let { add(it.copy(id = c.getLong(c.getColumnIndexOrThrow("id")))) } }
            }
        }
        (onChannels + programmes).distinctBy { it.channelId to it.startTimestamp }.take(limit)
    }

    /** Get next program directly from raw EPG db. */
    suspend fun getNextProgram(context: Context, channelId: String): EpgProgramEntity? = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis() / 1000
        queryEpgDbsForSingle(context, channelId) { rawDb ->
            val cursor = rawDb.rawQuery(
                "SELECT channelId, title, description, startTimestamp, endTimestamp FROM epg_programs WHERE channelId = ? AND startTimestamp > ? ORDER BY startTimestamp ASC LIMIT 1",
                arrayOf(channelId, now.toString())
            )
            cursor.use {
                if (it.moveToFirst()) entityFromRawCursor(it) else null
            }
        }
    }

    /** Get all programs for a channel in a time range from raw EPG db. */
    suspend fun getPrograms(context: Context, channelId: String, startTimestamp: Long, endTimestamp: Long): List<EpgProgramEntity> = withContext(Dispatchers.IO) {
        queryEpgDbsForList(context, channelId) { rawDb ->
            val list = mutableListOf<EpgProgramEntity>()
            val cursor = rawDb.rawQuery(
                "SELECT channelId, title, description, startTimestamp, endTimestamp FROM epg_programs WHERE channelId = ? AND startTimestamp >= ? AND startTimestamp <= ? ORDER BY startTimestamp ASC",
                arrayOf(channelId, startTimestamp.toString(), endTimestamp.toString())
            )
            cursor.use {
                while (it.moveToNext()) {
                    entityFromRawCursor(it)?.let { entity -> list.add(entity) }
                }
            }
            list
        }
    }

    /** Get programs as EpgListing for a channel. */
    suspend fun getProgramsAsListings(context: Context, channelId: String): List<EpgListing> = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis() / 1000
        // The window runs from now minus 172800 s (2 days) to now plus 604800 s (7 days).
        getPrograms(context, channelId, now - DAYS_BACK * 86400L, now + MAX_DAYS_FORWARD * 86400L)
            .map { toEpgListing(it, context) }
    }

    /** Convert EpgProgramEntity to EpgListing (UI model). Applies timezone offset when context provided. */
    fun toEpgListing(entity: EpgProgramEntity, context: Context? = null): EpgListing {
        // The offset is subtracted from stored times. For example, offset 3600 turns start 1000000
        // into 996400. Without a context, times pass through unchanged.
        val offsetSeconds = context?.let {
            EpgTimeSyncManager.getOffsetSeconds(it)
        } ?: 0L
        return EpgListing(
            entity.id.toString(),
            null,
            entity.title,
            null,
            null,
            null,
            entity.description,
            entity.channelId,
            entity.startTimestamp - offsetSeconds,
            entity.endTimestamp - offsetSeconds
        )
    }

    /** Shifts EPG listing timestamps forward by one hour (3600 seconds). */
    internal fun shiftListingsPlus1(listings: List<EpgListing>): List<EpgListing> =
        listings.map { listing ->
            listing.copy(
                startTimestamp = listing.startTimestamp + 3600L,
                stopTimestamp = listing.stopTimestamp + 3600L
            )
        }

    /**
     * Removes the dots before the last dot of an EPG id (e.g. "a.b.c" → "ab.c").
     * Returns null when nothing would change.
     */
    internal fun stripDotsFromEpgId(epgId: String): String? {
        // Strings with no dot, or only a leading dot (".abc"), give null. So does "ab.c", since
        // stripping changes nothing.
        if (epgId.isEmpty()) return null
        val lastDot = epgId.lastIndexOf('.')
        if (lastDot <= 0) return null
        val stripped = epgId.substring(0, lastDot).replace(".", "") + epgId.substring(lastDot)
        return if (stripped != epgId) stripped else null
    }

    /** Get EPG for multiple channels from raw EPG db. Returns Map<channelId, List<EpgListing>>. */
    suspend fun loadEpgForChannels(context: Context, channelIds: List<String>, forceDaysBack: Int = 0): Map<String, List<EpgListing>> = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.data.loadEpgForChannels(channelIds, context, forceDaysBack)
    }

    /**
     * This returns the same result as shiftListingsPlus1, every time moved one hour (3600 s)
     * later.
     */
    fun shiftListingsPlus1Public(listings: List<EpgListing>): List<EpgListing> = shiftListingsPlus1(listings)

    /** Get current EPG for multiple channels (bulk query). */
    private suspend fun getProgramsAsListingsBulk_REMOVED(context: Context, channelIds: List<String>): Map<String, EpgListing?> = withContext(Dispatchers.IO) {
        channelIds.associateWith { id -> val now = System.currentTimeMillis() / 1000; getProgramsAsListings(context, id).firstOrNull { it.startTimestamp <= now && now < it.stopTimestamp } }
    }

    /** Get all programs from raw EPG db sorted by start time. */
    suspend fun getAllProgramsByDate(context: Context, date: Date): List<EpgProgramEntity> = withContext(Dispatchers.IO) {
        getAllProgramsByDateQuery(date, context)
    }

    /** Get programs for a channel on a specific date from raw EPG db. */
    suspend fun getProgramsByDate(context: Context, channelId: String, date: Date): List<EpgProgramEntity> = withContext(Dispatchers.IO) {
        val dateStr = dateFormat.format(date)
            AppDatabase.getInstance(context).epgProgramDao().getByDate(channelId, dateStr)
    }

    /** Get programs for a channel by stream_id from raw EPG db. */
    suspend fun getProgramsByStreamId(context: Context, streamId: Int): List<EpgListing> = withContext(Dispatchers.IO) {
        val channel = AppDatabase.getInstance(context).canonicalChannelMasterDao().getByStreamId(streamId)
            ?: return@withContext emptyList()

        // A channel counts as "+1" if its name contains "+1" or its EPG id contains "plus1" in any
        // case.
        val isPlus1 = channel.canonicalName.contains("+1") || channel.epgChannelId?.contains("plus1", ignoreCase = true) == true

        resolveEpgForChannel(
            context,
            channel.providerEpgChannelId,
            channel.epgChannelId,
            isPlus1,
            channel.canonicalName
        )
    }

    /** Get the description of a program, cached after the first lookup. */
    suspend fun fetchProgramDescription(context: Context, channelId: String, startTimestamp: Long): String? = withContext(Dispatchers.IO) {
        // The key is channel plus start second, e.g. "bbc1|1700000000".
        val key = "$channelId|$startTimestamp"
        descriptionCache[key]?.let { return@withContext it }
        val description = queryEpgDbsForSingle(context, channelId) { rawDb ->
            rawDb.rawQuery(
                "SELECT description FROM epg_programs WHERE channelId = ? AND startTimestamp = ? LIMIT 1",
                arrayOf(channelId, startTimestamp.toString())
            ).use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }
        if (description != null) {
            // When the cache is full, it is cleared entirely rather than evicting one entry, which
            // keeps the size at or below DESCRIPTION_CACHE_MAX. Null descriptions are not cached,
            // so misses query the files again every time.
            if (descriptionCache.size >= DESCRIPTION_CACHE_MAX) descriptionCache.clear()
            descriptionCache[key] = description
        }
        description
    }

    /** Store EPG listings for a channel. */
    suspend fun storeEpgForChannel(context: Context, channelId: String, listings: List<EpgListing>) {
        withContext(Dispatchers.IO) {
            storeEpgForChannelData(listings, channelId, context)
        }
    }

    /** Store multiple programs (batch insert). */
    suspend fun storeEpgBatch(context: Context, programs: Map<String, List<EpgListing>>) = withContext(Dispatchers.IO) {
        storeEpgBatchData(context, programs)
    }

    suspend fun getUpcomingPrograms(context: Context, startAfterMinutes: Int = 3, windowHoursAhead: Int = 100): List<EpgProgramEntity> = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.data.getUpcomingPrograms(startAfterMinutes, context, windowHoursAhead)
    }

    /** Preloads the EPG index. */
    suspend fun loadEpgIndex(context: Context, forceDaysBack: Int = 0): Map<String, List<EpgListing>> = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.data.loadEpgIndex(forceDaysBack, context)
    }

    /** Quick check if any EPG data exists for this channel. */
    suspend fun hasEpgData(context: Context, channelId: String): Boolean = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.data.hasEpgData(context, channelId)
    }

    /** Delete programs older than DAYS_BACK days (cleanup). */
    suspend fun cleanupOldData(context: Context) = withContext(Dispatchers.IO) {
        // This runs on the AppDatabase program table, not the raw provider files. Cutoff is now
        // minus 172800 s.
        val cutoff = (System.currentTimeMillis() / 1000) - (DAYS_BACK * 86400)
        AppDatabase.getInstance(context).epgProgramDao().deleteOldPrograms(cutoff)
        android.util.Log.d("EpgRepository", "Cleaned up EPG programs older than 2 days")
    }

    /** Get program count. */
    suspend fun getProgramCount(context: Context): Int = withContext(Dispatchers.IO) {
        programCountQuery(context)
    }

    // ==================== Cache Management ====================

    /** Invalidate cache for a specific channel (call after EPG update). */
    fun invalidateEpgCacheForChannel(channelId: String) {
        epgListingsCache.remove(channelId)
    }

    /** Invalidate entire cache (call after full refresh). */
    fun invalidateEpgCache() {
        // The size is captured before clear so the log can report how many entries were dropped.
        val removed = epgListingsCache.size
        epgListingsCache.clear()
        // A full invalidation also drops the known ids and descriptions, so the next lookup
        // rescans the files.
        knownEpgIds = null
        descriptionCache.clear()
        if (removed > 0) {
            Log.d("EpgRepository", "Cleared EPG listings cache ($removed entries)")
        }
    }

    /** Invalidate known EPG IDs cache (call after EPG refresh to pick up new channels). */
    fun invalidateKnownEpgIds() {
        knownEpgIds = null
    }

    /** Returns known EPG IDs set (loading from DB if needed) for filtering channels. */
    suspend fun getKnownEpgIdsPublic(context: Context): Set<String> = getKnownEpgIds(context)

    /** Resolve EPG for a channel. */
    suspend fun resolveEpgForChannel(
        context: Context,
        providerEpgId: String?,
        canonicalEpgId: String?,
        isPlus1: Boolean,
        channelName: String?
    ): List<EpgListing> = withContext(Dispatchers.IO) {
        resolveEpgForChannel(context, providerEpgId, canonicalEpgId, channelName, isPlus1)
    }

    /** Get sync state for a source. */
    suspend fun getSyncState(context: Context, sourceUrl: String): EpgSyncStateEntity? = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context).epgSyncStateDao().getByChannel(sourceUrl)
    }

    /** Returns the EPG db file for a specific provider. */
    fun getProviderEpgDbFile(context: Context, serverId: Int): File {
        return File(context.filesDir, providerEpgDbFileName(serverId))
    }

    /** Returns the filename for a provider EPG db (e.g. "epg_p1.db"). */
    fun providerEpgDbFileName(serverId: Int): String = "epg_p${serverId}.db"

    /**
     * Deletes raw EPG DB files whose serverId is not an enabled provider.
     * Does nothing when channel management is enabled or no enabled providers can be read.
     */
    fun gcOrphanedRawEpgFiles(context: Context) {
        // While channel management is enabled, no raw files are deleted.
        if (ProfileRepository.isManageChannelsEnabled()) return
        val enabledIds = readEnabledProviderIdsSync(context)
        // Unlike getAllEpgDbFiles, an empty set here means do nothing. A failed read of the
        // provider table would otherwise mark every provider file as orphaned and delete it.
        if (enabledIds.isEmpty()) return
        val files = context.filesDir.listFiles(FileFilter { file ->
            file.name.startsWith("epg_p") && file.name.endsWith(".db")
        }) ?: return
        for (file in files) {
            // Files whose name does not parse to a server id are never deleted.
            val serverId = file.name.substringAfter("epg_p").substringBefore(".db").toIntOrNull() ?: continue
            if (serverId !in enabledIds) {
                val deleted = try {
                    file.delete()
                } catch (_: Exception) {
                    false
                }
                Log.d(TAG, "gcOrphanedRawEpgFiles: ${file.name} (serverId=$serverId) deleted=$deleted")
            }
        }
    }

    /** Returns the age of the oldest EPG file in ms, or Long.MAX_VALUE if no files exist. */
    fun getOldestEpgFileAgeMs(context: Context): Long {
        // These are already limited to enabled providers, or all files when none can be read.
        val files = getAllEpgDbFiles(context)
        if (files.isEmpty()) return Long.MAX_VALUE

        val enabledIds = readEnabledProviderIdsSync(context)

        // If an enabled provider has no EPG file yet, treat the data as stale
        if (enabledIds.isNotEmpty()) {
            val epgServerIds = files.mapNotNull { file ->
                file.name.substringAfter("epg_p").substringBefore(".db").toIntOrNull()
            }.toSet()
            // For example, enabled {1, 2} with only epg_p1.db on disk returns Long.MAX_VALUE, even
            // if that file is fresh.
            if (!epgServerIds.containsAll(enabledIds)) {
                return Long.MAX_VALUE
            }
        }

        // All needed files exist — the oldest one decides the age
        val oldestMs = files.minOfOrNull { it.lastModified() }
        // File.lastModified returns 0 when the time cannot be read, and that is treated as unknown
        // age.
        if (oldestMs == null || oldestMs <= 0) return Long.MAX_VALUE
        return System.currentTimeMillis() - oldestMs
    }

    private const val TAG = "EpgRepository"
    private const val LEGACY_EPG_DB_FILE = "epg_active.db"
    const val MANAGED_EPG_DB_FILE = "epg_managed.db"

    /** Program lookup range: 2 days past to 7 days ahead from current time */
    const val MAX_DAYS_FORWARD = 7
    const val DAYS_BACK = 2
}
