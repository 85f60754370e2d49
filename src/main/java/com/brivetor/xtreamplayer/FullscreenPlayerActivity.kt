/*
 * Plays one live or catch-up stream fullscreen in ExoPlayer, with remote-key and touch overlays
 * for channel info and EPG, catch-up seeking, quality, audio, subtitles, settings and live chat.
 * onCreate reads intent extras and the companion's static handoff fields, then either reuses a
 * handed-off player, walks a catch-up URL try-list, starts the adaptive manager or builds a fresh
 * player. Each channel, quality or catch-up change releases the player and builds another, whose
 * listeners track buffering, try one ts/m3u8 fallback and report failures. onKeyDown routes keys
 * by overlay priority, Handler runnables run the auto-hide timers, and a pause outside
 * picture-in-picture releases the player and finishes.
 */
package com.brivetor.xtreamplayer

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.adapters.QualityAdapter
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.subtitles.SubtitleManager
import com.brivetor.xtreamplayer.util.AudioOffsetProcessor
import com.brivetor.xtreamplayer.utils.AdaptiveStreamManager
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import android.graphics.Color
import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.HttpDataSource
import com.brivetor.xtreamplayer.utils.ErrorReporter
import com.brivetor.xtreamplayer.utils.StreamFormatManager
import android.app.PictureInPictureParams
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.cancel
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.brivetor.xtreamplayer.adapters.QualityOption
import com.brivetor.xtreamplayer.chat.ChatUtils
import com.brivetor.xtreamplayer.utils.DeviceProfile
import kotlinx.coroutines.MainScope
import android.view.KeyEvent
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.util.LiveCaptionAwareMediaSourceFactory
import com.brivetor.xtreamplayer.utils.StreamQuality
import com.brivetor.xtreamplayer.utils.TlsUtil
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import android.view.MotionEvent
import kotlin.math.abs
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.TrackSelectionOverride
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.security.SecurePrefs
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import androidx.media3.common.util.UnstableApi
import android.os.Bundle
import com.brivetor.xtreamplayer.api.PlaybackState

/**
 * View fields are lateinit and bound in onCreate, except the touch controls, the video settings
 * overlay and the audio offset views, which setupTouchMode binds only on touch-first devices; code
 * that reads those must run only on that path.
 */
@kotlin.OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.FlowPreview::class, androidx.media3.common.util.UnstableApi::class, androidx.media3.common.util.UnstableApi::class)
class FullscreenPlayerActivity : ScaleAwareActivity() {

    /**
     * The one active player. Many paths release it and set it to null before building another, and
     * the methods reading it use ?. so they do nothing while none exists.
     */
    internal var player: ExoPlayer? = null
    private lateinit var playerView: PlayerView
    internal lateinit var prefs: SharedPreferences
    private lateinit var channelInfoCard: View
    /**
     * Position in the start-sorted list of unfinished programs that the Now column shows; 0 is the
     * earliest, the Next column shows the entry after it, and navigateInfoCardPrograms moves it.
     */
    private var infoCardViewIndex = 0
    internal lateinit var infoCardNowTitle: TextView
    /**
     * The last listing set given to the card, in the order received; navigation filters and sorts
     * a copy of it each time.
     */
    internal var infoCardListings: List<EpgListing> = emptyList()
    private lateinit var infoCardProgramList: RecyclerView
    internal lateinit var infoCardProgramAdapter: InfoCardProgramAdapter
    /**
     * First unfinished program shown by the card's scrolling list; updateInfoCardProgramList
     * clamps it to the list size.
     */
    private var infoCardProgramOffset = 0
    private lateinit var infoCardChannelName: TextView
    private lateinit var infoCardCategory: TextView
    private lateinit var infoCardDateTime: TextView
    private lateinit var infoCardCatchupBadge: TextView
    private lateinit var infoCardNowLabel: TextView
    private lateinit var infoCardNowSynopsis: TextView
    private lateinit var infoCardNextLabel: TextView
    private lateinit var infoCardNextTitle: TextView
    private lateinit var infoCardNextSynopsis: TextView
    private lateinit var infoCardNowColumn: View
    private lateinit var infoCardNextColumn: View
    private lateinit var infoCardDivider: View
    private lateinit var infoCardProgress: ProgressBar
    private lateinit var infoCardTimeLeft: TextView
    /**
     * Pending card hide on channelChangeHandler; resetInfoCardAutoHide replaces it on every reset
     * so only one hide is ever queued.
     */
    private var infoCardHideRunnable: Runnable? = null
    private var infoCardCarouselAnimator: AnimatorSet? = null
    /**
     * One remote press seeks 10 s; presses inside the 300 ms debounce window add up before any
     * seek happens.
     */
    private val SEEK_INCREMENT_MS = 10000L
    /**
     * Runs 300 ms after the last seek press and applies the summed delta through
     * executePendingSeek.
     */
    private val seekDebounceRunnable = Runnable { executePendingSeek() }
    /**
     * True from a seek press until the overlay hides; the delayed frame-preview capture checks it
     * before reading the surface.
     */
    private var isSeekingActive = false
    private lateinit var seekOverlay: View
    private lateinit var seekAmountIndicator: TextView
    private lateinit var seekPreviewThumbnail: ImageView
    private lateinit var seekPreviewTime: TextView
    private lateinit var seekProgramTitle: TextView
    private lateinit var seekProgramSynopsis: TextView
    private lateinit var videoSettingsOverlay: View
    private lateinit var tvVideoResolution: TextView
    private lateinit var tvVideoBitrate: TextView
    private lateinit var tvVideoFramerate: TextView
    private var isVideoSettingsVisible = false
    /**
     * True while a catch-up recording plays instead of live; it changes key routing, what the seek
     * overlay shows and whether the short-placeholder check in the player listener runs.
     */
    private var isCatchupMode = false
    /**
     * This stays null until catch-up URLs are set.
     */
    private var catchupUrls: Array<String>? = null
    /**
     * Format ids aligned with catchupUrls by index; they only label log lines.
     */
    private var catchupFormats: Array<String>? = null
    /**
     * Index of the catch-up URL being tried; the first error of each player moves it one on.
     */
    internal var currentCatchupUrlIndex = 0
    /**
     * Catch-up length in ms; when above 0 it replaces the player duration as the seek bar's scale.
     */
    internal var catchupDurationMs = 0L
    private lateinit var catchupButtonsRow: View
    private lateinit var btnCatchupPlayPause: ImageButton
    private lateinit var btnCatchupRestart: ImageButton
    private lateinit var btnCatchupWatchLive: TextView
    /**
     * Sum of seek steps not yet applied; executePendingSeek reads it and resets it to 0.
     */
    private var pendingSeekDelta = 0L
    private var hasMultipleQualities = false
    private var aspectRatioModeIndex = 0
    /**
     * Audio delay being edited in the offset panel, in ms, before Apply hands it to
     * audioOffsetProcessor.
     */
    private var pendingAudioOffsetMs = 0
    private lateinit var audioOffsetPanel: LinearLayout
    private lateinit var tvAudioOffsetLabel: TextView
    private lateinit var btnOffsetMinus100: View
    private lateinit var btnOffsetMinus50: View
    private lateinit var btnOffsetPlus50: View
    private lateinit var btnOffsetPlus100: View
    private lateinit var btnOffsetReset: View
    private lateinit var btnOffsetApply: View
    private var isSeekOverlayVisible = false
    /**
     * Also carries the card's auto-hide runnable; onDestroy clears all of its messages.
     */
    private val channelChangeHandler = Handler(Looper.getMainLooper())
    internal var currentChannelName: String? = null
    /**
     * Index in channelList of the channel actually playing.
     */
    private var currentChannelIndex = 0
    /**
     * Index the card shows while browsing; equal to currentChannelIndex except during browsing,
     * and set back when the card finishes hiding.
     */
    private var browseChannelIndex = 0
    private var channelList: List<ChannelInfo> = emptyList()
    private var pendingChannelChange: Runnable? = null
    /**
     * While true, remote keys seek and refresh the offset readout, and Back leaves marking mode
     * instead of minimising.
     */
    private var isTimingCorrectionMode = false
    private lateinit var timingCorrectionDialog: View
    /**
     * Guards ensurePlayerListener so a player does not get its listeners twice; callers that
     * replace the player clear it so the new one gets them.
     */
    private var playerListenerAttached = false
    private lateinit var api: XtreamAPI
    private var streamId: Int? = null
    private var channelIconUrl: String? = null
    private var currentChannelHasCatchup = false
    /**
     * Set once a buffering report was sent, so each channel sends at most one until the counters
     * are reset.
     */
    private var fsBufferingReportedThisChannel = false
    private var epgChannelId: String? = null
    /**
     * Catch-up start in epoch ms; above 0 lets a non-seekable stream be re-requested from a later
     * start time instead of seeking.
     */
    private var catchupStartTimeMs = 0L
    private lateinit var seekBar: android.widget.SeekBar
    private lateinit var seekCurrentTime: TextView
    private lateinit var seekTotalTime: TextView
    private lateinit var playPauseIndicator: ImageView
    private lateinit var sideMenu: View
    private lateinit var menuItemEpg: View
    private lateinit var menuItemQuality: View
    private lateinit var menuItemAudio: View
    private lateinit var menuItemSubtitle: View
    private lateinit var tvQualityIndicator: TextView
    private lateinit var tvCurrentQuality: TextView
    private lateinit var qualityPanel: View
    private lateinit var qualityRecyclerView: RecyclerView
    private lateinit var qualityAdapter: QualityAdapter
    /**
     * True when the quality panel replaced an open side menu, so closing the panel reopens the
     * menu.
     */
    private var qualityOpenedFromSideMenu = false
    /**
     * Labels aligned by index with streamQualityIds, the stream ids of the channel's alternate
     * versions.
     */
    private var streamQualityLabels: Array<String>? = null
    private var streamQualityIds: IntArray? = null
    private lateinit var settingsBtnAspect: View
    private lateinit var settingsBtnAudio: View
    private lateinit var settingsBtnSubtitles: View
    private lateinit var settingsBtnAudioOffset: View
    private lateinit var settingsBtnPip: View
    private lateinit var tvSettingsAspectLabel: TextView
    private lateinit var tvSettingsAudioOffsetLabel: TextView
    private lateinit var btnTimingHint: TextView
    private var timingHintEnabled = false
    private lateinit var settingsBtnVersion: View
    private lateinit var btnMarkStart: TextView
    private lateinit var timingSeekOffset: TextView
    private var timingCorrectionStartPos = 0L
    private lateinit var subtitleManager: SubtitleManager
    /**
     * Time of the first buffering event in the current report window, 0 before any; with the two
     * fields below it feeds the choppy-playback report.
     */
    private var fsFirstBufferTimeMs = 0L
    private var fsBufferEventCount = 0
    private var fsLastBandwidthBps = 0L
    private var lastKnownBitrateBps = 0L
    /**
     * True once the ts/m3u8 alternate was tried for currentPlaybackUrl; setupPlayer clears it when
     * given a new URL.
     */
    private var formatFallbackAttempted = false
    /**
     * Live URL in use, after the device rewrite; format fallback and success recording read its
     * extension.
     */
    private var currentPlaybackUrl: String? = null
    /**
     * Main-thread handler used only for the 6-second stall check.
     */
    private var bufferStallHandler = Handler(Looper.getMainLooper())
    private var bufferStallRunnable: Runnable? = null

