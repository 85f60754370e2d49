package com.brivetor.xtreamplayer

import android.content.SharedPreferences
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.brivetor.xtreamplayer.utils.ErrorReporter
import com.brivetor.xtreamplayer.utils.StreamFormatManager

class FullscreenPlayerActivity : ScaleAwareActivity() {

    companion object {
        private const val TAG = "FullscreenPlayer"

        /**
         * Shared across all instances through the companion object, and used as the channel label
         * in every report. It is sent as an empty string when null.
         */
        var lastChannelName: String? = null
    }

    private var streamId: Int? = null
    private var epgChannelId: String? = null

    private var isCatchupMode = false
    private var player: ExoPlayer? = null
    private var currentPlaybackUrl: String? = null
    private lateinit var playerView: PlayerView
    private lateinit var prefs: SharedPreferences

    private var aspectRatioModeIndex = 0

    // Whether a format fallback has already been attempted.
    private var formatFallbackAttempted = false

    // Whether the windowed buffering reporter has fired for the current channel.
    private var fsBufferingReportedThisChannel = false
    // Timestamp of the first buffering event in the current window.
    private var fsFirstBufferTimeMs = 0L
    // Count of buffering events in the current window.
    private var fsBufferEventCount = 0
    // Last bandwidth estimate in bits per second.
    private var fsLastBandwidthBps = 0L

    // ── Catchup timing-offset correction ──────────────────────────────────────
    // Timing correction mode flag; cleared once the user confirms an offset.
    private var isTimingCorrectionMode = false

    // ── Swipe hint overlay ────────────────────────────────────────────────────
    // Pairs of (resize mode, label).
    private lateinit var aspectRatioModes: List<Pair<Int, String>>
    private lateinit var timingSeekOffset: TextView

    private lateinit var btnMarkStart: TextView
    private lateinit var seekProgramTitle: TextView
    private lateinit var touchSwipeHintOverlay: View

    // ══════════════════════════════════════════════════════════════════════════
    // MARK: Player listener
    // ══════════════════════════════════════════════════════════════════════════

