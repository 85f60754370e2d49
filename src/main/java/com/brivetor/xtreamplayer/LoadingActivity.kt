/*
 * Startup is a set of flags on the activity that change over time: liveTvDone, waitForVodBootstrap
 * and vodBootstrapDone decide when checkAllDone lets the finish go ahead, and startupComplete and
 * navigated make sure the finish and the navigation each happen only once. The full flow registers
 * an EPG receiver and a provider-sync receiver and starts a once-a-second Live TV poll. Readiness
 * checks count Room rows on Dispatchers.IO and apply their result on the main thread, where every
 * view update happens. finishLoading writes the startup cache keys in "xtream_prefs", and
 * maybeFastResumeStartupCache reads them on the next launch.
 */
package com.brivetor.xtreamplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.databinding.ActivityLoadingBinding
import com.brivetor.xtreamplayer.services.EpgPreloadService
import com.brivetor.xtreamplayer.util.LoadingMessages
import com.brivetor.xtreamplayer.utils.DeviceProfile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Startup loading screen, reached from profile selection and from a location change. It opens the
 * main screen at once from the saved state when that is complete (fast resume); otherwise it runs
 * the provider sync and the EPG load with progress, holds for the VOD bootstrap gate where needed,
 * and then opens MainContainerActivity (TV) or TouchMainActivity (phone).
 */
class LoadingActivity : ScaleAwareActivity() {

    private lateinit var binding: ActivityLoadingBinding
    /**
     * All delayed and posted steps go through this main-looper handler, so
     * removeCallbacksAndMessages(null) in onDestroy also stops the Live TV poll and any pending
     * finish.
     */
    internal val uiHandler = Handler(Looper.getMainLooper())
    internal lateinit var loadingStatus: TextView
    internal var playlistNameLabel: TextView? = null
    internal var playlistTotalsLabel: TextView? = null

    /**
     * Counts only while waitForVodBootstrap is true and vodBootstrapDone is false;
     * refreshTargetProgress then averages it with the Live TV percent.
     */
    internal var vodBootstrapPercent = 0
    internal var vodBootstrapPhaseLabel = "Starting"
    /**
     * When this is false, startNormalStartupFlow sets vodBootstrapDone to true at once, so only
     * Live TV readiness holds up the finish.
     */
    internal var waitForVodBootstrap = false
    internal var vodBootstrapDone = false
    internal var isFreshInstallSync = false
    internal var liveTvDone = false
    internal var hasBackgroundCacheForCurrentLocation = false
    /**
     * Set by checkAllDone before it schedules the finish, so later calls from the poll, a receiver
     * or markLiveTvDone cannot schedule it a second time.
     */
    internal var startupComplete = false
    internal var startupCacheOnlyMode = false

    private var isLocationChange = false
    /**
     * Guards navigateToMain, so the main screen is started and this activity finished only once.
     */
    private var navigated = false
    /**
     * Stays 0 until startNormalStartupFlow sets it; checkLiveTvReady measures elapsed time from it
     * for the 20 s channel fallback and the LIVE_TV_GIVE_UP_MS limit.
     */
    private var liveTvStartedAt = 0L
    /**
     * Receivers are registered once per activity, and onDestroy unregisters them only if this is
     * true, so it never unregisters a receiver that was never registered.
     */
    private var receiversRegistered = false
    private var quoteAnimator: LoadingMessages.LoadingAnimator? = null
    /**
     * Lazy, so the gate object is created only when a path posts it to uiHandler.
     */
    private val vodBootstrapGate by lazy { LoadingActivityVodBootstrapGate(this) }

