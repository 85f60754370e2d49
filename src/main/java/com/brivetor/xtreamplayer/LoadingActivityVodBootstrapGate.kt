/*
 * Keeps the loading screen waiting until Room holds both provider movies and series, or until the
 * content orchestrator reports completion. It is a Runnable that reposts itself. Each run on the
 * UI handler launches a check on the IO dispatcher. While the content is not ready, that check
 * publishes a percent and a phase label to the activity and posts this same gate again one second
 * later. Once ready, it runs any fresh-install work, marks the bootstrap done on the main thread,
 * and asks the activity to recompute progress and check completion.
 */
package com.brivetor.xtreamplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the loading screen until provider movies and series are available in Room.
 * While they are not, it publishes the current phase and percent and re-posts itself
 * every second on the UI handler.
 */
internal class LoadingActivityVodBootstrapGate(private val activity: LoadingActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        // This ends the polling loop: once vodBootstrapDone is set, a post still queued returns
        // here and does nothing.
        if (!activity.waitForVodBootstrap || activity.vodBootstrapDone) return
        // The Room counts and the orchestrator reads happen off the main thread, in a new
        // coroutine scope for each run.
        CoroutineScope(Dispatchers.IO).launch { checkVodBootstrap() }
    }
    private suspend fun checkVodBootstrap() {
        try {
            val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(activity)
            val movies = db.providerStreamDao().getCountByType(com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType.MOVIE)
            val series = db.providerStreamDao().getCountByType(com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType.SERIES)
            val phase = com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.currentPhase
            val dlDone = com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.downloadsCompleted
            // Readiness stays blocked while fewer than two downloads have completed and the phase
            // is not COMPLETE, even if counts are positive. For example, movies=10, series=5,
            // downloadsCompleted=1 and phase LOADING gives ready=false.
            val isStalled = dlDone < 2 && phase != com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.COMPLETE
            val ready = (!isStalled) && ((movies > 0 && series > 0) ||
                phase == com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.COMPLETE)

            val rawPercent = when (phase) {
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.IDLE -> 0
                // While provider sync runs, the percent steps with completed downloads: 0 gives
                // 15, 1 gives 45, 2 gives 70, and any other count falls back to 15.
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC -> when (com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.downloadsCompleted) {
                    1 -> 45
                    2 -> 70
                    else -> 15
                }
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.LOADING -> 94
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.COMPLETE -> 100
            }
            val phaseLabel = when (phase) {
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.IDLE -> "Starting"
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC -> "Downloading playlist"
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.LOADING -> "Importing playlist into Room"
                com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.COMPLETE -> "Ready"
            }
            // Having both movies and series adds 5 points, capped at 100. For example, LOADING
            // gives 94+5=99, and COMPLETE gives 100+5=105, which becomes 100.
            val rawVodPercent = rawPercent + (if (movies > 0 && series > 0) 5 else 0)
            val vodPercent = if (rawVodPercent > 100) 100 else rawVodPercent

            // Not ready means the phase state is published and the gate is rescheduled. The return
            // skips all finalization.
            if (!ready) {
                withContext(Dispatchers.Main) {
                    activity.vodBootstrapPercent = vodPercent
                    activity.vodBootstrapPhaseLabel = phaseLabel
                    // The status text changes only after live TV has finished; otherwise it is
                    // left as it is.
                    if (activity.liveTvDone) {
                        activity.loadingStatus.text = "Preparing movies and shows..."
                    }
                    activity.uiHandler.postDelayed(this@LoadingActivityVodBootstrapGate, 1000)
                }
                return
            }

            // The fresh-install branch runs once. The flag is cleared after the index rebuild, so
            // a later ready pass skips it.
            if (activity.isFreshInstallSync) {
                withContext(Dispatchers.Main) { activity.maybeStartVodBootstrapGateIndexing() }
                withContext(Dispatchers.Main) { com.brivetor.xtreamplayer.data.runFreshInstallSync(activity) }
                // Rebuild the full-text index from provider_streams; failures are ignored. The
                // sync's background insert writes the same index rows, so it is awaited first.
                com.brivetor.xtreamplayer.data.ProviderSyncManager.awaitDbInserts()
                try {
                    val supportDb = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(activity)
                        .openHelper.writableDatabase
                    // Clearing first means the insert rebuilds the table from scratch instead of
                    // adding to rows that are already there.
                    supportDb.execSQL("DELETE FROM provider_streams_fts")
                    supportDb.execSQL("INSERT INTO provider_streams_fts(docid,name) SELECT rowid,name FROM provider_streams WHERE name IS NOT NULL")
                } catch (e: Exception) {}
                activity.isFreshInstallSync = false
            }

            withContext(Dispatchers.Main) {
                // These fields are set on the main thread before refreshTargetProgress and
                // checkAllDone run, so both see the finished state.
                activity.vodBootstrapDone = true
                activity.vodBootstrapPercent = 100
                activity.vodBootstrapPhaseLabel = "Ready"
                activity.traceEvent("VOD bootstrap ready: provider_movies=$movies provider_series=$series phase=$phase")
                if (activity.liveTvDone) {
                    activity.loadingStatus.text = "Ready!"
                } else {
                    activity.loadingStatus.text = "Finalizing TV guide..."
                }
                activity.refreshTargetProgress()
                activity.checkAllDone()
            }
        } catch (e: Exception) {
            // Any exception is logged and retried after one second, just like the not-ready case,
            // so polling continues.
            withContext(Dispatchers.Main) {
                activity.traceEvent("VOD bootstrap check failed: ${e.message}")
                activity.uiHandler.postDelayed(this@LoadingActivityVodBootstrapGate, 1000)
            }
        }
    }
}
