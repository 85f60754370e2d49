package com.brivetor.xtreamplayer

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.brivetor.xtreamplayer.adapters.QualityOption
import com.brivetor.xtreamplayer.subtitles.SubtitleManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(UnstableApi::class)
class FullscreenPlayerActivity : ScaleAwareActivity() {

    private var player: ExoPlayer? = null
    private lateinit var prefs: SharedPreferences
    private var currentChannelName: String? = null
    private var epgChannelId: String? = null
    private var streamId: Int? = null
    private var streamQualityIds: IntArray? = null
    private var streamQualityLabels: Array<String>? = null
    private var channelList: List<ChannelInfo> = emptyList()
    private var currentChannelIndex = 0

    private val seekHandler = Handler(Looper.getMainLooper())
    private val hideSeekRunnable = Runnable { hideSeekOverlay() }
    private var isSeekOverlayVisible = false

    // Catchup mode
    private var isCatchupMode = false
    // Timing hint - enabled when no catchup offset is saved for this channel
    private var timingHintEnabled = false
    private lateinit var timingCorrectionDialog: View

    // Side menu
    private lateinit var sideMenu: View
    private lateinit var menuItemSubtitle: View
    private lateinit var menuItemQuality: View
    private lateinit var subtitleManager: SubtitleManager
    private lateinit var seekOverlay: View
    private lateinit var seekBar: SeekBar
    private lateinit var seekProgramTitle: TextView
    private lateinit var seekProgramSynopsis: TextView
    private lateinit var catchupButtonsRow: View
    private lateinit var btnCatchupPlayPause: ImageButton
    private lateinit var btnTimingHint: TextView
    private lateinit var channelInfoCard: View

    // Touch overlay
    private var isTouchOverlayVisible = false
    private lateinit var touchTopGradient: View
    private lateinit var touchBtnBack: ImageButton
    private lateinit var touchBtnQuality: TextView
    private lateinit var touchBtnSettings: ImageButton
    private var touchOverlayHideRunnable: Runnable? = null
    private val touchOverlayHandler = Handler(Looper.getMainLooper())

    /** Aspect ratio modes; the second value is the label shown to the user. */
    private val aspectRatioModes: List<Pair<Int, String>>
    private var aspectRatioModeIndex = 0

    // Touch info overlay (shown with the touch overlay)
    private lateinit var touchInfoOverlay: View
    private lateinit var touchInfoChannelName: TextView
    private lateinit var touchInfoCurrentTime: TextView
    private lateinit var touchInfoNowTitle: TextView
    private lateinit var touchInfoNowDesc: TextView
    private lateinit var touchInfoProgress: ProgressBar
    private lateinit var touchInfoNextTitle: TextView
    private lateinit var touchInfoNextDesc: TextView


    private fun showSeekOverlay() {
        // Dismiss channel info card when seek overlay appears
        if (channelInfoCard.visibility == View.VISIBLE) hideInfoCard()
        seekOverlay.visibility = View.VISIBLE
        isSeekOverlayVisible = true
        // Show timing hint button in catchup mode
        if (isCatchupMode) {
            btnTimingHint.visibility = View.VISIBLE
        }

        // Program title, falling back to the channel name
        seekProgramTitle.text = intent.getStringExtra("program_title") ?: currentChannelName ?: "Catchup"

        val desc = intent.getStringExtra("program_description")
        if (!desc.isNullOrBlank()) {
            seekProgramSynopsis.text = desc
            seekProgramSynopsis.visibility = View.VISIBLE
        } else {
            seekProgramSynopsis.visibility = View.GONE
        }

        if (isCatchupMode) {
            catchupButtonsRow.visibility = View.VISIBLE
            // A null player counts as paused, so the play icon is shown.
            val isPlaying = player?.isPlaying == true
            btnCatchupPlayPause.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        }

        updateSeekBar()

        // Give seekbar focus in catchup mode
        if (isCatchupMode) {
            // Focus goes to the seek bar so D-pad left and right seek straight away.
            seekBar.requestFocus()
        }

        // Reset auto-hide timer
        seekHandler.removeCallbacks(hideSeekRunnable)
        seekHandler.postDelayed(hideSeekRunnable, 10000L)
    }

    private fun showSideMenu() {
        Log.d("FullscreenPlayer", "Showing side menu")
        // Dismiss channel info card when side menu appears
        hideInfoCard()
        sideMenu.visibility = View.VISIBLE
        menuItemQuality.requestFocus()
    }

    @OptIn(UnstableApi::class)
    private fun showSubtitleDialog() {
        // Does nothing while there is no player.
        val exo = player ?: return
        subtitleManager.showSubtitlePopup(
            menuItemSubtitle, exo, null, currentChannelName, "movie"
        )
    }

