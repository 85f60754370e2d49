/*
 * Lets the user choose subtitles for an ExoPlayer stream, either from text tracks already in the
 * media or from files fetched through ViewellaApi, and applies the choice to the player.
 * showSubtitlePopup fills a RecyclerView popup right away with an Off row and the embedded tracks.
 * It adds web results grouped by language once a background search returns. A click goes to
 * handleSubtitleSelection, which either changes the track selection parameters or downloads the
 * file into the app cache and re-sets the media item with it attached. autoLoadForcedSubtitles
 * runs the same search with no UI. Both entry points store currentTmdbId, which
 * downloadSubtitleFile later sends with each download request.
 */
package com.brivetor.xtreamplayer.subtitles

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.ViewellaApi
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses the Context for the cache directory, layout inflation and resource lookups. One instance
 * keeps the last tmdbId across calls, so popup and auto-load calls on the same instance share it.
 */
class SubtitleManager(private val context: Context) {

    companion object {
        private const val TAG = "SubtitleManager"
        private const val CACHE_DIR = "subtitles"
    }

    /**
     * One row of the popup. The code uses these type values: "banner", "off", "embedded", "full",
     * "forced" and "hi". handleSubtitleSelection routes on source, not type. groupIndex and
     * trackIndex only matter for embedded rows, fileId and release only for web rows, and isActive
     * controls the check mark.
     */
    data class SubtitleOption(
        val label: String,
        val type: String,
        val source: String = "external",
        val isBanner: Boolean = false,
        val groupIndex: Int = -1,
        val trackIndex: Int = -1,
        val fileId: Int = 0,
        val languageCode: String = "",
        val release: String = "",
        val isActive: Boolean = false
    )

    /**
     * Set by showSubtitlePopup and autoLoadForcedSubtitles and read by downloadSubtitleFile. It
     * stays null until one of them runs, or when the caller passes no id.
     */
    private var currentTmdbId: Int? = null

    /**
     * Keys are lowercase because getLanguageName lowercases the code before looking it up, so
     * "PT-BR" finds "pt-br".
     */
    private val languageNames = mapOf(
        "en" to "English", "fr" to "French", "es" to "Spanish", "de" to "German",
        "it" to "Italian", "pt" to "Portuguese", "nl" to "Dutch", "pl" to "Polish",
        "ro" to "Romanian", "cs" to "Czech", "sk" to "Slovak", "hu" to "Hungarian",
        "bg" to "Bulgarian", "hr" to "Croatian", "sr" to "Serbian", "sl" to "Slovenian",
        "sq" to "Albanian", "el" to "Greek", "tr" to "Turkish", "ar" to "Arabic",
        "he" to "Hebrew", "fa" to "Persian", "hi" to "Hindi", "th" to "Thai",
        "vi" to "Vietnamese", "id" to "Indonesian", "ms" to "Malay", "tl" to "Filipino",
        "zh" to "Chinese", "ja" to "Japanese", "ko" to "Korean", "da" to "Danish",
        "fi" to "Finnish", "sv" to "Swedish", "no" to "Norwegian", "nb" to "Norwegian",
        "uk" to "Ukrainian", "ru" to "Russian", "et" to "Estonian", "lv" to "Latvian",
        "lt" to "Lithuanian", "mk" to "Macedonian", "bs" to "Bosnian", "ca" to "Catalan",
        "gl" to "Galician", "eu" to "Basque", "ka" to "Georgian", "hy" to "Armenian",
        "az" to "Azerbaijani", "kk" to "Kazakh", "uz" to "Uzbek", "mn" to "Mongolian",
        "si" to "Sinhala", "bn" to "Bengali", "ta" to "Tamil", "te" to "Telugu",
        "ml" to "Malayalam", "kn" to "Kannada", "mr" to "Marathi", "gu" to "Gujarati",
        "pa" to "Punjabi", "ur" to "Urdu", "sw" to "Swahili", "af" to "Afrikaans",
        "is" to "Icelandic", "ga" to "Irish", "cy" to "Welsh", "mt" to "Maltese",
        "lb" to "Luxembourgish", "eo" to "Esperanto", "la" to "Latin", "jv" to "Javanese",
        "my" to "Burmese", "km" to "Khmer", "lo" to "Lao", "ne" to "Nepali",
        "pt-br" to "Portuguese (BR)", "pt-pt" to "Portuguese (PT)",
        "zh-cn" to "Chinese (Simplified)", "zh-tw" to "Chinese (Traditional)",
        "hbs-bos" to "Bosnian"
    )

