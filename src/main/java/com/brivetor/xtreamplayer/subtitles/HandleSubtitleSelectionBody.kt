/*
 * Reports the chosen option's label only when the switch succeeded, then resumes playback whenever
 * the player is ready but paused, whatever the outcome.
 */
package com.brivetor.xtreamplayer.subtitles

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.brivetor.xtreamplayer.subtitles.SubtitleManager.SubtitleOption

internal fun handleSubtitleSelectionBody(
    success: Boolean,
    player: ExoPlayer,
    option: SubtitleOption,
    onSubtitleChanged: ((String) -> Unit)?
) {
    if (success) onSubtitleChanged?.invoke(option.label)
    if (!player.isPlaying && player.playbackState == Player.STATE_READY) player.play()
}
