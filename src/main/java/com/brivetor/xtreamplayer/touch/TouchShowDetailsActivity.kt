/*
 * Shows one TV series: it paints the launching intent's data at once, finds the provider streams
 * whose titles match the show, loads their episodes, tracks where the viewer stopped and hands an
 * episode with its alternative versions to MoviePlayerActivity. onCreate builds the default
 * XtreamAPI and calls loadSeriesDetails, which picks a version and puts its id first in
 * allVersionIds; loadAllVersionEpisodes fills episodes from Room or the network, and both paths
 * end in displaySeriesDetails. seriesDetail must be set before that call, since progress handling
 * reads it. TouchEpisodeAdapter reads the same shared maps to draw progress and decide whether a
 * row plays.
 */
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
import com.brivetor.xtreamplayer.api.EpisodeDetailInfo
import com.brivetor.xtreamplayer.loadCachedEpisodes
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeasonInfo
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CastMember
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import com.brivetor.xtreamplayer.database.Genre
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import android.widget.Toast
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Locale
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import android.text.TextUtils
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import kotlin.jvm.internal.Ref
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlinx.coroutines.coroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.MoviePlayerActivity
import android.content.IntentFilter
import android.widget.ArrayAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.text.SimpleDateFormat
import android.os.Bundle
import android.view.LayoutInflater
import com.brivetor.xtreamplayer.api.SeriesInfo
import kotlinx.coroutines.runBlocking
import android.view.ViewGroup

/**
 * Touch-mode show details activity.
 * Full-screen TV show detail page with Like/Dislike/Watchlist preferences
 * and switching between versions of the series.
 * Receiver registration is guarded by syncCompleteReceiverRegistered.
 */
class TouchShowDetailsActivity : AppCompatActivity() {

    /**
     * Holds the intent extra keys, the shared preference-changed flag and the launch entry point.
     * launch and most readers use the same strings as literals rather than these constants, so
     * changing a key means changing every literal that spells it as well.
     */
    companion object {
        private const val TAG = "TouchShowDetails"
        @JvmStatic
        var seriesPreferenceChanged = false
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
        /**
         * onCreate reads this into returnTab with 3 as the default, the same fallback that
         * inferReturnTab uses.
         */
        const val EXTRA_RETURN_TAB = "return_tab"
        // ProgressRunnable's default case: a synopsis longer than three lines collapses and shows its "more" button.
        @JvmStatic fun toggleSynopsis(activity: TouchShowDetailsActivity, moreButton: TextView) { if (activity.showSynopsis.lineCount > 3) { activity.showSynopsis.maxLines = 3; moreButton.visibility = View.VISIBLE } }

        /**
         * Each extra prefers the TMDB value and falls back to the provider's own field: a null
         * tmdbTitle sends series.name, and a null tmdbYear sends the first four characters of
         * releaseDate, so "2019-05-01" becomes "2019". The selected_country preference is read
         * only for the log line.
         */
        fun launch(context: Context, series: SeriesInfo) {
            val sp = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            val activeUser = sp.getString("selected_country", "GB") ?: "GB"
            val label = series.name
            val sid = series.seriesId
            val tid = series.tmdbId
            Log.d(
                "TouchShowDetails",
                "Series: $label (seriesId=$sid, tmdbId=$tid, user=$activeUser)"
            )
            val intent = Intent(context, TouchShowDetailsActivity::class.java).apply {
                putExtra("series_id", series.seriesId)
                putExtra("series_name", series.tmdbTitle ?: series.name)
                putExtra("series_cover", series.cover)
                // Only the first backdrop path is passed; a null or empty list leaves the extra
                // null, and displayBasicInfo then falls back to the cover.
                putExtra("series_backdrop", series.backdropPath?.firstOrNull())
                putExtra("series_year", series.tmdbYear ?: series.releaseDate?.take(4))
                putExtra("series_rating", series.tmdbRating ?: series.rating5based)
                // TMDB genres are joined with ", "; otherwise the provider's genre string is
                // passed unchanged.
                putExtra("series_genres", series.tmdbGenres?.joinToString(", ") ?: series.genre)
                putExtra("series_cast", series.tmdbCast ?: series.cast)
                putExtra("series_synopsis", series.synopsis ?: series.plot)
                putExtra("series_certification", series.certification)
                putExtra("tmdb_id", series.tmdbId)
                // 0 marks an unknown season count; displaySeriesDetails then derives the count
                // from the loaded episodes.
                putExtra("season_count", series.numberOfSeasons ?: 0)
                putExtra("series_logo_path", series.tmdbLogoPath)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        /**
         * Returns the caller's active tab when the context is a TouchMainActivity reporting an
         * index of 0 or more; any other context, or an index of -1, gives tab 3.
         */
        private fun inferReturnTab(context: Context): Int {
            val activeTabIndex = (context as? TouchMainActivity)?.getActiveTabIndex() ?: -1
            return if (activeTabIndex >= 0) activeTabIndex else 3
        }
    }

    private lateinit var showTitle: TextView
    private lateinit var showTitleLogo: ImageView
    private lateinit var showYear: TextView
    private lateinit var showRating: TextView
    private lateinit var showCertification: TextView
    private lateinit var showGenres: TextView
    private lateinit var showCast: TextView
    internal lateinit var showSynopsis: TextView
    private lateinit var showSeasonCount: TextView
    private lateinit var episodesRecyclerView: RecyclerView
    /**
     * Hidden by displaySeriesDetails and by setUnavailableState, whichever runs first.
     */
    internal lateinit var loadingIndicator: ProgressBar

    /**
     * Option shown as selected in the version spinner; loadSeriesDetails chooses it from the
     * profile language, and the spinner listener together with applyShowVersion replaces it. Its
     * seriesId is moved to index 0 of allVersionIds when it is chosen.
     */
    private var selectedShowVersion: ShowVersionOption? = null

    /**
     * Instance used for season episode lookups and the title-logo fetch; other calls reach the
     * same API through ViewellaApi.getInstance().
     */
    private val viewellaApi = ViewellaApi()
    /**
     * Client for the active provider, built in onCreate before any loading; onCreate closes the
     * activity instead when no server URL is found. getApiForVersion and buildSeriesStreamUrl fall
     * back to it when a version has no provider client.
     */
    private lateinit var api: XtreamAPI
    /**
     * Stream ids of the versions found for this show, with the selected one at index 0 after
     * loadSeriesDetails or applyShowVersion. While it is empty, loadAllVersionEpisodes and
     * background refreshes do nothing.
     */
    private var allVersionIds = IntArray(0)
    /**
     * Version stream id to provider id, rebuilt by each loadAllVersionEpisodes run.
     */
    private var versionProviderMap: Map<Int, Int> = emptyMap()
    /**
     * Provider id to an API client, holding only providers whose credentials had a non-blank
     * server URL.
     */
    private var providerApiMap: Map<Int, XtreamAPI> = emptyMap()
    /**
     * Starts as the intent's series_id, which is 0 when only a TMDB id was passed;
     * loadSeriesDetails then adopts the first version id, and applyShowVersion replaces it with
     * the chosen version. Watch progress lookups and the player's stream_id extra are keyed by it.
     */
    internal var seriesId: Int = 0
    /**
     * One of "like", "dislike" or "none"; loadPreference reads it from storage and
     * togglePreference changes it.
     */
    private var currentPreference: String = "none"
    /**
     * Season the episode list shows. applyWatchProgress moves it to the resume season, the season
     * spinner listener changes it, and processEnrichedSeasons redraws the adapter only for this
     * season.
     */
    internal var currentSeasonNumber: Int = 1

    /** TMDB ID for this series (used for episode enrichment from server). */
    private var tmdbId: Int? = null

    private var returnTab = 3

    /**
     * registerSyncCompleteReceiver and unregisterSyncCompleteReceiver both check and flip it, so
     * onReceive and onDestroy can each call unregister without unregistering twice.
     */
    private var syncCompleteReceiverRegistered = false

    /**
     * Fires once: it unregisters itself on the first sync-complete broadcast and then reruns
     * loadSeriesDetails, unless the activity is finishing or destroyed. Only setUnavailableState
     * registers it, while a provider import is still in progress.
     */
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            unregisterSyncCompleteReceiver()
            if (!isFinishing && !isDestroyed) {
                loadSeriesDetails()
            }
        }
    }

    /** Per-version per-season episode lists. */
    internal val versionEpisodeMap: MutableMap<String, MutableMap<Int, MutableList<VersionEpisode>>> = mutableMapOf()

    /** TMDB season data, keyed by season number. */
    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()

    private lateinit var backdropImage: ImageView
    private lateinit var watchlistButton: TextView
    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    /**
     * May be null; updateShowVersionSpinner returns without work when it is.
     */
    private var versionSpinner: android.widget.Spinner? = null
    private lateinit var seasonSpinner: android.widget.Spinner
    internal lateinit var clearHistoryButton: TextView

    private lateinit var watchButton: MaterialButton
    /** Episode to continue with, as (season, episode). */
    private var continueEpisode: Pair<Int, Int>? = null

    /**
     * Replaced by every loadSeasonEpisodes call and null before the first one, so callers reach it
     * through ?. calls.
     */
    internal var episodeAdapter: TouchEpisodeAdapter? = null

    // Series detail
    internal var seriesDetail: SeriesDetailResponse? = null

    // Show version management (for multiple versions of same show)
    private var showAllVersions: List<ShowVersionOption> = emptyList()

    // -- Apply selected show version --

    private fun applyShowVersion(version: ShowVersionOption) {
        // Puts the chosen version first and keeps the rest in their old order: with allVersionIds
        // [5, 8, 9] and version 9 chosen, the new order is [9, 5, 8]. associateBy lets each id
        // find its existing option again.
        val byStreamId = showAllVersions.associateBy { it.seriesId }
        val newIds = buildList {
            add(version.seriesId)
            addAll(allVersionIds.filter { it != version.seriesId })
        }
        allVersionIds = newIds.toIntArray()
        // Keep showAllVersions in sync with the new allVersionIds order
        showAllVersions = newIds.map { streamId ->
            byStreamId[streamId] ?: ShowVersionOption(streamId, "Version", null, null)
        }
        // Index 0 now holds the chosen id, so this is the chosen option, or a "Version"
        // placeholder when its id was not in showAllVersions.
        selectedShowVersion = showAllVersions.firstOrNull()
        // Stream URL fallback, watch progress and the player's stream_id extra now follow the
        // chosen version.
        seriesId = version.seriesId
        // Update the version dropdown label to match new order
        updateShowVersionSpinner()
        // Force-reload all episode data for newly selected version order.
        loadAllVersionEpisodes()
    }

    // -----------------------------------------------------------------------
    // Apply Viewella API series data directly to the UI
    // -----------------------------------------------------------------------

    internal fun applyViewellaSeriesMetadata(series: ViewellaApi.CachedSeries) {
        // Falls back from the fetched name to the intent's name, then the visible title text, then
        // "Unknown Title". Every block below writes a view only when the fetched value is usable,
        // so values already shown from the intent stay when the fetch lacks them.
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
            // Only a positive vote average gets here; 7.46 becomes "★ 7.5". String.format uses the
            // default locale, so some locales print a comma instead of a dot.
            showRating.visibility = View.VISIBLE
        }

        // Certification (TV certification)
        series.certification?.takeIf { it.isNotBlank() }?.let { cert ->
            showCertification.text = cert; showCertification.visibility = View.VISIBLE
        }

        // Genres
        series.genres?.let { genres ->
            val names = genres.map { it.name }.filter { it.isNotBlank() }
            // Blank genre names are dropped first, so a list of only blanks leaves the earlier
            // text untouched.
            if (names.isNotEmpty()) {
                showGenres.text = names.joinToString(", ")
                showGenres.visibility = View.VISIBLE
            }
        }

