/*
 * Shows the detail screen for one TV series on a D-pad driven layout. Header data from the
 * launching intent is drawn first, then replaced by Viewella's cached series data. Meanwhile
 * loadSeriesDetails finds every provider stream ("version") of the show, and
 * loadAllVersionEpisodes merges their episodes from Room or each provider's XtreamAPI into
 * seriesDetail and versionEpisodeMap. displaySeriesDetails then builds the season spinner, the
 * episode list and a watch button labelled with the resume point from checkWatchProgress. Playing
 * or downloading picks one version's stream and builds its URL from that version's provider
 * credentials. A YouTube trailer can play in a WebView behind the content and reports back through
 * a JavaScript bridge, driving fades and a 10-second auto-hide.
 */
package com.brivetor.xtreamplayer

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.api.EpisodeDetailInfo
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeasonInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.ViewellaApi.SeasonData
import com.brivetor.xtreamplayer.api.ViewellaApi.TmdbEpisode
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import com.brivetor.xtreamplayer.data.WatchProgress
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import com.brivetor.xtreamplayer.database.WatchlistEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.services.DownloadService
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager
import com.brivetor.xtreamplayer.utils.WatchProviderPackages
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Activity to show TV series/show details
 */
class ShowDetailsActivity : BaseActivity() {

    /**
     * Client for the active provider, built in onCreate before any loading starts. It is used
     * whenever a version has no provider-specific client in providerApiMap, and by
     * buildSeriesStreamUrl when a version's provider has no cached credentials.
     */
    private lateinit var api: XtreamAPI
    private var availabilityRetryScheduled = false
    private lateinit var showTitle: TextView
    private lateinit var showYear: TextView
    private lateinit var showRating: TextView
    private lateinit var showCertification: TextView
    private lateinit var showGenres: TextView
    private lateinit var showCast: TextView
    /**
     * Internal so the companion's synopsis helpers can reach it. A maxLines value of exactly 3
     * doubles as the "collapsed" flag for the Read more toggle.
     */
    internal lateinit var showSynopsis: TextView
    private lateinit var showSeasonCount: TextView
    /**
     * Sits behind the trailer. Once the trailer ends or is dropped on resume it stays visible at
     * 0.7 alpha. It is hidden only at the end of the trailer's fade-in, so some picture is on
     * screen throughout.
     */
    internal lateinit var backdropImage: ImageView
    private lateinit var showTitleLogo: ImageView
    private lateinit var watchButton: Button
    private lateinit var contentScrollView: ScrollView
    private lateinit var watchlistButton: ImageButton
    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    private lateinit var downloadButton: ImageButton
    private lateinit var clearHistoryButton: ImageButton
    /**
     * Made visible only when the trailer starts showing (revealTrailer). fadeToBackdrop and
     * onResume hide it again.
     */
    internal lateinit var muteButton: ImageButton
    private lateinit var gradientOverlay: View
    /**
     * Shown by showWatchProviders when the series cannot be played. updateWatchButton hides it
     * again as soon as episodes are available.
     */
    private var watchProvidersSection: View? = null
    private var watchProvidersChipsContainer: ViewGroup? = null
    private lateinit var backButton: ImageButton
    private var downloadContainer: View? = null
    private lateinit var likeContainer: View
    private lateinit var dislikeContainer: View
    /**
     * Visible only while a resume point is known. checkWatchProgress, clearWatchHistoryForTitle
     * and setUnavailableState switch it.
     */
    internal lateinit var clearHistoryContainer: View
    private lateinit var seasonSpinner: Spinner
    private lateinit var seasonLoadingSpinner: ProgressBar
    internal lateinit var loadingIndicator: ProgressBar
    private lateinit var episodesLoadingContainer: View
    private lateinit var sectionLoadingContainer: View
    private lateinit var episodesRecyclerView: RecyclerView
    /**
     * Replaced by loadSeasonEpisodes every time a season is shown. It is null until the first
     * season loads, which is why callers use ?.
     */
    internal var episodeAdapter: EpisodeAdapter? = null
    /**
     * fadeToBackdrop's end action detaches and destroys it. onDestroy does so only while it still
     * has a parent.
     */
    internal lateinit var trailerWebView: WebView
    private var posterImage: ImageView? = null

    private lateinit var versionSpinner: Spinner
    /**
     * The version picked in the spinner, or chosen in loadSeriesDetails from the profile's VOD
     * language. When an episode exists in several versions, playEpisode prefers this version's
     * stream.
     */
    private var selectedVersion: ShowVersionOption? = null

    /**
     * This activity's own instance, used for season lookups and enrichment requests. Series
     * lookups elsewhere go through ViewellaApi.getInstance().
     */
    internal val viewellaApi = ViewellaApi()

    private val versionRowInflater by lazy { LayoutInflater.from(this) }

