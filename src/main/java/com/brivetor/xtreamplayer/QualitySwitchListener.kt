/*
 * A one-shot listener that restores playback after a quality switch. On the first READY state it
 * seeks to `resumePosition` when that is positive, starts playback, and updates the play button
 * and the resolution display.
 */
package com.brivetor.xtreamplayer

import androidx.media3.common.Player

internal class QualitySwitchListener(
    private val resumePosition: Long,
    private val activity: MoviePlayerActivity
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_READY) {
            if (resumePosition > 0) {
                activity.player?.seekTo(resumePosition)
            }
            activity.player?.play()
            activity.btnPlayPause.setImageResource(R.drawable.ic_pause)
            activity.updateResolutionDisplay()
            // The listener removes itself so later READY transitions, such as after buffering, do
            // not seek back again.
            activity.player?.removeListener(this)
        }
    }
}
