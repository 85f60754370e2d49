package com.brivetor.xtreamplayer

import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.utils.AdaptiveStreamManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@kotlin.OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.FlowPreview::class, androidx.media3.common.util.UnstableApi::class, androidx.media3.common.util.UnstableApi::class)
/**
 * FullscreenPlayerActivity - Full screen player with catchup playback, info card and touch overlay.
 * Touch overlay: long press opens the long-press menu
 */
class FullscreenPlayerActivity : ScaleAwareActivity() {

    internal lateinit var prefs: SharedPreferences
    private lateinit var api: XtreamAPI

    private var player: ExoPlayer? = null
    private var playerListenerAttached = false
    private lateinit var playerView: PlayerView
    private var adaptiveStreamManager: AdaptiveStreamManager? = null

    private var streamId: Int? = null
    private var epgChannelId: String? = null

    // Channel zapping data
    private var channelList: List<ChannelInfo> = emptyList()
    private var currentChannelIndex = 0

    private var currentProgramTitle: String? = null
    private var currentProgramStartTs = 0L
    private var currentProgramEndTs = 0L

    // Catchup mode fields for prioritized multi-URL try
    private var isCatchupMode: Boolean = false
    private var catchupUrls: Array<String> = emptyArray()
    private var catchupFormats: Array<String> = emptyArray()
    private var catchupDurationMs = 0L
    private var currentCatchupUrlIndex = 0

    // Info Card Overlay properties
    private lateinit var infoCardNowTitle: TextView
    private lateinit var infoCardProgramAdapter: InfoCardProgramAdapter
    private var infoCardListings: List<EpgListing> = emptyList()

    // Touch overlay controls
    private lateinit var touchTopGradient: View
    private lateinit var touchBtnBack: android.widget.ImageButton
    private lateinit var touchBtnSettings: android.widget.ImageButton
    private lateinit var touchBtnQuality: TextView
    private lateinit var touchInfoOverlay: View
    private lateinit var touchInfoNowTitle: TextView
    private lateinit var touchInfoNowDesc: TextView
    private lateinit var touchInfoNextTitle: TextView
    private lateinit var touchInfoNextDesc: TextView
    private lateinit var touchInfoProgress: android.widget.ProgressBar

    // Long press menu
    private var longPressTriggered = false

    private lateinit var videoSettingsOverlay: View
    private var isVideoSettingsVisible = false

    // Stats HUD
    private lateinit var audioOffsetPanel: android.widget.LinearLayout
    /**
     * Handler() binds to the Looper of the thread that constructs the activity.
     */
    private val statsHandler = Handler()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun hideTouchOverlayGradient() {
        touchTopGradient.visibility = View.GONE
    }

    private fun hideTouchOverlayBack() {
        touchBtnBack.visibility = View.GONE
    }

    private fun hideTouchOverlayQuality() {
        touchBtnQuality.visibility = View.GONE
    }

    private fun hideTouchOverlaySettings() {
        touchBtnSettings.visibility = View.GONE
    }

    private fun hideTouchOverlayInfo() {
        touchInfoOverlay.visibility = View.GONE
    }

    private fun hideVideoSettingsOverlay() {
        // Returns early when already hidden, so calling it again does nothing.
        if (!isVideoSettingsVisible) return
        videoSettingsOverlay.visibility = View.GONE
        isVideoSettingsVisible = false
        audioOffsetPanel.visibility = View.GONE
        // Stops pending stats updates queued on statsHandler.
        statsHandler.removeCallbacks(statsUpdateRunnable)
    }

    private val statsUpdateRunnable = object : Runnable {
        override fun run() {
            // Exits without rescheduling once the settings overlay is hidden.
            if (!isVideoSettingsVisible) return
        }
    }

    /**
     * Launch catchup from program start with prioritized multi-URL try list.
     * Uses current program's start/end timestamps for the duration.
     */
    private fun launchCatchupForCurrentProgram() {
        val sid = streamId ?: return
        // Catchup needs both bounds; a zero or negative timestamp means no program is known.
        if (currentProgramStartTs <= 0 || currentProgramEndTs <= 0) {
            showQualityToast("No program info available for catchup")
            return
        }

        // EPG timestamps are in seconds, so a program from 1000 to 4600 gives durationSec = 3600.
        val durationSec = (currentProgramEndTs - currentProgramStartTs).toInt()
        val tz = prefs.getString("epg_timezone", null)

        // Get preferred format from settings
        val preferredFormatId = prefs.getString("catchup_format", null)

        // Apply per-channel catchup offset
        val epgChId = epgChannelId ?: ""
        // The offset is stored in milliseconds per EPG channel id; 0 means no shift.
        val offsetMs = prefs.getLong("catchup_offset_$epgChId", 0L)
        // Integer division truncates toward zero, so 1500 ms becomes 1 s and -1500 ms becomes -1
        // s.
        val offsetSec = (offsetMs / 1000).toInt()
        val adjustedStartTs = currentProgramStartTs + offsetSec

        // Uses credentials resolved for this stream's provider when found, otherwise falls back to
        // the default api.
        val providerApi = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, sid)?.let { creds -> com.brivetor.xtreamplayer.api.XtreamAPI(creds.serverUrl, creds.username, creds.password) } ?: api
        // Pairs of (format, url) in priority order; the first pair is tried first.
        val urlPairs = providerApi.getAllCatchupUrlsPrioritized(sid, adjustedStartTs, durationSec, preferredFormatId, tz)

        if (urlPairs.isEmpty()) {
            showQualityToast("Catchup not available")
            return
        }