    /**
     * Builds a header row. isBanner makes the adapter use view type 1 and makes
     * handleSubtitleSelection ignore the row.
     */
    private fun createSectionBanner(title: String) = SubtitleOption(
        label = title,
        type = "banner",
        source = "banner",
        isBanner = true
    )

    /**
     * Returns an empty list when there are no options, so a header never appears without rows
     * under it. The Playlist list always contains Off, so that section always gets its banner.
     */
    private fun withSectionBanner(title: String, options: List<SubtitleOption>): List<SubtitleOption> {
        if (options.isEmpty()) return emptyList()
        return listOf(createSectionBanner(title)) + options
    }

    /**
     * groupIndex counts only text groups, not all track groups. enableEmbeddedSubtitleTrack
     * applies the same filter to find the group again, so the player's tracks must be unchanged
     * between listing and selecting for the index to point at the same group.
     */
    private fun getEmbeddedSubtitleOptions(player: ExoPlayer): List<SubtitleOption> {
        val subtitlesEnabled = isSubtitlesEnabled(player)
        val options = mutableListOf<SubtitleOption>()
        val tracks = player.currentTracks
        val fallbackPrefix = "Subtitle "
        val textGroups = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }

        textGroups.forEachIndexed { groupIndex, group ->
            for (trackIndex in 0 until group.length) {
                // Unsupported tracks are skipped, but trackIndex stays the real index inside the
                // group, because TrackSelectionOverride needs that index. The listed indices can
                // therefore have gaps.
                if (!group.isTrackSupported(trackIndex)) continue
                val format = group.mediaTrackGroup.getFormat(trackIndex)
                val language = format.language.orEmpty()
                // The label comes from the format label if it is not blank, otherwise the language
                // name, otherwise a 1-based number. For example, track 0 with neither a label nor
                // a language becomes "Subtitle 1".
                val label = format.label
                    ?.takeIf { it.isNotBlank() }
                    ?: if (language.isNotBlank()) {
                        getLanguageName(language)
                    } else {
                        "$fallbackPrefix${trackIndex + 1}"
                    }
                // Being selected is not enough to get the check mark. While the text type is
                // disabled, only the Off row can appear active.
                val isActive = subtitlesEnabled && group.isTrackSelected(trackIndex)
                options.add(
                    SubtitleOption(
                        label = label,
                        type = "embedded",
                        source = "embedded",
                        groupIndex = groupIndex,
                        trackIndex = trackIndex,
                        languageCode = language,
                        isActive = isActive
                    )
                )
            }
        }

