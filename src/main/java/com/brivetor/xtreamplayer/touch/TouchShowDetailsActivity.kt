package com.brivetor.xtreamplayer.touch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TouchShowDetailsActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "TouchShowDetails"
        private var seriesPreferenceChanged = false
        const val EXTRA_SERIES_ID = "series_id"
        const val EXTRA_SERIES_NAME = "series_name"
        const val EXTRA_SERIES_COVER = "series_cover"
        const val EXTRA_SERIES_RATING = "series_rating"
        const val EXTRA_SERIES_YEAR = "series_year"
        const val EXTRA_TMDB_ID = "tmdb_id"
        const val EXTRA_SERIES_GENRES = "series_genres"
        const val EXTRA_SERIES_CAST = "series_cast"
        const val EXTRA_SERIES_SYNOPSIS = "series_synopsis"
        const val EXTRA_SERIES_CERTIFICATION = "series_certification"
        const val EXTRA_SERIES_LOGO = "series_logo_path"
        const val EXTRA_SERIES_BACKDROP = "series_backdrop"
        const val EXTRA_SEASON_COUNT = "season_count"
        const val EXTRA_RETURN_TAB = "return_tab"
    }

    private lateinit var showTitle: TextView
    private var showTitleLogo: ImageView? = null
    private lateinit var showYear: TextView
    private lateinit var showRating: TextView
    private lateinit var showCertification: TextView
    private lateinit var showGenres: TextView
    private lateinit var showCast: TextView
    private lateinit var showSynopsis: TextView
    private lateinit var showSeasonCount: TextView
    private var episodesRecyclerView: RecyclerView? = null
    private var loadingIndicator: ProgressBar? = null

    private var selectedShowVersion: ShowVersionOption? = null

    private val viewellaApi = ViewellaApi()
    private var api: XtreamAPI? = null
    private var allVersionIds = IntArray(0)
    private var versionProviderMap: Map<Int, Int> = emptyMap()
    private var providerApiMap: Map<Int, XtreamAPI> = emptyMap()
    private var seriesId: Int = 0
    private var currentPreference: String = "none"
    private var currentSeasonNumber: Int = 1

    /** TMDB ID for this series (used for episode enrichment from server). */
    private var tmdbId: Int? = null

    private var returnTab = 3

    private var syncCompleteReceiverRegistered = false

    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // This receiver runs once. It unregisters before reloading, and skips the reload if
            // the screen is closing or already destroyed.
            unregisterSyncCompleteReceiver()
            if (!isFinishing && !isDestroyed) {
                loadSeriesDetails()
            }
        }
    }

    /** Per-version per-season episode lists. */
    private val versionEpisodeMap: MutableMap<String, MutableMap<Int, MutableList<VersionEpisode>>> = mutableMapOf()

    /** TMDB season data, keyed by season number. */
    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()

    private var backdropImage: ImageView? = null
    private var watchlistButton: TextView? = null
    private var likeButton: ImageButton? = null
    private var dislikeButton: ImageButton? = null
    private var versionSpinner: android.widget.Spinner? = null
    private var seasonSpinner: android.widget.Spinner? = null
    private var clearHistoryButton: TextView? = null

    private var watchButton: MaterialButton? = null
    /** Episode to continue with, as (season, episode). */
    private var continueEpisode: Pair<Int, Int>? = null

    private var episodeAdapter: TouchEpisodeAdapter? = null

    // Series detail
    private var seriesDetail: SeriesDetailResponse? = null

    // Show version management (for multiple versions of same show)
    private var showAllVersions: List<ShowVersionOption> = emptyList()

    // -- Apply selected show version --

    private fun applyShowVersion(version: ShowVersionOption) {
        // The chosen version moves to the front and the rest keep their order, so [10, 20, 30]
        // with 20 chosen becomes [20, 10, 30].
        val byStreamId = showAllVersions.associateBy { it.seriesId }
        val newIds = buildList {
            add(version.seriesId)
            addAll(allVersionIds.filter { it != version.seriesId })
        }
        // The first id in allVersionIds is always the selected version after this call.
        allVersionIds = newIds.toIntArray()
        // Keep showAllVersions in sync with the new allVersionIds order
        showAllVersions = newIds.map { streamId ->
            byStreamId[streamId] ?: ShowVersionOption(streamId, "Version", null, null)
        }
        // The chosen version is now first, so this picks it.
        selectedShowVersion = showAllVersions.firstOrNull()
        seriesId = version.seriesId
        // Update the version dropdown label to match new order
        updateShowVersionSpinner()
        // Force-reload all episode data for newly selected version order.
        loadAllVersionEpisodes()
    }

    // -----------------------------------------------------------------------
    // Apply Viewella API series data directly to the UI
    // -----------------------------------------------------------------------

    private fun applyViewellaSeriesMetadata(series: ViewellaApi.CachedSeries) {
        // The name falls back in this order: server name, then the intent extra, then the text
        // already shown.
        val displayName = series.name?.takeIf { it.isNotBlank() }
            ?: intent.getStringExtra(EXTRA_SERIES_NAME)
            ?: showTitle.text?.toString()
            ?: "Unknown Title"

        // Logo
        series.logoPath?.takeIf { it.isNotBlank() }?.let { logoPath ->
            bindShowTitleOrLogo(displayName)
        }

        // Year
        series.firstAirDate?.take(4)?.takeIf { it.isNotBlank() }?.let { year ->
            showYear.text = year; showYear.visibility = View.VISIBLE
        }

        // Rating
        (series.voteAverage as? Number)?.takeIf { it.toDouble() > 0.0 }?.let { rating ->
            showRating.text = "★ ${"%.1f".format(rating.toDouble())}"
            showRating.visibility = View.VISIBLE
        }

        // Certification (TV certification)
        series.certification?.takeIf { it.isNotBlank() }?.let { cert ->
            showCertification.text = cert; showCertification.visibility = View.VISIBLE
        }

        // Genres
        series.genres?.let { genres ->
            val names = genres.map { it.name }.filter { it.isNotBlank() }
            if (names.isNotEmpty()) {
                showGenres.text = names.joinToString(", ")
                showGenres.visibility = View.VISIBLE
            }
        }

        // Cast (first 5 names)
        series.castMembers?.let { members ->
            val names = members.map { it.name }.filter { it.isNotBlank() }.take(5)
            if (names.isNotEmpty()) {
                showCast.text = names.joinToString(", ")
                showCast.visibility = View.VISIBLE
            }
        }

        // Synopsis
        series.overview?.takeIf { it.isNotBlank() }?.let { overview ->
            showSynopsis.text = overview; showSynopsis.visibility = View.VISIBLE
        }

        // Season count
        (series.numberOfSeasons as? Number)?.takeIf { it.toInt() > 0 }?.let { seasons ->
            val n = seasons.toInt()
            // "1 Season" is singular and any other count is plural, such as "3 Seasons".
            showSeasonCount.text = if (n == 1) "1 Season" else "$n Seasons"
            showSeasonCount.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the episode to continue with: a nearly finished episode (95% or more)
     * moves on to the next one, if there is one.
     */
    private fun applyWatchProgress(seasonNumber: Int, episodeNumber: Int, progress: Float) {
        // Progress is a percentage. At 95 or more the next episode is offered. If there is none,
        // nothing is offered and the current season stays as it was.
        if (progress >= 95.0f) {
            val nextEpisode = findNextEpisode(seasonNumber, episodeNumber)
            if (nextEpisode != null) {
                continueEpisode = nextEpisode
                currentSeasonNumber = nextEpisode.first
                return
            }
            continueEpisode = null
            return
        }
        continueEpisode = Pair(seasonNumber, episodeNumber)
        currentSeasonNumber = seasonNumber
    }

    /** Shows the title logo from the intent, else looks it up by TMDB ID, else shows the title text. */
    private fun bindShowTitleOrLogo(title: String) {
        val logoPath = intent.getStringExtra(EXTRA_SERIES_LOGO)
        if (logoPath != null && logoPath.isNotBlank()) {
            loadShowTitleLogo(logoPath, title)
            return
        }
        val id = tmdbId
        if (id == null) {
            showShowTitleText(title)
            return
        }
        // The lookup runs on the IO dispatcher and the views are updated on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val fetchedLogoPath = viewellaApi.getSeriesByTmdbId(id)?.logoPath
            withContext(Dispatchers.Main) {
                if (fetchedLogoPath != null && fetchedLogoPath.isNotBlank()) {
                    loadShowTitleLogo(fetchedLogoPath, title)
                } else {
                    showShowTitleText(title)
                }
            }
        }
    }

    /**
     * Receives episode enrichment broadcasts (FCM).
     * Only applied if the received tmdb_id matches the series currently open.
     */
    private val episodeEnrichmentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val tmdbId = intent.getIntExtra("tmdb_id", 0)
            // A missing extra reads as 0. A series with a null tmdbId never matches, so its
            // broadcasts are ignored.
            if (tmdbId != this@TouchShowDetailsActivity.tmdbId) return
            // The payload must be present but is not parsed here. Clearing the cache makes the
            // reload fetch the season data again.
            val seasonsData = intent.getStringExtra("seasons_data") ?: return
            Log.d(TAG, "Received FCM episode enrichment for tmdbId=$tmdbId")
            this@TouchShowDetailsActivity.lifecycleScope.launch {
                tmdbEpisodeCache.clear()
                loadAllVersionEpisodes()
            }
        }
    }

    /** Fills a version row with the provider/stream name and the quality badge. */
    private fun bindShowVersionRow(rowView: View, showVersion: ShowVersionOption?) {
        val tvVersionLanguage = rowView.findViewById<TextView>(R.id.tvVersionLanguage)
        val tvVersionQualityBadge = rowView.findViewById<TextView>(R.id.tvVersionQualityBadge)

        // Only ids above zero are looked up. An unknown id leaves providerName null, so the stream
        // name is shown alone.
        val providerName = showVersion?.providerId
            ?.takeIf { it > 0 }
            ?.let { ProviderCredentialCache.getByServerId(it)?.name }
        val languageInfo = when {
            // With a provider name and a blank stream name, this shows "Name · ".
            providerName != null -> "$providerName · ${showVersion?.streamName ?: ""}"
            // The condition has already checked that streamName is not null or blank, so the !!
            // holds here.
            !showVersion?.streamName.isNullOrBlank() -> showVersion!!.streamName!!
            else -> "Original"
        }

        tvVersionLanguage.text = languageInfo

        val quality = showVersion?.qualityLabel
        if (quality.isNullOrBlank()) {
            tvVersionQualityBadge.visibility = View.GONE
        } else {
            tvVersionQualityBadge.visibility = View.VISIBLE
            tvVersionQualityBadge.text = quality.uppercase()
        }


    }

    /** Builds up to three search tokens from a title, excluding common stopwords. */
    private fun buildSearchTokens(title: String): List<String> {
        val stopwords = setOf(
            "the", "a", "an", "of", "and", "to", "in", "on", "for", "at", "by", "from", "with"
        )
        val importantTokens = mutableSetOf<String>()
        normalizeTitleForMatch(title).split(" ").forEach {
            val token = it.trim()
            // Tokens shorter than three characters are skipped.
            if (token.length < 3) return@forEach
            if (token in stopwords) return@forEach
            // The set removes duplicates and keeps first-seen order, so take(3) keeps the earliest
            // distinct tokens.
            importantTokens.add(token)
        }
        // For a normalized "lord of the rings return of the king", the result is [lord, rings,
        // return].
        return importantTokens.toList().take(3)
    }



}
