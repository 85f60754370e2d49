package com.brivetor.xtreamplayer

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.brivetor.xtreamplayer.adapters.QualityAdapter
import com.brivetor.xtreamplayer.adapters.QualityOption
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.util.LiveCaptionAwareMediaSourceFactory
import com.brivetor.xtreamplayer.utils.AdaptiveStreamManager
import com.brivetor.xtreamplayer.utils.DeviceProfile
import com.brivetor.xtreamplayer.utils.StreamQuality
import com.brivetor.xtreamplayer.utils.TlsUtil

class FullscreenPlayerActivity : ScaleAwareActivity() {

    private lateinit var api: XtreamAPI
    private lateinit var playerView: PlayerView

    private lateinit var qualityAdapter: QualityAdapter
    private lateinit var tvCurrentQuality: TextView

    private lateinit var seekBar: SeekBar
    private val SEEK_INCREMENT_MS = 10000L

    private var streamId: Int? = null
    internal var player: ExoPlayer? = null

    private lateinit var adaptiveStreamManager: AdaptiveStreamManager

    // Seek portal views
    private lateinit var seekAmountIndicator: TextView
    private lateinit var seekPreviewTime: TextView
    private var isSeekingActive = false
    private var pendingSeekDelta = 0L
    private val seekHandler = Handler(Looper.getMainLooper())
    private val hideSeekRunnable = Runnable {
        isSeekingActive = false
    }

    // Applies the accumulated seek once the debounce window has passed
    private val seekDebounceRunnable = Runnable {
        executePendingSeek()
    }

    // Catchup controls state
    private var catchupDurationMs = 0L

    // Catchup control views
    private lateinit var seekCurrentTime: TextView
    private lateinit var seekTotalTime: TextView


    private lateinit var btnCatchupRestart: ImageButton
    private lateinit var btnCatchupPlayPause: ImageButton
    private lateinit var btnCatchupWatchLive: TextView


    // Catchup info card paging
    internal var infoCardListings: List<EpgListing> = emptyList()
    private var infoCardProgramOffset = 0
    private fun scrollInfoCardPrograms(direction: Int) {
        // Offsets count only programs still running or upcoming; a null stopTimestamp counts as 0,
        // so such entries never count. Times are in seconds.
        if (infoCardListings.isEmpty()) return
        val now = System.currentTimeMillis() / 1000
        val futureCount = infoCardListings.count { (it.stopTimestamp ?: 0L) >= now }
        if (futureCount == 0) return
        // Keeps the offset in 0..futureCount-1, so five upcoming programs allow offsets 0 to 4.
        val maxOffset = (futureCount - 1).coerceAtLeast(0)
        infoCardProgramOffset = (infoCardProgramOffset + direction).coerceIn(0, maxOffset)
        updateInfoCardProgramList(infoCardListings, now)
        resetInfoCardAutoHide()
    }

    /**
     * Each key press adds to one pending delta, and the seek runs only after 300 ms without
     * further presses. Three quick right presses become one +30000 ms seek.
     */
    private fun seekCatchup(deltaMs: Long) {
        // Accumulate pending seek delta
        pendingSeekDelta += deltaMs
        isSeekingActive = true

        // Reset debounce timer
        seekHandler.removeCallbacks(seekDebounceRunnable)
        seekHandler.postDelayed(seekDebounceRunnable, 300) // 300ms debounce window

        // Show seek overlay with relative indicator
        showSeekOverlay()
        // Integer division truncates toward zero, so 25000 ms shows "+25s" and -10000 ms shows
        // "-10s". Zero has no sign.
        seekAmountIndicator.text = if (pendingSeekDelta / 1000 > 0) "+${pendingSeekDelta / 1000}s" else "${pendingSeekDelta / 1000}s"
        seekAmountIndicator.visibility = View.VISIBLE

        // Update seek bar to reflect pending seek position immediately
        val currentPositionMs = player?.currentPosition ?: return
        val seekTargetMs = (currentPositionMs + pendingSeekDelta).coerceAtLeast(0)
        
        // durationMs prefers the catchup length, while effectiveDuration prefers the player's own.
        // A duration that is not positive, such as C.TIME_UNSET, falls through to the other value.
        val durationMs = if (catchupDurationMs > 0) catchupDurationMs else player?.duration ?: 0L
        val effectiveDuration = if ((player?.duration ?: 0L) > 0) player!!.duration else durationMs
        
        if (durationMs > 0) {
            val clampedPos = seekTargetMs.coerceIn(0L, effectiveDuration)
            // The bar works in thousandths: a 600000 ms target in a 1200000 ms program gives 500.
            val pct = (clampedPos * 1000L / durationMs).toInt().coerceIn(0, 1000)
            seekBar.max = 1000
            seekBar.progress = pct
            seekCurrentTime.text = formatDuration(clampedPos)
            seekTotalTime.text = formatDuration(durationMs)
            seekPreviewTime.text = formatDuration(clampedPos)
        }
    }

    private fun setDefaultQualityOption() {
        tvCurrentQuality.text = "Auto"
        // A null streamId gives -1 as the id of the single Auto entry.
        qualityAdapter.setQualities(listOf(
            QualityOption(streamId ?: -1, "Auto", 720, "Automatic quality selection", true)
        ))
    }