        // Cast (first 5 names)
        series.castMembers?.let { members ->
            val names = members.map { it.name }.filter { it.isNotBlank() }.take(5)
            // Blanks are filtered before take(5), so they never use up one of the five slots.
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
            // The value is tested as a Number, so any numeric type works; 1 reads "1 Season" and 3
            // reads "3 Seasons".
            showSeasonCount.text = if (n == 1) "1 Season" else "$n Seasons"
            showSeasonCount.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the episode to continue with: a nearly finished episode (95% or more)
     * moves on to the next one, if there is one.
     */
    internal fun applyWatchProgress(seasonNumber: Int, episodeNumber: Int, progress: Float) {
        // Example: 96% watched at S1 E10 with season 2 present gives continueEpisode (2, 1) and
        // current season 2. findNextEpisode reads seriesDetail, so calling this before episodes
        // are loaded treats every finished episode as having no successor.
        if (progress >= 95.0f) {
            val nextEpisode = findNextEpisode(seasonNumber, episodeNumber)
            if (nextEpisode != null) {
                continueEpisode = nextEpisode
                currentSeasonNumber = nextEpisode.first
                return
            }
            // With no next episode the resume point is cleared and currentSeasonNumber is left as
            // it was, so updateWatchButton falls back to the S1 E1 label.
            continueEpisode = null
            return
        }
        // Below 95% the same episode resumes and its season becomes the one the list shows.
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
        // Copied to a local so the null check still holds inside the coroutine, since tmdbId is a
        // mutable property.
        val id = tmdbId
        if (id == null) {
            showShowTitleText(title)
            return
        }
        // The network lookup runs on IO and the view change on Main; lifecycleScope cancels both
        // if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val fetchedLogoPath = viewellaApi.fetchSeries(id)?.logoPath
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
        // An intent without tmdb_id gives 0, and a series without a TMDB id holds null, so 0 never
        // equals it and such broadcasts are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            val tmdbId = intent.getIntExtra("tmdb_id", 0)
            if (tmdbId != this@TouchShowDetailsActivity.tmdbId) return
            // The broadcast counts only when it carries a seasons_data string.
            val seasonsData = intent.getStringExtra("seasons_data") ?: return
            Log.d(TAG, "Received FCM episode enrichment for tmdbId=$tmdbId")
            this@TouchShowDetailsActivity.lifecycleScope.launch {
                // The in-memory season cache is cleared before the reload, so the next
                // loadSeasonEpisodes reads Room or the network again instead of the older data.
                tmdbEpisodeCache.clear()
                loadAllVersionEpisodes()
            }
        }
    }

