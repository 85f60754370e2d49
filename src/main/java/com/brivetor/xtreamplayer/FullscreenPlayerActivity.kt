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

class FullscreenPlayerActivity : ScaleAwareActivity() {

    private var player: ExoPlayer? = null
    private lateinit var playerView: PlayerView
    private lateinit var prefs: SharedPreferences
    private var channelInfoCard: View? = null
    private var infoCardViewIndex = 0
    private lateinit var infoCardNowTitle: TextView
    private var infoCardListings: List<EpgListing> = emptyList()
    private lateinit var infoCardProgramList: RecyclerView
    private var infoCardProgramAdapter: InfoCardProgramAdapter? = null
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
    private var infoCardHideRunnable: Runnable? = null
    private var infoCardCarouselAnimator: AnimatorSet? = null
    /**
     * Each seek step is 10 seconds.
     */
    private val SEEK_INCREMENT_MS = 10000L
    /**
     * A single runnable instance is kept so removeCallbacks with it can cancel a seek that is
     * already scheduled.
     */
    private val seekDebounceRunnable = Runnable { executePendingSeek() }
    private var isSeekingActive = false
    private lateinit var seekOverlay: View
    private lateinit var seekAmountIndicator: TextView
    private lateinit var seekPreviewThumbnail: ImageView
    private lateinit var seekPreviewTime: TextView
    private lateinit var seekProgramTitle: TextView
    private lateinit var seekProgramSynopsis: TextView
    private var videoSettingsOverlay: View? = null
    private lateinit var tvVideoResolution: TextView
    private lateinit var tvVideoBitrate: TextView
    private lateinit var tvVideoFramerate: TextView
    private var isVideoSettingsVisible = false
    private var isCatchupMode = false
    /**
     * This is lateinit, so reading it before it is assigned throws.
     */
    private lateinit var catchupUrls: Array<String>
    private lateinit var catchupFormats: Array<String>
    private var currentCatchupUrlIndex = 0
    private var catchupDurationMs = 0L
    private lateinit var catchupButtonsRow: View
    private lateinit var btnCatchupPlayPause: ImageButton
    private lateinit var btnCatchupRestart: ImageButton
    private lateinit var btnCatchupWatchLive: TextView
    /**
     * This is the seek offset in milliseconds that is still waiting to be applied.
     */
    private var pendingSeekDelta = 0L
    private var hasMultipleQualities = false
    private var aspectRatioModeIndex = 0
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
    private val channelChangeHandler = Handler(Looper.getMainLooper())
    private var currentChannelName: String? = null
    private var currentChannelIndex = 0
    private var browseChannelIndex = 0
    private var channelList: List<ChannelInfo> = emptyList()
    private var pendingChannelChange: Runnable? = null
    private var isTimingCorrectionMode = false
    private var timingCorrectionDialog: View? = null
    private var playerListenerAttached = false
    private var api: XtreamAPI? = null
    private var streamId: Int? = null
    private var channelIconUrl: String? = null
    private var currentChannelHasCatchup = false
    private var fsBufferingReportedThisChannel = false
    private var epgChannelId: String? = null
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
    private var qualityAdapter: QualityAdapter? = null
    private var qualityOpenedFromSideMenu = false
    private lateinit var streamQualityLabels: Array<String>
    private lateinit var streamQualityIds: IntArray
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
    private var subtitleManager: SubtitleManager? = null
    private var fsFirstBufferTimeMs = 0L
    private var fsBufferEventCount = 0
    private var fsLastBandwidthBps = 0L
    private var lastKnownBitrateBps = 0L
    private var formatFallbackAttempted = false
    private var currentPlaybackUrl: String? = null
    private var bufferStallHandler = Handler(Looper.getMainLooper())
    private var bufferStallRunnable: Runnable? = null

