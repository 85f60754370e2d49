/*
 * Hands a cached subtitle file to loadExternalSubtitle, using the language code for both trailing
 * arguments.
 */
package com.brivetor.xtreamplayer.subtitles

import androidx.media3.exoplayer.ExoPlayer
import java.io.File

internal fun SubtitleManager.loadDownloadedSubtitle(player: ExoPlayer, cacheFile: File, languageCode: String) {
    loadExternalSubtitle(player, cacheFile, languageCode, languageCode)
}
