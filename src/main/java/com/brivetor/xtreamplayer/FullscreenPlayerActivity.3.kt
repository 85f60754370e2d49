package com.brivetor.xtreamplayer

import android.app.PictureInPictureParams
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.XtreamAPI
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FullscreenPlayerActivity : ScaleAwareActivity() {

    private var player: ExoPlayer? = null
    private lateinit var prefs: SharedPreferences
    private lateinit var sideMenu: View

    private var streamId: Int? = null


    private lateinit var seekOverlay: View
private lateinit var seekProgramTitle: TextView
    private lateinit var seekPreviewThumbnail: ImageView
    private lateinit var seekPreviewTime: TextView
    private lateinit var timingSeekOffset: TextView
    private lateinit var btnMarkStart: android.widget.TextView
    private lateinit var btnTimingHint: android.widget.TextView
    private lateinit var seekAmountIndicator: TextView
    private lateinit var playPauseIndicator: ImageView

    private lateinit var touchInfoOverlay: View
        private lateinit var touchTopGradient: View

            private var isSeekOverlayVisible = false

    private var isSeekingActive = false


    private var pendingSeekDelta = 0L


    // Catch-up fields
    private var catchupStartTimeMs: Long = 0
    var catchupDurationMs: Long = 0

    private var isTimingCorrectionMode = false
    private val seekHandler = Handler(Looper.getMainLooper())


        /**
         * Applies the seek delta gathered so far. It is zeroed before use, so a seek that returns
         * early below is dropped rather than kept for later.
         */
        private fun executePendingSeek() {
        val p = player ?: return
        val delta = pendingSeekDelta
        pendingSeekDelta = 0L
        val currentPos = p.currentPosition
        val playerDur = p.duration
        // Player duration is not positive until known, so the catch-up length stands in. Without
        // it the target could only be floored at zero.
        val knownDur = if (playerDur > 0) playerDur else catchupDurationMs
        // Stops 2s before the end so a seek never lands on the very end. With 3,600,000 ms known,
        // pos 3,590,000 and delta +30,000, the target is 3,598,000.
        val targetPos = if (knownDur > 0) {
            (currentPos + delta).coerceAtMost((knownDur - 2000L).coerceAtLeast(0L))
        } else {
            (currentPos + delta).coerceAtLeast(0L)
        }
        val isSeekable = p.isCurrentMediaItemSeekable
        val hasDvrSupport = catchupStartTimeMs > 0
        // A catch-up stream that can't seek is rebuilt from a new start time instead of calling
        // seekTo.
        if (!isSeekable && hasDvrSupport) {
            // A non-seekable catch-up stream is reloaded starting at the target position
            val newPosMs = (currentPos + delta).coerceAtLeast(0L)
            // Start time in whole seconds. With catchupStartTimeMs 5,000,000, pos 600,000 and
            // delta +60,000, newUtc is 5000 + 660 = 5660.
            val newUtc = (catchupStartTimeMs / 1000) + (newPosMs / 1000)
            // With a 3,600,000 ms length and newPos 660,000 this is 2940s. It never drops below
            // 10s, even past the end.
            val remainingSec = ((catchupDurationMs - newPosMs) / 1000).coerceAtLeast(10L).toInt()
            val catchupFormatPref = prefs.getString("catchup_format", null)
            val streamIdVal = streamId ?: return
            val catchupUrlsWithFormats = api.getAllCatchupUrlsPrioritized(streamIdVal, newUtc, remainingSec, catchupFormatPref)
            // No URLs means nothing changes and the current stream keeps playing.
            if (catchupUrlsWithFormats.isEmpty()) return
            // The new window starts at the target, so positions restart from zero. The start is
            // cut to whole seconds.
            catchupStartTimeMs = newUtc * 1000
            catchupDurationMs = remainingSec * 1000L
            catchupUrls=catchupUrlsWithFormats.map{it.second}.toTypedArray()
            catchupFormats=catchupUrlsWithFormats.map{it.first.id}.toTypedArray()
            // Tries the URLs from the first one again, in priority order.
            currentCatchupUrlIndex=0
            android.util.Log.d("FullscreenPlayer",
                "Catchup non-seekable seek: reloading from ${newUtc}s (delta=${delta}ms, currentPos=${currentPos}ms)")
            setupCatchupPlayer()
            return
        }
            p.seekTo(targetPos)
        val TAG = "FullscreenPlayer"
        android.util.Log.d(TAG,
            "Catchup seek: pos=$currentPos -> $targetPos, delta=${delta}ms, playerDur=$playerDur, knownDur=$catchupDurationMs")
        // The seek amount stays on screen 1.5s after the seek.
        seekHandler.postDelayed({
            runOnUiThread { seekAmountIndicator.visibility = View.GONE }
        }, 1500)
        updateSeekBar()
    }

    private fun exitTimingCorrectionMode() {
        isTimingCorrectionMode = false
        timingSeekOffset.visibility = View.GONE
        btnMarkStart.visibility = View.GONE
        seekProgramTitle.setTextColor(android.graphics.Color.WHITE)
        hideSeekOverlay()
        // Leaving timing correction always resumes playback.
        player?.play()
    }

    private fun enterPictureInPictureIfSupported() {
        // PiP needs API 26 (Android 8.0). Older devices only get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val params = PictureInPictureParams.Builder().build()
            enterPictureInPictureMode(params)
        } else {
            Toast.makeText(this, "PiP requires Android 8.0+", Toast.LENGTH_SHORT).show()
        }
    }


    // --- Play/Pause Indicator Animation ---

    private fun flashPlayPauseIndicator(playing: Boolean) {
        // Cancels any running fade so quick toggles restart from hidden. Fades in for 250ms, holds
        // 800ms, then fades out over 1250ms.
        playPauseIndicator.animate().cancel()
        playPauseIndicator.setImageResource(if (playing) R.drawable.ic_play_indicator else R.drawable.ic_pause_indicator)
        playPauseIndicator.visibility = View.VISIBLE
        playPauseIndicator.alpha = 0f
        playPauseIndicator.animate()
            .alpha(1f)
            .setDuration(250)
            .withEndAction {
                playPauseIndicator.animate()
                    .alpha(0f)
                    .setStartDelay(800)
                    .setDuration(1250)
                    .withEndAction { playPauseIndicator.visibility = View.GONE }
                    .start()
            }
            .start()
    }

    // --- Formatting Helpers ---

    private fun formatDuration(ms: Long): String {
        // Hours show only when non-zero. 3,725,000 ms gives "1:02:05" and 65,000 gives "01:05".
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    private fun formatProgramTime(listing: EpgListing): String {
        val fmt = SimpleDateFormat(
            if (LiveTvSettingsActivity.is24HourFormat(this)) "HH:mm" else "h:mm a",
            Locale.getDefault()
        )
        // EPG timestamps are epoch seconds, so they are scaled to ms.
        val start = listing.startTimestamp?.toLong()?.let { Date(it * 1000) }
        val stop = listing.stopTimestamp?.toLong()?.let { Date(it * 1000) }
        return if (start != null && stop != null) {
            "${fmt.format(start)} - ${fmt.format(stop)}"
        } else {
            "Time unavailable"
        }
    }

    private fun formatSkyDateTime(): String {
        val now = Date()
        // English is fixed here so the day and month names match the English suffixes.
        val sdfDay = SimpleDateFormat("EEE", Locale.ENGLISH)
        val sdfDayNum = SimpleDateFormat("d", Locale.ENGLISH)
        val sdfMonth = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val dayOfMonth = sdfDayNum.format(now).toInt()
        val daySuffix = when {
            // 11, 12 and 13 take "th" even though they end in 1, 2 or 3. So 22 gives "22nd" but 12
            // gives "12th".
            dayOfMonth in 11..13 -> "th"
            dayOfMonth % 10 == 1 -> "st"
            dayOfMonth % 10 == 2 -> "nd"
            dayOfMonth % 10 == 3 -> "rd"
            else -> "th"
        }
        val timeStr = if (LiveTvSettingsActivity.is24HourFormat(this)) {
            SimpleDateFormat("HH:mm", Locale.ENGLISH).format(now)
        } else {
            // 12-hour form looks like "9.05pm", with a dot and lowercase am/pm.
            val h = SimpleDateFormat("h", Locale.ENGLISH).format(now).toInt()
            val m = SimpleDateFormat("mm", Locale.ENGLISH).format(now)
            val amPm = SimpleDateFormat("a", Locale.ENGLISH).format(now).lowercase()
            "$h.$m$amPm"
        }
        return "${sdfDay.format(now)} $dayOfMonth$daySuffix ${sdfMonth.format(now)} $timeStr"
    }

    private fun formatTimeLabel(timestamp: Long?): String {
        // A missing or non-positive timestamp shows "NEXT" instead of a time.
        if (timestamp == null || timestamp <= 0) return "NEXT"
        val fmt = SimpleDateFormat(
            if (LiveTvSettingsActivity.is24HourFormat(this)) "HH:mm" else "h:mm a",
            Locale.getDefault()
        )
        return fmt.format(Date(timestamp * 1000))
    }

    private fun hasSelectedAudioTrack(tracks: androidx.media3.common.Tracks): Boolean {
        return tracks.groups.any { group ->
            group.type == C.TRACK_TYPE_AUDIO &&
                (0 until group.length).any { index ->
                    group.isTrackSelected(index) && group.isTrackSupported(index)
                }
        }
    }

    private fun hasSelectedVideoTrack(tracks: androidx.media3.common.Tracks): Boolean {
        return tracks.groups.any { group ->
            group.type == C.TRACK_TYPE_VIDEO &&
                (0 until group.length).any { index ->
                    group.isTrackSelected(index) && group.isTrackSupported(index)
                }
        }
    }

        private fun hideChatOverlay() {
        // The chat job is cancelled first so no message arrives after the views are removed.
        chatMessageJob?.cancel()
        chatMessageJob = null
        liveChatOverlay.visibility = View.GONE
        liveChatOverlay.removeAllViews()
        chatAdapter = null
    }

    // --- Info Overlay ---

            private var infoCardHideRunnable: Runnable? = null
    private var browseChannelIndex = 0

    private fun hideInfoCard() {
        hideInfoOverlay()
    }

    private fun hideInfoOverlay() {
        channelInfoCard.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction {
                channelInfoCard.visibility = View.GONE
                // After the card closes, browsing starts again from the channel now playing.
                browseChannelIndex = currentChannelIndex
            }
            .start()
        // Drops any pending auto-hide so it can't run after a manual hide.
        infoCardHideRunnable?.let { channelChangeHandler.removeCallbacks(it) }
    }


    // --- Quality Panel Logic ---

    
    private fun hideQualityPanel() {
        Log.d("FullscreenPlayer", "Hiding quality panel")
        qualityPanel.visibility = View.GONE
        // A panel opened from the side menu hands focus back to it. The flag is cleared afterwards
        // so other exits don't reopen the menu.
        if (qualityOpenedFromSideMenu) {
            showSideMenu()
        }
        qualityOpenedFromSideMenu = false
    }

    private fun hideSeekOverlay() {
        isSeekingActive = false
        seekPreviewThumbnail.visibility = View.GONE
        seekPreviewTime.visibility = View.GONE
        btnTimingHint.visibility = View.GONE
        seekOverlay.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                seekOverlay.visibility = View.GONE
                // Alpha goes back to 1 so the next show is visible without fading in. The visible
                // flag clears only when the fade ends.
                seekOverlay.alpha = 1f
                isSeekOverlayVisible = false
            }
            .start()
    }

    private fun hideSideMenu() {
        Log.d("FullscreenPlayer", "Hiding side menu")
        sideMenu.visibility = View.GONE
    }

    // --- Timing Correction ---

    private lateinit var timingCorrectionDialog: View

            private var qualityOpenedFromSideMenu = false

    private fun hideTimingCorrectionDialog() {
        timingCorrectionDialog.visibility = View.GONE
        player?.play()
    }

    private fun hideTouchOverlay() {
        isTouchOverlayVisible = false
        // Cancels the pending auto-hide so it doesn't fire after a manual hide.
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        touchTopGradient.animate().alpha(0f).setDuration(200)
            .withEndAction { touchTopGradient.visibility = View.GONE }.start()
        touchBtnBack.animate().alpha(0f).setDuration(200)
            .withEndAction { touchBtnBack.visibility = View.GONE }.start()
        // Only visible buttons are faded, so hidden ones don't get an animation.
        if (touchBtnQuality.visibility == View.VISIBLE) {
            touchBtnQuality.animate().alpha(0f).setDuration(200)
                .withEndAction { touchBtnQuality.visibility = View.GONE }.start()
        }
        if (touchBtnSettings.visibility == View.VISIBLE) {
            touchBtnSettings.animate().alpha(0f).setDuration(200)
                .withEndAction { touchBtnSettings.visibility = View.GONE }.start()
        }
        touchInfoOverlay.animate().alpha(0f).setDuration(200)
            .withEndAction { touchInfoOverlay.visibility = View.GONE }.start()
    }

        private var currentChannelIndex: Int = 0
    private var catchupUrls: Array<String>? = null
    private var catchupFormats: Array<String?>? = null
    private var currentCatchupUrlIndex: Int = 0
                    private lateinit var liveChatOverlay: FrameLayout
    private var chatMessageJob: Job? = null
    private var chatAdapter: ChatAdapter? = null
    private var isTouchOverlayVisible = false
    private var touchOverlayHideRunnable: Runnable? = null
    private val touchOverlayHandler = Handler(Looper.getMainLooper())
    private lateinit var touchBtnBack: ImageButton
    private lateinit var touchBtnQuality: TextView
    private lateinit var touchBtnSettings: ImageButton
    private lateinit var channelInfoCard: View
    private val channelChangeHandler = Handler(Looper.getMainLooper())
    private lateinit var qualityPanel: View
    private lateinit var api: XtreamAPI
}