    private val epgReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            uiHandler.post(LoadingActivityRunnable(this@LoadingActivity, 2))
        }
    }

    private val providerSyncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The error broadcast carries a message extra; when it is missing, the fixed "Playlist
            // sync failed" text is shown instead.
            if (intent?.action == ContentLoadOrchestrator.ACTION_PROVIDER_SYNC_ERROR) {
                val message = intent.getStringExtra(ContentLoadOrchestrator.EXTRA_ERROR_MESSAGE) ?: "Playlist sync failed"
                traceEvent("Provider sync error: $message")
                uiHandler.post { showLoadingMessage(message) }
                // A failed sync will not fill the tables, so the gate stops waiting for it.
                vodBootstrapDone = true
                // With vodBootstrapDone now true, the progress bar drops the VOD average, and
                // checkAllDone can open the app if Live TV was already done.
                refreshTargetProgress()
                checkAllDone()
                return
            }
            // The gate itself decides readiness from Room.
            if (waitForVodBootstrap && !vodBootstrapDone) uiHandler.post(vodBootstrapGate)
        }
    }

    /** Polls Live TV readiness once a second until the guide or the channels are there. */
    private val liveTvPoll = object : Runnable {
        override fun run() {
            // The poll stops for good once Live TV is done or the activity is going away;
            // otherwise it reposts itself every time, even after a failed check.
            if (liveTvDone || isFinishing || isDestroyed) return
            // The check only launches an IO job and returns at once. Two checks may overlap, and
            // the main-thread block in each one tests liveTvDone again.
            checkLiveTvReady("poll")
            uiHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadingStatus = binding.loadingStatus
        playlistNameLabel = binding.playlistNameLabel
        playlistTotalsLabel = binding.playlistTotalsLabel
        binding.loadingProgress.max = 100
        // A location change skips the startup cache and always runs the full flow through
        // continueStartup.
        isLocationChange = intent.getBooleanExtra("extra_location_changed", false)
        quoteAnimator = LoadingMessages.INSTANCE.startAnimating(binding.loadingQuote)
        loadingStatus.text = "Loading..."
        refreshTargetProgress()
        // Posted rather than run inline, so it runs after onCreate has returned.
        uiHandler.post(LoadingActivityRunnable(this, 0))
    }

    override fun onDestroy() {
        uiHandler.removeCallbacksAndMessages(null)
        quoteAnimator?.stop()
        // Clears the listener that startNormalStartupFlow set.
        ProviderSyncManager.setListener(null)
        if (receiversRegistered) {
            unregisterReceiver(epgReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(providerSyncReceiver)
            receiversRegistered = false
        }
        super.onDestroy()
    }

    /** First step: a location change always runs the full flow; otherwise try the saved state. */
    private fun continueStartup() {
        if (isLocationChange) {
            startNormalStartupFromSkip(true)
            return
        }
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // Coming from profile selection the profile was just picked, so the database may serve it.
        val shouldBootstrapFromDb = intent.getBooleanExtra("from_profile_selection", false)
        lifecycleScope.launch(Dispatchers.IO) {
            maybeFastResumeFromSavedStateBody(prefs, shouldBootstrapFromDb, false)
        }
    }

    /** Checks the startup cache written by the last complete load and applies the decision. */
    internal fun maybeFastResumeStartupCache(isLocationChange: Boolean) {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val db = AppDatabase.getInstance(this@LoadingActivity)
                // -1 when no profile is active, which fails the activeProfileId > 0 test below.
                val activeProfileId = ProfileRepository.getActiveProfile()?.id ?: -1
                // A blank country_code counts as unset here, so the lookup falls back to
                // selected_country and then to "GB".
                val country = prefs.getString("country_code", null)?.takeIf { it.isNotBlank() }
                    ?: prefs.getString("selected_country", "GB") ?: "GB"
                val movieCount = db.filteredMovieDao().getCount()
                val showCount = db.filteredSeriesDao().getCount()
                val epgProgramCount = db.epgProgramDao().getCount()
                val hasActiveEpgFile = filesDir.listFiles(EpgFileFilter(4))?.isNotEmpty() == true
                val canonical = db.canonicalChannelMasterDao().getAvailableCountByCountry(country)
                val providerChannels = db.channelDao().getCount()
                val providerMovies = db.providerStreamDao().getCountByType(ProviderStreamEntity.ContentType.MOVIE)
                val providerSeries = db.providerStreamDao().getCountByType(ProviderStreamEntity.ContentType.SERIES)
                val enabledIds = db.providerCredentialDao().getEnabled().map { it.serverId }
                val syncedIds = db.providerStreamDao().getDistinctProviderIds().toSet()
                // For example, enabled servers {1, 2} with streams stored only for server 1 gives
                // true, and the cache is then rejected.
                val hasUnsyncedProvider = enabledIds.any { it !in syncedIds }
                // When no provider is enabled this is always false, even with zero movies; with
                // providers enabled, 500 movies and 0 series gives true.
                val needsVodBootstrap = enabledIds.isNotEmpty() && (providerMovies <= 0 || providerSeries <= 0)
                // Every term must hold. A zero in any count, a profile mismatch, a location change
                // or a missing guide (no rows and no active guide file) sends startup down the
                // full flow.
                val cacheStillValid = !isLocationChange &&
                    prefs.getBoolean("startup_cache_ready_v1", false) &&
                    activeProfileId > 0 && prefs.getInt("startup_cache_profile_id_v1", -1) == activeProfileId &&
                    movieCount > 0 && showCount > 0 &&
                    (epgProgramCount > 0 || hasActiveEpgFile) &&
                    (canonical + providerChannels) > 0 &&
                    !needsVodBootstrap && !hasUnsyncedProvider
                // Views and flags are only touched on the main thread, so the decision is applied
                // there.
                withContext(Dispatchers.Main) {
                    applyFastResumeDecision(
                        cacheStillValid, movieCount, showCount, epgProgramCount, hasActiveEpgFile,
                        canonical, providerChannels, activeProfileId, isLocationChange,
                        needsVodBootstrap, hasUnsyncedProvider, providerMovies, providerSeries
                    )
                }
            } catch (e: Exception) {
                traceEvent("Startup cache check failed: ${e.message}")
                // Any failure while reading the database falls back to the full startup, not to
                // the cache.
                withContext(Dispatchers.Main) { startNormalStartupFromSkip(isLocationChange) }
            }
        }
    }

    /** Full startup: provider sync with per-playlist progress, EPG load, VOD gate, then main. */
    internal fun startNormalStartupFlow(isLocationChange: Boolean) {
        // Can be reached from a background decision after the user has left, so a closing activity
        // does nothing.
        if (isFinishing || isDestroyed) return
        uiHandler.post(LoadingActivityRunnable(this, 3))
        // Registered before loading starts, so completion broadcasts sent during the load are
        // received.
        registerStartupReceivers()
        ProviderSyncManager.setListener(LoadingActivityStartupSyncListener(this))
        if (isLocationChange) {
            // A location change resets the sync state and refilters the stored content instead of
            // starting a new load.
            ProviderSyncManager.resetForLocationChange()
            ContentLoadOrchestrator.refilterForLocationChange(this)
        } else {
            ContentLoadOrchestrator.startLoading(applicationContext)
        }
        showLoadingMessage("Loading your channels...")
        checkAndStartEpg(isLocationChange)
        liveTvStartedAt = System.currentTimeMillis()
        uiHandler.post(liveTvPoll)
        // The gate's own runnable decides when vodBootstrapDone turns true; without the gate, the
        // VOD side counts as done right away.
        if (waitForVodBootstrap) uiHandler.post(vodBootstrapGate) else vodBootstrapDone = true
        refreshTargetProgress()
    }

    private fun registerStartupReceivers() {
        if (receiversRegistered) return
        // RECEIVER_NOT_EXPORTED limits the EPG receiver to broadcasts from inside the app.
        ContextCompat.registerReceiver(
            this, epgReceiver, IntentFilter(EpgPreloadService.ACTION_EPG_LOADED), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Provider sync results arrive as local broadcasts, both completion and error, on the same
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            providerSyncReceiver,
            IntentFilter().apply {
                addAction(ContentLoadOrchestrator.ACTION_PROVIDER_SYNC_COMPLETE)
                addAction(ContentLoadOrchestrator.ACTION_PROVIDER_SYNC_ERROR)
            }
        )
        receiversRegistered = true
    }

    /** Starts the EPG preload unless guide files are already on disk (a location change preloads its own). */
    private fun checkAndStartEpg(isLocationChange: Boolean) {
        if (isLocationChange) return
        // Any non-empty guide database already on disk skips the preload, so relaunches do not
        // download the guide again.
        val hasEpgFiles = filesDir.listFiles(EpgFileFilter(1))?.isNotEmpty() == true
        if (hasEpgFiles) return
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val country = prefs.getString("country_code", null) ?: prefs.getString("selected_country", null)
        startService(Intent(this, EpgPreloadService::class.java).apply {
            if (country != null) putExtra("country_code", country)
            // load_full is set only here; the twelve-hour refresh in backgroundFetchEpgFast starts
            // the service without it.
            putExtra("load_full", true)
        })
        traceEvent("EPG preload started for ${country ?: "default country"}")
    }

    private fun onEpgReceived() {
        if (!liveTvDone) checkLiveTvReady("epg broadcast")
    }

    /** Counts guide rows and channels; Live TV is ready with a guide, or with channels after 20 s. */
    private fun checkLiveTvReady(source: String) {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val db = AppDatabase.getInstance(this@LoadingActivity)
                val country = prefs.getString("country_code", null) ?: prefs.getString("selected_country", "GB") ?: "GB"
                val epgCount = db.epgProgramDao().getCount()
                val canonical = db.canonicalChannelMasterDao().getAvailableCountByCountry(country)
                val providerChannels = db.channelDao().getCount()
                val enabled = db.providerCredentialDao().getEnabled()
                // Counts the enabled providers that have at least one channel row under their
                // serverId.
                val loaded = enabled.count { db.channelDao().getCountByServerId(it.serverId) > 0 }
                val epgLoading = prefs.getBoolean("epg_loading", false)
                val elapsed = System.currentTimeMillis() - liveTvStartedAt
                val channelsAvailable = canonical + providerChannels > 0
                val epgReady = epgCount > 0 || filesDir.listFiles(EpgFileFilter(2))?.isNotEmpty() == true
                // Worked example: no guide, 120 channels and 21000 ms elapsed gives true; the same
                // state at 19000 ms gives false.
                val fallbackReady = !epgReady && channelsAvailable && elapsed >= 20_000
                // Needs two or more enabled providers, each with channels, so a single-playlist
                // setup never becomes ready this way.
                val rawMultiPlaylistReady = enabled.size > 1 && loaded == enabled.size && providerChannels > 0
                // The guide path also waits until the epg_loading flag is false, so a guide still
                // being written does not count as ready.
                val ready = (epgReady && !epgLoading && channelsAvailable) || fallbackReady || rawMultiPlaylistReady
                withContext(Dispatchers.Main) {
                    // liveTvDone is tested again here because another check or the give-up branch
                    // may have set it while this one was counting.
                    if (ready && !liveTvDone) {
                        liveTvReadyLogging(
                            fallbackReady, source, elapsed, rawMultiPlaylistReady, enabled.size, loaded,
                            providerChannels, epgCount, canonical, epgLoading
                        )
                    } else if (!liveTvDone && elapsed >= LIVE_TV_GIVE_UP_MS) {
                        // Nothing to wait for (no guide and no channels): open the app anyway.
                        traceEvent("Live TV wait ended after ${elapsed}ms without channels or guide")
                        // Reached only when not ready at LIVE_TV_GIVE_UP_MS (60000 ms), for
                        // example with no guide and no channels after a minute.
                        markLiveTvDone()
                    } else if (!liveTvDone) {
                        refreshTargetProgress()
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged; the poll tries again a second later.
                traceEvent("Live TV readiness check failed: ${e.message}")
            }
        }
    }

    internal fun markLiveTvDone() {
        // Can be reached from several checks, so a second call returns without touching the status
        // or progress.
        if (liveTvDone) return
        liveTvDone = true
        // The status text says whether movies and shows still block the finish.
        if (!waitForVodBootstrap || vodBootstrapDone) loadingStatus.text = "Ready!"
        else loadingStatus.text = "Preparing movies and shows..."
        refreshTargetProgress()
        checkAllDone()
    }

    /** Opens the main screen once Live TV is ready and the VOD gate (when enabled) has passed. */
    internal fun checkAllDone() {
        if (!liveTvDone) return
        if (waitForVodBootstrap && !vodBootstrapDone) return
        if (startupComplete) return
        startupComplete = true
        // The 400 ms delay leaves the final progress and status on screen briefly before the
        // finish runs.
        uiHandler.postDelayed(LoadingActivityRunnable(this, 1), 400)
    }

    /** Progress is the Live TV share, averaged with the VOD gate's percent while that gate is on. */
    internal fun refreshTargetProgress() {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // Live TV never shows 100 until it is done. For example, epg_progress 60 with
        // vodBootstrapPercent 40 while the gate is open shows (60 + 40) / 2 = 50%.
        val livePercent = if (liveTvDone) 100 else prefs.getInt("epg_progress", 0).coerceIn(0, 99)
        val percent = if (waitForVodBootstrap && !vodBootstrapDone) (livePercent + vodBootstrapPercent) / 2 else livePercent
        binding.loadingProgress.progress = percent
        binding.loadingPercent.text = "$percent%"
    }

    internal fun traceEvent(message: String) {
        Log.i(TAG, message)
    }

    /** Fast-resume path: the loading visuals go away and the remaining work runs unseen. */
    internal fun switchToBackgroundMode() {
        quoteAnimator?.stop()
        // Posted, so the fade starts on the main thread after the current step ends.
        uiHandler.post { dismissLoadingGroup(binding.progressContainer, this) }
        uiHandler.post { showLoadingMessage("Starting...") }
    }

    private fun finishLoading() {
        uiHandler.post(LoadingActivityRunnable(this, 4))
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // A complete load becomes the startup cache that the next launch may fast-resume from.
        prefs.edit()
            .putBoolean("startup_cache_ready_v1", true)
            .putInt("startup_cache_profile_id_v1", ProfileRepository.getActiveProfile()?.id ?: -1)
            .putLong("startup_cache_ready_at_v1", System.currentTimeMillis())
            .apply()
        // The cache flags are written before navigation, so the next launch can read them even
        // though this activity finishes right after.
        navigateToMain()
    }

    internal fun navigateToMain() {
        if (navigated) return
        navigated = true
        // Touch-first devices get the phone root; all others get the TV container.
        val root = if (DeviceProfile.isTouchFirst(this))
            com.brivetor.xtreamplayer.touch.TouchMainActivity::class.java
        else
            MainContainerActivity::class.java
        startActivity(Intent(this, root).apply {
            // With launch into Live TV enabled, the main screen opens on tab 1 in fullscreen Live
            // TV.
            if (AppStartBehaviourActivity.isLaunchIntoLiveTvEnabled(this@LoadingActivity)) {
                putExtra("start_tab", 1)
                putExtra("launch_fullscreen_live_tv", true)
            }
            // NEW_TASK with CLEAR_TASK removes the loading and profile screens from the back
            // stack, so Back does not return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    /** Refreshes the guide in the background when the last update is older than twelve hours. */
    internal fun backgroundFetchEpgFast() {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val lastUpdate = prefs.getLong("epg_last_update", 0L)
        // With no epg_last_update stored, lastUpdate is 0, the difference is always past
        // EPG_STALE_MS, and the refresh runs.
        if (System.currentTimeMillis() - lastUpdate < EPG_STALE_MS) return
        val country = prefs.getString("country_code", null) ?: prefs.getString("selected_country", null)
        applicationContext.startService(Intent(applicationContext, EpgPreloadService::class.java).apply {
            if (country != null) putExtra("country_code", country)
        })
    }

    /** Loads the cached movies and shows from Room into the repositories the main screen reads. */
    internal fun backgroundSeedShowsFromMoviesIfNeeded() {
        // Initializes only while the orchestrator's phase is IDLE, so a load that is already
        // running is not started again.
        if (ContentLoadOrchestrator.currentPhase == ContentLoadOrchestrator.LoadPhase.IDLE) {
            ContentLoadOrchestrator.initialize(applicationContext)
        }
    }

    /** Runs the regular load (cache, then provider sync) when the startup cache is a day old. */
    internal fun backgroundAutoRefreshIfStale() {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val readyAt = prefs.getLong("startup_cache_ready_at_v1", 0L)
        // A missing ready time reads as 0 and therefore always counts as stale.
        if (System.currentTimeMillis() - readyAt >= CACHE_STALE_MS) {
            ContentLoadOrchestrator.startLoading(applicationContext)
        }
    }

    internal fun showLoadingMessage(message: String) {
        loadingStatus.text = message
    }

    companion object {
        private const val TAG = "LoadingActivity"
        /**
         * 60000 ms, which is one minute of waiting before startup goes on without Live TV content.
         */
        private const val LIVE_TV_GIVE_UP_MS = 60_000L
        /**
         * 12 × 60 × 60 × 1000 = 43,200,000 ms.
         */
        private const val EPG_STALE_MS = 12 * 60 * 60 * 1000L
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val CACHE_STALE_MS = 24 * 60 * 60 * 1000L

        @JvmStatic fun continueStartup(activity: LoadingActivity) = activity.continueStartup()

        @JvmStatic fun finishLoading(activity: LoadingActivity) = activity.finishLoading()

        @JvmStatic fun onEpgReceived(activity: LoadingActivity) = activity.onEpgReceived()

        @JvmStatic fun hidePlaylistNameLabel(activity: LoadingActivity) {
            activity.playlistNameLabel?.visibility = View.GONE
            activity.playlistTotalsLabel?.visibility = View.GONE
        }

        @JvmStatic fun resetPlaylistNameLabel(activity: LoadingActivity) {
            activity.playlistNameLabel?.animate()?.cancel()
            activity.playlistNameLabel?.alpha = 1f
            activity.playlistNameLabel?.text = ""
            // Resetting alpha and cancelling the animation first means the next playlist name
            // starts fully visible.
            hidePlaylistNameLabel(activity)
        }

        /** Fades a group of loading views out, then removes it from the layout. */
        @JvmStatic fun dismissLoadingGroup(group: ViewGroup, activity: LoadingActivity) {
            // A fade started on a closing activity would only touch views that are being torn
            // down, so it is skipped.
            if (activity.isFinishing || activity.isDestroyed) return
            // The view is set to GONE only when the 250 ms fade ends, so the layout does not jump
            // before the fade.
            group.animate().alpha(0f).setDuration(250).withEndAction { group.visibility = View.GONE }.start()
        }

        @JvmStatic fun showLoadingMessage(activity: LoadingActivity, message: String) = activity.showLoadingMessage(message)

        /** Any guide database on disk (managed, active or a part file). */
        @JvmStatic fun acceptEpgFile(file: File): Boolean =
            file.isFile && file.length() > 0 && file.name.startsWith("epg_") && file.name.endsWith(".db")

        /** A saved guide part file, as written by the EPG preload. */
        @JvmStatic fun acceptSavedEpgFile(file: File): Boolean =
            file.isFile && file.name.startsWith("epg_p") && file.name.endsWith(".db")

        /** The guide database the app reads from. */
        @JvmStatic fun acceptCachedFile(file: File): Boolean =
            file.isFile && (file.name == "epg_active.db" || file.name == "epg_managed.db")
    }
}
