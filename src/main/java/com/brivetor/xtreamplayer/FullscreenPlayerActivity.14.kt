package com.brivetor.xtreamplayer

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.QualityAdapter
import com.brivetor.xtreamplayer.adapters.QualityOption
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.subtitles.SubtitleManager

/**
 * This is the fullscreen playback screen. It covers live, catchup and multi-quality streams, plus
 * channel browsing, a side menu, the info card and the seek overlay. It can take over a player
 * handed off from the previous screen.
 */
class FullscreenPlayerActivity : ScaleAwareActivity() {
    private lateinit var playerView: PlayerView
    private lateinit var api: XtreamAPI
    private var player: ExoPlayer? = null

    // UI Components
    private lateinit var tvQualityIndicator: TextView
    private lateinit var sideMenu: View
    private lateinit var qualityPanel: View
    private lateinit var menuItemQuality: View
    private lateinit var menuItemAudio: View
    private lateinit var menuItemSubtitle: View
    private lateinit var menuItemEpg: View
    private lateinit var tvCurrentQuality: TextView
    private lateinit var qualityRecyclerView: RecyclerView
    private lateinit var subtitleManager: SubtitleManager
    private lateinit var prefs: SharedPreferences

    // Channel Info Card
    private lateinit var channelInfoCard: View
    private lateinit var infoCardChannelName: TextView
    private lateinit var infoCardCategory: TextView
    private lateinit var infoCardDateTime: TextView
    private lateinit var infoCardNowTitle: TextView
    private lateinit var infoCardNowSynopsis: TextView
    private lateinit var infoCardProgress: ProgressBar
    private lateinit var infoCardTimeLeft: TextView
    private lateinit var infoCardNextTitle: TextView
    private lateinit var infoCardNextSynopsis: TextView

    private lateinit var infoCardNowColumn: View
    private lateinit var infoCardNextColumn: View
    private lateinit var infoCardDivider: View
    private lateinit var infoCardNowLabel: TextView
    private lateinit var infoCardNextLabel: TextView
    private lateinit var infoCardCatchupBadge: TextView
    private lateinit var infoCardProgramList: RecyclerView
    private lateinit var infoCardProgramAdapter: InfoCardProgramAdapter

    // Seek Overlay
    private lateinit var seekOverlay: View
    private lateinit var seekBar: SeekBar
    private lateinit var seekCurrentTime: TextView
    private lateinit var seekTotalTime: TextView
    private lateinit var seekProgramTitle: TextView
    private lateinit var seekAmountIndicator: TextView
    private lateinit var seekPreviewThumbnail: ImageView
    private lateinit var seekPreviewTime: TextView
    private lateinit var seekProgramSynopsis: TextView

    // Catchup
    private var isCatchupMode = false
    private var catchupDurationMs = 0L
    private var catchupStartTimeMs = 0L
    private var currentChannelHasCatchup = false
    /**
     * These hold alternative catchup URLs, tried in order starting at currentCatchupUrlIndex.
     * catchupFormats is read from the intent alongside them.
     */
    private var catchupUrls: Array<String>? = null
    private var catchupFormats: Array<String>? = null
    private var currentCatchupUrlIndex = 0

    private lateinit var catchupButtonsRow: View
    private lateinit var btnCatchupRestart: ImageButton
    private lateinit var btnCatchupPlayPause: ImageButton
    private lateinit var btnCatchupWatchLive: TextView
    private lateinit var playPauseIndicator: ImageView

    // Timing Correction
    private lateinit var btnTimingHint: TextView
    private lateinit var timingCorrectionDialog: View
    private lateinit var timingSeekOffset: TextView
    private lateinit var btnMarkStart: TextView

    // Quality adapter
    private lateinit var qualityAdapter: QualityAdapter

    // Channel data
    private var currentChannelName: String? = null
    /**
     * This is null when the intent carries no stream id, and playback is skipped in that case.
     */
    private var streamId: Int? = null
    private var epgChannelId: String? = null
    private var channelIconUrl: String? = null

    private var hasMultipleQualities = false
    private var streamQualityIds: IntArray? = null
    private var streamQualityLabels: Array<String>? = null

    // Multi-channel navigation
    companion object {
        /**
         * These fields hand state from the launching screen to this activity without going through
         * the intent. They are read once in onCreate, and the list and player are cleared after
         * reading.
         */
        var pendingChannelList: List<ChannelInfo>? = null
        var pendingChannelIndex: Int = -1
        var pendingPlayer: ExoPlayer? = null
    }
    private var channelList: List<ChannelInfo>? = null
    private var currentChannelIndex: Int = -1
    /**
     * This index tracks the channel highlighted while browsing, which can differ from
     * currentChannelIndex, the channel actually playing.
     */
    private var browseChannelIndex: Int = -1
    private var currentChannelNameText: String = ""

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