    companion object {
        /** An episode row's focus change: selected and grown by 5% while focused. */
        @JvmStatic
        fun onEpisodeFocusChanged(holder: ShowDetailsActivity.EpisodeAdapter.EpisodeViewHolder, v: View, hasFocus: Boolean) {
            holder.itemView.isSelected = hasFocus
            // The scale always goes back to exactly 1.0 on focus loss, so repeated focus changes
            // never accumulate size.
            holder.itemView.animate().scaleX(if (hasFocus) 1.05f else 1.0f).scaleY(if (hasFocus) 1.05f else 1.0f).setDuration(150).start()
        }

        /** The watch button's focus change: grows to 110%. */
        @JvmStatic
        fun onViewFocusChange(v: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.1f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        }

        /** The action buttons' shared focus listener: scales the button and shows its label. */
        @JvmStatic
        fun onActionButtonFocusChanged(v: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.4f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
            // The label is expected in the first child of the button's parent, which must be a
            // ViewGroup whose own first child is a TextView. With any other layout the method
            // stops after scaling.
            val labelContainer = (v.parent as? ViewGroup)?.getChildAt(0) as? ViewGroup ?: return
            if (hasFocus) {
                (labelContainer.getChildAt(0) as? TextView)?.text = v.contentDescription ?: ""
                // The text shown is the button's contentDescription, which refreshWatchlistUi
                // changes for the watchlist button.
                labelContainer.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the label's space reserved, so neighbouring
                // buttons do not shift as focus moves along the row.
                labelContainer.visibility = View.INVISIBLE
            }
        }

        /** A watch provider chip's focus change: focused chips grow to 115%. */
        @JvmStatic
        fun onWatchProvidersFocusChanged(v: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.15f else 1f
            v.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
        }

        /** A watch provider chip's click: opens the provider's app, or its store page. */
        @JvmStatic
        fun onWatchProviderClicked(activity: ShowDetailsActivity, p: ViewellaApi.Provider, v: View) =
            WatchProviderPackages.openOrInstall(activity, p.providerId, p.providerName)

        /** initViews' "Read more" click: a maxLines of exactly 3 marks the collapsed state. */
        @JvmStatic
        fun toggleSynopsis(activity: ShowDetailsActivity, synopsisMoreButton: TextView, v: View) {
            val showSynopsis = activity.showSynopsis
            // 3 is the collapsed marker set by toggleSynopsisExpanded. Any other value counts as
            // expanded, so the next click collapses the text.
            if (showSynopsis.maxLines == 3) {
                showSynopsis.maxLines = Integer.MAX_VALUE
                showSynopsis.ellipsize = null
                synopsisMoreButton.text = activity.getString(R.string.show_less)
            } else {
                showSynopsis.maxLines = 3
                showSynopsis.ellipsize = android.text.TextUtils.TruncateAt.END
                synopsisMoreButton.text = activity.getString(R.string.read_more)
            }
        }

        /** Posted by initViews after layout: collapses a synopsis longer than 3 lines and shows "Read more". */
        @JvmStatic
        fun toggleSynopsisExpanded(activity: ShowDetailsActivity, synopsisMoreButton: TextView) {
            // lineCount is only meaningful after the text has been laid out, which is why this
            // step is posted rather than called directly.
            if (activity.showSynopsis.lineCount > 3) {
                activity.showSynopsis.maxLines = 3
                synopsisMoreButton.visibility = View.VISIBLE
            }
        }

        /** The scroll that onViewFocusChanged posts: keeps about 100px above the focused view. */
        @JvmStatic
        fun onLikeDislikeClick(activity: ShowDetailsActivity, v: View) = activity.contentScrollView.smoothScrollTo(0, v.top - 100)

        /** initViews' content focus listener on the spinners and episode list: scrolls the focused view into sight. */
        @JvmStatic
        fun onViewFocusChanged(activity: ShowDetailsActivity, v: View, hasFocus: Boolean) {
            // Posted so the scroll runs after the focus change has been processed and v.top
            // reflects the current layout. The 100 px leaves some content visible above the
            // focused view.
            if (hasFocus) activity.contentScrollView.post { activity.contentScrollView.smoothScrollTo(0, v.top - 100) }
        }

        /** Posted by scrollToEpisode: puts the episode at list position [position] at the top edge. */
        @JvmStatic
        fun runScrollToEpisode(activity: ShowDetailsActivity, position: Int) = activity.scrollToEpisodeOffset(position)

        /** The one item ("Add to watchlist") in showUpcomingEpisodeMenu's dialog. */
        @JvmStatic
        fun onUpcomingEpisodeMenuClick(activity: ShowDetailsActivity, dialog: android.content.DialogInterface, which: Int) =
            activity.toggleWatchlist()

        /** ShowDetailsTask's routes: the posted or animation-end UI steps. End of fadeToBackdrop's mute button fade. */
        @JvmStatic
        fun hideMuteButton(activity: ShowDetailsActivity) {
            activity.muteButton.visibility = View.GONE
        }

        /**
         * Routes to the private hideUiRunnable method, which calls fadeOutUi. fadeOutUi does
         * nothing once the trailer has ended or the UI is already hidden.
         */
        @JvmStatic
        fun hideUi(activity: ShowDetailsActivity) = activity.hideUiRunnable(activity)

        /**
         * Focuses the watch button only when it is shown and focusable and the activity is not
         * finishing.
         */
        @JvmStatic
        fun focusPrimaryActionButton(activity: ShowDetailsActivity) = activity.focusWatchButtonIfNeeded(activity)

        /** End of fadeToBackdrop's trailer fade: the WebView is detached and destroyed. */
        @JvmStatic
        fun runFadeToBackdrop(activity: ShowDetailsActivity) {
            // The view is hidden, then removed from its parent, then destroyed, so the hierarchy
            // never holds a destroyed WebView.
            activity.trailerWebView.visibility = View.GONE
            (activity.trailerWebView.parent as? android.view.ViewGroup)?.removeView(activity.trailerWebView)
            activity.trailerWebView.destroy()
        }

        /** End of the trailer's fade-in (TrailerJsBridge.onVideoPlaying). */
        @JvmStatic
        fun hideBackdropImage(activity: ShowDetailsActivity) {
            activity.backdropImage.visibility = View.GONE
        }

        /** TrailerJsBridge.onVideoNearEnd's UI step. */
        @JvmStatic
        fun fadeToBackdropOnNearEnd(activity: ShowDetailsActivity) = activity.fadeToBackdrop()

        /** TrailerJsBridge.onPlayerStateChange's UI step once the video has ended. */
        @JvmStatic
        fun fadeToBackdropOnStateChange(activity: ShowDetailsActivity) = activity.fadeToBackdrop()

        /** TrailerJsBridge.onVideoPlaying's UI step: the trailer fades in and the mute button shows. */
        @JvmStatic
        fun revealTrailer(activity: ShowDetailsActivity) {
            activity.trailerWebView.visibility = View.VISIBLE
            // Starts from fully transparent even if an earlier fade left it partly visible. The
            // backdrop is hidden only in the end action, after 1.5 s, so the screen is never empty
            // during the fade.
            activity.trailerWebView.alpha = 0f
            activity.trailerWebView.animate().alpha(1f).setDuration(1500L).withEndAction { hideBackdropImage(activity) }.start()
            activity.muteButton.visibility = View.VISIBLE
        }

        /**
         * Intent extra keys. launch, launchFromContinueWatching, launchFromWatchlist,
         * displayBasicInfo and playEpisode write and read the same keys as string literals, so a
         * changed key must be changed there as well.
         */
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
         * Process-wide because it lives in the companion object. togglePreference sets it after
         * storing a like or dislike, and no code in this class sets it back to false.
         */
        @JvmStatic
        var seriesPreferenceChanged = false

        /**
         * The tab to return to is the container's active tab when launched from
         * MainContainerActivity with a tab set. Otherwise it is a fixed index per launching
         * screen, and 3 for any other context. Example: launched from MoviesActivity gives 2, from
         * WhatToWatchActivity gives 0.
         */
        private fun inferReturnTab(context: Context): Int {
            val activeTab = (context as? MainContainerActivity)?.getActiveTabIndex() ?: -1
            if (activeTab >= 0) return activeTab
            return when (context) {
                is MoviesActivity -> 2
                is ShowsActivity -> 3
                is WhatToWatchActivity -> 0
                else -> 3
            }
        }

        /**
         * Passes the series' display fields as extras, preferring TMDB-enriched values over the
         * provider's own: tmdbTitle over name, tmdbYear over the first 4 characters of
         * releaseDate, tmdbGenres joined with ", " over genre. A null seriesId or numberOfSeasons
         * becomes 0, which onCreate and displaySeriesDetails treat as unknown.
         */
        fun launch(context: Context, series: SeriesInfo) {
            val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            val userCountry = prefs.getString("selected_country", "GB") ?: "GB"
            Log.d(TAG, "Series: ${series.name} (seriesId=${series.seriesId}, tmdbId=${series.tmdbId}, user=$userCountry)")
            val intent = Intent(context, ShowDetailsActivity::class.java).apply {
                putExtra("series_id", series.seriesId ?: 0)
                putExtra("series_name", series.tmdbTitle ?: series.name)
                putExtra("series_cover", series.cover)
                // Only the first backdrop path is passed. displayBasicInfo prefixes it with the
                // TMDB w1280 base unless it already starts with http.
                putExtra("series_backdrop", series.backdropPath?.firstOrNull())
                putExtra("series_year", series.tmdbYear ?: series.releaseDate?.take(4))
                putExtra("series_rating", series.tmdbRating ?: series.rating5based)
                putExtra("series_genres", series.tmdbGenres?.joinToString(", ") ?: series.genre)
                putExtra("series_cast", series.tmdbCast ?: series.cast)
                putExtra("series_synopsis", series.synopsis ?: series.plot)
                putExtra("series_certification", series.certification)
                putExtra("tmdb_id", series.tmdbId)
                putExtra("series_trailer", series.trailerUrl)
                putExtra("season_count", series.numberOfSeasons ?: 0)
                putExtra("series_logo_path", series.tmdbLogoPath)
                // Worked out from the launching context at launch time, before the new activity
                // exists.
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        /**
         * Continue-watching items carry bare TMDB image paths, so full URLs are built here. The
         * item's streamId stands in for the series id when seriesId is null.
         */
        fun launchFromContinueWatching(context: Context, item: ContinueWatchingItem) {
            // A null or empty path gives a null extra. displayBasicInfo then falls back to the
            // cover, or leaves the backdrop image unchanged.
            val backdropUrl = if (!item.backdropPath.isNullOrEmpty()) "https://image.tmdb.org/t/p/w1280${item.backdropPath}" else null
            val posterUrl = if (!item.posterPath.isNullOrEmpty()) "https://image.tmdb.org/t/p/w500${item.posterPath}" else null

            val intent = Intent(context, ShowDetailsActivity::class.java).apply {
                putExtra("series_id", item.seriesId ?: item.streamId)
                putExtra("tmdb_id", item.tmdbId)
                putExtra("series_name", item.title ?: "")
                putExtra("series_cover", posterUrl)
                putExtra("series_backdrop", backdropUrl)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        /**
         * Unlike launchFromContinueWatching, paths already starting with http are kept as they
         * are. Only ids, title and images are passed, so year, rating, genres and synopsis appear
         * later from the Viewella lookup.
         */
        fun launchFromWatchlist(context: Context, entity: WatchlistEntity) {
            val posterUrl = entity.posterPath?.let {
                if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w500$it"
            }
            val backdropUrl = entity.backdropPath?.let {
                if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w1280$it"
            }
            val intent = Intent(context, ShowDetailsActivity::class.java).apply {
                putExtra("series_id", entity.seriesId ?: entity.streamId)
                putExtra("tmdb_id", entity.tmdbId)
                putExtra("series_name", entity.title ?: "")
                putExtra("series_cover", posterUrl)
                putExtra("series_backdrop", backdropUrl)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }
    }

    /**
     * Provider series id of the version in use. It is 0 when the screen was launched with only a
     * TMDB id, until loadSeriesDetails sets it to the first discovered version. It is also the key
     * for watch progress, history clearing and the preference fallback.
     */
    internal var seriesId = 0
    /**
     * Merged episode data of all versions, keyed by season number as a string. It is null until
     * the first load, and setUnavailableState resets it to null.
     */
    internal var seriesDetail: SeriesDetailResponse? = null
    /**
     * Series ids of every known version in order. applySelectedVersion moves the chosen one to the
     * front. Empty means no version has been found yet, which also blocks background refreshes.
     */
    private var allVersionIds: IntArray = intArrayOf()
    /**
     * Maps each version's series id to its provider id. loadAllVersionEpisodes rebuilds it from
     * the provider stream table.
     */
    private var versionProviderMap: Map<Int, Int> = emptyMap()
    /**
     * Maps each provider id to an XtreamAPI built from that provider's credentials. Providers
     * whose credentials have no server URL are absent, so getApiForVersion falls back to api for
     * them.
     */
    private var providerApiMap: Map<Int, XtreamAPI> = emptyMap()
    /**
     * One of "like", "dislike" or "none". togglePreference turns a repeated choice back into
     * "none".
     */
    private var currentPreference: String = "none"
    /**
     * The season whose episodes are listed. applyWatchProgress and the season spinner change it,
     * and scrollToEpisode reads it.
     */
    internal var currentSeasonNumber = 1
    /**
     * True while the content is faded out over the trailer. It guards fadeInUi and fadeOutUi
     * against running twice.
     */
    private var isUiHidden = false
    private var trailerUrl: String? = null
    /**
     * Once true it never becomes false again. Auto-hide stops, and fadeToBackdrop becomes a no-op
     * for the rest of the activity's life.
     */
    private var trailerEnded = false
    /**
     * Read both when the player HTML is built and by toggleMute. It starts false, so trailers
     * begin with sound.
     */
    private var isMuted = false
    /**
     * Season key (string) to episode number to the streams of every version carrying that episode,
     * in version order and without duplicate stream ids. loadAllVersionEpisodes clears it, and the
     * reads in playEpisode, the adapter and the quality popup hold a lock on it.
     */
    internal val versionEpisodeMap = mutableMapOf<String, MutableMap<Int, MutableList<VersionEpisode>>>()
    internal val downloadingEpisodeKeys = mutableSetOf<String>()
    /**
     * In-memory TMDB season metadata keyed by season number as an Int. It is filled from Room, the
     * season API, the enrichment response or processEnrichedSeasons. loadSeasonEpisodes checks it
     * first, and the enrichment broadcast clears it.
     */
    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()
    /**
     * Set when Watch is pressed before any stream id is known. displaySeriesDetails clears it and
     * plays once the data arrives.
     */
    private var pendingPlayAfterLoad = false
    /**
     * Always 1 to 3 while the searching animation runs.
     */
    private var searchingEllipsisDots = 0
    // Season and episode to resume with
    private var continueEpisode: Pair<Int, Int>? = null
    private var syncCompleteReceiverRegistered = false
    private var returnTab = 3
    /**
     * The running loadSeriesDetails coroutine. A new full load cancels it, a background refresh
     * does nothing while it is active, and updateWatchButton shows the searching state instead of
     * "Not in playlist" while it runs.
     */
    private var versionScanJob: Job? = null
    /**
     * Null rather than 0 when unknown, so every TMDB-dependent step returns early or is skipped
     * with ?.let.
     */
    private var tmdbId: Int? = null
    private lateinit var versionScanningContainer: View
    private lateinit var versionScanText: TextView
    private var allVersions: List<ShowVersionOption> = emptyList()
    private var showIdRaw: Int = 0
    private var currentShowName: String? = null

    /**
     * One-shot. On the first provider-sync-complete broadcast it unregisters itself and reloads
     * the series. updateWatchButton registers it again only while an import is in progress.
     */
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            unregisterSyncCompleteReceiver()
            // The broadcast can arrive after finish() has been called. Starting a reload for a
            // closing screen is skipped.
            if (!isFinishing && !isDestroyed) {
                loadSeriesDetails()
            }
        }
    }

    /**
     * Handles the episode-data-ready broadcast only for the series on screen, matched by TMDB id.
     * A broadcast for another id, or one without a seasons_data extra, is ignored.
     */
    private val episodeEnrichmentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val receivedTmdbId = intent.getIntExtra(EXTRA_TMDB_ID, 0)
            val currentTmdbId = tmdbId
            if (currentTmdbId != null && receivedTmdbId == currentTmdbId) {
                val seasonsData = intent.getStringExtra("seasons_data") ?: return
                Log.d(TAG, "Received FCM episode enrichment for tmdbId=$receivedTmdbId")
                lifecycleScope.launch {
                    // Drop cached season data so the enriched episodes are picked up
                    tmdbEpisodeCache.clear()
                    // When the reload finds cached data it ends in displaySeriesDetails and
                    // loadSeasonEpisodes. With the memory cache now empty, those read the visible
                    // season's metadata from Room or the API again.
                    loadAllVersionEpisodes()
                }
            }
        }
    }

    /**
     * Main-looper handler for the 10-second auto-hide. hideUiRunnable is the only callback posted
     * to it, so removeCallbacks(hideUiRunnable) cancels any pending hide.
     */
    private val inactivityHandler = Handler(Looper.getMainLooper())

    private val hideUiRunnable = Runnable { fadeOutUi() }

    private val searchingEllipsisHandler = Handler(Looper.getMainLooper())

    // Animates "Searching." → "Searching..." on the disabled watch button
    private val searchingEllipsisRunnable = object : Runnable {
        override fun run() {
            // Stops itself once the button is enabled or its text no longer starts with
            // "Searching", for example after a phase label or "Not in playlist" replaced it. While
            // it runs it reschedules itself every 400 ms.
            if (!watchButton.isEnabled) {
                val text = watchButton.text
                if (text != null && text.startsWith("Searching")) {
                    // Cycles 1, 2, 3, 1: with 3 dots, 3 % 3 + 1 = 1.
                    searchingEllipsisDots = searchingEllipsisDots % 3 + 1
                    watchButton.text = "Searching" + ".".repeat(searchingEllipsisDots)
                    searchingEllipsisHandler.postDelayed(this, 400L)
                }
            }
        }
    }

    // Moves the chosen version to the front of the version list and reloads episodes
    private fun applySelectedVersion(option: ShowVersionOption) {
        val versionsById = allVersions.associateBy { it.seriesId }
        // Example: ids [7, 9, 12] with option 9 become [9, 7, 12]. The other ids keep their
        // relative order.
        val orderedIds = listOf(option.seriesId) + allVersionIds.filter { it != option.seriesId }
        allVersionIds = orderedIds.toIntArray()
        // An id without a known option gets a placeholder named after the title on screen. This
        // keeps allVersions matching allVersionIds one to one.
        val reordered = orderedIds.map { id ->
            versionsById[id] ?: ShowVersionOption(id, showTitle.text?.toString() ?: "", null, null)
        }
        allVersions = reordered
        selectedVersion = reordered.first()
        seriesId = option.seriesId
        updateVersionSpinner()
        // Reloads the episode data. loadEpisodesFromRoom takes each episode's list entry from the
        // first version in allVersionIds, so the new front version now wins.
        loadAllVersionEpisodes()
    }

    /**
     * Replaces the intent-based header with Viewella's cached series data, field by field. A
     * missing or blank field leaves what displayBasicInfo showed. It touches views, so it must be
     * called on the main thread.
     */
    internal fun applyViewellaSeriesMetadata(series: ViewellaApi.CachedSeries) {
        // Title order: Viewella's name, the launch extra, the text already on screen, then
        // "Unknown Title".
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

        series.firstAirDate?.take(4)?.takeIf { !it.isBlank() }?.let { year ->
            showYear.text = year
            showYear.visibility = View.VISIBLE
        }

        // Example: 7.46 is shown as "★ 7.5". String.format uses the default locale, so some
        // locales show a comma. A null or zero rating leaves the rating view as it was.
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

        // Shows at most the first 5 non-blank cast names, joined with commas.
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

        // Example: 1 gives "1 Season" and 3 gives "3 Seasons". A null or zero count leaves the
        // label as it was.
        series.numberOfSeasons?.takeIf { it > 0 }?.let { count ->
            showSeasonCount.text = if (count == 1) "1 Season" else "$count Seasons"
            showSeasonCount.visibility = View.VISIBLE
        }

        // Only stored here. This method does not start the trailer.
        series.trailerUrl?.takeIf { !it.isBlank() }?.let { trailerUrl = it }

        val backdropPath = series.backdropPath
        val cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
        // The w1280 backdrop is preferred. The w500 poster is used only without a backdrop, and
        // with neither the current image stays.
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
        showInitialContent()
    }

    /**
     * Turns the last watch position into the resume target. At 95% or more the episode counts as
     * finished and the next one becomes the target; below 95% the same episode resumes. Example:
     * S2E10 at 97% with no E11 but a season 3 gives S3E1. With no season 3 the series counts as
     * fully watched: continueEpisode becomes null and currentSeasonNumber is left unchanged.
     */
    internal fun applyWatchProgress(seasonNumber: Int, episodeNumber: Int, progressPercent: Float) {
        if (progressPercent >= 95.0f) {
            // findNextEpisode needs seriesDetail. If it is not loaded yet, a finished episode also
            // gives null and is treated as the end of the series.
            val next = findNextEpisode(seasonNumber, episodeNumber)
            if (next != null) {
                continueEpisode = next
                currentSeasonNumber = next.first
                Log.d(TAG, "Episode completed \u2014 next up: S${next.first} E${next.second}")
                return
            }
            continueEpisode = null
            Log.d(TAG, "Series fully watched")
            return
        }
        continueEpisode = Pair(seasonNumber, episodeNumber)
        currentSeasonNumber = seasonNumber
        Log.d(TAG, "Resume watching: S$seasonNumber E$episodeNumber")
    }

    private fun bindShowTitleOrLogo(title: String) {
        // The text view keeps the series' title while a logo stands in its place: episode labels read it.
        showTitle.text = title
        // Logo lookup order: the logo path passed in the intent, then Viewella's cached series
        // logo by TMDB id, then plain text.
        val logoPath = intent.getStringExtra(EXTRA_SERIES_LOGO)
        if (logoPath != null && !logoPath.isBlank()) {
            loadShowTitleLogo(logoPath, title)
            return
        }
        val tmdbId = tmdbId
        if (tmdbId == null) {
            showShowTitleText(title)
            return
        }
        // The series lookup runs on IO. The view change switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val cachedLogoPath = viewellaApi.fetchSeries(tmdbId)?.logoPath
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
        val providerName = option?.providerId
            ?.takeIf { it > 0 }
            ?.let { ProviderCredentialCache.getByServerId(it)?.name }
        val label = if (providerName != null) {
            "$providerName \u00b7 ${option?.streamName ?: ""}"
        } else {
            val streamName = option?.streamName ?: ""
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
        qualityBadge.visibility = View.GONE
    }

    /**
     * Flattens seriesDetail into a list for the downloads dialog: one header per season, seasons
     * ascending, followed by that season's episodes by number. Non-numeric season keys and
     * episodes without a number are skipped, and titles prefer cached TMDB names. Example: seasons
     * "2" and "1" with 2 and 3 episodes give Header 1, three items, Header 2, two items.
     */
    fun buildEpisodeDownloadRows(): List<ShowDownloadRow> {
        val detail = seriesDetail ?: return emptyList()
        val episodesMap = detail.episodes ?: return emptyList()
        val seasonNums = episodesMap.keys.mapNotNull { it.toIntOrNull() }.sorted()
        val rows = mutableListOf<ShowDownloadRow>()
        for (s in seasonNums) {
            rows.add(ShowDownloadRow.SeasonHeader(s))
            // Episodes without a number sort first as 0 and are then dropped by the continue
            // below.
            val list = episodesMap[s.toString()].orEmpty().sortedBy { it.episodeNum ?: 0 }
            for (ep in list) {
                val e = ep.episodeNum ?: continue
                val tmdbSeason = tmdbEpisodeCache[s]
                val tmdbTitle = tmdbSeason?.episodes?.find { it.episodeNumber == e }?.name
                val rawTitle = tmdbTitle ?: ep.title
                rows.add(
                    ShowDownloadRow.EpisodeItem(
                        seasonNumber = s,
                        episodeNum = e,
                        title = cleanEpisodeTitleForList(rawTitle, e),
                        episode = ep
                    )
                )
            }
        }
        return rows
    }

    /** Up to three distinct words of the normalized title, skipping short words and stop words. */
    private fun buildSearchTokens(title: String): List<String> {
        val stopWords = setOf("the", "a", "an", "of", "and", "to", "in", "on", "for", "at", "by", "from", "with")
        // Example: "The Lord of the Rings" normalizes to "the lord of the rings" and yields [lord,
        // rings], because "the" and "of" are stop words.
        return normalizeTitleForMatch(title).split(" ")
            .map { it.trim() }
            .filter { it.length >= 3 && !stopWords.contains(it) }
            .distinct()
            .take(3)
    }

    // ─── Viewella helpers ──────────────────────────────────────────────

    /**
     * Build a SeriesDetailResponse from Viewella's API.
     * Fetches all seasons from Viewella, builds SeasonInfo + EpisodeInfo lists.
     */
    suspend fun buildSeriesDetailFromViewella(
        tmdbId: Int,
        db: AppDatabase
    ): SeriesDetailResponse? {
        // Season count comes from the shared ViewellaApi instance. The season lookups below use
        // this activity's viewellaApi.
        val viewellaSeries = ViewellaApi.getInstance().fetchSeries(tmdbId) ?: return null
        val totalSeasons = viewellaSeries.numberOfSeasons ?: return null
        // A null return from here on means nothing usable was built from Viewella.
        if (totalSeasons <= 0) return null

        val allSeasons = mutableListOf<SeasonInfo>()
        val allEpisodes = mutableMapOf<String, MutableList<EpisodeInfo>>()

        // Seasons are fetched one at a time, in order. A season whose lookup fails or has no
        // episode list is skipped without ending the build.
        for (sn in 1..totalSeasons) {
            val seasonData = viewellaApi.getSeasonEpisodes(tmdbId, sn) ?: continue
            val eps = seasonData.episodes ?: continue

            val episodeList = mutableListOf<EpisodeInfo>()
            val tmdbEpisodes = mutableListOf<TmdbEpisodeEntity>()

            for (ep in eps) {
                val epNum = ep.episodeNumber
                val epTitle = ep.name ?: "Episode $epNum"

                // Positional arguments. The seventh is the one loadEpisodesFromRoom fills with
                // durationSecs, so TMDB's runtime in minutes is turned into seconds. Example: 42
                // becomes 2520, which EpisodeAdapter shows as "42m".
                val epDetailInfo = EpisodeDetailInfo(
                    null,
                    ep.name,
                    ep.overview,
                    ep.airDate,
                    ep.voteAverage,
                    ep.stillPath,
                    ep.runtime?.times(60),
                    null,
                    null
                )

                // With a null id, EpisodeAdapter treats the episode as upcoming unless
                // versionEpisodeMap holds its number. playEpisode then has no stream id to fall
                // back on.
                episodeList.add(
                    EpisodeInfo(
                        id = null, // Viewella doesn't provide stream IDs
                        episodeNum = epNum,
                        title = epTitle,
                        containerExtension = "mp4",
                        info = epDetailInfo,
                        customSid = null,
                        added = ep.airDate,
                        season = sn,
                        directSource = null
                    )
                )

                tmdbEpisodes.add(
                    TmdbEpisodeEntity(
                        tmdbId = tmdbId,
                        seasonNumber = sn,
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

            // Only seasons with at least one episode get a SeasonInfo and are written to Room.
            if (episodeList.isNotEmpty()) {
                allSeasons.add(
                    SeasonInfo(
                        id = sn,
                        name = "Season $sn",
                        cover = null,
                        coverBig = null,
                        overview = null,
                        airDate = null,
                        episodeCount = episodeList.size
                    )
                )
                allEpisodes[sn.toString()] = episodeList

                // Persist TMDB episodes to cache
                db.tmdbEpisodeDao().insertAll(tmdbEpisodes)
            }
        }

        // The two checks agree, since seasons and episode lists are added together.
        if (allSeasons.isEmpty() || allEpisodes.isEmpty()) return null

        Log.d("ShowDetailsActivity", "Built from Viewella: ${allEpisodes.values.sumOf { it.size }} episodes across ${allEpisodes.size} seasons for tmdbId=$tmdbId")

        // info is null because only seasons and episodes come from this path.
        return SeriesDetailResponse(allSeasons, null, allEpisodes)
    }

    /**
     * Builds the Xtream series URL from the credentials of the provider owning this version, in
     * the form base/series/user/pass/1234.mkv, after trimming trailing slashes from the server
     * URL. A version with no known provider, or whose provider has no cached credentials, uses the
     * activity's api, which is the active provider.
     */
    private fun buildSeriesStreamUrl(seriesId: Int, episodeId: Int, ext: String): String {
        // Despite its name, versionId holds the provider id from versionProviderMap. 0 means no
        // provider is known, which skips the credential lookup.
        val versionId = versionProviderMap[seriesId] ?: 0
        val creds = if (versionId > 0) ProviderCredentialCache.getByServerId(versionId) else null
        if (creds != null && creds.serverUrl.isNotBlank()) {
            val u = creds.serverUrl.trimEnd('/')
            return "$u/series/${creds.username}/${creds.password}/$episodeId.$ext"
        }
        return api.getSeriesStreamUrl(seriesId, episodeId, ext)
    }

    /**
     * Finds the resume point in three tiers, and the first hit wins. The two in-memory tiers are
     * synchronous, so continueEpisode is set before the caller continues. The database tier
     * completes later, so it refreshes the watch button and season itself. Tier 2 matches by
     * seriesId or by a positive tmdbId, so progress recorded under another version of the same
     * show is still found.
     */
    private fun checkWatchProgress() {
        // Priority 1: in-memory ProfileRepository
        val memProgress = ProfileRepository.getWatchProgress("series", seriesId)
        if (memProgress != null && memProgress.seasonNumber != null && memProgress.episodeNumber != null) {
            applyWatchProgress(memProgress.seasonNumber!!, memProgress.episodeNumber!!, memProgress.progressPercent)
            clearHistoryContainer.visibility = android.view.View.VISIBLE
            return
        }

        // Priority 2: in-memory WatchProgressRepository cache
        val currentTmdbId = tmdbId
        val memCached = WatchProgressRepository.seriesInProgress.find { sp ->
            sp.seriesId == seriesId || (currentTmdbId != null && currentTmdbId > 0 && sp.tmdbId == currentTmdbId)
        }
        if (memCached != null && memCached.seasonNumber != null && memCached.episodeNumber != null) {
            applyWatchProgress(memCached.seasonNumber!!, memCached.episodeNumber!!, memCached.progressPercent)
            clearHistoryContainer.visibility = android.view.View.VISIBLE
            return
        }

        // Priority 3: fetch on the IO dispatcher, then update the UI on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            val cached = WatchProgressRepository.getSeriesProgressForTitle(
                this@ShowDetailsActivity, seriesId, tmdbId ?: 0
            )
            withContext(Dispatchers.Main) {
                if (cached != null && cached.seasonNumber != null && cached.episodeNumber != null) {
                    applyWatchProgress(cached.seasonNumber!!, cached.episodeNumber!!, cached.progressPercent)
                    // The season spinner and the watch button were set up before this lookup ended.
                    updateWatchButton()
                    switchToCurrentSeason()
                    clearHistoryContainer.visibility = View.VISIBLE
                } else {
                    clearHistoryContainer.visibility = View.GONE
                }
            }
        }

        Log.d("ShowDetailsActivity", "No watch progress found for seriesId=$seriesId tmdbId=$tmdbId")
    }

    private fun cleanEpisodeTitleForList(title: String?, episodeNumber: Int): String {
        val raw = title?.let {
            Pattern.compile("^.*S\\d+E\\d+\\s*-?\\s*").matcher(it).replaceAll("").trim()
        }.orEmpty()
        return raw.ifEmpty { "Episode $episodeNumber" }
    }

    /**
     * Clear watch history for this TV show
     */
    private fun clearWatchHistoryForTitle() {
        // Progress is cleared by seriesId. While a TMDB-only launch still has seriesId 0, nothing
        // is cleared.
        if (seriesId <= 0) return

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                WatchProgressRepository.clearSeriesProgress(applicationContext, seriesId)
            }

            // Clear in-memory state
            continueEpisode = null

            // Update UI
            updateWatchButton()
            clearHistoryContainer.visibility = View.GONE
            // Rebinds every row so its progress bar is read again from the progress repositories.
            episodeAdapter?.notifyDataSetChanged()

            Toast.makeText(this@ShowDetailsActivity, "Watch history cleared", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows what the launcher passed in the intent before any network or database lookup, so the
     * header is filled while loading. Only non-empty extras change views, except certification,
     * which is hidden when missing. In setVisibility, 0 and 8 are View.VISIBLE and View.GONE.
     */
    private fun displayBasicInfo() {
        val seriesName = intent.getStringExtra("series_name")
        val seriesCover = intent.getStringExtra("series_cover")
        val seriesBackdrop = intent.getStringExtra("series_backdrop")
        val seriesYear = intent.getStringExtra("series_year")
        // The 0.0 default means no rating was passed, and the rating view is left untouched.
        val seriesRating = intent.getDoubleExtra("series_rating", 0.0)
        val seriesGenres = intent.getStringExtra("series_genres")
        val seriesCast = intent.getStringExtra("series_cast")
        val seriesSynopsis = intent.getStringExtra("series_synopsis")
        val seriesCertification = intent.getStringExtra("series_certification")

        val displayTitle = seriesName ?: "Unknown Title"
        bindShowTitleOrLogo(displayTitle)

        if (!seriesYear.isNullOrEmpty()) {
            showYear.setText(seriesYear)
            showYear.setVisibility(0)
        }

        if (seriesRating > 0) {
            // Example: 7.46 is shown as "★ 7.5".
            showRating.setText("★ ${"%.1f".format(seriesRating)}")
            showRating.setVisibility(0)
        }

        if (!seriesCertification.isNullOrEmpty()) {
            showCertification.setText(seriesCertification)
            showCertification.setVisibility(0)
        } else {
            showCertification.setVisibility(8)
        }

        if (!seriesGenres.isNullOrEmpty()) {
            showGenres.setText(seriesGenres)
            showGenres.setVisibility(0)
        }

        if (!seriesCast.isNullOrEmpty()) {
            showCast.setText(seriesCast)
            showCast.setVisibility(0)
        }

        if (!seriesSynopsis.isNullOrEmpty()) {
            showSynopsis.setText(seriesSynopsis)
            showSynopsis.setVisibility(0)
        }

        // Runs after the intent synopsis is set, so a translated one can replace it. It does
        // nothing for English locales or without a TMDB id.
        fetchTranslatedSynopsis()

        val placeholderOptions = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE

        // The backdrop extra is a path appended to the TMDB w1280 base (or kept when it is a full URL), while the cover is used as
        // a full URL. With neither, the image is left unchanged.
        when {
            !seriesBackdrop.isNullOrEmpty() -> {
                Glide.with(this@ShowDetailsActivity)
                    .load(if (seriesBackdrop.startsWith("http", ignoreCase = true)) seriesBackdrop else "https://image.tmdb.org/t/p/w1280$seriesBackdrop")
                    .diskCacheStrategy(placeholderOptions)
                    .into(backdropImage)
            }

            !seriesCover.isNullOrEmpty() -> {
                Glide.with(this@ShowDetailsActivity)
                    .load(seriesCover)
                    .diskCacheStrategy(placeholderOptions)
                    .into(backdropImage)
            }
        }

        showInitialContent()
    }

    /**
     * Switches from the loading state to content. For a non-null response it then shows the season
     * count, resolves the resume point, builds the season spinner and loads the current season's
     * episodes. The order matters: checkWatchProgress must run before setupSeasonSpinner and
     * loadSeasonEpisodes so they use the resume season it sets. With a null response the spinner
     * and list stay in their loading state.
     */
    fun displaySeriesDetails(response: SeriesDetailResponse?) {
        loadingIndicator.visibility = View.GONE
        sectionLoadingContainer.visibility = View.GONE
        contentScrollView.visibility = View.VISIBLE

        seasonLoadingSpinner.visibility = View.VISIBLE
        episodesLoadingContainer.visibility = View.VISIBLE
        episodesRecyclerView.visibility = View.GONE

        // Called before the null check, so the version spinner reflects allVersions even when
        // there is nothing else to show.
        updateVersionSpinner()

        response ?: return

        // Season count order: the launch extra, then the number of episode season keys, then the
        // size of the season list. 0 hides the label. Example: no extra and keys "1", "2", "4"
        // give "3 Seasons".
        val passedSeasonCount = intent.getIntExtra("season_count", 0)
        val totalSeasons = when {
            passedSeasonCount > 0 -> passedSeasonCount
            else -> response.episodes?.keys?.size?.takeIf { it > 0 }
                ?: response.seasons?.size?.takeIf { it > 0 }
                ?: 0
        }
        if (totalSeasons > 0) {
            showSeasonCount.text = if (totalSeasons == 1) "1 Season" else "$totalSeasons Seasons"
            showSeasonCount.visibility = View.VISIBLE
        } else {
            showSeasonCount.visibility = View.GONE
        }

        Log.d("ShowDetailsActivity", "Available season keys: ${response.episodes?.keys}")

        // Check for continue watching before setting up season spinner
        checkWatchProgress()
        Log.d("ShowDetailsActivity", "After checkWatchProgress: continueEpisode=$continueEpisode, currentSeasonNumber=$currentSeasonNumber")

        setupSeasonSpinner(response)
        loadSeasonEpisodes(currentSeasonNumber)
        // Asks Viewella to enrich seasons that have no stored TMDB metadata. Results come back in
        // the enrichment response or later through the episode-data-ready broadcast.
        requestAllSeasonsEnrichment(response)
        updateWatchButton()
        // Completes a Watch press made while no stream was known. If still none is found,
        // playCurrentEpisode sets the flag again through playEpisode.
        if (pendingPlayAfterLoad) {
            pendingPlayAfterLoad = false
            playCurrentEpisode()
        }
        focusPrimaryActionButtonIfNeeded()
    }

    // Key like "S1E5" used to match downloaded episodes
    fun episodeDownloadKey(season: Int, episode: Int): String = "S${season}E$episode"

    /**
     * Reduces a provider stream title to the bare show name for matching. It keeps the part after
     * the last "|", or drops a prefix with no lowercase letters before " - ", then removes years
     * and quality, source and edition tags. Example: "EN | Breaking Bad (2008) 4K" gives "Breaking
     * Bad". "Doctor Who - Classic" is kept whole, because its prefix has lowercase letters.
     */
    private fun extractCandidateTitle(providerTitle: String?): String {
        val raw = providerTitle?.trim().orEmpty()
        if (raw.isEmpty()) return ""

        var working = raw

        // If pattern is like "ES | Show Name", keep only final segment.
        if (working.contains('|')) {
            working = working.substringAfterLast('|').trim()
        } else {
            // If pattern is like "LANG - Name" with no lowercase prefix, keep the part after the dash.
            val firstDash = working.indexOf(" - ")
            // A dash at position 0 is not treated as a prefix separator.
            if (firstDash > 0) {
                val potentialPrefix = working.substring(0, firstDash)
                if (potentialPrefix.none { it.isLowerCase() }) {
                    working = working.substring(firstDash + 3).trim()
                }
            }
        }

        // Remove years and common quality/audio tags.
        working = working
            .replace(Regex("\\((19|20)\\d{2}\\)"), " ")
            .replace(Regex("\\b(19|20)\\d{2}\\b"), " ")
            .replace(
                Regex("\\b(4k|uhd|fhd|hd|sd|1080p|720p|2160p|x264|x265|hevc|h264|hdr|dv|multi|dubbed|subbed|bluray|brrip|webrip|web\\s*dl|remastered|extended|uncut|uncensored|theatrical|directors?\\s*cut|special\\s*edition|ultimate\\s*edition|imax)\\b", RegexOption.IGNORE_CASE),
                " "
            )
            .replace(Regex("\\s+"), " ")
            .trim()

        return working
    }

    private fun extractTmdbPosterPath(url: String?): String? {
        val value = url ?: return null
        if (value.isBlank()) return null
        val regex = Regex("image\\.tmdb\\.org/t/p/[^/]+(/[^?#]+)")
        val match = regex.find(value)?.groupValues?.getOrNull(1)
        return match?.takeIf { it.isNotBlank() }
    }

    /**
     * Returns the first 2–3 letter word before the first "|", upper-cased, or null when there is
     * no pipe. Example: "es | La Casa" gives "ES". "2020 | Show" gives null, because the regex
     * accepts letters only.
     */
    fun extractLanguagePrefix(providerTitle: String?): String? {
        val raw = providerTitle?.trim().orEmpty()
        if (raw.isBlank() || '|' !in raw) return null

        val beforePipe = raw.substringBefore('|').trim()
        if (beforePipe.isBlank()) return null

        // Extract letters-only token to avoid years/numbers.
        val tokenRegex = Regex("\\b([A-Za-z]{2,3})\\b")
        val firstToken = tokenRegex.find(beforePipe)?.groupValues?.getOrNull(1)

        return firstToken?.uppercase()
    }


    /**
     * Returns the 11-character video id from a watch, short-link or embed URL, or the input itself
     * when it is exactly 11 id characters. Anything else gives null, and playTrailerInBackground
     * then keeps the backdrop.
     */
    private fun extractYouTubeVideoId(url: String): String? {
        // Handle various YouTube URL formats
        val patterns = listOf(
            "(?:youtube\\.com/watch\\?v=|youtu\\.be/|youtube\\.com/embed/)([a-zA-Z0-9_-]{11})",
            "^([a-zA-Z0-9_-]{11})$"  // Direct video ID
        )

        for (pattern in patterns) {
            val match = Regex(pattern).find(url)
            if (match != null) {
                return match.groupValues[1]
            }
        }

        return null
    }

    /**
     * 400 ms fade back in. The mute button is faded in only while the trailer is still running,
     * since it is removed once the trailer ends.
     */
    private fun fadeInUi() {
        if (!isUiHidden) return
        isUiHidden = false
        contentScrollView.animate().alpha(1f).setDuration(400).start()
        gradientOverlay.animate().alpha(1f).setDuration(400).start()
        if (!trailerEnded) {
            muteButton.animate().alpha(1f).setDuration(400).start()
        }
    }

    /**
     * Fades content, gradient and mute button out over 800 ms so only the trailer remains. It
     * never runs after the trailer has ended, so the details stay readable over the still
     * backdrop.
     */
    private fun fadeOutUi() {
        if (isUiHidden || trailerEnded) return
        isUiHidden = true
        val fadeOutDuration = 800L
        contentScrollView.animate().alpha(0f).setDuration(fadeOutDuration).start()
        gradientOverlay.animate().alpha(0f).setDuration(fadeOutDuration).start()
        muteButton.animate().alpha(0f).setDuration(fadeOutDuration).start()
    }

    /**
     * Ends the trailer phase exactly once. The backdrop fades to 0.7 alpha while the WebView fades
     * out and is destroyed, the mute button disappears, and any pending auto-hide is cancelled
     * before the UI fades back in. It is public so the companion's bridge routes can call it.
     */
    fun fadeToBackdrop() {
        if (trailerEnded) return
        trailerEnded = true

        backdropImage.visibility = View.VISIBLE
        backdropImage.alpha = 0f
        // 0.7 is the same backdrop alpha that onResume restores.
        backdropImage.animate().alpha(0.7f).setDuration(1500).start()

        trailerWebView.animate().alpha(0f).setDuration(1500).withEndAction {
            trailerWebView.visibility = View.GONE
            // Detach and destroy the WebView
            (trailerWebView.parent as? android.view.ViewGroup)?.removeView(trailerWebView)
            trailerWebView.destroy()
        }.start()

        muteButton.animate().alpha(0f).setDuration(500).withEndAction {
            muteButton.visibility = View.GONE
        }.start()

        // With trailerEnded already true, resetInactivityTimer will not post this callback again,
        // so the UI stays visible from now on.
        inactivityHandler.removeCallbacks(hideUiRunnable)
        fadeInUi()
    }

    private fun fetchTranslatedSynopsis() {
        val id = tmdbId ?: return
        // The primary language of the first configured locale, for example "de".
        val lang = resources.configuration.locales[0].language
        if (lang.isNullOrEmpty() || lang == "en") return

        lifecycleScope.launch(Dispatchers.IO) {
            // Use the locally stored translation first, otherwise ask the API for the localized overview
            val cached = SynopsisTranslationService.getTranslation(this@ShowDetailsActivity, id, "series", lang)
            // The local translation store wins. The API is asked only when the store has nothing.
            val overview = cached?.overview ?: ViewellaApi.getInstance().fetchSeries(id, lang)?.overview
            if (!overview.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    applyTranslatedSynopsis(overview)
                }
            }
        }
    }

    /**
     * The next episode is the current number plus one in the same season; failing that, the
     * lowest-numbered episode of the next season number. Gaps are not bridged: with episodes 1, 2
     * and 4, the next after 2 is the first episode of the next season.
     */
    private fun findNextEpisode(season: Int, episode: Int): Pair<Int, Int>? {
        val detail = seriesDetail ?: return null
        val episodes = detail.episodes ?: return null

        val currentSeason = episodes[season.toString()] ?: emptyList()
        val nextInSeason = currentSeason.find { (it.episodeNum ?: 0) == episode + 1 }
        if (nextInSeason != null) return Pair(season, episode + 1)

        val currentSeasonInt = season
        val nextSeasonEpisodes = episodes[(currentSeasonInt + 1).toString()]
        if (!nextSeasonEpisodes.isNullOrEmpty()) {
            // Episodes without a number sort last. If the only one has no number, episode 1 is
            // assumed.
            val firstEp = nextSeasonEpisodes.minByOrNull { it.episodeNum ?: Int.MAX_VALUE }
            if (firstEp != null) return Pair(currentSeasonInt + 1, firstEp.episodeNum ?: 1)
        }

        return null
    }

    private fun hideVersionScanning() {
        // Returns quietly if initViews has not assigned the view yet.
        if (!::versionScanningContainer.isInitialized) return
        versionScanningContainer.visibility = View.GONE
    }

    private fun focusPrimaryActionButtonIfNeeded() {
        // Posted so focus is requested after the pending layout, when isShown reflects the
        // button's final visibility.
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

    /**
     * Client for the provider owning a version: versionProviderMap gives the provider id and
     * providerApiMap the client. If either lookup misses, api is used. Both maps are filled by
     * loadAllVersionEpisodes, so before it has run every version uses api.
     */
    fun getApiForVersion(versionSeriesId: Int): XtreamAPI {
        val providerId = versionProviderMap[versionSeriesId]
        if (providerId != null) {
            return providerApiMap[providerId] ?: api
        }
        return api
    }

    /**
     * Builds a label such as "English HD" from the language and quality badge. A version not in
     * allVersions is named by its 1-based position. Example: unknown id at index 2 gives "Version
     * 3".
     */
    fun getVersionDisplayLabel(versionSeriesId: Int, index: Int): String {
        val version = allVersions.firstOrNull { it.seriesId == versionSeriesId } ?: return "Version ${index + 1}"
        val langLabel = getVersionLanguageLabel(version)
        val qualityBadge = getVersionQualityBadgeLabel(version)
        val full = listOfNotNull(langLabel, qualityBadge).joinToString(" ")
        return full.ifBlank { langLabel }
    }

    fun getVersionLanguageLabel(showVersionOption: ShowVersionOption?): String {
        // Example: a null countryCode with stream name "DE | Show" gives "DE", which maps to
        // "German". A code not listed, such as "JA", is returned upper-cased as it is. With
        // neither a code nor a pipe prefix the result is "Original".
        val str = showVersionOption?.countryCode ?: extractLanguagePrefix(showVersionOption?.streamName) ?: return "Original"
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

    // Lower ranks sort first, so the best quality (highest score) leads the version list
    internal fun qualitySortRank(option: ShowVersionOption): Int =
        -MovieRepository.getQualityScore(option.qualityLabel ?: option.streamName)

    /**
     * FHD is shown as "HD", and other labels are upper-cased, so "uhd" gives "UHD". A blank or
     * missing label gives no badge.
     */
    private fun getVersionQualityBadgeLabel(showVersionOption: ShowVersionOption?): String? {
        val str = showVersionOption?.qualityLabel?.takeIf { it.isNotBlank() } ?: return null
        return if (str.uppercase() == "FHD") "HD" else str.uppercase()
    }

    /**
     * Binds every view and wires the listeners. It must run before displayBasicInfo and any
     * loader, since all lateinit views are set here. It also starts the stored like/dislike and
     * watchlist lookups.
     */
    private fun initViews() {
        loadingIndicator = findViewById<ProgressBar>(R.id.loadingIndicator)
        contentScrollView = findViewById<ScrollView>(R.id.contentScrollView)
        backdropImage = findViewById<ImageView>(R.id.backdropImage)
        gradientOverlay = findViewById<View>(R.id.gradientOverlay)
        showTitle = findViewById<TextView>(R.id.showTitle)
        showYear = findViewById<TextView>(R.id.showYear)
        showRating = findViewById<TextView>(R.id.showRating)
        showSeasonCount = findViewById<TextView>(R.id.showSeasonCount)
        showCertification = findViewById<TextView>(R.id.showCertification)
        showGenres = findViewById<TextView>(R.id.showGenres)
        showCast = findViewById<TextView>(R.id.showCast)
        showSynopsis = findViewById<TextView>(R.id.showSynopsis)
        posterImage = findViewById<ImageView>(R.id.posterImage)
        trailerWebView = findViewById<WebView>(R.id.trailerWebView)
        showTitleLogo = findViewById<ImageView>(R.id.showTitleLogo)
        muteButton = findViewById<ImageButton>(R.id.muteButton)
        watchButton = findViewById<Button>(R.id.watchButton)
        downloadButton = findViewById<ImageButton>(R.id.downloadButton)
        likeButton = findViewById<ImageButton>(R.id.likeButton)
        dislikeButton = findViewById<ImageButton>(R.id.dislikeButton)
        watchlistButton = findViewById<ImageButton>(R.id.watchlistButton)
        clearHistoryButton = findViewById<ImageButton>(R.id.clearHistoryButton)
        downloadContainer = findViewById<android.view.View>(R.id.downloadContainer)
        likeContainer = findViewById<android.view.View>(R.id.likeContainer)
        dislikeContainer = findViewById<android.view.View>(R.id.dislikeContainer)
        clearHistoryContainer = findViewById<android.view.View>(R.id.clearHistoryContainer)
        backButton = findViewById<ImageButton>(R.id.backButton)
        versionSpinner = findViewById<Spinner>(R.id.versionSpinner)
        versionScanningContainer = findViewById<android.view.View>(R.id.versionScanningContainer)
        watchProvidersSection = findViewById<android.view.View>(R.id.watchProvidersSection)
        watchProvidersChipsContainer = findViewById<ViewGroup>(R.id.watchProvidersChipsContainer)
        versionScanText = findViewById<TextView>(R.id.versionScanText)
        seasonSpinner = findViewById<Spinner>(R.id.seasonSpinner)
        seasonLoadingSpinner = findViewById<ProgressBar>(R.id.seasonLoadingSpinner)
        episodesRecyclerView = findViewById<RecyclerView>(R.id.episodesRecyclerView)
        sectionLoadingContainer = findViewById<android.view.View>(R.id.sectionLoadingContainer)
        episodesLoadingContainer = findViewById<android.view.View>(R.id.episodesLoadingContainer)

        // Synopsis "Read More" toggle
        val synopsisMoreButton = findViewById<TextView>(R.id.synopsisMoreButton)
        // Posted so lineCount is read only after the text has had a chance to be laid out. The
        // check runs once and is not repeated when the synopsis text changes later.
        showSynopsis.post {
            if (showSynopsis.lineCount > 3) {
                showSynopsis.maxLines = 3
                synopsisMoreButton.visibility = View.VISIBLE
            }
        }
        synopsisMoreButton.setOnClickListener {
            // Mirrors the companion's toggleSynopsis: a maxLines value of exactly 3 means
            // collapsed.
            if (showSynopsis.maxLines == 3) {
                showSynopsis.maxLines = Integer.MAX_VALUE
                showSynopsis.ellipsize = null
                synopsisMoreButton.text = getString(R.string.show_less)
            } else {
                showSynopsis.maxLines = 3
                showSynopsis.ellipsize = android.text.TextUtils.TruncateAt.END
                synopsisMoreButton.text = getString(R.string.read_more)
            }
        }

        // Setup RecyclerView
        episodesRecyclerView.layoutManager = FixedFocusLayoutManager(this)

        // Setup click and focus listeners
        watchButton.setOnClickListener { playCurrentEpisode() }
        // Removes the Button's default state animator so the focus scale below is the only size
        // change.
        watchButton.stateListAnimator = null
        watchButton.onFocusChangeListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.1f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        }
        downloadButton.setOnClickListener {
            showEpisodeDownloadsPopup()
        }
        backButton.setOnClickListener { finish() }
        likeButton.setOnClickListener { togglePreference("like") }
        dislikeButton.setOnClickListener { togglePreference("dislike") }
        watchlistButton.setOnClickListener { toggleWatchlist() }
        clearHistoryButton.setOnClickListener { clearWatchHistoryForTitle() }
        // Hidden until checkWatchProgress finds a resume point.
        clearHistoryContainer.visibility = android.view.View.GONE
        // Scales the focused action button and shows its label (first child of the parent's first child)
        val clearHistoryFocusChange = android.view.View.OnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.4f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
            val labelContainer = (v.parent as? android.view.ViewGroup)?.getChildAt(0) as? android.view.ViewGroup
            if (labelContainer != null) {
                if (hasFocus) {
                    (labelContainer.getChildAt(0) as? TextView)?.text = v.contentDescription ?: ""
                    labelContainer.visibility = android.view.View.VISIBLE
                } else {
                    labelContainer.visibility = android.view.View.INVISIBLE
                }
            }
        }
        // One listener is shared by all five action buttons, so they scale and show their labels
        // the same way.
        downloadButton.onFocusChangeListener = clearHistoryFocusChange
        likeButton.onFocusChangeListener = clearHistoryFocusChange
        dislikeButton.onFocusChangeListener = clearHistoryFocusChange
        watchlistButton.onFocusChangeListener = clearHistoryFocusChange
        clearHistoryButton.onFocusChangeListener = clearHistoryFocusChange
        muteButton.setOnClickListener { toggleMute() }
        // Both calls launch coroutines, so the like and watchlist states appear after the lookups
        // finish.
        loadPreference()
        refreshWatchlistUi()
        
        // Content focus scroll: auto-scroll ScrollView to focused D-pad target
        val contentFocusScrollListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                contentScrollView.post {
                    contentScrollView.smoothScrollTo(0, v.top - 100)
                }
            }
        }
        // Only the spinners and the episode list scroll into view on focus. The action buttons
        // keep their label listener instead.
        versionSpinner.onFocusChangeListener = contentFocusScrollListener
        seasonSpinner.onFocusChangeListener = contentFocusScrollListener
        episodesRecyclerView.onFocusChangeListener = contentFocusScrollListener
    }

    /**
     * True when candidate is title followed by more words or a colon. Example: "sherlock holmes"
     * against "sherlock" is a superset.
     */
    private fun isCandidateSuperset(candidate: String, title: String): Boolean =
        candidate.length > title.length && (candidate.startsWith(title + " ") || candidate.startsWith("$title:"))

    /**
     * Compares the cleaned candidate with the normalized playlist name, then retries with years
     * removed from the playlist name. Example: "UK | Sherlock" against "Sherlock (2010)":
     * "sherlock" differs from "sherlock 2010", but the year-free retry gives "sherlock" and
     * matches.
     */
    internal fun isExactTitleMatch(candidateTitle: String, playlistName: String): Boolean {
        val normalizedPlaylist = normalizeTitleForMatch(playlistName)
        if (normalizedPlaylist.isEmpty()) return false

        val normalizedCandidate = normalizeTitleForMatch(extractCandidateTitle(candidateTitle))
        if (normalizedCandidate == normalizedPlaylist) return true

        // Fallback: compare against the playlist name with its year tokens removed.
        val withoutBracketedYear = playlistName.replace(Regex("""\((19|20)\d{2}\)"""), " ")
        val withoutBareYear = withoutBracketedYear.replace(Regex("""\b(19|20)\d{2}\b"""), " ")
        val collapsedPlaylist = withoutBareYear.replace(Regex("""\s+"""), " ").trim()
        val normalizedPlaylistWithoutYear = normalizeTitleForMatch(collapsedPlaylist)

        // If removing years changes nothing, the retry would repeat the first comparison, so it is
        // skipped.
        if (normalizedPlaylistWithoutYear.isEmpty() || normalizedPlaylistWithoutYear == normalizedPlaylist) {
            return false
        }

        return normalizedCandidate == normalizedPlaylistWithoutYear
    }

    /**
     * Token-based scoring: returns true if enough search tokens from the playlist name
     * appear in the candidate title. Names with one or two tokens must match all of them;
     * longer names need at least two matches.
     */
    private fun isTokenTitleMatch(candidateTitle: String, playlistName: String): Boolean {
        val filtered = buildSearchTokens(playlistName)
        if (filtered.isEmpty()) return false
        val normalizedCandidate = normalizeTitleForMatch(extractCandidateTitle(candidateTitle))
        val normalizedPlaylistName = normalizeTitleForMatch(playlistName)
        // A candidate that is the full name plus extra words is rejected even if every token
        // matches. For example, "Sherlock Holmes" does not match "Sherlock".
        if (isCandidateSuperset(normalizedCandidate, normalizedPlaylistName)) return false
        // The check is repeated without a leading article, so "The Office" also rejects "Office
        // Ladies".
        val withoutArticle = normalizeTitleForMatch(stripLeadingArticle(normalizedPlaylistName))
        if (withoutArticle.isNotEmpty() && isCandidateSuperset(normalizedCandidate, withoutArticle)) return false
        val candidateTokens = normalizedCandidate.split(" ").filter { !it.isBlank() }.toSet()
        if (candidateTokens.isEmpty()) return false
        val hits = filtered.count { candidateTokens.contains(it) }
        return when (filtered.size) {
            1 -> hits >= 1
            2 -> hits == 2
            else -> hits >= 2
        }
    }

    /**
     * True while the provider playlist is downloading or being indexed. During that time the
     * screen shows a searching state instead of "Not in playlist".
     */
    private fun isVodAvailabilityImportInProgress(): Boolean =
        ContentLoadOrchestrator.currentPhase == com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC ||
        ContentLoadOrchestrator.currentPhase == com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.LOADING

    /**
     * Rebuilds episode data for every version in allVersionIds. It first builds the
     * version-to-provider and provider-to-client maps, then reads Room's cached episodes. With
     * nothing cached it falls back entirely to the API. Otherwise it shows the cached merge at
     * once and asks each uncached version's provider in the background through
     * VersionEpisodeFetchCallback. It returns without clearing anything when there are no
     * versions.
     */
    private fun loadAllVersionEpisodes() {
        val versionIds = allVersionIds.toList()
        if (versionIds.isEmpty()) return

        // Cleared before the coroutine starts. A play press during loading therefore finds no
        // versions and uses the episode's own id or waits.
        versionEpisodeMap.clear()

        val tmdb = tmdbId
        Log.d("ShowDetailsActivity", "Loading episodes — tmdbId=${tmdb}, ${versionIds.size} version(s): $versionIds")

        lifecycleScope.launch {
            val db = AppDatabase.getInstance(this@ShowDetailsActivity)

            // Build version→API and provider maps for on-demand fetching
            val streams = withContext(Dispatchers.IO) {
                db.providerStreamDao().getByStreamIds(versionIds)
            }
            val pMap = mutableMapOf<Int, Int>()
            // putIfAbsent: when the same stream id appears under several providers, the first row
            // returned wins.
            for (s in streams) pMap.putIfAbsent(s.streamId, s.providerId)
            versionProviderMap = pMap

            val pIds = pMap.values.toSet()
            val aMap = mutableMapOf<Int, XtreamAPI>()
            for (pId in pIds) {
                // Cached credentials first, otherwise resolveProviderCredentials. A provider still
                // without a server URL gets no client.
                val creds = ProviderCredentialCache.getByServerId(pId)
                    ?: resolveProviderCredentials(this@ShowDetailsActivity, pId)
                if (creds != null && creds.serverUrl.isNotBlank()) {
                    aMap[pId] = XtreamAPI(creds.serverUrl, creds.username, creds.password)
                }
            }
            providerApiMap = aMap


            // Is data already in Room? (Series list tables)
            val cached = withContext(Dispatchers.IO) {
                loadCachedEpisodes(tmdb, db, versionIds)
            }

            if (cached.isEmpty()) {
                Log.d("ShowDetailsActivity", "No cached episodes — falling back to API")
                loadAllVersionEpisodesFromApi()
                return@launch
            }

            Log.d("ShowDetailsActivity", "Found ${cached.size} cached episodes from Room")

            // TMDB episodes from Room (for episode metadata)
            val tmdbEpisodes = if (tmdb != null && tmdb > 0) {
                withContext(Dispatchers.IO) {
                    db.tmdbEpisodeDao().getAllForSeries(tmdb)
                }
            } else emptyList()

            // Shows what Room has before the background fetches run. Each fetch's callback adds
            // its version later.
            loadEpisodesFromRoom(cached, versionIds, tmdbEpisodes)

            // Fetch uncached versions in the background
            val cachedIds = cached.map { it.seriesId }.toSet()
            val uncached = versionIds.filter { it !in cachedIds }
            if (uncached.isNotEmpty()) {
                Log.d("ShowDetailsActivity", "Fetching ${uncached.size} uncached version(s) from API in background: $uncached")
                for (vId in uncached) {
                    // The index in the full version list, so labels match those built for cached
                    // versions.
                    val versionIdx = versionIds.indexOf(vId)
                    val versionLabel = getVersionDisplayLabel(vId, versionIdx)
                    getApiForVersion(vId).getSeriesInfo(vId, VersionEpisodeFetchCallback(vId, this@ShowDetailsActivity, tmdb, versionLabel, db))
                }
            }
        }
    }

    /**
     * Used when Room holds no episodes for any version.
     */
    private fun loadAllVersionEpisodesFromApi() {
        val versionIds = allVersionIds.toList()
        if (versionIds.isEmpty()) return

        val tmdb = tmdbId
        val db = AppDatabase.getInstance(this@ShowDetailsActivity)

        lifecycleScope.launch {
            fetchAllVersionEpisodes(tmdb, versionIds, db)
        }
    }

    // =========================================================================
    // Populate from Room
    // =========================================================================

    /** Merge cached episodes from all versions into a single grouping. */
    private fun loadEpisodesFromRoom(
        cached: List<SeriesEpisodeEntity>,
        versionIds: List<Int>,
        tmdbEpisodes: List<TmdbEpisodeEntity> = emptyList()
    ) {
        // Builds two outputs. versionEpisodeMap lists every version's stream per episode.
        // mergedBySeason holds one EpisodeInfo per episode for the list, taken from the first
        // version in versionIds order that has it, with TMDB-only episodes appended.
        val mergedBySeason = mutableMapOf<String, MutableList<EpisodeInfo>>()

        // Group cached episodes by versionId
        val cachedByVersion = mutableMapOf<Int, MutableList<SeriesEpisodeEntity>>()
        for (ep in cached) {
            cachedByVersion.getOrPut(ep.seriesId) { mutableListOf() }.add(ep)
        }

        // For each episode, record the VersionEpisode of every version that has it

        // Walk versions in order and track episodes added
        for ((versionIndex, versionId) in versionIds.withIndex()) {
            val episodes = cachedByVersion[versionId] ?: continue
            for (ep in episodes) {
                val seasonKey = ep.seasonNumber.toString()
                val episodeKey = ep.episodeNumber
                val seasonEpMap = versionEpisodeMap.getOrPut(seasonKey) { mutableMapOf() }
                val versionList = seasonEpMap.getOrPut(episodeKey) { mutableListOf() }

                // Only add if we haven't already seen this exact stream
                if (versionList.none { it.episodeStreamId == ep.streamId }) {
                    versionList.add(
                        VersionEpisode(
                            versionId,
                            ep.streamId,
                            ep.containerExtension ?: "mp4",
                            getVersionDisplayLabel(versionId, versionIndex)
                        )
                    )
                }
            }
        }

        // Build EpisodeInfo entries (use first version that has each episode)
        // First, add episodes from provider episode tables (with streamId)
        val providerSeen = mutableSetOf<Pair<Int, Int>>()
        for (versionId in versionIds) {
            val episodes = cachedByVersion[versionId] ?: continue
            for (ep in episodes) {
                val key = Pair(ep.seasonNumber, ep.episodeNumber)
                if (key in providerSeen) continue
                providerSeen += key

                // The stream id becomes EpisodeInfo.id as a string. playEpisode falls back to it,
                // and the adapter treats a non-null id as playable.
                mergedBySeason.getOrPut(ep.seasonNumber.toString()) { mutableListOf() }.add(
                    EpisodeInfo(
                        ep.streamId.toString(),
                        ep.episodeNumber,
                        ep.title,
                        ep.containerExtension,
                        EpisodeDetailInfo(null, ep.title, null, null, null, null, ep.durationSecs, null, null),
                        null,
                        ep.addedDate,
                        ep.seasonNumber,
                        null
                    )
                )
            }
        }

        // Then, add TMDB-only episodes not covered by providers
        for (tmdbEp in tmdbEpisodes) {
            // TMDB-only episodes get a null id. The adapter shows them as upcoming unless
            // versionEpisodeMap later gains their number from a version fetched in the background.
            val key = Pair(tmdbEp.seasonNumber, tmdbEp.episodeNumber)
            if (key in providerSeen) continue
            providerSeen += key

            mergedBySeason.getOrPut(tmdbEp.seasonNumber.toString()) { mutableListOf() }.add(
                EpisodeInfo(
                    null,
                    tmdbEp.episodeNumber,
                    tmdbEp.name ?: "Episode ${tmdbEp.episodeNumber}",
                    "mp4",
                    EpisodeDetailInfo(
                        null,
                        tmdbEp.name,
                        tmdbEp.overview,
                        tmdbEp.airDate,
                        tmdbEp.voteAverage,
                        tmdbEp.stillPath,
                        tmdbEp.runtime?.let { it * 60 },
                        null,
                        null
                    ),
                    null,
                    tmdbEp.airDate,
                    tmdbEp.seasonNumber,
                    null
                )
            )
        }

        // Sort episodes within each season by episode number
        for ((_, eps) in mergedBySeason) {
            // episodeNum is nullable, and sortBy puts nulls first.
            eps.sortBy { it.episodeNum }
        }

        // Seasons come from the merged map, so a season known only from TMDB still gets an entry.
        // Example: provider S1E1–E3 plus TMDB S1E1–E5 and S2E1 give Season 1 with 5 episodes and
        // Season 2 with 1.
        val seasonNumbers = mergedBySeason.keys.mapNotNull { it.toIntOrNull() }.sorted()
        val seasons = seasonNumbers.map { seasonNum ->
            val episodeCount = mergedBySeason[seasonNum.toString()]?.size
            SeasonInfo(seasonNum, "Season $seasonNum", null, null, null, null, episodeCount)
        }

        val totalEpisodes = mergedBySeason.values.sumOf { it.size }
        Log.d("ShowDetailsActivity", "Built from Room: $totalEpisodes episodes across ${mergedBySeason.size} seasons")

        seriesDetail = SeriesDetailResponse(seasons, null, mergedBySeason)
        // Every rebuild goes through displaySeriesDetails, so the season spinner and the current
        // season's list are recreated each time.
        displaySeriesDetails(seriesDetail!!)
    }

    /**
     * preferenceContentId picks the key, so a show without a TMDB id is stored under its negated
     * series id.
     */
    private fun loadPreference() {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val itemId = preferenceContentId() ?: return
        lifecycleScope.launch {
            currentPreference = RecommendationEngine.getPreference(this@ShowDetailsActivity, profile.id, "series", itemId)
            updatePreferenceUI()
        }
    }

    /**
     * Shows one season's episodes at once from seriesDetail, then fills in TMDB metadata from the
     * memory cache, Room or the API, in that order. API results are written back to both caches.
     * An empty season shows the loading placeholder instead of the list. A missing TMDB id skips
     * the metadata step entirely.
     */
    fun loadSeasonEpisodes(seasonNumber: Int) {
        // Flat list of episodes
        val episodes = seriesDetail?.episodes?.get(seasonNumber.toString()) ?: emptyList()
        Log.d("ShowDetailsActivity", "Loading ${episodes.size} episodes for season $seasonNumber")
        
        // Setup adapter
        val adapter = EpisodeAdapter(episodes, seasonNumber, null) { episode ->
            playEpisode(seasonNumber, episode)
        }
        episodeAdapter = adapter
        episodesRecyclerView.adapter = adapter

        if (episodes.isEmpty()) {
            // Show loading UI
            episodesLoadingContainer.visibility = View.VISIBLE
            episodesRecyclerView.visibility = View.GONE
        } else {
            // Hide loading, show episodes
            episodesLoadingContainer.visibility = View.GONE
            episodesRecyclerView.visibility = View.VISIBLE
        }
        
        // Scroll to resume episode if in this season
        continueEpisode?.let { seasonSeriesWatch ->
            if (seasonSeriesWatch.first == seasonNumber) {
                // Scrolls only when the resume target lies in the season being shown.
                scrollToEpisode(seasonSeriesWatch.second)
            }
        }
        
        // Fetch TMDB metadata
        tmdbId?.let { id ->
            // 1. Check in-memory cache
            val cachedData = tmdbEpisodeCache[seasonNumber]
            if (cachedData != null) {
                Log.d("ShowDetailsActivity", "Using in-memory cached TMDB data for season $seasonNumber")
                episodeAdapter?.updateTmdbData(cachedData)
            } else {
                // Tied to the activity lifecycle, so the lookup is cancelled when the activity is
                // destroyed. The call returns before it finishes. Its result goes to this season's
                // adapter, as another season's may be on screen by then.
                lifecycleScope.launch {
                    val database = AppDatabase.getInstance(this@ShowDetailsActivity)

                    // 2. Check Room DB cache
                    val roomEpisodes = withContext(Dispatchers.IO) {
                        database.tmdbEpisodeDao().getEpisodes(id, seasonNumber)
                    }
                    if (roomEpisodes.isNotEmpty()) {
                        Log.d("ShowDetailsActivity", "Using Room DB cached TMDB data for S$seasonNumber: ${roomEpisodes.size} episodes")
                        val localData = SeasonData(
                            seasonNumber,
                            "Season $seasonNumber",
                            null,
                            null,
                            null,
                            roomEpisodes.map { entity ->
                                TmdbEpisode(
                                    episodeNumber = entity.episodeNumber,
                                    name = entity.name,
                                    overview = entity.overview,
                                    airDate = entity.airDate,
                                    stillPath = entity.stillPath,
                                    runtime = entity.runtime,
                                    voteAverage = entity.voteAverage
                                )
                            },
                            true
                        )
                        // Cached in memory so returning to this season skips Room.
                        tmdbEpisodeCache[seasonNumber] = localData
                        adapter.updateTmdbData(localData)
                        return@launch
                    }

                    // 3. Fetch from TMDB API
                    val seasonData = viewellaApi.getSeasonEpisodes(id, seasonNumber)
                    if (seasonData != null) {
                        Log.d("ShowDetailsActivity", "Got TMDB data from API for S$seasonNumber: ${seasonData.episodes?.size ?: 0} episodes")
                        tmdbEpisodeCache[seasonNumber] = seasonData
                        adapter.updateTmdbData(seasonData)

                        // Save episodes to Room DB (as separate entities per episode)
                        val episodeEntities = seasonData.episodes?.map { episode ->
                            TmdbEpisodeEntity(
                                tmdbId = id,
                                seasonNumber = seasonNumber,
                                episodeNumber = episode.episodeNumber,
                                name = episode.name,
                                overview = episode.overview,
                                airDate = episode.airDate,
                                stillPath = episode.stillPath,
                                runtime = episode.runtime,
                                voteAverage = episode.voteAverage
                            )
                        } ?: emptyList()

                        if (episodeEntities.isNotEmpty()) {
                            // Only the Room write is moved to IO; the adapter was already updated
                            // on Main.
                            withContext(Dispatchers.IO) { database.tmdbEpisodeDao().insertEpisodes(episodeEntities) }
                            Log.d("ShowDetailsActivity", "Stored ${episodeEntities.size} episodes in Room DB for S$seasonNumber")
                        }
                    }
                }
            }
        }
        
        updateWatchButton()
    }

    /**
     * Finds every version of the show and loads its episodes. A full load first shows the passed
     * seriesId as the only version, or builds detail by TMDB id when there is no seriesId. It then
     * collects cached series data and matching streams, discovers versions, picks a preferred one
     * and loads episodes. A background refresh (from onResume) does nothing until versions exist
     * or while a scan runs, and reloads only when new version ids appear.
     */
    private fun loadSeriesDetails(backgroundRefresh: Boolean = false) {
        if (backgroundRefresh) {
            if (allVersionIds.isEmpty() || versionScanJob?.isActive == true || isFinishing || isDestroyed) return
        }
        val tmdb = tmdbId
        val titleQueryFallback = (
            intent.getStringExtra("series_name") ?: showTitle.text?.toString().orEmpty()
        ).trim()

        // Only one scan runs at a time: a new call cancels the running one.
        versionScanJob?.cancel()
        versionScanJob = lifecycleScope.launch {
            val db = AppDatabase.getInstance(this@ShowDetailsActivity)

            // Show the card immediately from the passed seriesId — version scan adds alternates
            var primarySeriesId = 0
            // primarySeriesId records that the passed version was shown early, so the final reload
            // can be skipped when discovery finds nothing new.
            if (!backgroundRefresh && seriesId > 0 && allVersionIds.isEmpty()) {
                primarySeriesId = seriesId
                allVersionIds = intArrayOf(seriesId)
                allVersions = listOf(ShowVersionOption(
                    seriesId,
                    titleQueryFallback.ifBlank { "Version 1" },
                    null,
                    null
                ))
                selectedVersion = allVersions.first()
                updateVersionSpinner()
                loadAllVersionEpisodes()
            } else if (!backgroundRefresh && seriesId <= 0) {
                // Only fetch the details by TMDB id when we have no seriesId
                if (tmdb != null && tmdb > 0 && allVersionIds.isEmpty()) {
                    showVersionScanning(0)

                    val tmdbFallback = withContext(Dispatchers.IO) {
                        loadSeriesDetail(tmdb, db)
                    }
                    if (tmdbFallback != null && !tmdbFallback.episodes.isNullOrEmpty()) {
                        seriesDetail = tmdbFallback
                        displaySeriesDetails(tmdbFallback)
                    }
                }
            }

            var cachedSeries: ViewellaApi.CachedSeries? = null
            val dao = db.providerStreamDao()
            val contentType = ProviderStreamEntity.ContentType.SERIES
            var seriesStreams: List<ProviderStreamEntity> = emptyList()
            // coroutineScope waits for all work loadSeriesDetailsInto starts, so cachedSeries and
            // seriesStreams are set before they are read below.
            coroutineScope {
                loadSeriesDetailsInto(tmdb, { cachedSeries = it }, { seriesStreams = it }, dao, titleQueryFallback, contentType)
            }

            // Prefer the cached series name over the raw title
            val prettyTitle = cachedSeries?.name ?: titleQueryFallback
            val validatedTitle = prettyTitle.trim()

            val validatedYear = cachedSeries?.firstAirDate?.let { parseYear(it) }
                ?: parseYear(intent.getStringExtra("series_year"))

            Log.d("ShowDetailsActivity", "loadSeriesDetails: title='$validatedTitle' year=$validatedYear tmdbId=$tmdb (Viewella name=${cachedSeries?.name})")

            val (discoveredIds, freshVersions) = withContext(Dispatchers.IO) {
                discoverVersions(validatedTitle, titleQueryFallback, dao, contentType, seriesStreams, tmdb, this@ShowDetailsActivity, cachedSeries)
            }

            if (!backgroundRefresh) {
                allVersions = freshVersions

                // Pick the preferred version from the first VOD language of the profile
                val activeLangFilter = ProfileRepository.getVodLanguage()
                // Example: a VOD language setting of "all, de" gives "de". "all" alone gives null,
                // which skips language-based selection.
                val targetLang = activeLangFilter?.split(",")?.map { it.trim() }?.firstOrNull { it.isNotEmpty() && it != "all" }?.lowercase()
                
                // The language's country codes plus the code itself, compared upper-case with each
                // version's countryCode or stream-name prefix.
                val targetKeys = if (targetLang != null) {
                    (CountryHelper.getCountryCodesForLanguage(targetLang) + targetLang.uppercase())
                } else emptySet<String>()

                selectedVersion = if (targetKeys.isNotEmpty()) {
                    allVersions.firstOrNull { ver ->
                        val cc: String? = ver.countryCode?.uppercase() ?: extractLanguagePrefix(ver.streamName)?.uppercase()
                        cc != null && targetKeys.contains(cc)
                    } ?: allVersions.firstOrNull { it.seriesId == seriesId }
                      ?: allVersions.firstOrNull()
                } else {
                    allVersions.firstOrNull { it.seriesId == seriesId } ?: allVersions.firstOrNull()
                }
                
                updateVersionSpinner()

                // No version was found. setUnavailableState shows the searching state while an
                // import runs, and "Not in playlist" with watch providers otherwise.
                if (discoveredIds.isEmpty()) {
                    allVersionIds = intArrayOf()
                    allVersions = emptyList()
                    selectedVersion = null
                    hideVersionScanning()
                    setUnavailableState()
                    return@launch
                }

                allVersionIds = discoveredIds.toIntArray()
                // A TMDB-only launch adopts the first discovered version as its seriesId.
                if (seriesId <= 0) seriesId = allVersionIds.firstOrNull() ?: 0
                Log.d("ShowDetailsActivity", "All version IDs for seriesId=$seriesId (tmdbId=$tmdb): ${allVersionIds.toList()}")

                hideVersionScanning()
                // Skips the reload when the early single-version load still stands: the launched
                // version is selected and discovery found at most one id.
                if (primarySeriesId > 0 && selectedVersion?.seriesId == primarySeriesId && discoveredIds.size <= 1) return@launch
                loadAllVersionEpisodes()
            } else {
                // A background refresh reloads only when discovery returns an id not already
                // known. Versions that disappeared do not trigger a reload.
                val currentIds = allVersionIds.toSet()
                if (discoveredIds.any { it !in currentIds }) {
                    allVersions = freshVersions
                    allVersionIds = discoveredIds.toIntArray()
                    updateVersionSpinner()
                    loadAllVersionEpisodes()
                }
            }
        }
    }
    /**
     * Shows the title as a logo image, with text as the fallback. The logo stays INVISIBLE,
     * keeping its space, and the text GONE until Glide succeeds; a failed load puts the text back.
     * Relative paths use the TMDB w500 base. The content description keeps the title available to
     * accessibility services.
     */
    internal fun loadShowTitleLogo(url: String, fallbackTitle: String) {
        val fullUrl = if (url.startsWith("http", ignoreCase = true)) url else "https://image.tmdb.org/t/p/w500$url"
        showTitleLogo.contentDescription = fallbackTitle
        showTitleLogo.visibility = View.INVISIBLE
        showTitle.visibility = View.GONE
        Glide.with(this)
            .load(fullUrl)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            .dontAnimate()
            .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
                    showShowTitleText(fallbackTitle)
                    return false
                }
                override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                    showTitleLogo.visibility = View.VISIBLE
                    showTitle.visibility = View.GONE
                    return false
                }
            })
            .into(showTitleLogo)
    }
    /**
     * Gathers flatrate, buy and rent providers in that order and drops repeats by provider id, so
     * a service offering several options shows once.
     */
    private fun loadWatchProviders() {
        val tmdb = tmdbId ?: return
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { fetchSeriesFlatrateProviders(tmdb) } ?: return@launch
            val providers = mutableListOf<ViewellaApi.Provider>()
            result.flatrate?.let { providers.addAll(it) }; result.buy?.let { providers.addAll(it) }; result.rent?.let { providers.addAll(it) }
            val uniqueProviders = providers.distinctBy { it.providerId }
            if (uniqueProviders.isEmpty()) return@launch
            showWatchProviders(uniqueProviders)
        }
    }

    /**
     * Merge two series detail responses into one, combining episodes from both.
     * The season list comes from whichever response has more seasons ([primary] on a tie);
     * series info comes from [primary] when present, otherwise from [alternate].
     * Episodes from [alternate] that aren't already present (by episode number) are added.
     * Season episode lists are sorted by episode number.
     */
    internal fun mergeAllEpisodes(
        primary: SeriesDetailResponse?,
        alternate: SeriesDetailResponse?
    ): SeriesDetailResponse? {
        if (primary == null) return alternate
        if (alternate == null) return primary

        // Starts from a copy of primary's map. A season present only in alternate is added whole,
        // minus episodes without a number.
        val mergedEpisodes = (primary.episodes?.toMutableMap() ?: mutableMapOf())
        alternate.episodes?.forEach { (seasonKey, altEpisodes) ->
            val existing = mergedEpisodes[seasonKey]?.toMutableList() ?: mutableListOf()
            // Example: primary S1 [1, 2] and alternate S1 [2, 3] give [1, 2, 3], with episode 2
            // taken from primary.
            val existingNums = existing.mapNotNull { it.episodeNum }.toSet()
            altEpisodes.forEach { ep ->
                if (ep.episodeNum != null && ep.episodeNum !in existingNums) {
                    existing.add(ep)
                }
            }
            mergedEpisodes[seasonKey] = existing.sortedBy { ep -> ep.episodeNum ?: 0 }
        }

        return SeriesDetailResponse(
            seasons = if ((primary.seasons?.size ?: 0) >= (alternate.seasons?.size ?: 0)) primary.seasons
                else alternate.seasons,
            info = primary.info ?: alternate.info,
            episodes = mergedEpisodes
        )
    }

    /**
     * Example: "Grey's Anatomy & Co." gives "greys anatomy and co". Any character outside a–z, 0–9
     * and space, including accented letters, becomes a space.
     */
    private fun normalizeTitleForMatch(title: String): String {
        return title.lowercase()
            .replace(Regex("""\s*&\s*"""), " and ")
            .replace(Regex("""'s\b"""), "s")
            .replace(Regex("""['`]"""), "")
            .replace(Regex("""[^a-z0-9 ]"""), " ")
            .replace(Regex("""\s+"""), " ")
            .trim()
    }

    /**
     * Returns the first four-digit run starting with 19 or 20. Example: "Season 1 (2019)" gives
     * 2019.
     */
    private fun parseYear(text: String?): Int? {
        if (text.isNullOrBlank()) return null
        val match = Regex("""(19|20)\d{2}""").find(text) ?: return null
        return match.value.toIntOrNull()
    }

    private fun parseYearFromPlaylistName(playlistName: String?): Int? {
        return parseYear(playlistName)
    }

    /**
     * Plays the resume target, or S1E1 when there is none. If that episode number is missing, the
     * season's first listed episode plays; if the season is missing, nothing happens.
     */
    private fun playCurrentEpisode() {
        val seasonNum = continueEpisode?.first ?: 1
        val episodeNum = continueEpisode?.second ?: 1

        val season = seriesDetail?.episodes?.get(seasonNum.toString())
        val episode = season?.firstOrNull { it.episodeNum == episodeNum } ?: season?.firstOrNull()

        if (episode != null) {
            playEpisode(seasonNum, episode)
        }
    }

    /**
     * Resolves a stream for one episode and opens the player with what it needs to show details
     * and switch versions. It uses the selected version's stream if that version has the episode,
     * else the first version listed. With no version data it uses the episode's own id under
     * seriesId. With neither, the press is remembered and replayed by displaySeriesDetails.
     */
    private fun playEpisode(seasonNum: Int, episode: EpisodeInfo) {
        val epNum = episode.episodeNum ?: return
        val fallbackSeriesId = selectedVersion?.seriesId ?: seriesId

        // Copies the list under the lock so later steps do not see concurrent changes.
        val allVersions = synchronized(versionEpisodeMap) {
            versionEpisodeMap[seasonNum.toString()]?.get(epNum)?.toList() ?: emptyList()
        }

        val streamId: Int
        val ext: String
        val instanceId: Int

        if (allVersions.isEmpty()) {
            streamId = episode.id?.toIntOrNull() ?: run {
                pendingPlayAfterLoad = true
                Toast.makeText(this, "Stream loading, please wait...", Toast.LENGTH_SHORT).show()
                return
            }
            ext = episode.containerExtension ?: "mp4"
            instanceId = seriesId
        } else {
            val selected = allVersions.find { it.seriesId == fallbackSeriesId } ?: allVersions.first()
            streamId = selected.episodeStreamId
            ext = selected.ext
            instanceId = selected.seriesId
        }

        val streamUrl = buildSeriesStreamUrl(instanceId, streamId, ext)

        val tmdbSeason = tmdbEpisodeCache[seasonNum]
        val tmdbEpisode = tmdbSeason?.episodes?.find { it.episodeNumber == episode.episodeNum }

        val episodeTitle = tmdbEpisode?.name?.takeIf { it.isNotEmpty() }
            ?: episode.info?.name?.takeIf { it.isNotEmpty() }
        // Example: "Show - S1 E3: Pilot", or "Show - S1 E3" without a title. showTitle keeps the
        // text even while a logo is displayed.
        val displayTitle = if (episodeTitle != null) {
            "${showTitle.text} - S${seasonNum} E${episode.episodeNum}: $episodeTitle"
        } else {
            "${showTitle.text} - S${seasonNum} E${episode.episodeNum}"
        }
        // Prefer TMDb overview, fall back to Xtream plot, then to the show's synopsis
        val episodeSynopsis = tmdbEpisode?.overview?.takeIf { it.isNotEmpty() }
            ?: episode.info?.plot?.takeIf { it.isNotEmpty() }
            ?: showSynopsis.text?.toString()


        // Present only when this episode has at least two versions: a JSON list of objects with
        // streamId, label, ext, countryCode and seriesId.
        val movieQualityOptionsJson: String? = if (allVersions.size > 1) {
            val options = allVersions.map { v ->
                mapOf(
                    "streamId" to v.episodeStreamId,
                    "label" to v.versionName,
                    "ext" to v.ext,
                    "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                    "seriesId" to v.seriesId
                )
            }
            Gson().toJson(options)
        } else null

        // The whole season's map, with episode numbers as string keys. It is sent only when at
        // least one episode of the season has several versions.
        val versionEpisodeMapJson = synchronized(versionEpisodeMap) {
            val seasonMap = versionEpisodeMap[seasonNum.toString()]
            if (seasonMap.isNullOrEmpty()) return@synchronized null
            val hasAnyMultiVersion = seasonMap.any { it.value.size > 1 }
            if (!hasAnyMultiVersion) return@synchronized null
            val serializable = seasonMap.mapKeys { it.key.toString() }.mapValues { (_, versions) ->
                versions.map { v ->
                    mapOf(
                        "streamId" to v.episodeStreamId,
                        "label" to v.versionName,
                        "ext" to v.ext,
                        "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                        "seriesId" to v.seriesId
                    )
                }
            }
            Gson().toJson(serializable)
        }

        Log.d("ShowDetailsActivity", "Playing episode: $displayTitle, URL: $streamUrl, ${allVersions.size} version(s)")

        val intent = Intent(this, MoviePlayerActivity::class.java).apply {
            putExtra("stream_url", streamUrl)
            putExtra("movie_title", displayTitle)
            // movie_id carries the episode's stream id and stream_id carries the series id.
            putExtra("movie_id", streamId)
            putExtra("content_type", "series")
            putExtra("tmdb_id", tmdbId ?: 0)
            putExtra("stream_id", seriesId)
            putExtra("season_number", seasonNum)
            putExtra("episode_number", episode.episodeNum!!)
            putExtra("poster_path",
                getIntent().getStringExtra("series_cover"))
            putExtra("backdrop_path",
                getIntent().getStringExtra("series_backdrop"))
            putExtra("synopsis", episodeSynopsis)
            putExtra("rating", getIntent().getDoubleExtra("series_rating", 0.0))
            putExtra("certification", getIntent().getStringExtra("series_certification"))

            putExtra("year",
                getIntent().getStringExtra("series_year"))
            putExtra("genres", getIntent().getStringExtra("series_genres"))
            putExtra("series_title", showTitle.text?.toString())
            // Only the played season's episode list is serialized.
            putExtra("series_detail_json", seriesDetail?.let { Gson().toJson(it.episodes?.get(seasonNum.toString())) })
            putExtra("tmdb_season_json", tmdbSeason?.let { Gson().toJson(it) })

            if (movieQualityOptionsJson != null) {
                putExtra("quality_options_json", movieQualityOptionsJson)
            }
            if (versionEpisodeMapJson != null) {
                putExtra("version_episode_map_json", versionEpisodeMapJson)
            }
            putExtra("version_ids", allVersionIds)
            val toCheck = allVersions.firstOrNull()?.versionName
            if (toCheck != null && !toCheck.isBlank()) {
                putExtra("original_filename", toCheck)
            }
        }
        startActivity(intent)
    }

    /**
     * Plays the YouTube trailer behind the content through the IFrame Player API. Without a URL or
     * a recognisable video id, the backdrop stays. The page calls the "Android" bridge when ready,
     * on state changes and on errors. It calls onVideoPlaying once 15% is buffered, which fades
     * the trailer in, and onVideoNearEnd when under 20 s remain, which fades back to the backdrop.
     */
    internal fun playTrailerInBackground() {
        val url = trailerUrl
        if (url.isNullOrEmpty()) {
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }

        val videoId = extractYouTubeVideoId(url)
        if (videoId == null) {
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }

        Log.d("ShowDetailsActivity", "Playing trailer, Video ID: $videoId")

        backdropImage.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the WebView laid out at full size while the video
        // loads. revealTrailer makes it visible.
        trailerWebView.visibility = View.INVISIBLE

        // Use IFrame API so we can detect when video is near end
        val html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="referrer" content="origin">
                <style>
                    body { margin: 0; padding: 0; background: #000; overflow: hidden; }
                    #player {
                        position: absolute;
                        top: -8%;
                        left: -8%;
                        width: 116%;
                        height: 116%;
                        z-index: 1;
                    }
                    #overlay { position: absolute; top: 0; left: 0; width: 100%; height: 100%; z-index: 9999; background: transparent; }
                    iframe { pointer-events: none; }
                </style>
            </head>
            <body>
                <div id="player"></div>
                <div id="overlay"></div>
                <script>
                    var player;
                    var tag = document.createElement('script');
                    tag.src = "https://www.youtube.com/iframe_api";
                    var firstScriptTag = document.getElementsByTagName('script')[0];
                    firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);
                    
                    function createPlayer() {
                        Android.onApiReady();
                        player = new YT.Player('player', {
                            videoId: '$videoId',
                            playerVars: {
                                'autoplay': 1,
                                'mute': ${if (isMuted) 1 else 0},
                                'controls': 0,
                                'showinfo': 0,
                                'rel': 0,
                                'modestbranding': 1,
                                'cc_load_policy': 0,
                                'playsinline': 1,
                                'loop': 0,
                                'origin': 'https://www.tvportal.example',
                                'iv_load_policy': 3,
                                'disablekb': 1,
                                'fs': 0
                            },
                            events: {
                                'onReady': function(e) {
                                    Android.onPlayerReady();
                                    e.target.setPlaybackQuality('hd1080');
                                    e.target.playVideo();
                                },
                                'onStateChange': function(e) {
                                    Android.onPlayerStateChange(e.data);
                                    if (e.data == YT.PlayerState.PLAYING) {
                                        try { e.target.setPlaybackQuality('hd1080'); } catch(err) {}
                                        waitForBuffer(e.target);
                                        startEndCheck();
                                    }
                                },
                                'onError': function(e) { Android.onPlayerError(e.data); }
                            }
                        });
                    }
                    
                    function onYouTubeIframeAPIReady() { createPlayer(); }
                    if (typeof YT !== 'undefined' && typeof YT.Player !== 'undefined') createPlayer();
                    
                    var endCheckTimer = null;
                    function startEndCheck() {
                        if (endCheckTimer) return;
                        endCheckTimer = setInterval(function() {
                            if (player && player.getDuration && player.getCurrentTime) {
                                var dur = player.getDuration();
                                var cur = player.getCurrentTime();
                                if (dur > 0 && (dur - cur) < 20) {
                                    clearInterval(endCheckTimer);
                                    Android.onVideoNearEnd();
                                }
                            }
                        }, 1000);
                    }
                    var bufferNotified = false;
                    function waitForBuffer(p) {
                        if (bufferNotified) return;
                        var check = setInterval(function() {
                            if (p && p.getVideoLoadedFraction) {
                                var frac = p.getVideoLoadedFraction();
                                if (frac >= 0.15) {
                                    clearInterval(check);
                                    if (!bufferNotified) {
                                        bufferNotified = true;
                                        Android.onVideoPlaying();
                                    }
                                }
                            }
                        }, 300);
                    }
                    function muteVideo() { if (player && player.mute) player.mute(); }
                    function unmuteVideo() { if (player && player.unMute) player.unMute(); }
                </script>
            </body>
            </html>
        """.trimIndent()

        // The base URL gives the page an origin that matches the player's origin parameter and
        // referrer policy.
        trailerWebView.loadDataWithBaseURL("https://www.tvportal.example", html, "text/html", "UTF-8", null)
    }

    /**
     * Starts fetchBasicInfoFromViewella on IO when a TMDB id is known, without waiting for it.
     */
    private fun populateBasicInfoFromViewella() {
        tmdbId?.let { id ->
            lifecycleScope.launch(Dispatchers.IO) {
                fetchBasicInfoFromViewella(id)
            }
        }
    }

    /**
     * Example: tmdbId 1399 gives 1399. Without a TMDB id, seriesId 42 gives -42, negated to keep
     * it apart from positive TMDB ids. With neither, the result is null and the like buttons do
     * nothing.
     */
    private fun preferenceContentId(): Int? = when {
        tmdbId?.let { it > 0 } == true -> tmdbId
        seriesId > 0 -> -seriesId
        else -> null
    }

    /**
     * Parses a JSON map of season key to SeasonData for TMDB id i. For each numeric season it
     * caches the data in memory, writes the episodes to Room on IO and applies the update on Main.
     * Any exception, such as malformed JSON, is logged and ends processing of the remaining
     * seasons.
     */
    suspend fun processEnrichedSeasons(i: Int, it: String) {
            try {
                val gson = Gson()
                val type = object : TypeToken<Map<String, ViewellaApi.SeasonData>>() {}.type
                val allSeasons: Map<String, ViewellaApi.SeasonData> = gson.fromJson(it, type)

                val db = AppDatabase.getInstance(this)
                allSeasons.forEach { (seasonKey, seasonData) ->
                    val seasonNum = seasonKey.toIntOrNull() ?: return@forEach
                    Log.d(
                        "ShowDetailsActivity",
                        "Processing FCM enriched data for S$seasonNum: ${seasonData.episodes?.size ?: 0} episodes"
                    )

                    // Cache in memory
                    tmdbEpisodeCache[seasonNum] = seasonData

                    // Store in Room DB
                    val entities = seasonData.episodes?.map { ep ->
                        TmdbEpisodeEntity(
                            tmdbId = i,
                            seasonNumber = seasonNum,
                            episodeNumber = ep.episodeNumber,
                            name = ep.name,
                            overview = ep.overview,
                            airDate = ep.airDate,
                            stillPath = ep.stillPath,
                            runtime = ep.runtime,
                            voteAverage = ep.voteAverage
                        )
                    } ?: emptyList()

                    if (entities.isNotEmpty()) {
                        withContext(Dispatchers.IO) { insertEnrichedEpisodes(db, entities) }
                        Log.d(
                            "ShowDetailsActivity",
                            "Stored ${entities.size} FCM-enriched episodes in Room DB for S$seasonNum"
                        )
                    }

                    // Update on main thread
                    withContext(Dispatchers.Main) {
                        applyFcmSeasonUpdate(seasonNum, seasonData)
                    }
                }
            } catch (e: Exception) {
                CommonUtils.logErrorWithException(
                    "Error processing enriched seasons: ",
                    e.message,
                    "ShowDetailsActivity",
                    e
                )
            }
        }

    /**
     * Shows a check when the series is saved and a plus otherwise. The content description changes
     * as well, and the action-button focus listener displays it as the button's label.
     */
    private fun refreshWatchlistUi() {
        lifecycleScope.launch {
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            // 0 is used when the TMDB id is unknown; toggleWatchlist uses the same key.
            val contentId = tmdbId ?: 0
            val saved = withContext(Dispatchers.IO) {
                isSeriesInWatchlist(profile, contentId)
            }
            watchlistButton.setImageResource(
                if (saved) R.drawable.ic_check else R.drawable.ic_add
            )
            watchlistButton.contentDescription = getString(
                if (saved) R.string.in_watchlist else R.string.add_to_watchlist
            )
        }
    }

    /**
     * Registering twice is prevented by the flag, and nothing is registered once the activity is
     * finishing or destroyed.
     */
    private fun registerSyncCompleteReceiver() {
        if (syncCompleteReceiverRegistered || isFinishing || isDestroyed) return
        syncCompleteReceiverRegistered = true
        LocalBroadcastManager.getInstance(this).registerReceiver(
            syncCompleteReceiver,
            IntentFilter("com.brivetor.xtreamplayer.PROVIDER_SYNC_COMPLETE")
        )
    }

    /**
     * Asks Viewella to fill TMDB episode data for seasons with no rows in Room. Seasons the server
     * already has come back in cached_seasons and are stored and applied at once. The rest are
     * only logged as pending. It needs a TMDB id, at least one season and a device token.
     */
    private fun requestAllSeasonsEnrichment(detail: SeriesDetailResponse) {
        val tid = tmdbId ?: return
        val seasonNumbers = detail.episodes?.keys?.mapNotNull { it.toIntOrNull() }?.sorted()
            ?: detail.seasons?.mapNotNull { it.seasonNumber }?.sorted()
            ?: return
        if (seasonNumbers.isEmpty()) return
        val deviceId = SecurePrefs.getDeviceToken(this) ?: return
        Log.d("ShowDetailsActivity", "Requesting episode enrichment for tmdbId=$tid seasons=$seasonNumbers")

        lifecycleScope.launch {
            val database = AppDatabase.getInstance(this@ShowDetailsActivity)
            // Only seasons that have no episodes stored in Room yet
            val seasonsToEnrich = withContext(Dispatchers.IO) {
                // One count query per season, run on IO.
                seasonNumbers.filter { database.tmdbEpisodeDao().getEpisodeCount(tid, it) == 0 }
            }
            if (seasonsToEnrich.isEmpty()) {
                Log.d("ShowDetailsActivity", "All seasons already enriched in Room DB")
                return@launch
            }
            Log.d("ShowDetailsActivity", "Seasons needing enrichment: $seasonsToEnrich")

            val response = viewellaApi.requestEpisodeEnrichment(tid, seasonsToEnrich, deviceId)
            if (response == null || !response.success) return@launch

            val cachedSeasons = response.cached_seasons
            if (!cachedSeasons.isNullOrEmpty()) {
                Log.d("ShowDetailsActivity", "Got ${cachedSeasons.size} cached seasons from enrichment response")
                for ((key, episodes) in cachedSeasons) {
                    val seasonNum = key.toIntOrNull() ?: continue
                    val seasonData = ViewellaApi.SeasonData(
                        seasonNum, "Season $seasonNum", null, null, null, episodes, true
                    )
                    tmdbEpisodeCache[seasonNum] = seasonData

                    val entities = episodes.map { episode ->
                        TmdbEpisodeEntity(
                            tmdbId = tid,
                            seasonNumber = seasonNum,
                            episodeNumber = episode.episodeNumber,
                            name = episode.name,
                            overview = episode.overview,
                            airDate = episode.airDate,
                            stillPath = episode.stillPath,
                            runtime = episode.runtime,
                            voteAverage = episode.voteAverage
                        )
                    }
                    if (entities.isNotEmpty()) {
                        withContext(Dispatchers.IO) {
                            database.tmdbEpisodeDao().insertEpisodes(entities)
                        }
                    }
                    // Only the visible season's adapter is refreshed. Other seasons use the memory
                    // cache when selected.
                    if (seasonNum == currentSeasonNumber) {
                        episodeAdapter?.updateTmdbData(seasonData)
                    }
                }
            }

            val pendingSeasons = response.pending_seasons
            if (!pendingSeasons.isNullOrEmpty()) {
                Log.d("ShowDetailsActivity", "Waiting for FCM push for ${pendingSeasons.size} pending seasons: $pendingSeasons")
            }
        }
    }

    /**
     * Every user interaction and every resume restarts the 10-second countdown after which
     * fadeOutUi hides the content over the trailer.
     */
    private fun resetInactivityTimer() {
        inactivityHandler.removeCallbacks(hideUiRunnable)
        // No auto-hide once the trailer has ended.
        if (trailerEnded) return
        inactivityHandler.postDelayed(hideUiRunnable, 10_000L)
    }

    /**
     * Finds the episode's row in the current season's list and scrolls it to the top after layout.
     * An unknown episode number does nothing. The season is always currentSeasonNumber.
     */
    private fun scrollToEpisode(episodeNum: Int) {
        val detail = seriesDetail ?: return
        val episodes = detail.episodes?.get(currentSeasonNumber.toString()) ?: return
        val index = episodes.indexOfFirst { it.episodeNum == episodeNum }
        if (index >= 0) {
            episodesRecyclerView.post {
                scrollToEpisodeOffset(index)
            }
        }
    }

    private fun scrollToEpisodeOffset(position: Int) {
        // Offset 0 places the row at the list's top edge. A layout manager that is not a
        // LinearLayoutManager is left alone.
        val lm = episodesRecyclerView.layoutManager as? LinearLayoutManager ?: return
        lm.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Used when discovery finds no version. During a playlist import, updateWatchButton gives the
     * button the searching state, since the show may still appear. Otherwise the button becomes a
     * disabled "Not in playlist" and TMDB watch providers are offered instead.
     */
    private fun setUnavailableState() {
        if (isVodAvailabilityImportInProgress()) {
            seriesDetail = null
            updateVersionSpinner()
            // Keep the season list hidden while the import runs.
            seasonSpinner.visibility = View.GONE
            episodesRecyclerView.adapter = null
            clearHistoryContainer.visibility = View.GONE
            updateWatchButton()
            return
        }
        seriesDetail = null
        updateVersionSpinner()
        // Hide the season spinner and clear the list.
        seasonSpinner.visibility = View.GONE
        episodesRecyclerView.adapter = null
        watchButton.text = "Not in playlist"
        watchButton.isEnabled = false
        watchButton.alpha = 0.5f
        clearHistoryContainer.visibility = View.GONE
        tmdbId?.takeIf { it > 0 }?.let { loadWatchProviders() }
    }

    /**
     * Season labels come from the numeric episode keys, else from the season list, else season 1
     * alone. The selection is set to currentSeasonNumber before the listener is attached.
     */
    private fun setupSeasonSpinner(detail: SeriesDetailResponse) {
        val seasonKeys = detail.episodes?.keys?.mapNotNull { it.toIntOrNull() }?.sorted()
            ?: detail.seasons?.mapNotNull { it.seasonNumber }?.sorted()
            ?: listOf(1) // Fallback: at least season 1

        // Empty when episode keys exist but none of them is numeric.
        if (seasonKeys.isEmpty()) {
            seasonLoadingSpinner.visibility = View.GONE
            return
        }

        seasonSpinner.visibility = View.VISIBLE

        val labels = seasonKeys.map { "Season $it" }
        val adapter = ArrayAdapter(this, R.layout.spinner_item_season, android.R.id.text1, labels)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_season)
        seasonSpinner.adapter = adapter

        // Reflect current season selection
        val currentIndex = seasonKeys.indexOf(currentSeasonNumber)
        if (currentIndex >= 0) {
            seasonSpinner.setSelection(currentIndex)
        }

        // The spinner reports its initial selection after layout. That position holds
        // currentSeasonNumber, so nothing is reloaded.
        seasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Ignores a repeated fire for the position already handled.
            private var lastSelectedPosition = -1

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == lastSelectedPosition) return
                lastSelectedPosition = position

                val selected = seasonKeys[position]
                if (selected != currentSeasonNumber) {
                    val current = seriesDetail ?: return
                    val prev = currentSeasonNumber
                    currentSeasonNumber = selected
                    val episodes = current.episodes?.get(currentSeasonNumber.toString())
                    val hasCachedTmdb = currentSeasonNumber in tmdbEpisodeCache
                    Log.d("ShowDetailsActivity", "onItemSelected: prev=$prev current=$currentSeasonNumber position=$position episodes=${episodes?.size ?: 0} hasCachedTmdb=$hasCachedTmdb")
                    // Hands the cached metadata, or null, to the adapter being replaced, just
                    // before loadSeasonEpisodes builds a new one.
                    episodeAdapter?.updateTmdbData(tmdbEpisodeCache[currentSeasonNumber])
                    loadSeasonEpisodes(currentSeasonNumber)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        seasonLoadingSpinner.visibility = View.GONE
    }

    /**
     * Configures the WebView for autoplaying trailers: JavaScript for the IFrame API, media
     * without a user gesture, and DOM storage. It is neither clickable nor focusable, so the D-pad
     * never lands on it. TrailerJsBridge is exposed as "Android", the name the player script
     * calls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        trailerWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val settings = trailerWebView.settings
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        trailerWebView.isClickable = false
        trailerWebView.isFocusable = false

        trailerWebView.webChromeClient = WebChromeClient()
        trailerWebView.webViewClient = WebViewClient()

        trailerWebView.addJavascriptInterface(TrailerJsBridge(this), "Android")
    }

    /**
     * During a playlist import the disabled button names the phase. Otherwise a "Searching."
     * animation starts, unless one is already showing.
     */
    private fun showAvailabilitySearchingState() {
        val phase = ContentLoadOrchestrator.currentPhase
        val titlePhase: String? = when (phase) {
            ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC -> "Downloading playlist..."
            ContentLoadOrchestrator.LoadPhase.LOADING -> "Indexing playlist..."
            else -> null
        }
        if (titlePhase != null) {
            searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
            watchButton.text = titlePhase
            watchButton.isEnabled = false
            watchButton.alpha = 0.7f
            return
        }
        // Without a real download/index phase, don't re-drive the local "Searching …" dots.
        if (!watchButton.isEnabled && (watchButton.text?.contains("Searching") == true)) {
            watchButton.alpha = 0.7f
            return
        }
        // The dots restart from one, and the animation step moves them to two after 400 ms.
        searchingEllipsisDots = 1
        watchButton.text = "Searching."
        watchButton.isEnabled = false
        watchButton.alpha = 0.7f
        // Animate the trailing dots.
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        searchingEllipsisHandler.postDelayed(searchingEllipsisRunnable, 400L)
    }

    /** Shows the list of episodes that can be downloaded. */
    private fun showEpisodeDownloadsPopup() {
        val rows = buildEpisodeDownloadRows()
        if (rows.isEmpty()) {
            Toast.makeText(this, "No episodes available", Toast.LENGTH_SHORT).show()
            return
        }

        // Inflated without a parent; the dialog supplies the window.
        val dialogView = layoutInflater.inflate(R.layout.dialog_show_episode_downloads, null)
        val rv = dialogView.findViewById<RecyclerView>(R.id.rvShowDownloadEpisodes)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = EpisodeDownloadsAdapter(rows, this)

        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        // A transparent window lets the layout's own background and corners show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * Show the version selection popup for downloading an episode.
     */

    internal fun showEpisodeQualityPopup(
        episodeItem: ShowDownloadRow.EpisodeItem,
        qualityRow: () -> Unit
    ) {
        // The versions known for this episode. With none, the episode's own stream id is offered
        // as "Auto" under the current seriesId.
        val cachedVersions = synchronized(versionEpisodeMap) {
            versionEpisodeMap[episodeItem.seasonNumber.toString()]
                ?.get(episodeItem.episodeNum)
                ?.toList()
        } ?: emptyList()

        val currentEpisodeId = episodeItem.episode.id?.toIntOrNull()

        val episodeVersions: List<VersionEpisode> = if (cachedVersions.isNotEmpty()) {
            cachedVersions
        } else if (currentEpisodeId != null) {
            listOf(
                VersionEpisode(
                    seriesId = seriesId,
                    episodeStreamId = currentEpisodeId,
                    ext = episodeItem.episode.containerExtension ?: "mp4",
                    versionName = "Auto"
                )
            )
        } else {
            emptyList()
        }

        if (episodeVersions.isEmpty()) {
            Toast.makeText(this, "No stream available for this episode", Toast.LENGTH_SHORT).show()
            return
        }

        // A blank version name becomes "Version n", n being its 1-based position in the list.
        val episodeVersionsOptions = episodeVersions.map { version ->
            EpisodeDownloadOption(
                seriesId = version.seriesId,
                episodeStreamId = version.episodeStreamId,
                ext = version.ext,
                label = if (version.versionName.isBlank()) "Version ${episodeVersions.indexOf(version) + 1}" else version.versionName
            )
        }

        // Built in code as a near-opaque black panel with rounded corners, a title and a list of
        // versions.
        val composerLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 20, 24, 20)
            background = GradientDrawable().apply {
                setColor(0xE6000000.toInt())
                cornerRadius = 18f
            }
        }

        TextView(this).apply {
            text = "Select Version"
            setTextColor(Color.WHITE)
            textSize = 14f
            setPadding(4, 0, 4, 10)
        }.also { composerLayout.addView(it) }

        val versionRecycler = androidx.recyclerview.widget.RecyclerView(this).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@ShowDetailsActivity)
        }
        composerLayout.addView(versionRecycler)

        val versionDialog = AlertDialog.Builder(this)
            .setView(composerLayout)
            .create()

        versionDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The dialog and the qualityRow callback are handed to the adapter as qualityDialog and
        // onDownloadStarted.
        versionRecycler.adapter = EpisodeQualityAdapter(
            owner = this@ShowDetailsActivity,
            finalOptions = episodeVersionsOptions,
            row = episodeItem,
            onDownloadStarted = qualityRow,
            qualityDialog = versionDialog
        )

        versionDialog.show()
    }

    
    /**
     * The same loading layout displaySeriesDetails starts from: content visible, episode list
     * hidden behind its loading views.
     */
    private fun showInitialContent() {
        loadingIndicator.visibility = View.GONE
        sectionLoadingContainer.visibility = View.GONE
        contentScrollView.visibility = View.VISIBLE
        seasonLoadingSpinner.visibility = View.VISIBLE
        episodesLoadingContainer.visibility = View.VISIBLE
        episodesRecyclerView.visibility = View.GONE
    }

    
    internal fun showShowTitleText(title: String?) {
        showTitleLogo.visibility = View.GONE
        showTitle.visibility = View.VISIBLE
        showTitle.text = title
    }

    /**
     * A dialog for an episode that cannot be played yet. Its title shows the air date reformatted
     * from yyyy-MM-dd to day, short month and year in the device locale; a date that fails to
     * parse is shown as it came. Its one item toggles the series on the watchlist.
     */
    private fun showUpcomingEpisodeMenu(view: View, ep: EpisodeInfo) {
        val episodeNum = ep.episodeNum
        val rawDate = ep.info?.releaseDate ?: ep.added
        val formattedDate = rawDate?.let {
            if (it.isNullOrBlank()) return@let null
            try {
                val source = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val target = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
                target.format(source.parse(it)!!)
            } catch (_: Exception) { it }
        }
        val airsText = formattedDate?.let { "Airs $it" } ?: "Not yet available"
        val titleText = if (episodeNum != null) "Episode $episodeNum — $airsText" else airsText
        AlertDialog.Builder(this)
            .setTitle(titleText)
            .setItems(arrayOf(getString(R.string.add_to_watchlist))) { _, _ -> toggleWatchlist() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    
    /**
     * Example: foundCount 3 shows "Scanning… (3 found)"; 0 shows "Finding versions…".
     */
    private fun showVersionScanning(foundCount: Int = 0) {
        if (!::versionScanningContainer.isInitialized) return
        versionScanningContainer.visibility = View.VISIBLE
        versionScanText.text = if (foundCount > 0) {
            "Scanning… ($foundCount found)"
        } else {
            "Finding versions…"
        }
    }

    
    /**
     * Replaces all chips on each call. Logos come from TMDB at w92, and a chip without a logo path
     * shows only its name.
     */
    private fun showWatchProviders(providers: List<ViewellaApi.Provider>) {
        val container = watchProvidersChipsContainer ?: return
        container.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (p in providers) {
            val chip = inflater.inflate(R.layout.item_watch_provider_chip, container, false)
            val logoView = chip.findViewById<ImageView>(R.id.providerLogo)
            val nameView = chip.findViewById<TextView>(R.id.providerName)
            nameView.text = p.providerName
            p.logoPath?.takeIf { it.isNotBlank() }?.let { path ->
                Glide.with(this)
                    .load("https://image.tmdb.org/t/p/w92$path")
                    .into(logoView)
            }
            chip.setOnClickListener { WatchProviderPackages.openOrInstall(this, p.providerId, p.providerName) }
            chip.setOnFocusChangeListener { _, hasFocus ->
                val scale = if (hasFocus) 1.15f else 1f
                chip.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
            }
            container.addView(chip)
        }
        watchProvidersSection?.visibility = View.VISIBLE
    }

    
    /**
     * Queues a download of one version of an episode through DownloadService, with the series
     * metadata from the intent. The stream URL uses the chosen version's provider credentials.
     * runtime is passed as 0.
     */
    internal fun startEpisodeDownload(
        episodeItem: ShowDownloadRow.EpisodeItem,
        downloadOption: EpisodeDownloadOption
    ) {
        val title = "${showTitle.text} - S${episodeItem.seasonNumber} E${episodeItem.episodeNum}: ${episodeItem.title}"
        val coverUrl = intent.getStringExtra("series_cover")
        val streamUrl = buildSeriesStreamUrl(downloadOption.seriesId, downloadOption.episodeStreamId, downloadOption.ext)
        val synopsis = episodeItem.episode.info?.plot?.takeIf { it.isNotBlank() } ?: showSynopsis.text?.toString()

        DownloadService.enqueueDownload(
            context = this,
            streamId = downloadOption.episodeStreamId,
            title = title,
            streamUrl = streamUrl,
            coverUrl = coverUrl,
            quality = downloadOption.label,
            synopsis = synopsis,
            rating = intent.getDoubleExtra("series_rating", 0.0),
            certification = intent.getStringExtra("series_certification"),
            yearStr = intent.getStringExtra("series_year"),
            runtime = 0,
            genresStr = intent.getStringExtra("series_genres"),
            contentType = "series",
            tmdbId = tmdbId ?: 0,
            backdropPath = intent.getStringExtra("series_cover"),
            extBackdropUrl = intent.getStringExtra("series_backdrop"),
            logoPath = intent.getStringExtra("series_logo_path"),
            seriesId = downloadOption.seriesId,
            seasonNumber = episodeItem.seasonNumber,
            episodeNumber = episodeItem.episodeNum,
        )
        Toast.makeText(this, "Downloading S${episodeItem.seasonNumber} E${episodeItem.episodeNum}", Toast.LENGTH_SHORT).show()
    }

    
    /**
     * The prefix is matched case-insensitively, but the original casing is returned. Example: "The
     * Office" gives "Office"; the bare string "a " is returned unchanged.
     */
    private fun stripLeadingArticle(title: String): String {
        val lower = title.lowercase(Locale.ROOT)
        return when {
            lower.startsWith("the ") -> title.substring(4)
            lower.startsWith("a " ) && title.length > 2 -> title.substring(2)
            lower.startsWith("an ") -> title.substring(3)
            else -> title
        }
    }

    
    /**
     * Moves the season spinner and the list to the resume target's season. It is used after a late
     * resume point from checkWatchProgress, and again on resume.
     */
    internal fun switchToCurrentSeason() {
        val ce = continueEpisode ?: return
        val detail = seriesDetail ?: return
        val seasons = detail.episodes?.keys?.mapNotNull { it.toIntOrNull() }?.sorted() ?: return
        val pos = seasons.indexOf(ce.first)
        if (pos >= 0) {
            // Setting an already selected position fires no selection callback, so the scroll is
            // done here instead. The callback skips the season applyWatchProgress already made
            // current, so that season's list is loaded here.
            if (seasonSpinner.selectedItemPosition != pos) {
                seasonSpinner.setSelection(pos)
                loadSeasonEpisodes(ce.first)
            } else {
                scrollToEpisode(ce.second)
            }
        }
    }

    /**
     * Flips isMuted and calls the page's player directly. The flag also sets the mute parameter
     * whenever the player page is built again.
     */
    private fun toggleMute() {
        isMuted = !isMuted
        val js = if (isMuted) "player.mute()" else "player.unMute()"
        trailerWebView.evaluateJavascript(js, null)
        muteButton.setImageResource(
                if (isMuted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
    }

    /**
     * The UI changes first and the preference is stored in the background. Example: with "like"
     * current, pressing like gives "none" and pressing dislike gives "dislike".
     */
    private fun togglePreference(requestedPreference: String) {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return
        val nextPreference = if (currentPreference == requestedPreference) "none" else requestedPreference
        currentPreference = nextPreference
        updatePreferenceUI()

        lifecycleScope.launch {
            RecommendationEngine.setPreference(this@ShowDetailsActivity, profile.id, "series", contentId, nextPreference)
            seriesPreferenceChanged = true
        }
    }

    /**
     * Reads the current state on IO, flips it through toggleWatchlistSeries, then shows a toast
     * and refreshes the icon. The entry is keyed by the profile, the TMDB id (0 when unknown) and
     * the type "series".
     */
    private fun toggleWatchlist() {
        lifecycleScope.launch {
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            val database = AppDatabase.getInstance(this@ShowDetailsActivity)
            val showTmdbId = tmdbId ?: 0
            val inWatchlist = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(this@ShowDetailsActivity).watchlistDao()
                    .isInWatchlist(profile.id, showTmdbId, "series")
            }
            withContext(Dispatchers.IO) {
                toggleWatchlistSeries(inWatchlist, profile, showTmdbId, database)
            }
            val message = if (inWatchlist) R.string.removed_from_watchlist else R.string.added_to_watchlist
            Toast.makeText(this@ShowDetailsActivity, message, Toast.LENGTH_SHORT).show()
            refreshWatchlistUi()
        }
    }

    private fun unregisterSyncCompleteReceiver() {
        if (!syncCompleteReceiverRegistered) return
        syncCompleteReceiverRegistered = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncCompleteReceiver)
    }

    /**
     * A chosen preference tints its own button and hides the opposite one. "none" clears both
     * tints and shows both buttons.
     */
    private fun updatePreferenceUI() {
        when (currentPreference) {
            "like" -> {
                likeButton.setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_IN)
                likeContainer.visibility = View.VISIBLE
                dislikeContainer.visibility = View.GONE
            }
            "dislike" -> {
                dislikeButton.setColorFilter(Color.parseColor("#FF6666"), PorterDuff.Mode.SRC_IN)
                dislikeContainer.visibility = View.VISIBLE
                likeContainer.visibility = View.GONE
            }
            else -> {
                likeButton.clearColorFilter()
                dislikeButton.clearColorFilter()
                likeContainer.visibility = View.VISIBLE
                dislikeContainer.visibility = View.VISIBLE
            }
        }
    }
    // ── Version Spinner ─────────────────────────────────────────────────

    private fun updateVersionSpinner() {
        // Returns if initViews has not assigned the spinner yet.
        if (!::versionSpinner.isInitialized) return
        // With no versions, the D-pad goes right from the watch button to download and down to the
        // season spinner.
        if (allVersions.isEmpty()) {
            versionSpinner.visibility = View.GONE
            watchButton.nextFocusRightId = downloadButton.id
            watchButton.nextFocusDownId = seasonSpinner.id
            return
        }
        // Versions are grouped by provider id, ascending. Header strings are added only when there
        // is more than one provider, named by server host or "Provider n" with n the provider id.
        // Example: two providers give [header, v, v, header, v].
        val grouped = allVersions.groupBy { it.providerId }
        val groups = grouped.entries.sortedBy { it.key }
        val showHeaders = groups.size > 1
        // Versions grouped by provider; a header label precedes each group when there are several
        val items = buildList<Any> {
            for ((providerId, versions) in groups) {
                if (showHeaders) {
                    val customName = if (providerId > 0) {
                        ProviderCredentialCache.getByServerId(providerId)?.serverUrl
                            ?.removePrefix("https://")?.removePrefix("http://")
                            ?.removeSuffix("/")
                    } else null
                    add(customName ?: "Provider $providerId")
                }
                addAll(versions)
            }
        }
        val adapter = object : ArrayAdapter<Any>(this@ShowDetailsActivity, android.R.layout.simple_spinner_item, items) {
            // Header rows are disabled so they cannot be chosen.
            override fun isEnabled(position: Int): Boolean = items[position] is ShowVersionOption

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                bindLabel(super.getView(position, convertView, parent), position)

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
                bindLabel(super.getDropDownView(position, convertView, parent), position)

            private fun bindLabel(view: View, position: Int): View {
                val item = items[position]
                (view as TextView).text = if (item is ShowVersionOption) item.streamName else item.toString()
                return view
            }
        }
        val currentVersion = selectedVersion ?: allVersions.first()
        // The default row is selectedVersion's, else the first version row; with no version rows
        // at all it is 0.
        var defaultIndex = items.indexOfFirst { it is ShowVersionOption && it.seriesId == currentVersion.seriesId }
        if (defaultIndex < 0) defaultIndex = items.indexOfFirst { it is ShowVersionOption }.coerceAtLeast(0)
        versionSpinner.adapter = adapter
        versionSpinner.setSelection(defaultIndex, false)
        versionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only records the choice. Episodes are not reloaded; playEpisode uses the choice
                // on the next play.
                val option = items[position] as? ShowVersionOption ?: return
                selectedVersion = option
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        versionSpinner.visibility = View.VISIBLE
        versionSpinner.isEnabled = true
        // With the spinner shown, it sits between the watch button and the download button in
        // D-pad order.
        watchButton.nextFocusRightId = versionSpinner.id
        watchButton.nextFocusDownId = versionSpinner.id
        versionSpinner.nextFocusLeftId = watchButton.id
        versionSpinner.nextFocusRightId = downloadButton.id
    }

    /**
     * Picks one of three states. With versions and episodes the button is playable, labelled with
     * the resume target or S1E1. With no import and no scan running it shows "Not in playlist" and
     * loads watch providers. Otherwise it shows the searching state and, during an import, waits
     * for the sync-complete broadcast.
     */
    internal fun updateWatchButton() {
        if (allVersionIds.isNotEmpty() && seriesDetail?.episodes?.isNotEmpty() == true) {
            if (watchProvidersSection != null) watchProvidersSection!!.visibility = View.GONE
            watchButton.isEnabled = true
            watchButton.alpha = 1.0f
            val resumeEp = continueEpisode
            if (resumeEp != null) {
                // Both resource strings take the season and then the episode number.
                watchButton.text = getString(R.string.resume_season_episode, resumeEp.first, resumeEp.second)
            } else {
                watchButton.text = getString(R.string.watch_season_episode, 1, 1)
            }
        } else if (!isVodAvailabilityImportInProgress() && versionScanJob?.isActive != true) {
            watchButton.text = "Not in playlist"
            watchButton.isEnabled = false
            watchButton.alpha = 0.5f
            if ((tmdbId ?: 0) > 0) loadWatchProviders()
        } else {
            showAvailabilitySearchingState()
            // Register receiver so we auto-refresh when VOD import finishes
            if (isVodAvailabilityImportInProgress()) {
                registerSyncCompleteReceiver()
            }
        }
    }

    /**
     * Cancels the version scan before closing, so it does not keep running after the screen is
     * gone.
     */
    override fun onBackPressed() {
        versionScanJob?.cancel()
        finish()
    }

    /**
     * Order: credentials and api first, then the ids from the intent (finishing when neither
     * exists), views, WebView, header, Viewella info, the version scan and finally the trailer
     * lookup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_details)

        LocalBroadcastManager.getInstance(this).registerReceiver(
            episodeEnrichmentReceiver,
            IntentFilter("com.brivetor.xtreamplayer.EPISODE_DATA_READY"))

        // Use the loaded credential cache, otherwise resolve the active provider
        val creds = if (ProviderCredentialCache.isLoaded()) {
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
            // runBlocking holds the main thread until the active provider is resolved, because api
            // must exist before any loading starts.
            runBlocking(EmptyCoroutineContext) {
                ProviderCredentialCache.resolveActive(this@ShowDetailsActivity) ?: run {
                    ProviderCredentialCache.ensureLoaded(this@ShowDetailsActivity)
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
                    } else null
                }
            }
        }
        val baseUrl = creds?.serverUrl ?: ""
        val username = creds?.username ?: ""
        val password = creds?.password ?: ""
        val providerType = creds?.providerType ?: ProviderCredentialCache.providerType

        // Stalker-type providers may have no server URL. Any other type without one closes the
        // screen.
        if (baseUrl.isEmpty() && providerType != "stalker") {
            finish()
            return
        }

        // Initialize Xtream API
        api = XtreamAPI(baseUrl, username, password)

        seriesId = intent.getIntExtra("series_id", 0)
        val tmdbIdExtra = intent.getIntExtra("tmdb_id", 0)
        // A 0 or negative id is stored as null.
        tmdbId = tmdbIdExtra.takeIf { it > 0 }
        
        returnTab = intent.getIntExtra("return_tab", 3)
        
        Log.d("ShowDetailsActivity", "Series ID=$seriesId, TMDB=$tmdbId")

        // With neither a series id nor a TMDB id, there is nothing to look up.
        if (seriesId == 0 && tmdbId == null) {
            finish()
            return
        }

        initViews()
        setupWebView()
        displayBasicInfo()
        populateBasicInfoFromViewella()

        loadSeriesDetails()

        // Load trailer URL from local Room database
        if (tmdbId != null) {
            // Reads the trailer URL from Room on IO. startTrailerInBackground runs on Main only
            // when a URL is found, and errors are logged.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val db = AppDatabase.getInstance(this@ShowDetailsActivity)
                    val dbTrailerUrl = db.filteredSeriesDao().getByTmdbId(tmdbId!!)?.trailerUrl
                    android.util.Log.d("ShowDetailsActivity", "Room DB trailer for tmdbId=$tmdbId: $dbTrailerUrl")
                    if (!dbTrailerUrl.isNullOrEmpty()) {
                        trailerUrl = dbTrailerUrl
                        withContext(Dispatchers.Main) {
                            startTrailerInBackground()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ShowDetailsActivity", "Error fetching trailer from Room: " + e.message)
                }
            }
        }

    }

    /**
     * Unregisters both receivers and stops the dots animation. The WebView is destroyed here only
     * if it still has a parent, meaning fadeToBackdrop has not already detached it.
     */
    override fun onDestroy() {
        unregisterSyncCompleteReceiver()
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(episodeEnrichmentReceiver)
        if (::trailerWebView.isInitialized && trailerWebView.parent != null) {
            (trailerWebView.parent as? ViewGroup)?.removeView(trailerWebView)
            trailerWebView.destroy()
        }
        super.onDestroy()
    }

    /**
     * Custom D-pad routing. Down from any action button goes to the version spinner when shown,
     * else to the season spinner. Up from the season spinner goes back up and scrolls to the top.
     * Up from the episode list goes to the season spinner. Everything else uses default focus
     * search.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent): Boolean {
        val focusedView = currentFocus

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (focusedView == watchButton ||
                    focusedView == downloadButton ||
                    focusedView == likeButton ||
                    focusedView == dislikeButton ||
                    focusedView == watchlistButton ||
                    focusedView == clearHistoryButton) {
                    // Move down to version spinner (if visible) or season spinner
                    if (versionSpinner.visibility == View.VISIBLE) {
                        versionSpinner.requestFocus()
                    } else {
                        seasonSpinner.requestFocus()
                    }
                    return true
                } else if (versionSpinner.hasFocus()) {
                    // Move down to season spinner
                    seasonSpinner.requestFocus()
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (seasonSpinner.hasFocus()) {
                    // Move up to version spinner (if visible) or watch button
                    if (versionSpinner.visibility == View.VISIBLE) {
                        versionSpinner.requestFocus()
                    } else {
                        watchButton.requestFocus()
                    }
                    contentScrollView.smoothScrollTo(0, 0)
                    return true
                } else if (focusedView != null && episodesRecyclerView.hasFocus()) {
                    seasonSpinner.requestFocus()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses the trailer and cancels the pending auto-hide.
     */
    override fun onPause() {
        super.onPause()
        trailerWebView.onPause()
        inactivityHandler.removeCallbacks(hideUiRunnable)
    }

    override fun onResume() {
        super.onResume()
        
        // Ensure trailer/mute are fully reset when returning to this activity
        if (trailerWebView.visibility == View.VISIBLE || trailerWebView.alpha > 0f) {
            trailerWebView.visibility = View.GONE
            trailerWebView.alpha = 0f
            backdropImage.visibility = View.VISIBLE
            backdropImage.alpha = 0.7f
            muteButton.visibility = View.GONE
            trailerEnded = true
            inactivityHandler.removeCallbacks(hideUiRunnable)
            fadeInUi()
        }

        trailerWebView.onResume()
        
        // Re-evaluate series watch progress on resume
        if (seriesDetail != null) {
            checkWatchProgress()
            updateWatchButton()
            episodeAdapter?.notifyDataSetChanged()
            switchToCurrentSeason()
        }

        // A background refresh only reloads when discovery finds new versions.
        loadSeriesDetails(true)
        
        // Setup auto-hide logic on resume
        resetInactivityTimer()
        focusPrimaryActionButtonIfNeeded()
    }

    /**
     * Any key or touch brings the UI back and restarts the countdown.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        if (isUiHidden) {
            fadeInUi()
        }
        resetInactivityTimer()
    }

    /**
     * The rows for one season. TMDB data can be swapped in later through updateTmdbData. Each row
     * combines it with the provider's EpisodeInfo, with TMDB winning for title, plot, runtime and
     * still image.
     */
    inner class EpisodeAdapter(
        private val episodes: List<EpisodeInfo>,
        private val seasonNumber: Int,
        private var tmdbSeasonData: ViewellaApi.SeasonData?,
        private val onEpisodeClick: (EpisodeInfo) -> Unit
    ) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

        // Map TMDB episodes by number for fast lookup
        private var tmdbEpisodeMap: Map<Int, ViewellaApi.TmdbEpisode> = 
            tmdbSeasonData?.episodes?.associateBy { it.episodeNumber } ?: emptyMap()

        inner class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.episodeThumbnail)
            val thumbnailCard: View = view.findViewById(R.id.thumbnailCard)
            val duration: TextView = view.findViewById(R.id.episodeDuration)
            val episodeNumber: TextView = view.findViewById(R.id.episodeNumber)
            val episodeTitle: TextView = view.findViewById(R.id.episodeTitle)
            val episodePlot: TextView = view.findViewById(R.id.episodePlot)
            val watchProgress: ProgressBar = view.findViewById(R.id.watchProgress)
            val loadingSpinner: ProgressBar = view.findViewById(R.id.episodeLoadingSpinner)
            val contentPlaceholder: View = view.findViewById(R.id.episodeContentPlaceholder)
        }

        override fun getItemCount(): Int = episodes.size

        /** A row's click, as a router calls it: upcoming episodes open their menu, others play. */
        fun onEpisodeClicked(episode: EpisodeInfo, v: View) {
            val episodeNum = episode.episodeNum
            if (episode.id == null) {
                val isVersionEpisode = episodeNum != null && synchronized(versionEpisodeMap) {
                    versionEpisodeMap[seasonNumber.toString()]?.containsKey(episodeNum) == true
                }
                if (!isVersionEpisode) {
                    showUpcomingEpisodeMenu(v, episode)
                    return
                }
            }
            onEpisodeClick(episode)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_episode, parent, false)
            return EpisodeViewHolder(view)
        }

        // Replaces the TMDB season data and rebinds every row with it.
        fun updateTmdbData(seasonData: ViewellaApi.SeasonData?) {
            tmdbSeasonData = seasonData
            tmdbEpisodeMap = seasonData?.episodes?.associateBy { it.episodeNumber }.orEmpty()
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            val episode = episodes[position]

            // Upcoming episodes have no episode number; the row position + 1 is shown instead.
            val episodeNum = episode.episodeNum
            // The fallback number is also used to look up TMDB data. Example: a numberless episode
            // at position 4 shows as "Episode 5" with TMDB episode 5's details.
            val displayEpisodeNum = episodeNum ?: position + 1
            val tmdbEpisode = tmdbEpisodeMap[displayEpisodeNum]

            // Rows are recycled, so the placeholder views are reset on every bind.
            holder.loadingSpinner.visibility = View.GONE
            holder.contentPlaceholder.visibility = View.GONE
            holder.thumbnailCard.visibility = View.VISIBLE
            holder.episodeNumber.visibility = View.VISIBLE
            holder.episodeTitle.visibility = View.VISIBLE
            
            holder.episodeNumber.text = "Episode $displayEpisodeNum"
            
            // Extract Xtream Codes episode name from title by removing SxxExx prefix
            val xtreamEpisodeName = episode.title?.let { title ->
                // Remove series prefix and season/episode numbers
                // Pattern: anything followed by S\d+E\d+ and optional dash/space
                val pattern = java.util.regex.Pattern.compile("^.*S\\d+E\\d+\\s*-?\\s*")
                val matcher = pattern.matcher(title)
                matcher.replaceAll("").trim()
            }
            
            // Episode title: prefer TMDB, fallback to Xtream name, or "Episode #" if both are empty
            holder.episodeTitle.text = tmdbEpisode?.name?.takeIf { it.isNotEmpty() }
                ?: xtreamEpisodeName?.takeIf { it.isNotEmpty() && it != episode.title }
                ?: "Episode $displayEpisodeNum"
            
            // Show plot: prefer TMDB, fallback to Xtream plot, or hide if both empty
            val plotText = tmdbEpisode?.overview?.takeIf { it.isNotEmpty() }
                ?: episode.info?.plot?.takeIf { it.isNotEmpty() }
            
            if (plotText != null && plotText.isNotEmpty()) {
                holder.episodePlot.text = plotText
                holder.episodePlot.visibility = View.VISIBLE
            } else {
                holder.episodePlot.visibility = View.GONE
            }
            
            // Get duration
            val tmdbRuntime = tmdbEpisode?.runtime
            val xtreamDuration = episode.info?.durationSecs
            
            // Check if episode hasn't aired yet
            var isFutureEpisode = false
            // Only TMDB air dates are checked. A date after now shows "Available - <date>" in
            // place of the runtime. Strict parsing rejects malformed dates, which the empty catch
            // leaves as aired.
            tmdbEpisode?.airDate?.let { airDate ->
                try {
                    val parser = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    parser.isLenient = false
                    val airDateObj = parser.parse(airDate)
                    val today = java.util.Date()
                    if (airDateObj != null && airDateObj.after(today)) {
                        isFutureEpisode = true
                        val formatter = java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.getDefault())
                        val formattedDate = try {
                            val d = parser.parse(airDate)
                            if (d != null) formatter.format(d) else airDate
                        } catch (e: Exception) { airDate }
                        
                        holder.duration.text = "Available - $formattedDate"
                        holder.duration.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {}
            }
            
            if (!isFutureEpisode) {
                when {
                    // Example: a TMDB runtime of 45 shows "45m"; without it, a provider duration
                    // of 2700 seconds also shows "45m".
                    tmdbRuntime != null && tmdbRuntime > 0 -> {
                        holder.duration.text = "${tmdbRuntime}m"
                        holder.duration.visibility = View.VISIBLE
                    }
                    xtreamDuration != null && xtreamDuration > 0 -> {
                        val minutes = xtreamDuration / 60
                        holder.duration.text = "${minutes}m"
                        holder.duration.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.duration.visibility = View.GONE
                    }
                }
            }

            // Load thumbnail: Prefer TMDB still > Xtream still > Show cover > Placeholder
            val stillPath = tmdbEpisode?.stillPath
            val xtreamStill = episode.info?.movieImage
            
            val imgOptions = DiskCacheStrategy.NONE
            when {
                !stillPath.isNullOrEmpty() -> {
                    Glide.with(holder.itemView.context)
                        .load("https://image.tmdb.org/t/p/w300$stillPath")
                        .diskCacheStrategy(imgOptions)
                        .placeholder(R.drawable.placeholder_movie)
                        .into(holder.thumbnail)
                }
                !xtreamStill.isNullOrEmpty() -> {
                    Glide.with(holder.itemView.context)
                        .load(xtreamStill)
                        .diskCacheStrategy(imgOptions)
                        .placeholder(R.drawable.placeholder_movie)
                        .into(holder.thumbnail)
                }
                else -> {
                    // The series cover stands in when neither a TMDB nor a provider still exists.
                    val coverUrl = intent.getStringExtra("series_cover")
                    if (!coverUrl.isNullOrEmpty()) {
                        Glide.with(holder.itemView.context)
                            .load(coverUrl)
                            .diskCacheStrategy(imgOptions)
                            .into(holder.thumbnail)
                    } else {
                        holder.thumbnail.setImageResource(R.drawable.placeholder_movie)
                    }
                }
            }

            // Show watch progress if available
            val progress = ProfileRepository.getWatchProgress("series", seriesId)
                ?: run {
                    // Fall back to the series progress table, matching by series id or TMDB id
                    val tmdbIdLong = tmdbId 
                    WatchProgressRepository.seriesInProgress.firstOrNull { 
                        it.seriesId == seriesId || (tmdbIdLong != null && tmdbIdLong > 0 && it.tmdbId == tmdbIdLong) 
                    }?.let { entity ->
                        WatchProgress(
                            contentId = entity.tmdbId,
                            contentType = "series",
                            streamId = entity.seriesId,
                            seasonNumber = entity.seasonNumber,
                            episodeNumber = entity.episodeNumber,
                            progressSeconds = entity.progressSeconds,
                            durationSeconds = entity.durationSeconds,
                            progressPercent = entity.progressPercent
                        )
                    }
                }
            // The bar shows only on the one episode matching the stored season and episode, and
            // only between 0% and 95%, both exclusive. At 95% or more the episode counts as
            // finished.
            if (progress != null &&
                    progress.seasonNumber == seasonNumber &&
                    progress.episodeNumber == episode.episodeNum &&
                    progress.progressPercent > 0f &&
                    progress.progressPercent < 95f) {
                holder.watchProgress.visibility = View.VISIBLE
                holder.watchProgress.progress = progress.progressPercent.toInt()
            } else {
                holder.watchProgress.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                // An episode without an id is upcoming unless the version map holds its number
                if (episode.id == null) {
                    if (episodeNum == null) {
                        showUpcomingEpisodeMenu(it, episode)
                        return@setOnClickListener
                    }
                    val isVersionEpisode = synchronized(versionEpisodeMap) {
                        versionEpisodeMap[seasonNumber.toString()]?.containsKey(episodeNum) == true
                    }
                    if (!isVersionEpisode) {
                        showUpcomingEpisodeMenu(it, episode)
                        return@setOnClickListener
                    }
                }
                onEpisodeClick(episode)
            }
            // isSelected follows focus so the row's selected styling tracks the D-pad.
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                holder.itemView.isSelected = hasFocus
                holder.itemView.animate().scaleX(if (hasFocus) 1.05f else 1.0f).scaleY(if (hasFocus) 1.05f else 1.0f).setDuration(150).start()
            }
        }
    }

    /**
     * One discovered stream of the show: seriesId is that stream's series id, and countryCode and
     * qualityLabel may be null. A providerId of 0 means the provider is unknown; such versions
     * form their own group in the version spinner.
     */
    data class ShowVersionOption(
        val seriesId: Int,
        val streamName: String,
        val countryCode: String?,
        val qualityLabel: String?,
        val providerId: Int = 0
    )

    // One downloadable episode entry from one provider version
    data class VersionEpisode(
        val seriesId: Int,
        val episodeStreamId: Int,
        val ext: String,
        val versionName: String
    )

    /**
     * What the version dialog offers for one episode stream, and what startEpisodeDownload reads
     * to build the URL and the quality label.
     */
    data class EpisodeDownloadOption(
        val seriesId: Int,
        val episodeStreamId: Int,
        val ext: String,
        val label: String
    )

    /**
     * Rows of the downloads dialog, built by buildEpisodeDownloadRows: a header for each season
     * followed by that season's episodes.
     */
    sealed class ShowDownloadRow {
        data class SeasonHeader(val seasonNumber: Int) : ShowDownloadRow()
        data class EpisodeItem(
            val seasonNumber: Int,
            val episodeNum: Int,
            val title: String,
            val episode: EpisodeInfo
        ) : ShowDownloadRow()
    }
}