        // Extract urls and format IDs for the try-list
        val urls = urlPairs.map { it.second }.toTypedArray()
        // urls and formatIds stay index-aligned, so currentCatchupUrlIndex selects the same entry
        // in both.
        val formatIds = urlPairs.map { it.first.id }.toTypedArray()

        // Enter catchup-only mode
        isCatchupMode = true
        catchupUrls = urls
        catchupFormats = formatIds
        catchupDurationMs = durationSec * 1000L
        // Restart at the highest-priority URL every time catchup is launched.
        currentCatchupUrlIndex = 0

        // Release current player to replace with catchup playlist
        player?.release()
        player = null
        // Cleared so the listener is attached again to the new player.
        playerListenerAttached = false
        adaptiveStreamManager?.release()
        adaptiveStreamManager = null

        // Hide info card and info overlay during catchup playback
        hideInfoCard()
        hideInfoOverlay()

        showQualityToast("Watching from start: ${currentProgramTitle ?: ""}")

        // Set up a new player for catchup-only mode
        setupCatchupPlayer()
    }

    // =====================================================================
    // Info Card Overlay
    // =====================================================================

    /**
     * Load EPG data for the current channel.
     */
    private fun loadEpgData() {
        // An out-of-range index yields null, which makes loadInfoCardEpg fall back to streamId.
        val channel = if (currentChannelIndex in channelList.indices) channelList[currentChannelIndex] else null
        loadInfoCardEpg(channel)
    }

    private fun loadInfoCardEpg(channel: ChannelInfo?) {
        val sid = if (channel != null) channel.streamId else streamId
        // A stream id of -1 is treated the same as no stream.
        if (sid == null || sid == -1) {
            infoCardListings = emptyList()
            infoCardProgramAdapter.submitItems(infoCardListings)
            infoCardNowTitle.text = "No program info"
            return
        }

        scope.launch {
            try {
                // Load listings from the Room EPG database
                val epgDb = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(this@FullscreenPlayerActivity)
                val now = System.currentTimeMillis() / 1000
                val dbEntries = withContext(Dispatchers.IO) {
                    // The window runs from now to 24 hours ahead (86400 s), in seconds.
                    epgDb.epgDao().getBetween(sid, now, now + 24 * 3600)
                }
                val listings = dbEntries.map { ep ->
                    EpgListing(
                        id = 0,
                        epgId = "",
                        title = ep.title ?: "",
                        description = ep.description,
                        startTimestamp = ep.startTimestamp,
                        stopTimestamp = ep.endTimestamp
                    )
                }
                infoCardListings = listings
                infoCardProgramAdapter.submitItems(listings)

                // Set current program title
                val nowEntry = listings.firstOrNull { it.isLive }
                if (nowEntry != null) {
                    val title = XtreamAPI.decodeB64(nowEntry.title)
                    infoCardNowTitle.text = title
                } else {
                    infoCardNowTitle.text = "No program info"
                }
            } catch (e: Exception) {
                // EPG load error — show no program info
                infoCardNowTitle.text = "No program info"
            }
        }
    }

    private fun loadTouchInfoEpg(channel: ChannelInfo) {
        val epgId = channel.epgChannelId ?: return
        scope.launch {
            try {
                val epgDb = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(this@FullscreenPlayerActivity)
                val now = withContext(Dispatchers.IO) { epgDb.epgDao().getCurrentProgram(epgId) }
                val next = withContext(Dispatchers.IO) { epgDb.epgDao().getNextProgram(epgId) }

                if (now != null) {
                    touchInfoNowTitle.text = now.title ?: ""
                    touchInfoNowDesc.text = if (now.description.isNullOrBlank()) "" else now.description
                    // Both timestamps and the current time are in seconds despite the Ms names, so
                    // the ratio is unit-free. With start 1000, end 4600 and now 1900, progress is
                    // 900*100/3600 = 25.
                    val totalDurMs = now.endTimestamp - now.startTimestamp
                    val elapsedMs = (System.currentTimeMillis() / 1000) - now.startTimestamp
                    // Skipping a zero or negative duration avoids division by zero; coerceIn
                    // clamps times before the start or after the end to 0..100.
                    if (totalDurMs > 0) {
                        touchInfoProgress.progress = ((elapsedMs * 100) / totalDurMs).toInt().coerceIn(0, 100)
                    }
                }

                if (next != null) {
                    val timeFormat = if (LiveTvSettingsActivity.is24HourFormat(this@FullscreenPlayerActivity)) "HH:mm" else "h:mm a"
                    val startStr = java.text.SimpleDateFormat(timeFormat, Locale.getDefault())
                        .format(java.util.Date(next.startTimestamp * 1000))
                    touchInfoNextTitle.text = next.title ?: ""
                    touchInfoNextDesc.text = if (next.description.isNullOrBlank()) "Starting at $startStr" else next.description
                }
            } catch (e: Exception) {
                // EPG not available
            }
        }
    }

    private fun onLongPressTimeout() {
        // The flag is set before the menu opens, recording that the long press fired.
        longPressTriggered = true
        showLongPressMenu()
    }

    private fun minimizeToGuidePreview() {
        if (channelList.isNotEmpty() && currentChannelIndex in channelList.indices) {
            lastChannelName = channelList[currentChannelIndex].name
        }
        // Both branches stop, release and finish; only the live branch also detaches the player
        // from playerView.
        if (isCatchupMode) {
            player?.stop()
            player?.release()
            player = null
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            player?.stop()
            player?.release()
            playerView.player = null
            player = null
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    companion object {
        /**
         * Kept in the companion so the value outlives this activity instance within the process.
         */
        private var lastChannelName: String? = null
    }
}
