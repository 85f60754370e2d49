package com.brivetor.xtreamplayer.data

import android.content.Context
import android.content.Intent
import android.util.Log
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.AppDatabase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Single source of truth for content loading.
 *
 * PIPELINE: logs each step with elapsed ms
 */
object ContentLoadOrchestrator {
    private const val TAG = "ContentLoadOrchestrator"

    private fun broadcastComplete() {
        contextRef?.let { ctx ->
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ctx)
                .sendBroadcast(Intent(ACTION_PROVIDER_SYNC_COMPLETE))
        }
    }

    private fun checkAllComplete() {
        // Both flags are set only for non-empty results, so a provider returning nothing never
        // reaches COMPLETE here.
        if (moviesComplete.get() && showsComplete.get()) {
            currentPhase = LoadPhase.COMPLETE
            broadcastComplete()
            val total = PipelineTimer.elapsed()
            Log.e("PIPELINE", "========================================")
            // For example, 12345 ms logs as "12.3s".
            Log.e("PIPELINE", "${PipelineTimer.t()} PIPELINE COMPLETE (${total}ms / ${"%.1f".format(total / 1000.0)}s)" )
            Log.e("PIPELINE", "========================================")
        }
    }
    
    // ═══════════════════════════════════════════════════════════════════════════
    // LOADING PHASE TRACKING
    // ═══════════════════════════════════════════════════════════════════════════
    
    enum class LoadPhase {
        IDLE,
        PROVIDER_SYNC,
        LOADING,
        COMPLETE
    }
    
    var currentPhase: LoadPhase = LoadPhase.IDLE
        private set
    
    // ═══════════════════════════════════════════════════════════════════════════
    // STATE TRACKING
    // ═══════════════════════════════════════════════════════════════════════════
    
    private val isInitialized = AtomicBoolean(false)
    private val moviesComplete = AtomicBoolean(false)
    private val showsComplete = AtomicBoolean(false)
    private val loadingStarted = AtomicBoolean(false)
    private val providerSyncComplete = AtomicBoolean(false)
    private var contextRef: android.content.Context? = null
    private val lastRepoRefreshAt = AtomicLong(0L)
    private val repoRefreshInFlight = AtomicBoolean(false)
    
    // ═══════════════════════════════════════════════════════════════════════════
    // BROADCAST CONSTANTS
    // ═══════════════════════════════════════════════════════════════════════════
    
    const val ACTION_PROVIDER_SYNC_COMPLETE = "com.brivetor.xtreamplayer.PROVIDER_SYNC_COMPLETE"
    const val ACTION_PROVIDER_SYNC_ERROR = "com.brivetor.xtreamplayer.PROVIDER_SYNC_ERROR"
    const val EXTRA_ERROR_MESSAGE = "error_message"
    
    // Progress tracking - only updates on step completion
    private var phaseStart: Long = 0L
    private val earlyLoadDone = AtomicBoolean(false)

    @Volatile
    var downloadsCompleted: Int = 0   // 0=none, 1=movies done, 2=series done
        private set
    
    @Volatile
    var providerSyncFailed: Boolean = false
        private set
    
    private val movieListener = object : MovieRepository.MovieLoadListener {
        override fun onLoadComplete(genres: List<GenreSection>) {
            // A list made only of genres with no movies counts as empty.
            val hasContent = genres.isNotEmpty() && genres.any { it.movies.isNotEmpty() }
            Log.e(TAG, "Movies loaded: ${genres.size} genres (hasContent=$hasContent)")
            onMoviesComplete(hasContent)
        }
        
        override fun onError(error: String) {
            Log.e(TAG, "Movies load error: $error")
            onMoviesComplete(false)
        }
        
        override fun onGenreLoaded(genre: String, movies: List<VodStream>) {
            // No per-genre updates - wait for full completion
        }
        
        override fun onProgressUpdate(loaded: Int, total: Int) {
            // No progress updates - only at step boundaries
        }
    }
    
    private val seriesListener = object : SeriesRepository.SeriesLoadListener {
        override fun onSeriesLoadComplete(genres: List<SeriesSection>) {
            val hasContent = genres.isNotEmpty() && genres.any { it.series.isNotEmpty() }
            Log.e(TAG, "Series loaded: ${genres.size} genres (hasContent=$hasContent)")
            onSeriesComplete(hasContent)
        }
        
        override fun onSeriesError(error: String) {
            Log.e(TAG, "Series load error: $error")
            onSeriesComplete(false)
        }
        
        override fun onSeriesGenreLoaded(genre: String, series: List<SeriesInfo>) {
            // No per-genre updates - wait for full completion
        }
        
        override fun onSeriesProgressUpdate(loaded: Int, total: Int) {
            // No progress updates - only at step boundaries
        }
    }

    // Track whether we need to chain Series init after Movies finishes (sync path)
    @Volatile private var chainSeriesToMovies = false
    @Volatile private var lastForceRefresh = false