    private fun showTimingCorrectionDialog() {
        // Pause playback while showing dialog
        player?.pause()
        // Hide the hint button
        btnTimingHint.visibility = View.GONE
        // Hide the seek overlay so only the timing dialog shows
        hideSeekOverlay()
        timingCorrectionDialog.visibility = View.VISIBLE
        // Focus on OK lets a remote confirm without navigating.
        findViewById<TextView>(R.id.btnTimingOk).requestFocus()
    }

    /**
     * Enables the timing hint for a catchup channel that has no catchup offset saved.
     */
    private fun showTimingHint() {
        // The preference key is built from epgChannelId, so without it there is nothing to look
        // up.
        if (!isCatchupMode || epgChannelId == null) return
        val hintKey = "catchup_offset_$epgChannelId"
        // Long.MIN_VALUE marks "nothing saved", so a saved offset of 0 still counts as an offset
        // and keeps the hint off.
        val hasOffset = prefs.getLong(hintKey, Long.MIN_VALUE) != Long.MIN_VALUE
        if (!hasOffset) {
            timingHintEnabled = true
        }
    }

    // ─── Touch overlay ─────────────────────────────────────

    private fun showTouchInfoOverlay(info: FullscreenPlayerActivity.ChannelInfo) {
        touchInfoChannelName.text = info.name

        // The clock follows the 24-hour setting, e.g. 14:05 versus 2:05 PM.
        val pattern = if (LiveTvSettingsActivity.is24HourFormat(this)) "HH:mm" else "h:mm a"
        val timeFormat = SimpleDateFormat(pattern, Locale.getDefault())
        touchInfoCurrentTime.text = timeFormat.format(Date())

        // Reset EPG fields
        touchInfoNowTitle.text = ""
        touchInfoNowDesc.text = ""
        touchInfoProgress.progress = 0
        touchInfoNextTitle.text = ""
        touchInfoNextDesc.text = ""
        // Fade in
        touchInfoOverlay.visibility = View.VISIBLE
        // Alpha starts at 0 so the fade always begins from fully transparent, even if a fade-out
        // was mid-way.
        touchInfoOverlay.alpha = 0f
        touchInfoOverlay.animate()
            .alpha(1f)
            .setDuration(200)
            .start()

        // Load EPG
        loadTouchInfoEpg(info)

        // Auto-hide after 5 seconds
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        // The previous runnable is removed first, so only one hide is ever pending and each call
        // restarts the 5 s countdown.
        touchOverlayHideRunnable = Runnable { animateTouchInfoOverlayOut() }
        touchOverlayHandler.postDelayed(touchOverlayHideRunnable!!, 5000L)
    }

    private fun animateTouchInfoOverlayOut() {
        touchInfoOverlay.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction { hideTouchInfoOverlayView() }
            .start()
    }

    private fun hideTouchInfoOverlayView() {
        touchInfoOverlay.visibility = View.GONE
    }

    private fun showTouchOverlay() {
        isTouchOverlayVisible = true
        touchTopGradient.visibility = View.VISIBLE
        touchBtnBack.visibility = View.VISIBLE
        // Fade in
        touchTopGradient.alpha = 0f
        touchBtnBack.alpha = 0f
        touchTopGradient.animate().alpha(1f).setDuration(200).start()
        touchBtnBack.animate().alpha(1f).setDuration(200).start()

        // Show quality button if multiple versions available
        val ids = streamQualityIds
        if (ids != null && ids.size > 1) {
            val labels = streamQualityLabels ?: emptyArray()
            // A null streamId becomes -1, and indexOf also gives -1 when the id is not in the
            // list; coerceAtLeast(0) then falls back to the first entry.
            val currentIdx = ids.indexOf(streamId ?: -1).coerceAtLeast(0)
            // Labels may be missing or shorter than ids, so an absent entry shows "HD".
            val label = normalizeQualityLabel(labels.getOrElse(currentIdx) { "HD" })
            touchBtnQuality.text = label
            touchBtnQuality.visibility = View.VISIBLE
            touchBtnQuality.alpha = 0f
            touchBtnQuality.animate().alpha(1f).setDuration(200).start()
        }

        // Show settings button
        touchBtnSettings.visibility = View.VISIBLE
        touchBtnSettings.alpha = 0f
        touchBtnSettings.animate().alpha(1f).setDuration(200).start()

        // Show channel info overlay on top
        val currentInfo = channelList.getOrNull(currentChannelIndex)
        if (currentInfo != null) {
            showTouchInfoOverlay(currentInfo)
        }

        resetTouchOverlayAutoHide()
    }

