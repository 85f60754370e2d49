package com.brivetor.xtreamplayer.fragments

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import com.brivetor.xtreamplayer.api.TraktApi
import com.brivetor.xtreamplayer.data.TraktManager
import com.brivetor.xtreamplayer.utils.StreamFormatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Player.Listener implementation for the Live TV channel preview player.
 */
internal class PreviewPlayerListener(
    private val fragment: LiveTvFragment
) : androidx.media3.common.Player.Listener {

    /** Restart channel preview playback after a 403 reconnect delay. */
    private fun restartChannelPreview() {
        // The runnable has already fired, so clear the reference; a later removeCallbacks then has
        // no stale entry to cancel.
        with(fragment) {
        previewReconnectRunnable = null
        currentPlayingChannel?.let { ch ->
            performChannelPreviewPlayback(ch)
        }
        } // with(fragment)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        with(fragment) {
        val p = player ?: return
        when (playbackState) {
            Player.STATE_READY -> {
                // Off-air placeholder detection: a non-live item with a short
                // finite duration (up to 120s) is treated as a placeholder.
                val mediaDuration = p.duration
                // Example: a non-live item lasting 30_000 ms is off-air; 0 ms and 120_001 ms are
                // not. TIME_UNSET is excluded before the range test.
                val looksOffAir = !p.isCurrentMediaItemLive &&
                    mediaDuration != androidx.media3.common.C.TIME_UNSET &&
                    mediaDuration in 1L..120_000L
                if (looksOffAir) {
                    Log.w("LiveTvFragment_EPG", "Off-air placeholder detected: durationMs=$mediaDuration sid=$previewCurrentStreamId — stopping playback")
                    // A failure in stop() is swallowed so the off-air view is still shown.
                    try { p.stop() } catch (_: Throwable) {}
                    showPreviewOffAir()
                    // The flag pairs each onPlaybackStopped with an earlier onPlaybackStarted, so
                    // the stop fires once per playing stretch.
                    if (previewIsPlaybackActive) {
                        previewIsPlaybackActive = false
                        com.brivetor.xtreamplayer.api.PlaybackState.onPlaybackStopped()
                    }
                    // Returning here skips the retry reset and the format recording, so a
                    // placeholder is never recorded as the working container.
                    return
                }
                // Stream is playing successfully — clear all retry state
                previewRetryCount = 0
                preview403RetryCount = 0
                previewAttemptedStreamIds.clear()
                // Cancel any queued 403 reconnect, or it would restart a stream that is now
                // playing.
                previewReconnectRunnable?.let { handler.removeCallbacks(it) }
                previewReconnectRunnable = null
                hidePreviewErrorCode()
                if (!previewIsPlaybackActive) {
                    previewIsPlaybackActive = true
                    com.brivetor.xtreamplayer.api.PlaybackState.onPlaybackStarted()
                }
                // Record the container extension that worked for this stream
                val playedUrl = p.currentMediaItem?.localConfiguration?.uri?.toString()
                val sid = previewCurrentStreamId
                // isAdded guards requireContext(), which throws once the fragment is detached.
                if (playedUrl != null && sid != null && isAdded) {
                    val winningExt = extractContainerExtFromPlaybackUrl(playedUrl)
                    if (winningExt != null) StreamFormatManager.recordSuccess(requireContext(), sid, winningExt)
                }

                // Trakt scrobble for Live TV, once per channel (fire-and-forget)
                val ch = currentPlayingChannel
                // The channel is marked before the request runs, so a later READY (for example
                // after buffering) does not scrobble again, even if this request fails.
                if (ch != null && ch != traktLiveTvScrobbledChannel && isAdded) {
                    traktLiveTvScrobbledChannel = ch
                    // epgAdapter is lateinit and may not be set yet
                    val adapter = try { epgAdapter } catch (_: UninitializedPropertyAccessException) { null }
                    val contentTitle = adapter?.getCurrentProgramForChannel(ch)?.title ?: ch.name
                    // The context is taken on the main thread. Calling requireContext() on the IO
                    // thread after detach would throw.
                    val context = requireContext()
                    // This new scope is not cancelled with the fragment, and every failure is
                    // swallowed.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            TraktManager.scrobbleLiveTvProgram(context, contentTitle, TraktApi.ScrobbleAction.START)
                        } catch (_: Throwable) {}
                    }
                }
            }
            Player.STATE_ENDED -> {
                // Live stream ended: reload it with the preferred container, else mark playback stopped.
                val c = currentPlayingChannel
                val sid = previewCurrentStreamId
                // If no stream on the channel matches the current id, use the channel's primary
                // stream.
                val s = c?.streams?.firstOrNull { it.stream.streamId == sid }?.stream ?: c?.primaryStream
                // Reload only while the fragment is added and visible. Otherwise playback is
                // marked stopped below.
                val u = if (s != null && sid != null && isAdded && isFragmentVisible) {
                    val ext = StreamFormatManager.getPreferredExt(requireContext(), sid)
                    getLivePlaybackUrl(s, ext)
                } else null
                if (u != null) {
                    p.setMediaItem(MediaItem.fromUri(Uri.parse(u)))
                    p.prepare()
                    p.playWhenReady = true
                    return
                }
                if (previewIsPlaybackActive) {
                    previewIsPlaybackActive = false
                    com.brivetor.xtreamplayer.api.PlaybackState.onPlaybackStopped()
                }
            }
            Player.STATE_BUFFERING -> {
                // Report choppy playback once per channel: 3+ buffering events within 60s.
                val now = System.currentTimeMillis()
                // 0 means no window has started yet. The first buffering event starts it, and an
                // event more than 60s after the window start begins a new window.
                if (previewFirstBufferTimeMs == 0L || now - previewFirstBufferTimeMs > 60_000L) {
                    previewFirstBufferTimeMs = now
                    previewBufferEventCount = 0
                }
                previewBufferEventCount++

                val windowMs = now - previewFirstBufferTimeMs
                if (!previewBufferingReportedThisChannel &&
                    previewBufferEventCount >= 3 && windowMs <= 60_000L) {
                    previewBufferingReportedThisChannel = true
                    if (isAdded) {
                        val bufMs      = p.totalBufferedDuration
                        // Converts bits per second to kbps, e.g. 2_500_000 → 2500.
                        val bwEstKbps  = previewLastBandwidthBps / 1000L
                        // Active video track bitrate (the quality the player is trying to decode)
                        val curTracks  = p.currentTracks
                        // Unknown bitrates (non-positive) are dropped. The highest selected video
                        // bitrate is converted to kbps, or null if none is known.
                        val vidTrackKbps = curTracks.groups
                            .filter { it.type == androidx.media3.common.C.TRACK_TYPE_VIDEO }
                            .flatMap { grp -> (0 until grp.length).filter { grp.isTrackSelected(it) }.map { grp.getTrackFormat(it).bitrate } }
                            .filter { it > 0 }.maxOrNull()?.let { it / 1000 }
                        // Diagnosis: buffered <500ms = exhausted; bandwidth starved < track bitrate; else jitter
                        val cause = when {
                            bufMs < 500L                                      -> "buffer ran dry"
                            // Checks run in order, so a dry buffer wins. A bandwidth of 0 means no
                            // estimate, so the range starts at 1. Example: bw 1800 and track 3000
                            // means starved.
                            vidTrackKbps != null && bwEstKbps in 1L..vidTrackKbps -> "bandwidth(${bwEstKbps}kbps) < track(${vidTrackKbps}kbps)"
                            bwEstKbps > 0                                     -> "network jitter (bw=${bwEstKbps}kbps)"
                            else                                              -> "unknown"
                        }
                        val detail = buildString {
                            append("${previewBufferEventCount}x in ${windowMs / 1000}s")
                            append(" bufMs=$bufMs")
                            if (bwEstKbps > 0) append(" bw=${bwEstKbps}kbps")
                            if (vidTrackKbps != null) append(" track=${vidTrackKbps}kbps")
                            append(" sid=$previewCurrentStreamId")
                        }
                        com.brivetor.xtreamplayer.utils.ErrorReporter.report(
                            requireContext(),
                            com.brivetor.xtreamplayer.utils.ErrorReporter.Category.BUFFERING,
                            "Choppy playback: $cause",
                            detail,
                            currentPlayingChannel?.name ?: ""
                        )
                    }
                }
            }
            Player.STATE_IDLE -> {
                if (previewIsPlaybackActive) {
                    previewIsPlaybackActive = false
                    com.brivetor.xtreamplayer.api.PlaybackState.onPlaybackStopped()
                }
            }
        }
        } // with(fragment)
    }

    override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
        with(fragment) {
        val p = player ?: return
        // Errors while the fragment is detached or hidden are ignored, with no report and no
        // retry.
        if (!isAdded || !isFragmentVisible) return
        Log.w("LiveTvFragment_EPG", "Preview player error: ${error.message}, code=${error.errorCodeName}")
        // Stop the playback indicator immediately on any playback error.
        if (previewIsPlaybackActive) {
            previewIsPlaybackActive = false
            com.brivetor.xtreamplayer.api.PlaybackState.onPlaybackStopped()
        }

        // Audio track errors (codes 5001, 5002, 5003) are reported under their own category.
        val isAudioError = error.errorCode in listOf(5001, 5002, 5003)
        val url = p.currentMediaItem?.localConfiguration?.uri?.toString() ?: ""
        // Substring match; ".ts" is checked before ".m3u8".
        val fmtTag = if (url.contains(".ts", ignoreCase=true)) "ts" else if (url.contains(".m3u8", ignoreCase=true)) "m3u8" else "unknown"
        // HTTP status of the first InvalidResponseCodeException in the cause chain, 0 if none
        val httpCode = generateSequence(error.cause) { it.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>()
            .firstOrNull()?.responseCode ?: 0
        com.brivetor.xtreamplayer.utils.ErrorReporter.report(requireContext(), if (isAudioError) com.brivetor.xtreamplayer.utils.ErrorReporter.Category.AUDIO_FAILED else com.brivetor.xtreamplayer.utils.ErrorReporter.Category.PLAYBACK_FAILED,
            error.message ?: error.errorCodeName,
            com.brivetor.xtreamplayer.utils.ErrorReporter.playbackErrorDetail(error, "fmt=$fmtTag"),
            currentPlayingChannel?.name ?: "")

        // Up to five reconnects, each 1 s after the error. READY resets the counter, so the limit
        // only applies to back-to-back failures.
        if (httpCode == 403) {
            if (preview403RetryCount >= 5) {
                Log.w("LiveTvFragment_EPG", "Preview 403 — exhausted reconnect attempts")
                // Give up after five attempts without showing an error code
                hidePreviewErrorCode()
                return
            }
            preview403RetryCount++
            Log.w("LiveTvFragment_EPG", "Preview 403 — reconnect attempt $preview403RetryCount/5")
            // Cancel the queued reconnect before replacing it, so only one is ever pending.
            previewReconnectRunnable?.let { handler.removeCallbacks(it) }
            previewReconnectRunnable = Runnable { restartChannelPreview() }
            try { p.stop() } catch(_:Throwable){}
            hidePreviewErrorCode()
            previewReconnectRunnable?.let { handler.postDelayed(it, 1000L) }
            return
        }

        // Audio discontinuity (code 5002): re-prepare once.
        if (error.errorCode == 5002 && previewRetryCount < 1) {
            previewRetryCount++
            Log.w("LiveTvFragment_EPG", "Audio discontinuity — single re-prepare")
            // Stop then prepare reloads the same media item.
            p.stop()
            p.prepare()
            p.playWhenReady = true
            return
        }

        // audioPassthroughDisabled stays true, so the rebuild happens at most once. Later init
        // failures fall through to the error code.
        if (error.errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED && !audioPassthroughDisabled) {
            // AudioTrack init failed: rebuild the player with passthrough disabled.
            audioPassthroughDisabled = true
            Log.w("LiveTvFragment_EPG", "AudioTrack init failed — rebuilding player without AC3 passthrough")
            val ch = currentPlayingChannel
            if (ch != null) {
                // Detach this listener and release the failing player before clearing the field,
                // so the released player sends no more callbacks here.
                try { player?.removeListener(this@PreviewPlayerListener) } catch (_: Throwable) {}
                player?.release(); player = null
                playChannelPreview(ch)
            }
            return
        }

        // Show error code for all other errors
        showPreviewErrorCode(error, httpCode)
        } // with(fragment)
    }

    override fun onTracksChanged(tracks: androidx.media3.common.Tracks) {
        with(fragment) {
        val p = player ?: return
        // Apply the subtitle preference to the new tracks.
        applySubtitlePreference(p)
        // Show the subtitle badge only when a supported text track exists
        val hasSubs = tracks.groups.any { it.type == androidx.media3.common.C.TRACK_TYPE_TEXT && it.isSupported }
        // Safe call: the badge view may be absent.
        fsSubtitleBadge?.visibility = if (hasSubs) View.VISIBLE else View.GONE
        // Refresh the stream meta bar on track change.
        updateStreamMetaBar(p)
        } // with(fragment)
    }

    override fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) {
        with(fragment) {
        // Resolution / aspect may have updated; refresh stream meta bar.
        val p = player ?: return
        updateStreamMetaBar(p)
        } // with(fragment)
    }
}