        return options
    }

    /**
     * Checks only whether the text track type is disabled, not whether any text track is actually
     * selected.
     */
    private fun isSubtitlesEnabled(player: ExoPlayer): Boolean {
        return !player.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
    }

    private fun isSubtitleCached(fileId: Int): Boolean = getCacheFile(fileId).exists()

    /**
     * Looks only at the local cache; it makes no network call. It returns null when no file for
     * this fileId has been saved.
     */
    fun getCachedSubtitleUri(fileId: Int): Uri? {
        val file = getCacheFile(fileId)
        return if (file.exists()) Uri.fromFile(file) else null
    }

    /**
     * Creates the directory if it is missing, on every call, so callers can write into it
     * directly.
     */
    private fun getCacheDir(): File {
        val dir = File(context.cacheDir, CACHE_DIR)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Every downloaded file gets the .srt suffix, so loadExternalSubtitle always treats a download
     * as SubRip.
     */
    private fun getCacheFile(fileId: Int): File = File(getCacheDir(), "sub_$fileId.srt")

    /**
     * Keeps the 50 most recently modified files. For example, with 53 files the 3 oldest by
     * lastModified are deleted; with 50 or fewer nothing happens. A null listing returns early,
     * and any exception is only logged.
     */
    fun cleanCache() {
        try {
            val files = getCacheDir().listFiles() ?: return
            if (files.size <= 50) return
            files.sortedBy { it.lastModified() }.take(files.size - 50).forEach { it.delete() }
        } catch (e: Exception) {
            Log.e(TAG, "Cache cleanup error: ${e.message}")
        }
    }

    // Turns a stream title or file name into a search query by stripping path, query,
    // extension, channel prefixes, release tags and years
    private fun sanitizeSubtitleQuery(rawQuery: String?): String? {
        // A null or blank input gives null, which lets buildSubtitleSearchQuery fall back to the
        // filename.
        val candidate = rawQuery?.takeIf { it.isNotBlank() } ?: return null
        val deduped = candidate
            .substringAfterLast('/')
            .substringAfterLast('\\')
            .substringBefore('?')
            .substringBefore('#')
            .trim()
        // Percent-escapes such as %20 are decoded before the regexes run, so they match real
        // spaces and dots.
        val decoded = Uri.decode(deduped)
        // Removes any final dot followed by 2 to 4 letters or digits. That includes a dotted year:
        // "Movie.1999" becomes "Movie".
        val noExt = decoded.replace(Regex("\\.[A-Za-z0-9]{2,4}$"), "")
        // Uppercase prefixes of 2 to 5 letters are stripped only at the start. Tag words become
        // spaces, and so does any 19xx or 20xx digit run, with optional parentheses. Separators
        // then become spaces and runs of spaces collapse. Trace: "The.Matrix.1999.1080p" loses
        // "1080p", then "1999", and ends as "The Matrix".
        val cleaned = noExt
            .replace(Regex("^[A-Z]{2,5}\\s*[|:\\-]\\s*"), "")
            .replace(Regex("^\\[[A-Z]{2,5}\\]\\s*"), "")
            .replace(Regex("^\\([A-Z]{2,5}\\)\\s*"), "")
            .replace(Regex("(?i)\\b(4k|uhd|2160p|1080p|720p|480p|fhd|hd|sd|hdtv|webrip|web-dl|webdl|web dl|bluray|blu-ray|bdrip|brrip|dvdrip|dvd|cam|ts|hdrip)\\b"), " ")
            .replace(Regex("(?i)\\b(x264|x265|h264|h265|hevc|avc|xvid|divx|10bit|8bit)\\b"), " ")
            .replace(Regex("(?i)\\b(hdr|hdr10|dolby|dv|dovi|sdr|atmos|dts|aac|ac3|mp3|5\\.1|7\\.1|2\\.0)\\b"), " ")
            .replace(Regex("(?i)\\b(dubbed|subbed|multi|dual|english|french|german|spanish|arabic)\\b"), " ")
            .replace(Regex("(?i)\\b(extended|theatrical|uncut|uncensored|remastered|directors?\\s*cut|imax|proper|readnfo)\\b"), " ")
            .replace(Regex("\\(?(19|20)\\d{2}\\)?"), " ")
            .replace(Regex("[._|\\[\\]{}()]+"), " ")
            .replace(Regex("\\s{2,}"), " ")
            .trim()
        // The result must have at least 3 characters and must not be only digits and spaces. For
        // example, "2012" first becomes blank and then gives null.
        return cleaned
            .takeIf { it.length >= 3 && !it.matches(Regex("^[0-9 ]+$")) }
    }

    /**
     * Prefers the cleaned title. If that fails, it uses the filename trimmed but not sanitized.
     * For example, title "HD" is stripped to nothing, so the filename is used. If both are null or
     * blank, the result is null.
     */
    internal fun buildSubtitleSearchQuery(title: String?, propsFilename: String?): String? {
        return sanitizeSubtitleQuery(title)
            ?.takeIf { it.isNotBlank() }
            ?: propsFilename?.trim()?.takeIf { it.isNotBlank() }
    }

    internal suspend fun probeFilenameFromUrl(streamUrl: String?): String? = withContext(Dispatchers.IO) {
        val url = streamUrl?.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: return@withContext null
        // Last path segment of the URL, without query or fragment
        val finalPath = url.substringBefore("?").substringBefore("#")
        finalPath.substringAfterLast('/').substringAfterLast('\\').takeIf { it.isNotBlank() }
    }

    /**
     * Uses the cache first and asks the server only on a miss, passing currentTmdbId. The text is
     * saved, then loaded on the main thread. It returns true once loaded, and false for empty
     * content or any exception. The file work runs on the caller's dispatcher, which is IO in both
     * callers.
     */
    internal suspend fun downloadSubtitleFile(player: ExoPlayer, fileId: Int, languageCode: String, release: String): Boolean {
        return try {
            val cacheFile = getCacheFile(fileId)

            if (cacheFile.exists()) {
                Log.d(TAG, "Using locally cached subtitle: ${cacheFile.absolutePath}")
            } else {
                Log.d(TAG, "Requesting subtitle from server: file_id=$fileId")
                val serverResponse = ViewellaApi.getInstance()
                    .downloadSubtitle(fileId, currentTmdbId, languageCode, release)

                val content = serverResponse?.content

                // Nothing is written here, so the next selection of this fileId asks the server
                // again.
                if (content.isNullOrEmpty()) {
                    Log.e(TAG, "Server returned empty subtitle content: ${serverResponse?.error}")
                    return false
                }

                Log.d(TAG, "Subtitle received: ${content.length} chars, from_cache=${serverResponse?.fromCache}")

                // The file is saved before loading, so a later pick of the same fileId skips the
                // request even if loading fails.
                cacheFile.writeText(content, Charsets.UTF_8)
                Log.d(TAG, "Saved subtitle to ${cacheFile.absolutePath}")
            }

            // The ExoPlayer instance is used from the main thread, so loading switches there from
            // the IO coroutine.
            withContext(Dispatchers.Main) {
                loadExternalSubtitle(player, cacheFile, languageCode, getLanguageName(languageCode))
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to download/load subtitle: ${e.message}", e)
            false
        }
    }

    /**
     * Returns false only when the file is missing. The label defaults to the language code.
     */
    fun loadSubtitleFile(player: ExoPlayer, subtitleFile: File, languageCode: String, languageLabel: String = languageCode): Boolean {
        if (!subtitleFile.exists()) return false
        loadExternalSubtitle(player, subtitleFile, languageCode, languageLabel)
        return true
    }

    /**
     * Finds the group again with the same text-only filter and index as
     * getEmbeddedSubtitleOptions. Text is re-enabled in case Off was chosen earlier. Other text
     * overrides are cleared so only this track's override applies. A blank language sets no
     * preferred language.
     */
    private fun enableEmbeddedSubtitleTrack(player: ExoPlayer, groupIndex: Int, trackIndex: Int, languageCode: String) {
        val tracks = player.currentTracks
        val textGroup = tracks.groups
            .filter { it.type == C.TRACK_TYPE_TEXT }
            .getOrElse(groupIndex) { null }

        if (textGroup == null) {
            Log.w(TAG, "Embedded subtitle group missing: index=$groupIndex")
            return
        }

        val override = TrackSelectionOverride(textGroup.mediaTrackGroup, listOf(trackIndex))
        val params = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .addOverride(override)
            .setPreferredTextLanguage(languageCode.takeIf { it.isNotBlank() })
            .build()

        player.setTrackSelectionParameters(params)
        Log.d(TAG, "Enabled embedded subtitle: group=$groupIndex track=$trackIndex lang=$languageCode")
    }

    /**
     * Replaces the current item's subtitle configurations with only this file, so an earlier
     * external subtitle is dropped. The item is re-set at the saved position and prepared again,
     * and the previous play state is restored. With no current item, nothing happens.
     */
    internal fun loadExternalSubtitle(player: ExoPlayer, file: File, languageCode: String?, languageLabel: String?) {
        val item = player.currentMediaItem ?: return
        val pos = player.currentPosition
        val wasPlaying = player.isPlaying
        // The extension check ignores case. An unknown extension is treated as SubRip.
        val mime = when {
            file.name.endsWith(".srt", true) -> MimeTypes.APPLICATION_SUBRIP
            file.name.endsWith(".vtt", true) -> MimeTypes.TEXT_VTT
            file.name.endsWith(".ass", true) -> MimeTypes.TEXT_SSA
            file.name.endsWith(".ssa", true) -> MimeTypes.TEXT_SSA
            else -> MimeTypes.APPLICATION_SUBRIP
        }
        val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(file))
            .setMimeType(mime).setLanguage(languageCode).setLabel(languageLabel)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()
        val updated = item.buildUpon().setSubtitleConfigurations(listOf(subtitle)).build()
        // Passing pos keeps the playback spot. prepare is needed so the player loads the new
        // source with the subtitle attached.
        player.setMediaItem(updated, pos)
        player.prepare()
        player.playWhenReady = wasPlaying
        // Clearing text overrides removes any embedded track pick. The default flag and the
        // preferred language can then select the new external track.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setPreferredTextLanguage(languageCode).build()
        Log.d(TAG, "Loaded external subtitle: $languageLabel ($languageCode)")
    }

    fun disableSubtitles(player: ExoPlayer) {
        // Disables the whole text type and drops its overrides. isSubtitlesEnabled reads this flag
        // to mark the Off row.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).clearOverridesOfType(C.TRACK_TYPE_TEXT).build()
        Log.d(TAG, "Subtitles disabled")
    }

    /**
     * For example, "EN" gives "English", while an unknown "xx" gives "Xx".
     */
    internal fun getLanguageName(code: String): String = languageNames[code.lowercase()] ?: code.replaceFirstChar { it.uppercase() }

    /**
     * Shows the popup above anchorView and starts the web search. For series, seriesTitle is
     * searched instead of title when it is given. Results in preferredLanguage are listed first.
     * onDismiss runs after playback may have been resumed.
     */
    fun showSubtitlePopup(
        anchorView: View, player: ExoPlayer, tmdbId: Int?,
        title: String?, contentType: String = "movie", seasonNumber: Int? = null, episodeNumber: Int? = null,
        seriesTitle: String? = null, propsFilename: String? = null, preferredLanguage: String = "en",
        onSubtitleChanged: ((String) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Stored so that a download started from this popup sends the same tmdbId.
        currentTmdbId = tmdbId

        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_subtitle, null)
        val rv = popupView.findViewById<RecyclerView>(R.id.rvSubtitleItems)
        val progressBar = popupView.findViewById<ProgressBar>(R.id.subtitlePopupProgress)
        rv.layoutManager = LinearLayoutManager(context)

        val popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        // Passing true makes the popup focusable, so D-pad and key events reach its rows.
        val popup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, popupHeight, true)
        popup.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.elevation = 16f
        // On close, any playback that is paused in the READY state is resumed, whether or not it
        // was paused before the popup opened.
        popup.setOnDismissListener {
            if (!player.isPlaying && player.playbackState == Player.STATE_READY) {
                player.play()
            }
            onDismiss?.invoke()
        }

        // The adapter reads this same list instance. Web rows are later appended to it and
        // followed by a range-insert notification.
        val items = mutableListOf<SubtitleOption>()
        items += withSectionBanner(
            "Playlist",
            listOf(
                SubtitleOption(
                    label = "Off",
                    type = "off",
                    source = "embedded",
                    isActive = !isSubtitlesEnabled(player)
                )
            ) + getEmbeddedSubtitleOptions(player)
        )
        // The web banner is added before any results arrive, and it stays there when nothing is
        // found.
        items += createSectionBanner("From the web")
        rv.adapter = createPopupAdapter(items, popup, player, onSubtitleChanged)
        progressBar.visibility = View.VISIBLE

        // The callback-based search is bridged with suspendCoroutine. An exception thrown while
        // starting the request resumes with an empty list, so the UI step always runs.
        CoroutineScope(Dispatchers.IO).launch {
            val fetchedSubs = suspendCoroutine<List<ViewellaApi.SubtitleData>> { cont ->
                try {
                    val isSeries = contentType == "series"
                    val cleanTitle = buildSubtitleSearchQuery(
                        if (isSeries) seriesTitle ?: title else title,
                        propsFilename
                    )
                    ViewellaApi.getInstance().getSubtitlesByFilenameNew(
                        tmdbId, cleanTitle, isSeries, seasonNumber, episodeNumber
                    ) { results -> cont.resume(results) }
                } catch (_: Exception) { cont.resume(emptyList()) }
            }

            // View changes have to happen on the main thread.
            withContext(Dispatchers.Main) {
                progressBar.visibility = View.GONE
                if (fetchedSubs.isNotEmpty()) {
                    val webItems = mutableListOf<SubtitleOption>()
                    // Languages already present as embedded tracks are skipped for the
                    // other-language groups, but the preferred language is always added.
                    val embeddedLangs = items
                        .filter { !it.isBanner && it.type == "embedded" }
                        .map { it.languageCode }
                        .filter { it.isNotBlank() }

                    addLanguageOptions(
                        webItems,
                        fetchedSubs.filter { it.attributes?.language == preferredLanguage },
                        preferredLanguage
                    )

                    // Group other languages
                    fetchedSubs.filter {
                        // Subtitles with no language form their own group under an empty code.
                        // Example: preferred "en", results en, fr, de, fr and an embedded "de"
                        // give the en rows first, then the fr rows.
                        val lang = it.attributes?.language
                        lang != preferredLanguage && !embeddedLangs.contains(lang)
                    }.groupBy { it.attributes?.language }
                        .toList().sortedBy { it.first }.forEach { (langCode, subs) ->
                            addLanguageOptions(webItems, subs, langCode ?: "")
                        }

                    // Notifying from the old size inserts only the new rows and leaves the
                    // existing ones untouched.
                    val existingSize = items.size
                    items.addAll(webItems)
                    rv.adapter?.notifyItemRangeInserted(existingSize, webItems.size)

                    // Focus goes back to the first row so D-pad navigation starts at the top after
                    // rows are inserted.
                    rv.post { rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
                } else {
                    Log.d(TAG, "No subtitles found for this content")
                    rv.post { rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
                }
            }
        }

        // The content is measured before showing to get its height. This measurement covers only
        // the rows present now.
        popup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupH = popup.contentView.measuredHeight
        val anchorH = anchorView.height
        // The y offset moves the popup above the anchor. With an anchor of 48 and a popup of 300,
        // the offset is -364, which puts the popup's bottom 16 pixels above the anchor's top.
        popup.showAsDropDown(anchorView, 0, -(anchorH + popupH + 16), Gravity.START)
        rv.post { rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
    }

    /**
     * Adds up to three rows for one language: the best full subtitle (neither forced nor hearing
     * impaired), the best forced one, and the best hearing-impaired one that is not forced. "Best"
     * means the highest downloadCount, with a missing count treated as 0, and the first wins a
     * tie. Only the first file of each is used, and a candidate with no files adds no row.
     */
    internal fun addLanguageOptions(options: MutableList<SubtitleOption>, allSubs: List<ViewellaApi.SubtitleData>, language: String) {
        val langName = getLanguageName(language)
        val fullSubs = allSubs.filter { it.attributes?.foreignPartsOnly != true && it.attributes?.hearingImpaired != true }
        val bestFull = fullSubs.maxByOrNull { it.attributes?.downloadCount ?: 0 }
        val bestForced = allSubs.filter { it.attributes?.foreignPartsOnly == true }.maxByOrNull { it.attributes?.downloadCount ?: 0 }
        val bestHi = allSubs.filter { it.attributes?.hearingImpaired == true && it.attributes?.foreignPartsOnly != true }.maxByOrNull { it.attributes?.downloadCount ?: 0 }

        bestFull?.let { sub ->
            sub.attributes?.files?.firstOrNull()?.let { file ->
                options.add(SubtitleOption(
                    label = langName,
                    type = "full",
                    fileId = file.fileId ?: 0,
                    languageCode = language,
                    release = sub.attributes?.release ?: file.fileName ?: ""
                ))
            }
        }
        bestForced?.let { sub ->
            sub.attributes?.files?.firstOrNull()?.let { file ->
                options.add(SubtitleOption(
                    label = "$langName (Forced)",
                    type = "forced",
                    fileId = file.fileId ?: 0,
                    languageCode = language,
                    release = sub.attributes?.release ?: file.fileName ?: ""
                ))
            }
        }
        bestHi?.let { sub ->
            sub.attributes?.files?.firstOrNull()?.let { file ->
                options.add(SubtitleOption(
                    label = "$langName - Audio Description",
                    type = "hi",
                    fileId = file.fileId ?: 0,
                    languageCode = language,
                    release = sub.attributes?.release ?: file.fileName ?: ""
                ))
            }
        }
    }

    /**
     * The Off check must come before the source check because the Off row also has source
     * "embedded". Web rows download on IO, and onSubtitleChanged runs on the main thread only when
     * the download succeeds.
     */
    internal fun handleSubtitleSelection(option: SubtitleOption, player: ExoPlayer, onSubtitleChanged: ((String) -> Unit)?) {
        if (option.isBanner) return

        if (option.type == "off") {
            disableSubtitles(player)
            onSubtitleChanged?.invoke("Off")
            return
        }

        if (option.source == "embedded") {
            enableEmbeddedSubtitleTrack(
                player = player,
                groupIndex = option.groupIndex,
                trackIndex = option.trackIndex,
                languageCode = option.languageCode
            )
            onSubtitleChanged?.invoke(option.label)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val success = downloadSubtitleFile(player, option.fileId, option.languageCode, option.release)
            withContext(Dispatchers.Main) {
                if (success) {
                    onSubtitleChanged?.invoke(option.label)
                }
            }
        }
    }

    /**
     * Runs only when originalLanguage is known and not "en". It then picks the English forced
     * subtitle with the most downloads and loads it without showing any UI. Failures are only
     * logged.
     */
    fun autoLoadForcedSubtitles(
        player: ExoPlayer, tmdbId: Int?, title: String?,
        originalLanguage: String?,
        contentType: String = "movie",
        seasonNumber: Int? = null, episodeNumber: Int? = null,
        seriesTitle: String? = null, propsFilename: String? = null,
        onSubtitleChanged: ((String) -> Unit)? = null
    ) {
        if (originalLanguage == null || originalLanguage == "en") return
        currentTmdbId = tmdbId
        Log.d(TAG, "Auto-loading forced subtitles for non-English movie (original_language=$originalLanguage)")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val isSeries = contentType == "series"
                val cleanTitle = buildSubtitleSearchQuery(
                    if (isSeries) seriesTitle ?: title else title,
                    propsFilename
                )
                // Unlike the popup, an exception from the request here reaches the outer catch and
                // ends the attempt.
                val fetchedSubs = suspendCoroutine<List<ViewellaApi.SubtitleData>> { cont ->
                    ViewellaApi.getInstance().getSubtitlesByFilenameNew(
                        tmdbId, cleanTitle, isSeries, seasonNumber, episodeNumber
                    ) { results -> cont.resume(results) }
                }

                if (fetchedSubs.isEmpty()) {
                    Log.d(TAG, "No subtitles available from server")
                    return@launch
                }

                Log.d(TAG, "Fetched ${fetchedSubs.size} subtitles for auto-load, looking for English forced")

                val bestForced = fetchedSubs
                    .filter { it.attributes?.language == "en" && it.attributes?.foreignPartsOnly == true }
                    .maxByOrNull { it.attributes?.downloadCount ?: 0 }

                if (bestForced == null) {
                    Log.d(TAG, "No English forced subtitle available")
                    return@launch
                }

                // A candidate with no files ends the attempt quietly.
                val file = bestForced.attributes?.files?.firstOrNull() ?: return@launch
                val success = downloadSubtitleFile(player, file.fileId ?: 0, "en", bestForced.attributes?.release ?: file.fileName ?: "")
                withContext(Dispatchers.Main) {
                    if (success) {
                        onSubtitleChanged?.invoke("English (Forced)")
                        Log.d(TAG, "Auto-loaded English forced subtitle for non-English movie")
                    }
                }
            } catch (e: Exception) { Log.e(TAG, "Auto-load forced subtitles error: ${e.message}", e) }
        }
    }

    // An option row in the subtitle popup was clicked: apply the option, then close the popup.
    fun onPopupOptionClick(popup: PopupWindow, option: SubtitleOption, player: ExoPlayer, onSubtitleChanged: ((String) -> Unit)?) {
        // The popup is dismissed right after the selection starts. A web download keeps running
        // after the popup has closed.
        handleSubtitleSelection(option, player, onSubtitleChanged)
        popup.dismiss()
    }

    /**
     * The adapter reads items live, so the caller must notify it after changing that list.
     */
    internal fun createPopupAdapter(
        items: List<SubtitleOption>,
        popup: PopupWindow,
        player: ExoPlayer,
        onSubtitleChanged: ((String) -> Unit)?
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The banner layout is looked up by name at runtime. If it is missing, the id is 0 and
            // banners use the option layout. The label is set through tvSubtitleLabel only when
            // that view exists.
            val bannerLayoutId = context.resources.getIdentifier("item_tmdb_season_header", "layout", context.packageName)
            val layoutId = if (viewType == 1 && bannerLayoutId != 0) bannerLayoutId else R.layout.item_subtitle_option
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        // View type 1 marks banners and 0 marks selectable rows, which matches the layout choice
        // in onCreateViewHolder.
        override fun getItemViewType(position: Int): Int = if (items[position].isBanner) 1 else 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = items[position]
            holder.itemView.findViewById<TextView>(R.id.tvSubtitleLabel)?.text = option.label
            if (!option.isBanner) {
                // Only option rows show or hide the check view.
                val checkView = holder.itemView.findViewById<View>(R.id.subtitleCheck)
                checkView?.visibility = if (option.isActive) View.VISIBLE else View.GONE
            }
            holder.itemView.contentDescription = if (option.isBanner) {
                "${option.label} section"
            } else {
                "${option.label} subtitle"
            }
            // Banners get the listener too. handleSubtitleSelection ignores them, but the click
            // still dismisses the popup.
            holder.itemView.setOnClickListener {
                onPopupOptionClick(popup, option, player, onSubtitleChanged)
            }
            // Consumes D-pad right key-down on option rows, so focus does not move sideways out of
            // the list. Other keys and banner rows pass through.
            holder.itemView.setOnKeyListener { _, _, event ->
                if (event.action != KeyEvent.ACTION_DOWN || option.isBanner) return@setOnKeyListener false

                if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    true
                } else false
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
