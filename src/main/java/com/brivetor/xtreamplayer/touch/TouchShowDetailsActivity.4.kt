package com.brivetor.xtreamplayer.touch

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TouchShowDetailsActivity : AppCompatActivity() {

    lateinit var loadingIndicator: ProgressBar
    private lateinit var backdropImage: ImageView
    private lateinit var showTitleLogo: ImageView
    private lateinit var showTitle: TextView
    private lateinit var showYear: TextView
    private lateinit var showRating: TextView
    private lateinit var showSeasonCount: TextView
    private lateinit var showCertification: TextView
    private lateinit var showGenres: TextView
    private lateinit var showCast: TextView
    lateinit var showSynopsis: TextView
    private lateinit var watchButton: MaterialButton
    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    private lateinit var watchlistButton: TextView
    lateinit var clearHistoryButton: TextView
    private lateinit var seasonSpinner: Spinner
    private lateinit var episodesRecyclerView: RecyclerView
    private var versionSpinner: Spinner? = null

    private lateinit var api: XtreamAPI

    private var tmdbId: Int? = null
    var seriesDetail: SeriesDetailResponse? = null

    private var versionProviderMap: Map<Int, Int> = emptyMap() // version id -> provider id
    private var providerApiMap: Map<Int, XtreamAPI> = emptyMap() // provider id -> XtreamAPI
    private var showAllVersions: List<ShowVersionOption> = emptyList()

    // Uses a cached translation when present, otherwise asks the Viewella API.
    private fun fetchTranslatedSynopsis() {
        // No lookup runs without a TMDB id, or when the device language is English or unknown.
        val id = tmdbId ?: return
        val lang = resources.configuration.locales[0].language
        if (lang.isNullOrEmpty() || lang == "en") return
        lifecycleScope.launch(Dispatchers.IO) {
            val cached = SynopsisTranslationService.getTranslation(this@TouchShowDetailsActivity, id, "series", lang)
            // A cached translation is preferred, so the network is only hit on a cache miss.
            val text = cached?.overview ?: ViewellaApi.getInstance().getSeries(id, lang)?.overview
            // An empty or missing translation leaves the current synopsis text in place.
            if (!text.isNullOrEmpty()) {
                withContext(Dispatchers.Main) { showSynopsis.text = text }
            }
        }
    }

    /**
     * Episodes are keyed by the season number as a string. This only looks at the next episode
     * number in the same season, then at the immediately following season, so a gap in season
     * numbers yields null.
     */
    private fun findNextEpisode(currentSeason: Int, currentEpisode: Int): Pair<Int, Int>? {
        val episodes = seriesDetail ?: return null
        val currentSeasonEps = episodes.episodes?.get(currentSeason.toString())
        if (currentSeasonEps != null) {
            // An episode with no number counts as 0 here, so it can never match currentEpisode + 1
            // for a non-negative current episode.
            val nextInSeason = currentSeasonEps.find { (it.episodeNum ?: 0) == currentEpisode + 1 }
            if (nextInSeason != null) {
                return Pair(currentSeason, currentEpisode + 1)
            }
        }
        val nextSeasonEps = episodes.episodes?.get((currentSeason + 1).toString())
        if (nextSeasonEps != null && nextSeasonEps.isNotEmpty()) {
            // Numbered episodes sort before unnumbered ones, e.g. numbers [3, null, 1] pick 1. If
            // every episode lacks a number, episode 1 is assumed.
            val firstEpisode = nextSeasonEps.minByOrNull { it.episodeNum ?: Int.MAX_VALUE }
            if (firstEpisode != null) {
                return Pair(currentSeason + 1, firstEpisode.episodeNum ?: 1)
            }
        }
        return null
    }

    /**
     * Falls back to the default API when the stream has no provider mapping or the provider has no
     * API instance.
     */
    private fun getApiForVersion(streamId: Int): XtreamAPI {
        val providerId = versionProviderMap[streamId] ?: return api
        return providerApiMap[providerId] ?: api
    }

    /**
     * For example, country code "fr" with quality "fhd" gives "French HD". A stream id not in
     * showAllVersions gives a 1-based label such as "Version 1" for group index 0.
     */
    private fun getVersionDisplayLabel(streamId: Int, groupIndex: Int): String {
        val version = showAllVersions.find { it.seriesId == streamId }
        return if (version != null) {
            val audioLabel = getVersionLanguageLabel(version)
            val qualityLabel = version.qualityLabel?.takeIf { it.isNotBlank() }?.uppercase()
                ?.let { if (it == "FHD") "HD" else it }
            listOfNotNull(audioLabel, qualityLabel).joinToString(" ").ifBlank { audioLabel }
        } else {
            "Version ${groupIndex + 1}"
        }
    }

    /**
     * The country code takes precedence over a prefix taken from the stream name, and "Original"
     * is returned when neither is available. Country and language codes share one table, matched
     * case-insensitively, and any unlisted code is returned uppercased.
     */
    fun getVersionLanguageLabel(version: ShowVersionOption?): String {
        val raw = version?.countryCode
            ?: extractLanguagePrefix(version?.streamName) ?: return "Original"
        val code = raw.uppercase()
        return when (code) {
            "US", "GB", "CA", "AU", "NZ", "IE", "UK", "ENG", "EN" -> "English"
            "FR", "FRA" -> "French"
            "DE", "DEU", "GER" -> "German"
            "IT", "ITA" -> "Italian"
            "ES", "SPA" -> "Spanish"
            "PT", "POR", "BR" -> "Portuguese"
            "RU", "RUS" -> "Russian"
            "AR", "ARA" -> "Arabic"
            "HI", "HIN" -> "Hindi"
            "TR", "TUR" -> "Turkish"
            "PL", "POL" -> "Polish"
            "NL", "NLD" -> "Dutch"
            "SE", "SWE" -> "Swedish"
            "NO", "NOR" -> "Norwegian"
            "DA", "DAN", "DK" -> "Danish"
            "FI", "FIN" -> "Finnish"
            "CS", "CES", "CZ" -> "Czech"
            "EL", "ELL", "GR" -> "Greek"
            "HU", "HUN" -> "Hungarian"
            "RO", "RON" -> "Romanian"
            "SR", "SRP", "HR", "HRV", "SC" -> "Serbo-Croatian"
            "BG", "BUL" -> "Bulgarian"
            "UR" -> "Urdu"
            "AL", "SQ", "SQI" -> "Albanian"
            else -> code
        }
    }

    private fun initViews() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        loadingIndicator = findViewById(R.id.loadingIndicator)
        backdropImage = findViewById(R.id.backdropImage)
        showTitleLogo = findViewById(R.id.showTitleLogo)
        showTitle = findViewById(R.id.showTitle)
        showYear = findViewById(R.id.showYear)
        showRating = findViewById(R.id.showRating)
        showSeasonCount = findViewById(R.id.showSeasonCount)
        showCertification = findViewById(R.id.showCertification)
        showGenres = findViewById(R.id.showGenres)
        showCast = findViewById(R.id.showCast)
        showSynopsis = findViewById(R.id.showSynopsis)
        watchButton = findViewById(R.id.watchButton)
        likeButton = findViewById(R.id.likeButton)
        dislikeButton = findViewById(R.id.dislikeButton)
        watchlistButton = findViewById(R.id.watchlistButton)
        clearHistoryButton = findViewById(R.id.clearHistoryButton)
        seasonSpinner = findViewById(R.id.seasonSpinner)
        episodesRecyclerView = findViewById(R.id.episodesRecyclerView)
        versionSpinner = findViewById(R.id.versionSpinner)

        val synopsisMoreButton = findViewById<TextView>(R.id.synopsisMoreButton)

        // Posting defers the check until after layout, when lineCount reflects the measured text.
        showSynopsis.post {
            if (showSynopsis.lineCount > 3) {
                showSynopsis.maxLines = 3
                synopsisMoreButton.visibility = View.VISIBLE
            }
        }

        synopsisMoreButton.setOnClickListener {
            // The toggle state is read from maxLines, so it relies on the collapsed value staying
            // exactly 3.
            if (showSynopsis.maxLines == 3) {
                showSynopsis.maxLines = Int.MAX_VALUE
                synopsisMoreButton.text = "less"
            } else {
                showSynopsis.maxLines = 3
                synopsisMoreButton.text = "more"
            }
        }

        episodesRecyclerView.layoutManager = LinearLayoutManager(this)

        watchButton.setOnClickListener { playFirstEpisode() }
        likeButton.setOnClickListener { onLikeClick() }
        dislikeButton.setOnClickListener { onDislikeClick() }
        watchlistButton.setOnClickListener { onWatchlistClick() }
        clearHistoryButton.setOnClickListener { onClearHistoryClick() }
        // Hidden until something else decides there is history to clear.
        clearHistoryButton.visibility = View.GONE

        loadPreference()
        refreshWatchlistUi()
    }

}
