package com.brivetor.xtreamplayer

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private lateinit var api: XtreamAPI
    var seriesDetail: SeriesDetailResponse? = null
    private var tmdbId: Int? = null
    private lateinit var watchButton: Button

    private lateinit var versionScanningContainer: View
    private var versionProviderMap: Map<Int, Int> = emptyMap()
    private var providerApiMap: Map<Int, XtreamAPI> = emptyMap()
    var allVersions: List<ShowVersionOption> = emptyList()

    private fun fetchTranslatedSynopsis() {
        val id = tmdbId ?: return
        val lang = resources.configuration.locales[0].language
        // English and unknown locales keep the untranslated synopsis.
        if (lang.isNullOrEmpty() || lang == "en") return

        lifecycleScope.launch(Dispatchers.IO) {
            // Use the locally stored translation first, otherwise ask the API for the localized overview
            val cached = SynopsisTranslationService.getTranslation(this@ShowDetailsActivity, id, "series", lang)
            // The local translation wins; the network is asked only when none is stored. A null or
            // empty result from both leaves the current synopsis unchanged.
            val overview = cached?.overview ?: ViewellaApi.getInstance().getSeries(id, lang)?.overview
            if (!overview.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    showTranslatedSynopsis(this@ShowDetailsActivity, overview)
                }
            }
        }
    }

    private fun findNextEpisode(season: Int, episode: Int): Pair<Int, Int>? {
        val detail = seriesDetail ?: return null
        val episodes = detail.episodes ?: return null

        val currentSeason = episodes[season.toString()] ?: emptyList()
        // A missing episodeNum counts as 0. Only an exact episode + 1 match counts, so a gap in
        // numbering moves on to the next season.
        val nextInSeason = currentSeason.find { (it.episodeNum ?: 0) == episode + 1 }
        if (nextInSeason != null) return Pair(season, episode + 1)

        val currentSeasonInt = season
        val nextSeasonEpisodes = episodes[(currentSeasonInt + 1).toString()]
        if (!nextSeasonEpisodes.isNullOrEmpty()) {
            // Entries without an episodeNum sort last, so a numbered episode wins; e.g. next
            // season numbered 2 and 3 gives (season + 1, 2). If only unnumbered entries exist,
            // episode 1 is assumed.
            val firstEp = nextSeasonEpisodes.minByOrNull { it.episodeNum ?: Int.MAX_VALUE }
            if (firstEp != null) return Pair(currentSeasonInt + 1, firstEp.episodeNum ?: 1)
        }

        return null
    }

    private fun hideVersionScanning() {
        // This can run before the view is bound; the guard avoids an
        // UninitializedPropertyAccessException.
        if (!::versionScanningContainer.isInitialized) return
        versionScanningContainer.visibility = View.GONE
    }

    private fun focusPrimaryActionButtonIfNeeded() {
        // Posting defers the check until the button has been laid out, so isShown reflects its
        // real visibility.
        watchButton.post { focusWatchButtonIfNeeded(this) }
    }

    private fun focusWatchButtonIfNeeded(activity: ShowDetailsActivity) {
        if (!activity.isFinishing && activity.watchButton.isShown && activity.watchButton.isFocusable) {
            activity.watchButton.requestFocus()
        }
    }

    private fun hideUiRunnable(activity: ShowDetailsActivity) {
        activity.fadeOutUi()
    }

    fun getApiForVersion(versionSeriesId: Int): XtreamAPI {
        val providerId = versionProviderMap[versionSeriesId]
        if (providerId != null) {
            // A version with no provider mapping, or whose provider has no API, falls back to the
            // default API.
            return providerApiMap[providerId] ?: api
        }
        return api
    }

    fun getVersionDisplayLabel(versionSeriesId: Int, index: Int): String {
        // The index is zero-based, so index 0 becomes "Version 1".
        val version = allVersions.firstOrNull { it.seriesId == versionSeriesId } ?: return "Version ${index + 1}"
        val langLabel = getVersionLanguageLabel(version)
        val qualityBadge = getVersionQualityBadgeLabel(version)
        val full = listOfNotNull(langLabel, qualityBadge).joinToString(" ")
        return full.ifBlank { langLabel }
    }

    fun getVersionLanguageLabel(showVersionOption: ShowVersionOption?): String {
        val str = showVersionOption?.countryCode ?: extractLanguagePrefix(showVersionOption?.streamName) ?: return "Original"
        // Unlisted codes are shown uppercased, e.g. "ja" becomes "JA".
        return when (str.uppercase()) {
            "EN" -> "English"; "ENG" -> "English"; "US" -> "English"; "UK" -> "English"
            "GB" -> "English"; "AU" -> "English"; "NZ" -> "English"
            "IE" -> "English"; "CA" -> "English"
            "FR" -> "French"; "FRA" -> "French"
            "DE" -> "German"; "DEU" -> "German"; "GER" -> "German"
            "ES" -> "Spanish"; "SPA" -> "Spanish"
            "IT" -> "Italian"; "ITA" -> "Italian"
            "PT" -> "Portuguese"; "POR" -> "Portuguese"
            "BR" -> "Portuguese"
            "RU" -> "Russian"; "RUS" -> "Russian"
            "NL" -> "Dutch"; "NLD" -> "Dutch"
            "TR" -> "Turkish"; "TUR" -> "Turkish"
            "AR" -> "Arabic"; "ARA" -> "Arabic"
            "SWE" -> "Swedish"; "SE" -> "Swedish"
            "DA" -> "Danish"; "DAN" -> "Danish"; "DK" -> "Danish"
            "NO" -> "Norwegian"; "NOR" -> "Norwegian"
            "FI" -> "Finnish"; "FIN" -> "Finnish"
            "PL" -> "Polish"; "POL" -> "Polish"
            "CS" -> "Czech"; "CES" -> "Czech"; "CZ" -> "Czech"
            "HU" -> "Hungarian"; "HUN" -> "Hungarian"
            "RO" -> "Romanian"; "RON" -> "Romanian"
            "BG" -> "Bulgarian"; "BUL" -> "Bulgarian"
            "EL" -> "Greek"; "ELL" -> "Greek"; "GR" -> "Greek"
            "HR" -> "Serbo-Croatian"; "HRV" -> "Serbo-Croatian"
            "SC" -> "Serbo-Croatian"; "SRP" -> "Serbo-Croatian"; "SR" -> "Serbo-Croatian"
            "AL" -> "Albanian"; "SQI" -> "Albanian"; "SQ" -> "Albanian"
            "UR" -> "Urdu"
            "HI", "HIN" -> "Hindi"
            else -> str.uppercase()
        }
    }

    private fun getVersionQualityBadgeLabel(showVersionOption: ShowVersionOption?): String? {
        val str = showVersionOption?.qualityLabel?.takeIf { it.isNotBlank() } ?: return null
        // FHD is shown as HD; other labels are only uppercased, e.g. "4k" becomes "4K".
        return if (str.uppercase() == "FHD") "HD" else str.uppercase()
    }

    val versionRowInflater: LayoutInflater by lazy { LayoutInflater.from(this) }
}