    /**
     * Static state shared with the launching screen and static entry points; onCreate takes
     * pendingPlayer and pendingChannelList and clears them.
     */
    companion object {
        private const val TAG = "FullscreenPlayer"

        /**
         * The server-checked username dialog's Save button: full alpha on the accent fill while
         * the name is available, dimmed on the darker fill otherwise (10dp corners, as the
         * dialog's other buttons).
         */
        @JvmStatic
        fun updateSaveState(saveBtn: kotlin.jvm.internal.Ref.ObjectRef<out View?>, isAvailable: kotlin.jvm.internal.Ref.BooleanRef, accent: Int, accentDim: Int, d: Float) {
            // Returns without change while no button has been stored in the ref.
            val btn = saveBtn.element ?: return
            // One availability flag picks both alpha and fill so they never disagree; d is the
            // display density, so the corners come to 10dp, e.g. 30 px at density 3.
            btn.alpha = if (isAvailable.element) 1.0f else 0.45f
            btn.background = GradientDrawable().apply {
                setColor(if (isAvailable.element) accent else accentDim)
                cornerRadius = 10 * d
            }
        }

        /**
         * Preview player handed over before launch; onCreate nulls this field at once, reuses the
         * player directly only for live playback without multiple qualities, and otherwise passes
         * it to the catch-up or adaptive setup.
         */
        @JvmStatic var pendingPlayer: ExoPlayer? = null
        /**
         * Channel list for browsing and swipes; onCreate prefers it over the per-channel intent
         * arrays and clears it, reading pendingChannelIndex only when this list is present.
         */
        @JvmStatic var pendingChannelList: List<ChannelInfo>? = null
        @JvmStatic var pendingChannelIndex: Int = 0

        /**
         * Name of the channel playing when the activity was minimised or destroyed; it outlives
         * the activity instance.
         */
        @JvmStatic var lastChannelName: String? = null

        // Static entry points for the listeners, animators and runnables set up by this activity.
        @JvmStatic
        fun onMenuClick(activity: FullscreenPlayerActivity, view: View) {
            openQualityPanelFromMenu(activity, view)
        }

        @JvmStatic
        fun onTouchModeClick(activity: FullscreenPlayerActivity, view: View) {
            closePlayer(activity, view)
        }

        @JvmStatic
        fun updateTouchInfoOverlay(activity: FullscreenPlayerActivity) {
            removeTouchInfoOverlay(activity)
        }

        @JvmStatic
        fun onTouchModeTapClick(activity: FullscreenPlayerActivity, view: View) {
            closeAudioOffsetOrVideoSettings(activity, view)
        }

        @JvmStatic
        fun runPendingSeek(activity: FullscreenPlayerActivity) {
            hideSeekAmountIndicator(activity)
        }

        @JvmStatic
        fun onTimingCorrectionClick(activity: FullscreenPlayerActivity, view: View) {
            openTimingCorrectionDialog(activity, view)
        }

        @JvmStatic
        fun onInfoCardCarouselAnimate(activity: FullscreenPlayerActivity, animator: ValueAnimator) {
            slideInfoCardColumns(activity, animator)
        }

        @JvmStatic
        fun onTimingOffsetClick(activity: FullscreenPlayerActivity, view: View) {
            closeTimingCorrectionDialog(activity, view)
        }

        @JvmStatic
        fun revealTouchInfoOverlay(activity: FullscreenPlayerActivity) {
            fadeOutTouchInfoOverlay(activity)
        }

        @JvmStatic
        fun resetInfoCardAutoHideTimer(activity: FullscreenPlayerActivity) {
            autoHideInfoCard(activity)
        }

        @JvmStatic
        fun onLongPressMenuItemClick(dialog: Dialog, activity: FullscreenPlayerActivity, view: View) {
            launchCatchupFromLongPressMenu(dialog, activity, view)
        }

        @JvmStatic
        fun onMenuFocusChange(activity: FullscreenPlayerActivity, view: View, hasFocus: Boolean) {
            selectEpgMenuItemOnFocus(activity, view, hasFocus)
        }

        @JvmStatic
        fun onCatchupRestartClick(activity: FullscreenPlayerActivity, view: View) {
            restartCatchup(activity, view)
        }

        @JvmStatic
        fun onTouchModeButtonClick(activity: FullscreenPlayerActivity, view: View) {
            openVideoSettingsOverlay(activity, view)
        }

        @JvmStatic
        fun onFramePreviewDue(activity: FullscreenPlayerActivity) {
            captureFramePreview(activity)
        }

        @JvmStatic
        fun onLongPressMenuDismiss(dialog: Dialog, view: View) {
            dismissLongPressMenu(dialog, view)
        }

        @JvmStatic
        fun onMenuItemClick(activity: FullscreenPlayerActivity, view: View) {
            openSubtitleDialogFromMenu(activity, view)
        }

        @JvmStatic
        fun onTimingHintClick(activity: FullscreenPlayerActivity, view: View) {
            runConfirmTimingOffset(activity, view)
        }

        @JvmStatic
        fun onTouchQualityDialogDismiss(activity: FullscreenPlayerActivity, di: DialogInterface) {
            handleQualityDialogDismissed(activity, di)
        }

        @JvmStatic
        fun onMenuFocusChanged(activity: FullscreenPlayerActivity, view: View, hasFocus: Boolean) {
            selectQualityMenuItemOnFocus(activity, view, hasFocus)
        }

        @JvmStatic
        fun onChatUsernameButtonFocus(view: TextView, normalColor: Int, focusColor: Int, strokeWidth: Float, button: View, hasFocus: Boolean) {
            styleChatUsernameButton(view, normalColor, focusColor, strokeWidth, button, hasFocus)
        }

        @JvmStatic
        fun onTimingFocusChange(view: View, hasFocus: Boolean) {
            setTimingButtonFocusAlpha(view, hasFocus)
        }

        /** The catchup seek bar's keys: left/right seek, centre/enter toggles play and pause. */
        @JvmStatic
        fun handleVideoKey(activity: FullscreenPlayerActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down acts; key-up returns false so it falls through. Each left or right
            // press feeds seekCatchup, which merges presses within 300 ms into one seek.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> { activity.seekCatchup(-activity.SEEK_INCREMENT_MS); true }
                KeyEvent.KEYCODE_DPAD_RIGHT -> { activity.seekCatchup(activity.SEEK_INCREMENT_MS); true }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Centre toggles playback without changing btnCatchupPlayPause's icon, and
                    // restarts the 10-second overlay timeout.
                    activity.player?.let { if (it.isPlaying) it.pause() else it.play() }
                    activity.resetSeekAutoHide()
                    true
                }
                else -> false
            }
        }

        @JvmStatic
        fun onTimingHintFocusChange(view: View, hasFocus: Boolean) {
            setTimingHintFocusColor(view, hasFocus)
        }

        @JvmStatic
        fun onChatOverlayClick(row: () -> Unit, view: View) {
            runChatOverlayRow(row, view)
        }

        @JvmStatic
        fun onTouchModeHintClick(activity: FullscreenPlayerActivity, view: View) {
            openSubtitleSettingsPanel(activity, view)
        }

        @JvmStatic
        fun onBufferStallTimeout(activity: FullscreenPlayerActivity) {
            fallBackIfStillBuffering(activity)
        }

        @JvmStatic
        fun onQualityPanelShown(activity: FullscreenPlayerActivity) {
            focusSelectedQuality(activity)
        }

        @JvmStatic
        fun onTimingButtonClick(activity: FullscreenPlayerActivity, view: View) {
            beginTimingCorrectionMode(activity, view)
        }

        @JvmStatic
        fun onCatchupButtonClick(activity: FullscreenPlayerActivity, view: View) {
            toggleCatchupPlayPause(activity, view)
        }

        @JvmStatic
        fun onCatchupFocusChange(view: View, hasFocus: Boolean) {
            setCatchupButtonFocusAlpha(view, hasFocus)
        }

        @JvmStatic
        fun onMenuItemFocusChange(activity: FullscreenPlayerActivity, view: View, hasFocus: Boolean) {
            selectSubtitleMenuItemOnFocus(activity, view, hasFocus)
        }

        @JvmStatic
        fun onTouchModeSecondaryClick(activity: FullscreenPlayerActivity, view: View) {
            runCycleAspectRatio(activity, view)
        }

        @JvmStatic
        fun onTouchModeOptionClick(activity: FullscreenPlayerActivity, view: View) {
            increaseAudioOffset(activity, view)
        }

        @JvmStatic
        fun onHideInfo(activity: FullscreenPlayerActivity) {
            runHideInfo(activity)
        }

        /** navigateInfoCardPrograms' slide-in update: the same shift as its slide-out. */
        @JvmStatic
        fun onInfoCardAnimationUpdate(activity: FullscreenPlayerActivity, animator: ValueAnimator) {
            slideInfoCardColumns(activity, animator)
        }

        /** The long-press menu's "Select Quality" item. */
        @JvmStatic
        fun runLongPressMenuClick(dialog: Dialog, activity: FullscreenPlayerActivity, view: View) {
            // Same as the inline Select Quality click in showLongPressMenu: close the dialog, then
            // open the panel.
            dialog.dismiss()
            activity.showQualityPanel()
        }

        /** showChatUsernameDialog's deferred focus on its text field. */
        @JvmStatic
        fun openUsernameInput(editText: EditText) {
            editText.requestFocus()
        }

        /** The chat input's editor action: Send sends the message, any other action is not handled. */
        @JvmStatic
        fun handleChatKey(sendAction: () -> Unit, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND) { sendAction(); return true }
            return false
        }

        /** A row of showAudioDialog: forces the chosen audio track. */
        @JvmStatic
        fun onAudioTrackClick(dialog: Dialog, group: Tracks.Group, trackIdx: Int, exo: ExoPlayer, view: View) {
            dialog.dismiss()
            // The override pins the chosen track for the audio type, replacing any earlier audio
            // override while other parameters stay as they were.
            val override = TrackSelectionOverride(group.getMediaTrackGroup(), trackIdx)
            exo.trackSelectionParameters = exo.trackSelectionParameters
                .buildUpon().setOverrideForType(override).build()
        }

        // Bodies of the listeners, runnables and animator callbacks that the entry points above
        // forward to; each does what the matching inline listener of this activity does.
        private fun runHideInfo(activity: FullscreenPlayerActivity) {
            activity.hideInfoOverlay()
        }

        private fun hideSeekAmountIndicator(activity: FullscreenPlayerActivity) {
            // runOnUiThread runs at once on the main thread and posts from any other thread.
            activity.runOnUiThread { activity.seekAmountIndicator.visibility = View.GONE }
        }

        private fun setCatchupButtonFocusAlpha(view: View, hasFocus: Boolean) {
            // Focused catch-up buttons are fully opaque and the others dimmed to 70 %, as in
            // setupCatchupButtons.
            view.alpha = if (hasFocus) 1.0f else 0.7f
        }

        private fun restartCatchup(activity: FullscreenPlayerActivity, view: View) {
            // Restart jumps to 0 and refreshes the seek bar at once rather than waiting for the
            // 1-second update loop, then restarts the 10-second hide timer.
            activity.player?.seekTo(0)
            activity.updateSeekBar()
            activity.resetSeekAutoHide()
        }

        private fun toggleCatchupPlayPause(activity: FullscreenPlayerActivity, view: View) {
            val p = activity.player ?: return
            val wasPlaying = p.isPlaying
            if (wasPlaying) p.pause() else p.play()
            // The icon shows the action now available: after pausing it shows play, after resuming
            // pause, while the centre indicator flashes the new state.
            activity.btnCatchupPlayPause.setImageResource(if (wasPlaying) R.drawable.ic_play else R.drawable.ic_pause)
            activity.flashPlayPauseIndicator(!wasPlaying)
            activity.resetSeekAutoHide()
        }

        private fun openTimingCorrectionDialog(activity: FullscreenPlayerActivity, view: View) {
            activity.showTimingCorrectionDialog()
        }

        private fun closeTimingCorrectionDialog(activity: FullscreenPlayerActivity, view: View) {
            activity.hideTimingCorrectionDialog()
        }

        private fun beginTimingCorrectionMode(activity: FullscreenPlayerActivity, view: View) {
            activity.startTimingCorrectionMode()
        }

        private fun setTimingButtonFocusAlpha(view: View, hasFocus: Boolean) {
            view.alpha = if (hasFocus) 1f else 0.8f
        }

        private fun runConfirmTimingOffset(activity: FullscreenPlayerActivity, view: View) {
            activity.confirmTimingOffset()
        }

        private fun setTimingHintFocusColor(view: View, hasFocus: Boolean) {
            (view as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
        }

        private fun fallBackIfStillBuffering(activity: FullscreenPlayerActivity) {
            // Runs 6 s after buffering began; the fallback is tried only if the player is still
            // buffering, and tryFormatFallback itself refuses a second attempt for the same URL.
            if (activity.player?.playbackState == androidx.media3.common.Player.STATE_BUFFERING) {
                activity.tryFormatFallback("buffer stall 6s")
            }
        }

        private fun launchCatchupFromLongPressMenu(dialog: Dialog, activity: FullscreenPlayerActivity, view: View) {
            dialog.dismiss()
            activity.launchCatchupForCurrentProgram()
        }

        private fun dismissLongPressMenu(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        private fun openQualityPanelFromMenu(activity: FullscreenPlayerActivity, view: View) {
            activity.showQualityPanel()
        }

        private fun selectQualityMenuItemOnFocus(activity: FullscreenPlayerActivity, view: View, hasFocus: Boolean) {
            activity.menuItemQuality.isSelected = hasFocus
        }

        private fun openSubtitleDialogFromMenu(activity: FullscreenPlayerActivity, view: View) {
            activity.hideSideMenu()
            activity.showSubtitleDialog()
        }

        private fun selectSubtitleMenuItemOnFocus(activity: FullscreenPlayerActivity, view: View, hasFocus: Boolean) {
            activity.menuItemSubtitle.isSelected = hasFocus
        }

        private fun selectEpgMenuItemOnFocus(activity: FullscreenPlayerActivity, view: View, hasFocus: Boolean) {
            activity.menuItemEpg.isSelected = hasFocus
        }

        private fun handleQualityDialogDismissed(activity: FullscreenPlayerActivity, di: DialogInterface) {
            activity.onQualityDialogDismissed(di)
        }

        private fun focusSelectedQuality(activity: FullscreenPlayerActivity) {
            // Focus lands only once the selected row's view holder exists, that is after layout;
            // before that the lookup returns null and nothing is focused.
            val position = activity.qualityAdapter.getSelectedPosition()
            activity.qualityRecyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }

        private fun slideInfoCardColumns(activity: FullscreenPlayerActivity, animator: ValueAnimator) {
            // The same translation on all three views makes the Now column, Next column and
            // divider slide as one block.
            val v = animator.animatedValue as Float
            activity.infoCardNowColumn.translationX = v
            activity.infoCardNextColumn.translationX = v
            activity.infoCardDivider.translationX = v
        }

        private fun autoHideInfoCard(activity: FullscreenPlayerActivity) {
            activity.hideInfoOverlay()
        }

        private fun closePlayer(activity: FullscreenPlayerActivity, view: View) {
            activity.finish()
        }

        private fun openVideoSettingsOverlay(activity: FullscreenPlayerActivity, view: View) {
            activity.showVideoSettingsOverlay()
        }

        private fun closeAudioOffsetOrVideoSettings(activity: FullscreenPlayerActivity, view: View) {
            // An open audio offset panel closes first, leaving the settings overlay up; only a
            // second tap closes the overlay itself.
            if (activity.audioOffsetPanel.visibility == View.VISIBLE) {
                activity.audioOffsetPanel.visibility = View.GONE
            } else {
                activity.hideVideoSettingsOverlay()
            }
        }

        private fun openSubtitleSettingsPanel(activity: FullscreenPlayerActivity, view: View) {
            activity.openSubtitleSettings()
        }

        private fun runCycleAspectRatio(activity: FullscreenPlayerActivity, view: View) {
            activity.cycleAspectRatioFromSettings()
        }

        private fun increaseAudioOffset(activity: FullscreenPlayerActivity, view: View) {
            // A +50 ms pending step, the same as the +50 button wired in setupTouchMode.
            activity.adjustPendingAudioOffset(50)
        }

        private fun fadeOutTouchInfoOverlay(activity: FullscreenPlayerActivity) {
            activity.animateTouchInfoOverlayOut()
        }

        private fun removeTouchInfoOverlay(activity: FullscreenPlayerActivity) {
            activity.hideTouchInfoOverlayView()
        }

        private fun styleChatUsernameButton(view: TextView, normalColor: Int, focusColor: Int, strokeWidth: Float, button: View, hasFocus: Boolean) {
            // The focused button takes the focus colour and a stroke in its label's colour.
            button.background = android.graphics.drawable.GradientDrawable().apply {
                setColor(if (hasFocus) focusColor else normalColor)
                cornerRadius = 10 * button.resources.displayMetrics.density
                // The stroke width is cut to whole pixels, so 1.5f draws a 1 px stroke.
                if (hasFocus) setStroke(strokeWidth.toInt(), view.currentTextColor)
            }
        }

        private fun runChatOverlayRow(row: () -> Unit, view: View) {
            row()
        }

        /** Captures the current video surface frame and shows it in the seek preview thumbnail. */
        private fun captureFramePreview(activity: FullscreenPlayerActivity) {
            // Skips the capture when neither seeking nor the overlay is showing, since the frame
            // would go to a hidden thumbnail.
            if (!activity.isSeekingActive && activity.seekOverlay.visibility != View.VISIBLE) return
            try {
                val surfaceView = activity.playerView.videoSurfaceView
                // Only a TextureView can be read back as a bitmap; with any other surface the cast
                // gives null and no preview appears.
                val textureView = surfaceView as? TextureView
                val bitmap: Bitmap? = textureView?.bitmap
                if (bitmap != null) {
                    activity.seekPreviewThumbnail.setImageBitmap(bitmap)
                    activity.seekPreviewThumbnail.visibility = View.VISIBLE
                    // The time label shows the player position at capture time, next to the
                    // captured frame.
                    val position = activity.player?.currentPosition ?: 0L
                    activity.seekPreviewTime.text = activity.formatDuration(position)
                    activity.seekPreviewTime.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                CommonUtils.logError("Failed to capture frame preview: ", e.message, TAG)
            }
        }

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
                    addState(intArrayOf(android.R.attr.state_pressed), focused)
                    addState(intArrayOf(), normal)
                }

                setOnClickListener { onClick() }
            }
        }
    }

    /**
     * Removing the stored runnable before nulling it keeps a stale 6-second check from firing
     * against the next stream.
     */
    private fun cancelBufferStallTimer() {
        bufferStallRunnable?.let { bufferStallHandler.removeCallbacks(it) }
        bufferStallRunnable = null
    }

    /**
     * Start and stop, in epoch seconds, of the program last shown in the card's Now column; after
     * the card is navigated they describe the program on screen, and
     * launchCatchupForCurrentProgram plays that one.
     */
    private var currentProgramTitle: String? = null
    private var currentProgramStartTs: Long = 0L
    private var currentProgramEndTs: Long = 0L
    private val bufferGrowthHandler = Handler(Looper.getMainLooper())
    private val seekHandler = Handler(Looper.getMainLooper())
    /**
     * Hides every seek overlay part at once, with no fade, and clears the seeking flags;
     * showSeekOverlay and resetSeekAutoHide post it 10 s after the last interaction.
     */
    private val hideSeekRunnable = Runnable {
        seekOverlay.visibility = View.GONE
        isSeekOverlayVisible = false
        isSeekingActive = false
        seekAmountIndicator.visibility = View.GONE
        seekPreviewThumbnail.visibility = View.GONE
        seekPreviewTime.visibility = View.GONE
    }
    /**
     * Refreshes the seek bar every second while posted; startSeekBarUpdates removes any earlier
     * copy before posting, so only one loop runs, and stopSeekBarUpdates ends it.
     */
    private val seekUpdateRunnable = object : Runnable {
        override fun run() {
            updateSeekBar()
            seekHandler.postDelayed(this, 1000)
        }
    }
    /**
     * Set once in setupTouchMode from the device profile; when true, touches go to the gesture
     * detector and the remote-style info card never shows.
     */
    private var isTouchMode = false
    private var isTouchOverlayVisible = false
    private var touchGestureDetector: GestureDetector? = null
    private var currentChannelNameText = ""
    /**
     * Runs the touch overlay, touch info and swipe-hint timers; onDestroy clears all its messages.
     */
    private val touchOverlayHandler = Handler(Looper.getMainLooper())
    private lateinit var touchInfoOverlay: View
    private lateinit var touchInfoChannelName: TextView
    private lateinit var touchInfoNowTitle: TextView
    private lateinit var touchInfoNowDesc: TextView
    private lateinit var touchInfoNextTitle: TextView
    private lateinit var touchInfoNextDesc: TextView
    private lateinit var touchInfoCurrentTime: TextView
    private lateinit var touchInfoProgress: ProgressBar
    private var touchOverlayHideRunnable: Runnable? = null
    private lateinit var touchSwipeHintOverlay: View
    private lateinit var touchTopGradient: View
    private lateinit var touchBtnBack: ImageButton
    private lateinit var touchBtnQuality: TextView
    private lateinit var touchBtnSettings: ImageButton
    /**
     * Opens chat for the channel_key extra of an OPEN_LIVE_CHAT local broadcast; intents without
     * the extra are ignored. It is registered only between onResume and onPause.
     */
    private val chatOpenReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val key = intent.getStringExtra("channel_key") ?: return
            openLiveChatByKey(key)
        }
    }
    private var chatAdapter: ChatAdapter? = null
    private var chatMessageJob: Job? = null
    private lateinit var liveChatOverlay: FrameLayout
    /**
     * Drives the 1-second stats refresh of the video settings overlay.
     */
    private val statsHandler = Handler(Looper.getMainLooper())
    private var adaptiveStreamManager: AdaptiveStreamManager? = null
    /**
     * Holds the applied audio delay; applyAudioOffset and resetAudioOffset set it and
     * updateOffsetUi reads it back, while pendingAudioOffsetMs is only the unapplied value.
     */
    private val audioOffsetProcessor = AudioOffsetProcessor()
    private val longPressHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 800 ms after an OK key-down outside catch-up; if it runs before the key-up,
     * longPressTriggered makes onKeyUp skip the short-press action.
     */
    private val longPressRunnable = Runnable {
        longPressTriggered = true
        showLongPressMenu()
    }
    /**
     * Set when the long-press runnable fires and cleared on each fresh OK key-down.
     */
    private var longPressTriggered = false
    private val epgUpdateHandler = Handler(Looper.getMainLooper())
    private val epgUpdateRunnable = object : Runnable {
        override fun run() {
            updateProgressBar()
            epgUpdateHandler.postDelayed(this, 30000)
        }
    }
    /**
     * Main-thread scope for EPG and offset work; the SupervisorJob keeps one failing child from
     * cancelling its siblings, and onDestroy cancels the whole scope.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + kotlinx.coroutines.SupervisorJob())
    private val hideInfoHandler = Handler(Looper.getMainLooper())
    private val hideInfoRunnable = Runnable { runHideInfo(this) }
    /**
     * Pairs of PlayerView resize mode and label; cycleAspectRatio steps through them in list order
     * and wraps.
     */
    private val aspectRatioModes: List<Pair<Int, String>> = listOf(
        Pair(0, "Fit"),
        Pair(3, "Stretch"),
        Pair(4, "Zoom")
    )
    /**
     * Reschedules itself every second only while the settings overlay is visible, so hiding the
     * overlay ends the loop even without the explicit removal.
     */
    private val statsUpdateRunnable = object : Runnable {
        override fun run() {
            if (isVideoSettingsVisible) {
                updateVideoStatsOnce()
                statsHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Moves the browse cursor one step through channelList with wrap-around, without touching
     * playback: with 5 channels, index 4 plus 1 gives 0 and index 0 minus 1 gives 4. The card then
     * shows the browsed channel, and a short OK in onKeyUp switches to it.
     */
    private fun browseChannel(direction: Int) {
        if (channelList.isEmpty()) return
        val newIndex = if (direction < 0) {
            if (browseChannelIndex > 0) browseChannelIndex - 1 else channelList.size - 1
        } else {
            if (browseChannelIndex < channelList.size - 1) browseChannelIndex + 1 else 0
        }
        val channel = channelList.getOrNull(newIndex) ?: return
        browseChannelIndex = newIndex
        android.util.Log.d("FullscreenPlayer", "Browsing channel: index=$newIndex (${channel.name}), playing=$currentChannelIndex")
        showInfoOverlay(channel)
    }

    /**
     * Builds server/live/user/pass/streamId.ext; per-stream credentials win, the cache's defaults
     * fill any gap, and trailing slashes on the server are trimmed so no double slash appears.
     */
    private fun buildLiveUrl(streamId: Int, extension: String): String {
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, streamId)
        val baseUrl = creds?.serverUrl ?: ProviderCredentialCache.serverUrl
        val cleanUrl = baseUrl.trimEnd('/')
        val user = creds?.username ?: ProviderCredentialCache.username
        val pass = creds?.password ?: ProviderCredentialCache.password
        return "$cleanUrl/live/$user/$pass/$streamId.$extension"
    }

    private fun buildRenderersFactory(): NextRenderersFactory {
        // Extension renderers are on and decoder fallback enabled, so when a decoder fails to
        // initialise the player can try another one instead of failing playback.
        return NextRenderersFactory(this).apply {
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            setEnableDecoderFallback(true)
        }
    }

    private fun captureFramePreview() {
        // Gives the seek 500 ms before the frame is read from the surface.
        seekHandler.postDelayed({ Companion.captureFramePreview(this) }, 500)
    }



    // ══════════════════════════════════════════════════════════════════════════
    // MARK: Player listener
    // ══════════════════════════════════════════════════════════════════════════

    private fun ensurePlayerListener() {
        // Listeners attach once per player instance; performChannelSwitch, onQualitySelected,
        // switchToLiveStream and launchCatchupForCurrentProgram clear the flag before building a
        // new player so it gets its own.
        if (playerListenerAttached) return
        playerListenerAttached = true
        // Report dropped frames once per session.
        player?.addAnalyticsListener(object : androidx.media3.exoplayer.analytics.AnalyticsListener {
            // Kept inside the listener, so dropped frames are reported at most once per player and
            // only for a batch of 50 or more.
            private var dropsReportedThisSession = false
            override fun onBandwidthEstimate(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
                // Latest bandwidth estimate in bits per second, read by the buffering report.
                fsLastBandwidthBps = bitrateEstimate
            }
            override fun onDroppedVideoFrames(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
                if (droppedFrames >= 50 && !dropsReportedThisSession) {
                    dropsReportedThisSession = true
                    ErrorReporter.report(
                        this@FullscreenPlayerActivity,
                        ErrorReporter.Category.FRAME_DROP,
                        "Dropped $droppedFrames frames in ${elapsedMs}ms",
                        "streamId=$streamId",
                        currentChannelNameText
                    )
                }
            }
        })
        player?.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(state: Int) {
                Log.d(TAG, "onPlaybackStateChanged: $state")
                when (state) {
                    Player.STATE_BUFFERING -> {
                        // Each entry into buffering restarts the 6-second stall check.
                        startBufferStallTimer()
                        val now = System.currentTimeMillis()
                        // The window opens at the first buffering event; the third event within 60
                        // s of it sends one report. Events at 0 s, 20 s and 45 s report; if the
                        // third comes at 70 s the window has passed, and since the start time
                        // stays, later events do not report until a switch resets the counters.
                        if (fsFirstBufferTimeMs == 0L) fsFirstBufferTimeMs = now
                        fsBufferEventCount++
                        val ageMs = now - fsFirstBufferTimeMs
                        if (!fsBufferingReportedThisChannel && fsBufferEventCount >= 3 && ageMs <= 60_000L) {
                            fsBufferingReportedThisChannel = true
                            // Cause selection uses buffered ms, bandwidth in kbps and the bitrate
                            // of the first selected video track (null when none or when its format
                            // reports no positive bitrate): under 500 ms buffered is 'ran dry';
                            // bandwidth above 0 up to the track rate, e.g. 2500 against 4000 kbps,
                            // blames bandwidth; any other known bandwidth is jitter.
                            val bufMs  = player?.totalBufferedDuration ?: 0L
                            val bwKbps = fsLastBandwidthBps / 1000L
                            // Grab the currently-selected video track bitrate for context
                            val videoTrackKbps: Int? = player?.currentTracks
                                ?.groups
                                ?.filter { it.type == C.TRACK_TYPE_VIDEO }
                                ?.flatMap { grp ->
                                    (0 until grp.length)
                                        .filter { grp.isTrackSelected(it) }
                                        .map { grp.getTrackFormat(it).bitrate }
                                }
                                ?.firstOrNull()
                                ?.takeIf { it > 0 }
                                ?.let { it / 1000 }
                            val cause = when {
                                bufMs < 500L                         -> "buffer ran dry"
                                videoTrackKbps != null && bwKbps in 1..videoTrackKbps ->
                                    "bandwidth(${bwKbps}kbps) < track(${videoTrackKbps}kbps)"
                                bwKbps > 0                           -> "network jitter (bw=${bwKbps}kbps)"
                                else                                 -> "unknown"
                            }
                            // Example detail: '3x in 45s bufMs=120 bw=2500kbps track=4000kbps
                            // sid=…', with the bandwidth and track parts left out when unknown.
                            val detail = buildString {
                                append("${fsBufferEventCount}x in ${ageMs / 1000}s")
                                append(" bufMs=$bufMs")
                                if (bwKbps > 0) append(" bw=${bwKbps}kbps")
                                if (videoTrackKbps != null) append(" track=${videoTrackKbps}kbps")
                                append(" sid=${streamId}")
                            }
                            ErrorReporter.report(
                                this@FullscreenPlayerActivity,
                                ErrorReporter.Category.BUFFERING,
                                "Choppy playback: $cause",
                                detail,
                                currentChannelNameText
                            )
                        }
                    }
                    Player.STATE_READY -> {
                        // Reaching READY ends the stall check, as does every other state except
                        // BUFFERING.
                        cancelBufferStallTimer()
                        // Off-air placeholder guard (fullscreen): for non-catchup
                        // playback only. A finite duration of at most two minutes
                        // on a non-live item indicates a provider placeholder
                        // loop, so playback is stopped.
                        if (!isCatchupMode) {
                            // A missing player counts as live, so the guard cannot fire; playback
                            // stops only for a non-live item whose known duration is 1 ms to 2
                            // minutes, e.g. a 30-second loop.
                            val durationMs = player?.duration ?: C.TIME_UNSET
                            val isLiveEdge = player?.isCurrentMediaItemLive ?: true
                            if (player != null && !isLiveEdge && durationMs != C.TIME_UNSET
                                && durationMs in 1L..120_000L
                            ) {
                                Log.w(TAG, "Off-air placeholder detected (fullscreen live): " +
                                    "durationMs=$durationMs sid=$streamId — stopping playback")
                                try { player?.stop() } catch (e: Throwable) {}
                                Toast.makeText(
                                    this@FullscreenPlayerActivity,
                                    "Channel off-air — provider isn't broadcasting right now",
                                    Toast.LENGTH_LONG
                                ).show()
                                // Returning skips the track check and format recording for the
                                // stopped item.
                                return
                            }
                        }

                        // When audio or video tracks are missing, let
                        // checkTracksAndFallback decide on a format fallback.
                        val tracks = player?.currentTracks
                        if (tracks != null) {
                            // Each check needs a track that is both selected and supported.
                            val hasVideo = hasSelectedVideoTrack(tracks)
                            val hasAudio = hasSelectedAudioTrack(tracks)
                            if (!hasVideo || !hasAudio) {
                                Log.d(TAG, "STATE_READY: missing tracks, checking fallback")
                                checkTracksAndFallback(tracks)
                                return   // let fallback do its thing
                            }
                            // Both audio and video selected — this stream works.
                            // Record it so future plays start with the correct extension.
                            Log.d(TAG, "STATE_READY: both audio+video tracks OK, recording success")
                            // Only URLs ending in .ts or .m3u8 are recorded; any other ending
                            // returns from the let without recording.
                            streamId?.let { sid ->
                                currentPlaybackUrl?.let { url ->
                                    val fmt = when {
                                        url.endsWith(".ts",   ignoreCase = true) -> "ts"
                                        url.endsWith(".m3u8", ignoreCase = true) -> "m3u8"
                                        else -> return@let
                                    }
                                    StreamFormatManager.recordSuccess(this@FullscreenPlayerActivity, sid, fmt)
                                }
                            }
                        }
                    }
                    else -> cancelBufferStallTimer()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // Any error ends the pending stall check; a new one starts only if a fallback
                // reloads the stream.
                cancelBufferStallTimer()

                // Behind the live window: seek to the default position and re-prepare.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // A live stream that fell behind its window resumes from the default live
                    // position on the same player, with no fallback and no report.
                    player?.seekToDefaultPosition()
                    player?.prepare()
                    return
                }

                // HTTP status from the first InvalidResponseCodeException in the cause chain.
                val httpCodeFs = if (error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS) {
                    generateSequence(error.cause) { it.cause }
                        .filterIsInstance<HttpDataSource.InvalidResponseCodeException>()
                        .firstOrNull()
                        ?.responseCode ?: 0
                } else {
                    0
                }

                // Provider/account blocks (403/458) skip the format fallback and are reported directly.
                if (httpCodeFs !in listOf(403, 458) && tryFormatFallback("error: ${error.errorCodeName}")) return

                // Audio track errors are reported as AUDIO_FAILED.
                val isAudioError = error.errorCode in listOf(
                    PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
                    PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED,
                    5003
                )

                // The report's format comes from the media item's URI, with 'unknown' for other
                // endings.
                val sourceUrl = player?.currentMediaItem?.localConfiguration?.uri?.toString() ?: ""
                val fmt = when {
                    sourceUrl.endsWith(".ts",   ignoreCase = true) -> "ts"
                    sourceUrl.endsWith(".m3u8", ignoreCase = true) -> "m3u8"
                    else -> "unknown"
                }
                // Reached only when no fallback started: the status was 403 or 458, the fallback
                // was already used for this URL, or no alternate could be built.
                ErrorReporter.report(
                    this@FullscreenPlayerActivity,
                    if (isAudioError) ErrorReporter.Category.AUDIO_FAILED else ErrorReporter.Category.PLAYBACK_FAILED,
                    error.message ?: error.errorCodeName,
                    ErrorReporter.playbackErrorDetail(error, "fmt=$fmt fallback=$formatFallbackAttempted sid=$streamId"),
                    currentChannelNameText
                )
            }

            override fun onTracksChanged(tracks: Tracks) {
                Log.d(TAG, "onTracksChanged fired")
                // Every track change reruns the missing-track check, which can start the one-time
                // format fallback before READY is reached.
                checkTracksAndFallback(tracks)
            }
        })
    }

    /**
     * With three modes the index runs 0, 1, 2, 0: Fit, Stretch, Zoom, Fit. Only the view's resize
     * mode changes; the player is untouched.
     */
    internal fun cycleAspectRatio() {
        aspectRatioModeIndex = (aspectRatioModeIndex + 1) % aspectRatioModes.size
        val mode = aspectRatioModes[aspectRatioModeIndex]
        playerView.resizeMode = mode.first
        Toast.makeText(this, "Aspect: ${mode.second}", Toast.LENGTH_SHORT).show()
    }

    /**
     * The position where the user pressed Mark Start is taken as how far into the catch-up stream
     * the program really begins, and is stored per EPG channel.
     */
    private fun confirmTimingOffset() {
        val p = player ?: return
        // Example: stopping at 95,400 ms stores 95400 under catchup_offset_ plus the EPG id and
        // sends 95 seconds to the server; launchCatchupForCurrentProgram later adds 95 s to the
        // program's start timestamp.
        val newOffsetMs = p.currentPosition
        val newOffsetSec = (newOffsetMs / 1000).toInt()
        // Without an EPG channel id there is no key to store under, so nothing is saved and
        // marking mode stays on.
        val epgId = epgChannelId ?: return

        Log.d(TAG, "Timing correction: channel=$epgId, offset=${newOffsetSec}s (${newOffsetMs}ms)")

        // 1. Write new offset to SharedPreferences
        prefs.edit().putLong("catchup_offset_$epgId", newOffsetMs).apply()

        // 2. Save the offset to the server
        saveTimingOffsetToServer(epgId, newOffsetSec)

        // 3. Exit correction mode
        isTimingCorrectionMode = false
        timingSeekOffset.visibility   = View.GONE
        btnMarkStart.visibility= View.GONE
        seekProgramTitle.setTextColor(Color.WHITE)
        hideSeekOverlay()

        Toast.makeText(this, "Thanks! I'll remember this timing offset for future catchup on this channel.", Toast.LENGTH_LONG).show()

        // 4. Continue playback from current position
        p.seekTo(newOffsetMs)
        // Playback continues from the marked position and the 1-second seek bar loop is restarted.
        p.play()
        showSeekOverlay()
        startSeekBarUpdates()
    }

    /**
     * Does nothing unless the hint is showing; it fades over 300 ms and becomes GONE only at the
     * end, so a call during the fade runs the fade again.
     */
    private fun dismissSwipeHint() {
        if (touchSwipeHintOverlay.visibility != View.VISIBLE) return
        touchSwipeHintOverlay.animate().alpha(0f).setDuration(300L).withEndAction {
            touchSwipeHintOverlay.visibility = View.GONE
        }.start()
    }

    // ══════════════════════════════════════════════════════════════════════════
    // MARK: Utils
    // ══════════════════════════════════════════════════════════════════════════

    private fun decodeHtml(text: String): String {
        // Text made only of Base64 characters (standard or URL-safe) and at least 8 long is
        // decoded first and kept only if the result is readable; then HTML entities are resolved
        // and control characters removed.
        var result = text
        if (result.length >= 8 && result.matches(Regex("^[A-Za-z0-9_+/=-]+\$"))) {
            try {
                // URL-safe '-' and '_' become '+' and '/', and '=' padding rounds the length up to
                // a multiple of four: 10 characters get (4 − 10 % 4) % 4 = 2, 12 characters get 0.
                val url = result.replace('-', '+').replace('_', '/')
                val padded = url + "=".repeat((4 - url.length % 4) % 4)
                val decoded = String(android.util.Base64.decode(padded, android.util.Base64.DEFAULT))
                // The decoded UTF-8 text is rejected if blank, if it holds the replacement
                // character from invalid bytes, or any control character other than newline,
                // carriage return and tab; a Base64 error leaves the input unchanged.
                if (decoded.isNotBlank() && !decoded.contains('\uFFFD') &&
                    decoded.none { it.code in 1..31 && it != '\n' && it != '\r' && it != '\t' }) {
                    result = decoded
                }
            } catch (e: Exception) {}
        }
        // After HTML decoding, code points 0x92 to 0x97 become an apostrophe, double quotes and
        // hyphens, replacement characters and every ASCII control character (newline and tab
        // included) are removed, and the ends trimmed.
        return result
            .let { android.text.Html.fromHtml(it, android.text.Html.FROM_HTML_MODE_LEGACY).toString() }
            .replace("\u0092", "\u0027")
            .replace("\u0093", "\"")
            .replace("\u0094", "\"")
            .replace("\u0096", "-")
            .replace("\u0097", "-")
            .replace("\uFFFD", "")
            .replace(Regex("[\\x00-\\x1F\\x7F]"), "")
            .trim()
    }

    /**
     * Logs every track, then asks for a format fallback when video, audio or both are missing; all
     * three cases go to tryFormatFallback, which acts at most once per URL, and a full set of
     * tracks does nothing.
     */
    private fun checkTracksAndFallback(tracks: Tracks) {
        val hasVideo = hasSelectedVideoTrack(tracks)
        val hasAudio = hasSelectedAudioTrack(tracks)
        // Logs every track group regardless of selection.
        tracks.groups.forEachIndexed { gIdx, group ->
            val typeStr = when (group.type) {
                C.TRACK_TYPE_VIDEO -> "VIDEO"
                C.TRACK_TYPE_AUDIO -> "AUDIO"
                C.TRACK_TYPE_TEXT  -> "TEXT"
                else               -> "OTHER(${group.type})"
            }
            for (tIdx in 0 until group.length) {
                val fmt = group.getTrackFormat(tIdx)
                val selected = group.isTrackSelected(tIdx)
                val supported = group.isTrackSupported(tIdx)
                val mime = fmt.sampleMimeType ?: "null"
                val ch = fmt.channelCount
                val hz = fmt.sampleRate
                val br = fmt.bitrate
                Log.d(TAG, "Track[$gIdx/$tIdx] type=$typeStr selected=$selected supported=$supported mime=$mime ch=$ch hz=$hz bitrate=$br")
            }
        }
        Log.d(TAG, "Track summary: hasAudio=$hasAudio hasVideo=$hasVideo url=$currentPlaybackUrl volume=${player?.volume}")

        if (!hasVideo && hasAudio) {
            tryFormatFallback("audio-only (no video)")
            return
        }
        if (!hasAudio && hasVideo) {
            tryFormatFallback("video-only (no audio)")
            return
        }
        if (!hasAudio && !hasVideo) {
            tryFormatFallback("no tracks")
        }
    }



        /**
         * Applies the delta gathered by seekCatchup once the 300 ms debounce ends and resets it,
         * so later presses start a new batch.
         */
        private fun executePendingSeek() {
        val p = player ?: return
        val delta = pendingSeekDelta
        pendingSeekDelta = 0L
        val currentPos = p.currentPosition
        val playerDur = p.duration
        // The player's duration wins when known; otherwise the catch-up length covers streams
        // whose duration is unset.
        val knownDur = if (playerDur > 0) playerDur else catchupDurationMs
        // The target stays 2 s short of the end and not below 0: on a 3,600,000 ms program at
        // 3,590,000 ms, +30 s gives 3,598,000 ms. Without any duration only the 0 floor applies.
        val targetPos = if (knownDur > 0) {
            (currentPos + delta).coerceAtMost((knownDur - 2000L).coerceAtLeast(0L)).coerceAtLeast(0L)
        } else {
            (currentPos + delta).coerceAtLeast(0L)
        }
        val isSeekable = p.isCurrentMediaItemSeekable
        val hasDvrSupport = catchupStartTimeMs > 0
        // A stream that cannot seek but has a start time is re-requested from the target. Start
        // 1,000,000 s, position 90,000 ms and +30,000 ms give newUtc 1,000,120 s; with a 3,600,000
        // ms length 3480 s remain, never under 10 s.
        if (!isSeekable && hasDvrSupport) {
            // A non-seekable catch-up stream is reloaded starting at the target position
            val newPosMs = (currentPos + delta).coerceAtLeast(0L)
            val newUtc = (catchupStartTimeMs / 1000) + (newPosMs / 1000)
            val remainingSec = ((catchupDurationMs - newPosMs) / 1000).coerceAtLeast(10L).toInt()
            val catchupFormatPref = prefs.getString("catchup_format", null)
            val streamIdVal = streamId ?: return
            val catchupUrlsWithFormats = api.getAllCatchupUrlsPrioritized(streamIdVal, newUtc, remainingSec, catchupFormatPref)
            if (catchupUrlsWithFormats.isEmpty()) return
            // Start and length are rebased so position 0 of the new stream is the target and later
            // seeks add to it.
            catchupStartTimeMs = newUtc * 1000
            catchupDurationMs = remainingSec * 1000L
            catchupUrls=catchupUrlsWithFormats.map{it.second}.toTypedArray()
            catchupFormats=catchupUrlsWithFormats.map{it.first.id}.toTypedArray()
            currentCatchupUrlIndex=0
            android.util.Log.d("FullscreenPlayer",
                "Catchup non-seekable seek: reloading from ${newUtc}s (delta=${delta}ms, currentPos=${currentPos}ms)")
            // setupCatchupPlayer releases the current player and tries the new list from its first
            // URL.
            setupCatchupPlayer()
            return
        }
            // A seekable stream simply moves to the clamped target on the same player.
            p.seekTo(targetPos)
        val TAG = "FullscreenPlayer"
        android.util.Log.d(TAG,
            "Catchup seek: pos=$currentPos -> $targetPos, delta=${delta}ms, playerDur=$playerDur, knownDur=$catchupDurationMs")
        // The +/- indicator stays for 1.5 s after the seek, then hides.
        seekHandler.postDelayed({
            runOnUiThread { seekAmountIndicator.visibility = View.GONE }
        }, 1500)
        updateSeekBar()
    }

    /**
     * Leaves marking mode without saving and resumes playback; confirmTimingOffset is the path
     * that saves.
     */
    private fun exitTimingCorrectionMode() {
        isTimingCorrectionMode = false
        timingSeekOffset.visibility = View.GONE
        btnMarkStart.visibility = View.GONE
        seekProgramTitle.setTextColor(android.graphics.Color.WHITE)
        hideSeekOverlay()
        player?.play()
    }

    /**
     * Picture-in-picture needs API 26; older devices get a toast. The params use builder defaults.
     */
    private fun enterPictureInPictureIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val params = PictureInPictureParams.Builder().build()
            enterPictureInPictureMode(params)
        } else {
            Toast.makeText(this, "PiP requires Android 8.0+", Toast.LENGTH_SHORT).show()
        }
    }


    // --- Play/Pause Indicator Animation ---

    private fun flashPlayPauseIndicator(playing: Boolean) {
        // Cancelling first lets a quick second toggle restart the animation instead of fighting
        // the earlier one: fade in 250 ms, hold 800 ms, fade out 1250 ms, then GONE.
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
        // Hours appear only when non-zero: 3,725,000 ms gives '1:02:05' and 65,000 ms gives
        // '01:05'.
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

    /**
     * Timestamps are epoch seconds, multiplied to ms for Date; both ends must exist, else 'Time
     * unavailable'.
     */
    private fun formatProgramTime(listing: EpgListing): String {
        val fmt = SimpleDateFormat(
            if (LiveTvSettingsActivity.is24HourFormat(this)) "HH:mm" else "h:mm a",
            Locale.getDefault()
        )
        val start = listing.startTimestamp?.let { Date(it * 1000) }
        val stop = listing.stopTimestamp?.let { Date(it * 1000) }
        return if (start != null && stop != null) {
            "${fmt.format(start)} - ${fmt.format(stop)}"
        } else {
            "Time unavailable"
        }
    }

    /**
     * English day name, ordinal day of month, month name and time, e.g. day 22 gives '22nd' and a
     * 12-hour time reads like '9.05pm'.
     */
    private fun formatSkyDateTime(): String {
        val now = Date()
        val sdfDay = SimpleDateFormat("EEE", Locale.ENGLISH)
        val sdfDayNum = SimpleDateFormat("d", Locale.ENGLISH)
        val sdfMonth = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val dayOfMonth = sdfDayNum.format(now).toInt()
        // 11, 12 and 13 take 'th' before the last-digit rules, so 11 gives '11th' while 21 gives
        // '21st' and 23 gives '23rd'.
        val daySuffix = when {
            dayOfMonth in 11..13 -> "th"
            dayOfMonth % 10 == 1 -> "st"
            dayOfMonth % 10 == 2 -> "nd"
            dayOfMonth % 10 == 3 -> "rd"
            else -> "th"
        }
        val timeStr = if (LiveTvSettingsActivity.is24HourFormat(this)) {
            SimpleDateFormat("HH:mm", Locale.ENGLISH).format(now)
        } else {
            // 12-hour time joins hour and minutes with a dot and appends lowercase am/pm; 24-hour
            // mode uses HH:mm.
            val h = SimpleDateFormat("h", Locale.ENGLISH).format(now).toInt()
            val m = SimpleDateFormat("mm", Locale.ENGLISH).format(now)
            val amPm = SimpleDateFormat("a", Locale.ENGLISH).format(now).lowercase()
            "$h.$m$amPm"
        }
        return "${sdfDay.format(now)} $dayOfMonth$daySuffix ${sdfMonth.format(now)} $timeStr"
    }

    private fun formatTimeLabel(timestamp: Long?): String {
        // Missing or non-positive start times fall back to the label 'NEXT'.
        if (timestamp == null || timestamp <= 0) return "NEXT"
        val fmt = SimpleDateFormat(
            if (LiveTvSettingsActivity.is24HourFormat(this)) "HH:mm" else "h:mm a",
            Locale.getDefault()
        )
        return fmt.format(Date(timestamp * 1000))
    }

    /**
     * True when some audio group has a track both selected and supported; a selected but
     * unsupported track does not count.
     */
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

        /**
         * Cancels message collection before dropping the views and adapter, so no late update
         * reaches a removed list.
         */
        private fun hideChatOverlay() {
        chatMessageJob?.cancel()
        chatMessageJob = null
        liveChatOverlay.visibility = View.GONE
        liveChatOverlay.removeAllViews()
        chatAdapter = null
    }

    private fun hideInfoCard() {
        hideInfoOverlay()
    }

    /**
     * Fades out over 150 ms; when the fade ends the card is GONE and the browse cursor snaps back
     * to the playing channel, so a later OK does not switch channel.
     */
    private fun hideInfoOverlay() {
        channelInfoCard.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction {
                channelInfoCard.visibility = View.GONE
                browseChannelIndex = currentChannelIndex
            }
            .start()
        // The pending 6-second auto-hide is dropped since the card is already hiding.
        infoCardHideRunnable?.let { channelChangeHandler.removeCallbacks(it) }
    }


    // --- Quality Panel Logic ---

    
    private fun hideQualityPanel() {
        // Returns to the side menu only when the panel was opened from it, then clears that flag.
        Log.d("FullscreenPlayer", "Hiding quality panel")
        qualityPanel.visibility = View.GONE
        if (qualityOpenedFromSideMenu) {
            showSideMenu()
        }
        qualityOpenedFromSideMenu = false
    }

    /**
     * Fades the overlay over 300 ms and then puts alpha back to 1 so the next show is visible;
     * thumbnail, preview time and timing hint vanish at once.
     */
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
                seekOverlay.alpha = 1f
                isSeekOverlayVisible = false
            }
            .start()
    }

    private fun hideSideMenu() {
        Log.d("FullscreenPlayer", "Hiding side menu")
        sideMenu.visibility = View.GONE
    }

    /**
     * Cancel path of the timing dialog: hides it and resumes the playback that
     * showTimingCorrectionDialog paused.
     */
    private fun hideTimingCorrectionDialog() {
        timingCorrectionDialog.visibility = View.GONE
        player?.play()
    }

    /**
     * Each part fades over 200 ms before going GONE; the quality and settings buttons are animated
     * only when showing, since the quality button stays hidden for single-version channels.
     */
    private fun hideTouchOverlay() {
        isTouchOverlayVisible = false
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        touchTopGradient.animate().alpha(0f).setDuration(200)
            .withEndAction { touchTopGradient.visibility = View.GONE }.start()
        touchBtnBack.animate().alpha(0f).setDuration(200)
            .withEndAction { touchBtnBack.visibility = View.GONE }.start()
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

    /**
     * Returns early when already hidden, so repeated calls are harmless; removing
     * statsUpdateRunnable ends the 1-second stats loop.
     */
    private fun hideVideoSettingsOverlay() {
        if (!isVideoSettingsVisible) return
        videoSettingsOverlay.visibility = View.GONE
        isVideoSettingsVisible = false
        audioOffsetPanel.visibility = View.GONE
        statsHandler.removeCallbacks(statsUpdateRunnable)
    }

    /**
     * Launch catchup from program start with prioritized multi-URL try list.
     * Uses current program's start/end timestamps for the duration.
     */
    private fun launchCatchupForCurrentProgram() {
        val sid = streamId ?: return
        // Needs the program bounds set by updateInfoCardColumns; a missing or 0 bound means no
        // catch-up request.
        if (currentProgramStartTs <= 0 || currentProgramEndTs <= 0) {
            showQualityToast("No program info available for catchup")
            return
        }

        // Length in seconds from the EPG times, e.g. start 1000 and end 6400 give 5400 s.
        val durationSec = (currentProgramEndTs - currentProgramStartTs).toInt()
        val tz = prefs.getString("epg_timezone", null)

        // Get preferred format from settings
        val preferredFormatId = prefs.getString("catchup_format", null)

        // Apply per-channel catchup offset
        val epgChId = epgChannelId ?: ""
        // The saved offset in ms from confirmTimingOffset shifts the requested start in seconds:
        // 95,400 ms becomes +95 s.
        val offsetMs = prefs.getLong("catchup_offset_$epgChId", 0L)
        val offsetSec = (offsetMs / 1000).toInt()
        val adjustedStartTs = currentProgramStartTs + offsetSec

        // Uses an API built from this stream's own provider credentials when they resolve, else
        // the activity's default api.
        val providerApi = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, sid)?.let { creds -> com.brivetor.xtreamplayer.api.XtreamAPI(creds.serverUrl, creds.username, creds.password) } ?: api
        // Returns (format, url) pairs in try order; only the URLs and format ids are kept, aligned
        // by index.
        val urlPairs = providerApi.getAllCatchupUrlsPrioritized(sid, adjustedStartTs, durationSec, preferredFormatId, tz)

        if (urlPairs.isEmpty()) {
            showQualityToast("Catchup not available")
            return
        }

        // Extract urls and format IDs for the try-list
        val urls = urlPairs.map { it.second }.toTypedArray()
        val formatIds = urlPairs.map { it.first.id }.toTypedArray()

        // Enter catchup-only mode
        isCatchupMode = true
        catchupUrls = urls
        catchupFormats = formatIds
        catchupDurationMs = durationSec * 1000L
        currentCatchupUrlIndex = 0

        // Release current player to replace with catchup playlist
        player?.release()
        // The old player is dropped and the adaptive manager released before setupCatchupPlayer
        // builds a fresh one; clearing the listener flag lets a later live player get listeners
        // again.
        player = null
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
        // Loads EPG for the playing channel, or passes null without a valid index so
        // loadInfoCardEpg falls back to streamId.
        val channel = if (currentChannelIndex in channelList.indices) channelList[currentChannelIndex] else null
        loadInfoCardEpg(channel)
    }

    private fun loadInfoCardEpg(channel: ChannelInfo?) {
        val sid = if (channel != null) channel.streamId else streamId
        // Without a usable stream id the card shows 'No program info' and an empty list.
        if (sid == null || sid == -1) {
            infoCardListings = emptyList()
            infoCardProgramAdapter.submitItems(emptyList())
            infoCardNowTitle.text = "No program info"
            return
        }

        // The EPG lookup and its fallbacks run in the suspending loadInfoCardEpg(channel, sid).
        scope.launch {
            // The suspending overload with the same name does the lookup on scope, which onDestroy
            // cancels.
            loadInfoCardEpg(channel, sid)
        }
    }

    /**
     * Channels without an EPG id leave the touch overlay's cleared EPG fields empty.
     */
    private fun loadTouchInfoEpg(channel: ChannelInfo) {
        val epgId = channel.epgChannelId ?: return
        scope.launch {
            try {
                val epgDb = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(this@FullscreenPlayerActivity)
                // Now and next are read on the IO dispatcher and applied back on the main-thread
                // scope.
                val now = withContext(Dispatchers.IO) { loadCurrentProgram(epgId) }
                val next = withContext(Dispatchers.IO) { loadNextProgram(epgId) }

                if (now != null) {
                    touchInfoNowTitle.text = now.title ?: ""
                    touchInfoNowDesc.text = if (now.description.isNullOrBlank()) "" else now.description
                    // Timestamps are epoch seconds, so both values are in seconds and their ratio
                    // is unit-free: start 1000, end 4600 and now 2800 give 50 %.
                    val totalDurMs = now.endTimestamp - now.startTimestamp
                    val elapsedMs = (System.currentTimeMillis() / 1000) - now.startTimestamp
                    if (totalDurMs > 0) {
                        touchInfoProgress.progress = ((elapsedMs * 100) / totalDurMs).toInt().coerceIn(0, 100)
                    }
                }

                if (next != null) {
                    val timeFormat = if (LiveTvSettingsActivity.is24HourFormat(this@FullscreenPlayerActivity)) "HH:mm" else "h:mm a"
                    val startStr = java.text.SimpleDateFormat(timeFormat, Locale.getDefault())
                        .format(java.util.Date(next.startTimestamp * 1000))
                    touchInfoNextTitle.text = next.title ?: ""
                    // A next program without a description shows its start time instead.
                    touchInfoNextDesc.text = if (next.description.isNullOrBlank()) "Starting at $startStr" else next.description
                }
            } catch (e: Exception) {
                // EPG not available
            }
        }
    }

    private fun onLongPressTimeout() {
        longPressTriggered = true
        showLongPressMenu()
    }

    /**
     * Stores the playing channel's name in lastChannelName, stops and releases the player and
     * finishes with a cross-fade; the live branch also detaches the player from the view.
     */
    private fun minimizeToGuidePreview() {
        if (channelList.isNotEmpty() && currentChannelIndex in channelList.indices) {
            lastChannelName = channelList[currentChannelIndex].name
        }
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


    /**
     * Uses the saved chat username, asking for one first when none is stored; the overlay opens
     * only after a name is saved.
     */
    private fun openLiveChatByKey(key: String) {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val savedUsername = prefs.getString("chat_username", null)

        if (savedUsername.isNullOrBlank()) {
            showChatUsernameDialog { username ->
                showChatOverlay(key, username)
            }
        } else {
            showChatOverlay(key, savedUsername)
        }
    }

    /** Slides the info card columns to the previous or next upcoming program. */
    private fun navigateInfoCardPrograms(dir: Int) {
        // Every early exit still restarts the 6-second auto-hide, since the key press counts as
        // activity.
        if (infoCardListings.isEmpty()) { resetInfoCardAutoHide(); return }

        val now = System.currentTimeMillis() / 1000
        // Same list as populateInfoCard builds, ended programs removed and sorted by start, so
        // indices match infoCardViewIndex.
        val all = infoCardListings
            .filter { (it.stopTimestamp ?: 0L) >= now }
            .sortedBy { it.startTimestamp ?: 0L }
        if (all.isEmpty()) { resetInfoCardAutoHide(); return }

        val maxIdx = all.size - 1
        // Clamped to the list, so pressing past either end only resets the timer.
        val newIdx = (infoCardViewIndex + dir).coerceIn(0, maxIdx)
        if (newIdx == infoCardViewIndex) { resetInfoCardAutoHide(); return }

        val width = infoCardNowColumn.width.toFloat()
        // Columns travel half their width: at 600 px, going forward they exit to −300 and enter
        // from +300, going back the signs flip.
        val offscreen = width * 0.5f

        val exitX = if (dir > 0) -offscreen else offscreen
        val enterStartX = if (dir > 0) offscreen else -offscreen

        // Cancelling a running slide and zeroing the translations lets rapid presses start from
        // the rest position.
        infoCardCarouselAnimator?.cancel()
        infoCardNowColumn.translationX = 0f
        infoCardNextColumn.translationX = 0f
        infoCardDivider.translationX = 0f
        // Hardware layers are kept only for the slide; onAnimationEnd of the set removes them.
        infoCardNowColumn.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        infoCardNextColumn.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        infoCardDivider.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val slideOut = ValueAnimator.ofFloat(0f, exitX).apply {
            duration = 300L
            interpolator = AccelerateInterpolator(1.2f)
            addUpdateListener { anim ->
                val v = anim.animatedValue as Float
                infoCardNowColumn.translationX = v
                infoCardNextColumn.translationX = v
                infoCardDivider.translationX = v
            }
        }

        val slideIn = ValueAnimator.ofFloat(enterStartX, 0f).apply {
            duration = 350L
            interpolator = DecelerateInterpolator(1.8f)
            addUpdateListener { anim ->
                val v = anim.animatedValue as Float
                infoCardNowColumn.translationX = v
                infoCardNextColumn.translationX = v
                infoCardDivider.translationX = v
            }
        }

        infoCardCarouselAnimator = AnimatorSet().apply {
            playSequentially(slideOut, slideIn)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    infoCardNowColumn.setLayerType(View.LAYER_TYPE_NONE, null)
                    infoCardNextColumn.setLayerType(View.LAYER_TYPE_NONE, null)
                    infoCardDivider.setLayerType(View.LAYER_TYPE_NONE, null)
                    infoCardNowColumn.translationX = 0f
                    infoCardNextColumn.translationX = 0f
                    infoCardDivider.translationX = 0f
                }
            })
        }

        // The text swaps when the slide-out ends, so the new program appears only while off to the
        // side and then slides in.
        slideOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                infoCardViewIndex = newIdx
                updateInfoCardColumns(all, now)
            }
        })

        infoCardCarouselAnimator?.start()

        resetInfoCardAutoHide()
    }

    /**
     * Maps provider labels to short names in order: a '4K' prefix or 2160, then FHD or 1080, HD or
     * 720, SD or 480, then 360; anything else is returned trimmed, and a blank label becomes 'HD'.
     * 'FHD' gives '1080p', ' 720 HEVC ' gives '720p'.
     */
    private fun normalizeQualityLabel(raw: String): String {
        val label = raw.trim()
        return when {
            label.startsWith("4K") || label.contains("2160", ignoreCase = true) -> "4K"
            label.equals("FHD", ignoreCase = true) || label.contains("1080", ignoreCase = true) -> "1080p"
            label.equals("HD", ignoreCase = true) || label.contains("720", ignoreCase = true) -> "720p"
            label.equals("SD", ignoreCase = true) || label.contains("480", ignoreCase = true) -> "480p"
            label.contains("360", ignoreCase = true) -> "360p"
            label.isNotEmpty() -> label
            else -> "HD"
        }
    }

    /**
     * Only a different, valid stream id rebuilds playback; choosing the playing one, or an id of
     * -1, just updates the label and closes the panel.
     */
    private fun onQualitySelected(option: QualityOption) {
        Log.d("FullscreenPlayer", "Quality selected: ${option.label} (streamId: ${option.streamId})")
        tvCurrentQuality.text = option.label

        // Check if this is a different quality and we need to switch streams
        if (option.streamId != streamId && option.streamId != -1) {
            // Switch to the selected quality stream
            val (serverUrl, username, password) = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, option.streamId) ?.let { Triple(it.serverUrl ?: ProviderCredentialCache.serverUrl, it.username ?: ProviderCredentialCache.username, it.password ?: ProviderCredentialCache.password) } ?: Triple(ProviderCredentialCache.serverUrl, ProviderCredentialCache.username, ProviderCredentialCache.password)
            // URL built in the same shape as buildLiveUrl, with the extension StreamFormatManager
            // prefers for the new stream.
            val baseUrl = (serverUrl).trimEnd('/')
            val ext = StreamFormatManager.getPreferredExt(this, option.streamId)
            val newStreamUrl = "$baseUrl/live/$username/$password/${option.streamId}.$ext"

            // Release current adaptive manager before switching stream
            adaptiveStreamManager?.release()
            adaptiveStreamManager = null
            // The old player is released and the listener flag cleared so setupPlayer's new player
            // gets listeners; streamId changes before setupPlayer so fallbacks and reports use the
            // new stream.
            player?.release()
            player = null
            playerListenerAttached = false

            // Update streamId to the new quality
            streamId = option.streamId

            // Setup with new stream URL
            setupPlayer(newStreamUrl)

            // Show toast
            showQualityToast("Switched to ${option.label}")
        }

        hideQualityPanel()
    }

    /**
     * Chat is keyed by the channel name through ChatUtils.toChatKey; a null key means no chat for
     * this channel.
     */
    private fun openLiveChat() {
        // Chat key is derived from the current channel's name
        val myChannelKey = ChatUtils.toChatKey(currentChannelName ?: "")
        if (myChannelKey == null) {
            Toast.makeText(this, "Live chat not available for this channel", Toast.LENGTH_SHORT).show()
            return
        }
        openLiveChatByKey(myChannelKey)
    }

    /**
     * Updates all per-channel state first, since setupPlayer, setupQualityOptions and loadEpgData
     * read streamId, epgChannelId and the quality arrays.
     */
    private fun performChannelSwitch(channel: ChannelInfo, newIndex: Int) {
        Log.d("FullscreenPlayer", "Performing channel switch to: ${channel.name}")

        // Default credentials from the cache; per-stream credentials override them below.
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password

        currentChannelIndex = newIndex
        streamId = channel.streamId
        epgChannelId = channel.epgChannelId
        channelIconUrl = channel.iconUrl
        currentChannelHasCatchup = channel.hasCatchup


        streamQualityIds  = channel.streamIds
        streamQualityLabels = channel.qualityLabels

        // Both arrays must be present and non-empty for the channel to count as having multiple
        // qualities.
        hasMultipleQualities = (streamQualityIds?.isNotEmpty() == true)
            && (streamQualityLabels?.isNotEmpty() == true)

        // Update info card with new channel info
        currentChannelNameText = channel.name
        infoCardChannelName.text = currentChannelNameText

        // Build the new stream URL
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, channel.streamId)
        val baseUrl = (creds?.serverUrl ?: serverUrl).trimEnd('/')
        val streamUsername = creds?.username ?: username
        val streamPassword = creds?.password ?: password
        val ext = StreamFormatManager.getPreferredExt(this, channel.streamId)
        val newStreamUrl = "$baseUrl/live/$streamUsername/$streamPassword/${channel.streamId}.$ext"

        // Release current adaptive manager before creating a new player for the new channel
        adaptiveStreamManager?.release()
        adaptiveStreamManager = null

        // Detach the video surface before releasing the player
        try { player?.clearVideoSurface() } catch (e: Throwable) { /* ignored */ }
        // The surface is detached before release, and the buffering counters reset so the new
        // channel gets its own report window.
        player?.release()
        player = null
        playerView.player = null
        playerListenerAttached = false
        fsBufferEventCount = 0; fsFirstBufferTimeMs = 0L; fsBufferingReportedThisChannel = false

        setupPlayer(newStreamUrl)

        // Rebuild quality options for new channel
        setupQualityOptions()

        // Refresh EPG for the new channel
        loadEpgData()

        // Reset inactivity hide timer
        resetInfoCardAutoHide()
    }

    /**
     * Fills the card from a listing set with second timestamps: first the scrolling list, then the
     * Now/Next columns from the earliest unfinished program. The catch-up badge shows only for
     * catch-up channels during live playback.
     */
    fun populateInfoCard(listings: List<EpgListing>, now: Long) {
        infoCardListings = listings
        updateInfoCardProgramList(listings, now)
        val matching = listings.filter { (it.stopTimestamp ?: 0L) >= now }
        val allUpcoming = matching.sortedBy { it.startTimestamp ?: 0L }
        infoCardViewIndex = 0
        updateInfoCardColumns(allUpcoming, now)
        if (currentChannelHasCatchup && !isCatchupMode) {
            infoCardCatchupBadge.visibility = android.view.View.VISIBLE
        } else {
            infoCardCatchupBadge.visibility = android.view.View.GONE
        }
    }

    /**
     * On Fire TV devices an HLS URL is swapped for the MPEG-TS URL of the same stream; other
     * devices and non-.m3u8 URLs pass through.
     */
    private fun preferredLiveUrlForDevice(rawUrl: String): String {
        if (!DeviceProfile.isAmazonFireTv(this)) return rawUrl
        val liveStreamId = streamId ?: return rawUrl
        return if (rawUrl.endsWith(".m3u8", ignoreCase = true)) {
            buildLiveUrl(liveStreamId, "ts")
        } else {
            rawUrl
        }
    }

    /** Reset the 6-second inactivity auto-hide timer */
    private fun resetInfoCardAutoHide() {
        // Replacing the runnable each time keeps a single pending hide: presses at 0 s and 4 s
        // hide the card at 10 s.
        infoCardHideRunnable?.let { channelChangeHandler.removeCallbacks(it) }
        infoCardHideRunnable = Runnable { hideInfoOverlay() }
        channelChangeHandler.postDelayed(infoCardHideRunnable!!, 6000)
    }

    /**
     * Restarts the 10-second seek overlay timeout.
     */
    private fun resetSeekAutoHide() {
        seekHandler.removeCallbacks(hideSeekRunnable)
        seekHandler.postDelayed(hideSeekRunnable, 10000L)
    }

    /**
     * The full touch overlay hides 5 s after the last interaction.
     */
    private fun resetTouchOverlayAutoHide() {
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        touchOverlayHideRunnable = Runnable { hideTouchOverlay() }
        touchOverlayHandler.postDelayed(touchOverlayHideRunnable!!, 5000L)
    }

    /**
     * Sends the offset in seconds for this EPG channel id to the cached server on the IO
     * dispatcher, through the package-level function of the same name.
     */
    private fun saveTimingOffsetToServer(recordingId: String, offset: Int) {
        val server = ProviderCredentialCache.serverUrl
        scope.launch(Dispatchers.IO) { com.brivetor.xtreamplayer.saveTimingOffsetToServer(recordingId, offset, server) }
    }

    private fun scrollInfoCardPrograms(direction: Int) {
        if (infoCardListings.isEmpty()) return
        val now = System.currentTimeMillis() / 1000
        val futureCount = infoCardListings.count { (it.stopTimestamp ?: 0L) >= now }
        if (futureCount == 0) return
        val maxOffset = (futureCount - 1).coerceAtLeast(0)
        infoCardProgramOffset = (infoCardProgramOffset + direction).coerceIn(0, maxOffset)
        updateInfoCardProgramList(infoCardListings, now)
        resetInfoCardAutoHide()
    }

    /**
     * Presses within 300 ms add up: three right presses make one +30 s seek in executePendingSeek.
     * The indicator shows whole seconds with '+' only when positive, so −20 s reads '-20s' and 0
     * reads '0s'.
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
        seekAmountIndicator.text = if (pendingSeekDelta / 1000 > 0) "+${pendingSeekDelta / 1000}s" else "${pendingSeekDelta / 1000}s"
        seekAmountIndicator.visibility = View.VISIBLE

        // Update seek bar to reflect pending seek position immediately
        val currentPositionMs = player?.currentPosition ?: return
        // The bar previews the target before the seek runs: 600,000 ms plus 30,000 on a 3,600,000
        // ms program gives 630,000 ms, 175 of 1000.
        val seekTargetMs = (currentPositionMs + pendingSeekDelta).coerceAtLeast(0)
        
        // The catch-up length, when known, sets the bar's scale; the player's own duration, when
        // known, is the clamp bound.
        val durationMs = if (catchupDurationMs > 0) catchupDurationMs else player?.duration ?: 0L
        val effectiveDuration = if ((player?.duration ?: 0L) > 0) player!!.duration else durationMs
        
        if (durationMs > 0) {
            val clampedPos = seekTargetMs.coerceIn(0L, effectiveDuration)
            val pct = (clampedPos * 1000L / durationMs).toInt().coerceIn(0, 1000)
            seekBar.max = 1000
            seekBar.progress = pct
            seekCurrentTime.text = formatDuration(clampedPos)
            seekTotalTime.text = formatDuration(durationMs)
            seekPreviewTime.text = formatDuration(clampedPos)
        }
    }

    /**
     * Fallback when no quality data exists: one selected 'Auto' option for the current stream, or
     * for -1 without one.
     */
    private fun setDefaultQualityOption() {
        tvCurrentQuality.text = "Auto"
        qualityAdapter.setQualities(listOf(
            QualityOption(streamId ?: -1, "Auto", 720, "Automatic quality selection", true)
        ))
    }

    /**
     * Either adopts the handed-over preview player as it is, or builds a new one with a browser
     * user agent and text tracks disabled, then gives it and the quality list to
     * AdaptiveStreamManager.
     */
    private fun setupAdaptivePlayer(streamId: Int, streamIds: IntArray, names: Array<String>, preservedPlayer: ExoPlayer? = null) {
        Log.d("FullscreenPlayer", "Setting up adaptive streaming with ${streamIds.size} quality options")

        if (preservedPlayer != null) {
            Log.d("FullscreenPlayer", "Reusing handed-off preview player for adaptive streaming")
            player = preservedPlayer
            playerView.player = player
            player?.let { DeviceProfile.applyTextureViewWorkaround(playerView, it) }
            player?.volume = 1f
        } else {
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

        // Each id pairs with its label and a height read from it: '2160' or '4K' gives 2160,
        // '1080' or 'FHD' 1080, '720' or 'HD' 720, '480' or 'SD' 480, else 720; zip stops at the
        // shorter array.
        val adaptiveQualityOptions = streamIds.zip(names.toList())
            .map { (id, name) ->
                StreamQuality(
                    LiveStream(null, null, null, id, null, null, null, null, null, null, null, null),
                    when {
                        name.contains("2160", ignoreCase = true) || name.contains("4K", ignoreCase = true) -> 2160
                        name.contains("1080", ignoreCase = true) || name.contains("FHD", ignoreCase = true) -> 1080
                        name.contains("720", ignoreCase = true) || name.contains("HD", ignoreCase = true) -> 720
                        name.contains("480", ignoreCase = true) || name.contains("SD", ignoreCase = true) -> 480
                        else -> 720
                    },
                    name
                )
            }

        adaptiveStreamManager = AdaptiveStreamManager(this, api)
        // Without a player the function returns before the manager is initialised; the last
        // argument tells the manager whether the player was reused.
        adaptiveStreamManager?.initializePlayer(player ?: return, streamId, adaptiveQualityOptions, preservedPlayer != null) { quality ->
            Log.i("FullscreenPlayer", "Switched to quality: $quality")
            showQualityToast("Quality: $quality")
        }
    }

    /**
     * Wires the seek bar and the three catch-up buttons once from onCreate; each of them restarts
     * or pauses the 10-second overlay timeout.
     */
    private fun setupCatchupButtons() {
        // Same keys as the companion's handleVideoKey: left and right batch 10-second seeks,
        // centre toggles playback.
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
                        // The bar runs 0 to 1000: on a 3,600,000 ms program, progress 250 maps to
                        // 900,000 ms, shown as 15:00.
                        val seekPos = effectiveDuration * progress / 1000L
                        seekCurrentTime.text = formatDuration(seekPos)
                    }
                }
            }

            // Dragging removes the auto-hide so the overlay stays while the thumb is held.
            override fun onStartTrackingTouch(bar: SeekBar?) {
                // User started dragging - pause auto-hide
                showSeekOverlay()
                seekHandler.removeCallbacks(hideSeekRunnable)
            }

            // Releasing seeks to the chosen point, refreshes the bar and asks for a frame preview
            // 500 ms later.
            override fun onStopTrackingTouch(bar: SeekBar?) {
                // User finished dragging - seek to the selected position
                val progress = bar?.progress ?: 0
                val durationMs = player?.duration ?: 0L
                val effectiveDuration = if (catchupDurationMs > 0) catchupDurationMs else durationMs
                if (effectiveDuration > 0) {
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


    /**
     * Plays catchupUrls at currentCatchupUrlIndex on a new or handed-over player; the first error
     * moves the index on and calls this again, so URLs are tried in order until one plays or the
     * list runs out.
     */
    internal fun setupCatchupPlayer(existingPlayer: ExoPlayer? = null) {
        val urls = catchupUrls
        val formats = catchupFormats
        if (urls.isNullOrEmpty()) {
            Log.e("FullscreenPlayer", "No catchup URLs available")
            return
        }

        // Every format has been tried
        if (currentCatchupUrlIndex >= urls.size) {
            // An index past the end means every URL failed; a toast is shown and no new player is
            // built.
            Log.e("FullscreenPlayer", "All catchup URL formats failed!")
            showQualityToast("Catchup not available")
            return
        }

        val currentUrl = urls[currentCatchupUrlIndex]
        val currentFormat = formats?.getOrNull(currentCatchupUrlIndex) ?: "unknown"
        Log.d("FullscreenPlayer", "Trying catchup format ${currentCatchupUrlIndex + 1}/${urls.size}: $currentFormat")
        Log.d("FullscreenPlayer", "URL: $currentUrl")

        // Release previous player if trying next format
        player?.stop()
        player?.release()
        player = null
        playerListenerAttached = false

        // Reset the per-session buffering stats
        fsBufferEventCount = 0
        fsFirstBufferTimeMs = 0L
        fsBufferingReportedThisChannel = false

        // Reuse handed preview player if available, otherwise create new
        if (existingPlayer != null) {
            android.util.Log.d("FullscreenPlayer", "Reusing handed preview player for catchup (correct provider UA/headers)")
            player = existingPlayer
        } else {
            // Catch-up buffers deeper than live: at least 60 s, up to 120 s, starting after 2.5 s
            // buffered and 5 s after a rebuffer.
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    60_000,  // Min buffer: 60 seconds
                    120_000, // Max buffer: 120 seconds
                    2500,    // Buffer for playback: 2.5 seconds
                    5000     // Buffer for playback after rebuffer: 5 seconds
                )
                .build()

            val renderersFactory = buildRenderersFactory()

            // Catch-up requests carry a different user agent from live playback.
            val userAgent = "IPTVSmartersPro"
            val httpDataSourceFactory = OkHttpDataSource.Factory(com.brivetor.xtreamplayer.utils.TlsUtil.client)
                .setUserAgent(userAgent)
            val dataSourceFactory = DefaultDataSource.Factory(this, httpDataSourceFactory)

            player = ExoPlayer.Builder(this, renderersFactory)
                .setMediaSourceFactory(
                    com.brivetor.xtreamplayer.util.LiveCaptionAwareMediaSourceFactory(
                        this,
                        dataSourceFactory
                    )
                )
                .setLoadControl(loadControl)
                .build()
        }

        // Disable text/subtitle track rendering
        player?.apply {
            // Text tracks are disabled for catch-up as for live, on a handed-over player too.
            trackSelectionParameters = trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
        }

        playerView.player = player
        // Apply the DeviceProfile-gated TextureView workaround
        player?.let {
            com.brivetor.xtreamplayer.utils.DeviceProfile.applyTextureViewWorkaround(playerView, it)
        }

        val mediaItem = MediaItem.fromUri(Uri.parse(currentUrl))
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true

        // Add listener with format fallback support
        var fallbackTriggered = false
        // fallbackTriggered is captured per player, so repeated errors from one player advance the
        // index only once.
        player?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                if (fallbackTriggered) return
                fallbackTriggered = true
                Log.e("FullscreenPlayer", "Catchup format $currentFormat failed: ${error.message}")
                currentCatchupUrlIndex++
                if (currentCatchupUrlIndex < urls.size) {
                    val nextFormat = formats?.getOrNull(currentCatchupUrlIndex) ?: "unknown"
                    Log.d("FullscreenPlayer", "Falling back to catchup format $nextFormat")
                }
                // The call releases this player before building the next one.
                setupCatchupPlayer()
            }
        })
    }

    /**
     * Each item highlights while focused; audio, subtitle and channel info close the side menu
     * first, while quality leaves that to showQualityPanel, which records that the menu was open.
     */
    private fun setupMenuListeners() {
        // Quality - opens quality panel
        menuItemQuality.setOnClickListener {
            showQualityPanel()
        }
        menuItemQuality.setOnFocusChangeListener { _, hasFocus ->
            menuItemQuality.isSelected = hasFocus
        }

        // Audio
        menuItemAudio.setOnClickListener {
            hideSideMenu()
            showAudioDialog()
        }
        menuItemAudio.setOnFocusChangeListener { _, hasFocus ->
            menuItemAudio.isSelected = hasFocus
        }

        // Subtitle
        menuItemSubtitle.setOnClickListener {
            hideSideMenu()
            showSubtitleDialog()
        }
        menuItemSubtitle.setOnFocusChangeListener { _, hasFocus ->
            menuItemSubtitle.isSelected = hasFocus
        }

        // Channel Info - opens InfoCard
        menuItemEpg.setOnClickListener {
            hideSideMenu()
            showInfoCard()
        }
        menuItemEpg.setOnFocusChangeListener { _, hasFocus ->
            menuItemEpg.isSelected = hasFocus
        }
    }

    /**
     * Builds a fresh player for a live URL in the device's preferred form, then starts the
     * 6-second stall check and attaches the listeners.
     */
    private fun setupPlayer(streamUrl: String) {
        // Release any existing player
        player?.stop()
        player?.release()
        player = null

        // Device-aware live URL
        val actualUrl = preferredLiveUrlForDevice(streamUrl)

        // Show player view when the URL changes
        if (currentPlaybackUrl != actualUrl) {
            // A new URL re-enables the one-time format fallback; replaying the same URL keeps it
            // spent.
            currentPlaybackUrl = actualUrl
            formatFallbackAttempted = false
            playerView.visibility = View.VISIBLE
        }

        // Cancel any stale buffering timers from previous channel
        cancelBufferStallTimer()
        // All pending bufferGrowthHandler messages go too, so nothing queued for the last channel
        // fires on this one.
        bufferGrowthHandler.removeCallbacksAndMessages(null)

        if (player != null) {
            // Player exists - just change the stream
            ensurePlayerListener()

            val mediaItem = MediaItem.fromUri(Uri.parse(actualUrl))
            player?.playWhenReady = false
            player?.stop()
            player?.clearMediaItems()
            player?.setMediaItem(mediaItem)
            player?.prepare()
            player?.playWhenReady = true

            // Start fresh buffering monitoring
            startBufferStallTimer()
            return
        }

        val renderersFactory = buildRenderersFactory()

        // Live requests present a desktop-browser style user agent.
        val userAgent = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
        val httpDataSourceFactory = OkHttpDataSource.Factory(com.brivetor.xtreamplayer.utils.TlsUtil.client)
            .setUserAgent(userAgent)
        val dataSourceFactory = DefaultDataSource.Factory(this, httpDataSourceFactory)

        player = ExoPlayer.Builder(this, renderersFactory)
            .setMediaSourceFactory(
                com.brivetor.xtreamplayer.util.LiveCaptionAwareMediaSourceFactory(
                    this,
                    dataSourceFactory
                )
            )
            .build()

        // Disable text/subtitle track rendering
        player?.apply {
            trackSelectionParameters = trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true) // Disable text track rendering
                .build()
        }

        playerView.player = player
        // Apply the DeviceProfile-gated TextureView workaround
        player?.let {
            com.brivetor.xtreamplayer.utils.DeviceProfile.applyTextureViewWorkaround(playerView, it)
        }

        // Create MediaItem
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(actualUrl))
            .build()

        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true

        // Start buffer stall monitoring
        startBufferStallTimer()

        // Attach the player listener
        ensurePlayerListener()
    }

    /**
     * Prefers the canonical channel's ids, listed 4K, 1080p, 720p, 480p, each selected when it
     * equals the playing stream; with no canonical entry, no ids or an error it falls back to the
     * intent arrays, and without a stream id to a lone Auto option.
     */
    private fun setupQualityOptions() {
        val currentStreamId = streamId
        if (currentStreamId == null || currentStreamId == -1) {
            setDefaultQualityOption()
            return
        }

        // Launched on a scope built for this call rather than the activity's scope.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            try {
                val canonical = CanonicalChannelRepository.getAvailableChannelsByStreamId(
                    this@FullscreenPlayerActivity, currentStreamId
                )

                if (canonical != null) {
                    android.util.Log.d("FullscreenPlayer", "Found canonical channel: ${canonical.canonicalName}")

                    val qualities = mutableListOf<QualityOption>()
                    
                    // Add 4K if available
                    canonical.fourKStreamId?.let { id ->
                        qualities.add(QualityOption(id, "4K", 2160, "Ultra HD \u2022 Best quality", id == currentStreamId))
                    }
                    // Add FHD if available
                    canonical.fhdStreamId?.let { id ->
                        qualities.add(QualityOption(id, "1080p", 1080, "Full HD \u2022 High quality", id == currentStreamId))
                    }
                    // Add HD if available
                    canonical.hdStreamId?.let { id ->
                        qualities.add(QualityOption(id, "720p", 720, "HD \u2022 Good quality", id == currentStreamId))
                    }
                    // Add SD if available
                    canonical.sdStreamId?.let { id ->
                        qualities.add(QualityOption(id, "480p", 480, "SD \u2022 Data saver", id == currentStreamId))
                    }

                    if (qualities.isNotEmpty()) {
                        qualityAdapter.setQualities(qualities)
                        // Set initial quality label
                        val currentQuality = qualities.find { it.isSelected } ?: qualities.firstOrNull()
                        tvCurrentQuality.text = currentQuality?.label ?: "Auto"
                        return@launch
                    }
                    setupQualityOptionsFromIntent()
                    return@launch
                }

                // Fallback: Use quality info from Intent extras
                android.util.Log.d("FullscreenPlayer", "No canonical channel found, falling back to Intent extras")
                setupQualityOptionsFromIntent()

            } catch (e: Exception) {
                android.util.Log.e("FullscreenPlayer", "Error loading quality options", e)
                setupQualityOptionsFromIntent()
            }
        }
    }



    /**
     * Pairs streamQualityIds with streamQualityLabels by index and marks the first pair selected;
     * 'FHD' gives height 1080, label '1080p' and 'Full HD • High quality'.
     */
    private fun setupQualityOptionsFromIntent() {
        val sel = streamQualityIds
        val sll = streamQualityLabels

        if (sel != null && sll != null && sel.isNotEmpty()) {
            val options = sel.zip(sll.asList()).mapIndexed { index, (id, label) ->
                // Derive the vertical resolution from the stream label
                val height = when {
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

                QualityOption(id, resLabel, height, qualityName, index == 0)
            }

            qualityAdapter.setQualities(options)
            tvCurrentQuality.text = options.firstOrNull()?.label ?: "Auto"
            return
        }

        setDefaultQualityOption()
    }

    /**
     * The hint opens the dialog, OK starts marking mode, Cancel closes it and Mark Start saves the
     * offset; the text buttons brighten on focus while the others go fully opaque.
     */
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

    /**
     * Does nothing on devices that are not touch-first; there the touch, settings and audio offset
     * views stay unbound.
     */
    private fun setupTouchMode() {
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
        settingsBtnPip.setOnClickListener { hideVideoSettingsOverlay(); enterPictureInPictureIfSupported() }
        settingsBtnAudio.setOnClickListener { hideVideoSettingsOverlay(); showAudioDialog() }
        settingsBtnAudioOffset.setOnClickListener {
            audioOffsetPanel.visibility = if (audioOffsetPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Subtitles opens the same dialog as the side menu; version opens the touch quality
        // dialog through openQualitySettings.
        settingsBtnSubtitles.setOnClickListener { hideVideoSettingsOverlay(); showSubtitleDialog() }
        settingsBtnAspect.setOnClickListener { cycleAspectRatio() }
        settingsBtnVersion.setOnClickListener { openQualitySettings() }

        // Steps change the pending offset; Apply sets it and closes the panel.
        btnOffsetMinus100.setOnClickListener { adjustPendingAudioOffset(-100) }
        btnOffsetMinus50.setOnClickListener { adjustPendingAudioOffset(-50) }
        btnOffsetPlus50.setOnClickListener { adjustPendingAudioOffset(50) }
        btnOffsetPlus100.setOnClickListener { adjustPendingAudioOffset(100) }
        btnOffsetApply.setOnClickListener { applyAudioOffset() }
        btnOffsetReset.setOnClickListener { resetAudioOffset() }

        touchGestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A fling is a channel swipe when it moves over 120 px sideways and at least 1.5
                // times as far sideways as up or down: x −200 and y 50 go to the next channel, x
                // +200 to the previous; a missing start event gives 0 and no swipe.
                val diffX = e2.x - (e1?.x ?: e2.x)
                val diffY = e2.y - (e1?.y ?: e2.y)
                // Mostly horizontal swipe switches channel: left = next, right = previous
                if (abs(diffX) > 120f && abs(diffX) > abs(diffY) * 1.5) {
                    // With one channel or none there is nothing to switch to, so the fling is left
                    // unconsumed.
                    if (channelList.size <= 1) return false
                    dismissSwipeHint()
                    if (diffX < 0) touchSwitchChannel(1) else touchSwitchChannel(-1)
                    return true
                }
                return false
            }

            // Confirmed single taps, which wait out the double-tap timeout, toggle the overlay.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                toggleTouchOverlay()
                return true
            }
        })

        // The hint shows only with more than one channel and while touch_swipe_hint_shown is
        // false; it fades after 3 s or on tap.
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



    private fun toggleAudioOffsetPanel() {
        audioOffsetPanel.visibility = if (audioOffsetPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun openSubtitleSettings() {
        hideVideoSettingsOverlay()
        showSubtitleDialog()
    }

    /**
     * Also updates the settings label, which plain cycleAspectRatio leaves alone.
     */
    private fun cycleAspectRatioFromSettings() {
        cycleAspectRatio()
        tvSettingsAspectLabel.text = aspectRatioModes[aspectRatioModeIndex].second
    }

    /**
     * Opens the touch quality dialog only when alternate versions exist.
     */
    private fun openQualitySettings() {
        val ids = streamQualityIds
        if (ids != null && ids.isNotEmpty()) {
            hideVideoSettingsOverlay()
            showTouchQualityDialog()
        } else {
            Toast.makeText(this, "No alternate versions available", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Steps add up without limit: +100 then −50 leaves +50 ms pending; nothing changes in playback
     * until applyAudioOffset.
     */
    private fun adjustPendingAudioOffset(deltaMs: Int) {
        pendingAudioOffsetMs += deltaMs
        updateOffsetUi()
    }

    private fun markSwipeHintShown() {
        dismissSwipeHint()
        prefs.edit().putBoolean("touch_swipe_hint_shown", true).apply()
    }

    private fun applyAudioOffset() {
        // The seek to the current position makes the player discard its buffered media and reload
        // from there, so audio rendered afterwards uses the new delay.
        audioOffsetProcessor.setOffsetMs(pendingAudioOffsetMs)
        player?.let { exo -> exo.seekTo(exo.currentPosition) }
        updateOffsetUi()
        audioOffsetPanel.visibility = View.GONE
        Toast.makeText(this, if (pendingAudioOffsetMs == 0) "Audio delay cleared" else "Audio delayed by ${if (pendingAudioOffsetMs > 0) "+" else ""}${pendingAudioOffsetMs}ms", Toast.LENGTH_SHORT).show()
    }

    private fun resetAudioOffset() {
        pendingAudioOffsetMs = 0
        audioOffsetProcessor.setOffsetMs(0)
        player?.let { exo -> exo.seekTo(exo.currentPosition) }
        updateOffsetUi()
        audioOffsetPanel.visibility = View.GONE
        Toast.makeText(this, "Audio delay cleared", Toast.LENGTH_SHORT).show()
    }

    /**
     * The panel shows the pending value with a sign, so 0 reads '+0 ms'; the settings button shows
     * the applied value, with 0 shown as 'Offset'.
     */
    private fun updateOffsetUi() {
        val pos = pendingAudioOffsetMs
        val label = "Audio Delay: ${if (pos >= 0) "+" else ""}${pos} ms"
        tvAudioOffsetLabel.text = label
        val appliedMs = audioOffsetProcessor.getOffsetMs()
        tvSettingsAudioOffsetLabel.text = if (appliedMs == 0) "Offset" else "${if (appliedMs > 0) "+" else ""}${appliedMs}ms"
    }

    /**
     * Lists every audio track of the current tracks, selected or not, and a pick overrides audio
     * selection; with none at all a toast appears instead.
     */
    fun showAudioDialog() {
        val exo = player ?: return
        val dp = resources.displayMetrics.density
        val padding = (24 * dp).toInt()
        val panelRadius = 12 * dp
        val itemRadius = 8 * dp

        // Collect all audio tracks
        val audioGroups = exo.currentTracks.groups
            .filter { it.type == C.TRACK_TYPE_AUDIO }
        val allTracks = audioGroups.flatMap { group ->
            (0 until group.length).map { i -> group to i }
        }
        if (allTracks.isEmpty()) {
            Toast.makeText(this, "No alternate audio tracks", Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(0xE6181818.toInt()) // Dark semi-transparent
                cornerRadius = panelRadius
            }
        }

        var firstTrackView: View? = null

        allTracks.forEachIndexed { idx, (group, trackIdx) ->
            val fmt = group.getTrackFormat(trackIdx)
            // The language code becomes its display name, e.g. 'en' gives 'English', and the
            // selected track gets a check mark.
            var label = fmt.language ?: "Track ${idx + 1}"
            try { label = Locale(label).displayLanguage.replaceFirstChar { it.uppercase() } } catch (_: Exception) {}
            val isSel = group.isTrackSelected(trackIdx)
            if (isSel) label += "  \u2713"

            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                isFocusable = true
                isFocusableInTouchMode = true
                setPadding(padding, 0, padding, 0)
                minimumHeight = (52 * dp).toInt()
                background = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_focused), GradientDrawable().apply {
                        setColor(0x40FFFFFF)
                        cornerRadius = itemRadius
                    })
                    addState(intArrayOf(), GradientDrawable().apply {
                        setColor(0x00000000)
                        cornerRadius = itemRadius
                    })
                }
                val icon = TextView(this@FullscreenPlayerActivity).apply {
                    text = "\uD83C\uDFA7"
                    textSize = 18f
                    val iconPad = (14 * dp).toInt()
                    setPadding(0, 0, iconPad, 0)
                }
                addView(icon)
                val tv = TextView(this@FullscreenPlayerActivity).apply {
                    text = label
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 16f
                }
                addView(tv)
                // A pick dismisses the dialog and forces that track, as onAudioTrackClick does.
                setOnClickListener {
                    dialog.dismiss()
                    val override = TrackSelectionOverride(group.getMediaTrackGroup(), trackIdx)
                    exo.trackSelectionParameters = exo.trackSelectionParameters
                        .buildUpon().setOverrideForType(override).build()
                }
            }
            layout.addView(row)
            if (firstTrackView == null) firstTrackView = row
        }

        dialog.setContentView(layout)
        dialog.window?.apply {
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0x00000000))
            setDimAmount(0.6f)
            setLayout((320 * dp).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        dialog.show()
        // Focus starts on the first row for remote navigation.
        firstTrackView?.requestFocus()
    }

    // ── Live chat ─────────────────────────────────────────────────────────────

    private fun showChatOverlay(channelKey: String, username: String) {
        // Rebuilds the overlay from its layout each time, removing any earlier content first.
        liveChatOverlay.removeAllViews()

        // Inflate the chat layout into the overlay
        val chatView = layoutInflater.inflate(
            com.brivetor.xtreamplayer.R.layout.overlay_live_chat,
            liveChatOverlay,
            false
        )
        liveChatOverlay.addView(chatView)
        liveChatOverlay.visibility = View.VISIBLE

        val rvMessages = chatView.findViewById<RecyclerView>(com.brivetor.xtreamplayer.R.id.rvChatMessages)
        val loadingSpinner = chatView.findViewById<ProgressBar>(com.brivetor.xtreamplayer.R.id.chatLoadingSpinner)
        val loadingContainer = chatView.findViewById<View>(com.brivetor.xtreamplayer.R.id.chatLoadingContainer)
        val inputRow = chatView.findViewById<View>(com.brivetor.xtreamplayer.R.id.chatInputRow)
        val tvHint = chatView.findViewById<TextView>(com.brivetor.xtreamplayer.R.id.tvChatTvHint)
        val etInput = chatView.findViewById<android.widget.EditText>(com.brivetor.xtreamplayer.R.id.etChatInput)
        val btnSend = chatView.findViewById<android.widget.ImageButton>(com.brivetor.xtreamplayer.R.id.btnChatSend)
        val btnClose = chatView.findViewById<android.widget.ImageButton>(com.brivetor.xtreamplayer.R.id.btnChatClose)

        // TV: hide the input row and show the hint instead
        val isTv = DeviceProfile.isTv(this)
        // On TV the input row is hidden and a hint shown instead, and no send handlers are wired.
        if (isTv) {
            inputRow.visibility = View.GONE
            tvHint.visibility   = View.VISIBLE
        } else {
            inputRow.visibility = View.VISIBLE
            tvHint.visibility   = View.GONE
        }

        val adapter = ChatAdapter()
        chatAdapter = adapter
        val lm = LinearLayoutManager(this)
        // stackFromEnd keeps the newest messages at the bottom.
        lm.stackFromEnd = true
        rvMessages.layoutManager = lm
        rvMessages.adapter = adapter

        btnClose.setOnClickListener { hideChatOverlay() }

        if (!isTv) {
            // Messages go to the chat store under the user's name with the plan badge, as the Live TV overlay sends them.
            val sendAction = SendAction(etInput, this, channelKey, username)
            btnSend.setOnClickListener { sendAction() }
            etInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND) { sendAction(); true }
                else false
            }
        }

        // Cancel the previous message job
        chatMessageJob?.cancel()
        // The old collection job is cancelled first so only one message stream feeds the adapter.
        chatMessageJob = lifecycleScope.launch {
            collectChatMessages(channelKey, loadingContainer, rvMessages, adapter)
        }

        if (isTv) {
            // Send a chat-open FCM message for this channel
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val myToken = SecurePrefs.getDeviceToken(this@FullscreenPlayerActivity)
                    if (myToken != null) {
                        val client = ViewellaApi.getInstance()
                        client.sendChatOpenFcm(myToken, channelKey)
                    }
                } catch (e: Exception) {
                    android.util.Log.d("FullscreenPlayer", "sendChatOpenFcm failed: ${e.message}")
                }
            }
        }
    }



    /** ChatUsernameTextWatcher's Save-state update (see the companion's updateSaveState). */
    fun updateChatUsernameSaveState(saveBtn: kotlin.jvm.internal.Ref.ObjectRef<out View?>, isAvailable: kotlin.jvm.internal.Ref.BooleanRef, accent: Int, accentDim: Int, density: Float) =
        updateSaveState(saveBtn, isAvailable, accent, accentDim, density)

    /** ChatUsernameTextWatcher's server answer, shown by applyUsernameAvailability. */
    fun applyUsernameAvailability(available: Boolean?, statusText: TextView, isAvailable: kotlin.jvm.internal.Ref.BooleanRef, saveBtn: kotlin.jvm.internal.Ref.ObjectRef<out View?>, accent: Int, accentDim: Int, density: Float) =
        com.brivetor.xtreamplayer.applyUsernameAvailability(statusText, isAvailable, available, saveBtn, accent, accentDim, density)

    /**
     * In chat mode the username Dialog appears immediately before playback starts.
     * Uses custom XML-free drawables to avoid theme incompatibilities on TVs.
     * The Save button is dimmed until the typed username is valid.
     */
    private fun showChatUsernameDialog(onUsernameSaved: (String) -> Unit) {
        val d = resources.displayMetrics.density
        fun dp(v: Int) = (v * d).toInt()

        // Rounded-rect drawable; buttons use the default 10dp corner radius
        fun makeRoundedBackground(color: Int, radius: Float = 10 * d) = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius
        }

        fun makeButtonBackground(color: Int): GradientDrawable {
            return makeRoundedBackground(color)
        }

        /** Reusable TV-friendly button factory */
        fun makeChatButton(
            textColor: Int,
            focusColor: Int,
            label: String,
            bgColor: Int,
            onClick: () -> Unit
        ) = TextView(this).apply {
            text = label
            textSize = 14f
            setTextColor(textColor)
            setTypeface(null, Typeface.BOLD)
            background = makeButtonBackground(bgColor)
            gravity = Gravity.CENTER
            isFocusable          = true
            isFocusableInTouchMode = true
            setPadding(dp(20), dp(10), dp(20), dp(10))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.marginStart = dp(10) }
            // Focus swaps the fill between focusColor and the button's own colour, building a new
            // drawable each time.
            setOnFocusChangeListener { _, hasFocus ->
                background = makeButtonBackground(if (hasFocus) focusColor else bgColor)
            }
            setOnClickListener { onClick() }
        }

        // ── Root layout ───────────────────────────────────────────────────────
        val root = LinearLayout(this).apply {
            orientation  = LinearLayout.VERTICAL
            background   = makeRoundedBackground(0xFF1A1A2E.toInt(), 18 * d)
            setPadding(dp(24), dp(24), dp(24), dp(24))
        }

        // Heading
        root.addView(TextView(this).apply {
            text = "Choose a username"
            textSize = 20f
            setTextColor(0xFFFFFFFF.toInt())
            setTypeface(null, Typeface.BOLD)
            setPadding(0, 0, 0, dp(4))
        })

        // Hint subtitle
        root.addView(TextView(this).apply {
            text = "Letters, numbers, _ and . only. Min 3 chars."
            textSize = 12f
            setTextColor(0xFFAAAAAA.toInt())
            setPadding(0, 0, 0, dp(12))
        })

        // Text field
        val inputBg = GradientDrawable().apply {
            setColor(0xFF252547.toInt())
            cornerRadius = 8 * d
            setStroke((1.5f * d).toInt(), 0xFF3D2080.toInt())
        }
        val inputField = EditText(this).apply {
            hint = "e.g. cool_viewer42"
            setHintTextColor(0xFF666688.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 16f
            maxLines = 1
            background = inputBg
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            setPadding(dp(12), dp(10), dp(12), dp(10))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        root.addView(inputField)

        // Availability status line
        val statusColor = 0xFFAAAAAA.toInt()
        val statusLabel = TextView(this).apply {
            textSize = 12f
            setTextColor(statusColor)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = dp(4); it.bottomMargin = dp(16) }
        }
        root.addView(statusLabel)

        val dialog = Dialog(this).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // ── Button row ────────────────────────────────────────────────────────
        val buttonRow = LinearLayout(this).apply {
            orientation  = LinearLayout.HORIZONTAL
            gravity      = Gravity.END
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val buttonTextColor = 0xFFFFFFFF.toInt()
        val buttonFocusColor = 0xFF9C6DFF.toInt()
        val saveEnabledColor = 0xFF7C4DFF.toInt()
        val saveDisabledColor = 0xFF3D2080.toInt()

        // Cancel
        val cancelBtn = makeChatButton(buttonTextColor, buttonFocusColor, "Cancel", 0xFF252547.toInt()) {
            dialog.dismiss()
        }

        // Save — dimmed until ChatUsernameTextWatcher has found the typed name valid and free in the chat store;
        // UsernameSaveAction then keeps it (profile, chat_username) and claims it.
        val isAvailable = kotlin.jvm.internal.Ref.BooleanRef()
        val saveBtnRef = kotlin.jvm.internal.Ref.ObjectRef<View?>()
        val saveAction = UsernameSaveAction(isAvailable, inputField, this, this, dialog, onUsernameSaved)
        val saveBtn = makeChatButton(buttonTextColor, buttonFocusColor, "Save", saveDisabledColor) { saveAction() }
        saveBtnRef.element = saveBtn
        // Applied once while isAvailable is still false, so Save starts at 45 % alpha on the
        // darker fill.
        updateSaveState(saveBtnRef, isAvailable, saveEnabledColor, saveDisabledColor, d)
        // The watcher updates statusLabel and the Save state as the text changes.
        inputField.addTextChangedListener(ChatUsernameTextWatcher(kotlin.jvm.internal.Ref.ObjectRef(), statusLabel, isAvailable,
            statusColor, this, saveBtnRef, saveEnabledColor, saveDisabledColor, d))

        buttonRow.addView(cancelBtn)
        buttonRow.addView(saveBtn)
        root.addView(buttonRow)

        dialog.setContentView(root)
        // Dialog width is 72 % of the screen width: 1920 px gives 1382 px.
        val screenWidth = resources.displayMetrics.widthPixels
        dialog.window?.setLayout(
            (screenWidth * 0.72f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()

        // Auto-focus field
        inputField.post { inputField.requestFocus() }
    }

    fun showInfoCard() {
        showInfoOverlay()
    }

    /**
     * Shows the card for the given channel, else the playing one; touch-first devices never show
     * it.
     */
    private fun showInfoOverlay(channel: ChannelInfo? = null) {
        // Only show overlay in dpad/remote mode
        if (isTouchMode) return

        val ch = channel ?: channelList.getOrNull(currentChannelIndex)
        val alreadyVisible = channelInfoCard.visibility == View.VISIBLE

        // ── Channel name & category (always fresh) ──────────────────────────
        val categoryName  = ch?.categoryName
        val channelName   = ch?.name ?: currentChannelNameText
        infoCardChannelName.text  = channelName
        infoCardCategory.text     = categoryName ?: ""
        infoCardDateTime.text     = formatSkyDateTime()
        // Program offset and view index restart at the first unfinished program.
        infoCardProgramOffset     = 0
        infoCardViewIndex         = 0

        // Clear state items
        infoCardListings = emptyList()
        // Lists and text are cleared before the EPG load, so a browsed channel never shows the
        // previous channel's programs.
        infoCardProgramAdapter.submitItems(emptyList())

        infoCardNowTitle.text     = ""
        infoCardNowSynopsis.text  = ""
        infoCardProgress.progress = 0
        infoCardTimeLeft.text     = ""
        infoCardNextTitle.text    = ""
        infoCardNextSynopsis.text = ""

        // ── Fetch EPG (works for both fresh open and channel switch) ─────────
        loadInfoCardEpg(ch)

        // ── Animate in only when overlay was hidden ───────────────────────────
        if (!alreadyVisible) {
            // Card height is 30 % of the screen, e.g. 324 px at 1080 px; it fades in over 200 ms
            // only when it was hidden, so browsing keeps it in place.
            val overlayHeightPx = (resources.displayMetrics.heightPixels * 0.30).toInt()
            val lp = channelInfoCard.layoutParams as FrameLayout.LayoutParams
            lp.height = overlayHeightPx
            channelInfoCard.layoutParams = lp
            channelInfoCard.alpha = 0f
            channelInfoCard.visibility = View.VISIBLE
            channelInfoCard.animate().alpha(1f).setDuration(200).start()
        }

        // ── (Re-)start auto-hide ──────────────────────────────────────────────
        resetInfoCardAutoHide()
    }

    /**
     * Built on the fly: 'Watch from Start' only for catch-up channels, then 'Select Quality' and
     * 'Cancel', with the first item focused.
     */
    private fun showLongPressMenu() {
        hideInfoOverlay()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        val d = resources.displayMetrics.density
        fun dp(v: Int) = (v * d).toInt()

        val itemPadding = dp(24)
        val itemHeight = dp(52)
        val itemCornerRadius = 8 * d

        fun makeMenuItem(label: String, iconEmoji: String): LinearLayout {
            return LinearLayout(this).apply {
                orientation       = LinearLayout.HORIZONTAL
                gravity           = Gravity.CENTER_VERTICAL
                isFocusable       = true
                isFocusableInTouchMode = true
                setPadding(itemPadding, 0, itemPadding, 0)
                minimumHeight     = itemHeight

                // ── Icon ──────────────────────────────────────────────────────
                addView(TextView(this@FullscreenPlayerActivity).apply {
                    text     = iconEmoji
                    textSize = 18f
                    setPadding(0, 0, (14 * d).toInt(), 0)
                })

                // ── Label ──────────────────────────────────────────────────────
                addView(TextView(this@FullscreenPlayerActivity).apply {
                    text      = label
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize  = 16f
                    setTypeface(Typeface.DEFAULT)
                })

                // ── Focus/unfocus background ────────────────────────────────────
                val unfocusedBg = GradientDrawable().apply {
                    setColor(Color.TRANSPARENT)
                    cornerRadius = itemCornerRadius
                }
                val focusedBg = GradientDrawable().apply {
                    setColor(0x40FFFFFF)   // rgba white 25%
                    cornerRadius = itemCornerRadius
                }
                val stateList = StateListDrawable().apply {
                    // Rows highlight at 25 % white when focused, for remote navigation.
                    addState(intArrayOf(android.R.attr.state_focused), focusedBg)
                    addState(intArrayOf(),                              unfocusedBg)
                }
                background = stateList
            }
        }

        // Root container
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
            background = GradientDrawable().apply {
                setColor(0xE6181818.toInt())   // rgba(24,24,24,0.90)
                cornerRadius = 12 * d
            }
        }

        var firstFocusView: View? = null

        if (currentChannelHasCatchup) {
            // ── ⏮  Watch from Start ─────────────────────────────────────────
            val watchItem = makeMenuItem("Watch from Start", "\u23ee")
            watchItem.setOnClickListener {
                dialog.dismiss()
                launchCatchupForCurrentProgram()
            }
            root.addView(watchItem)
            firstFocusView = watchItem

            // ── Divider ─────────────────────────────────────────────────────
            val divider = View(this)
            divider.setBackgroundColor(0x33FFFFFF)
            val dividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (1 * d).toInt())
            dividerParams.topMargin = dp(4)
            dividerParams.bottomMargin = dp(4)
            root.addView(divider, dividerParams)
        }

        // ── ⚙  Select Quality ──
        val qualityItem = makeMenuItem("Select Quality", "\u2699")
        qualityItem.setOnClickListener {
            dialog.dismiss()
            showQualityPanel()
        }
        root.addView(qualityItem)
        if (firstFocusView == null) firstFocusView = qualityItem

        val divider = View(this)
        divider.setBackgroundColor(0x33FFFFFF)
        val dividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (1 * d).toInt())
        dividerParams.topMargin = dp(4)
        dividerParams.bottomMargin = dp(4)
        root.addView(divider, dividerParams)

        // ── Discrete cancel row ──────────────────────────────────────────────
        val cancelItem = makeMenuItem("Cancel", "\u2715")
        cancelItem.setOnClickListener { dialog.dismiss() }
        root.addView(cancelItem)

        dialog.setContentView(root)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.60f)
            setLayout(dp(320), LinearLayout.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }

        dialog.show()
        // firstFocusView is set by now, since the quality item fills it whenever no catch-up item
        // did.
        firstFocusView.requestFocus()
    }

    // ──────────────────────────────────────────────
    // Quality selection
    // ──────────────────────────────────────────────

    private fun showQualityPanel() {
        // Records whether the side menu was open so hideQualityPanel can return to it.
        Log.d("FullscreenPlayer", "Showing quality panel")
        qualityOpenedFromSideMenu = sideMenu.visibility == View.VISIBLE
        sideMenu.visibility = View.GONE

        qualityPanel.visibility = View.VISIBLE
        // Focus the currently-selected quality item once the list has been laid out
        qualityRecyclerView.post {
            val selectedPosition = qualityAdapter.getSelectedPosition()
            val holder = qualityRecyclerView.findViewHolderForAdapterPosition(selectedPosition)
            holder?.itemView?.requestFocus()
        }
    }

    /**
     * Shows a short toast for quality info messages on the UI thread.
     */
    fun showQualityToast(message: String) {
        // runOnUiThread lets callers on any thread show the toast.
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Hides the info card, shows the overlay and restarts the 10-second hide; in catch-up mode it
     * also shows the timing hint and buttons and focuses the seek bar.
     */
    internal fun showSeekOverlay() {
        // Dismiss channel info card when seek overlay appears
        if (channelInfoCard.visibility == View.VISIBLE) hideInfoCard()
        seekOverlay.visibility = View.VISIBLE
        isSeekOverlayVisible = true
        // Show timing hint button in catchup mode
        if (isCatchupMode) {
            btnTimingHint.visibility = View.VISIBLE
        }

        // Program title, falling back to the channel name
        if (!isTimingCorrectionMode) seekProgramTitle.text = intent.getStringExtra("program_title") ?: currentChannelName ?: "Catchup"

        // While marking, the title keeps its instruction text; otherwise the intent's program
        // title, the channel name or 'Catchup' is used in that order. The synopsis shows only when
        // non-blank.
        val desc = intent.getStringExtra("program_description")
        if (!desc.isNullOrBlank()) {
            seekProgramSynopsis.text = desc
            seekProgramSynopsis.visibility = View.VISIBLE
        } else {
            seekProgramSynopsis.visibility = View.GONE
        }

        if (isCatchupMode) {
            catchupButtonsRow.visibility = View.VISIBLE
            val isPlaying = player?.isPlaying == true
            // The button shows the action available: pause while playing, play while paused.
            btnCatchupPlayPause.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        }

        updateSeekBar()

        // Give seekbar focus in catchup mode
        if (isCatchupMode) {
            seekBar.requestFocus()
        }

        // Reset auto-hide timer
        seekHandler.removeCallbacks(hideSeekRunnable)
        seekHandler.postDelayed(hideSeekRunnable, 10000L)
    }

    /**
     * Opening the menu hides the info card and focuses Quality, its first item.
     */
    private fun showSideMenu() {
        Log.d("FullscreenPlayer", "Showing side menu")
        // Dismiss channel info card when side menu appears
        hideInfoCard()
        sideMenu.visibility = View.VISIBLE
        menuItemQuality.requestFocus()
    }

    @OptIn(UnstableApi::class)
    internal fun showSubtitleDialog() {
        // Subtitles open through SubtitleManager's popup anchored on the subtitle menu item.
        val exo = player ?: return
        subtitleManager.showSubtitlePopup(
            menuItemSubtitle, exo, null, currentChannelName, "movie"
        )
    }

    /**
     * Pauses playback, hides the seek overlay and hint and focuses OK; Back or Cancel resumes
     * through hideTimingCorrectionDialog.
     */
    private fun showTimingCorrectionDialog() {
        // Pause playback while showing dialog
        player?.pause()
        // Hide the hint button
        btnTimingHint.visibility = View.GONE
        // Hide the seek overlay so only the timing dialog shows
        hideSeekOverlay()
        timingCorrectionDialog.visibility = View.VISIBLE
        findViewById<TextView>(R.id.btnTimingOk).requestFocus()
    }

    /**
     * Enables the timing hint for a catchup channel that has no catchup offset saved.
     */
    internal fun showTimingHint() {
        // Long.MIN_VALUE is the absent default, so a stored offset of 0 still counts as saved.
        if (!isCatchupMode || epgChannelId == null) return
        val hintKey = "catchup_offset_$epgChannelId"
        val hasOffset = prefs.getLong(hintKey, Long.MIN_VALUE) != Long.MIN_VALUE
        if (!hasOffset) {
            timingHintEnabled = true
        }
    }

    // ─── Touch overlay ─────────────────────────────────────

    private fun showTouchInfoOverlay(info: FullscreenPlayerActivity.ChannelInfo) {
        // Shows the channel name and clock at once, clears the EPG fields and then loads them; the
        // panel fades out 5 s later over 300 ms.
        touchInfoChannelName.text = info.name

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
        touchInfoOverlay.alpha = 0f
        touchInfoOverlay.animate()
            .alpha(1f)
            .setDuration(200)
            .start()

        // Load EPG
        loadTouchInfoEpg(info)

        // Auto-hide after 5 seconds
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        // Shares touchOverlayHideRunnable with the full overlay, so this removes any pending full
        // hide and puts the info-only fade in its place; showTouchOverlay replaces it again
        // through resetTouchOverlayAutoHide.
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

    /**
     * Fades in the top bar and buttons over 200 ms, shows the info panel for the playing channel
     * and starts the 5-second hide.
     */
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
            // The playing stream's position in the id list picks its label; an id not in the list
            // falls back to index 0, and a missing label to 'HD'.
            val currentIdx = ids.indexOf(streamId ?: -1).coerceAtLeast(0)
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

    /**
     * Needs non-empty id and label arrays of equal length; the pending overlay hide is removed
     * while the dialog is open and restarted on pick or dismiss.
     */
    private fun showTouchQualityDialog() {
        val ids = streamQualityIds ?: return
        val labels = streamQualityLabels ?: return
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
                // Same rule as onQualitySelected: the playing stream or -1 changes nothing.
                if (ids[which] != streamId && ids[which] != -1) {
                    onQualitySelected(QualityOption(ids[which], normalizedLabels[which], 0, "", true))
                    touchBtnQuality.text = normalizedLabels[which]
                }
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
        val padPx = (24 * density).toInt()
        val btnSize = (52 * density).toInt()
        val btnGap = 8 * density

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setOnDismissListener { resetTouchOverlayAutoHide() }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padPx, padPx, padPx, padPx)
            background = GradientDrawable().apply {
                setColor(0xE6181818.toInt())
                cornerRadius = 12 * density
            }
        }

        // ── Subtitle ───────────────────────────────────
        root.addView(showTouchSettingsDialogMakeItem(this, padPx, btnSize, density, btnGap, "Subtitles", "💬") {
            dialog.dismiss(); showSubtitleDialog()
        })
        addDivider(this, root, density)

        // ── Audio ──────────────────────────────────────
        val hasAudio = exo?.currentTracks?.groups?.any {
            it.type == C.TRACK_TYPE_AUDIO && it.length >= 1
        } ?: false
        if (hasAudio) {
            root.addView(showTouchSettingsDialogMakeItem(this, padPx, btnSize, density, btnGap, "Audio Track", "🎧") {
                dialog.dismiss(); showAudioDialog()
            })
            addDivider(this, root, density)
        }

        // ── Aspect Ratio ───────────────────────────────
        root.addView(showTouchSettingsDialogMakeItem(this, padPx, btnSize, density, btnGap,
            "Aspect Ratio  (${aspectRatioModes[aspectRatioModeIndex].second})", "▢") {
            dialog.dismiss(); cycleAspectRatio()
        })
        addDivider(this, root, density)

        // ── Now & Next EPG ──────────────────────────────
        root.addView(showTouchSettingsDialogMakeItem(this, padPx, btnSize, density, btnGap, "Now & Next", "📅") {
            dialog.dismiss()
            val channel = channelList.getOrNull(currentChannelIndex)
            if (channel != null) {
                val statusBarHeight = if (isTouchOverlayVisible) {
                    val sbRes = resources.getIdentifier("status_bar_height", "dimen", "android")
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
        root.addView(showTouchSettingsDialogMakeItem(this, padPx, btnSize, density, btnGap, "Cancel", "✕") {
            dialog.dismiss()
        })

        dialog.setContentView(root)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.6f)
            val dlgWidth = (320 * density).toInt()
            setLayout(dlgWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        dialog.show()
    }

    /**
     * Adds a 1dp line at 20 % white with 4dp above and below.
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


    /**
     * Hides every touch control and its timer, loads the applied audio offset as the pending one
     * so the panel starts from the current value, then shows the overlay with PiP focused and
     * stats refreshing every second.
     */
    private fun showVideoSettingsOverlay() {
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        touchTopGradient.visibility = View.GONE
        touchBtnBack.visibility = View.GONE
        touchBtnQuality.visibility = View.GONE
        touchBtnSettings.visibility = View.GONE
        touchInfoOverlay.visibility = View.GONE

        tvSettingsAspectLabel.text = aspectRatioModes[aspectRatioModeIndex].second
        val offset = audioOffsetProcessor.getOffsetMs()
        pendingAudioOffsetMs = offset
        val sign = if (offset >= 0) "+" else ""
        tvAudioOffsetLabel.text = "Audio Delay: $sign$offset ms"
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

    /**
     * If the player is still buffering 6 s later the alternate format is tried; READY, an error or
     * any other state change cancels it through the listener.
     */
    private fun startBufferStallTimer() {
        cancelBufferStallTimer()
        bufferStallRunnable = Runnable {
            if (player?.playbackState == Player.STATE_BUFFERING) {
                android.util.Log.w("FullscreenPlayer", "Buffer stall detected (6s); trying alternate format")
                tryFormatFallback("buffer stall 6s")
            }
        }
        bufferStallRunnable?.let { bufferStallHandler.postDelayed(it, 6000) }
    }

    internal fun startSeekBarUpdates() {
        seekHandler.removeCallbacks(seekUpdateRunnable)
        seekHandler.post(seekUpdateRunnable)
    }

    /**
     * Marking mode: playback resumes, the seek overlay shows instructions with Mark Start focused,
     * and the hide timer is removed so the overlay stays until Mark Start or Back.
     */
    private fun startTimingCorrectionMode() {
        timingCorrectionDialog.visibility = View.GONE
        isTimingCorrectionMode = true
        timingCorrectionStartPos = player?.currentPosition ?: 0L
        timingSeekOffset.visibility = View.VISIBLE
        btnMarkStart.visibility = View.VISIBLE
        seekProgramTitle.text = "Seek to where your program starts, then press the button below"
        seekProgramTitle.setTextColor(0xFFCCCCCC.toInt())
        player?.play()
        showSeekOverlay()
        startSeekBarUpdates()
        updateTimingOffset()
        seekHandler.removeCallbacks(hideSeekRunnable)
        btnMarkStart.requestFocus()
    }

    private fun stopSeekBarUpdates() {
        seekHandler.removeCallbacks(seekUpdateRunnable)
    }

    /**
     * Leaves catch-up for the live stream of the same id: clears catch-up state, stops seek
     * updates, releases the player and manager, resets buffering stats, then plays live and shows
     * the card.
     */
    private fun switchToLiveStream() {
        val currentId = streamId ?: return
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, currentId)
        val serverUrl = (creds?.serverUrl ?: ProviderCredentialCache.serverUrl).trimEnd('/')
        val username = creds?.username ?: ProviderCredentialCache.username
        val password = creds?.password ?: ProviderCredentialCache.password
        val ext = StreamFormatManager.getPreferredExt(this, currentId)
        val baseUrl = "$serverUrl/live/$username/$password/$currentId.$ext"

        isCatchupMode = false

        catchupDurationMs = 0

        hideSeekOverlay()
        stopSeekBarUpdates()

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

    /**
     * Wraps both ways: with 5 channels, index 0 and direction −1 give (0 − 1 + 5) % 5 = 4.
     */
    private fun touchSwitchChannel(direction: Int) {
        if (channelList.isEmpty()) return
        val newIndex = (currentChannelIndex + direction + channelList.size) % channelList.size
        val ch = channelList[newIndex]
        // Show name overlay only
        showTouchInfoOverlay(ch)
        performChannelSwitch(ch, newIndex)
    }

    /**
     * Swaps the live URL between .ts and .m3u8 on the same player, once per URL. Returns false
     * when already tried, without stream id or URL, for other endings, when the alternate equals
     * the current URL, or without a player.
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

        formatFallbackAttempted = true
        android.util.Log.w(
            "FullscreenPlayer",
            "Format fallback ($reason): streamId=$sid, $currentExt \u2192 $altExt"
        )

        val p = player ?: return false
        // currentPlaybackUrl now names the alternate, so a later READY records that format as the
        // working one.
        currentPlaybackUrl = altUrl
        cancelBufferStallTimer()
        p.playWhenReady = false
        p.stop()
        p.clearMediaItems()
        p.setMediaItem(MediaItem.fromUri(Uri.parse(altUrl)))
        p.prepare()
        p.playWhenReady = true
        // A fresh stall check covers the new format; a stall there finds the flag set and tries
        // nothing more.
        startBufferStallTimer()
        return true
    }

    private fun updateCurrentTime() {
        infoCardDateTime.text = formatSkyDateTime()
    }


    // ── Info Card Data Loading ───────────────────────────────────────────

    private fun updateProgressBar() {
        loadEpgData()
    }

    /**
     * Shows list[infoCardViewIndex] as Now and the entry after as Next; the Now entry also sets
     * the currentProgram fields, which decide what 'Watch from Start' plays.
     */
    private fun updateInfoCardColumns(list: List<EpgListing>, nowTs: Long) {
        // Entries are picked by the current view index
        val viewIdx = infoCardViewIndex
        val nowEntry = list.getOrNull(viewIdx)    // offset by view index
        val nextEntry = list.getOrNull(viewIdx + 1)  // offset by view index

        // Determine if the selected program is live (currently airing)
        val isNowPlaying = nowEntry != null &&
            (nowEntry.startTimestamp ?: 0L) <= nowTs &&
            (nowEntry.stopTimestamp ?: 0L) >= nowTs

        // A program is airing when start ≤ now ≤ stop; airing ones get an amber 'NOW', others
        // their start time in grey.
        if (nowEntry != null) {
            // Label: "NOW" for live programs, otherwise the start time
            infoCardNowLabel.text = if (isNowPlaying) "NOW" else formatTimeLabel(nowEntry.startTimestamp)
            infoCardNowLabel.setTextColor(if (isNowPlaying) 0xFFFFB800.toInt() else 0xFF888888.toInt())
            infoCardNowTitle.text = decodeHtml(nowEntry.title ?: "No Title")
            infoCardNowSynopsis.text = decodeHtml(nowEntry.description ?: "")

            currentProgramStartTs = nowEntry.startTimestamp ?: 0L
            currentProgramEndTs = nowEntry.stopTimestamp ?: 0L
            currentProgramTitle = decodeHtml(nowEntry.title ?: "")

            val start = nowEntry.startTimestamp ?: 0L
            val end = nowEntry.stopTimestamp ?: 0L
            val total = end - start
            if (total > 0) {
                if (isNowPlaying) {
                    // Live program: show progress bar and time remaining
                    val elapsed = nowTs - start
                    val progress = ((elapsed.toFloat() / total) * 100).toInt().coerceIn(0, 100)
                    infoCardProgress.progress = progress
                    // The value is minutes left: 95 gives '1h 35m remaining', 45 gives '45 min
                    // remaining', and exactly 60 gives '60 min remaining' since the hour form
                    // needs more than 60.
                    val remainSecs = ((end - nowTs) / 60).toInt()
                    infoCardTimeLeft.text = when {
                        remainSecs > 60 -> "${remainSecs / 60}h ${remainSecs % 60}m remaining"
                        remainSecs > 0 -> "$remainSecs min remaining"
                        else -> "Ending soon"
                    }
                } else {
                    // Program not airing now: set progress to 0 and show scheduled time
                    infoCardProgress.progress = 0
                    // Programs not airing show their slot and length instead, e.g. a 1800 s
                    // program ends with '(30 min)'.
                    val durationMin = (total / 60).toInt()
                    val is24h = LiveTvSettingsActivity.is24HourFormat(this)
                    val pattern = if (is24h) "HH:mm" else "h:mm a"
                    val fmt = SimpleDateFormat(pattern, java.util.Locale.getDefault())
                    infoCardTimeLeft.text = "${fmt.format(java.util.Date(start * 1000))} - " +
                        "${fmt.format(java.util.Date(end * 1000))} (${durationMin} min)"
                }
            } else {
                infoCardProgress.progress = 0
                infoCardTimeLeft.text = ""
            }
        } else {
            infoCardNowLabel.text = "NOW"
            infoCardNowLabel.setTextColor(0xFFFFB800.toInt())
            infoCardNowTitle.text = "No program info"
            infoCardNowSynopsis.text = ""
            infoCardProgress.progress = 0
            infoCardTimeLeft.text = ""
        }

        if (nextEntry != null) {
            // Show actual start time for NEXT label
            infoCardNextLabel.text = formatTimeLabel(nextEntry.startTimestamp)
            infoCardNextTitle.text = decodeHtml(nextEntry.title ?: "")
            infoCardNextSynopsis.text = decodeHtml(nextEntry.description ?: "")
        } else {
            infoCardNextLabel.text = "NEXT"
            infoCardNextTitle.text = ""
            infoCardNextSynopsis.text = ""
        }
    }

    /**
     * Lists up to 20 unfinished programs from infoCardProgramOffset on, sorted by start with
     * missing starts last; only the first row can be 'NOW', every other row is 'UP NEXT'.
     */
    private fun updateInfoCardProgramList(list: List<EpgListing>, nowTs: Long) {
        val filtered = list
            .filter { (it.stopTimestamp ?: 0L) >= nowTs }
            .sortedBy { it.startTimestamp ?: Long.MAX_VALUE }
        if (filtered.isEmpty()) {
            infoCardProgramAdapter.submitItems(emptyList())
            return
        }

        // The offset is clamped to the list, so a list that shrank pulls it back.
        infoCardProgramOffset = infoCardProgramOffset.coerceIn(0, (filtered.size - 1).coerceAtLeast(0))
        val visible = filtered
            .drop(infoCardProgramOffset)
            .take(20)

        val items = visible.mapIndexed { index, program ->
                val isLive = index == 0 && (program.startTimestamp ?: 0L) <= nowTs && (program.stopTimestamp ?: 0L) >= nowTs
                InfoCardProgramItem(
                    badge = when {
                        isLive -> "NOW"
                        index == 0 -> "UP NEXT"
                        else -> "UP NEXT"
                    },
                    title = decodeHtml(program.title ?: "No Title"),
                    time = formatProgramTime(program),
                )
            }

        infoCardProgramAdapter.submitItems(items)
        if (items.isNotEmpty()) {
            infoCardProgramList.scrollToPosition(0)
        }
    }

    // ── Seek Bar Updates ─────────────────────────────────────────────────

    private fun updateSeekBar() {
        // The catch-up length overrides the player duration; with neither the bar is left
        // unchanged and the total shows '--:--'.
        val p = player ?: return
        var duration = p.duration
        val pos = p.currentPosition

        // If catchup duration is set, use it as total
        if (catchupDurationMs > 0) {
            duration = catchupDurationMs
        } else if (duration <= 0) {
            duration = 0L
        }

        if (duration > 0) {
            // Per mille of the total: 900,000 ms of 3,600,000 ms gives 250.
            val progress = ((1000L * pos) / duration).toInt().coerceIn(0, 1000)
            seekBar.progress = progress
            seekCurrentTime.text = formatDuration(pos)
            seekTotalTime.text = formatDuration(duration)
        } else {
            // Unknown duration — show elapsed time only
            seekCurrentTime.text = formatDuration(pos)
            seekTotalTime.text = "--:--"
        }
    }

    /**
     * Shows the position that Mark Start would save, including any seek still pending: at 80,000
     * ms with +20,000 pending it reads 'Offset: +100s'.
     */
    private fun updateTimingOffset() {
        val posMs = (player?.currentPosition ?: 0L) + pendingSeekDelta
        val s = posMs / 1000
        val sign = if (s >= 0) "+" else ""
        timingSeekOffset.text = "Offset: ${sign}${s}s"
    }

    // ── Video Stats ──────────────────────────────────────────────────────

    private fun updateVideoStatsOnce() {
        // Resolution and frame rate come from the current video format; the bitrate prefers
        // lastKnownBitrateBps and otherwise the format's own positive bitrate.
        val p = player ?: return
        val format = p.videoFormat
        if (format != null && format.width > 0 && format.height > 0) {
            tvVideoResolution.text = "${format.width}×${format.height}"
            val fps = format.frameRate
            tvVideoFramerate.text = if (fps > 0) String.format("%.1f fps", fps) else "— fps"
        } else {
            tvVideoResolution.text = "—"
            tvVideoFramerate.text = "—"
        }
        // Prefer the last known bitrate, else the format-reported bitrate
        val bps = if (lastKnownBitrateBps > 0) lastKnownBitrateBps
            else (format?.bitrate?.toLong()?.takeIf { it > 0 } ?: 0L)
        // 4,500,000 bps reads '4.5 Mbps', 800,000 reads '800 kbps', values under 1000 stay in bps
        // and 0 shows a dash.
        tvVideoBitrate.text = when {
            bps >= 1_000_000 -> String.format("%.1f Mbps", bps / 1_000_000f)
            bps >= 1_000 -> "${bps / 1000} kbps"
            bps > 0 -> "$bps bps"
            else -> "—"
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide system UI for immersive experience
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        )

        // Keep screen on during playback
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // HDR colour mode only on API 26 and up with an HDR display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            com.brivetor.xtreamplayer.utils.DeviceProfile.isHdrDisplay(this)) {
            window.colorMode = android.content.pm.ActivityInfo.COLOR_MODE_HDR
        }

        supportActionBar?.hide()
        // Views are bound after setContentView and before setupCatchupButtons and
        // setupTimingCorrection, which wire listeners on them.
        setContentView(R.layout.activity_fullscreen_player)

        // Initialize UI components
        playerView = findViewById(R.id.fullscreenPlayerView)
        tvQualityIndicator = findViewById(R.id.tvQualityIndicator)

        // Menu components
        sideMenu = findViewById(R.id.sideMenu)
        qualityPanel = findViewById(R.id.qualityPanel)
        menuItemQuality = findViewById(R.id.menuItemQuality)
        menuItemAudio = findViewById(R.id.menuItemAudio)
        menuItemSubtitle = findViewById(R.id.menuItemSubtitle)
        menuItemEpg = findViewById(R.id.menuItemEpg)
        tvCurrentQuality = findViewById(R.id.tvCurrentQuality)
        qualityRecyclerView = findViewById(R.id.qualityRecyclerView)

        // Channel info card
        channelInfoCard = findViewById(R.id.channelInfoCard)
        infoCardChannelName = findViewById(R.id.infoCardChannelName)
        infoCardCategory = findViewById(R.id.infoCardCategory)
        infoCardDateTime = findViewById(R.id.infoCardDateTime)
        infoCardNowTitle = findViewById(R.id.infoCardNowTitle)
        infoCardNowSynopsis = findViewById(R.id.infoCardNowSynopsis)
        infoCardProgress = findViewById(R.id.infoCardProgress)
        infoCardTimeLeft = findViewById(R.id.infoCardTimeLeft)

        infoCardNextTitle = findViewById(R.id.infoCardNextTitle)
        infoCardNextSynopsis = findViewById(R.id.infoCardNextSynopsis)
        infoCardNowColumn = findViewById(R.id.infoCardNowColumn)
        infoCardNextColumn = findViewById(R.id.infoCardNextColumn)
        infoCardDivider = findViewById(R.id.infoCardDivider)
        infoCardNowLabel = findViewById(R.id.infoCardNowLabel)
        infoCardNextLabel = findViewById(R.id.infoCardNextLabel)
        infoCardCatchupBadge = findViewById(R.id.infoCardCatchupBadge)
        infoCardProgramList = findViewById(R.id.infoCardProgramList)

        infoCardProgramAdapter = InfoCardProgramAdapter()
        infoCardProgramList.layoutManager = LinearLayoutManager(this)
        infoCardProgramList.adapter = infoCardProgramAdapter

        // Seek overlay
        seekOverlay = findViewById(R.id.seekOverlay)
        seekBar = findViewById(R.id.seekBar)
        seekCurrentTime = findViewById(R.id.seekCurrentTime)
        seekTotalTime = findViewById(R.id.seekTotalTime)
        seekProgramTitle = findViewById(R.id.seekProgramTitle)
        seekAmountIndicator = findViewById(R.id.seekAmountIndicator)
        seekPreviewThumbnail = findViewById(R.id.seekPreviewThumbnail)
        seekPreviewTime = findViewById(R.id.seekPreviewTime)
        seekProgramSynopsis = findViewById(R.id.seekProgramSynopsis)

        // Catchup buttons
        catchupButtonsRow = findViewById(R.id.catchupButtonsRow)
        btnCatchupRestart = findViewById(R.id.btnCatchupRestart)
        btnCatchupPlayPause = findViewById(R.id.btnCatchupPlayPause)
        btnCatchupWatchLive = findViewById(R.id.btnCatchupWatchLive)
        playPauseIndicator = findViewById(R.id.playPauseIndicator)
        setupCatchupButtons()

        // Live chat overlay: opened on TV (the chat_open push) as on touch devices
        liveChatOverlay = findViewById(R.id.liveChatOverlay)

        // Timing Correction
        btnTimingHint = findViewById(R.id.btnTimingHint)
        timingCorrectionDialog = findViewById(R.id.timingCorrectionDialog)
        timingSeekOffset = findViewById(R.id.timingSeekOffset)
        btnMarkStart = findViewById(R.id.btnMarkStart)
        setupTimingCorrection()

        // Initialize quality adapter
        qualityAdapter = QualityAdapter { option -> onQualitySelected(option as QualityOption) }
        qualityRecyclerView.layoutManager = LinearLayoutManager(this)
        qualityRecyclerView.adapter = qualityAdapter

        // Setup menu item listeners
        setupMenuListeners()

        // Get SharedPreferences
        prefs = getSharedPreferences("xtream_prefs", MODE_PRIVATE)


        // Get API credentials
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password

        // The default API uses the cached provider credentials; per-stream credentials are
        // resolved separately where URLs are built.
        api = XtreamAPI(serverUrl, username, password)

        // Get data from intent
        val streamUrl = intent.getStringExtra("stream_url")
        currentChannelName = intent.getStringExtra("channel_name")
        // -1 is the absent default and becomes null.
        val id = intent.getIntExtra("stream_id", -1)
        streamId = if (id == -1) null else id
        epgChannelId = intent.getStringExtra("epg_channel_id")
        channelIconUrl = intent.getStringExtra("channel_icon")
        hasMultipleQualities = intent.getBooleanExtra("has_multiple_qualities", false)

        streamQualityIds = intent.getIntArrayExtra("stream_quality_ids")
        streamQualityLabels = intent.getStringArrayExtra("stream_quality_labels")

        // Get catchup flags
        isCatchupMode = intent.getBooleanExtra("is_catchup", false)
        catchupDurationMs = intent.getLongExtra("catchup_duration_ms", 0L)
        // The intent gives the catch-up start in seconds; it is kept in milliseconds.
        catchupStartTimeMs = intent.getLongExtra("catchup_start_timestamp_sec", 0L) * 1000L
        currentChannelHasCatchup = intent.getBooleanExtra("has_catchup", false)
        val catchupProgramTitle = intent.getStringExtra("program_title")

        // Get catchup URLs with fallback formats
        catchupUrls = intent.getStringArrayExtra("catchup_urls")
        catchupFormats = intent.getStringArrayExtra("catchup_formats")
        currentCatchupUrlIndex = 0

        currentChannelIndex = intent.getIntExtra("channel_index", 0)
        browseChannelIndex = currentChannelIndex

        // Try static holder first
        val staticList = pendingChannelList
        // The static holder wins over intent arrays and is cleared so a later launch without it
        // starts clean; its index replaces channel_index.
        if (staticList != null) {
            channelList = staticList
            currentChannelIndex = pendingChannelIndex
            browseChannelIndex = currentChannelIndex
            pendingChannelList = null
            android.util.Log.d("FullscreenPlayer", "Channel list loaded from static holder: ${staticList.size} channels, index: $currentChannelIndex")
        } else {
            // Fallback: Reconstruct from Intent arrays
            val names = intent.getStringArrayExtra("channel_names")
            val streamIds = intent.getIntArrayExtra("channel_stream_ids")
            val epgIds = intent.getStringArrayExtra("channel_epg_ids")
            val icons = intent.getStringArrayExtra("channel_icons")
            val hasCatchups = intent.getBooleanArrayExtra("channel_has_catchup")
            val categories = intent.getStringArrayExtra("channel_categories")
            // Intent arrays are aligned by index; missing entries give stream id -1, null EPG id
            // and icon, and no catch-up.
            if (names != null && streamIds != null) {
                channelList = names.mapIndexed { idx, name ->
                    ChannelInfo(
                        name = name,
                        streamId = if (idx < streamIds.size) streamIds[idx] else -1,
                        epgChannelId = epgIds?.getOrNull(idx),
                        iconUrl = icons?.getOrNull(idx),
                        streamIds = null,
                        qualityLabels = null,
                        hasCatchup = if (hasCatchups != null && idx < hasCatchups.size) hasCatchups[idx] else false,
                        categoryName = categories?.getOrNull(idx)
                    )
                }
                android.util.Log.d("FullscreenPlayer", "Channel list loaded from Intent: ${channelList?.size} channels, index: $currentChannelIndex")
            }
        }

        // Setup quality options
        setupQualityOptions()

        subtitleManager = SubtitleManager(this)
        subtitleManager.cleanCache()

        // Debug logging
        android.util.Log.d("FullscreenPlayer", "==================== FULLSCREEN PLAYER INITIALIZED ====================")
        android.util.Log.d("FullscreenPlayer", "Channel Name: $currentChannelName")
        android.util.Log.d("FullscreenPlayer", "Stream ID: $streamId")
        android.util.Log.d("FullscreenPlayer", "EPG Channel ID: $epgChannelId")
        android.util.Log.d("FullscreenPlayer", "Stream URL: $streamUrl")
        android.util.Log.d("FullscreenPlayer", "Has Multiple Qualities: $hasMultipleQualities")
        android.util.Log.d("FullscreenPlayer", "Is Catchup: $isCatchupMode")
        android.util.Log.d("FullscreenPlayer", "Program Title: $catchupProgramTitle")
        android.util.Log.d("FullscreenPlayer", "Catchup URLs available: ${catchupUrls?.size ?: 0}")
        android.util.Log.d("FullscreenPlayer", "====================================================================")

        // Populate info card with channel name
        currentChannelNameText = currentChannelName ?: "Unknown Channel"
        infoCardChannelName.text = currentChannelNameText

        // Playback starts only when both a URL and a stream id arrived.
        if (streamUrl != null && streamId != null) {
            // The handed-off player is taken and the holder cleared whichever path follows.
            val handedOff = pendingPlayer
            pendingPlayer = null
            // Direct reuse keeps the preview's loaded stream; volume goes to full and the
            // listeners and stall check are attached.
            if (handedOff != null && !isCatchupMode && !hasMultipleQualities) {
                android.util.Log.d("FullscreenPlayer", "Reusing handed-off preview player")
                player = handedOff
                playerView.player = handedOff
                player?.let { com.brivetor.xtreamplayer.utils.DeviceProfile.applyTextureViewWorkaround(playerView, it) }
                player?.volume = 1f
                ensurePlayerListener()
                startBufferStallTimer()
            } else if (isCatchupMode) {
                // Use catchup player with fallback support
                android.util.Log.d("FullscreenPlayer", "Playing catchup stream with fallback support")
                setupCatchupPlayer(handedOff)
            } else if (hasMultipleQualities && streamQualityIds != null && streamQualityLabels != null) {
                // The adaptive path also receives the handed player and reuses it when present.
                setupAdaptivePlayer(streamId!!, streamQualityIds ?: return, streamQualityLabels ?: return, handedOff)
            } else {
                setupPlayer(streamUrl)
            }

            // Live playback loads EPG for the card now; catch-up skips it.
            if (!isCatchupMode) {
                loadEpgData()
            }
        }

        // Setup touch mode
        setupTouchMode()

    }




    /**
     * Entering picture-in-picture closes the settings overlay and, when showing, the touch
     * controls.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: android.content.res.Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            hideVideoSettingsOverlay()
            if (isTouchOverlayVisible) hideTouchOverlay()
        }
    }

    /**
     * Releasing here also covers a stop while in picture-in-picture, when onPause kept the player
     * running.
     */
    override fun onStop() {
        super.onStop()
        player?.stop()
        player?.release()
        player = null
    }

    
    override fun onResume() {
        super.onResume()
        // Marks playback started in PlaybackState and starts listening for chat-open broadcasts;
        // onPause undoes both.
        com.brivetor.xtreamplayer.api.PlaybackState.onPlaybackStarted()
        // Register receiver for external chat open requests
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .registerReceiver(chatOpenReceiver, android.content.IntentFilter("com.brivetor.xtreamplayer.OPEN_LIVE_CHAT"))

    }
    
    /**
     * A pause outside picture-in-picture releases the player and ends this Activity. onResume here
     * only re-registers the receiver and never builds a new player.
     */
    override fun onPause() {
        super.onPause()
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(chatOpenReceiver)

        PlaybackState.onPlaybackStopped()

        // In picture-in-picture the player keeps running; only the receiver and playback state
        // were changed above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) return

        // Release the player when the activity is paused
        player?.stop()
        player?.release()
        player = null

        if (!isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {

        // Jobs and the scope are cancelled before super.onDestroy, then runnables pending on the
        // listed handlers are removed and the manager and player released.
        chatMessageJob?.cancel()
        chatMessageJob = null
        scope.cancel()
        super.onDestroy()

        // Remember the last playing channel
        if (channelList.isNotEmpty() && currentChannelIndex in channelList.indices) {
            lastChannelName = channelList[currentChannelIndex].name
        }
        
        hideInfoHandler.removeCallbacks(hideInfoRunnable)
        epgUpdateHandler.removeCallbacks(epgUpdateRunnable)
        seekHandler.removeCallbacksAndMessages(null)
        pendingChannelChange?.let { channelChangeHandler.removeCallbacks(it) }
        channelChangeHandler.removeCallbacksAndMessages(null)
        touchOverlayHandler.removeCallbacksAndMessages(null)
        statsHandler.removeCallbacksAndMessages(null)
        
        adaptiveStreamManager?.release()
        adaptiveStreamManager = null
        player?.release()
        player = null
    }

    /**
     * Keys go to the first matching state in order: settings overlay (Back only), timing dialog,
     * timing marking mode, quality panel, side menu, catch-up playback, then live browsing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 0. Video Settings Overlay (Highest Priority)
        if (isVideoSettingsVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            hideVideoSettingsOverlay()
            return true
        }

        // Timing Correction Dialog Navigation
        if (timingCorrectionDialog.visibility == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideTimingCorrectionDialog()
                return true
            }
            // Other keys reach the default handling so focus can move inside the dialog.
            return super.onKeyDown(keyCode, event)
        }
        
        // Timing correction mode (seek bar only)
        if (isTimingCorrectionMode) {
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    seekCatchup(-SEEK_INCREMENT_MS)
                    updateTimingOffset()
                    seekHandler.removeCallbacks(hideSeekRunnable)
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    seekCatchup(SEEK_INCREMENT_MS)
                    updateTimingOffset()
                    seekHandler.removeCallbacks(hideSeekRunnable)
                    true
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Allow normal click if Mark Start is focused
                    val focusedView = currentFocus
                    // Centre on Mark Start clicks it through the default handling; elsewhere it
                    // toggles playback.
                    if (focusedView?.id == R.id.btnMarkStart) {
                        super.onKeyDown(keyCode, event)
                    } else {
                        player?.let {
                            val playing = it.isPlaying
                            if (playing) it.pause() else it.play()
                            flashPlayPauseIndicator(!playing)
                        }
                        true
                    }
                }
                KeyEvent.KEYCODE_BACK -> {
                    exitTimingCorrectionMode()
                    true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }
        
        // 3. Quality Panel (Priority Medium-High)
        if (qualityPanel.visibility == View.VISIBLE) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT -> {
                    hideQualityPanel(); true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }
        
        // 4. Side Menu Navigation (Priority Medium)
        if (sideMenu.visibility == View.VISIBLE) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT -> {
                    hideSideMenu(); true
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Check focused item
                    val focused = currentFocus?.id
                    // Only Quality is handled here; other items get their click through the
                    // default handling.
                    if (focused == R.id.menuItemQuality) {
                         showQualityPanel(); true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }

        // 5. Catchup Mode (Live TV) - with two-press BACK and DPad navigation
        if (isCatchupMode) {
             return when (keyCode) {
                 KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                     val focused = currentFocus
                     // With a catch-up control focused, left and right move focus normally; only
                     // with none of them focused do they seek 10 s.
                     if (focused == btnCatchupRestart || focused == btnCatchupPlayPause ||
                         focused == btnCatchupWatchLive || focused == btnTimingHint || focused == seekBar) {
                         super.onKeyDown(keyCode, event)
                     } else {
                         seekCatchup(-SEEK_INCREMENT_MS)
                         true
                     }
                 }
                 KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                     val focused = currentFocus
                     if (focused == btnCatchupRestart || focused == btnCatchupPlayPause ||
                         focused == btnCatchupWatchLive || focused == btnTimingHint || focused == seekBar) {
                         super.onKeyDown(keyCode, event)
                     } else {
                         seekCatchup(SEEK_INCREMENT_MS)
                         true
                     }
                 }
                 KeyEvent.KEYCODE_DPAD_UP -> {
                     // The first Up or Down only reveals the overlay; once visible, Up moves focus
                     // from the buttons to the seek bar and Down from anywhere to the play/pause
                     // button.
                     if (!isSeekOverlayVisible) {
                         // First UP press: reveal the overlay (don't change focus)
                         showSeekOverlay()
                         true
                     } else {
                         // Overlay visible: scroll focus up through button rows
                         val focused = currentFocus
                         when (focused) {
                             btnCatchupRestart, btnCatchupPlayPause, btnCatchupWatchLive, btnTimingHint -> seekBar.requestFocus()
                             else -> { /* already on seekBar or none */ }
                         }
                         resetSeekAutoHide()
                         true
                     }
                 }
                 KeyEvent.KEYCODE_DPAD_DOWN -> {
                     if (!isSeekOverlayVisible) {
                         showSeekOverlay()
                         true
                     } else {
                         // Move focus down to button rows
                         btnCatchupPlayPause.requestFocus()
                         resetSeekAutoHide()
                         true
                     }
                 }
                 KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                     // Toggle Play/Pause
                     player?.let {
                         val playing = it.isPlaying
                         if (playing) it.pause() else it.play()
                         flashPlayPauseIndicator(!playing)
                     }
                     showSeekOverlay()
                     true
                 }
                 KeyEvent.KEYCODE_BACK -> {
                     // TWO-PRESS BACK:
                     // Press 1 (overlay visible) → hide overlay
                     // Press 2 (overlay hidden) → minimize to guide preview
                      if (isSeekOverlayVisible) {
                          hideSeekOverlay()
                          true
                      } else {
                          minimizeToGuidePreview()
                          true
                      }
                 }
                 else -> super.onKeyDown(keyCode, event)
             }
        }


        // 6. Mini-Browse Mode
        // In this mode, UP/DOWN changes channel, OK switches real playback
        return when (keyCode) {
            // Up browses to the next index and Down to the previous, both wrapping; the first
            // press only shows the card for the playing channel.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (channelList.isNotEmpty()) {
                    if (channelInfoCard.visibility != View.VISIBLE) {
                        // First press: show card for current playing channel, don't browse yet
                        browseChannelIndex = currentChannelIndex
                        showInfoOverlay()
                    } else {
                        // Subsequent press: browse channels in card
                        browseChannel(1)
                    }
                    true
                } else super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (channelList.isNotEmpty()) {
                    if (channelInfoCard.visibility != View.VISIBLE) {
                        // First press: show card for current playing channel, don't browse yet
                        browseChannelIndex = currentChannelIndex
                        showInfoOverlay()
                    } else {
                        // Subsequent press: browse channels in card
                        browseChannel(-1)
                    }
                    true
                } else super.onKeyDown(keyCode, event)
            }
            // Left and right page the card's Now/Next columns when it is shown, otherwise open it.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (channelInfoCard.visibility == View.VISIBLE) {
                    navigateInfoCardPrograms(-1)
                } else {
                    browseChannelIndex = currentChannelIndex
                    showInfoOverlay()
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (channelInfoCard.visibility == View.VISIBLE) {
                    navigateInfoCardPrograms(1)
                } else {
                    browseChannelIndex = currentChannelIndex
                    showInfoOverlay()
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Only the first key-down of a hold arms the 800 ms long-press timer; auto-repeats
                // change nothing.
                if (event != null && event.repeatCount == 0) {
                    longPressTriggered = false
                    if (!isCatchupMode) {
                        longPressHandler.postDelayed(longPressRunnable, 800L)
                    }
                }
                true
            }
            KeyEvent.KEYCODE_BACK -> {
                // If card is visible, exit browse mode (don't switch channel)
                if (channelInfoCard.visibility == View.VISIBLE) {
                    browseChannelIndex = currentChannelIndex  // Reset browse to current
                    hideInfoOverlay()
                    true
                } else {
                    // Card not visible — minimize to guide preview
                    minimizeToGuidePreview()
                    true
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Handles release of CENTER/ENTER outside catchup mode.
     * - Long press already handled: nothing more to do
     * - Otherwise: switch to the browsed channel, hide the card, or show it
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        // Short presses act on key-up so a long press can be told apart: removing the runnable
        // here cancels a long press that has not fired yet.
        return when (keyCode) {

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (isCatchupMode) {
                    return super.onKeyUp(keyCode, event)
                }
                longPressHandler.removeCallbacks(longPressRunnable)
                
                if (!longPressTriggered) {
                    // SHORT PRESS: behavior depends on current state
                    if (channelInfoCard.visibility == View.VISIBLE) {
                        // A browsed channel different from the playing one is switched to; on the
                        // playing channel the press hides the card.
                        if (browseChannelIndex != currentChannelIndex) {
                            val targetChannel = channelList.getOrNull(browseChannelIndex)
                            if (targetChannel != null) {
                                performChannelSwitch(targetChannel, browseChannelIndex)
                            }
                        } else {
                            hideInfoOverlay()
                        }
                    } else {
                        // Card hidden: show it for the current channel
                        browseChannelIndex = currentChannelIndex
                        showInfoOverlay()
                    }
                }
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Touch-first devices send every touch to the gesture detector and consume it; others use the
     * default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // In touch mode all touches go to the gesture detector
        if (isTouchMode) {
            touchGestureDetector?.onTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }


    /**
     * Entry of the browsable channel list; streamIds and qualityLabels carry alternate versions
     * and are null for lists rebuilt from intent arrays.
     */
    data class ChannelInfo(
        val name: String,
        val streamId: Int,
        val epgChannelId: String?,
        val iconUrl: String?,
        val streamIds: IntArray?,
        val qualityLabels: Array<String>?,
        val hasCatchup: Boolean = false,
        val categoryName: String? = null,
        /** The channel id from the provider EPG. */
        val providerEpgChannelId: String? = null
    )
    
    /**
     * Inner class so its view holders can use the activity's layoutInflater; submitItems replaces
     * the whole list and redraws every row.
     */
    inner class InfoCardProgramAdapter : RecyclerView.Adapter<InfoCardProgramAdapter.ProgramViewHolder>() {
        private val items = mutableListOf<InfoCardProgramItem>()

        override fun getItemCount() = items.size

        fun submitItems(newItems: List<InfoCardProgramItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) = holder.bind(items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
            return ProgramViewHolder(
                layoutInflater.inflate(R.layout.item_live_info_program, parent, false)
            )
        }

        inner class ProgramViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
            private val badge: TextView = itemView.findViewById(R.id.tvProgramBadge)
            private val title: TextView = itemView.findViewById(R.id.tvProgramTitle)
            private val time: TextView = itemView.findViewById(R.id.tvProgramTime)

            fun bind(item: InfoCardProgramItem) {
                badge.text = item.badge
                title.text = item.title
                time.text = item.time

                // Rows are styled by badge text: 'NOW' gets an amber badge and white title, every
                // other row grey tones.
                val isNow = item.badge == "NOW"
                badge.setTextColor(if (isNow) 0xFFFFB800.toInt() else 0xFF9A9A9A.toInt())
                title.setTextColor(if (isNow) 0xFFFFFFFF.toInt() else 0xFFE0E0E0.toInt())
            }
        }
    }

    data class InfoCardProgramItem(
        val badge: String,
        val title: String,
        val time: String
    )

}