    companion object {
        private const val TAG = "FullscreenPlayer"

        /**
         * Values held in the companion outlive any single activity instance. A player kept here
         * stays referenced until the field is reassigned.
         */
        @JvmStatic var pendingPlayer: ExoPlayer? = null
        @JvmStatic var pendingChannelList: List<ChannelInfo>? = null
        @JvmStatic var pendingChannelIndex: Int = 0

        @JvmStatic var lastChannelName: String? = null

        // Static entry points for the listeners, animators and runnables set up by this activity.
        @JvmStatic
        fun onMenuClick(activity: FullscreenPlayerActivity, view: View) {
            setupMenuListenersLambda64(activity, view)
        }

        @JvmStatic
        fun onTouchModeClick(activity: FullscreenPlayerActivity, view: View) {
            setupTouchModeLambda127(activity, view)
        }

        @JvmStatic
        fun updateTouchInfoOverlay(activity: FullscreenPlayerActivity) {
            showTouchInfoOverlayLambda159Lambda158(activity)
        }

        @JvmStatic
        fun onTouchModeTapClick(activity: FullscreenPlayerActivity, view: View) {
            setupTouchModeLambda130(activity, view)
        }

        @JvmStatic
        fun runPendingSeek(activity: FullscreenPlayerActivity) {
            executePendingSeekLambda13(activity)
        }

        @JvmStatic
        fun onTimingCorrectionClick(activity: FullscreenPlayerActivity, view: View) {
            setupTimingCorrectionLambda25(activity, view)
        }

        @JvmStatic
        fun onInfoCardCarouselAnimate(activity: FullscreenPlayerActivity, animator: ValueAnimator) {
            navigateInfoCardProgramsLambda111Lambda110(activity, animator)
        }

        @JvmStatic
        fun onTimingOffsetClick(activity: FullscreenPlayerActivity, view: View) {
            setupTimingCorrectionLambda29Lambda27(activity, view)
        }

        @JvmStatic
        fun revealTouchInfoOverlay(activity: FullscreenPlayerActivity) {
            showTouchInfoOverlayLambda159(activity)
        }

        @JvmStatic
        fun resetInfoCardAutoHideTimer(activity: FullscreenPlayerActivity) {
            resetInfoCardAutoHideLambda117(activity)
        }

        @JvmStatic
        fun onLongPressMenuItemClick(dialog: Dialog, activity: FullscreenPlayerActivity, view: View) {
            showLongPressMenuLambda57(dialog, activity, view)
        }

        @JvmStatic
        fun onMenuFocusChange(activity: FullscreenPlayerActivity, view: View, z: Boolean) {
            setupMenuListenersLambda71(activity, view, z)
        }

        @JvmStatic
        fun onCatchupRestartClick(activity: FullscreenPlayerActivity, view: View) {
            setupCatchupButtonsLambda21(activity, view)
        }

        @JvmStatic
        fun onTouchModeButtonClick(activity: FullscreenPlayerActivity, view: View) {
            setupTouchModeLambda129(activity, view)
        }

        @JvmStatic
        fun onFramePreviewDue(activity: FullscreenPlayerActivity) {
            captureFramePreview(activity)
        }

        @JvmStatic
        fun onLongPressMenuDismiss(dialog: Dialog, view: View) {
            showLongPressMenuLambda60(dialog, view)
        }

        @JvmStatic
        fun onMenuItemClick(activity: FullscreenPlayerActivity, view: View) {
            setupMenuListenersLambda68(activity, view)
        }

        @JvmStatic
        fun onTimingHintClick(activity: FullscreenPlayerActivity, view: View) {
            setupTimingCorrectionLambda33(activity, view)
        }

        @JvmStatic
        fun onTouchQualityDialogDismiss(activity: FullscreenPlayerActivity, di: DialogInterface) {
            showTouchQualityDialogLambda77(activity, di)
        }

        @JvmStatic
        fun onMenuFocusChanged(activity: FullscreenPlayerActivity, view: View, z: Boolean) {
            setupMenuListenersLambda65(activity, view, z)
        }

        @JvmStatic
        fun onChatUsernameButtonFocus(view: TextView, normalColor: Int, focusColor: Int, strokeWidth: Float, button: View, hasFocus: Boolean) {
            showChatUsernameDialogMakeBtnLambda173Lambda171(view, normalColor, focusColor, strokeWidth, button, hasFocus)
        }

        @JvmStatic
        fun onTimingFocusChange(view: View, z: Boolean) {
            setupTimingCorrectionLambda32Lambda31(view, z)
        }

        @JvmStatic
        fun onTimingHintFocusChange(view: View, z: Boolean) {
            setupTimingCorrectionLambda34(view, z)
        }

        @JvmStatic
        fun onChatOverlayClick(row: () -> Unit, view: View) {
            showChatOverlayLambda178(row, view)
        }

        @JvmStatic
        fun onTouchModeHintClick(activity: FullscreenPlayerActivity, view: View) {
            setupTouchModeLambda134(activity, view)
        }

        @JvmStatic
        fun onBufferStallTimeout(activity: FullscreenPlayerActivity) {
            startBufferStallTimerLambda36(activity)
        }

        @JvmStatic
        fun onQualityPanelShown(activity: FullscreenPlayerActivity) {
            showQualityPanelLambda106(activity)
        }

        @JvmStatic
        fun onTimingButtonClick(activity: FullscreenPlayerActivity, view: View) {
            setupTimingCorrectionLambda32Lambda30(activity, view)
        }

        @JvmStatic
        fun onCatchupButtonClick(activity: FullscreenPlayerActivity, view: View) {
            setupCatchupButtonsLambda22(activity, view)
        }

        @JvmStatic
        fun onCatchupFocusChange(view: View, z: Boolean) {
            setupCatchupButtonsLambda19(view, z)
        }

        @JvmStatic
        fun onMenuItemFocusChange(activity: FullscreenPlayerActivity, view: View, z: Boolean) {
            setupMenuListenersLambda69(activity, view, z)
        }

        @JvmStatic
        fun onTouchModeSecondaryClick(activity: FullscreenPlayerActivity, view: View) {
            setupTouchModeLambda135(activity, view)
        }

        @JvmStatic
        fun onTouchModeOptionClick(activity: FullscreenPlayerActivity, view: View) {
            setupTouchModeLambda139(activity, view)
        }

        @JvmStatic
        fun onHideInfo(activity: FullscreenPlayerActivity) {
            hideInfoRunnableLambda3(activity)
        }

        /** Captures the current video surface frame and shows it in the seek preview thumbnail. */
        private fun captureFramePreview(activity: FullscreenPlayerActivity) {
            // A frame is captured only while seeking is active or the seek overlay is still
            // showing. A capture posted with a delay can arrive after the overlay has been hidden,
            // and this check drops it so the thumbnail does not pop back up.
            if (!activity.isSeekingActive && activity.seekOverlay.visibility != View.VISIBLE) return
            try {
                val surfaceView = activity.playerView.videoSurfaceView
                // Only a TextureView can return its current frame as a bitmap. With any other
                // surface the cast gives null, so the bitmap is null and the preview is simply not
                // shown.
                val textureView = surfaceView as? TextureView
                val bitmap: Bitmap? = textureView?.bitmap
                if (bitmap != null) {
                    activity.seekPreviewThumbnail.setImageBitmap(bitmap)
                    activity.seekPreviewThumbnail.visibility = View.VISIBLE
                    // The time shown is the player's position at the moment of capture, or 0 when
                    // there is no player.
                    val position = activity.player?.currentPosition ?: 0L
                    activity.seekPreviewTime.text = activity.formatDuration(position)
                    activity.seekPreviewTime.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // A failed capture is only logged. The thumbnail keeps whatever it showed before,
                // and seeking carries on.
                CommonUtils.logError("Failed to capture frame preview: ", e.message, TAG)
            }
        }
    }

    private fun cancelBufferStallTimer() {
        // Calling this is harmless when no timer is pending. The reference is cleared so a later
        // start does not act on an old runnable.
        bufferStallRunnable?.let { bufferStallHandler.removeCallbacks(it) }
        bufferStallRunnable = null
    }

    private var currentProgramTitle: String? = null
    private var currentProgramStartTs: Long = 0L
    private var currentProgramEndTs: Long = 0L
    private val bufferGrowthHandler = Handler(Looper.getMainLooper())
    private val seekHandler = Handler(Looper.getMainLooper())
    /**
     * The seek flags are reset together with the views. captureFramePreview checks isSeekingActive
     * and the overlay visibility, so both must be false here for late captures to be dropped.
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
     * This reposts itself every 1000 ms without any condition. It runs until it is removed from
     * seekHandler.
     */
    private val seekUpdateRunnable = object : Runnable {
        override fun run() {
            updateSeekBar()
            seekHandler.postDelayed(this, 1000)
        }
    }
    private var isTouchMode = false
    private var isTouchOverlayVisible = false
    private var touchGestureDetector: GestureDetector? = null
    private var currentChannelNameText = ""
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
    private val chatOpenReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Broadcasts that carry no channel_key are ignored.
            val key = intent.getStringExtra("channel_key") ?: return
            openLiveChatByKey(key)
        }
    }
    private var chatAdapter: ChatAdapter? = null
    private var chatMessageJob: Job? = null
    private var liveChatOverlay: FrameLayout? = null
    private val statsHandler = Handler(Looper.getMainLooper())
    private var adaptiveStreamManager: AdaptiveStreamManager? = null
    private val audioOffsetProcessor = AudioOffsetProcessor()
    private val longPressHandler = Handler(Looper.getMainLooper())
    /**
     * The flag is set before the menu opens, so code that checks longPressTriggered already sees
     * true once the menu is showing.
     */
    private val longPressRunnable = Runnable {
        longPressTriggered = true
        showLongPressMenu()
    }
    private var longPressTriggered = false
    private val epgUpdateHandler = Handler(Looper.getMainLooper())
    /**
     * This reposts itself every 30000 ms without any condition, so it runs until it is removed
     * from epgUpdateHandler.
     */
    private val epgUpdateRunnable = object : Runnable {
        override fun run() {
            updateProgressBar()
            epgUpdateHandler.postDelayed(this, 30000)
        }
    }
    /**
     * Coroutines launched in this scope run on the main thread unless they switch dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + kotlinx.coroutines.SupervisorJob())
    private val hideInfoHandler = Handler(Looper.getMainLooper())
    /**
     * This delegates to the static helper, which takes the activity as its argument.
     */
    private val hideInfoRunnable = Runnable { hideInfoRunnableLambda3(this) }
    /**
     * aspectRatioModeIndex is a position in this list, not the first value of a pair. Valid
     * indexes are 0 to 2.
     */
    private val aspectRatioModes: List<Pair<Int, String>> = listOf(
        Pair(0, "Fit"),
        Pair(3, "Stretch"),
        Pair(4, "Zoom")
    )
    /**
     * This loop stops by itself once isVideoSettingsVisible is false. Showing the panel again has
     * to post it anew.
     */
    private val statsUpdateRunnable = object : Runnable {
        override fun run() {
            if (isVideoSettingsVisible) {
                updateVideoStatsOnce()
                statsHandler.postDelayed(this, 1000)
            }
        }
    }

    private fun browseChannel(direction: Int) {
        // An empty list has no valid index, so browsing does nothing.
        if (channelList.isEmpty()) return
        // Browsing wraps around in both directions. A negative direction steps back, and zero or
        // positive steps forward. With 5 channels, going back from index 0 gives 4, and going
        // forward from 4 gives 0.
        val newIndex = if (direction < 0) {
            if (browseChannelIndex > 0) browseChannelIndex - 1 else channelList.size - 1
        } else {
            if (browseChannelIndex < channelList.size - 1) browseChannelIndex + 1 else 0
        }
        val channel = channelList.getOrNull(newIndex) ?: return
        // Only the browse index moves, so currentChannelIndex still names the channel being
        // played. This step just previews the chosen channel in the info overlay.
        browseChannelIndex = newIndex
        android.util.Log.d("FullscreenPlayer", "Browsing channel: index=$newIndex (${channel.name}), playing=$currentChannelIndex")
        showInfoOverlay(channel)
    }

    private fun buildLiveUrl(streamId: Int, extension: String): String {
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, streamId)
        // Credentials found for this stream take priority. Each field falls back to the shared
        // cache value on its own when no per-stream entry exists.
        val baseUrl = creds?.serverUrl ?: ProviderCredentialCache.serverUrl
        // Trailing slashes are removed so the path joins with exactly one slash. A base of "S/"
        // with user "u", password "p", stream 42 and extension "ts" gives "S/live/u/p/42.ts".
        val cleanUrl = baseUrl.trimEnd('/')
        val user = creds?.username ?: ProviderCredentialCache.username
        val pass = creds?.password ?: ProviderCredentialCache.password
        return "$cleanUrl/live/$user/$pass/$streamId.$extension"
    }

    private fun buildRenderersFactory(): NextRenderersFactory {
        return NextRenderersFactory(this).apply {
            // Extension decoders are turned on so formats the platform decoders cannot handle can
            // still play.
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            // If a decoder fails to initialise, the player tries the next one that can handle the
            // format instead of failing playback at once.
            setEnableDecoderFallback(true)
        }
    }

    private fun captureFramePreview() {
        // The delay of 500 ms gives the surface time to render the frame at the new position
        // before it is captured. The static helper re-checks the seek state, because the overlay
        // may have closed in the meantime.
        seekHandler.postDelayed({ Companion.captureFramePreview(this) }, 500)
    }

}