    private fun showTouchQualityDialog() {
        val ids = streamQualityIds ?: return
        val labels = streamQualityLabels ?: return
        // The chosen index indexes both arrays, so they must be non-empty and the same length.
        if (ids.isEmpty() || ids.size != labels.size) return

        // Pause auto-hide while dialog is open
        val pausedRunnable = touchOverlayHideRunnable
        if (pausedRunnable != null) {
            touchOverlayHandler.removeCallbacks(pausedRunnable)
        }

        val normalizedLabels = labels.map { normalizeQualityLabel(it) }.toTypedArray()
        val currentIdx = ids.indexOf(streamId ?: -1).coerceAtLeast(0)

        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Select quality")
            .setSingleChoiceItems(normalizedLabels as Array<CharSequence>, currentIdx) { d, which ->
                d.dismiss()
                // Picking the stream already playing, or an entry with id -1, only closes the
                // dialog and switches nothing.
                if (ids[which] != streamId && ids[which] != -1) {
                    onQualitySelected(QualityOption(ids[which], normalizedLabels[which], 0, "", true))
                    touchBtnQuality.text = normalizedLabels[which]
                }
                // Runs on every selection, including a no-op one, so the overlay's auto-hide
                // always resumes.
                resetTouchOverlayAutoHide()
            }
            .setOnDismissListener { d -> onQualityDialogDismissed(d) }
            .show()
    }

    private fun onQualityDialogDismissed(d: DialogInterface) {
        resetTouchOverlayAutoHide()
    }

    /**
     * In-app touch settings dialog.
     */
    private fun showTouchSettingsDialog() {
        val exo = player
        val density = resources.displayMetrics.density
        // Sizes are dp scaled to pixels; at density 2.0, padPx is 48, btnSize 104 and btnGap 16f.
        val padPx = (24 * density).toInt()
        val btnSize = (52 * density).toInt()
        val btnGap = 8 * density

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        // Every way out of the dialog (item, Cancel, back, outside tap) passes through dismiss, so
        // auto-hide always resumes.
        dialog.setOnDismissListener { resetTouchOverlayAutoHide() }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padPx, padPx, padPx, padPx)
            background = GradientDrawable().apply {
                // ARGB with 0xE6 alpha, about 90% opaque dark grey.
                setColor(0xE6181818.toInt())
                cornerRadius = 12 * density
            }
        }

        // ── Subtitle ───────────────────────────────────
        root.addView(makeSettingsItem(this, padPx, btnSize, density, btnGap, "Subtitles", "💬") {
            dialog.dismiss(); showSubtitleDialog()
        })
        addDivider(this, root, density)

        // ── Audio ──────────────────────────────────────
        val hasAudio = exo?.currentTracks?.groups?.any {
            it.type == C.TRACK_TYPE_AUDIO && it.length >= 1
        } ?: false
        if (hasAudio) {
            root.addView(makeSettingsItem(this, padPx, btnSize, density, btnGap, "Audio Track", "🎧") {
                dialog.dismiss(); showAudioTrackDialog()
            })
            addDivider(this, root, density)
        }

        // ── Aspect Ratio ───────────────────────────────
        root.addView(makeSettingsItem(this, padPx, btnSize, density, btnGap,
            "Aspect Ratio  (${aspectRatioModes[aspectRatioModeIndex].second})", "▢") {
            dialog.dismiss(); showAspectRatioDialog()
        })
        addDivider(this, root, density)

        // ── Now & Next EPG ──────────────────────────────
        root.addView(makeSettingsItem(this, padPx, btnSize, density, btnGap, "Now & Next", "📅") {
            dialog.dismiss()
            val channel = channelList.getOrNull(currentChannelIndex)
            if (channel != null) {
                // The status bar height is passed only while the touch overlay is visible;
                // otherwise it is 0.
                val statusBarHeight = if (isTouchOverlayVisible) {
                    val sbRes = resources.getIdentifier("status_bar_height", "dimen", "android")
                    // getIdentifier returns 0 when the dimen is not found, so the height falls
                    // back to 0.
                    if (sbRes > 0) resources.getDimensionPixelSize(sbRes) else 0
                } else 0
                com.brivetor.xtreamplayer.dialogs.NowNextDialogFragment.newInstance(
                    channel.streamId, channel.name, channel.epgChannelId,
                    com.brivetor.xtreamplayer.dialogs.NowNextDialogFragment.ORIGIN_PLAYER,
                    statusBarHeight,
                )
                    .show(supportFragmentManager, "now_next")
            }
        })
        addDivider(this, root, density)

        // ── Cancel ─────────────────────────────────────
        root.addView(makeSettingsItem(this, padPx, btnSize, density, btnGap, "Cancel", "✕") {
            dialog.dismiss()
        })

        dialog.setContentView(root)
        dialog.window?.apply {
            // The window background is transparent so only the rounded GradientDrawable shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.6f)
            // Fixed 320 dp width, e.g. 640 px at density 2.0; height wraps the items.
            val dlgWidth = (320 * density).toInt()
            setLayout(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        dialog.show()
    }

    /**
     * Each divider is a 1 dp line of white at 0x33 alpha (about 20%) with 4 dp above and below.
     */
    private fun addDivider(activity: FullscreenPlayerActivity, root: LinearLayout, density: Float) {
        root.addView(View(activity).apply {
            setBackgroundColor(0x33FFFFFF)
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (1 * density).toInt()
        ).apply {
            val mv = (4 * density).toInt(); topMargin = mv; bottomMargin = mv
        })
    }
}
