/*
 * Keeps a device-local catalog of movies and series from the enabled providers (Xtream or Stalker)
 * in the Room table provider_streams, and answers queries over that table. syncFromProvider reads
 * the enabled credentials from Room and picks a path by count. A single provider goes to
 * syncFromProviderInternal, which can skip by a 24-hour interval or by unchanged playlist sizes
 * and then stores rows in a detached background job. Several providers go to
 * syncFromMultipleProviders, which downloads and stores each one in turn. Every sync call shares
 * the flags syncRanThisProcess and lastSyncUnchanged, the last insert job and a single listener.
 * Read methods map rows back into XtreamAPI models, and ensureDownloadedDataAvailable caches those
 * models in memory until a clear method drops them.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.PendingTitleEntity
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads movie/series catalogs from the enabled providers into the provider_streams
 * table (Room) and keeps an in-memory copy (downloadedMovies/downloadedSeries).
 */
object ProviderSyncManager {

    private const val TAG = "ProviderSyncManager"
    private const val PREFS_NAME = "xtream_prefs"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. Both sync paths skip a non-forced run while the stored
     * last_provider_sync_time is closer than this. For example, a sync 10 hours ago gives
     * 36,000,000 < 86,400,000, so the run is skipped.
     */
    private const val SYNC_INTERVAL_MS = 24 * 60 * 60 * 1000L // 24 hours
    /**
     * Only markProviderCredentialsChecked sets this preference, and nothing in this object clears
     * it. Once it is true, shouldFetchProviderCredentials keeps returning false.
     */
    private const val KEY_PROVIDER_CREDENTIALS_CHECKED_ONCE = "provider_credentials_checked_once"
    private const val PROVIDER_STREAM_INSERT_CHUNK_SIZE = 1000

    // In-memory copy of downloaded data
    @Volatile
    var downloadedMovies: List<XtreamAPI.MinimalVodStream>? = null
        private set

    @Volatile
    var downloadedSeries: List<XtreamAPI.MinimalSeriesInfo>? = null
        private set

    // Listener for sync progress
    internal var listener: SyncListener? = null

    // Tracks whether sync already ran this process/session
    @Volatile
    private var syncRanThisProcess = false

    // Whether last sync was skipped because playlist hadn't changed
    @Volatile
    var lastSyncUnchanged = false
        /**
         * Set to true when a sync returns early, either because the interval has not passed or
         * because playlist sizes did not change. Reset to false as soon as a real download starts,
         * and also by resetForLocationChange.
         */
        private set

    /** Active DB insert job of the last single-provider sync. */
    @Volatile
    private var dbInsertJob: Job? = null

    /**
     * The sync paths call these methods on the caller's coroutine context. The exception is
     * onProviderSyncProgress, which the multi-provider loop dispatches to Dispatchers.Main. Only
     * syncFromProviderInternal calls onSyncError.
     */
    interface SyncListener {
        fun onSyncProgress(movies: Int, series: Int, status: String)
        fun onSyncComplete(movies: Int, series: Int)
        fun onSyncError(error: String)
        /**
         * Has an empty default body, so implementers may leave it out; only the multi-provider
         * path calls it.
         */
        fun onProviderSyncProgress(providerName: String, completed: Int, total: Int, movies: Int) {}
    }

    fun setListener(listener: SyncListener?) {
        // Only one listener is held. A later call replaces the previous one, and null detaches it,
        // so progress then goes nowhere.
        this.listener = listener
    }

    /**
     * Returns true until the provider credentials have been marked as checked once.
     */
    suspend fun shouldFetchProviderCredentials(context: Context): Boolean = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // getSharedPreferences may block while the file loads for the first time, which is why the
        // read runs on Dispatchers.IO.
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Defaults to false, so a fresh install returns true until the flag is marked.
        val hasAlreadyCheckedOnce = prefs.getBoolean(KEY_PROVIDER_CREDENTIALS_CHECKED_ONCE, false)

