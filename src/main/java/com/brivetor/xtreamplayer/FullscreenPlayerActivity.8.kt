package com.brivetor.xtreamplayer

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.brivetor.xtreamplayer.adapters.QualityAdapter
import com.brivetor.xtreamplayer.adapters.QualityOption
import com.brivetor.xtreamplayer.utils.DeviceProfile
import kotlin.math.abs

class FullscreenPlayerActivity : ScaleAwareActivity() {

    private lateinit var audioOffsetPanel: LinearLayout
    private lateinit var btnMarkStart: TextView
    private lateinit var btnOffsetApply: View
    private lateinit var btnOffsetMinus100: View
    private lateinit var btnOffsetMinus50: View
    private lateinit var btnOffsetPlus100: View
    private lateinit var btnOffsetPlus50: View
    private lateinit var btnOffsetReset: View
    private lateinit var btnTimingHint: TextView
    private var isTouchMode = false
    private lateinit var liveChatOverlay: FrameLayout
    lateinit var prefs: SharedPreferences
    private lateinit var qualityAdapter: QualityAdapter
    private lateinit var settingsBtnAspect: View
    private lateinit var settingsBtnAudio: View
    private lateinit var settingsBtnAudioOffset: View
    private lateinit var settingsBtnPip: View
    private lateinit var settingsBtnSubtitles: View
    private lateinit var settingsBtnVersion: View
    private var streamQualityIds: IntArray? = null
    private var streamQualityLabels: Array<String>? = null
    private lateinit var touchBtnBack: ImageButton
    private lateinit var touchBtnQuality: TextView
    private lateinit var touchBtnSettings: ImageButton
    private var touchGestureDetector: GestureDetector? = null
    private lateinit var touchInfoChannelName: TextView
    private lateinit var touchInfoCurrentTime: TextView
    private lateinit var touchInfoNextDesc: TextView
    private lateinit var touchInfoNextTitle: TextView
    private lateinit var touchInfoNowDesc: TextView
    private lateinit var touchInfoNowTitle: TextView
    private lateinit var touchInfoOverlay: View
    private lateinit var touchInfoProgress: ProgressBar
    private lateinit var touchSwipeHintOverlay: View
    private lateinit var touchTopGradient: View
    private lateinit var tvAudioOffsetLabel: TextView
    private lateinit var tvCurrentQuality: TextView
    private lateinit var tvSettingsAspectLabel: TextView
    private lateinit var tvSettingsAudioOffsetLabel: TextView
    private lateinit var tvVideoBitrate: TextView
    private lateinit var tvVideoFramerate: TextView
    private lateinit var tvVideoResolution: TextView
    private lateinit var videoSettingsOverlay: View
    private var channelList: List<ChannelInfo> = emptyList()
    /**
     * The handler is bound to the main looper, so delayed UI work such as hiding the hint runs on
     * the UI thread.
     */
    private val touchOverlayHandler = Handler(Looper.getMainLooper())

    private fun setupQualityOptionsFromIntent() {
        val sel = streamQualityIds
        val sll = streamQualityLabels

        // zip stops at the shorter array, so ids without a label are dropped; an empty ids array
        // falls through to the default option.
        if (sel != null && sll != null && sel.isNotEmpty()) {
            val options = sel.zip(sll.asList()).mapIndexed { index, (id, label) ->
                // Derive the vertical resolution from the stream label
                val height = when {
                    // Order matters: "HD" is also inside "FHD" and "UHD", so the higher
                    // resolutions must be tested first. For example, "FHD" yields 1080 and
                    // "1080p", and a label such as "Auto" matches nothing and yields 720.
                    label.contains("2160", ignoreCase = true) || label.contains("4K", ignoreCase = true) -> 2160
                    label.contains("1080", ignoreCase = true) || label.contains("FHD", ignoreCase = true) -> 1080
                    label.contains("720", ignoreCase = true) || label.contains("HD", ignoreCase = true) -> 720
                    label.contains("480", ignoreCase = true) || label.contains("SD", ignoreCase = true) -> 480
                    label.contains("360", ignoreCase = true) -> 360
                    else -> 720
                }

                val resLabel = when (height) {
                    2160 -> "4K"
                    1080 -> "1080p"
                    720 -> "720p"
                    480 -> "480p"
                    360 -> "360p"
                    else -> "${height}p"
                }

                val qualityName = when {
                    height >= 2160 -> "Ultra HD • Best quality"
                    height >= 1080 -> "Full HD • High quality"
                    height >= 720 -> "HD • Good quality"
                    height >= 480 -> "SD • Data saver"
                    else -> "Low • Minimum data"
                }

                // Only the first option starts out selected, matching the label shown in
                // tvCurrentQuality below.
                QualityOption(id, resLabel, height, qualityName, index == 0)
            }

            qualityAdapter.setQualities(options)
            // Shows "Auto" when the labels array is empty, because zip then gives no options even
            // though ids were present.
            tvCurrentQuality.text = options.firstOrNull()?.label ?: "Auto"
            return
        }

        setDefaultQualityOption()
    }