    /** Fills a version row with the provider/stream name and the quality badge. */
    private fun bindShowVersionRow(rowView: View, showVersion: ShowVersionOption?) {
        // Serves both the closed spinner view and its dropdown rows. A provider id above 0 with a
        // cached name gives "<provider> · <stream name>", a stream name alone gives the stream
        // name, and neither gives "Original". The quality badge is hidden when blank and
        // upper-cased otherwise.
        val tvVersionLanguage = rowView.findViewById<TextView>(R.id.tvVersionLanguage)
        val tvVersionQualityBadge = rowView.findViewById<TextView>(R.id.tvVersionQualityBadge)

        val providerName = showVersion?.providerId
            ?.takeIf { it > 0 }
            ?.let { ProviderCredentialCache.getByServerId(it)?.name }
        val languageInfo = when {
            providerName != null -> "$providerName · ${showVersion?.streamName ?: ""}"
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
        // The title is normalized first, tokens shorter than three characters and stopwords are
        // dropped, and the insertion-ordered set keeps the first three distinct tokens. "The Lord
        // of the Rings: The Two Towers" yields [lord, rings, two].
        val stopwords = setOf(
            "the", "a", "an", "of", "and", "to", "in", "on", "for", "at", "by", "from", "with"
        )
        val importantTokens = mutableSetOf<String>()
        normalizeTitleForMatch(title).split(" ").forEach {
            val token = it.trim()
            if (token.length < 3) return@forEach
            if (token in stopwords) return@forEach
            importantTokens.add(token)
        }
        return importantTokens.toList().take(3)
    }




    // ── Helpers ───────────────────────────────────────────────────────────

    internal suspend fun buildSeriesDetailFromViewella(
        seriesId: Int,
        database: AppDatabase
    ): SeriesDetailResponse? {
        // loadAllVersionEpisodesFromApi passes the TMDB id as seriesId. Returns null when the
        // fetch fails, the season count is missing or not positive, or no season yields episodes;
        // seasons are requested one after another from 1 upward, so season 0 is never asked for.
        val v = ViewellaApi.getInstance().fetchSeries(seriesId) ?: return null
        val totalSeasons = v.numberOfSeasons ?: return null
        if (totalSeasons <= 0) return null

        val episodesMap = mutableMapOf<String, List<EpisodeInfo>>()
        for (s in 1..totalSeasons) {
            val seasonData = viewellaApi.getSeasonEpisodes(seriesId, s) ?: continue
            val viewellaEpisodes = seasonData.episodes ?: continue
            val xtreamEpisodes = mutableListOf<EpisodeInfo>()
            val tmdbEpisodes = mutableListOf<TmdbEpisodeEntity>()
            for (ep in viewellaEpisodes) {
                val epNum = ep.episodeNumber
                // Built episodes have a null id, so they play only through versionEpisodeMap.
                // Runtime minutes are stored as seconds, 45 becoming 2700, which the adapter
                // divides back to "45m".
                xtreamEpisodes.add(
                    EpisodeInfo(
                        id = null,
                        episodeNum = epNum,
                        title = ep.name ?: "Episode $epNum",
                        containerExtension = "mp4",
                        info = EpisodeDetailInfo(
                            coverBig = null,
                            name = ep.name,
                            plot = ep.overview,
                            releaseDate = ep.airDate,
                            rating = ep.voteAverage,
                            movieImage = ep.stillPath,
                            durationSecs = ep.runtime?.let { it * 60 },
                            kinopoiskUrl = null,
                            duration = null
                        ),
                        customSid = null,
                        added = ep.airDate,
                        season = s,
                        null
                    )
                )
                // The same episodes go to the TMDB episode table keyed by this id, which
                // loadSeasonEpisodes later reads from Room.
                tmdbEpisodes.add(
                    TmdbEpisodeEntity(
                        tmdbId = seriesId,
                        seasonNumber = s,
                        episodeNumber = epNum,
                        name = ep.name,
                        overview = ep.overview,
                        airDate = ep.airDate,
                        stillPath = ep.stillPath,
                        runtime = ep.runtime,
                        voteAverage = ep.voteAverage
                    )
                )
            }
            // Seasons without episodes are neither listed nor written to Room.
            if (xtreamEpisodes.isNotEmpty()) {
                episodesMap[s.toString()] = xtreamEpisodes
                database.tmdbEpisodeDao().insertAll(tmdbEpisodes)
            }
        }
        if (episodesMap.isEmpty()) return null
        // Keys are sorted as numbers, so season 10 comes after season 9; each SeasonInfo records
        // its episode count.
        val seasons = episodesMap.keys.mapNotNull { it.toIntOrNull() }.sorted().map { n ->
            SeasonInfo(
                id = n,
                episodeCount = episodesMap[n.toString()]?.size,
                name = "Season $n",
                overview = null,
                airDate = null,
                coverBig = null,
                cover = null
            )
        }
        return SeriesDetailResponse(seasons = seasons, info = null, episodes = episodesMap)
    }

    /**
     * playEpisode passes the version's series id here, and versionProviderMap finds its provider.
     * When that provider has cached credentials with a server URL, the URL is built as
     * server/series/username/password/episodeId.extension, with the server's trailing slash
     * trimmed so no double slash appears; otherwise the default client builds it.
     */
    private fun buildSeriesStreamUrl(tmdbId: Int, episodeId: Int, containerExtension: String): String {
        val providerId = versionProviderMap[tmdbId] ?: 0
        val cred = if (providerId > 0) ProviderCredentialCache.getByServerId(providerId) else null
        // Prefer the credentials of the provider that serves this version
        if (cred != null && !cred.serverUrl.isBlank()) {
            return "${cred.serverUrl.trimEnd('/')}/series/${cred.username}/${cred.password}/$episodeId.$containerExtension"
        }
        return api.getSeriesStreamUrl(tmdbId, episodeId, containerExtension)
    }

    /**
     * Writes one FilteredSeriesEntity per version id for a TMDB series not yet stored, so nothing
     * happens for a missing or non-positive id, an empty id list or an existing row. Each database
     * and network step switches to IO, so callers can stay on Main.
     */
    private suspend fun cacheSeriesToRoomIfMissing(
        tmdbId: Int?,
        providerIds: List<Int>,
        database: AppDatabase
    ) {
        val tid = tmdbId ?: return
        if (tid <= 0 || providerIds.isEmpty()) return
        val alreadyCached = withContext(Dispatchers.IO) {
            database.filteredSeriesDao().getByTmdbId(tid)
        }
        if (alreadyCached != null) return
        val cs = withContext(Dispatchers.IO) {
            ViewellaApi.getInstance().fetchSeries(tid)
        } ?: return
        val tmdbIndex = withContext(Dispatchers.IO) {
            getStreamsByTmdbId(database, tid)
        }
        val normalizedName = cs.name.orEmpty().lowercase().trim()
        // A version missing from tmdbIndex is stored with provider 0 and no country code;
        // baseTitle is the lower-cased, trimmed show name and only the first five cast members are
        // kept.
        val entities = providerIds.map { pid ->
            val version = tmdbIndex[pid]
            FilteredSeriesEntity(
                seriesId = pid,
                providerId = version?.providerId ?: 0,
                baseTitle = normalizedName,
                countryCode = version?.name?.let { MovieRepository.extractCountryCode(it) },
                tmdbId = tid,
                name = cs.name,
                overview = cs.overview,
                posterPath = cs.posterPath,
                backdropPath = cs.backdropPath,
                logoPath = cs.logoPath,
                firstAirDate = cs.firstAirDate,
                voteAverage = cs.voteAverage,
                popularity = cs.popularity,
                genres = cs.genres?.map { Genre(it.id, it.name) },
                castMembers = cs.castMembers?.take(5)?.map { CastMember(it.id, it.name, it.character, it.profilePath) },
                createdBy = cs.createdBy?.joinToString(", ") { it.name },
                trailerUrl = cs.trailerUrl,
                numberOfSeasons = cs.numberOfSeasons,
                numberOfEpisodes = cs.numberOfEpisodes,
                certification = cs.certification,
                keywords = cs.keywords,
                subGenre = cs.subGenre,
                contentVector = cs.contentVector
            )
        }
        withContext(Dispatchers.IO) {
            database.filteredSeriesDao().insertAll(entities)
        }
        Log.d("TouchShowDetails", "Cached ${entities.size} FilteredSeriesEntity rows for tmdbId=$tid")
    }

    /**
     * Tries three sources in order and stops at the first with both a season and an episode
     * number: the active profile's progress, the in-memory in-progress list, then the database.
     * The first two return at once and leave the button refresh to the caller; the database branch
     * refreshes the button and the episode list itself.
     */
    private fun checkWatchProgress() {
        // Progress stored with the profile
        val syncedProgress = ProfileRepository.getWatchProgress("series", seriesId)
        if (syncedProgress != null && syncedProgress.seasonNumber != null && syncedProgress.episodeNumber != null) {
            applyWatchProgress(syncedProgress.seasonNumber, syncedProgress.episodeNumber, syncedProgress.progressPercent)
            clearHistoryButton.visibility = View.VISIBLE
            return
        }

        // Series already known to be in progress, matched by series id or TMDB id
        val localProgress = WatchProgressRepository.seriesInProgress.find { 
            // A TMDB id match is only tried when that id is positive.
            it.seriesId == seriesId || (tmdbId != null && (tmdbId ?: 0) > 0 && it.tmdbId == tmdbId)
        }
        if (localProgress != null && localProgress.seasonNumber != null && localProgress.episodeNumber != null) {
            applyWatchProgress(localProgress.seasonNumber, localProgress.episodeNumber, localProgress.progressPercent)
            clearHistoryButton.visibility = View.VISIBLE
            return
        }

        // Look up stored progress for this title off the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // A missing TMDB id is passed as 0.
            val dbProgress = WatchProgressRepository.getSeriesProgressForTitle(
                this@TouchShowDetailsActivity,
                seriesId,
                tmdbId ?: 0
            )
            if (dbProgress != null && dbProgress.seasonNumber != null && dbProgress.episodeNumber != null) {
                withContext(Dispatchers.Main) {
                    applyWatchProgress(dbProgress.seasonNumber, dbProgress.episodeNumber, dbProgress.progressPercent)
                    clearHistoryButton.visibility = View.VISIBLE
                    updateWatchButton()
                    // The season list is rebuilt only when episodes are already loaded; otherwise
                    // displaySeriesDetails picks up the new resume point when it runs.
                    if (seriesDetail != null) {
                        loadSeasonEpisodes(currentSeasonNumber)
                        switchToCurrentSeason()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    // No stored progress anywhere hides the button the earlier branches would have
                    // shown.
                    clearHistoryButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Does nothing until a series id is known. Progress is removed by seriesId on IO, and only
     * afterwards are the resume point, the button label and the rows reset, so the redrawn rows
     * re-read progress after the removal.
     */
    private fun clearWatchHistoryForTitle() {
        if (seriesId <= 0) return
        lifecycleScope.launch {
            // Remove this show's saved progress off the main thread
            withContext(Dispatchers.IO) {
                WatchProgressRepository.clearSeriesProgress(this@TouchShowDetailsActivity, seriesId)
            }

            continueEpisode = null
            updateWatchButton()
            clearHistoryButton.visibility = View.GONE
            episodeAdapter?.notifyDataSetChanged()
            Toast.makeText(this@TouchShowDetailsActivity, "Watch history cleared", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Paints the intent's data immediately, before any lookup. Each view is shown only when its
     * value is present; the certification is the one view hidden explicitly when absent. The
     * translation lookup starts right after the synopsis is set.
     */
    private fun displayBasicInfo() {
        val name = intent.getStringExtra("series_name")
        val cover = intent.getStringExtra("series_cover")
        val backdrop = intent.getStringExtra("series_backdrop")
        val year = intent.getStringExtra("series_year")
        val rating = intent.getDoubleExtra("series_rating", 0.0)
        val genres = intent.getStringExtra("series_genres")
        val cast = intent.getStringExtra("series_cast")
        val synopsis = intent.getStringExtra("series_synopsis")
        val certification = intent.getStringExtra("series_certification")
        
        bindShowTitleOrLogo(name ?: "Unknown Title")

        if (!year.isNullOrEmpty()) {
            showYear.text = year
            showYear.visibility = View.VISIBLE
        }
        // A missing rating extra reads as 0.0 and the label stays hidden.
        if (rating > 0) {
            showRating.text = "★ ${String.format("%.1f", rating)}"
            showRating.visibility = View.VISIBLE
        }
        if (!certification.isNullOrEmpty()) {
            showCertification.text = certification
            showCertification.visibility = View.VISIBLE
        } else {
            showCertification.visibility = View.GONE
        }
        if (!genres.isNullOrEmpty()) {
            showGenres.text = genres
            showGenres.visibility = View.VISIBLE
        }
        if (!cast.isNullOrEmpty()) {
            showCast.text = cast
            showCast.visibility = View.VISIBLE
        }
        if (!synopsis.isNullOrEmpty()) {
            showSynopsis.text = synopsis
            showSynopsis.visibility = View.VISIBLE
        }
        fetchTranslatedSynopsis()

        // Images skip Glide's disk cache, so each visit downloads them again unless they are still
        // held in memory.
        val strategy = DiskCacheStrategy.NONE
        if (!backdrop.isNullOrEmpty()) {
            // The backdrop is a path appended to the TMDB w1280 base (or kept when it is a full URL), while the cover is used as a
            // full URL. The backdrop is preferred.
            val backdropUrl = if (backdrop.startsWith("http", ignoreCase = true)) backdrop else "https://image.tmdb.org/t/p/w1280$backdrop"
            Glide.with(this).load(backdropUrl)
                .diskCacheStrategy(strategy)
                .into(backdropImage)
        } else if (!cover.isNullOrEmpty()) {
            // The cover serves as the backdrop only when no backdrop was passed.
            Glide.with(this).load(cover)
                .diskCacheStrategy(strategy)
                .into(backdropImage)
        }
    }

    /**
     * Hides the loading indicator, shows the season count and then loads the watch state,
     * the season picker and the episodes of the current season.
     */
    fun displaySeriesDetails(response: SeriesDetailResponse?) {
        // The loading indicator stops even for a null response.
        loadingIndicator.visibility = View.GONE
        if (response == null) return

        // Season count priority: the intent's count, then the number of season keys in episodes,
        // then the seasons list; an intent count of 0 with keys "1", "2", "3" shows "3 Seasons",
        // and nothing at all hides the label.
        var total = intent.getIntExtra("season_count", 0)
        if (total <= 0) {
            val episodesCount = response.episodes?.keys?.size ?: 0
            if (episodesCount > 0) {
                total = episodesCount
            } else {
                val seasonsListCount = response.seasons?.size ?: 0
                if (seasonsListCount > 0) {
                    total = seasonsListCount
                }
            }
        }
        if (total > 0) {
            showSeasonCount.text = if (total == 1) "1 Season" else "$total Seasons"
            showSeasonCount.visibility = View.VISIBLE
        } else {
            showSeasonCount.visibility = View.GONE
        }

        // Check for any in-progress watch state of this show
        checkWatchProgress()

        // Built after checkWatchProgress so the initial selection can be the resume season chosen
        // there.
        setupSeasonSpinner(
            response = response
        )

        // Loads the list for currentSeasonNumber, which may be the resume season rather than the
        // first.
        loadSeasonEpisodes(currentSeasonNumber)
        updateWatchButton()
    }

    /**
     * Cleans up a title: drops a "XX|" prefix or an upper-case "XX - " prefix, then removes
     * years, quality and release tags and collapses whitespace.
     */
    private fun extractCandidateTitle(raw: String?): String {
        // Examples: "EN| Show (2008) 1080p" becomes "Show", and "FR - Show" becomes "Show" because
        // "FR" has no lower-case letter, while "Star Wars - A New Hope" keeps its dash since "Star
        // Wars" has lower case. A numeric prefix such as "24 - Pilot" also counts as having no
        // lower case and is cut. Only text after the first '|' is kept.
        var value = raw?.trim().orEmpty()
        if (value.isEmpty()) return ""

        value = if ('|' in value) {
            value.substringAfter('|').trim()
        } else {
            val sep = value.indexOf(" - ")
            if (sep > 0) {
                val maybeLang = value.substring(0, sep)
                val noLowercase = maybeLang.none { it.isLowerCase() }
                if (noLowercase) value.substring(sep + " - ".length).trim() else value
            } else value
        }

        return value
            .replace(Regex("""\((19|20)\d{2}\)"""), " ")
            .replace(Regex("""\b(19|20)\d{2}\b"""), " ")
            .replace(Regex("""\b(4k|uhd|fhd|hd|sd|1080p|720p|2160p|x264|x265|hevc|h264|hdr|dv|multi|dubbed|subbed|bluray|brrip|webrip|web\s*dl|remastered|extended|uncut|uncensored|theatrical|directors?\s*cut|special\s*edition|ultimate\s*edition|imax)\b""", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("""\s+"""), " ")
            .trim()
    }

    /**
     * Returns the upper-cased 2–3 letter code found before '|' in the title, or null.
     */
    fun extractLanguagePrefix(title: String?): String? {
        // "EN| Show" gives "EN". A title without '|' or with nothing before it gives null, and
        // "MULTI| Show" gives null, since the pattern needs a whole word of two or three letters.
        return title?.trim().orEmpty()
            .substringBefore('|', "")
            .trim()
            .takeIf { it.isNotBlank() }
            ?.let { Regex("""\b([A-Za-z]{2,3})\b""").find(it)?.groupValues?.getOrNull(1) }
            ?.uppercase(Locale.ROOT)
    }

    // Uses a cached translation when present, otherwise asks the Viewella API.
    private fun fetchTranslatedSynopsis() {
        // Nothing is fetched without a TMDB id or for an English or empty device language. The
        // text is set on Main only when non-empty, so a failed lookup keeps the current synopsis.
        val id = tmdbId ?: return
        val lang = resources.configuration.locales[0].language
        if (lang.isNullOrEmpty() || lang == "en") return
        lifecycleScope.launch(Dispatchers.IO) {
            val cached = SynopsisTranslationService.getTranslation(this@TouchShowDetailsActivity, id, "series", lang)
            val text = cached?.overview ?: ViewellaApi.getInstance().fetchSeries(id, lang)?.overview
            if (!text.isNullOrEmpty()) {
                withContext(Dispatchers.Main) { showSynopsis.text = text }
            }
        }
    }

    /**
     * Within a season only episode number current + 1 counts; otherwise the lowest-numbered
     * episode of the next season is used. S1 E8 with no E9 and season 2 numbered 1–10 gives (2,
     * 1); with no season 2 either, the result is null.
     */
    private fun findNextEpisode(currentSeason: Int, currentEpisode: Int): Pair<Int, Int>? {
        val episodes = seriesDetail ?: return null
        val currentSeasonEps = episodes.episodes?.get(currentSeason.toString())
        if (currentSeasonEps != null) {
            val nextInSeason = currentSeasonEps.find { (it.episodeNum ?: 0) == currentEpisode + 1 }
            if (nextInSeason != null) {
                return Pair(currentSeason, currentEpisode + 1)
            }
        }
        val nextSeasonEps = episodes.episodes?.get((currentSeason + 1).toString())
        if (nextSeasonEps != null && nextSeasonEps.isNotEmpty()) {
            // Episodes without a number sort last; if only those exist, the next season starts at
            // episode 1.
            val firstEpisode = nextSeasonEps.minByOrNull { it.episodeNum ?: Int.MAX_VALUE }
            if (firstEpisode != null) {
                return Pair(currentSeason + 1, firstEpisode.episodeNum ?: 1)
            }
        }
        return null
    }

    /**
     * Two lookups, version to provider and provider to client; a miss at either, for example a
     * provider whose credentials lacked a server URL or maps not built yet, uses the default
     * client.
     */
    private fun getApiForVersion(streamId: Int): XtreamAPI {
        val providerId = versionProviderMap[streamId] ?: return api
        return providerApiMap[providerId] ?: api
    }

    /**
     * Joins the language label with the upper-cased quality, showing "FHD" as "HD": country code
     * "FR" with quality "fhd" gives "French HD". An id not among the versions gives "Version n"
     * with a 1-based index.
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
     * Uses the version's country code, else the prefix before '|' in its stream name, else
     * "Original". Country and language codes map to the same names, so "GB" and "EN" both give
     * "English"; an unmapped code comes back upper-cased, "ja" giving "JA".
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

    /**
     * Must run after setContentView and before anything touches the lateinit views. It also wires
     * the buttons and starts the preference and watchlist lookups.
     */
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

        // lineCount is only known after layout, so the check runs in a posted callback; synopses
        // of three lines or fewer never show the button.
        showSynopsis.post {
            if (showSynopsis.lineCount > 3) {
                showSynopsis.maxLines = 3
                synopsisMoreButton.visibility = View.VISIBLE
            }
        }

        // The button flips between three lines and no limit, testing for exactly 3.
        synopsisMoreButton.setOnClickListener {
            if (showSynopsis.maxLines == 3) {
                showSynopsis.maxLines = Int.MAX_VALUE
                synopsisMoreButton.text = "less"
            } else {
                showSynopsis.maxLines = 3
                synopsisMoreButton.text = "more"
            }
        }

        episodesRecyclerView.layoutManager = LinearLayoutManager(this)

        watchButton.setOnClickListener { onWatchClick(this, it) }
        likeButton.setOnClickListener { onLikeClick(this, it) }
        dislikeButton.setOnClickListener { onDislikeClick(this, it) }
        watchlistButton.setOnClickListener { onWatchlistClick(this, it) }
        clearHistoryButton.setOnClickListener { onClearHistoryClick(this, it) }
        // Stays hidden until checkWatchProgress finds progress.
        clearHistoryButton.visibility = View.GONE

        loadPreference()
        refreshWatchlistUi()
    }

    /**
     * The query is normalized here, despite its name, and compared with the cleaned stream title.
     * "EN| The Office (2005)" against "The Office (2005)" misses at first because the query keeps
     * "2005", then matches once years are stripped from the query. An empty normalized query, or
     * one that year stripping leaves unchanged, gives false.
     */
    internal fun isExactTitleMatch(vodName: String, normalizedQuery: String): Boolean {
        val normalizedQueryTitle = normalizeTitleForMatch(normalizedQuery)
        if (normalizedQueryTitle.length == 0) {
            return false
        }

        val candidateTitle = normalizeTitleForMatch(extractCandidateTitle(vodName))
        if (candidateTitle == normalizedQueryTitle) {
            return true
        }

        // Retry with release years removed from the query.
        val cleanedQuery = normalizedQuery
            .replace(Regex("\\((19|20)\\d{2}\\)"), " ")
            .replace(Regex("\\b(19|20)\\d{2}\\b"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
        val normalizedCleanedQuery = normalizeTitleForMatch(cleanedQuery)
        if (normalizedCleanedQuery.length == 0 || normalizedCleanedQuery == normalizedQueryTitle) {
            return false
        }

        return candidateTitle == normalizedCleanedQuery
    }

    /**
     * Rejects stream titles that extend the query, then counts shared tokens. Query "Breaking Bad"
     * has tokens [breaking, bad]: "breaking bad" matches, while "breaking bad el camino" is
     * rejected as a longer title starting with the query. One token needs one hit, two need both,
     * three need at least two.
     */
    private fun isTokenTitleMatch(vodName: String, normalizedQuery: String): Boolean {
        val tokens = buildSearchTokens(normalizedQuery)
        if (tokens.isEmpty()) {
            return false
        }

        val candidateTitle = normalizeTitleForMatch(extractCandidateTitle(vodName))
        val normalizedQueryTitle = normalizeTitleForMatch(normalizedQuery)
        if (isCandidateSuperset(candidateTitle, normalizedQueryTitle)) return false
        // The query without a leading article is checked as well, so "The Office" also rejects
        // "office hours".
        val candidateWithoutArticle = normalizeTitleForMatch(stripLeadingArticle(normalizedQueryTitle))
        if (candidateWithoutArticle.isNotEmpty() && isCandidateSuperset(candidateTitle, candidateWithoutArticle)) return false

        val candidateTokens = candidateTitle.split(" ")
            .filterNot { it.isBlank() }
            .toSet()
        if (candidateTokens.isEmpty()) return false

        val matchedCount = tokens.count(candidateTokens::contains)
        return when (tokens.size) {
            1 -> matchedCount >= 1
            2 -> matchedCount == 2
            else -> matchedCount >= 2
        }
    }

    /**
     * True only when the candidate is longer and the marker is followed by a space or colon: "show
     * special" against "show" is true, "shows" against "show" is false.
     */
    private fun isCandidateSuperset(candidate: String, marker: String): Boolean =
        candidate.length > marker.length && (candidate.startsWith("$marker ") || candidate.startsWith("$marker:"))

    /**
     * setUnavailableState uses this to wait for the import instead of reporting the show as
     * unavailable.
     */
    private fun isVodAvailabilityImportInProgress(): Boolean =
        when (ContentLoadOrchestrator.currentPhase) {
            ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC,
            ContentLoadOrchestrator.LoadPhase.LOADING -> true
            else -> false
        }

    /**
     * Collapsing restores three lines with an end ellipsis, expanding removes both limits; any
     * line limit other than 3 counts as expanded.
     */
    fun onSynopsisMoreClick(
        activity: TouchShowDetailsActivity,
        synopsisMoreButton: TextView,
        view: View?
    ) {
        if (activity.showSynopsis.maxLines == 3) {
            activity.showSynopsis.maxLines = Int.MAX_VALUE
            activity.showSynopsis.ellipsize = null
            synopsisMoreButton.text = activity.getString(R.string.show_less)
        } else {
            activity.showSynopsis.maxLines = 3
            activity.showSynopsis.ellipsize = TextUtils.TruncateAt.END
            synopsisMoreButton.text = activity.getString(R.string.read_more)
        }
    }

    /**
     * These handlers receive the activity explicitly and ignore the clicked view; initViews passes
     * this activity, so each one just forwards to the instance method.
     */
    private fun onWatchClick(
        activity: TouchShowDetailsActivity,
        play: View?
    ) {
        activity.playCurrentEpisode()
    }

    /**
     * Like and dislike share togglePreference, so pressing the active choice again clears it.
     */
    private fun onLikeClick(
        activity: TouchShowDetailsActivity,
        likeButton: View?
    ) {
        activity.togglePreference("like")
    }

    private fun onDislikeClick(
        activity: TouchShowDetailsActivity,
        dislikeButton: View?
    ) {
        activity.togglePreference("dislike")
    }

    private fun onWatchlistClick(
        activity: TouchShowDetailsActivity,
        watchlistButton: View?
    ) {
        activity.toggleWatchlist()
    }

    private fun onClearHistoryClick(
        activity: TouchShowDetailsActivity,
        watchHistoryButton: View?
    ) {
        activity.clearWatchHistoryForTitle()
    }

    /**
     * Clearing happens before the coroutine starts, so entries from the old order are gone even if
     * the reload fails. The provider maps are rebuilt first because stream URLs and per-version
     * clients depend on them; then Room supplies the episodes, or the network when Room has none.
     */
    internal fun loadAllVersionEpisodes() {
        val ids = allVersionIds.toList()
        if (ids.isEmpty()) return
        // Copied once so the whole run uses one TMDB id.
        val tmdb = tmdbId
        // Both load paths append to the version map, so it is rebuilt from scratch for the new order.
        synchronized(versionEpisodeMap) { versionEpisodeMap.clear() }

        lifecycleScope.launch {
            val db = AppDatabase.getInstance(this@TouchShowDetailsActivity)

            // Map every version to its provider; the first provider found for a stream wins
            val providerStreams = withContext(Dispatchers.IO) { loadProviderStreams(db, ids) }
            val map = mutableMapOf<Int, Int>()
            for (stream in providerStreams) {
                map.putIfAbsent(stream.streamId, stream.providerId)
            }
            versionProviderMap = map

            // Build one API per provider: cached credentials first, the database otherwise
            val apiMap = mutableMapOf<Int, XtreamAPI>()
            // One client per distinct provider: cached credentials first, then a lookup on IO.
            for (providerId in map.values.distinct()) {
                val creds = ProviderCredentialCache.getByServerId(providerId)
                    ?: withContext(Dispatchers.IO) {
                        ProviderCredentialCache.resolveByServerId(this@TouchShowDetailsActivity, providerId)
                    }
                if (creds != null && creds.serverUrl.isNotBlank()) {
                    apiMap[providerId] = XtreamAPI(creds.serverUrl, creds.username, creds.password)
                }
            }
            // Assigned before episodes load, so playback uses the provider clients built in this
            // run.
            providerApiMap = apiMap

            val cachedEpisodes = withContext(Dispatchers.IO) {
                loadCachedEpisodes(tmdb, db, ids)
            }
            // With no stored episodes the network path takes over and nothing below runs.
            if (cachedEpisodes.isEmpty()) {
                loadAllVersionEpisodesFromApi()
                return@launch
            }
            // TMDB rows are loaded only for a positive id; they fill in episodes no version has.
            val tmdbEpisodes = if (tmdb != null && tmdb > 0) {
                withContext(Dispatchers.IO) { loadTmdbEntities(db, tmdb) }
            } else {
                emptyList()
            }
            loadEpisodesFromRoom(cachedEpisodes, ids, tmdbEpisodes)
        }
    }

    /**
     * Fetch episodes for all versions from the Xtream API.
     */
    private fun loadAllVersionEpisodesFromApi() {
        // Stores series metadata first, then tries the TMDB season list. When that list has
        // episodes it is shown at once and each version's provider is asked for its series info,
        // with VersionEpisodesResponseHandler receiving the version id, its position and the
        // database. Otherwise every response goes to LoadAllVersionEpisodesCallback.
        val ids = allVersionIds.toList()
        if (ids.isEmpty()) return
        val tmdb = tmdbId
        val db = AppDatabase.getInstance(this)

        lifecycleScope.launch {
            cacheSeriesToRoomIfMissing(tmdb, ids, db)

            val viewellaDetail = if (tmdb != null && tmdb > 0) {
                withContext(Dispatchers.IO) { buildSeriesDetailFromViewella(tmdb, db) }
            } else null

            if (viewellaDetail != null && !viewellaDetail.episodes.isNullOrEmpty()) {
                seriesDetail = viewellaDetail
                displaySeriesDetails(viewellaDetail)
                // Each handler gets its version's index in the current allVersionIds order.
                ids.forEachIndexed { index, versionId ->
                    getApiForVersion(versionId).getSeriesInfo(
                        versionId, VersionEpisodesResponseHandler(this@TouchShowDetailsActivity, versionId, tmdb, index, db))
                }
                return@launch
            }

            // The three Ref boxes are created once and handed to every callback, so all callbacks
            // read and update the same values.
            val remaining = Ref.IntRef()
            val hasResult = Ref.ObjectRef<SeriesDetailResponse?>()
            val primary = Ref.IntRef()

            ids.forEachIndexed { index, versionId ->
                getApiForVersion(versionId).getSeriesInfo(
                    versionId, LoadAllVersionEpisodesCallback(
                        this@TouchShowDetailsActivity, primary, hasResult, remaining, ids, versionId, index, tmdb, db))
            }
        }
    }

    /**
     * Runs two passes over the stored episodes in ids order: the first fills versionEpisodeMap,
     * the second builds the merged episode list, after which TMDB rows fill missing episodes.
     * seriesDetail is set before displaySeriesDetails because progress handling reads it.
     */
    private fun loadEpisodesFromRoom(
        ep: List<SeriesEpisodeEntity>,
        ids: List<Int>,
        seasonFallback: List<TmdbEpisodeEntity> = emptyList()
    ) {
        val epsBySeries = ep.groupBy { it.seriesId }
        // Version map
        var vCounter = 0
        // vCounter grows for every id, even one without rows, so a label matches the position in
        // ids: with ids [10, 20, 30] and no rows for 20, version 30 is "Version 3".
        for (sId in ids) {
            vCounter++
            val seriesEps = epsBySeries[sId] ?: continue
            for (e in seriesEps) {
                val sk = e.seasonNumber.toString()
                // versionEpisodeMap goes season key as text, then episode number, then one
                // VersionEpisode per version carrying it; with versions 10 and 30 both holding S1
                // E3, entry "1" then 3 lists both, and a stream id already listed is not added
                // again.
                val vList = versionEpisodeMap.getOrPut(sk) { mutableMapOf() }.getOrPut(e.episodeNumber) { mutableListOf() }
                // Avoid duplicates
                if (vList.none { it.episodeStreamId == e.streamId }) {
                    vList.add(VersionEpisode(sId, e.streamId, e.containerExtension ?: "mp4", "Version ${vCounter}"))
                }
            }
        }

        val seasonMap = linkedMapOf<String, MutableList<EpisodeInfo>>()
        val seen = mutableSetOf<Pair<Int, Int>>()
        // Because ids start with the selected version, the first version holding a season and
        // episode pair supplies its row; later versions only add pairs not yet seen.
        for (sId in ids) {
            val seriesEps = epsBySeries[sId] ?: continue
            for (e in seriesEps) {
                val key = Pair(e.seasonNumber, e.episodeNumber)
                if (key in seen) continue
                seen.add(key)
                val sk = e.seasonNumber.toString()
                // The id is the episode's stream id as text, which playEpisode parses back to an
                // Int.
                seasonMap.getOrPut(sk) { mutableListOf() }.add(EpisodeInfo(
                    e.streamId.toString(), e.episodeNumber, e.title,
                    e.containerExtension,
                    EpisodeDetailInfo(null, e.title, null, null, null, null, e.durationSecs, null, null),
                    null, e.addedDate, e.seasonNumber, null
                ))
            }
        }
        // Merge TMDB seasonFallback episodes
        for (t in seasonFallback) {
            // TMDB fill-ins get a null id, so tapping one plays only if some version has the
            // episode; otherwise the upcoming-episode menu opens.
            val key = Pair(t.seasonNumber, t.episodeNumber)
            if (key in seen) continue
            seen.add(key)
            val sk = t.seasonNumber.toString()
            seasonMap.getOrPut(sk) { mutableListOf() }.add(EpisodeInfo(
                null, t.episodeNumber,
                t.name ?: "Episode ${t.episodeNumber}",
                "mp4",
                EpisodeDetailInfo(null, t.name, t.overview, t.airDate,
                    t.voteAverage, t.stillPath,
                    t.runtime?.let { it * 60 },
                    null, null),
                null, t.airDate, t.seasonNumber, null
            ))
        }
        // Sort each season's episodes
        for ((k, v) in seasonMap) seasonMap[k] = v.sortedBy { it.episodeNum }.toMutableList()
        // Season keys sort as numbers, so "10" follows "9".
        val seasons = seasonMap.keys.mapNotNull { it.toIntOrNull() }
            .sorted()
            .map { s ->
                val eps = seasonMap[s.toString()]
                SeasonInfo(s, "Season $s", null, null, null, null, eps?.size)
            }
        val tempResponse = SeriesDetailResponse(seasons, null, seasonMap)
        // Set before display, since checkWatchProgress and findNextEpisode read it during
        // displaySeriesDetails.
        this.seriesDetail = tempResponse
        displaySeriesDetails(tempResponse)
    }

    /**
     * Builds a fresh adapter for the season without TMDB data, scrolls to the resume episode if it
     * lies in this season, then adds TMDB details from the in-memory cache, else Room, else the
     * network, storing each result in the faster layers.
     */
    internal fun loadSeasonEpisodes(seasonNumber: Int) {
        val episodes = seriesDetail?.episodes?.get(seasonNumber.toString()) ?: emptyList()
        episodeAdapter = TouchEpisodeAdapter(episodes, seasonNumber, null) { playEpisode(seasonNumber, it) }
        episodesRecyclerView.adapter = episodeAdapter
        continueEpisode?.let { if (it.first == seasonNumber) scrollToEpisode(it.second) }

        // Load TMDB episode data — try the in-memory cache first, then Room, then the API
        val tmdbId = this.tmdbId
        if (tmdbId != null) {
            val cached = tmdbEpisodeCache[seasonNumber]
            // A cache hit updates the adapter at once, without a coroutine.
            if (cached != null) {
                episodeAdapter?.updateTmdbData(cached)
            } else {
                lifecycleScope.launch {
                    val db = AppDatabase.getInstance(this@TouchShowDetailsActivity)
                    val roomResult = withContext(Dispatchers.IO) {
                        db.tmdbEpisodeDao().getEpisodes(tmdbId, seasonNumber)
                    }
                    // Room rows are rebuilt into SeasonData and kept in memory for later visits.
                    if (roomResult.isNotEmpty()) {
                        val seasonData = ViewellaApi.SeasonData(
                            seasonNumber, "Season $seasonNumber", null, null, null, roomResult.map {
                                ViewellaApi.TmdbEpisode(it.episodeNumber, it.name, it.overview, it.airDate, it.stillPath, it.runtime, it.voteAverage)
                            }, true
                        )
                        tmdbEpisodeCache[seasonNumber] = seasonData
                        episodeAdapter?.updateTmdbData(seasonData)
                    } else {
                        val seasonData = viewellaApi.getSeasonEpisodes(tmdbId, seasonNumber)
                        if (seasonData != null) {
                            tmdbEpisodeCache[seasonNumber] = seasonData
                            episodeAdapter?.updateTmdbData(seasonData)
                            // Cache to room for future use
                            val entities = seasonData.episodes?.map {
                                TmdbEpisodeEntity(
                                    tmdbId = tmdbId, seasonNumber = seasonNumber,
                                    episodeNumber = it.episodeNumber, name = it.name, overview = it.overview,
                                    airDate = it.airDate, stillPath = it.stillPath, runtime = it.runtime,
                                    voteAverage = it.voteAverage
                                )
                            } ?: emptyList()
                            // Only non-empty seasons are written to Room.
                            if (entities.isNotEmpty()) {
                                withContext(Dispatchers.IO) { db.tmdbEpisodeDao().insertAll(entities) }
                            }
                        }
                    }
                }
            }
        }
        // Keeps the button label in line with continueEpisode.
        updateWatchButton()
    }

    /**
     * Without an active profile or a content id nothing is read and currentPreference stays
     * "none".
     */
    private fun loadPreference() {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return
        lifecycleScope.launch {
            currentPreference = RecommendationEngine.getPreference(
                context = this@TouchShowDetailsActivity, profileId = profile.id,
                contentType = "series", contentId = contentId
            )
            updatePreferenceUI()
        }
    }

    /**
     * Finds the provider streams matching the show and chooses the version to show first. A
     * background refresh, from onResume, runs only once versions are known and the activity is
     * alive, and acts only when new stream ids appear; the first run also selects a version by
     * profile language and decides between loading episodes and the unavailable state.
     */
    private fun loadSeriesDetails(backgroundRefresh: Boolean = false) {
        if (backgroundRefresh && (allVersionIds.isEmpty() || isFinishing || isDestroyed)) return
        val tid = tmdbId
        // The intent name, else the visible title, else empty; it is both the search text and a
        // second title to match against.
        val titleQueryFallback = (intent.getStringExtra("series_name") ?: showTitle.text?.toString() ?: "").trim()

        lifecycleScope.launch {
            val dao = AppDatabase.getInstance(this@TouchShowDetailsActivity).providerStreamDao()
            val contentType = ProviderStreamEntity.ContentType.SERIES
            var cachedSeries: ViewellaApi.CachedSeries? = null
            var matchedStreams: List<ProviderStreamEntity> = emptyList()

            // Look up cached series metadata and title-matching streams concurrently
            coroutineScope {
                // Both lookups run on IO at once and coroutineScope waits for both before matching
                // starts; without a TMDB id cachedSeries stays null.
                launch(Dispatchers.IO) {
                    if (tid != null) cachedSeries = ViewellaApi.getInstance().fetchSeries(tid)
                }
                launch(Dispatchers.IO) {
                    matchedStreams = dao.searchByName(titleQueryFallback).filter { it.contentType == contentType }
                }
            }

            // The fetched name wins over the fallback title.
            val showName = (cachedSeries?.name ?: titleQueryFallback).trim()
            cachedSeries?.firstAirDate?.let { parseYear(it) } ?: parseYear(intent.getStringExtra("series_year"))

            val (versionIds, versions) = withContext(Dispatchers.IO) {
                val matching = matchedStreams.filter { stream ->
                    val name = stream.name ?: ""
                    // A stream counts as a version if its title matches either the resolved
                    // show name or the fallback title, exactly or by search tokens.
                    isExactTitleMatch(name, showName) || isTokenTitleMatch(name, showName) ||
                        isExactTitleMatch(name, titleQueryFallback) || isTokenTitleMatch(name, titleQueryFallback)
                }
                // Ids keep first-seen order, and each stream id yields one option carrying its
                // language prefix, resolution label and provider.
                val ids = matching.map { it.streamId }.distinct()
                val options = matching.distinctBy { it.streamId }.map { stream ->
                    ShowVersionOption(
                        stream.streamId,
                        stream.name ?: "",
                        extractLanguagePrefix(stream.name),
                        stream.resolutionLabel,
                        stream.providerId,
                    )
                }
                ids to options
            }

            if (backgroundRefresh) {
                // Only refresh when new version IDs have appeared
                val knownIds = allVersionIds.toSet()
                // Example: known [5, 8] and found [5, 8, 11] reload everything; found [5] changes
                // nothing, since vanished ids do not trigger a refresh.
                if (versionIds.any { it !in knownIds }) {
                    showAllVersions = versions
                    allVersionIds = versionIds.toIntArray()
                    withContext(Dispatchers.Main) {
                        updateShowVersionSpinner()
                        loadAllVersionEpisodes()
                    }
                }
                return@launch
            }

            showAllVersions = versions
            // Takes the first entry of the profile's comma list that is neither blank nor "all":
            // "all,fr,en" gives "fr".
            val preferredLanguage = ProfileRepository.getVodLanguage()
                ?.split(",")
                ?.firstOrNull { it.trim().isNotEmpty() && it.trim() != "all" }
                ?.trim()
                ?.lowercase(Locale.ROOT)
            val preferredCodes = if (preferredLanguage != null) {
                // The language's country codes plus the language code itself, so "fr" also matches
                // a version tagged "FR".
                CountryHelper.getCountryCodesForLanguage(preferredLanguage) + setOf(preferredLanguage.uppercase(Locale.ROOT))
            } else {
                emptySet()
            }

            // Prefer a version matching the profile language, then the current series, then the first one
            selectedShowVersion = if (preferredCodes.isNotEmpty()) {
                showAllVersions.firstOrNull { option ->
                    val code = option.countryCode?.uppercase(Locale.ROOT)
                        ?: extractLanguagePrefix(option.streamName)?.uppercase(Locale.ROOT)
                    code != null && code in preferredCodes
                } ?: showAllVersions.firstOrNull { it.seriesId == seriesId }
                    ?: showAllVersions.firstOrNull()
            } else {
                // Without a language preference the current series wins, then the first version.
                showAllVersions.firstOrNull { it.seriesId == seriesId } ?: showAllVersions.firstOrNull()
            }
            // Called before the empty check, so with no or one version the spinner is hidden.
            updateShowVersionSpinner()

            // No matching stream at all: the state is cleared and setUnavailableState shows either
            // import progress or "Not available".
            if (versionIds.isEmpty()) {
                allVersionIds = IntArray(0)
                showAllVersions = emptyList()
                selectedShowVersion = null
                setUnavailableState()
                return@launch
            }
            allVersionIds = versionIds.toIntArray()
            // The selected version goes first so episodes and playback come from it.
            selectedShowVersion?.let { sel ->
                allVersionIds = (listOf(sel.seriesId) + versionIds.filter { it != sel.seriesId }).toIntArray()
            }
            // A launch with only a TMDB id leaves seriesId 0, so the selected version's id is
            // adopted here.
            if (seriesId <= 0) {
                seriesId = allVersionIds.firstOrNull() ?: 0
            }
            Log.d("TouchShowDetails", "All version IDs for seriesId=$seriesId (tmdbId=$tid): ${allVersionIds.toList()}")
            loadAllVersionEpisodes()
        }
    }

    /**
     * Relative paths are prefixed with the TMDB w500 image base and full URLs are kept. The logo
     * is INVISIBLE while loading so it keeps its space, and the text title is hidden; failure
     * swaps in the text title, and returning false lets Glide carry on with its normal handling.
     */
    fun loadShowTitleLogo(logoPath: String, fallbackTitle: String) {
        val url = if (logoPath.startsWith("http", ignoreCase = true)) logoPath else "https://image.tmdb.org/t/p/w500$logoPath"
        showTitleLogo.contentDescription = fallbackTitle
        showTitleLogo.visibility = View.INVISIBLE
        showTitle.visibility = View.GONE
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontTransform()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    showShowTitleText(fallbackTitle)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    showTitleLogo.visibility = View.VISIBLE
                    showTitle.visibility = View.GONE
                    return false
                }
            })
            .into(showTitleLogo)
    }

    /**
     * base wins: extra adds only numbered episodes whose number base's season lacks, and each
     * touched season is re-sorted. Base S1 [1, 2] with extra S1 [2, 3] gives [1, 2, 3], keeping
     * base's episode 2; a null base or extra returns the other unchanged.
     */
    fun mergeAllEpisodes(base: SeriesDetailResponse?, extra: SeriesDetailResponse?): SeriesDetailResponse? {
        if (base == null) return extra
        if (extra == null) return base
        val mergedEpisodes = base.episodes?.toMutableMap() ?: LinkedHashMap()
        extra.episodes?.forEach { (season, extraEpisodes) ->
            val seasonEpisodes = mergedEpisodes[season]?.toMutableList() ?: ArrayList()
            val knownNumbers = seasonEpisodes.mapNotNull { it.episodeNum }.toSet()
            for (episode in extraEpisodes) {
                val num = episode.episodeNum
                if (num != null && num !in knownNumbers) seasonEpisodes.add(episode)
            }
            mergedEpisodes[season] = seasonEpisodes.sortedBy { it.episodeNum }
        }
        // Keep whichever season list is longer
        val seasons = if ((base.seasons?.size ?: 0) >= (extra.seasons?.size ?: 0)) base.seasons else extra.seasons
        return SeriesDetailResponse(seasons, base.info ?: extra.info, mergedEpisodes)
    }

    /**
     * Example: "Grey's Anatomy & Friends!" becomes "greys anatomy and friends". Letters outside
     * a–z, such as accented ones, turn into spaces, so "Amélie" becomes "am lie".
     */
    private fun normalizeTitleForMatch(title: String): String {
        return title.lowercase(Locale.ROOT)
            .replace(Regex("\\s*&\\s*"), " and ")
            .replace(Regex("'s\\b"), "s")
            .replace(Regex("['`]"), "")
            .replace(Regex("[^a-z0-9 ]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    /** Extract 4-digit year from a date string like "2024-01-15" or "January 2024". */
    private fun parseYear(value: String?): Int? {
        // The year may sit inside longer text: "Show 2019 S01" gives 2019, and only years
        // 1900–2099 match.
        if (value == null || value.isBlank()) return null
        val match = Regex("(19|20)\\d{2}").find(value) ?: return null
        return match.value.toIntOrNull()
    }

    private fun parseYearFromPlaylistName(name: String?): Int? {
        return parseYear(name)
    }

    // ═════════════════════════════════════════════════════════════════════
    //  Play current episode
    // ═════════════════════════════════════════════════════════════════════

    private fun playCurrentEpisode() {
        // Resume season/episode, defaulting to S1 E1; falls back to the season's first episode
        val season = continueEpisode?.first ?: 1
        // Without loaded episodes for the season the user is asked to wait; if the resume episode
        // number is not in the list, the season's first episode plays.
        val episodeNum = continueEpisode?.second ?: 1
        val allEpisodes = seriesDetail?.episodes?.get(season.toString())
            ?: run {
                Toast.makeText(this, "Loading episode list, please wait…", Toast.LENGTH_SHORT).show()
                return
            }

        val episode = allEpisodes.firstOrNull { it.episodeNum == episodeNum }
            ?: allEpisodes.firstOrNull() ?: return

        playEpisode(season, episode)
    }

    private fun playEpisode(season: Int, episode: EpisodeInfo) {
        // Episodes without a number cannot be played.
        val epNum = episode.episodeNum ?: return

        // First version of this episode, used for stream id / ext / series id fallback
        val variant = synchronized(versionEpisodeMap) {
            versionEpisodeMap[season.toString()]?.get(epNum)?.firstOrNull()
        }

        // The episode's own id wins, then the first version's stream id; TMDB fill-ins reach
        // playback only through the version map.
        val streamId = episode.id?.toIntOrNull() ?: variant?.episodeStreamId
            ?: run {
                Toast.makeText(this, "Loading episodes, please wait…", Toast.LENGTH_SHORT).show()
                return
            }

        // The version's container wins over the episode's, and "mp4" is the last fallback.
        val ext = variant?.ext ?: episode.containerExtension ?: "mp4"
        // The variant's own series id picks the provider in buildSeriesStreamUrl, so a version
        // from another provider streams from that provider's server.
        val actualSid = variant?.seriesId?.takeIf { it > 0 } ?: seriesId
        val streamUrl = buildSeriesStreamUrl(actualSid, streamId, ext)

        // Human-readable title: "Show Name - S1 E1: Episode Name"
        val tmdbSeason = tmdbEpisodeCache[season]
        val tmdbEp = tmdbSeason?.episodes?.firstOrNull { it.episodeNumber == epNum }
        val epName = tmdbEp?.name?.ifEmpty { null }
        // Title "Show", season 1, episode 3 with TMDB name "Pilot" gives "Show - S1 E3: Pilot";
        // without a TMDB name the colon part is left out.
        val title = if (epName != null)
            "${showTitle.text} - S${season} E${episode.episodeNum}: $epName"
        else
            "${showTitle.text} - S${season} E${episode.episodeNum}"

        // The TMDB episode overview comes first, then the show's synopsis as displayed.
        val synopsis = tmdbEp?.overview?.ifEmpty { null }
            ?: showSynopsis.text?.toString()

        // Serialize the episode's versions as quality options for the player
        val variants = synchronized(versionEpisodeMap) {
            versionEpisodeMap[season.toString()]?.get(epNum)?.toList() ?: emptyList()
        }
        // Sent only when the episode has more than one version; each entry carries streamId,
        // label, ext, seriesId and a countryCode that is empty when none is found in the label.
        val qualityOptionsJson = if (variants.size > 1) {
            Gson().toJson(variants.map { v ->
                mapOf(
                    "streamId" to v.episodeStreamId,
                    "label" to v.versionName,
                    "ext" to v.ext,
                    "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                    "seriesId" to v.seriesId
                )
            })
        } else null

        // Serialize the season's version-episode map for the player, only when some
        // episode has more than one version.
        val versionEpisodeMapJson = synchronized(versionEpisodeMap) {
            val seasonMap = versionEpisodeMap[season.toString()]
            // Sent only when some episode of the season has two or more versions; episode numbers
            // become string keys.
            if (seasonMap != null && seasonMap.values.any { it.size > 1 }) {
                Gson().toJson(seasonMap.mapKeys { it.key.toString() }.mapValues { (_, list) ->
                    list.map { v ->
                        mapOf(
                            "streamId" to v.episodeStreamId,
                            "label" to v.versionName,
                            "ext" to v.ext,
                            "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                            "seriesId" to v.seriesId
                        )
                    }
                })
            } else null
        }

        // The player receives the built URL and the episode stream id as movie_id, while stream_id
        // carries the activity's current seriesId; the remaining metadata comes from the launching
        // intent.
        val intent = Intent(this, MoviePlayerActivity::class.java).apply {
            putExtra("stream_url", streamUrl)
            putExtra("movie_title", title)
            putExtra("movie_id", streamId)
            putExtra("content_type", "series")
            putExtra("tmdb_id", tmdbId ?: 0)
            putExtra("stream_id", seriesId)
            putExtra("season_number", season)
            putExtra("episode_number", epNum)
            // getIntent() reads the launching intent here, because inside apply the receiver is
            // the new Intent being filled.
            putExtra("poster_path", getIntent().getStringExtra("series_cover"))
            putExtra("backdrop_path", getIntent().getStringExtra("series_backdrop"))
            putExtra("synopsis", synopsis)
            putExtra("rating", getIntent().getDoubleExtra("series_rating", 0.0))
            putExtra("certification", getIntent().getStringExtra("series_certification"))
            putExtra("year", getIntent().getStringExtra("series_year"))
            putExtra("genres", getIntent().getStringExtra("series_genres"))
            // Pass the show title
            putExtra("series_title", showTitle.text?.toString())
            // Pass the Xtream season episode list + TMDB season data
            putExtra("series_detail_json", seriesDetail?.let { Gson().toJson(it.episodes?.get(season.toString())) })
            putExtra("tmdb_season_json", tmdbSeason?.let { Gson().toJson(it) })
            qualityOptionsJson?.let { putExtra("quality_options_json", it) }
            versionEpisodeMapJson?.let { putExtra("version_episode_map_json", it) }
            // Pass all version IDs
            putExtra("version_ids", allVersionIds)
            // original_filename from the first version's name, if not blank
            variants.firstOrNull()?.versionName?.takeIf { !it.isNullOrBlank() }?.let { putExtra("original_filename", it) }
        }
        startActivity(intent)
    }

    // ═════════════════════════════════════════════════════════════════════
    //  Data loading
    // ═════════════════════════════════════════════════════════════════════

    /**
     * Loads basic show info from Viewella for the TMDB id in the background.
     */
    private fun populateBasicInfoFromViewella() {
        val id = tmdbId ?: return
        lifecycleScope.launch(Dispatchers.IO) { populateBasicInfoFromViewella(id) }
    }

    /** Returns the identifier used for preference lookups — positive for TMDB-matched shows,
     *  negative of the Xtream series_id for unmatched shows. */
    private fun preferenceContentId(): Int? {
        // Example: no TMDB id and seriesId 1234 give -1234, so unmatched shows never share an id
        // with TMDB-matched ones; with neither id the result is null and preference calls are
        // skipped.
        val id = tmdbId
        if (id != null && id > 0) return id
        if (seriesId > 0) return -seriesId
        return null
    }

    /**
     * Parses season JSON keyed by season number, writes the episodes to the Room cache and
     * updates the in-memory `tmdbEpisodeCache` keyed by integer season number.
     */
    internal suspend fun processEnrichedSeasons(seriesId: Int, json: String) {
        // Expects a JSON object whose keys are season numbers as text; a non-numeric key skips
        // only its own season. Any exception, bad JSON included, is logged and swallowed, leaving
        // seasons handled before it applied.
        try {
            val type = object : TypeToken<Map<String, ViewellaApi.SeasonData>>() {}.type
            val rawSeasons: Map<String, ViewellaApi.SeasonData> = Gson().fromJson(json, type)
            val database = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(this)
            rawSeasons.forEach { (seasonKey, seasonData) ->
                val seasonNum = seasonKey.toIntOrNull() ?: return@forEach
                tmdbEpisodeCache[seasonNum] = seasonData
                val seasonEpisodes = seasonData.episodes.orEmpty()
                    .map { ep ->
                        com.brivetor.xtreamplayer.database.TmdbEpisodeEntity(
                            tmdbId = seriesId,
                            seasonNumber = seasonNum,
                            episodeNumber = ep.episodeNumber,
                            name = ep.name,
                            overview = ep.overview,
                            airDate = ep.airDate,
                            stillPath = ep.stillPath,
                            runtime = ep.runtime,
                            voteAverage = ep.voteAverage
                        )
                    }
                if (seasonEpisodes.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        database.tmdbEpisodeDao().insertEpisodes(seasonEpisodes)
                    }
                }
                // Apply the season on the main thread if it is among the loaded seasons
                withContext(Dispatchers.Main) {
                    // Only the season being shown is redrawn; other seasons pick up the cache when
                    // they are selected.
                    val currentSeasons = seriesDetail?.episodes?.keys.orEmpty()
                    if (currentSeasons.mapNotNull { it.toIntOrNull() }.contains(seasonNum)) {
                        if (seasonNum == currentSeasonNumber) episodeAdapter?.updateTmdbData(seasonData)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("TouchShowDetails", "Error processing enriched seasons: ${e.message}", e)
        }
    }

    /**
     * Without an active profile the label keeps its current text; a missing TMDB id is checked as
     * 0.
     */
    private fun refreshWatchlistUi() {
        lifecycleScope.launch {
            val p = ProfileRepository.activeProfile ?: return@launch
            val id = tmdbId ?: 0
            val inList = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { isSeriesInWatchlist(this@TouchShowDetailsActivity, p, id) }
            watchlistButton.text = if (inList) getString(R.string.in_watchlist) else getString(R.string.add_to_watchlist)
        }
    }

    private fun registerSyncCompleteReceiver() {
        if (syncCompleteReceiverRegistered) return
        if (isFinishing || isDestroyed) return
        // The flag is set before registering, and the call is skipped while finishing, so a
        // closing activity gains no receiver.
        syncCompleteReceiverRegistered = true
        LocalBroadcastManager.getInstance(this).registerReceiver(
            syncCompleteReceiver,
            IntentFilter("com.brivetor.xtreamplayer.PROVIDER_SYNC_COMPLETE")
        )
    }

    /**
     * Positions are looked up in the current season's list, the same list the adapter shows. The
     * scroll is posted so it runs after the pending layout, and offset 0 puts the episode at the
     * top.
     */
    private fun scrollToEpisode(episodeNumber: Int) {
        val seriesDetail = seriesDetail ?: return
        val episodes = seriesDetail.episodes ?: return
        val seasonEps = episodes[currentSeasonNumber.toString()] ?: return
        val position = seasonEps.indexOfFirst { it.episodeNum == episodeNumber }
        if (position < 0) return
        episodesRecyclerView.post {
            val layoutManager = episodesRecyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    /**
     * While an import runs, the button names the active phase, stays disabled and waits for the
     * sync-complete broadcast to retry; otherwise the show is marked "Not available". Both
     * branches clear seriesDetail and the episode list.
     */
    private fun setUnavailableState() {
        // While the VOD import is still running, show its progress and wait for the sync-complete broadcast
        if (isVodAvailabilityImportInProgress()) {
            seriesDetail = null
            updateShowVersionSpinner()
            seasonSpinner.visibility = View.GONE
            episodesRecyclerView.adapter = null
            loadingIndicator.visibility = View.GONE
            watchButton.text = when (ContentLoadOrchestrator.currentPhase) {
                ContentLoadOrchestrator.LoadPhase.LOADING -> "Indexing playlist..."
                else -> "Downloading playlist..."
            }
            watchButton.isEnabled = false
            watchButton.alpha = 0.7f
            registerSyncCompleteReceiver()
            return
        }
        seriesDetail = null
        updateShowVersionSpinner()
        seasonSpinner.visibility = View.GONE
        episodesRecyclerView.adapter = null
        watchButton.text = "Not available"
        watchButton.isEnabled = false
        watchButton.alpha = 0.5f
        loadingIndicator.visibility = View.GONE
    }

    private fun setupSeasonSpinner(response: SeriesDetailResponse) {
        // Season numbers come from episode keys, else the seasons list, else [1]; an empty
        // episodes map yields an empty list and leaves the old adapter in place.
        val seasonNumbers = response.episodes
            ?.keys
            ?.mapNotNull { it.toIntOrNull() }
            ?.sorted()
            ?: response.seasons
                ?.mapNotNull { it.seasonNumber }
                ?.sorted()
            ?: listOf(1)

        if (seasonNumbers.isEmpty()) return

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            seasonNumbers.map { "Season $it" },
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        seasonSpinner.adapter = adapter

        // The resume season is preselected when it is present.
        val selectedIndex = seasonNumbers.indexOf(currentSeasonNumber)
        if (selectedIndex >= 0) {
            seasonSpinner.setSelection(selectedIndex)
        }
        seasonSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                val newSeason = seasonNumbers.getOrNull(position) ?: return
                // Spinners report a selection when first laid out too; this check keeps that from
                // reloading the season already shown.
                if (newSeason != currentSeasonNumber) {
                    currentSeasonNumber = newSeason
                    loadSeasonEpisodes(newSeason)
                }
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
    }

    internal fun showShowTitleText(title: String) {
        showTitleLogo.visibility = View.GONE
        showTitle.visibility = View.VISIBLE
        showTitle.text = title
    }

    /**
     * Points the season spinner at the resume season. When it is already there the list just
     * scrolls; otherwise moving the selection fires the listener, which loads the season only if
     * it differs from currentSeasonNumber.
     */
    internal fun switchToCurrentSeason() {
        val anchor = continueEpisode ?: return
        val seriesDetail = seriesDetail ?: return
        val episodes = seriesDetail.episodes ?: return
        val seasonNumbers = episodes.keys
            .mapNotNull { it.toIntOrNull() }
            .sorted()
        val seasonIndex = seasonNumbers.indexOf(anchor.first)
        if (seasonIndex < 0) return
        if (seasonSpinner.selectedItemPosition != seasonIndex) {
            seasonSpinner.setSelection(seasonIndex)
        } else {
            scrollToEpisode(anchor.second)
        }
    }

    private fun togglePreference(pref: String) {
        val p = ProfileRepository.activeProfile ?: return
        val cid = preferenceContentId() ?: return
        // Pressing the active choice clears it: "like" then like gives "none", while "like" then
        // dislike gives "dislike".
        var newPref = if (currentPreference == pref) "none" else pref
        lifecycleScope.launch {
            RecommendationEngine.setPreference(this@TouchShowDetailsActivity, p.id, "series", cid, newPref)
            currentPreference = newPref
            // Set only after the preference is stored.
            seriesPreferenceChanged = true
            updatePreferenceUI()
        }
    }

    /**
     * The test ignores case and the result keeps the original case: "The Office" gives "Office". A
     * bare "A " is kept whole because of the length check.
     */
    private fun stripLeadingArticle(title: String): String {
        val lower = title.lowercase(java.util.Locale.ROOT)
        return when {
            lower.startsWith("the ") -> title.substring(4)
            lower.startsWith("a ") && title.length > 2 -> title.substring(2)
            lower.startsWith("an ") -> title.substring(3)
            else -> title
        }
    }

    /**
     * Dates in yyyy-MM-dd are shown as day, short month and year in the device locale,
     * "2024-05-01" becoming "1 May 2024" in English; no date gives "Not yet available". The single
     * menu item calls toggleWatchlist.
     */
    private fun showUpcomingEpisodeMenu(anchor: android.view.View, episode: EpisodeInfo) {
        val epNum = episode.episodeNum
        val airDate = episode.info?.releaseDate ?: episode.added
        // Unparseable dates are shown as they came
        val formatted = if (airDate != null && !airDate.isBlank()) {
            try {
                val input = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val output = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
                output.format(input.parse(airDate)!!)
            } catch (_: Exception) { airDate }
        } else {
            null
        }
        val label = if (formatted != null) "Airs $formatted" else "Not yet available"
        val title = if (epNum != null) "Episode $epNum — $label" else label
        android.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setItems(arrayOf(getString(R.string.add_to_watchlist))) { _, _ -> toggleWatchlist() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Reads the watchlist state first and toggles from it, then reports the change based on that
     * earlier state and refreshes the label. Database work runs on IO; without an active profile
     * nothing happens.
     */
    fun toggleWatchlist() {
        lifecycleScope.launch {
            val profile = ProfileRepository.activeProfile ?: return@launch
            val db = AppDatabase.getInstance(this@TouchShowDetailsActivity)
            val tmdb = tmdbId ?: 0
            val isInWL = withContext(Dispatchers.IO) {
                isSeriesInWatchlist(this@TouchShowDetailsActivity, profile, tmdb)
            }
            withContext(Dispatchers.IO) {
                toggleSeriesWatchlist(isInWL, this@TouchShowDetailsActivity, profile, tmdb, db)
            }
            val msgRes = if (isInWL) R.string.removed_from_watchlist else R.string.added_to_watchlist
            Toast.makeText(this@TouchShowDetailsActivity, msgRes, Toast.LENGTH_SHORT).show()
            refreshWatchlistUi()
        }
    }

    // ════════════════════════════════════════
    // SYNC COMPLETE RECEIVER
    // ════════════════════════════════════════

    private fun unregisterSyncCompleteReceiver() {
        // No-op when not registered; the flag is cleared before unregistering.
        if (!syncCompleteReceiverRegistered) return
        syncCompleteReceiverRegistered = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncCompleteReceiver)
    }

    // ════════════════════════════════════════
    // PREFERENCE TOGGLE
    // ════════════════════════════════════════

    private fun updatePreferenceUI() {
        // The active choice is fully opaque and the other dimmed to 0.3; with no choice both sit
        // at 0.6.
        when (currentPreference) {
            "like" -> {
                likeButton?.alpha = 1.0f
                dislikeButton?.alpha = 0.3f
            }
            "dislike" -> {
                likeButton?.alpha = 0.3f
                dislikeButton?.alpha = 1.0f
            }
            else -> {
                likeButton?.alpha = 0.6f
                dislikeButton?.alpha = 0.6f
            }
        }
    }

    // ════════════════════════════════════════
    // QUALITY DROPDOWN (multi-version)
    // ════════════════════════════════════════

    internal fun updateShowVersionSpinner() {
        // Zero or one version needs no picker, so the spinner is hidden. The adapter binds both
        // the closed view and the dropdown rows through bindShowVersionRow.
        val spinner = versionSpinner ?: return
        if (showAllVersions.size <= 1) {
            spinner.visibility = View.GONE
            return
        }

        val versionInflater = LayoutInflater.from(this)
        val selectedRes = R.layout.item_version_spinner_selected
        val adapter = object : ArrayAdapter<ShowVersionOption>(this, selectedRes, showAllVersions) {
            override fun getDropDownView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
                val v = convertView ?: versionInflater.inflate(R.layout.item_version_spinner_dropdown, parent, false)
                bindShowVersionRow(v, getItem(position))
                return v
            }
            override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
                val v = convertView ?: versionInflater.inflate(R.layout.item_version_spinner_selected, parent, false)
                bindShowVersionRow(v, getItem(position))
                return v
            }
        }

        // The selected option's index, or 0 when none is selected or it is not in the list.
        val currentIdx = selectedShowVersion?.let { sel ->
            showAllVersions.indexOfFirst { it.seriesId == sel.seriesId }.takeIf { it >= 0 } ?: 0
        } ?: 0

        spinner.adapter = adapter
        // Set before the listener is attached and without animation, so the new adapter opens on
        // the selected option.
        spinner.setSelection(currentIdx, false)
        spinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                val sel = showAllVersions.getOrNull(position) ?: return
                // Reselecting the current version is ignored, which also stops the loop when
                // applyShowVersion rebuilds this spinner and selects the same option again.
                if (sel.seriesId == selectedShowVersion?.seriesId) return
                selectedShowVersion = sel
                applyShowVersion(sel)
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        spinner.visibility = View.VISIBLE
    }

    // ════════════════════════════════════════
    // WATCH BUTTON
    // ════════════════════════════════════════

    internal fun updateWatchButton() {
        // Resume shows the stored season and episode; otherwise the label offers season 1, episode
        // 1.
        val ep = continueEpisode
        if (ep != null) {
            watchButton?.text = getString(R.string.resume_season_episode, ep.first, ep.second)
        } else {
            watchButton?.text = getString(R.string.watch_season_episode, 1, 1)
        }
    }

    /**
     * Steps run in order: receiver, credentials, client, ids, views, intent data, metadata lookup,
     * version discovery. Finishing early leaves the views unbound, yet onDestroy still runs and
     * unregisters the receiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_touch_show_details)
        // Registered first, so broadcasts for this TMDB id are caught while loading.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            episodeEnrichmentReceiver,
            IntentFilter("com.brivetor.xtreamplayer.EPISODE_DATA_READY")
        )

        // Resolve provider credentials before the API client is built; fall back to the loaded cache.
        val creds = runBlocking {
            // runBlocking keeps the main thread waiting until credentials resolve. When no active
            // provider resolves, the loaded cache's fields are wrapped as provider -1 named
            // "active".
            ProviderCredentialCache.resolveActive(this@TouchShowDetailsActivity)
                ?: run {
                    ProviderCredentialCache.ensureLoaded(this@TouchShowDetailsActivity)
                    if (ProviderCredentialCache.isLoaded()) {
                        ProviderCredentialCache.ProviderCreds(
                            -1,
                            "active",
                            ProviderCredentialCache.serverUrl,
                            ProviderCredentialCache.username,
                            ProviderCredentialCache.password,
                            ProviderCredentialCache.providerType,
                            ProviderCredentialCache.portalUrl,
                            ProviderCredentialCache.macAddress
                        )
                    } else {
                        null
                    }
                }
        }
        val serverUrl = creds?.serverUrl ?: ""
        val username = creds?.username ?: ""
        val password = creds?.password ?: ""
        // Without a server URL no client can be built, so the activity closes.
        if (serverUrl.isEmpty()) {
            finish()
            return
        }
        api = XtreamAPI(serverUrl, username, password)

        seriesId = intent.getIntExtra("series_id", 0)
        // Only a positive TMDB id is kept; 0 or a missing extra becomes null.
        tmdbId = intent.getIntExtra("tmdb_id", 0).takeIf { it > 0 }
        returnTab = intent.getIntExtra("return_tab", 3)
        // At least one id is needed to find anything.
        if (seriesId == 0 && (tmdbId == null || tmdbId == 0)) {
            finish()
            return
        }

        // Views must exist before intent data is shown and before loading starts.
        initViews()
        displayBasicInfo()
        populateBasicInfoFromViewella()
        loadSeriesDetails()
    }

    /**
     * Both receivers are removed before the base teardown.
     */
    override fun onDestroy() {
        unregisterSyncCompleteReceiver()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(episodeEnrichmentReceiver)
        super.onDestroy()
    }

    /**
     * When details are loaded, progress is re-read and the resume season shown again. The
     * background refresh that follows returns at once on the first resume, since allVersionIds is
     * still empty then.
     */
    override fun onResume() {
        super.onResume()
        if (seriesDetail != null) {
            checkWatchProgress()
            updateWatchButton()
            episodeAdapter?.notifyDataSetChanged()
            switchToCurrentSeason()
        }
        loadSeriesDetails(true)
    }

    /**
     * Closes this activity directly.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * seriesId holds the version's provider stream id, countryCode the prefix taken from the
     * stream name, qualityLabel the stream's resolution label, and providerId 0 when unknown.
     */
    data class ShowVersionOption(
        val seriesId: Int,
        val streamName: String,
        val countryCode: String?,
        val qualityLabel: String?,
        val providerId: Int = 0
    )

    /** discoverVersions' ordering: by provider, then the better quality (label, else stream name) first; a null option ties. */
    fun compareVersionsByProviderAndQuality(a: ShowVersionOption?, b: ShowVersionOption?): Int {
        /**
         * Lower provider ids come first; within a provider the swapped compareTo arguments put the
         * higher getQualityScore first.
         */
        if (a == null || b == null) return 0
        val byProvider = a.providerId.compareTo(b.providerId)
        if (byProvider != 0) return byProvider
        return MovieRepository.getQualityScore(b.qualityLabel ?: b.streamName)
            .compareTo(MovieRepository.getQualityScore(a.qualityLabel ?: a.streamName))
    }

    /**
     * Inner class, so rows read the activity's intent, seriesId, tmdbId and versionEpisodeMap. The
     * episode list is fixed per adapter, while updateTmdbData swaps the TMDB season data.
     */
    inner class TouchEpisodeAdapter(
        private val episodes: List<EpisodeInfo>,
        private val seasonNumber: Int,
        private var tmdbSeasonData: ViewellaApi.SeasonData?,
        private val onEpisodeClick: (EpisodeInfo) -> Unit
    ) : RecyclerView.Adapter<TouchEpisodeAdapter.ViewHolder>() {
        
        /**
         * Keyed by episode number; with duplicate numbers the last entry wins.
         */
        private var tmdbEpisodeMap: Map<Int, ViewellaApi.TmdbEpisode> = tmdbSeasonData?.episodes?.associateBy { it.episodeNumber } ?: emptyMap()

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.episodeThumbnail)
            val duration: TextView = view.findViewById(R.id.episodeDuration)
            val episodeNumber: TextView = view.findViewById(R.id.episodeNumber)
            val episodeTitle: TextView = view.findViewById(R.id.episodeTitle)
            val episodePlot: TextView = view.findViewById(R.id.episodePlot)
            val watchProgress: android.widget.ProgressBar = view.findViewById(R.id.watchProgress)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_touch_episode, parent, false)
            return ViewHolder(view)
        }

        /**
         * Rebuilds the lookup and redraws every row.
         */
        fun updateTmdbData(seasonData: ViewellaApi.SeasonData) {
            this.tmdbSeasonData = seasonData
            this.tmdbEpisodeMap = seasonData.episodes?.associateBy { it.episodeNumber } ?: emptyMap()
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val episode = episodes[position]
            // A missing episode number falls back to the row position plus one.
            val episodeNum = episode.episodeNum ?: (position + 1)
            val tmdbEpisode = tmdbEpisodeMap[episodeNum]

            holder.episodeNumber.text = "Episode $episodeNum"
            
            // Clean episode title: remove everything up to an "S09E02 - " marker if present
            val cleanTitle = episode.title?.let { title ->
                val regex = "^.*S\\d+E\\d+\\s*-?\\s*".toRegex()
                // Removes everything up to an SxxEyy marker and a following dash: "Show - S01E02 -
                // Pilot" gives "Pilot".
                regex.replace(title, "").trim()
            }
            
            // Priority: TMDB title first, then cleaned API title (only if different from original), then fallback
            val titleToShow = tmdbEpisode?.name?.takeIf { it.isNotEmpty() } 
                ?: cleanTitle?.takeIf { it.isNotEmpty() && it != episode.title }
                ?: "Episode $episodeNum"
            // A provider title is shown only when cleaning changed it, so one without an SxxEyy
            // marker gives "Episode n".
            holder.episodeTitle.text = titleToShow
            
            // TMDB overview first, then the provider plot; no plot hides the view.
            val plot = tmdbEpisode?.overview?.takeIf { it.isNotEmpty() } 
                ?: episode.info?.plot?.takeIf { it.isNotEmpty() }
            
            if (!plot.isNullOrEmpty()) {
                holder.episodePlot.text = plot
                holder.episodePlot.visibility = View.VISIBLE
            } else {
                holder.episodePlot.visibility = View.GONE
            }

            // TMDB runtime is in minutes, the API duration in seconds
            val runtime = tmdbEpisode?.runtime
            val durationSecs = episode.info?.durationSecs
            // TMDB runtime is shown as is; the provider's seconds use integer division, 2759
            // giving "45m".
            if (runtime != null && runtime > 0) {
                holder.duration.text = "${runtime}m"
                holder.duration.visibility = View.VISIBLE
            } else if (durationSecs != null && durationSecs > 0) {
                holder.duration.text = "${durationSecs / 60}m"
                holder.duration.visibility = View.VISIBLE
            } else {
                holder.duration.visibility = View.GONE
            }

            // TMDB still at w300 first, then the provider image, then the show cover, then the
            // placeholder.
            val thumbnailUrl = tmdbEpisode?.stillPath?.takeIf { it.isNotEmpty() }?.let { "https://image.tmdb.org/t/p/w300$it" }
                ?: episode.info?.movieImage
            
            val requestOptions = DiskCacheStrategy.NONE

            if (!thumbnailUrl.isNullOrEmpty()) {
                Glide.with(holder.itemView.context)
                    .load(thumbnailUrl)
                    .diskCacheStrategy(requestOptions)
                    .placeholder(R.drawable.placeholder_movie)
                    .into(holder.thumbnail)
            } else {
                val showThumbnail = intent.getStringExtra("series_cover")
                if (!showThumbnail.isNullOrEmpty()) {
                     Glide.with(holder.itemView.context)
                        .load(showThumbnail)
                        .diskCacheStrategy(requestOptions)
                        .into(holder.thumbnail)
                } else {
                    holder.thumbnail.setImageResource(R.drawable.placeholder_movie)
                }
            }

            // Watch Progress Logic
            // Check the active profile's progress for this series
            var progress = ProfileRepository.getWatchProgress("series", seriesId)
            
            // Fallback: try RoomDB if progress is missing
            if (progress == null) {
                // Progress is looked up on every bind; the in-progress list is matched by series
                // id or a positive TMDB id and converted into a WatchProgress.
                val effectiveTmdbId = tmdbId
                val dbProgress = WatchProgressRepository.seriesInProgress.find { 
                    it.seriesId == this@TouchShowDetailsActivity.seriesId || (effectiveTmdbId != null && effectiveTmdbId > 0 && it.tmdbId == effectiveTmdbId)
                }
                if (dbProgress != null) {
                    progress = com.brivetor.xtreamplayer.data.WatchProgress(
                        contentId = dbProgress.tmdbId,
                        contentType = "series",
                        streamId = dbProgress.seriesId,
                        seasonNumber = dbProgress.seasonNumber,
                        episodeNumber = dbProgress.episodeNumber,
                        progressSeconds = dbProgress.progressSeconds,
                        durationSeconds = dbProgress.durationSeconds,
                        progressPercent = dbProgress.progressPercent
                    )
                }
            }

            // A bar appears only on the row matching the progress season and episode, and only
            // strictly between 0 and 95 percent; 40.0 shows 40.
            if (progress != null && progress.seasonNumber == seasonNumber && progress.episodeNumber == episode.episodeNum) {
                if (progress.progressPercent > 0 && progress.progressPercent < 95) {
                     holder.watchProgress.visibility = View.VISIBLE
                     holder.watchProgress.progress = progress.progressPercent.toInt()
                } else {
                     holder.watchProgress.visibility = View.GONE
                }
            } else {
                holder.watchProgress.visibility = View.GONE
            }

            holder.itemView.setOnClickListener { 
                // An episode without an ID is only playable if it has stored versions
                if (episode.id == null) {
                    // Check versionEpisodeMap to see if this episode has stored versions
                    val episodeNum = episode.episodeNum
                    var hasVersionData = false
                    if (episodeNum != null) {
                        // Read under the same lock that loadAllVersionEpisodes holds while
                        // clearing the map.
                        synchronized(versionEpisodeMap) {
                            val seasonKey = seasonNumber.toString()
                            val seasonMap = versionEpisodeMap[seasonKey]
                            hasVersionData = seasonMap?.containsKey(episodeNum) == true
                        }
                    }
                    
                    if (hasVersionData) {
                        // Episode has entries in versionEpisodeMap, proceed with click
                        onEpisodeClick(episode)
                    } else {
                        // Episode genuinely has no ID and no version data, show upcoming episode menu
                        showUpcomingEpisodeMenu(it, episode)
                        return@setOnClickListener
                    }
                } else {
                    onEpisodeClick(episode)
                }
            }
        }

        override fun getItemCount(): Int = episodes.size

        /** An episode row's click: an episode without an id plays only when it has stored versions, else its upcoming-episode menu opens. */
        fun handleEpisodeClick(episode: EpisodeInfo, v: View) {
            val episodeNum = episode.episodeNum
            val hasVersionData = episode.id == null && episodeNum != null &&
                synchronized(versionEpisodeMap) { versionEpisodeMap[seasonNumber.toString()]?.containsKey(episodeNum) == true }
            if (episode.id != null || hasVersionData) onEpisodeClick(episode) else showUpcomingEpisodeMenu(v, episode)
        }
    }

    /**
     * seriesId is the version's stream id from allVersionIds, episodeStreamId the episode's own
     * stream id used in the URL, and versionName a label such as "Version 2" that playEpisode also
     * hands to extractCountryCode.
     */
    data class VersionEpisode(
        val seriesId: Int,
        val episodeStreamId: Int,
        val ext: String,
        val versionName: String
    )
}
