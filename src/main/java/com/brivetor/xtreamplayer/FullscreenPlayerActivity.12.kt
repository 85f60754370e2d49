package com.brivetor.xtreamplayer

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.util.AudioOffsetProcessor
import com.brivetor.xtreamplayer.utils.AdaptiveStreamManager
import com.brivetor.xtreamplayer.utils.StreamFormatManager

@OptIn(UnstableApi::class)
class FullscreenPlayerActivity : ScaleAwareActivity() {

    companion object {
        // Builds one row of the touch settings dialog: an icon followed by a white title
        @JvmStatic
        private fun showTouchSettingsDialogMakeItem(
            activity: FullscreenPlayerActivity,
            horizontalPadding: Int,
            itemHeight: Int,
            density: Float,
            cornerRadius: Float,
            title: String,
            icon: String,
            onClick: () -> Unit
        ): LinearLayout {
            return LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                isClickable = true
                isFocusable = true
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
                minimumHeight = itemHeight

                addView(TextView(activity).apply {
                    text = icon
                    textSize = 20f
                    setPadding(0, 0, (14 * density).toInt(), 0)
                })
                addView(TextView(activity).apply {
                    text = title
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 16f
                })

                val normal = GradientDrawable().apply {
                    setColor(0x00000000)
                    this.cornerRadius = cornerRadius
                }
                val focused = GradientDrawable().apply {
                    setColor(0x33FFFFFF)
                    this.cornerRadius = cornerRadius
                }
                background = StateListDrawable().apply {
                    // StateListDrawable uses the first matching state, so the empty catch-all
                    // state must stay last.
                    addState(intArrayOf(android.R.attr.state_pressed), focused)
                    addState(intArrayOf(), normal)
                }

                setOnClickListener { onClick() }
            }
        }
    }

    private lateinit var channelInfoCard: View
    private lateinit var infoCardChannelName: TextView
    private lateinit var infoCardDateTime: TextView

    private var player: ExoPlayer? = null
    private var currentChannelNameText: String = ""
    private var bufferStallHandler: Handler = Handler(Looper.getMainLooper())
    private var bufferStallRunnable: Runnable? = null

    private var currentPlaybackUrl: String? = null
    private var formatFallbackAttempted: Boolean = false
    private var adaptiveStreamManager: AdaptiveStreamManager? = null
    private var playerListenerAttached = false
    private var fsBufferEventCount = 0
    private var fsFirstBufferTimeMs = 0L
    private var fsBufferingReportedThisChannel = false
    private lateinit var channelList: List<ChannelInfo>
    private var currentChannelIndex: Int = 0
    private lateinit var touchOverlayHandler: Handler
    private var touchOverlayHideRunnable: Runnable? = null
    private lateinit var touchTopGradient: View
    private lateinit var touchBtnBack: android.widget.ImageButton
    private lateinit var touchBtnQuality: TextView
    private lateinit var touchBtnSettings: ImageButton
    private lateinit var touchInfoOverlay: View
    private var isTouchOverlayVisible = false

    // Live TV / Catchup mode
    private var isCatchupMode = false
    var catchupDurationMs = 0L
    private var streamId: Int? = null

    private var currentChannelName: String? = null

    // Video settings overlay
    private lateinit var videoSettingsOverlay: View
    private lateinit var settingsBtnPip: View
    private lateinit var tvSettingsAspectLabel: TextView
    private lateinit var tvSettingsAudioOffsetLabel: TextView
    private lateinit var tvAudioOffsetLabel: TextView
    private lateinit var audioOffsetPanel: LinearLayout

    // Settings menu
    private var isVideoSettingsVisible = false

    private var aspectRatioModeIndex = 0
    private lateinit var audioOffsetProcessor: AudioOffsetProcessor
    private var pendingAudioOffsetMs = 0

    private lateinit var timingCorrectionDialog: View
    private lateinit var timingSeekOffset: TextView
    private lateinit var btnMarkStart: TextView
    private lateinit var seekProgramTitle: TextView
    private var isTimingCorrectionMode = false
    private var timingCorrectionStartPos = 0L

    // Seek overlay auto-update (shows current position during catchup)
    private val seekHandler = Handler(Looper.getMainLooper())
    private val hideSeekRunnable = Runnable { hideSeekOverlay() }
    /**
     * Reposts itself every second until removeCallbacks stops it.
     */
    private val seekUpdateRunnable = object : Runnable {
        override fun run() {
            updateSeekBar()
            seekHandler.postDelayed(this, 1000L)
        }
    }

    // Video stats tracking
    private var statsHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var aspectRatioModes: List<Pair<Int, String>>
    /**
     * Same self-reposting loop as the seek updater; updates stop only when statsUpdateRunnable is
     * removed.
     */
    private val statsUpdateRunnable = object : Runnable {
        override fun run() {
            updateVideoStatsOnce()
            statsHandler.postDelayed(this, 1000L)
        }
    }

    private fun showVideoSettingsOverlay() {
        // Cancel the touch overlay's pending auto-hide, because the controls are hidden directly
        // here.
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        touchTopGradient.visibility = View.GONE
        touchBtnBack.visibility = View.GONE
        touchBtnQuality.visibility = View.GONE
        touchBtnSettings.visibility = View.GONE
        touchInfoOverlay.visibility = View.GONE

        tvSettingsAspectLabel.text = aspectRatioModes[aspectRatioModeIndex].second
        val offset = audioOffsetProcessor.getOffsetMs()
        // Seed the pending value from the processor so the edit starts from the applied offset.
        pendingAudioOffsetMs = offset
        // Zero and positive values get "+", and negatives already carry "-": 0 gives "+0 ms", -40
        // gives "-40 ms".
        val sign = if (offset >= 0) "+" else ""
        tvAudioOffsetLabel.text = "Audio Delay: $sign$offset ms"
        // The short label reads "Offset" at zero, otherwise for example "+25ms" or "-40ms".
        tvSettingsAudioOffsetLabel.text = if (offset == 0) "Offset" else "${if (offset > 0) "+" else ""}${offset}ms"

        audioOffsetPanel.visibility = View.GONE
        videoSettingsOverlay.visibility = View.VISIBLE
        isVideoSettingsVisible = true

        // Focus the PiP button
        settingsBtnPip.requestFocus()

        // Start stats updates
        updateVideoStatsOnce()
        statsHandler.postDelayed(statsUpdateRunnable, 1000)
    }

    private fun startBufferStallTimer() {
        // Only one stall check may be pending at a time.
        cancelBufferStallTimer()
        bufferStallRunnable = Runnable {
            // The state is checked when the timer fires, not when it was posted, so playback that
            // recovered within 6 s is left alone.
            if (player?.playbackState == Player.STATE_BUFFERING) {
                android.util.Log.w("FullscreenPlayer", "Buffer stall detected (6s); trying alternate format")
                tryFormatFallback("buffer stall 6s")
            }
        }
        bufferStallRunnable?.let { bufferStallHandler.postDelayed(it, 6000) }
    }

    private fun startSeekBarUpdates() {
        // Remove before posting so repeated calls never run two self-reposting chains, which would
        // update twice per second.
        seekHandler.removeCallbacks(seekUpdateRunnable)
        seekHandler.post(seekUpdateRunnable)
    }

    private fun startTimingCorrectionMode() {
        timingCorrectionDialog.visibility = View.GONE
        isTimingCorrectionMode = true
        // Falls back to 0 when there is no player.
        timingCorrectionStartPos = player?.currentPosition ?: 0L
        timingSeekOffset.visibility = View.VISIBLE
        btnMarkStart.visibility = View.VISIBLE
        seekProgramTitle.text = "Seek to where your program starts, then press the button below"
        seekProgramTitle.setTextColor(0xFFCCCCCC.toInt())
        player?.play()
        showSeekOverlay()
        startSeekBarUpdates()
        updateTimingOffset()
        // Drop any pending auto-hide so the seek overlay stays up while the user seeks.
        seekHandler.removeCallbacks(hideSeekRunnable)
        btnMarkStart.requestFocus()
    }

    private fun stopSeekBarUpdates() {
        seekHandler.removeCallbacks(seekUpdateRunnable)
    }

    private fun switchToLiveStream() {
        val currentId = streamId ?: return
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, currentId)
        // Per-stream credentials win, with cached defaults as the fallback. A trailing slash is
        // trimmed so the URL has no "//", e.g. server/live/user/pass/123.ts.
        val serverUrl = (creds?.serverUrl ?: ProviderCredentialCache.getServerUrl()).trimEnd('/')
        val username = creds?.username ?: ProviderCredentialCache.getUsername()
        val password = creds?.password ?: ProviderCredentialCache.getPassword()
        val ext = StreamFormatManager.getPreferredExt(this, currentId)
        val baseUrl = "$serverUrl/live/$username/$password/$currentId.$ext"

        isCatchupMode = false

        catchupDurationMs = 0

        hideSeekOverlay()
        stopSeekBarUpdates()

        // Release the old player and reset the per-channel buffering counters together before
        // setupPlayer builds the new one.
        player?.release()
        player = null
        playerListenerAttached = false
        fsBufferEventCount = 0; fsFirstBufferTimeMs = 0L; fsBufferingReportedThisChannel = false
        adaptiveStreamManager?.release()
        adaptiveStreamManager = null

        setupPlayer(baseUrl)
        currentChannelNameText = currentChannelName ?: ""

        infoCardChannelName.text = currentChannelNameText
        loadEpgData()
        showInfoCard()

    }

    private fun toggleInfoCard() {
        if (channelInfoCard.visibility == View.VISIBLE) hideInfoOverlay()
        else showInfoOverlay()
    }

    private fun toggleTouchOverlay() {
        if (isTouchOverlayVisible) hideTouchOverlay() else showTouchOverlay()
    }

    private fun touchSwitchChannel(direction: Int) {
        // Return early on an empty list, since the modulo below would divide by zero.
        if (channelList.isEmpty()) return
        // Wraps around both ends: with 5 channels, direction -1 from index 0 gives (0 - 1 + 5) % 5
        // = 4. This assumes the step is no larger than the list size.
        val newIndex = (currentChannelIndex + direction + channelList.size) % channelList.size
        val ch = channelList[newIndex]
        // Show name overlay only
        showTouchInfoOverlay(ch)
        performChannelSwitch(ch, newIndex)
    }

    /**
     * Switches between .ts and .m3u8 at most once, because formatFallbackAttempted is never
     * cleared here. Returns false with no change when there is no streamId, no current URL, an
     * unknown extension, or an alternate URL equal to the current one.
     */
    private fun tryFormatFallback(reason: String): Boolean {
        if (formatFallbackAttempted) return false
        val sid = streamId ?: return false
        val currentUrl = currentPlaybackUrl ?: return false
        val currentExt = when {
            currentUrl.endsWith(".ts", ignoreCase = true) -> "ts"
            currentUrl.endsWith(".m3u8", ignoreCase = true) -> "m3u8"
            else -> return false
        }
        val altExt = StreamFormatManager.getAlternateExt(currentExt)
        val altUrl = buildLiveUrl(sid, altExt)
        if (altUrl.equals(currentUrl)) return false

        // The flag is set before the player check, so a null player still uses up the single
        // fallback.
        formatFallbackAttempted = true
        android.util.Log.w(
            "FullscreenPlayer",
            "Format fallback ($reason): streamId=$sid, $currentExt \u2192 $altExt"
        )

        val p = player ?: return false
        currentPlaybackUrl = altUrl
        // Cancel the old stall timer first so it cannot fire against the new URL. The timer
        // restarted below gives the new format its own 6 s window, and a second stall will not
        // fall back again.
        cancelBufferStallTimer()
        p.playWhenReady = false
        p.stop()
        p.clearMediaItems()
        p.setMediaItem(MediaItem.fromUri(Uri.parse(altUrl)))
        p.prepare()
        p.playWhenReady = true
        startBufferStallTimer()
        return true
    }

    private fun updateCurrentTime() {
        infoCardDateTime.text = formatSkyDateTime()
    }

}
