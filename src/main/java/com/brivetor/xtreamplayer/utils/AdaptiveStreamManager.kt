package com.brivetor.xtreamplayer.utils

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache

import kotlinx.coroutines.Job

/**
 * Manages adaptive streaming quality based on buffering events
 */
class AdaptiveStreamManager(
    private val context: Context,
    private val api: XtreamAPI,
) {
    /**
     * The player is not owned here; release() drops the reference without releasing it.
     */
    private var player: ExoPlayer? = null
    private var currentStreamId: Int? = null
    private var availableQualities: List<StreamQuality> = emptyList()
    private var currentQualityIndex = 0

    // ── Buffering tracking ────────────────────────────────────────────────
    private var bufferingCount = 0
    private var consecutiveBufferingEvents = 0
    private var lastBufferingTime = 0L
    private var lastQualitySwitchTime = 0L
    private var bufferingListener: Player.Listener? = null

    // Guards against switching down twice before the previous switch finishes.
    private var isSwitching = false

    // When we first entered STATE_READY since the last switch.
    // Defers consecutive-counter reset until 10 s of stable play.
    private var readySinceMs = 0L

    private var monitoringJob: Job? = null
    private var onQualityChanged: ((String) -> Unit)? = null

    companion object {
        private const val TAG = "AdaptiveStreamManager"
        private const val BUFFERING_THRESHOLD = 3
        private const val BUFFERING_WINDOW_MS = 30000L
        private const val MIN_QUALITY_SWITCH_INTERVAL_MS = 15000L // 15 seconds between automatic switches
    }

    /**
     * Initialize adaptive streaming for a stream with available qualities.
     *
     * @param skipInitialPlay Pass true when the player is already playing the stream;
     *   the initial playQuality(0) is skipped and only buffering monitoring is set up.
     */
    fun initializePlayer(
        player: ExoPlayer,
        streamId: Int,
        qualities: List<StreamQuality>,
        skipInitialPlay: Boolean = false,
        onQualityChangedCallback: ((String) -> Unit)? = null,
    ) {
        this.player = player
        this.currentStreamId = streamId
        // Sort qualities from highest to lowest
        this.availableQualities = qualities.sortedByDescending { it.resolution }
        // Index 0 is the highest resolution because the list is sorted descending.
        this.currentQualityIndex = 0
        this.onQualityChanged = onQualityChangedCallback

        Log.i(TAG, "Initializing adaptive streaming for stream $streamId")
        Log.d(TAG, "Available qualities: ${availableQualities.map { "${it.qualityIndicator ?: it.resolution}p" }}")

        if (skipInitialPlay) {
            // Player is already playing the correct stream — don't touch it.
            Log.d(TAG, "Player already playing — skipping initial playQuality, monitoring only")
        } else {
            playQuality(0)
        }

        setupBufferingListener()
    }

    /**
     * Called on each STATE_BUFFERING event from the player.
     * Switches to a lower quality after repeated buffering within the window.
     */
    private fun onBuffering() {
        // Buffering caused by our own reload is ignored until the new stream reaches READY.
        if (isSwitching) return
        val now = System.currentTimeMillis()
        // Ten seconds of stable play since the last READY clears the consecutive count.
        if (readySinceMs != 0L && now - readySinceMs >= 10_000L) consecutiveBufferingEvents = 0
        // Any buffering restarts the stable-play clock used by onReady.
        readySinceMs = 0L
        // The window runs from the previous event, not the first. Events at 0 s, 20 s and 45 s
        // count 1, 2, 3; a 31 s gap resets to 1.
        if (now - lastBufferingTime < BUFFERING_WINDOW_MS) {
            consecutiveBufferingEvents++
            Log.d(TAG, "Buffering event #$consecutiveBufferingEvents within window")
        } else {
            consecutiveBufferingEvents = 1
            Log.d(TAG, "Buffering event (reset counter)")
        }
        lastBufferingTime = now
        // A switch needs three such events, a lower quality left, and more than 15 s since the
        // last automatic switch.
        bufferingCount++

        if (consecutiveBufferingEvents >= BUFFERING_THRESHOLD &&
            currentQualityIndex < availableQualities.size - 1 &&
            now - lastQualitySwitchTime > MIN_QUALITY_SWITCH_INTERVAL_MS
        ) {
            Log.w(TAG, "High buffering detected ($consecutiveBufferingEvents events), switching to lower quality")
            switchToLowerQuality()
        }
    }

    /** Handle STATE_READY transitions. */
    private fun onReady() {
        val now = System.currentTimeMillis()
        // Keeps the time of the first READY since the last buffering; later READY events don't
        // move it.
        if (readySinceMs == 0L) readySinceMs = now
        // Counting resumes once the switched stream actually plays.
        isSwitching = false
        // Reset the consecutive count only after 10s of genuine stable play.
        if (now - readySinceMs >= 10_000L) {
            consecutiveBufferingEvents = 0
        }
    }

    /**
     * Play the quality at the given index
     */
    private fun playQuality(
        qualityIndex: Int,
        resumePosition: Long = 0,
        shouldPlay: Boolean = true,
    ) {
        // Also covers an empty quality list, where index 0 is out of range.
        if (qualityIndex >= availableQualities.size) {
            Log.e(TAG, "Invalid quality index: $qualityIndex")
            return
        }

        val quality = availableQualities[qualityIndex]
        // Guard null streamId before constructing any URL or format
        val passedId = quality.stream.streamId ?: return
        val ext = StreamFormatManager.getPreferredExt(context, passedId)
        // Cached provider credentials take priority; the API builds the URL when none are cached
        // or server or username is blank.
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(context, passedId)
        val url =
            if (creds != null && creds.serverUrl.isNotBlank() && creds.username.isNotBlank()) {
                buildString {
                    append(creds.serverUrl.trimEnd('/'))
                    append("/live/")
                    append(creds.username)
                    append("/")
                    append(creds.password)
                    append("/")
                    append(passedId)
                    append(".")
                    append(ext)
                }
            } else {
                api.getLiveStreamUrl(passedId, ext)
            }

        Log.d(TAG, "Playing quality ${quality.qualityIndicator ?: quality.resolution}p for stream $passedId")

        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        player?.stop()
        player?.clearMediaItems()
        player?.setMediaItem(mediaItem)

        // The seek comes after setMediaItem and before prepare, so the new stream starts at the
        // saved position.
        if (resumePosition > 0) {
            player?.seekTo(resumePosition)
        }

        player?.prepare()
        // Restores the previous play state on a switch; initial play always starts playing.
        player?.playWhenReady = shouldPlay
    }

    /**
     * Register a Player.Listener that feeds buffering and ready states into the
     * quality logic, replacing any previously registered one.
     */
    private fun setupBufferingListener() {
        val exo = player ?: return
        // Removing the old listener keeps a re-initialised manager from counting each event twice.
        bufferingListener?.let { exo.removeListener(it) }
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> onBuffering()
                    Player.STATE_READY -> onReady()
                }
            }
        }
        bufferingListener = listener
        exo.addListener(listener)
    }

    /**
     * Switch to a lower quality (more stable)
     */
    private fun switchToLowerQuality() {
        if (currentQualityIndex >= availableQualities.size - 1) {
            Log.w(TAG, "Already at lowest quality, cannot switch lower")
            return
        }

        // Position and play state are read before playQuality stops the player.
        val currentPosition = player?.currentPosition ?: 0L
        val wasPlaying = player?.isPlaying ?: false

        currentQualityIndex++
        lastQualitySwitchTime = System.currentTimeMillis()
        // Counter and stable-play clock restart, and isSwitching mutes the reload's own buffering
        // until READY.
        consecutiveBufferingEvents = 0
        readySinceMs = 0L
        isSwitching = true

        val newQuality = availableQualities[currentQualityIndex]
        Log.i(TAG, "Switching to quality: ${newQuality.qualityIndicator ?: newQuality.resolution}p")

        playQuality(currentQualityIndex, currentPosition, wasPlaying)
        onQualityChanged?.invoke("${newQuality.qualityIndicator ?: newQuality.resolution}p")
    }

    /**
     * Manually switch to a specific quality
     */
    fun switchToQuality(qualityIndex: Int) {
        // Manual switches skip the buffering rules and don't set lastQualitySwitchTime, so they
        // never delay the next automatic switch.
        if (qualityIndex < 0 || qualityIndex >= availableQualities.size) {
            return
        }

        val currentPosition = player?.currentPosition ?: 0L
        val wasPlaying = player?.isPlaying ?: false

        currentQualityIndex = qualityIndex
        playQuality(qualityIndex, currentPosition, wasPlaying)

        val newQuality = availableQualities[qualityIndex]
        onQualityChanged?.invoke("${newQuality.qualityIndicator ?: newQuality.resolution}p")
    }

    /**
     * Get current quality being played
     */
    fun getCurrentQuality(): String {
        // An empty quality list reports "Unknown" instead of throwing.
        if (currentQualityIndex >= availableQualities.size) return "Unknown"
        val quality = availableQualities[currentQualityIndex]
        return quality.qualityIndicator ?: "${quality.resolution}p"
    }

    /**
     * Get list of available qualities
     */
    fun getAvailableQualities(): List<String> = availableQualities.map { it.qualityIndicator ?: "${it.resolution}p" }

    /**
     * Release resources
     */
    fun release() {
        monitoringJob?.cancel()
        monitoringJob = null
        bufferingListener?.let {
            try {
                // Errors from removeListener are swallowed so the fields below are always cleared.
                player?.removeListener(it)
            } catch (e: Throwable) {
            }
        }
        bufferingListener = null
        player = null
    }
}
