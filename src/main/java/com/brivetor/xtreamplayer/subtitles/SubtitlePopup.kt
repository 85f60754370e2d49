/*
 * Runs a subtitle search for the current title and then, on the main thread, turns the results
 * into selectable options in an open popup. The search runs on the caller's coroutine context. All
 * view work, such as hiding the progress bar, swapping the adapter and re-measuring, happens
 * afterwards inside one main-thread block. The caller's options list is shared state: new rows are
 * appended to it rather than replacing it.
 */
package com.brivetor.xtreamplayer.subtitles

import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches subtitles (using a filename probed from streamUrl when available,
 * otherwise the trimmed title), groups the results by language, builds the
 * per-language rows and installs a new adapter with them on the popup's list.
 */
internal suspend fun SubtitleManager.showSubtitlePopupSearch(
    contentType: String,
    year: String?,
    streamUrl: String?,
    title: String?,
    tmdbId: Int?,
    seasonNum: Int?,
    episodeNum: Int?,
    progress: ProgressBar,
    preferredLanguage: String,
    options: MutableList<SubtitleManager.SubtitleOption>,
    rv: RecyclerView,
    popup: PopupWindow,
    player: ExoPlayer,
    onSubtitleChanged: ((String) -> Unit)?,
    popupView: View
) {
    // Only "series" and "episode" map to the episode search; any other content type, including
    // null-like values, searches movies.
    val apiType = if (contentType == "series" || contentType == "episode") "episode" else "movie"
    // Keeps only a leading four-digit year, so "2019-05-01" becomes 2019 and "n/a" becomes null.
    val searchYear = year?.let { it.take(4).toIntOrNull() }
    val jfQueryBase = if (streamUrl.isNullOrBlank()) null else probeFilenameFromUrl(streamUrl)
    // Prefer the query only when the probe yielded a filename.
    val preferQuery = !jfQueryBase.isNullOrBlank()

    val searchQuery = when {
        !jfQueryBase.isNullOrBlank() -> jfQueryBase
        // A whitespace-only title yields a null query instead of an empty one.
        title != null -> title.trim().ifBlank { null }
        else -> null
    }
    val response = ViewellaApi.getInstance().searchSubtitles(
        tmdbId,
        searchQuery,
        apiType,
        seasonNum,
        episodeNum,
        null,
        searchYear,
        preferQuery
    )

    // A null response is treated the same as zero results.
    val allItems: List<ViewellaApi.SubtitleData> = response?.data ?: emptyList()
    Log.d("SubtitleManager", "Subtitle search: ${allItems.size} results for '$searchQuery' " +
        "(tmdbId=$tmdbId, preferQuery=$preferQuery)")

    withContext(Dispatchers.Main) {
        // The progress bar is hidden even when the search returned nothing.
        progress.visibility = View.GONE
        if (allItems.isNotEmpty()) {
            // Results without files are dropped, and results with a missing or empty language are
            // discarded.
            val valid = allItems.filter { it.attributes?.files?.isNotEmpty() == true }
            val byLang = valid.groupBy { it.attributes?.language.orEmpty() }
                .filterKeys { it.isNotEmpty() }
            val primaryResults = byLang[preferredLanguage]
            val otherCodes = byLang.keys
                .filter { it != preferredLanguage }
                .sortedBy { getLanguageName(it) }

            val loadedOptions = mutableListOf<SubtitleManager.SubtitleOption>()
            // The preferred language gets all of its results; every other language gets one row
            // below.
            if (primaryResults != null) addLanguageOptions(loadedOptions, primaryResults, preferredLanguage)

            for (code in otherCodes) {
                // Picks the most-downloaded result that is neither foreign-parts-only nor
                // hearing-impaired, falling back to the most-downloaded of any kind; a missing
                // count counts as 0.
                val bestSub = byLang[code]
                    ?.filter { it.attributes?.foreignPartsOnly != true && it.attributes?.hearingImpaired != true }
                    ?.maxByOrNull { it.attributes?.downloadCount ?: 0 }
                    ?: byLang[code]?.maxByOrNull { it.attributes?.downloadCount ?: 0 }
                val attrs = bestSub?.attributes ?: continue
                val fileInfo = attrs.files?.firstOrNull() ?: continue
                // A missing fileId becomes 0, and release falls back to the file name, then to "".
                loadedOptions.add(SubtitleManager.SubtitleOption(
                    label = getLanguageName(code),
                    type = "full",
                    fileId = fileInfo.fileId ?: 0,
                    languageCode = code,
                    release = attrs.release ?: (fileInfo.fileName ?: "")
                ))
            }

            options.addAll(loadedOptions)
            // The adapter is rebuilt over the whole list, including entries that were there before
            // this call.
            rv.adapter = createPopupAdapter(options, popup, player, onSubtitleChanged)
            popup.update()
        }
        // Re-measures at natural size whether or not any results were added.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }
}
