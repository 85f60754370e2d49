/*
 * Downloads an Xtream-style XMLTV guide over HTTP, stream-parses it, and writes programmes in
 * batches into a SQLite file whose schema comes from createEpgSchema. Each load runs as a
 * coroutine on the class's IO scope: download with 5xx retries, probe or recreate the database,
 * insert batches, prune old rows, then cache the display-name map, timezone and update time in
 * shared preferences. It ends with an optional time-offset sync. needsUpdate and clearCache share
 * the epg_last_update timestamp with the loader. destroy cancels the scope, after which loads no
 * longer run.
 */
package com.brivetor.xtreamplayer.epg

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.Gson
import com.brivetor.xtreamplayer.api.ProviderHttpClient
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class EpgManager(private val context: Context) {
    
    private var xmltvData: XmltvParser.XmltvData? = null
    private var channelMapping: Map<Int, String>? = null
    /**
     * A shared client instance, so EPG downloads use the same OkHttp configuration as the other
     * provider calls.
     */
    private val client: OkHttpClient = ProviderHttpClient.instance
    private val gson: Gson = Gson()

    // Coroutine scope for EPG operations
    // SupervisorJob ensures sibling failures don't cancel the parent scope
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        private const val TAG = "EpgManager"
        private const val EPG_CACHE_FILE = "xmltv_epg.json"
        private const val EPG_CHANNELS_CACHE = "xmltv_channels.json"
        // Key in xtream_prefs holding the epoch milliseconds of the last finished load.
        // loadEpgFromUrl writes it, needsUpdate reads it and clearCache removes it.
        private const val EPG_LAST_UPDATE = "epg_last_update"
        // 6 × 60 × 60 × 1000 = 21,600,000 ms.
        private const val EPG_UPDATE_INTERVAL = 6 * 60 * 60 * 1000L // 6 hours

        /** The provider guide database's epg_programs table and its indexes, created if missing. */
        fun createEpgSchema(db: SQLiteDatabase) {
            // The UNIQUE constraint with ON CONFLICT REPLACE means that reloading the same channel
            // and time slot overwrites the row instead of adding a duplicate, so repeated loads do
            // not grow the table.
            db.execSQL("""CREATE TABLE IF NOT EXISTS epg_programs (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                channelId TEXT NOT NULL,
                title TEXT NOT NULL,
                description TEXT,
                startTimestamp INTEGER NOT NULL,
                endTimestamp INTEGER NOT NULL,
                category TEXT,
                iconUrl TEXT,
                startDate TEXT,
                lastUpdated INTEGER NOT NULL,
                UNIQUE(channelId, startTimestamp, endTimestamp) ON CONFLICT REPLACE
            )""")
            // The indexes cover lookups by channel, by channel plus start time, and range filters
            // on start or end time, such as the pruning DELETE on startTimestamp.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_ep_channel    ON epg_programs (channelId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_ep_ch_start   ON epg_programs (channelId, startTimestamp)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_ep_start      ON epg_programs (startTimestamp)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_ep_end        ON epg_programs (endTimestamp)")
        }
    }

    /**
     * Build XMLTV URL from server, username, password
     */
    private fun buildEpgUrl(serverUrl: String, username: String, password: String): String {
        val baseUrl = serverUrl.trimEnd('/')
        // The credentials are form-encoded (a space becomes "+" and "&" becomes "%26"), so special
        // characters cannot split the query string.
        val user = URLEncoder.encode(username, "UTF-8")
        val pass = URLEncoder.encode(password, "UTF-8")
        return "$baseUrl/xmltv.php?username=$user&password=$pass&next_days=7"
    }
    
    /**
     * Cache XMLTV channel display names → channelId mapping
     */
    private fun cacheXmltvChannelsFromMap(channelNameToIdsMap: Map<String, List<String>>) {
        try {
            // Build a map of display names to channel IDs
            val nameToId = mutableMapOf<String, String>()
            
            // This inverts id → names into name → id. When two channel ids share a display name,
            // the id iterated last wins.
            for ((id, names) in channelNameToIdsMap) {
                for (name in names) {
                    nameToId[name] = id
                }
            }
            
            // Store in preferences for later use
            val prefs = context.getSharedPreferences("epg_cache", Context.MODE_PRIVATE)
            // Stored as a JSON object under xmltv_channel_names. apply() writes asynchronously.
            prefs.edit().putString("xmltv_channel_names", gson.toJson(nameToId)).apply()
            Log.d(TAG, "Cached ${nameToId.size} XMLTV display name→channelId mappings")
        } catch (e: Exception) {
            Log.e(TAG, "Error caching XMLTV channel names", e)
        }
    }
    
    /**
     * Clear cached EPG data
     */
    fun clearCache() {
        // This clears the whole epg_cache preferences file, including the name map written by
        // cacheXmltvChannelsFromMap.
        context.getSharedPreferences("epg_cache", Context.MODE_PRIVATE).edit().clear().apply()
        // With the timestamp removed, needsUpdate falls back to 0 and returns true on its next
        // call.
        context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit().remove(EPG_LAST_UPDATE).apply()
        xmltvData = null
        channelMapping = null
    }
    
    /**
     * Check if EPG needs update
     */
    fun needsUpdate(): Boolean {
        val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val lastUpdate = prefs.getLong(EPG_LAST_UPDATE, 0)
        // The comparison is strictly greater. With no stored value, the elapsed time is huge and
        // the result is true. An update 5 hours ago gives 18,000,000 ms, which is not above
        // 21,600,000, so the result is false.
        return System.currentTimeMillis() - lastUpdate > EPG_UPDATE_INTERVAL
    }

    /**
     * Cancel all coroutines and release resources.
     */
    fun destroy() {
        // Once cancelled, the scope stays cancelled, so coroutines launched by later
        // loadEpgFromUrl calls never run their body.
        scope.cancel()
    }

    /**
     * Load EPG from URL and store directly into a SQLite database file.
     *
     * Downloads XMLTV, parses it in streaming fashion, caches the channel
     * display-name map, and writes programs directly into [destDbFile]
     * (or a default internal-storage path if not provided).
     */
    fun loadEpgFromUrl(
        serverUrl: String,
        username: String,
        password: String,
        uniqueChannelIds: Set<String>? = null,
        listener: EpgLoadListener? = null,
        directUrl: String? = null,
        destDbFile: File? = null
    ) {
        // Returns immediately. The listener callbacks are invoked from this IO-dispatcher
        // coroutine, not from the main thread.
        scope.launch {

            try {
                // When directUrl is given it takes precedence, and the server and credentials are
                // not used.
                val url = directUrl ?: buildEpgUrl(serverUrl, username, password)
                // Query string is left out of the log since it carries the credentials
                Log.d(TAG, "Loading EPG from: ${url.substringBefore('?')}")
                listener?.onProgress("Downloading EPG data...", 10)

                val request = Request.Builder()
                    .url(url)
                    .build()

                // ── Retry logic for transient server errors (5xx) ───
                val retryDelays = longArrayOf(1_000, 2_000)  // 1s, 2s
                // execute() blocks this IO thread. A network exception skips the retries and
                // reaches the outer catch, which reports failure.
                var response = client.newCall(request).execute()
                var attempt = 1
                // Only 5xx codes are retried, at most twice. For example, 503 then 503 waits 1 s
                // (progress 12), then 2 s (progress 14). After the third request, attempt is 3,
                // which exceeds the 2 delays, so the loop stops.
                while (!response.isSuccessful && response.code in 500..599 && attempt <= retryDelays.size) {
                    val delayMs = retryDelays[attempt - 1]
                    Log.w(TAG, "EPG download server error ${response.code}, retry $attempt/${retryDelays.size} in ${delayMs/1000}s...")
                    response.close()
                    delay(delayMs)
                    listener?.onProgress("Retrying EPG download (attempt ${attempt + 1})...", 10 + attempt * 2)
                    response = client.newCall(request).execute()
                    attempt++
                }

                // Non-5xx failures such as 404 land here without a retry. attempt equals the
                // number of requests made.
                if (!response.isSuccessful) {
                    Log.e(TAG, "EPG download failed after $attempt attempts: ${response.code}")
                    response.close()
                    listener?.onComplete(false, 0, 0)
                    return@launch
                }

                listener?.onProgress("Parsing EPG data...", 40)

                val body = response.body
                // A missing body is treated as a failed load, like a bad status.
                if (body == null) {
                    Log.e(TAG, "Empty EPG response")
                    listener?.onComplete(false, 0, 0)
                    return@launch
                }

                // A URL ending in ".gz" or a Content-Type containing "gzip" tells the parser to
                // decompress the stream itself.
                val isGzipped = url.endsWith(".gz") || 
                                (response.header("Content-Type")?.contains("gzip") == true)

                // ── Determine target database file ───────────────────────────────────
                val dbFile   = destDbFile ?: File(context.filesDir, "epg_managed.db")

                // ── If the file exists but is corrupt, delete it ─────────
                if (dbFile.exists()) {
                    // Probes the file by counting rows. Any error, including a valid database that
                    // lacks the epg_programs table, causes the file to be deleted and rebuilt.
                    try {
                        SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE).use { corruptDb ->
                            corruptDb.rawQuery("SELECT COUNT(*) FROM epg_programs", null).use { c -> c.moveToFirst() }
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "EPG db appears corrupt/empty — deleting for fresh write")
                        dbFile.delete()
                    }
                }

                // ── Open the database (create + indexes if new) ───────────────────────
                val db = SQLiteDatabase.openOrCreateDatabase(dbFile.absolutePath, null)
                db.rawQuery("PRAGMA journal_mode=WAL", null).use { it.moveToFirst() }
                // This runs on every load. IF NOT EXISTS keeps the rows already in a reused file.
                createEpgSchema(db)

                // lastUpdated is stored in milliseconds, while programme times are in seconds.
                val now     = System.currentTimeMillis()
                val nowSec  = now / 1000
                // The parse window runs from 2 days back to 7 days ahead. For nowSec = 1,000,000,
                // minSec = 827,200 and horizon = 1,604,800.
                val horizon = nowSec + 7 * 24 * 3600
                val minSec  = nowSec - 2 * 24 * 3600

                // One compiled statement is reused for every row. Each bind overwrites the
                // previous row's values before execute().
                val stmt = db.compileStatement(
                    """INSERT OR REPLACE INTO epg_programs
                       (channelId, title, description, startTimestamp, endTimestamp,
                        category, iconUrl, startDate, lastUpdated)
                       VALUES (?,?,?,?,?,?,?,?,?)"""
                )
                // Uses the device's default timezone. A start of 0 s is formatted from Date(0), so
                // startDate is the local calendar day of the programme start.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                // ── Streaming XMLTV parser ────────────
                // channelNameMap accumulates channel ID → display names across all batches.
                // Programs are inserted directly into dbFile batch by batch.
                listener?.onProgress("Parsing EPG data...", 45)
                // Keyed by channel id. A channel id seen again replaces its earlier name list.
                val channelNameMap = mutableMapOf<String, List<String>>()
                var totalProgramsInserted = 0
                var lastProgressReport = 0

                // On a parse or insert error, resources are closed and the exception is rethrown
                // to the outer catch, which reports onComplete(false, 0, 0).
                val parseResult = try {
                    XmltvParser.parseStreaming(
                    body.byteStream(),
                    isGzipped        = isGzipped,
                    channelFilter    = uniqueChannelIds,
                    fromTime         = minSec,
                    toTime           = horizon,
                    onChannel        = { id, displayNames, _ ->
                        channelNameMap[id] = displayNames
                    },
                    onBatch          = { batch ->
                        // ── Insert batch into SQLite ──────────────────────────────────
                        db.beginTransaction()
                        try {
                            batch.forEach { p ->
                                stmt.bindString(1, p.channelId.lowercase(Locale.US))
                                stmt.bindString(2, p.title)
                                if (p.description != null) stmt.bindString(3, p.description)
                                else stmt.bindNull(3)
                                stmt.bindLong(4, p.start)
                                stmt.bindLong(5, p.stop)
                                if (p.category != null) stmt.bindString(6, p.category)
                                else stmt.bindNull(6)
                                if (p.icon != null) stmt.bindString(7, p.icon)
                                else stmt.bindNull(7)
                                stmt.bindString(8, sdf.format(Date(p.start * 1000)))
                                stmt.bindLong(9, now)
                                stmt.execute()
                            }
                            // Each batch commits in its own transaction, so an error rolls back
                            // only the current batch. Batches already inserted stay in the file.
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                        totalProgramsInserted += batch.size

                        // Report progress every 2k programmes processed
                        if (totalProgramsInserted - lastProgressReport >= 2000) {
                            lastProgressReport = totalProgramsInserted
                            val pct = 45 + (minOf(totalProgramsInserted / 1000, 40))
                            listener?.onProgress("Saving guide... ($totalProgramsInserted programmes)", pct.coerceAtMost(85))
                        }
                    }
                )
                } catch (e: Exception) {
                    stmt.close()
                    db.close()
                    response.close()
                    throw e
                }

                // Only the statement is closed here. The database stays open for the pruning step.
                stmt.close()

                // Success and the reported counts come from the parser's totals, not from
                // totalProgramsInserted.
                val totalChannels   = parseResult.channelCount
                val totalProgrammes = parseResult.programCount
                Log.d(TAG, "Streaming EPG stored: $totalChannels channels, $totalProgrammes programs")

                // ── Cleanup: remove programmes older than 2 days ──────────────────────────────
                // Guard: only clean if we actually inserted programmes.
                // If 0 programmes were parsed, the database may still contain data
                // from prior loads; deleting it would blank the EPG guide.
                if (totalProgrammes > 0) {
                    // Pruning is by start time only, so a programme that started before minSec is
                    // deleted even if it is still running.
                    db.execSQL(
                        "DELETE FROM epg_programs WHERE startTimestamp < ?",
                        arrayOf(minSec)
                    )
                } else {
                    Log.w(TAG, "XMLTV returned 0 programs — keeping existing data to avoid blank guide")
                }

                db.close()

                // ── Cache channel display-name map for channel matching ─────────────
                cacheXmltvChannelsFromMap(channelNameMap)

                // ── Save provider timezone (detected by the parser) ──────────
                if (parseResult.detectedTimezone != null) {
                    Log.d(TAG, "XMLTV provider timezone: ${parseResult.detectedTimezone}")
                    context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit()
                        .putString("epg_timezone", parseResult.detectedTimezone).apply()
                }

                // ── Invalidate in-memory EPG cache so it re-reads from the fresh database ──
                EpgRepository.invalidateEpgCache()

                // The timestamp is recorded even for a zero-programme result, so needsUpdate
                // returns false for the next 6 hours.
                context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit()
                    .putLong(EPG_LAST_UPDATE, System.currentTimeMillis()).apply()

                // ── Auto time-sync (if country configured and a sync is needed) ────────────
                listener?.onProgress("Syncing EPG times...", 95)
                // Has its own try, so a sync error is only logged and does not change the reported
                // success.
                try {
                    val countryCode = ProfileRepository.getCountryCode(context)
                    if (countryCode != null && EpgTimeSyncManager.needsSync(context)) {
                        val result = EpgTimeSyncManager.syncTimeOffset(context, countryCode)
                        if (result != null) {
                            // The offset is in seconds. For example, 3600 is logged as 60 min.
                            Log.d(TAG, "EPG time sync complete: offset=${result}s (${result / 60}min)")
                        } else {
                            Log.d(TAG, "EPG time sync: not enough data to determine offset")
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "EPG time sync failed (non-critical)", e)
                }

                // Success depends only on the parsed programme count, not on the channel count.
                val success = totalProgrammes > 0
                if (!success && totalChannels > 0) {
                    Log.w(TAG, "XMLTV returned $totalChannels channels but 0 programs — likely a partial download")
                }
                listener?.onProgress("EPG loaded!", 100)
                listener?.onComplete(success, totalChannels, totalProgrammes)

            } catch (e: Exception) {
                Log.e(TAG, "Error loading EPG", e)
                listener?.onComplete(false, 0, 0)
            }
        }
    }

    /**
     * Progress listener for EPG loading
     */
    interface EpgLoadListener {
        /**
         * The loader sends percentages from 10 up to 100, in non-decreasing order.
         */
        fun onProgress(message: String, percent: Int)
        /**
         * On any failure path the loader passes success = false with both counts set to 0.
         */
        fun onComplete(success: Boolean, channels: Int, programs: Int)
    }
}