    private fun setupAdaptivePlayer(initialIndex: Int, streamIds: IntArray, names: Array<String>, preservedPlayer: ExoPlayer? = null) {
        Log.d("FullscreenPlayer", "Setting up adaptive streaming with ${streamIds.size} quality options")

        // A handed-off player is reused as is, without stop or release, so playback continues. Its
        // volume is forced to full.
        if (preservedPlayer != null) {
            Log.d("FullscreenPlayer", "Reusing handed-off preview player for adaptive streaming")
            player = preservedPlayer
            playerView.player = player
            player?.let { DeviceProfile.applyTextureViewWorkaround(playerView, it) }
            player?.volume = 1f
        } else {
            // The old player is released before a new one is built so that two instances never
            // hold the decoder at once.
            player?.stop()
            player?.release()
            player = null

            val renderFactory = buildRenderersFactory()
            val httpFactory = OkHttpDataSource.Factory(TlsUtil.client)
                .setUserAgent("Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36")

            val dataSourceFactory = DefaultDataSource.Factory(this, httpFactory)

            player = ExoPlayer.Builder(this, renderFactory)
                .setMediaSourceFactory(LiveCaptionAwareMediaSourceFactory(this, dataSourceFactory))
                .build().apply {
                    trackSelectionParameters = trackSelectionParameters.buildUpon()
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                        .build()
                }
            playerView.player = player
            player?.let { DeviceProfile.applyTextureViewWorkaround(playerView, it) }
        }

        // zip stops at the shorter of streamIds and names, so extra entries in either are dropped.
        val adaptiveQualityOptions = streamIds.zip(names.toList())
            .map { (id, name) ->
                StreamQuality(
                    LiveStream(null, null, null, id, null, null, null, null, null, null, null, null),
                    when {
                        name.contains("2160", ignoreCase = true) || name.contains("4K", ignoreCase = true) -> 2160
                        // The checks run in this order because "FHD" also contains "HD", and 1080
                        // must match before the 720 branch. Unmatched names default to 720.
                        name.contains("1080", ignoreCase = true) || name.contains("FHD", ignoreCase = true) -> 1080
                        name.contains("720", ignoreCase = true) || name.contains("HD", ignoreCase = true) -> 720
                        name.contains("480", ignoreCase = true) || name.contains("SD", ignoreCase = true) -> 480
                        else -> 720
                    },
                    name
                )
            }

        adaptiveStreamManager = AdaptiveStreamManager(this, api)
        // The last flag tells the manager whether the player came from a hand-off.
        adaptiveStreamManager.initializePlayer(player ?: return, initialIndex, adaptiveQualityOptions, preservedPlayer != null) { quality ->
            Log.i("FullscreenPlayer", "Switched to quality: $quality")
            showQualityToast("Quality: $quality")
        }
    }

    private fun setupCatchupButtons() {
        seekBar.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> { seekCatchup(-SEEK_INCREMENT_MS); true }
                KeyEvent.KEYCODE_DPAD_RIGHT -> { seekCatchup(SEEK_INCREMENT_MS); true }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    player?.let { if (it.isPlaying) it.pause() else it.play() }
                    resetSeekAutoHide()
                    true
                }
                else -> false
            }
        }

        // Seek bar touch/drag tracking
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Update current time text as seek bar is dragged
                if (fromUser) {
                    val durationMs = player?.duration ?: 0L
                    val effectiveDuration = if (catchupDurationMs > 0) catchupDurationMs else durationMs
                    if (effectiveDuration > 0) {
                        // 250 thousandths of a 3600000 ms program maps to 900000 ms, shown as
                        // 15:00.
                        val seekPos = effectiveDuration * progress / 1000L
                        seekCurrentTime.text = formatDuration(seekPos)
                    }
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                // User started dragging - pause auto-hide
                showSeekOverlay()
                // Cancels any queued hideSeekRunnable for the length of the drag.
                seekHandler.removeCallbacks(hideSeekRunnable)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                // User finished dragging - seek to the selected position
                val progress = bar?.progress ?: 0
                val durationMs = player?.duration ?: 0L
                val effectiveDuration = if (catchupDurationMs > 0) catchupDurationMs else durationMs
                if (effectiveDuration > 0) {
                    // Here the catchup duration takes priority over the player's own, unlike
                    // effectiveDuration in seekCatchup.
                    val seekPos = effectiveDuration * progress / 1000L
                    player?.seekTo(seekPos)
                    updateSeekBar()
                    captureFramePreview()
                }
                resetSeekAutoHide()
            }
        })

        // Catchup button focus effects
        val catchupFocusListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.alpha = 1.0f

            } else {
                v.alpha = 0.7f

            }
        }
        btnCatchupRestart.onFocusChangeListener = catchupFocusListener
        btnCatchupPlayPause.onFocusChangeListener = catchupFocusListener
        btnCatchupWatchLive.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
        }

        // Restart / beginning
        btnCatchupRestart.setOnClickListener {
            player?.seekTo(0)
            updateSeekBar()
            resetSeekAutoHide()
        }

        // Play/Pause toggle
        btnCatchupPlayPause.setOnClickListener {
            val p = player ?: return@setOnClickListener
            if (p.isPlaying) {
                p.pause()
                // The icon shows the next action, so a paused player shows the play icon.
                btnCatchupPlayPause.setImageResource(R.drawable.ic_play)
                flashPlayPauseIndicator(false)
            } else {
                p.play()
                btnCatchupPlayPause.setImageResource(R.drawable.ic_pause)
                flashPlayPauseIndicator(true)
            }
            resetSeekAutoHide()
        }

        // Watch Live
        btnCatchupWatchLive.setOnClickListener {
            switchToLiveStream()
        }

    }
}
