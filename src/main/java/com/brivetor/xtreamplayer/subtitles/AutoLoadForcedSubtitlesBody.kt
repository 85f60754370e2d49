/*
 * Searches for English subtitles marked as covering only foreign-language parts, then downloads
 * the most downloaded one into the player. The search query comes from buildSubtitleSearchQuery,
 * and when a filename was given the API is told to prefer that query. An entry counts only if its
 * language is "en", it is flagged foreign-parts-only and it lists at least one file. The callback
 * runs on the main dispatcher, and only when the download reports success.
 */
package com.brivetor.xtreamplayer.subtitles

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SubtitleManager.autoLoadForcedSubtitlesBody(
    contentType: String,
    year: String?,
    originalFilename: String?,
    title: String?,
    tmdbId: Int?,
    seasonNum: Int?,
    episodeNum: Int?,
    player: ExoPlayer,
    onSubtitleLoaded: ((String) -> Unit)?
) {
    // Both "series" and "episode" search as episodes; any other value, including an unknown one,
    // searches as a movie.
    val type = when (contentType) { "series", "episode" -> "episode"; else -> "movie" }
    // Only the first four characters are parsed, so "2019-05-01" gives 2019; a null or non-numeric
    // year becomes null.
    val yearInt = year?.take(4)?.toIntOrNull()

    val queryString = buildSubtitleSearchQuery(originalFilename, title)
    val isFromFilename = !originalFilename.isNullOrBlank()

    val response = ViewellaApi.getInstance().searchSubtitles(
        tmdbId = tmdbId, query = queryString, type = type,
        season = seasonNum, episode = episodeNum,
        languages = "en", year = yearInt, preferQuery = isFromFilename
    )

    // Most downloaded English subtitle that only covers foreign-language parts
    val bestForced = response?.data
        ?.filter { it.attributes?.let { a -> a.language == "en" && a.foreignPartsOnly == true && !a.files.isNullOrEmpty() } == true }
        ?.maxByOrNull { it.attributes?.downloadCount ?: 0 }

    if (bestForced == null) {
        Log.d("SubtitleManager", "No forced English subtitles found for this title")
        return
    }

    val attrs = bestForced.attributes ?: return
    val fileInfo = attrs.files?.firstOrNull() ?: return
    val fileId = fileInfo.fileId ?: return

    Log.d("SubtitleManager", "Found forced subtitle: fileId=$fileId downloads=${attrs.downloadCount}")

    // The result is treated as a success flag, and a missing release name is passed as an empty
    // string.
    val label = downloadSubtitleFile(player, fileId, "en", attrs.release ?: "")
    if (label) {
        withContext(Dispatchers.Main) { onSubtitleLoaded?.invoke("English (Forced)") }
    }
}