        // Only fetch if first time ever
        hasAlreadyCheckedOnce.not()
    }

    /**
     * Mark that provider credentials have been checked.
     */
    fun markProviderCredentialsChecked(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // following shouldFetchProviderCredentials call in the same process already sees true.
        prefs.edit().putBoolean(KEY_PROVIDER_CREDENTIALS_CHECKED_ONCE, true).apply()
    }

    /**
     * Check if we already have provider data stored
     */
    suspend fun hasStoredData(context: Context): Boolean = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // Counts rows of every provider, enabled or not, and of both content types. hasData, by
        // contrast, checks only enabled providers.
        com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context).providerStreamDao().getCount() > 0
    }

    /**
     * Has provider_streams data belonging to an enabled provider.
     */
    suspend fun hasData(context: Context): Boolean = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        // serverIds of the enabled providers. Rows are matched on providerId, which both sync
        // paths set to the credential's serverId.
        val enabledProviderIds = db.providerCredentialDao().getEnabled().map { it.serverId }.toSet()
        // Only MOVIE rows are checked, so a provider that stored only series makes this return
        // false. Every movie row is loaded to test membership.
        db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE)
            .any { it.providerId in enabledProviderIds }
    }

    /**
     * Result of diffing downloaded (pending) titles against streams already in provider_streams.
     *
     * - newTitles: downloaded streams with NO matching record in provider_streams
     * - removedStreamIds: stream IDs in provider_streams with NO matching download
     * - unchangedCount: streams already in provider_streams
     */
    data class DiffResult(
        val newTitles: List<com.brivetor.xtreamplayer.database.PendingTitleEntity>,
        val removedStreamIds: List<Int>,
        val unchangedCount: Int
    )

    suspend fun diffPendingVsStored(context: Context): DiffResult = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        /**
         * The full package qualifier is needed. An unqualified call inside this object would
         * resolve to this member function and recurse instead of reaching the package-level
         * function.
         */
        com.brivetor.xtreamplayer.data.diffPendingVsStored(context)
    }

    /**
     * Insert the given titles into provider_streams.
     */
    suspend fun insertNewTitlesAsStored(context: Context, enrichedTitles: List<com.brivetor.xtreamplayer.database.PendingTitleEntity>) {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // Delegates to the package-level function, which takes the titles first and the
            // context second; the qualifier again avoids resolving to this member.
            com.brivetor.xtreamplayer.data.insertNewTitlesAsStored(enrichedTitles, context)
        }
    }

    /**
     * Remove streams from provider_streams that no longer exist in the provider's catalogue.
     */
    suspend fun removeDeletedTitles(context: Context): Unit = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // This call needs no qualifier because the package-level name differs from the member
        // name.
        removeDeletedStoredTitles(context)
    }

    /**
     * Update enrichment fields for a single stream in provider_streams.
     */
    suspend fun markEnriched(context: Context, tmdbId: Int, resultStreamId: Int, providerId: Int) {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
            // The DAO takes the stream id and provider id first and the TMDB id last. The row is
            // addressed by stream id together with provider id.
            db.providerStreamDao().setTmdbId(resultStreamId, providerId, tmdbId)
        }
    }

    /**
     * Counts of movies and series in provider_streams.
     */
    suspend fun getCounts(context: Context): Pair<Int, Int> = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        // Counts by loading every row of each type and taking the list size, so the cost grows
        // with the catalog. Rows of disabled providers are included.
        val movies = db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE).size
        val series = db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.SERIES).size
        // first holds the movie count and second the series count.
        Pair(movies, series)
    }

    /**
     * Sync from all enabled providers. A single provider goes through
     * syncFromProviderInternal, several through syncFromMultipleProviders.
     */
    suspend fun syncFromProvider(
        context: Context,
        force: Boolean = false,
        onDownloadsComplete: (() -> Unit)? = null,
        callback: (success: Boolean, error: String?) -> Unit
    ) {
        val credentials = getEnabledCredentialsList(context)

        // An empty list reports failure to the callback without notifying the listener.
        if (credentials.isEmpty()) {
            callback(false, "No provider credentials found")
            return
        }

        // With exactly one provider, the size-aware single path runs; it can skip on unchanged
        // playlist sizes and stores rows in the background. Two or more providers go through the
        // sequential multi-provider loop instead.
        if (credentials.size == 1) {
            // Single provider
            val cred = credentials.first()
            if (cred.providerType == "stalker") {
                // The !! operators require stalker rows to carry portalUrl and macAddress; a
                // missing value throws NullPointerException out of this call. Authentication
                // happens here, before the internal sync. A failure goes to the callback only.
                val api = StalkerApi(cred.portalUrl!!, cred.macAddress!!)
                if (api.authenticate()) {
                    syncFromProviderInternal(context, force, onDownloadsComplete, callback, cred, null, api)
                } else {
                    callback(false, "Stalker portal authentication failed")
                }
            } else {
                // Xtream needs no separate login step on this path. The API object goes straight
                // to the internal sync, with force passed through.
                val api = XtreamAPI(cred.serverUrl, cred.username, cred.password)
                syncFromProviderInternal(context, force, onDownloadsComplete, callback, cred, api, null)
            }
        } else {
            // Multiple providers — download sequentially
            syncFromMultipleProviders(context, force, onDownloadsComplete, callback, credentials)
        }
    }

    /**
     * Force-sync a single provider by its server id.
     */
    suspend fun syncSingleProvider(
        context: Context,
        serverId: Int,
        callback: (success: Boolean, error: String?) -> Unit,
        onStatus: ((String) -> Unit)? = null
    ) {
        // Looked up by serverId whether or not the provider is enabled.
        val entity: ProviderCredentialEntity? = withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context).providerCredentialDao().getByServerId(serverId)
        }
        if (entity == null) {
            callback(false, "Provider not found")
            return
        }
        // Copies the entity into the same value type that getEnabledCredentialsList builds, so
        // both entry points feed syncFromProviderInternal identically.
        val credentials = ProviderCredentials(
            entity.serverId, entity.name, entity.providerType,
            entity.serverUrl, entity.username, entity.password,
            entity.portalUrl, entity.macAddress
        )
        if (credentials.providerType == "stalker") {
            val api = StalkerApi(credentials.portalUrl!!, credentials.macAddress!!)
            if (!api.authenticate()) {
                callback(false, "Authentication failed")
                return
            }
            // force is fixed at true. This bypasses the per-process and 24-hour skips and, through
            // size key -1, requests a full download. onDownloadsComplete is null, and onStatus
            // receives "downloading" and then "indexing".
            syncFromProviderInternal(context, true, null, callback, credentials, stalkerApi = api, onStatus = onStatus)
        } else {
            val api = XtreamAPI(credentials.serverUrl, credentials.username, credentials.password)
            syncFromProviderInternal(context, true, null, callback, credentials, api, onStatus = onStatus)
        }
    }

    /**
     * Sync from multiple providers sequentially.
     * Downloads from each provider, tags the streams with provider_id
     * and stores them into provider_streams.
     */
    private suspend fun syncFromMultipleProviders(
        context: Context,
        force: Boolean,
        onDownloadsComplete: (() -> Unit)?,
        callback: (success: Boolean, error: String?) -> Unit,
        credentials: List<ProviderCredentials>
    ) {
        // A non-forced call after a sync that already counted in this process reports completion
        // with zero counts, and success, without reading Room.
        if (!force && syncRanThisProcess) {
            android.util.Log.d(TAG, "Already synced this process, skipping multi-provider sync")
            listener?.onSyncComplete(0, 0)
            callback(true, null)
            return
        }

        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The value is 0 when no sync has been recorded, so timeSinceSync equals the current epoch
        // time and always exceeds the interval.
        val syncTime = prefs.getLong("last_provider_sync_time", 0)
        val timeSinceSync = System.currentTimeMillis() - syncTime

        val hasFilteredMovies = withContext(Dispatchers.IO) {
            db.storedTitleDao().getCount() > 0
        }
        val hasProviderStreams = withContext(Dispatchers.IO) {
            db.providerStreamDao().getCount() > 0
        }
        // Providers that already have data in provider_streams
        val syncedProviderIds: Set<Int> = withContext(Dispatchers.IO) {
            // Collects the providerId of every stored movie and series row to learn which enabled
            // providers have no data yet. All rows of both types are loaded for this.
            val existingProviderIds = mutableSetOf<Int>()
            db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE)
                .forEach { existingProviderIds.add(it.providerId) }
            db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.SERIES)
                .forEach { existingProviderIds.add(it.providerId) }
            existingProviderIds
        }
        // True when any enabled provider has no row in provider_streams, such as a newly added
        // one. This alone defeats the interval skip.
        val hasNewProviders = credentials.any { it.serverId !in syncedProviderIds }

        // All four conditions must hold to skip: not forced, stored rows exist, the last sync is
        // under 24 hours old, and there is no new provider. Example: two stored providers synced
        // 90 minutes ago (5,400,000 ms) are skipped. Adding a third provider re-downloads all
        // three, not only the new one.
        val shouldSkipByInterval = !force && hasProviderStreams &&
            timeSinceSync < SYNC_INTERVAL_MS &&
            !hasNewProviders

        if (shouldSkipByInterval) {
            android.util.Log.d(TAG, "Skipping multi-provider sync — data fresh (${timeSinceSync / 60000}min ago)")
            lastSyncUnchanged = true
            // The skip counts as this process's sync, so later non-forced calls return at the
            // earlier per-process check.
            syncRanThisProcess = true
            listener?.onSyncComplete(0, 0)
            callback(true, null)
            return
        }

        if (hasNewProviders) {
            val newProviders = credentials.filter { it.serverId !in syncedProviderIds }.map { it.serverId }
            android.util.Log.e(TAG, "New providers detected with no data in provider_streams: $newProviders — forcing full sync")
        }

        android.util.Log.e(TAG, "=== STARTING MULTI-PROVIDER SYNC (${credentials.size} providers) ===")
        listener?.onSyncProgress(0, 0, "Downloading from ${credentials.size} providers...")
        // Cleared before downloading so that observers do not keep an unchanged flag from an
        // earlier skipped run.
        lastSyncUnchanged = false

        val syncStartTime = System.currentTimeMillis()

        var totalMovies = 0
        var totalSeries = 0
        // moviesDownloaded feeds the final failure check. downloadsComplete limits
        // onDownloadsComplete to at most one call per run.
        var moviesDownloaded = false
        var downloadsComplete = false

        // Providers are handled one at a time, in the order the DAO returned them. Each provider's
        // movies and series download concurrently inside downloadFromSingleProvider.
        for ((index, cred) in credentials.withIndex()) {
            val providerName = if (cred.providerType == "stalker") cred.portalUrl else cred.serverUrl
            android.util.Log.e(TAG, "Syncing provider ${index + 1}/${credentials.size}: $providerName")
            listener?.onSyncProgress(totalMovies, totalSeries, "Provider ${index + 1}/${credentials.size}...")

            withContext(Dispatchers.Main) {
                // completed is the number of providers finished before this one, so the first call
                // reports 0 of total. The call after the loop reports total of total.
                listener?.onProviderSyncProgress(cred.name, index, credentials.size, totalMovies + totalSeries)
            }

            try {
                // Either half is null when its download failed. Both halves are null when Stalker
                // authentication failed. Download errors do not throw out of this call.
                val (movies, series) = downloadFromSingleProvider(cred)

                // Tag with providerId
                if (movies != null) {
                    // Tagging mutates the downloaded objects, so storeProviderStreams and later
                    // readers can tell providers apart.
                    movies.forEach { it.providerId = cred.serverId }
                    totalMovies += movies.size
                    moviesDownloaded = true
                    // Fires after the first provider whose movie list is non-null, even an empty
                    // one. It runs before that provider's rows are stored and before the remaining
                    // providers download.
                    if (!downloadsComplete) {
                        downloadsComplete = true
                        onDownloadsComplete?.invoke()
                    }
                }
                if (series != null) {
                    series.forEach { it.providerId = cred.serverId }
                    totalSeries += series.size
                }

                // Store directly into provider_streams with provider tag (no in-memory accumulation)
                storeProviderStreams(db, cred.serverId, movies, series)

            } catch (e: Exception) {
                // A failure in one provider, including an error while storing, is logged and the
                // loop moves on to the next provider. If the exception came from storing, that
                // provider's counts were already added to the totals.
                android.util.Log.e(TAG, "Failed to sync provider $providerName", e)
            }
        }

        withContext(Dispatchers.Main) {
            listener?.onProviderSyncProgress("", credentials.size, credentials.size, totalMovies + totalSeries)
        }

        // Fails only when no provider returned a movie list and the series total is zero. A
        // provider that returned an empty movie list still sets moviesDownloaded, so that case
        // counts as success.
        if (!moviesDownloaded && totalSeries == 0) {
            callback(false, "All providers failed to return data")
            return
        }

        syncRanThisProcess = true
        // The sync time and the process flag are written only on this success path, so a total
        // failure is retried on the next call.
        prefs.edit().putLong("last_provider_sync_time", System.currentTimeMillis()).apply()

        val totalTime = System.currentTimeMillis() - syncStartTime
        android.util.Log.e(TAG, "=== MULTI-PROVIDER SYNC COMPLETE: $totalMovies movies, $totalSeries series (${totalTime}ms) ===")
        // The totals are the summed list sizes of every provider that returned lists.
        listener?.onSyncComplete(totalMovies, totalSeries)
        callback(true, null)
    }

    /**
     * Credential details for a single provider.
     */
    data class ProviderCredentials(
        val serverId: Int,
        val name: String,
        val providerType: String,
        val serverUrl: String,
        val username: String,
        val password: String,
        val portalUrl: String?,
        val macAddress: String?
    )

    private suspend fun getEnabledCredentialsList(context: Context): List<ProviderCredentials> {
        /**
         * Reads the enabled rows on IO and copies them in DAO order. That order becomes the order
         * syncFromMultipleProviders walks through providers.
         */
        val roomProviders: List<ProviderCredentialEntity> = withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context).providerCredentialDao().getEnabled()
        }
        return roomProviders.map {
            ProviderCredentials(
                it.serverId, it.name, it.providerType,
                it.serverUrl, it.username, it.password,
                it.portalUrl, it.macAddress
            )
        }
    }

    /**
     * Downloads movies and series of one provider.
     * Returns (movies, series); a list is null when its download failed.
     */
    private suspend fun downloadFromSingleProvider(
        cred: ProviderCredentials
    ): Pair<List<XtreamAPI.MinimalVodStream>?, List<XtreamAPI.MinimalSeriesInfo>?> = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // Only the exact string "stalker" selects the Stalker path; any other providerType is
        // treated as Xtream.
        val isStalker = cred.providerType == "stalker"
        val api: XtreamAPI?
        val stalkerApi: StalkerApi?

        if (isStalker) {
            stalkerApi = StalkerApi(cred.portalUrl!!, cred.macAddress!!)
            if (!stalkerApi.authenticate()) {
                // An authentication failure returns (null, null) without throwing, and the caller
                // treats that like two failed downloads.
                return@withContext Pair(null, null)
            }
            api = null
        } else {
            api = XtreamAPI(cred.serverUrl, cred.username, cred.password)
            stalkerApi = null
        }

        // Download movies and series concurrently
        val moviesDeferred = async {
            // Both async blocks are children of this withContext scope on Dispatchers.IO. Each
            // catches its own exception and yields null, so a failed movie download does not
            // cancel the series download.
            try {
                if (stalkerApi != null) {
                    stalkerApi.getVodStreams().orEmpty().map { info ->
                        // Each Stalker item is read directly. A missing id becomes
                        // 0, and `added` is the current time, so it changes on every download.
                        XtreamAPI.MinimalVodStream(
                            streamId = info.streamId ?: 0,
                            name = info.name ?: "",
                            streamIcon = info.streamIcon,
                            containerExtension = info.containerExtension ?: "mp4",
                            categoryId = "stalker-vod",
                            rating = "0",
                            added = System.currentTimeMillis().toString(),
                            tmdbId = null
                        )
                    }
                } else {
                    // Size key -1 always asks for the full list. Only the list element of the
                    // result is kept; the error and size are dropped, so a null list with a
                    // reported error ends up as null here.
                    api!!.syncVodStreamsFastSuspend(-1L).first
                }
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Movie download failed for ${cred.name}: ${e.message}", e)
                null
            }
        }

        val seriesDeferred = async {
            try {
                if (stalkerApi != null) {
                    stalkerApi.getSeries().orEmpty().map { info ->
                        XtreamAPI.MinimalSeriesInfo(
                            seriesId = info.seriesId ?: 0,
                            name = info.name ?: "",
                            cover = info.cover,
                            categoryId = "stalker-series",
                            rating = "0",
                            tmdbId = null,
                            lastModified = null
                        )
                    }
                } else {
                    // Same full-list request as for movies, keeping only the list.
                    api!!.syncSeriesFastSuspend(-1L).first
                }
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Series download failed for ${cred.name}: ${e.message}", e)
                null
            }
        }

        // Awaiting both results keeps the pair in fixed (movies, series) order, whichever download
        // finishes first.
        return@withContext Pair(moviesDeferred.await(), seriesDeferred.await())
    }

    /**
     * Internal sync logic for a single provider:
     * 1. Skip if Room has data and the last sync is recent
     * 2. Download movies and series, passing the last known playlist sizes so
     *    unchanged playlists come back as null
     * 3. Insert the changed data into provider_streams in the background
     */
    private suspend fun syncFromProviderInternal(
        context: Context,
        force: Boolean,
        onDownloadsComplete: (() -> Unit)?,
        callback: (success: Boolean, error: String?) -> Unit,
        cred: ProviderCredentials,
        api: XtreamAPI? = null,
        stalkerApi: StalkerApi? = null,
        onStatus: ((String) -> Unit)? = null
    ) {
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        val providerDao = db.providerStreamDao()
        val syncSizeLogDao = db.syncSizeLogDao()
        val providerId = cred.serverId

        // force skips this check. Otherwise, a sync that already counted in this process ends here
        // with zero counts.
        if (!force && syncRanThisProcess) {
            android.util.Log.d(TAG, "Already synced this process, skipping")
            listener?.onSyncComplete(0, 0)
            callback(true, null)
            return
        }

        // These are the last recorded playlist sizes; the log labels them as character counts.
        // They become the size keys only when a skip is allowed.
        val lastVodSize = withContext(Dispatchers.IO) { lastVodSize(syncSizeLogDao) }
        val lastSeriesSize = withContext(Dispatchers.IO) { lastSeriesSize(syncSizeLogDao) }

        // Check data state for smart sync decisions
        val hasFilteredMovies = withContext(Dispatchers.IO) { db.storedTitleDao().getCount() > 0 }
        val hasProviderStreams = withContext(Dispatchers.IO) { providerDao.getCount() > 0 }

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val syncTime = prefs.getLong("last_provider_sync_time", 0)
        val timeSinceSync = System.currentTimeMillis() - syncTime

        // hasEnrichedData includes hasProviderStreams, so both this skip test and canSkip hold
        // exactly when provider_streams has rows. A non-zero storedTitleDao count alone enables
        // neither.
        val hasEnrichedData = hasFilteredMovies || hasProviderStreams
        // Unlike the multi-provider path, this test has no check for new providers. Example:
        // stored rows exist, the last sync was 3 hours ago (10,800,000 < 86,400,000), and force is
        // false, so the sync is skipped.
        val shouldSkipByInterval = !force && hasEnrichedData &&
            hasProviderStreams && timeSinceSync < SYNC_INTERVAL_MS

        if (shouldSkipByInterval) {
            android.util.Log.d(TAG, "Skipping provider sync — Room has data and last sync was ${timeSinceSync/60000}min ago (< 24hr)")
            lastSyncUnchanged = true
            syncRanThisProcess = true
            listener?.onSyncComplete(0, 0)
            callback(true, null)
            return
        }

        val canSkip = hasEnrichedData && hasProviderStreams

        android.util.Log.e(TAG, "=== STARTING PROVIDER SYNC ===")
        android.util.Log.e(TAG, "Provider: ${cred.providerType}, ID: $providerId")
        android.util.Log.e(TAG, "Last known sizes — VOD: $lastVodSize chars, Series: $lastSeriesSize chars")
        android.util.Log.e(TAG, "hasFilteredMovies=$hasFilteredMovies, hasProviderStreams=$hasProviderStreams, canSkip=$canSkip")

        listener?.onSyncProgress(0, 0, "Downloading movies & series...")
        // onStatus sees "downloading" here and "indexing" after the downloads, and only those two
        // values.
        onStatus?.invoke("downloading")
        lastSyncUnchanged = false

        val syncStartTime = System.currentTimeMillis()

        // -1 forces a full download
        val vodSizeKey = if (force || !canSkip) -1L else lastVodSize
        // A forced sync or an empty provider_streams sends -1, which requests the full list.
        // Otherwise the last size is sent, so the API can return a null list with no error when
        // the playlist size matches.
        val seriesSizeKey = if (force || !canSkip) -1L else lastSeriesSize

        // (streams or null when unchanged, error, playlist size)
        val vodResult: Triple<List<XtreamAPI.MinimalVodStream>?, String?, Long> = withContext(Dispatchers.IO) {
            // Unlike downloadFromSingleProvider, movies and then series download one after the
            // other here. An exception becomes (null, message, -1). The "Unknown error" fallback
            // keeps the error non-null, because a null list with a null error would be read as
            // unchanged below.
            try {
                if (stalkerApi != null) {
                    // The Stalker branch always returns a non-null list and size -1. Stalker data
                    // is therefore never classed as unchanged and downloads in full every time.
                    val streams = stalkerApi.getVodStreams().orEmpty()
                    Triple(streams.map { info ->
                        XtreamAPI.MinimalVodStream(
                            streamId = info.streamId ?: 0,
                            name = info.name ?: "",
                            streamIcon = info.streamIcon,
                            containerExtension = info.containerExtension ?: "mp4",
                            categoryId = "stalker-vod",
                            rating = "0",
                            added = System.currentTimeMillis().toString(),
                            tmdbId = null
                        )
                    }, null, -1L)
                } else {
                    // The API returns a list, an error and a size; the size is passed on to the
                    // background store.
                    val (streams, error, size) = api!!.syncVodStreamsFastSuspend(vodSizeKey)
                    Triple(streams, error, size)
                }
            } catch (e: Exception) {
                Triple(null, e.message ?: "Unknown error", -1L)
            }
        }

        val seriesResult: Triple<List<XtreamAPI.MinimalSeriesInfo>?, String?, Long> = withContext(Dispatchers.IO) {
            try {
                if (stalkerApi != null) {
                    val series = stalkerApi.getSeries().orEmpty()
                    Triple(series.map { info ->
                        XtreamAPI.MinimalSeriesInfo(
                            seriesId = info.seriesId ?: 0,
                            name = info.name ?: "",
                            cover = info.cover,
                            categoryId = "stalker-series",
                            rating = "0",
                            tmdbId = null,
                            lastModified = null
                        )
                    }, null, -1L)
                } else {
                    val (series, error, size) = api!!.syncSeriesFastSuspend(seriesSizeKey)
                    Triple(series, error, size)
                }
            } catch (e: Exception) {
                Triple(null, e.message ?: "Unknown error", -1L)
            }
        }

        val (movieResult, movieDownloadError, vodSize) = vodResult
        val (seriesList, seriesDownloadError, seriesSize) = seriesResult

        if (movieDownloadError != null) {
            android.util.Log.e(TAG, "Movie download failed (will continue with series if possible): $movieDownloadError")
        }
        if (seriesDownloadError != null) {
            android.util.Log.e(TAG, "Series download failed (will continue with movies if possible): $seriesDownloadError")
        }

        // Handle download failures
        if (movieDownloadError != null && seriesDownloadError != null) {
            val errorMsg = "Movie sync failed: $movieDownloadError | Series sync failed: $seriesDownloadError"
            // Only this path, where both types failed, calls onSyncError. The sync time and both
            // flags stay as they were.
            listener?.onSyncError(errorMsg)
            callback(false, errorMsg)
            return
        }

        // No list and no error means the playlist size did not change
        val vodUnchanged = movieResult == null && movieDownloadError == null
        val seriesUnchanged = seriesList == null && seriesDownloadError == null

        // All three conditions must hold. If one type is unchanged and the other failed, the code
        // does not stop here: it goes on, stores nothing for either type, and records no sync
        // time, so the next call tries again.
        if (vodUnchanged && seriesUnchanged && canSkip) {
            android.util.Log.e(TAG, "=== PROVIDER SYNC SKIPPED — playlist sizes unchanged (VOD: $vodSize, Series: $seriesSize) ===")
            lastSyncUnchanged = true
            syncRanThisProcess = true
            // A run with unchanged sizes counts as a completed sync, so the 24-hour timer restarts
            // from now.
            prefs.edit().putLong("last_provider_sync_time", System.currentTimeMillis()).apply()
            listener?.onSyncComplete(0, 0)
            callback(true, null)
            return
        }

        // The status strings only feed the log line below.
        val vodStatus = when {
            vodUnchanged -> "unchanged"
            movieDownloadError != null -> "failed ($movieDownloadError)"
            movieResult != null -> "${movieResult.size} movies"
            else -> "none"
        }
        val seriesStatus = when {
            seriesUnchanged -> "unchanged"
            seriesDownloadError != null -> "failed ($seriesDownloadError)"
            seriesList != null -> "${seriesList.size} series"
            else -> "none"
        }
        android.util.Log.e(TAG, "Playlist changed! VOD: $vodStatus, Series: $seriesStatus")

        // Tag streams ONLY if they changed (don't re-tag unchanged data)
        if (!vodUnchanged) {
            // An unchanged type has a null list anyway, so this guard only matters for lists that
            // were actually downloaded.
            movieResult?.forEach { it.providerId = providerId }
        }
        if (!seriesUnchanged) {
            seriesList?.forEach { it.providerId = providerId }
        }

        // Fires even when one type failed, and before any row is stored. Callers that need the
        // stored rows must call awaitDbInserts.
        onDownloadsComplete?.invoke()
        android.util.Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] Downloads complete: ${System.currentTimeMillis() - syncStartTime}ms — movies=${movieResult?.size ?: 0}, series=${seriesList?.size ?: 0}")
        onStatus?.invoke("indexing")

        // Store into provider_streams in the background; awaitDbInserts() waits for it
        dbInsertJob = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            // Runs in a new CoroutineScope on Dispatchers.IO that is not tied to the caller, so it
            // survives cancellation of the calling coroutine, and this function returns before the
            // rows are written. The overload receives both unchanged flags, the lists, the DAOs
            // and the new sizes.
            syncFromProviderInternal(db, vodUnchanged, movieResult, providerId, seriesUnchanged, seriesList, providerDao, syncSizeLogDao, vodSize, seriesSize)
        }

        android.util.Log.e(TAG, "=== PROVIDER SYNC COMPLETE ===")
        android.util.Log.e(TAG, "Movies: ${movieResult?.size ?: 0}, Series: ${seriesList?.size ?: 0}")
        android.util.Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] TOTAL: ${System.currentTimeMillis() - syncStartTime}ms — movies=${movieResult?.size ?: 0}, series=${seriesList?.size ?: 0}")
        // When one type failed, the call still reports success, but the time and the flag stay
        // unset, so the next non-forced call downloads again.
        if (movieDownloadError == null && seriesDownloadError == null) {
            syncRanThisProcess = true
            prefs.edit().putLong("last_provider_sync_time", System.currentTimeMillis()).apply()
        }
        // The counts are list sizes, and 0 for a type that was unchanged or failed.
        listener?.onSyncComplete(movieResult?.size ?: 0, seriesList?.size ?: 0)
        callback(true, null)
    }

    /**
     * Store provider streams (raw data only) into provider_streams DB.
     * Called during multi-provider sync for each provider.
     */
    private suspend fun storeProviderStreams(
        db: com.brivetor.xtreamplayer.database.AppDatabase,
        providerId: Int,
        movies: List<XtreamAPI.MinimalVodStream>?,
        series: List<XtreamAPI.MinimalSeriesInfo>?
    ) {
        // Qualified so the call reaches the package-level function rather than recursing into this
        // member.
        com.brivetor.xtreamplayer.data.storeProviderStreams(db, providerId, movies, series)
    }

    /**
     * Get downloaded movies from provider_streams (persistent DB copy).
     */
    suspend fun getAllMovies(context: Context): List<XtreamAPI.MinimalVodStream> = kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.IO
    ) {
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        // No providerId is passed here, unlike getAllSeries and ensureDownloadedDataAvailable. A
        // null containerExtension becomes "mp4". Every movie row is loaded.
        db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE).map { entity ->
            XtreamAPI.MinimalVodStream(
                streamId = entity.streamId,
                name = entity.name,
                streamIcon = entity.streamIcon,
                containerExtension = entity.containerExtension ?: "mp4",
                categoryId = entity.categoryId,
                rating = entity.rating,
                added = entity.added,
                tmdbId = entity.tmdbId
            )
        }
    }

    /**
     * Get downloaded series from provider_streams (persistent DB copy).
     */
    suspend fun getAllSeries(context: Context): List<XtreamAPI.MinimalSeriesInfo> = kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.IO
    ) {
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        // The streamId column is read into seriesId and streamIcon into cover. lastModified is set
        // to null.
        db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.SERIES).map { entity ->
            XtreamAPI.MinimalSeriesInfo(
                seriesId = entity.streamId,
                name = entity.name,
                cover = entity.streamIcon,
                categoryId = entity.categoryId,
                rating = entity.rating,
                tmdbId = entity.tmdbId,
                lastModified = null,
                providerId = entity.providerId
            )
        }
    }

    /**
     * Unenriched movies from provider_streams, up to [limit].
     */
    suspend fun getUnenrichedMovies(context: Context, limit: Int = 100): List<XtreamAPI.MinimalVodStream> = kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.IO
    ) {
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        // Up to `limit` unenriched rows are read. A negative `limit` makes `take` throw
        // `IllegalArgumentException`.
        val entities = db.providerStreamDao().getUnenriched(ProviderStreamEntity.ContentType.MOVIE, limit)
        // Query unenriched rows and map each one
        entities.take(limit).mapNotNull { id ->
            id?.let {
                XtreamAPI.MinimalVodStream(
                    streamId = it.streamId,
                    name = it.name,
                    streamIcon = it.streamIcon,
                    containerExtension = it.containerExtension ?: "mp4",
                    categoryId = it.categoryId,
                    rating = it.rating,
                    added = it.added,
                    tmdbId = it.tmdbId
                )
            }
        }
    }

    /**
     * Unenriched series from provider_streams, up to [limit].
     */
    suspend fun getUnenrichedSeries(context: Context, limit: Int = 100): List<XtreamAPI.MinimalSeriesInfo> = kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.IO
    ) {
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        val entities = db.providerStreamDao().getUnenriched(ProviderStreamEntity.ContentType.SERIES, limit)
        // limit is applied both in the DAO query and again by take. mapNotNull drops any null
        // entries the DAO returns.
        entities.take(limit).mapNotNull { id ->
            id?.let {
                XtreamAPI.MinimalSeriesInfo(
                    seriesId = it.streamId,
                    name = it.name,
                    cover = it.streamIcon,
                    categoryId = it.categoryId,
                    rating = it.rating,
                    tmdbId = it.tmdbId,
                    lastModified = null,
                    providerId = it.providerId
                )
            }
        }
    }

    /**
     * Hydrate in-memory downloaded data from provider_streams Room DB.
     */
    suspend fun ensureDownloadedDataAvailable(context: Context) {
        // Returns at once only when both lists are cached. Otherwise each missing list loads on
        // its own, so after clearDownloadedMovies only movies are read again.
        if (downloadedMovies != null && downloadedSeries != null) return
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
        if (downloadedMovies == null) {
            val entities = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.MOVIE)
            }
            // Unlike getAllMovies, containerExtension is copied as stored, with no "mp4" fallback,
            // and providerId is kept.
            downloadedMovies = entities.map { e ->
                XtreamAPI.MinimalVodStream(
                    streamId = e.streamId, name = e.name, streamIcon = e.streamIcon,
                    containerExtension = e.containerExtension,
                    categoryId = e.categoryId, rating = e.rating, added = e.added,
                    tmdbId = e.tmdbId, providerId = e.providerId
                )
            }
            Log.i(TAG, "Loaded " + entities.size + " movies from provider_streams DB")
        }
        if (downloadedSeries == null) {
            val entities = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                db.providerStreamDao().getByContentType(ProviderStreamEntity.ContentType.SERIES)
            }
            // Built from the same columns as getAllSeries, without passing lastModified.
            downloadedSeries = entities.map { e ->
                XtreamAPI.MinimalSeriesInfo(
                    seriesId = e.streamId, name = e.name, cover = e.streamIcon,
                    categoryId = e.categoryId, rating = e.rating, tmdbId = e.tmdbId,
                    providerId = e.providerId
                )
            }
            Log.i(TAG, "Loaded " + entities.size + " series from provider_streams DB")
        }
    }

    /**
     * Clear downloaded movies/series from memory.
     */
    fun clearDownloadedData() {
        // Only the cache is dropped, and provider_streams is untouched. The next
        // ensureDownloadedDataAvailable call reads both types from Room again.
        downloadedMovies = null
        downloadedSeries = null
        Log.d(TAG, "Cleared downloaded movies/series from memory")
    }

    /**
     * Clear only downloaded movies from memory.
     */
    fun clearDownloadedMovies() {
        downloadedMovies = null
        Log.d(TAG, "Cleared downloaded movies from memory")
    }

    /**
     * Clear only downloaded series from memory.
     */
    fun clearDownloadedSeries() {
        downloadedSeries = null
        Log.d(TAG, "Cleared downloaded series from memory")
    }

    /**
     * Reset the sync-ran-this-process flag so the next sync re-fetches fresh data
     * from the provider.
     */
    fun resetForLocationChange() {
        // Clears the per-process flag so the next non-forced sync no longer stops at that check.
        // The 24-hour interval check still applies, because last_provider_sync_time is kept.
        syncRanThisProcess = false
        lastSyncUnchanged = false
        Log.d(TAG, "Reset for location change")
    }

    /**
     * Check if there are any pending titles.
     */
    suspend fun hasPendingData(context: Context): Boolean = withContext(Dispatchers.IO) {
        // Counts rows in the pending titles table, the same table diffPendingVsStored compares
        // against provider_streams.
        AppDatabase.getInstance(context).pendingTitleDao().getCount() > 0
    }

    /** Suspend until the background DB insert from the last sync finishes. */
    suspend fun awaitDbInserts() {
        // Returns at once when no single-provider sync has launched an insert; the multi-provider
        // path stores inline and never sets this job. join waits for the job to complete, fail or
        // be cancelled, and does not rethrow the job's exception. A later sync replaces the job,
        // so only the newest insert is awaited.
        dbInsertJob?.join()
    }
}