        // Window color mode exists from API 26, and HDR is requested only when the display reports
        // HDR support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            com.brivetor.xtreamplayer.utils.DeviceProfile.isHdrDisplay(this)) {
            window.colorMode = android.content.pm.ActivityInfo.COLOR_MODE_HDR
        }

        supportActionBar?.hide()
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
        // The catchup buttons are wired only after all their views are bound above.
        setupCatchupButtons()

        // Timing Correction
        btnTimingHint = findViewById(R.id.btnTimingHint)
        timingCorrectionDialog = findViewById(R.id.timingCorrectionDialog)
        timingSeekOffset = findViewById(R.id.timingSeekOffset)
        btnMarkStart = findViewById(R.id.btnMarkStart)
        // Timing correction is set up only after its dialog views are bound.
        setupTimingCorrection()

        // Initialize quality adapter
        qualityAdapter = QualityAdapter { option -> onQualitySelected(option) }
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

        // Credentials come from the shared provider cache rather than the intent.
        api = XtreamAPI(serverUrl, username, password)

        // Get data from intent
        val streamUrl = intent.getStringExtra("stream_url")
        currentChannelName = intent.getStringExtra("channel_name")
        val id = intent.getIntExtra("stream_id", -1)
        // -1 is the "absent" default of getIntExtra and maps to null. With a null stream id
        // nothing is played below.
        streamId = if (id == -1) null else id
        epgChannelId = intent.getStringExtra("epg_channel_id")
        channelIconUrl = intent.getStringExtra("channel_icon")
        hasMultipleQualities = intent.getBooleanExtra("has_multiple_qualities", false)

        streamQualityIds = intent.getIntArrayExtra("stream_quality_ids")
        streamQualityLabels = intent.getStringArrayExtra("stream_quality_labels")

        // Get catchup flags
        isCatchupMode = intent.getBooleanExtra("is_catchup", false)
        catchupDurationMs = intent.getLongExtra("catchup_duration_ms", 0L)
        // The extra carries seconds, so it is scaled to milliseconds here. For example, 90 becomes
        // 90000. When the extra is absent the start stays 0.
        catchupStartTimeMs = intent.getLongExtra("catchup_start_timestamp_sec", 0L) * 1000L
        currentChannelHasCatchup = intent.getBooleanExtra("has_catchup", false)
        val catchupProgramTitle = intent.getStringExtra("program_title")

        // Get catchup URLs with fallback formats
        catchupUrls = intent.getStringArrayExtra("catchup_urls")
        catchupFormats = intent.getStringArrayExtra("catchup_formats")
        currentCatchupUrlIndex = 0

        currentChannelIndex = intent.getIntExtra("channel_index", 0)
        // Browsing starts on the channel being played. The two indices diverge only while the user
        // browses without switching.
        browseChannelIndex = currentChannelIndex

        // Try static holder first
        val staticList = pendingChannelList
        // A list in the static holder wins over the intent arrays, and its index overrides the
        // intent's channel_index. The list is cleared after reading so a later launch cannot pick
        // up a stale list. pendingChannelIndex is not reset here.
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
            if (names != null && streamIds != null) {
                // Names decide the list length. Shorter parallel arrays are padded per entry:
                // stream id -1, catchup false, and null for EPG id, icon and category.
                channelList = names.mapIndexed { idx, name ->
                    ChannelInfo(
                        name = name,
                        streamId = if (idx < streamIds.size) streamIds[idx] else -1,
                        epgChannelId = epgIds?.getOrNull(idx),
                        icon = icons?.getOrNull(idx),
                        streamUrl = null,
                        categoryId = null,
                        hasCatchup = if (hasCatchups != null && idx < hasCatchups.size) hasCatchups[idx] else false,
                        categoryName = categories?.getOrNull(idx)
                    )
                }
                android.util.Log.d("FullscreenPlayer", "Channel list loaded from Intent: ${channelList?.size} channels, index: $currentChannelIndex")
            }
        }

        // Setup quality options
        setupQualityOptions()

        // The subtitle cache is cleaned once each time the player opens.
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

        // Playback starts only when both the URL and the stream id are present. Otherwise the
        // screen opens with only the channel name filled in.
        if (streamUrl != null && streamId != null) {
            // The handed-off player is taken and the holder is cleared before branching, so one
            // player is consumed by only one launch. It is cleared even when this screen does not
            // reuse it.
            val handedOff = pendingPlayer
            pendingPlayer = null
            // A handed-off player is reused as-is only for plain live playback. Catchup and
            // multi-quality playback need their own media setup, so those paths receive it as an
            // argument instead.
            if (handedOff != null && !isCatchupMode && !hasMultipleQualities) {
                android.util.Log.d("FullscreenPlayer", "Reusing handed-off preview player")
                player = handedOff
                playerView.player = handedOff
                player?.let { com.brivetor.xtreamplayer.utils.DeviceProfile.applyTextureViewWorkaround(playerView, it) }
                // The reused player keeps whatever volume its previous owner set, so full volume
                // is restored here.
                player?.volume = 1f
                // This branch skips setupPlayer, so the listener and the buffer stall timer must
                // be attached here explicitly.
                ensurePlayerListener()
                startBufferStallTimer()
            } else if (isCatchupMode) {
                // Use catchup player with fallback support
                android.util.Log.d("FullscreenPlayer", "Playing catchup stream with fallback support")
                setupCatchupPlayer(handedOff)
            } else if (hasMultipleQualities && streamQualityIds != null && streamQualityLabels != null) {
                // These are mutable properties, so Kotlin will not smart-cast them after the null
                // checks above. The elvis returns only satisfy the compiler, and streamId was
                // checked non-null in the enclosing if.
                setupAdaptivePlayer(streamId!!, streamQualityIds ?: return, streamQualityLabels ?: return, handedOff)
            } else {
                setupPlayer(streamUrl)
            }

            // EPG data is loaded only for live playback, never in catchup mode.
            if (!isCatchupMode) {
                loadEpgData()
            }
        }

        // Setup touch mode
        setupTouchMode()

    }

}
