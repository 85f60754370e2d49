package com.brivetor.xtreamplayer

import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.brivetor.xtreamplayer.adapters.QualityAdapter
import com.brivetor.xtreamplayer.adapters.QualityOption
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FullscreenPlayerActivity : ScaleAwareActivity() {
    // UI Components
    private lateinit var playerView: PlayerView
    private var player: ExoPlayer? = null

    // Side menu items
    private lateinit var menuItemQuality: View
    private lateinit var menuItemAudio: View
    private lateinit var menuItemSubtitle: View
    private lateinit var menuItemEpg: View

    private val bufferGrowthHandler = Handler(android.os.Looper.getMainLooper())

    // Buffering stats for the current session
    private var fsBufferEventCount = 0
    private var fsFirstBufferTimeMs = 0L
    private var fsBufferingReportedThisChannel = false

    private var playerListenerAttached = false

    private var currentPlaybackUrl: String? = null
    private var formatFallbackAttempted = false

    // Catchup format tracking for onPlayerError handler
    private var catchupUrls: Array<String>? = null
    private var catchupFormats: Array<String>? = null
    private var currentCatchupUrlIndex = 0

    private var streamId: Int? = null

    // Quality selector
private lateinit var tvCurrentQuality: TextView
    private lateinit var qualityAdapter: QualityAdapter

    /**
     * Plays catchup by trying catchupUrls in order, starting at currentCatchupUrlIndex; each
     * playback error advances the index and calls this again. Null or empty URLs only log, with no
     * toast.
     */
    private fun setupCatchupPlayer(existingPlayer: ExoPlayer? = null) {
        val urls = catchupUrls
        val formats = catchupFormats
        if (urls.isNullOrEmpty()) {
            Log.e("FullscreenPlayer", "No catchup URLs available")
            return
        }

        // Every format has been tried
        if (currentCatchupUrlIndex >= urls.size) {
            Log.e("FullscreenPlayer", "All catchup URL formats failed!")
            showQualityToast("Catchup not available")
            return
        }

        val currentUrl = urls[currentCatchupUrlIndex]
        // formats may be null or shorter than urls; a missing entry is logged as "unknown".
        val currentFormat = formats?.getOrNull(currentCatchupUrlIndex) ?: "unknown"
        Log.d("FullscreenPlayer", "Trying catchup format ${currentCatchupUrlIndex + 1}/${urls.size}: $currentFormat")
        Log.d("FullscreenPlayer", "URL: $currentUrl")

        // Release previous player if trying next format
        player?.stop()
        player?.release()
        player = null
        // The new player has none of the ensurePlayerListener listener yet, so the flag must drop
        // or that listener would never be attached.
        playerListenerAttached = false

        // Reset the per-session buffering stats
        fsBufferEventCount = 0
        fsFirstBufferTimeMs = 0L
        fsBufferingReportedThisChannel = false

        // Reuse handed preview player if available, otherwise create new
        if (existingPlayer != null) {
            android.util.Log.d("FullscreenPlayer", "Reusing handed preview player for catchup (correct provider UA/headers)")
            // Only the first attempt can reuse a handed player. Retries from the error handler
            // pass nothing, so they build a player with the fixed user agent below.
            player = existingPlayer
        } else {
            // Buffers 60–120 s ahead and starts after 2.5 s buffered, or 5 s after a rebuffer.
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    60_000,  // Min buffer: 60 seconds
                    120_000, // Max buffer: 120 seconds
                    2500,    // Buffer for playback: 2.5 seconds
                    5000     // Buffer for playback after rebuffer: 5 seconds
                )
                .build()

            val renderersFactory = buildRenderersFactory()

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
            // Text tracks are turned off in track selection, so no subtitle renderer gets a track.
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
        player?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                if (fallbackTriggered) return
                fallbackTriggered = true
                Log.e("FullscreenPlayer", "Catchup format $currentFormat failed: ${error.message}")
                // The index is advanced before recursing. Past the last URL, the next call stops
                // with the "not available" toast.
                currentCatchupUrlIndex++
                if (currentCatchupUrlIndex < urls.size) {
                    val nextFormat = formats?.getOrNull(currentCatchupUrlIndex) ?: "unknown"
                    Log.d("FullscreenPlayer", "Falling back to catchup format $nextFormat")
                }
                setupCatchupPlayer()
            }
        })
    }

    private fun setupMenuListeners() {
        // Quality - opens quality panel
        menuItemQuality.setOnClickListener {
            showQualityPanel()
        }
        // isSelected mirrors focus so D-pad focus shows as the item's selected look.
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

    private fun setupPlayer(streamUrl: String) {
        // Release any existing player
        player?.stop()
        player?.release()
        player = null

        // Device-aware live URL
        val actualUrl = preferredLiveUrlForDevice(streamUrl)

        // Show player view when the URL changes
        if (currentPlaybackUrl != actualUrl) {
            currentPlaybackUrl = actualUrl
            formatFallbackAttempted = false
            playerView.visibility = View.VISIBLE
        }

        // Cancel any stale buffering timers from previous channel
        cancelBufferStallTimer()
        // A null token removes every pending callback on this handler, so buffer-growth work from
        // the previous channel cannot fire on the new one.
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

        // Live streams use a browser user agent, while catchup players built here use
        // "IPTVSmartersPro".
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

        // The view is bound and the TextureView workaround applied before prepare, so the first
        // frames render to the right surface.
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

    private fun setupQualityOptions() {
        val currentStreamId = streamId
        // A null stream id or -1 means there is nothing to look up; only the default option is
        // shown.
        if (currentStreamId == null || currentStreamId == -1) {
            setDefaultQualityOption()
            return
        }

        // Runs on Main so the adapter and label are updated on the UI thread after the lookup.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            try {
                val canonical = CanonicalChannelRepository.getAvailableChannelsByStreamId(
                    this@FullscreenPlayerActivity, currentStreamId
                )

                if (canonical != null) {
                    android.util.Log.d("FullscreenPlayer", "Found canonical channel: ${canonical.canonicalName}")

                    // Options are listed from highest to lowest resolution. An option is marked
                    // selected when its id matches the playing stream.
                    val qualities = mutableListOf<QualityOption>()
                    
                    // Add 4K if available
                    canonical.fourKStreamId?.let { id ->
                        qualities.add(QualityOption(id.toInt(), "4K", 2160, "Ultra HD \u2022 Best quality", id.toInt() == currentStreamId))
                    }
                    // Add FHD if available
                    canonical.fhdStreamId?.let { id ->
                        qualities.add(QualityOption(id.toInt(), "1080p", 1080, "Full HD \u2022 High quality", id.toInt() == currentStreamId))
                    }
                    // Add HD if available
                    canonical.hdStreamId?.let { id ->
                        qualities.add(QualityOption(id.toInt(), "720p", 720, "HD \u2022 Good quality", id.toInt() == currentStreamId))
                    }
                    // Add SD if available
                    canonical.sdStreamId?.let { id ->
                        qualities.add(QualityOption(id.toInt(), "480p", 480, "SD \u2022 Data saver", id.toInt() == currentStreamId))
                    }

                    if (qualities.isNotEmpty()) {
                        qualityAdapter.setQualities(qualities)
                        // Set initial quality label
                        val currentQuality = qualities.find { it.isSelected } ?: qualities.firstOrNull()
                        tvCurrentQuality.text = currentQuality?.label ?: "Auto"
                        return@launch
                    }
                    // A canonical match with no quality ids is handled the same as no match.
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

}
