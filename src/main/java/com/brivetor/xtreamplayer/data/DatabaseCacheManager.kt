package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Manages cleanup of large, regenerable data from the Room database and temp files on disk.
 */
object DatabaseCacheManager {
    private const val TAG = "DatabaseCacheManager"
    private const val PREFS_NAME = "cache_manager"
    private const val KEY_LAST_CLEANUP = "last_cleanup_ts"
    private const val CLEANUP_INTERVAL_MS = 12 * 60 * 60 * 1000L // 12 hours

    // Retention ages
    private const val EPG_MAX_AGE_SECONDS = 3 * 24 * 3600L           // 3 days
    /**
     * The L suffix keeps the arithmetic in Long: 30 days is 2,592,000,000 ms, which is more than
     * Int.MAX_VALUE.
     */
    private const val TMDB_EPISODES_MAX_AGE_MS = 30 * 24 * 3600L * 1000L  // 30 days
    private const val SERIES_EPISODES_MAX_AGE_MS = 14 * 24 * 3600L * 1000L // 14 days
    private const val TRANSLATIONS_MAX_AGE_MS = 30 * 24 * 3600L * 1000L    // 30 days
    private const val IMPRESSIONS_MAX_AGE_MS = 14 * 24 * 3600L * 1000L     // 14 days
    private const val FILTERED_CONTENT_MAX_AGE_MS = 21 * 24 * 3600L * 1000L // 21 days

    // Only run VACUUM once a week.
    private const val KEY_LAST_VACUUM = "last_vacuum_ts"
    private const val VACUUM_INTERVAL_MS = 7 * 24 * 3600L * 1000L

    /**
     * Runs cache cleanup + occasional VACUUM if the last run was at least 12 h ago.
     * Safe to call frequently — no-op when not due.
     */
    suspend fun runIfDue(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastRun = prefs.getLong(KEY_LAST_CLEANUP, 0L)
        // lastRun defaults to 0, so the first call always runs. If the clock moves backwards, the
        // difference goes negative and cleanup is skipped until the interval has passed again.
        if (System.currentTimeMillis() - lastRun < CLEANUP_INTERVAL_MS) return

        withContext(Dispatchers.IO) {
            try {
                val db = AppDatabase.getInstance(context)

                val nowMs = System.currentTimeMillis()
                // EPG program times are compared in seconds, while every other table here uses
                // milliseconds, so the EPG cutoff must use nowSec and a seconds-based age.
                val nowSec = nowMs / 1000
                db.epgProgramDao().deleteOldPrograms(nowSec - EPG_MAX_AGE_SECONDS)
                Log.d(TAG, "Cleaned old EPG programs")

                db.tmdbEpisodeDao().deleteOlderThan(nowMs - TMDB_EPISODES_MAX_AGE_MS)
                Log.d(TAG, "Cleaned old TMDB episodes")

                db.seriesEpisodeDao().deleteOlderThan(nowMs - SERIES_EPISODES_MAX_AGE_MS)
                Log.d(TAG, "Cleaned old series episodes")

                db.translatedSynopsisDao().deleteOlderThan(nowMs - TRANSLATIONS_MAX_AGE_MS)
                Log.d(TAG, "Cleaned old translated synopses")

                db.recommendationImpressionDao().deleteOlderThan(nowMs - IMPRESSIONS_MAX_AGE_MS)
                Log.d(TAG, "Cleaned old recommendation impressions")

                // Clear all epg_sync_state rows.
                db.epgSyncStateDao().deleteAll()
                Log.d(TAG, "Reset EPG sync state")

                // Temp / intermediate files
                cleanUpdateApks(context)

                // Filtered movies/series older than 21 days
                val filteredCutoff = nowMs - FILTERED_CONTENT_MAX_AGE_MS
                db.filteredMovieDao().deleteStaleRows(filteredCutoff)
                db.filteredSeriesDao().deleteStaleRows(filteredCutoff)
                Log.d(TAG, "Pruned stale filtered movies/series older than 21 days")
                cleanEpgTempFiles(context)

                // This is written only after every delete above has succeeded. An exception skips
                // it, so the next call retries the whole cleanup.
                prefs.edit().putLong(KEY_LAST_CLEANUP, nowMs).apply()
                Log.i(TAG, "Database cache cleanup complete")

                // Weekly VACUUM to shrink the db file after bulk deletes.
                val lastVacuum = prefs.getLong(KEY_LAST_VACUUM, 0L)
                // A missing KEY_LAST_VACUUM reads as 0, so the first completed cleanup also runs
                // VACUUM.
                if (nowMs - lastVacuum >= VACUUM_INTERVAL_MS) {
                    vacuumDatabase(context)
                    prefs.edit().putLong(KEY_LAST_VACUUM, nowMs).apply()
                }
            } catch (e: Exception) {
                // A failure here stops the remaining steps, including VACUUM, and leaves both
                // timestamps unchanged.
                Log.e(TAG, "Cache cleanup failed", e)
            }
        }
    }

    /** Deletes stale EPG intermediate files (.bak, .next, .db, .db.gz) in filesDir + cacheDir. */
    private fun cleanEpgTempFiles(context: Context) {
        try {
            val targets = listOf(
                File(context.filesDir, "epg_managed.db.bak"),
                File(context.filesDir, "epg_managed.db.next"),
                File(context.filesDir, "epg_active.db.bak"),
                File(context.filesDir, "epg_active.db.next"),
                File(context.cacheDir, "epg_import.db"),
                File(context.cacheDir, "epg_import.db.gz")
            )
            targets.filter { it.exists() }.forEach {
                it.delete()
                Log.d(TAG, "Deleted EPG temp file: ${it.name}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to clean EPG temp files", e)
        }
    }

    /** Deletes leftover update APKs from cache/updates/ */
    private fun cleanUpdateApks(context: Context) {
        try {
            val updateDir = File(context.cacheDir, "updates")
            if (!updateDir.exists()) return
            // listFiles() returns null if updateDir is not a directory or cannot be read, and then
            // nothing is deleted.
            updateDir.listFiles()?.forEach { file ->
                if (file.name.endsWith(".apk")) {
                    file.delete()
                    Log.d(TAG, "Deleted stale update APK: ${file.name}")
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to clean update APKs", e)
        }
    }

    /**
     * Reclaim freed pages from the SQLite file by running VACUUM.
     */
    private fun vacuumDatabase(context: Context) {
        try {
            // VACUUM rewrites the database file, so it needs the writable connection.
            val db = AppDatabase.getInstance(context).openHelper.writableDatabase
            // Checkpoint and truncate the WAL before VACUUM
            db.query("PRAGMA wal_checkpoint(TRUNCATE)").use { it.moveToFirst() }
            db.execSQL("VACUUM")
            Log.i(TAG, "Database VACUUM complete")
        } catch (e: Exception) {
            Log.w(TAG, "Database VACUUM failed", e)
        }
    }
}
