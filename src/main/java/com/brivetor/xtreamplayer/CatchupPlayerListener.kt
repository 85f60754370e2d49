/*
 * Tries catch-up playback through a list of candidate URLs, one per format. On the first READY it
 * logs timing details, saves the working format to preferences and starts the seek UI. On an error
 * it advances the activity's shared URL index, then either has the activity set up the player
 * again or reports that every format failed.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.brivetor.xtreamplayer.utils.ErrorReporter
import kotlin.jvm.internal.Ref

internal class CatchupPlayerListener(private val currentFormat: String, private val activity: FullscreenPlayerActivity, private val urls: Array<String>, private val hasAccepted: Ref.BooleanRef, private val formats: Array<String>?) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // hasAccepted is shared with the caller, so this block runs at most once even if the
        // player returns to READY later, for example after buffering.
        if (state == Player.STATE_READY && !hasAccepted.element) {
            hasAccepted.element = true
            val player = this.activity.player ?: return
            val isLive = player.isCurrentMediaItemLive
            val playerDuration = player.duration
            val knownDuration = this.activity.catchupDurationMs
            val isSeekable = player.isCurrentMediaItemSeekable
            val msg = "Catchup stream ready — format: " + currentFormat + ", isLive: " + isLive + ", playerDuration: " + playerDuration + "ms, knownDuration: " + knownDuration + "ms, seekable: " + isSeekable
            Log.d("FullscreenPlayer", msg)
            // The saved format comes from the activity's current index, not from currentFormat. If
            // formats is null or shorter than the index, null is passed to putString.
            val format = formats?.getOrNull(this.activity.currentCatchupUrlIndex)
            Log.d("FullscreenPlayer", "✅ Catchup working with format: $format")
            this.activity.prefs.edit().putString("catchup_format", format).apply()
            this.activity.showSeekOverlay()
            this.activity.startSeekBarUpdates()
            this.activity.showTimingHint()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e("FullscreenPlayer", "Catchup playback error with format '" + currentFormat + "': " + error.message)
        val catDetail = ErrorReporter.playbackErrorDetail(error, "format=" + currentFormat + " idx=" + this.activity.currentCatchupUrlIndex)
        // The index is raised before the bounds check. With three URLs, an error at index 2 makes
        // it 3, which ends the retries.
        this.activity.currentCatchupUrlIndex = this.activity.currentCatchupUrlIndex + 1
        if (this.activity.currentCatchupUrlIndex < urls.size) {
            Log.d("FullscreenPlayer", "Trying next catchup format...")
            ErrorReporter.report(this.activity, ErrorReporter.Category.PLAYBACK_FAILED, "Catchup format failed, retrying", catDetail, this.activity.currentChannelName ?: "")
            this.activity.setupCatchupPlayer()
        } else {
            Log.e("FullscreenPlayer", "All " + urls.size + " catchup URL formats failed!")
            ErrorReporter.report(this.activity, ErrorReporter.Category.PLAYBACK_FAILED, "Catchup all formats exhausted", catDetail, this.activity.currentChannelName ?: "")
            this.activity.showQualityToast("Catchup not available for this program")
        }
    }
}
