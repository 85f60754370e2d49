/*
 * Listens to the preview player. When playback becomes ready, it records which container (.ts or
 * .m3u8) worked for the stream; on an error, it retries once with the other container.
 */
package com.brivetor.xtreamplayer

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class PreviewPlayerListener(
    private val exoPlayer: ExoPlayer,
    private val activity: LiveTvActivity,
    private val streamId: Int
) : Player.Listener {
    // Stream ids for which the alternate container has already been tried
    private val containerFallbackAttemptedStreamIds = mutableSetOf<Int>()

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            val url = exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString()
            // The format comes from the current item's URI suffix. Any other suffix records
            // nothing, and the success is stored under the constructor's streamId.
            val format = when {
                url?.endsWith(".ts", ignoreCase = true) == true -> "ts"
                url?.endsWith(".m3u8", ignoreCase = true) == true -> "m3u8"
                else -> null
            }
            if (format != null) {
                com.brivetor.xtreamplayer.utils.StreamFormatManager.recordSuccess(activity, streamId, format)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val url = exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() ?: return
        // Takes the last path segment without its extension, so ".../1234.ts" gives 1234.
        // Non-numeric segments all map to Int.MIN_VALUE and share a single attempt.
        val parsedId = url.substringAfterLast('/').substringBeforeLast('.').toIntOrNull() ?: Int.MIN_VALUE
        if (parsedId in containerFallbackAttemptedStreamIds) return

        // The id is marked before swapping, so an error on the fallback URL, which has the same
        // id, returns above instead of swapping again.
        containerFallbackAttemptedStreamIds.add(parsedId)
        // Swap .ts <-> .m3u8 and retry once
        val fallbackUrl = when {
            url.endsWith(".ts", ignoreCase = true) -> url.substringBeforeLast('.') + ".m3u8"
            url.endsWith(".m3u8", ignoreCase = true) -> url.substringBeforeLast('.') + ".ts"
            else -> return
        }
        android.util.Log.d("LiveTvActivity_EPG", "Preview fallback: trying alternate container " + fallbackUrl)
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(fallbackUrl)))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }
}