    private fun setupTimingCorrection() {
        btnTimingHint.setOnClickListener { showTimingCorrectionDialog() }
        btnTimingHint.setOnFocusChangeListener { v, hasFocus ->
            (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
        }

        val btnCancel = findViewById<TextView>(R.id.btnTimingCancel)
        btnCancel.setOnClickListener { hideTimingCorrectionDialog() }
        btnCancel.setOnFocusChangeListener { v, hasFocus ->
            (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
        }

        // OK starts the marking mode; Mark Start then confirms the measured offset
        val btnOk = findViewById<TextView>(R.id.btnTimingOk)
        btnOk.setOnClickListener { startTimingCorrectionMode() }
        btnOk.setOnFocusChangeListener { v, hasFocus ->
            v.alpha = if (hasFocus) 1f else 0.8f
        }

        btnMarkStart.setOnClickListener { confirmTimingOffset() }
        btnMarkStart.setOnFocusChangeListener { v, hasFocus ->
            v.alpha = if (hasFocus) 1f else 0.8f
        }
    }

    private fun setupTouchMode() {
        // On non-touch devices this returns before any touch view is bound, so those lateinit
        // fields stay uninitialised. Any later access must check isTouchMode first.
        isTouchMode = DeviceProfile.isTouchFirst(this)
        if (!isTouchMode) return

        touchTopGradient = findViewById(R.id.touchTopGradient)
        touchBtnBack = findViewById(R.id.touchBtnBack)
        touchBtnQuality = findViewById(R.id.touchBtnQuality)
        touchBtnSettings = findViewById(R.id.touchBtnSettings)
        touchInfoOverlay = findViewById(R.id.touchInfoOverlay)
        touchInfoChannelName = findViewById(R.id.touchInfoChannelName)
        touchInfoCurrentTime = findViewById(R.id.touchInfoCurrentTime)
        touchInfoNowTitle = findViewById(R.id.touchInfoNowTitle)
        touchInfoNowDesc = findViewById(R.id.touchInfoNowDesc)
        touchInfoProgress = findViewById(R.id.touchInfoProgress)
        touchInfoNextTitle = findViewById(R.id.touchInfoNextTitle)
        touchInfoNextDesc = findViewById(R.id.touchInfoNextDesc)
        touchSwipeHintOverlay = findViewById(R.id.touchSwipeHintOverlay)

        touchBtnBack.setOnClickListener { finish() }
        touchBtnQuality.setOnClickListener { showTouchQualityDialog() }
        touchBtnSettings.setOnClickListener { showVideoSettingsOverlay() }

        videoSettingsOverlay = findViewById(R.id.videoSettingsOverlay)
        tvVideoResolution = findViewById(R.id.tvVideoResolution)
        tvVideoBitrate = findViewById(R.id.tvVideoBitrate)
        tvVideoFramerate = findViewById(R.id.tvVideoFramerate)

        audioOffsetPanel = findViewById(R.id.audioOffsetPanel)
        tvAudioOffsetLabel = findViewById(R.id.tvAudioOffsetLabel)
        btnOffsetMinus100 = findViewById(R.id.btnOffsetMinus100)
        btnOffsetMinus50 = findViewById(R.id.btnOffsetMinus50)
        btnOffsetPlus50 = findViewById(R.id.btnOffsetPlus50)
        btnOffsetPlus100 = findViewById(R.id.btnOffsetPlus100)
        btnOffsetApply = findViewById(R.id.btnOffsetApply)
        btnOffsetReset = findViewById(R.id.btnOffsetReset)

        settingsBtnPip = findViewById(R.id.settingsBtnPip)
        settingsBtnAudio = findViewById(R.id.settingsBtnAudio)
        settingsBtnAudioOffset = findViewById(R.id.settingsBtnAudioOffset)
        settingsBtnSubtitles = findViewById(R.id.settingsBtnSubtitles)
        settingsBtnAspect = findViewById(R.id.settingsBtnAspect)
        settingsBtnVersion = findViewById(R.id.settingsBtnVersion)
        liveChatOverlay = findViewById(R.id.liveChatOverlay)
        tvSettingsAspectLabel = findViewById(R.id.tvSettingsAspectLabel)
        tvSettingsAudioOffsetLabel = findViewById(R.id.tvSettingsAudioOffsetLabel)

        // Tapping the overlay background closes the audio offset panel first, then the overlay
        videoSettingsOverlay.setOnClickListener {
            if (audioOffsetPanel.visibility == View.VISIBLE) {
                audioOffsetPanel.visibility = View.GONE
            } else {
                hideVideoSettingsOverlay()
            }
        }
        // The settings overlay is hidden before leaving, so it is not shown over the
        // picture-in-picture window.
        settingsBtnPip.setOnClickListener { hideVideoSettingsOverlay(); enterPictureInPictureIfSupported() }
        settingsBtnAudio.setOnClickListener { hideVideoSettingsOverlay(); showAudioDialog() }
        // This toggles the panel inside the overlay without closing the overlay, so the offset can
        // be changed in place.
        settingsBtnAudioOffset.setOnClickListener {
            audioOffsetPanel.visibility = if (audioOffsetPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Subtitles and version reuse the existing controls through performClick, so both input
        // modes share one code path.
        settingsBtnSubtitles.setOnClickListener { hideVideoSettingsOverlay(); tvSubtitles.performClick() }
        // The overlay stays open so the aspect ratio can be cycled several times in a row.
        settingsBtnAspect.setOnClickListener { cycleAspectRatio() }
        settingsBtnVersion.setOnClickListener { hideVideoSettingsOverlay(); tvCurrentQuality.performClick() }

        // Apply only closes the panel, and every step goes through adjustAudioOffsetTouch.
        btnOffsetMinus100.setOnClickListener { adjustAudioOffsetTouch(-100) }
        btnOffsetMinus50.setOnClickListener { adjustAudioOffsetTouch(-50) }
        btnOffsetPlus50.setOnClickListener { adjustAudioOffsetTouch(50) }
        btnOffsetPlus100.setOnClickListener { adjustAudioOffsetTouch(100) }
        btnOffsetApply.setOnClickListener { hideAudioOffsetPanelTouch() }
        btnOffsetReset.setOnClickListener { resetAudioOffsetTouch() }

        touchGestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // e1 can be null, and falling back to e2 makes that axis 0, so such a fling never
                // counts as a swipe.
                val diffX = e2.x - (e1?.x ?: e2.x)
                val diffY = e2.y - (e1?.y ?: e2.y)
                // Mostly horizontal swipe switches channel: left = next, right = previous
                if (abs(diffX) > 120f && abs(diffX) > abs(diffY) * 1.5) {
                    // With zero or one channel there is nothing to switch to, and returning false
                    // leaves the fling unconsumed.
                    if (channelList.size <= 1) return false
                    // A real swipe shows the user already knows the gesture, so the hint goes away
                    // at once.
                    dismissSwipeHint()
                    if (diffX < 0) touchSwitchChannel(1) else touchSwitchChannel(-1)
                    return true
                }
                return false
            }

            // Using the confirmed single tap, not the raw tap, keeps a double tap from toggling
            // the overlay twice.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                toggleTouchOverlay()
                return true
            }
        })

        // The hint appears only while the pref is unset and only when a swipe could actually
        // change channel. It closes itself after 3 s or on tap.
        if (!prefs.getBoolean("touch_swipe_hint_shown", false) && channelList.size > 1) {
            touchSwipeHintOverlay.visibility = View.VISIBLE
            touchSwipeHintOverlay.alpha = 1f
            touchOverlayHandler.postDelayed({
                dismissSwipeHint()
            }, 3000L)
            touchSwipeHintOverlay.setOnClickListener {
                dismissSwipeHint()
            }
        }
    }
}
