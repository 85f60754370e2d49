/*
 * Resumes playback at a saved position once the player becomes ready, refreshes the resolution
 * display, then detaches itself.
 */
package com.brivetor.xtreamplayer

import androidx.media3.common.Player

/**
 * Listener para reanudar la reproducción después de cambiar a otra versión
 */
internal class SwitchToVersionListener(
    private val resumePosition: Long,
    private val activity: MoviePlayerActivity
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            // A zero or negative position skips the seek.
            if (resumePosition > 0) {
                activity.player?.seekTo(resumePosition)
            }
            activity.player?.play()
            activity.updateResolutionDisplay()
            // Removing itself makes this a one-shot listener, so later ready states are ignored.
            activity.player?.removeListener(this)
        }
    }
}