private fun onMoviesComplete(hasContent: Boolean) {
        // If Movies was initialised for a sync, kick off Series init only once
        // the Movies repository has finished (avoids double-initialise race).
        if (chainSeriesToMovies) {
            // The chain flag is consumed before the empty check, so Series init still starts when
            // Movies reports no content.
            chainSeriesToMovies = false  // consume flag first
            contextRef?.let { ctx ->
                Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Movies done — chaining Series init (forceRefresh=$lastForceRefresh)")
                SeriesRepository.initialize(ctx, lastForceRefresh)
            }
        }

        // An empty result leaves moviesComplete false, so COMPLETE is reached through
        // checkAllComplete only after a later non-empty callback.
        if (!hasContent) {
            // Don't mark complete with empty — wait for real data from server refresh
            Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Movies reported empty; waiting for real data refresh")
            return
        }

        // getAndSet makes completion one-shot: repeat callbacks after the first success return
        // here without re-running the early sync or checkAllComplete.
        if (moviesComplete.getAndSet(true)) return
        Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Movies complete success=$hasContent")

        // earlyLoadDone is shared with the provider-sync success path, so whichever reaches it
        // first runs the watch-progress and sub-genre sync, once per startLoading.
        if (!earlyLoadDone.getAndSet(true)) {
            Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] First repo ready — syncing watch progress")
            contextRef?.let { ctx ->
                val wpStart = System.currentTimeMillis()
                CoroutineScope(Dispatchers.IO).launch {
                    WatchProgressRepository.syncFromServer(ctx)
                    // Load + download sub-genre scores together (like watch progress)
                    SubGenreScoreRepository.loadForProfile(ctx)
                    SubGenreScoreRepository.syncFromServer(ctx)
                    Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Watch progress + sub-genre scores sync done (${System.currentTimeMillis() - wpStart}ms)")
                }
            }
        }

        checkAllComplete()
    }

    private fun onSeriesComplete(hasContent: Boolean) {
        if (!hasContent) {
            Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Series reported empty; waiting for real data refresh")
            return
        }

        if (showsComplete.getAndSet(true)) return
        Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Series complete success=$hasContent")

        checkAllComplete()
    }
    
    // ═══════════════════════════════════════════════════════════════════════════
    // PROVIDER SYNC METHOD
    // ═══════════════════════════════════════════════════════════════════════════
    
    private fun startProviderSyncPhase(force: Boolean) {
        currentPhase = LoadPhase.PROVIDER_SYNC
        phaseStart = System.currentTimeMillis()
        Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] Starting provider sync")
        
        // With no context the phase stays PROVIDER_SYNC and nothing is broadcast.
        val syncContext = contextRef ?: run {
            Log.e(TAG, "contextRef is null - cannot sync provider")
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            ProviderSyncManager.syncFromProvider(
                syncContext,
                force,
                {
                    // 1 means movies are downloaded and series are still pending. 2 is set for
                    // both success and failure.
                    downloadsCompleted = 1
                    Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] Movies downloaded — waiting for series")
                },
                { success, error ->
                    downloadsCompleted = 2
                    Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] DONE in ${System.currentTimeMillis() - phaseStart}ms (success=$success)")
                    if (success) {
                        providerSyncComplete.set(true)
                        Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] Sync complete — initialising repositories")
                        // Pre-warm watch progress cache from server immediately (before repos init)
                        if (!earlyLoadDone.getAndSet(true)) {
                            contextRef?.let { ctx ->
                                val wpStart = System.currentTimeMillis()
                                CoroutineScope(Dispatchers.IO).launch {
                                    WatchProgressRepository.syncFromServer(ctx)
                                    // Load + download sub-genre scores together
                                    SubGenreScoreRepository.loadForProfile(ctx)
                                    SubGenreScoreRepository.syncFromServer(ctx)
                                    Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] watch progress + sub-genre scores sync done (${System.currentTimeMillis() - wpStart}ms)")
                                }
                            }
                        }
                        // Transition to COMPLETE immediately
                        currentPhase = LoadPhase.COMPLETE
                        broadcastComplete()
                    } else {
                        Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] FAILED: $error")
                        // On failure, receivers get the COMPLETE broadcast first and the ERROR
                        // broadcast after it.
                        providerSyncComplete.set(true)
                        providerSyncFailed = true
                        currentPhase = LoadPhase.COMPLETE
                        broadcastComplete()
                        // Notify receivers of the error
                        syncContext?.let { ctx ->
                            val intent = Intent(ACTION_PROVIDER_SYNC_ERROR)
                                .putExtra(EXTRA_ERROR_MESSAGE, error ?: "Unable to connect to your IPTV provider. Please check your provider details.")
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
                        }
                    }
                }
            )
            // The sync's enrichment step: synced titles get their backend metadata. Its version step
            // clears filtered_series on a first run, so the catalogue tables are written after it.
            if (!providerSyncFailed) {
                enrichSyncedTitles(syncContext)
                writeFilteredCatalogue(syncContext)
                // Initialise repositories on the main thread, once the catalogue tables hold the synced titles
                withContext(Dispatchers.Main) {
                    // Both flags are set in the same main-thread block before Movies
                    // init, so onMoviesComplete reads them when it chains Series.
                    lastForceRefresh = true
                    chainSeriesToMovies = true
                    MovieRepository.initialize(syncContext, true)
                    // SeriesRepository triggered via chainSeriesToMovies after Movies completes
                }
            }
        }
    }
    
    // ═══════════════════════════════════════════════════════════════════════════
    // INITIALIZATION
    // ═══════════════════════════════════════════════════════════════════════════
    
    fun initialize(context: Context) {
        // wasInitialized is only logged, and listeners are rebound on every call.
        val wasInitialized = isInitialized.getAndSet(true)
        // The application context is kept so this singleton does not hold an Activity.
        contextRef = context.applicationContext

        // Remove any stale listeners before re-adding (double-init guard)
        MovieRepository.removeListener(movieListener)
        MovieRepository.addListener(movieListener)

        SeriesRepository.removeListener(seriesListener)
        SeriesRepository.addListener(seriesListener)

        Log.e(TAG, "Initialized (wasInitialized=$wasInitialized)")
    }

    /**
     * Re-filter and re-display movies/series when user's locations change.
     * This does NOT re-download from provider.
     */
    fun refilterForLocationChange(context: Context) {
        Log.e(TAG, "refilterForLocationChange() called — refreshing repos with new country filter")
        initialize(context)
        // Re-initialize repositories with updated filter
        startRepositories(context, forceRefreshKeyword = true)
    }

    fun refilterForVodLanguageChange(context: Context) {
        Log.e(TAG, "refilterForVodLanguageChange() — refreshing repos with new VOD language SQL filter")
        startRepositories(context, forceRefreshKeyword = true)
    }

    private fun startRepositories(context: Context, forceRefreshKeyword: Boolean = false) {
        // Reset only movie/series completion flags — don't touch phase flags
        moviesComplete.set(false)
        showsComplete.set(false)

        // onMoviesComplete passes this value when it chains Series init.
        this.lastForceRefresh = forceRefreshKeyword
        // With forceRefresh, Series starts only after Movies reports back. Without it, both load
        // at once.
        if (forceRefreshKeyword) {
            Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Movies init (forceRefresh=true) — Series will chain after")
            chainSeriesToMovies = true
            MovieRepository.initialize(context, true)
            // SeriesRepository.initialize() is triggered via chainSeriesToMovies
            // once Movies completes, so Series always sees fresh Movies data.
        } else {
            Log.e("PIPELINE", "${PipelineTimer.t()} [6.Load] Movies + Series init (parallel cache load)")
            chainSeriesToMovies = false
            MovieRepository.initialize(context, false)
            SeriesRepository.initialize(context, false)
        }

        // Initialize canonical channel repository (non-blocking)
        CoroutineScope(Dispatchers.IO).launch {
            val liveTvStart = System.currentTimeMillis()
            CanonicalChannelRepository.initialize(context)
            Log.e("PIPELINE", "${PipelineTimer.t()} [LiveTV] Initialized in ${System.currentTimeMillis() - liveTvStart}ms")
        }
    }

    /**
     * Refresh popularity for all filtered movies/series in the background.
     * Only runs if last refresh was at least 24 hours ago.
     */
    fun refreshFilteredPopularityAfterFirstFrame(context: Context) {
        val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // A missing timestamp defaults to 0, so the first run always refreshes.
        val lastRefreshTs = prefs.getLong("popularity_refresh_ts", 0L)
        val now = System.currentTimeMillis()
        // 86,400,000 ms.
        val ONE_DAY_MS = 24 * 60 * 60 * 1000L

        // A stored timestamp later than now also counts as fresh, because the difference is
        // negative.
        if (now - lastRefreshTs < ONE_DAY_MS) {
            return
        }

        // Run in background thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = AppDatabase.getInstance(context)
                val api = ViewellaApi()

                // Get distinct TMDB IDs from filtered tables
                val movieTmdbIds = db.filteredMovieDao().getDistinctTmdbIds()
                Log.d("ContentLoadOrchestrator", "Popularity refresh: ${movieTmdbIds.size} distinct movie tmdbIds")

                // Batch fetch popularity for movies
                for (batch in movieTmdbIds.chunked(500)) {
                    // This is a movies-only request, so only result.movies is read.
                    val result = api.fetchBulkPopularity(batch, emptyList())
                    result?.movies?.forEach { (tmdbIdStr, data) ->
                        val tmdbId = tmdbIdStr.toIntOrNull()
                        if (tmdbId != null) {
                            db.filteredMovieDao().updatePopularityByTmdbId(tmdbId, data)
                        }
                    }
                }

                // Get and update series
                val seriesTmdbIds = db.filteredSeriesDao().getDistinctTmdbIds()
                Log.d("ContentLoadOrchestrator", "Popularity refresh: ${seriesTmdbIds.size} distinct series tmdbIds")
                for (batch in seriesTmdbIds.chunked(500)) {
                    val result = api.fetchBulkPopularity(emptyList(), batch)
                    result?.series?.forEach { (tmdbIdStr, data) ->
                        val tmdbId = tmdbIdStr.toIntOrNull()
                        if (tmdbId != null) {
                            db.filteredSeriesDao().updatePopularityByTmdbId(tmdbId, data)
                        }
                    }
                }

                // The timestamp is written only after both loops finish and only when there were
                // titles to refresh, so an exception or an empty catalogue has the next call retry.
                if (movieTmdbIds.isNotEmpty() || seriesTmdbIds.isNotEmpty()) {
                    prefs.edit().putLong("popularity_refresh_ts", System.currentTimeMillis()).apply()
                }
                Log.d("ContentLoadOrchestrator", "Popularity refresh complete: ${movieTmdbIds.size} movies, ${seriesTmdbIds.size} series")
            } catch (e: Exception) {
                Log.e("ContentLoadOrchestrator", "Popularity refresh failed", e)
            }
        }
    }

    fun reset() {
        currentPhase = LoadPhase.IDLE
        moviesComplete.set(false)
        showsComplete.set(false)
        isInitialized.set(false)
        loadingStarted.set(false)
        providerSyncComplete.set(false)
        providerSyncFailed = false
        earlyLoadDone.set(false)
        chainSeriesToMovies = false
        lastForceRefresh = false

        MovieRepository.removeListener(movieListener)
        SeriesRepository.removeListener(seriesListener)

        // Clear sub-genre score cache
        com.brivetor.xtreamplayer.data.SubGenreScoreRepository.clearCache()

        // Until initialize runs again, broadcasts, the early sync and chained Series init are
        // skipped, because each one needs contextRef.
        contextRef = null
        Log.e(TAG, "Reset complete")
    }

    /**
     * Start loading content in this order:
     * 1. Load cached data (Room fast-path)
     * 2. Provider Sync (download from server)
     */
    fun startLoading(context: Context, force: Boolean = false) {
        Log.e(TAG, "startLoading() called, currentPhase=$currentPhase")
        // This runs before the duplicate-start guard, so a repeated call still refreshes the
        // context and listener registration.
        initialize(context)

        // Prevent concurrent loadings
        if (!loadingStarted.compareAndSet(false, true)) {
            Log.e(TAG, "Loading already started, skipping duplicate call")
            return
        }

        currentPhase = LoadPhase.PROVIDER_SYNC
        // Reset completion flags to allow fresh loading
        moviesComplete.set(false)
        showsComplete.set(false)
        providerSyncComplete.set(false)
        providerSyncFailed = false
        downloadsCompleted = 0

        // Start pipeline timer
        PipelineTimer.start()
        Log.e("PIPELINE", "════════════════════════════════════════")
        Log.e("PIPELINE", "${PipelineTimer.t()} PIPELINE STARTED")
        Log.e("PIPELINE", "════════════════════════════════════════")
        // Cleared per pipeline so the early watch-progress sync can run once more.
        earlyLoadDone.set(false)
        phaseStart = System.currentTimeMillis()
        Log.e("PIPELINE", "${PipelineTimer.t()} [1.Cache] Loading cached movies + series from Room")
        // Cached data loads in parallel first; a successful sync then re-inits Movies with
        // forceRefresh=true, and Series follows.
        startRepositories(context, forceRefreshKeyword = false)

        // Step 2: Start provider sync (handles MovieRepository.initialize internally after sync)
        startProviderSyncPhase(force)
    }
}