    private fun ensurePlayerListener() {
        // Prevents a second set of listeners, which would duplicate every error and buffering
        // report.
        if (playerListenerAttached) return
        playerListenerAttached = true
        // Report dropped frames once per session.
        player?.addAnalyticsListener(object : androidx.media3.exoplayer.analytics.AnalyticsListener {
            private var dropsReportedThisSession = false
            override fun onDroppedVideoFrames(eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
                // The threshold applies to a single callback's count. The flag lives in this
                // listener object, and the guard in ensurePlayerListener keeps it from being
                // re-created, so at most one report is sent per attachment.
                if (droppedFrames >= 50 && !dropsReportedThisSession) {
                    dropsReportedThisSession = true
                    ErrorReporter.report(
                        this@FullscreenPlayerActivity,
                        ErrorReporter.Category.FRAME_DROP,
                        "Dropped $droppedFrames frames in ${elapsedMs}ms",
                        "streamId=$streamId",
                        lastChannelName ?: ""
                    )
                }
            }
        })
        player?.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(state: Int) {
                Log.d(TAG, "onPlaybackStateChanged: $state")
                when (state) {
                    Player.STATE_BUFFERING -> {
                        startBufferStallTimer()
                        val now = System.currentTimeMillis()
                        if (fsFirstBufferTimeMs == 0L) fsFirstBufferTimeMs = now
                        fsBufferEventCount++
                        val ageMs = now - fsFirstBufferTimeMs
                        // Reports once per channel, on the third or later buffering event, only
                        // while it falls within 60 s of the first. For example, events at 0 s, 20
                        // s and 45 s report "3x in 45s". The window start is set only when it is
                        // 0, so later events keep counting from that first timestamp.
                        if (!fsBufferingReportedThisChannel && fsBufferEventCount >= 3 && ageMs <= 60_000L) {
                            fsBufferingReportedThisChannel = true
                            val bufMs  = player?.totalBufferedDuration ?: 0L
                            // Converts bits per second to kbps, so 3_200_000 bps becomes 3200.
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
                            // Order matters. A near-empty buffer (under 500 ms) wins over
                            // bandwidth causes. A bandwidth of 0 means no estimate, so it never
                            // counts as below the track. For example, bw=2500 with track=4000
                            // reads as "bandwidth(2500kbps) < track(4000kbps)".
                            val cause = when {
                                bufMs < 500L                         -> "buffer ran dry"
                                videoTrackKbps != null && bwKbps in 1..videoTrackKbps ->
                                    "bandwidth(${bwKbps}kbps) < track(${videoTrackKbps}kbps)"
                                bwKbps > 0                           -> "network jitter (bw=${bwKbps}kbps)"
                                else                                 -> "unknown"
                            }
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
                                lastChannelName ?: ""
                            )
                        }
                    }
                    Player.STATE_READY -> {
                        cancelBufferStallTimer()
                        // Off-air placeholder guard (fullscreen): for non-catchup
                        // playback only. A finite duration of at most two minutes
                        // on a non-live item indicates a provider placeholder
                        // loop, so playback is stopped.
                        if (!isCatchupMode) {
                            val durationMs = player?.duration ?: C.TIME_UNSET
                            // Defaults to live when the player is null, so the placeholder guard
                            // cannot fire without a player.
                            val isLiveEdge = player?.isCurrentMediaItemLive ?: true
                            if (player != null && !isLiveEdge && durationMs != C.TIME_UNSET
                                && durationMs in 1L..120_000L
                            ) {
                                Log.w(TAG, "Off-air placeholder detected (fullscreen live): " +
                                    "durationMs=$durationMs sid=$streamId — stopping playback")
                                // Exceptions from stop are ignored so the toast and the early
                                // return still happen.
                                try { player?.stop() } catch (e: Throwable) {}
                                Toast.makeText(
                                    this@FullscreenPlayerActivity,
                                    "Channel off-air — provider isn't broadcasting right now",
                                    Toast.LENGTH_LONG
                                ).show()
                                // Returning here skips the track check and recordSuccess, so a
                                // placeholder stream is never recorded as a working format.
                                return
                            }
                        }

                        // When audio or video tracks are missing, let
                        // checkTracksAndFallback decide on a format fallback.
                        val tracks = player?.currentTracks
                        if (tracks != null) {
                            val hasVideo = hasSelectedVideoTrack(tracks)
                            val hasAudio = hasSelectedAudioTrack(tracks)
                            if (!hasVideo || !hasAudio) {
                                Log.d(TAG, "STATE_READY: missing tracks, checking fallback")
                                checkTracksAndFallback(tracks)
                                // Returning also skips recordSuccess, so a format is recorded only
                                // when both audio and video are selected.
                                return   // let fallback do its thing
                            }
                            // Both audio and video selected — this stream works.
                            // Record it so future plays start with the correct extension.
                            Log.d(TAG, "STATE_READY: both audio+video tracks OK, recording success")
                            streamId?.let { sid ->
                                currentPlaybackUrl?.let { url ->
                                    val fmt = when {
                                        // Matching ignores case. Any other extension records
                                        // nothing.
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
                cancelBufferStallTimer()

                // Behind the live window: seek to the default position and re-prepare.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // After this error the live position has fallen out of the window. Seeking to
                    // the default position (the live edge for live items) and preparing again
                    // resumes playback without reporting.
                    player?.seekToDefaultPosition()
                    player?.prepare()
                    return
                }

                // HTTP status from the first InvalidResponseCodeException in the cause chain.
                val httpCodeFs = if (error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS) {
                    // Walks the cause chain. The code stays 0 when no InvalidResponseCodeException
                    // is found or the error code is a different one.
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

                // The format label comes from the current media item's URI; any extension besides
                // .ts and .m3u8 reports "unknown".
                val sourceUrl = player?.currentMediaItem?.localConfiguration?.uri?.toString() ?: ""
                val fmt = when {
                    sourceUrl.endsWith(".ts",   ignoreCase = true) -> "ts"
                    sourceUrl.endsWith(".m3u8", ignoreCase = true) -> "m3u8"
                    else -> "unknown"
                }
                ErrorReporter.report(
                    this@FullscreenPlayerActivity,
                    if (isAudioError) ErrorReporter.Category.AUDIO_FAILED else ErrorReporter.Category.PLAYBACK_FAILED,
                    error.message ?: error.errorCodeName,
                    ErrorReporter.playbackErrorDetail(error, "fmt=$fmt fallback=$formatFallbackAttempted sid=$streamId"),
                    lastChannelName ?: ""
                )
            }

            override fun onTracksChanged(tracks: Tracks) {
                Log.d(TAG, "onTracksChanged fired")
                checkTracksAndFallback(tracks)
            }
        })
    }

    private var playerListenerAttached = false

    internal fun cycleAspectRatio() {
        // Wraps back to the first mode after the last. An empty aspectRatioModes makes the modulo
        // throw ArithmeticException.
        aspectRatioModeIndex = (aspectRatioModeIndex + 1) % aspectRatioModes.size
        val mode = aspectRatioModes[aspectRatioModeIndex]
        playerView.resizeMode = mode.first
        Toast.makeText(this, "Aspect: ${mode.second}", Toast.LENGTH_SHORT).show()
    }

    private fun confirmTimingOffset() {
        val p = player ?: return
        val newOffsetMs = p.currentPosition
        // The server gets whole seconds, truncated, while prefs keep milliseconds. For example,
        // 95_800 ms is stored as 95800 and sent as 95.
        val newOffsetSec = (newOffsetMs / 1000).toInt()
        // With no EPG channel id nothing is saved and correction mode stays on.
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
        // Playback resumes at the same position that was just stored as the offset.
        p.play()
        showSeekOverlay()
        startSeekBarUpdates()
    }

    private fun dismissSwipeHint() {
        // Skips hidden overlays so a fade already in progress or finished is not restarted.
        if (touchSwipeHintOverlay.visibility != View.VISIBLE) return
        touchSwipeHintOverlay.animate().alpha(0f).setDuration(300L).withEndAction {
            // The overlay is hidden only after the 300 ms fade completes.
            touchSwipeHintOverlay.visibility = View.GONE
        }.start()
    }

    // ══════════════════════════════════════════════════════════════════════════
    // MARK: Utils
    // ══════════════════════════════════════════════════════════════════════════

    private fun decodeHtml(text: String): String {
        var result = text
        // A string of 8 or more characters drawn only from the base64 alphabet, URL-safe "-" and
        // "_" included, is first tried as base64. The decoded text replaces it only if it is
        // non-blank, has no U+FFFD and has no control characters other than newline, carriage
        // return and tab. Otherwise, or if decoding throws, the input is kept.
        if (result.length >= 8 && result.matches(Regex("^[A-Za-z0-9_+/=-]+\$"))) {
            try {
                val url = result.replace('-', '+').replace('_', '/')
                // Pads to a multiple of 4. Length 10 gives (4 - 2) % 4 = 2 "=", and length 12
                // gives (4 - 0) % 4 = 0.
                val padded = url + "=".repeat((4 - url.length % 4) % 4)
                val decoded = String(android.util.Base64.decode(padded, android.util.Base64.DEFAULT))
                if (decoded.isNotBlank() && !decoded.contains('\uFFFD') &&
                    decoded.none { it.code in 1..31 && it != '\n' && it != '\r' && it != '\t' }) {
                    result = decoded
                }
            } catch (e: Exception) {}
        }
        // HTML entities are resolved first, then the listed C1 characters become the ASCII quotes
        // and dashes shown. Finally the control-character regex also strips any newline or tab
        // that survived decoding.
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
     * This method is called from both onTracksChanged and STATE_READY. Each case with audio or
     * video missing goes to tryFormatFallback with its own reason, and when both are present
     * nothing happens.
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

        // The three branches are exclusive, so at most one fallback is requested per call.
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
}
