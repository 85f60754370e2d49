package com.brivetor.xtreamplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private var api: XtreamAPI? = null
    private var availabilityRetryScheduled = false
    private lateinit var showTitle: TextView
    private lateinit var showYear: TextView
    private lateinit var showRating: TextView
    private lateinit var showCertification: TextView
    private lateinit var showGenres: TextView
    private lateinit var showCast: TextView
    private lateinit var showSynopsis: TextView
    private lateinit var showSeasonCount: TextView
    private lateinit var backdropImage: ImageView
    private var showTitleLogo: ImageView? = null
    private lateinit var watchButton: Button
    private var contentScrollView: ScrollView? = null
    private var watchlistButton: ImageButton? = null
    private var likeButton: ImageButton? = null
    private var dislikeButton: ImageButton? = null
    private var downloadButton: ImageButton? = null
    private var clearHistoryButton: ImageButton? = null
    private var muteButton: ImageButton? = null
    private var gradientOverlay: View? = null
    private var watchProvidersSection: View? = null
    private var watchProvidersChipsContainer: ViewGroup? = null
    private var backButton: ImageButton? = null
    private var downloadContainer: View? = null
    private var likeContainer: View? = null
    private var dislikeContainer: View? = null
    private var clearHistoryContainer: View? = null
    private var seasonSpinner: Spinner? = null
    private var seasonLoadingSpinner: ProgressBar? = null
    private var loadingIndicator: ProgressBar? = null
    private var episodesLoadingContainer: View? = null
    private var sectionLoadingContainer: View? = null
    private var episodesRecyclerView: RecyclerView? = null
    private var episodeAdapter: EpisodeAdapter? = null
    private var trailerWebView: WebView? = null
    private var posterImage: ImageView? = null

    private var versionSpinner: Spinner? = null
    private var selectedVersion: ShowVersionOption? = null

    private val viewellaApi = ViewellaApi()

    /**
     * Lazy, so the inflater is only created on first use, once the activity has a context.
     */
    private val versionRowInflater by lazy { LayoutInflater.from(this) }

    companion object {
        const val EXTRA_RETURN_TAB = "return_tab"
        const val EXTRA_SEASON_COUNT = "season_count"
        const val EXTRA_SERIES_BACKDROP = "series_backdrop"
        const val EXTRA_SERIES_CAST = "series_cast"
        const val EXTRA_SERIES_CERTIFICATION = "series_certification"
        const val EXTRA_SERIES_COVER = "series_cover"
        const val EXTRA_SERIES_GENRES = "series_genres"
        const val EXTRA_SERIES_ID = "series_id"
        const val EXTRA_SERIES_LOGO = "series_logo_path"
        const val EXTRA_SERIES_NAME = "series_name"
        const val EXTRA_SERIES_RATING = "series_rating"
        const val EXTRA_SERIES_SYNOPSIS = "series_synopsis"
        const val EXTRA_SERIES_TRAILER = "series_trailer"
        const val EXTRA_SERIES_YEAR = "series_year"
        const val EXTRA_TMDB_ID = "tmdb_id"
        const val EXTRA_VERSION_IDS = "version_ids"
        private const val TAG = "ShowDetailsActivity"
        /**
         * Kept in the companion object, so the flag is shared by all instances and outlives any
         * one activity.
         */
        private var seriesPreferenceChanged = false
    }

    private var seriesId = 0
    private var seriesDetail: SeriesDetailResponse? = null
    private var allVersionIds: IntArray = intArrayOf()
    private var versionProviderMap: Map<Int, Int> = emptyMap()
    private var providerApiMap: Map<Int, XtreamAPI> = emptyMap()
    private var currentPreference: String = "none"
    private var currentSeasonNumber = 1
    private var isUiHidden = false
    private var trailerUrl: String? = null
    private var trailerEnded = false
    private var isMuted = false
    /**
     * Keyed by a String, then by season number, to the list of episodes for that season.
     */
    private val versionEpisodeMap = mutableMapOf<String, MutableMap<Int, MutableList<VersionEpisode>>>()
    private val downloadingEpisodeKeys = mutableSetOf<String>()
    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()
    private var pendingPlayAfterLoad = false
    private var searchingEllipsisDots = 0
    // Season and episode to resume with
    private var continueEpisode: Pair<Int, Int>? = null
    private var syncCompleteReceiverRegistered = false
    private var returnTab = 3
    private var versionScanJob: Job? = null
    private var tmdbId: Int? = null
    private var versionScanningContainer: View? = null
    private var versionScanText: TextView? = null
    private var allVersions: List<ShowVersionOption> = emptyList()

    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // One-shot: the receiver unregisters itself before reloading, so later broadcasts
            // don't trigger more reloads.
            unregisterSyncCompleteReceiver()
            // The broadcast can arrive while the activity is closing; no reload then.
            if (!isFinishing && !isDestroyed) {
                loadSeriesDetails()
            }
        }
    }

    private val episodeEnrichmentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val receivedTmdbId = intent.getIntExtra(EXTRA_TMDB_ID, 0)
            val currentTmdbId = tmdbId
            // Broadcasts for other shows are ignored, and so are all broadcasts while tmdbId is
            // still null.
            if (currentTmdbId != null && receivedTmdbId == currentTmdbId) {
                // Without season data the broadcast is dropped and nothing is reloaded.
                val seasonsData = intent.getStringExtra("seasons_data") ?: return
                Log.d(TAG, "Received FCM episode enrichment for tmdbId=$receivedTmdbId")
                lifecycleScope.launch {
                    // Drop cached season data so the enriched episodes are picked up
                    tmdbEpisodeCache.clear()
                    loadAllVersionEpisodes()
                }
            }
        }
    }

    /**
     * Bound to the main looper so the hide runnable touches views on the UI thread.
     */
    private val inactivityHandler = Handler(Looper.getMainLooper())

    private val hideUiRunnable = Runnable {
        isUiHidden = true
        // INVISIBLE keeps the views' space, so the layout doesn't shift when the UI is hidden.
        contentScrollView?.visibility = View.INVISIBLE
        gradientOverlay?.visibility = View.INVISIBLE
    }

    private val searchingEllipsisHandler = Handler(Looper.getMainLooper())

    // Animates "Searching." → "Searching..." on the disabled watch button
    private val searchingEllipsisRunnable = object : Runnable {
        override fun run() {
            // The animation reschedules itself only while the button is disabled and still reads
            // "Searching", so enabling it or changing its text ends the loop.
            if (!watchButton.isEnabled) {
                val text = watchButton.text
                if (text != null && text.startsWith("Searching")) {
                    // Cycles the dot count 1, 2, 3, 1; from 3 it gives 3 % 3 + 1 = 1.
                    searchingEllipsisDots = searchingEllipsisDots % 3 + 1
                    watchButton.text = "Searching" + ".".repeat(searchingEllipsisDots)
                    // Each step shows for 400 ms, so a full cycle of three dot counts takes 1.2 s.
                    searchingEllipsisHandler.postDelayed(this, 400L)
                }
            }
        }
    }

    // Moves the chosen version to the front of the version list and reloads episodes
    private fun applySelectedVersion(option: ShowVersionOption) {
        val versionsById = allVersions.associateBy { it.seriesId }
        // With allVersionIds [10, 20, 30] and 20 chosen, the order becomes [20, 10, 30]; the rest
        // keep their relative order.
        val orderedIds = listOf(option.seriesId) + allVersionIds.filter { it != option.seriesId }
        allVersionIds = orderedIds.toIntArray()
        val reordered = orderedIds.map { id ->
            versionsById[id] ?: ShowVersionOption(id, showTitle.text?.toString() ?: "", null, null)
        }
        allVersions = reordered
        selectedVersion = reordered.first()
        seriesId = option.seriesId
        updateVersionSpinner()
        loadAllVersionEpisodes()
    }

    private fun applyViewellaSeriesMetadata(series: ViewellaApi.CachedSeries) {
        // Title falls back from the metadata name to the launch extra, then to whatever the title
        // view already shows.
        val title = series.name?.takeIf { !it.isBlank() }
            ?: intent.getStringExtra(EXTRA_SERIES_NAME)
            ?: showTitle.text?.toString()
            ?: "Unknown Title"

        val logoPath = series.logoPath
        if (logoPath != null && !logoPath.isBlank()) {
            loadShowTitleLogo(logoPath, title)
        } else {
            showShowTitleText(title)
        }

        // The year is the first four characters of firstAirDate.
        series.firstAirDate?.take(4)?.takeIf { !it.isBlank() }?.let { year ->
            showYear.text = year
            showYear.visibility = View.VISIBLE
        }

        // 7.46 becomes "★ 7.5"; the decimal separator follows the default locale.
        series.voteAverage?.takeIf { it > 0.0 }?.let { rating ->
            showRating.text = "\u2605 " + String.format("%.1f", rating)
            showRating.visibility = View.VISIBLE
        }

        series.certification?.takeIf { !it.isBlank() }?.let { certification ->
            showCertification.text = certification
            showCertification.visibility = View.VISIBLE
        }

        series.genres
            ?.map { it.name }
            ?.filter { !it.isBlank() }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
            ?.let { genres ->
                showGenres.text = genres
                showGenres.visibility = View.VISIBLE
            }

        series.castMembers
            ?.map { it.name }
            ?.filter { !it.isBlank() }
            ?.take(5)
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
            ?.let { cast ->
                showCast.text = cast
                showCast.visibility = View.VISIBLE
            }

        series.overview?.takeIf { !it.isBlank() }?.let { overview ->
            showSynopsis.text = overview
            showSynopsis.visibility = View.VISIBLE
        }

        series.numberOfSeasons?.takeIf { it > 0 }?.let { count ->
            showSeasonCount.text = if (count == 1) "1 Season" else "$count Seasons"
            showSeasonCount.visibility = View.VISIBLE
        }

        series.trailerUrl?.takeIf { !it.isBlank() }?.let { trailerUrl = it }

        val backdropPath = series.backdropPath
        val cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
        // The backdrop is preferred at width 1280; the poster at width 500 is the fallback, and
        // with neither the image is left as it was.
        if (backdropPath != null && !backdropPath.isBlank()) {
            Glide.with(this)
                .load("https://image.tmdb.org/t/p/w1280" + series.backdropPath)
                .diskCacheStrategy(cacheStrategy)
                .into(backdropImage)
        } else {
            val posterPath = series.posterPath
            if (posterPath != null && !posterPath.isBlank()) {
                Glide.with(this)
                    .load("https://image.tmdb.org/t/p/w500" + series.posterPath)
                    .diskCacheStrategy(cacheStrategy)
                    .into(backdropImage)
            }
        }
        // Runs whether or not any field above was filled.
        showInitialContent()
    }

    private fun applyWatchProgress(seasonNumber: Int, episodeNumber: Int, progressPercent: Float) {
        // Progress of 95% or more counts as finished, so the next episode is offered instead of
        // resuming this one.
        if (progressPercent >= 95.0f) {
            val next = findNextEpisode(seasonNumber, episodeNumber)
            if (next != null) {
                continueEpisode = next
                // The next episode may be in a later season, so the selected season follows it.
                currentSeasonNumber = next.first
                Log.d(TAG, "Episode completed \u2014 next up: S${next.first} E${next.second}")
                return
            }
            // No next episode means there is nothing to resume.
            continueEpisode = null
            Log.d(TAG, "Series fully watched")
            return
        }
        continueEpisode = Pair(seasonNumber, episodeNumber)
        currentSeasonNumber = seasonNumber
        Log.d(TAG, "Resume watching: S$seasonNumber E$episodeNumber")
    }

    private fun bindShowTitleOrLogo(title: String) {
        // Logo source order: launch extra, then the cached series looked up by tmdbId, then plain
        // text.
        val logoPath = intent.getStringExtra(EXTRA_SERIES_LOGO)
        if (logoPath != null && !logoPath.isBlank()) {
            loadShowTitleLogo(logoPath, title)
            return
        }
        // The local copy fixes the id used by the background lookup even if the property changes
        // later.
        val tmdbId = tmdbId
        if (tmdbId == null) {
            showShowTitleText(title)
            return
        }
        // The cache lookup runs off the main thread; the views are updated back on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val cachedLogoPath = viewellaApi.getCachedSeries(tmdbId)?.logoPath
            withContext(Dispatchers.Main) {
                if (!cachedLogoPath.isNullOrBlank()) {
                    loadShowTitleLogo(cachedLogoPath, title)
                } else {
                    showShowTitleText(title)
                }
            }
        }
    }

    private fun bindVersionSpinnerRow(view: View, option: ShowVersionOption?, isDropdown: Boolean) {
        val languageText = view.findViewById<TextView>(R.id.tvVersionLanguage)
        val qualityBadge = view.findViewById<TextView>(R.id.tvVersionQualityBadge)
        val qualityLabel = getVersionQualityBadgeLabel(option)
        // Ids of zero or below skip the lookup, and so does a provider with no cached name; both
        // fall back below.
        val providerName = option?.providerId
            ?.takeIf { it > 0 }
            ?.let { ProviderCredentialCache.getByServerId(it)?.name }
        val label = if (providerName != null) {
            "$providerName \u00b7 ${option?.streamName ?: ""}"
        } else {
            val streamName = option?.streamName ?: ""
            // A blank stream name falls back to the language label.
            if (streamName.isBlank()) getVersionLanguageLabel(option) else streamName
        }
        languageText.text = label
        languageText.setTextColor(
            if (isDropdown) ContextCompat.getColor(this, R.color.spinner_dropdown_text_color) else Color.WHITE
        )
        if (qualityLabel != null && !qualityLabel.isBlank()) {
            qualityBadge.visibility = View.VISIBLE
            qualityBadge.text = qualityLabel
            return
        }
        // No quality label hides the badge, so a recycled row doesn't keep an old one.
        qualityBadge.visibility = View.GONE
    }
}
