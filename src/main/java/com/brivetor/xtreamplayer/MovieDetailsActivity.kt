/*
 * Shows one movie's details screen for remote or touch navigation. The screen reads the movie's
 * metadata from its launching intent, plays a YouTube trailer in a WebView behind the content, and
 * enables the watch button only once a playable stream version is known. The companion's launch
 * helpers build that intent from a catalogue stream, a continue-watching item or a watchlist
 * entry. onCreate resolves provider credentials, reads the ids, then runs initViews, setupWebView,
 * playTrailerInBackground, displayMovieInfo, loadVersions and loadSimilarTitles in that order.
 * Fields such as movieId, allVersions, selectedVersion, versionsLoading and trailerEnded carry
 * state between these steps, and background coroutines switch back to the main thread before
 * touching views.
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
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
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
import coil.load
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.WatchlistEntity
import com.brivetor.xtreamplayer.services.DownloadService
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager
import com.brivetor.xtreamplayer.utils.WatchProviderPackages
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Details screen whose watch button moves through several states: searching, awaiting sync, not
 * available or not in playlist, "Watch Movie" and "Continue Watching". The state follows movieId,
 * allVersions, versionsLoading, versionsFirstLoadDone and the content load phase. The trailer, the
 * inactivity fade and the similar-titles row run alongside this. Watch, download and the player
 * intent all build Xtream URLs from the version's provider credentials.
 */
class MovieDetailsActivity : BaseActivity() {

    /**
     * The version whose provider credentials playMovie uses. When it is null, or its providerId is
     * not positive, the default cached credentials are used. allVersions holds every candidate. An
     * empty list makes updateVersionSpinner show a searching, awaiting-sync or "Not in playlist"
     * state instead of the spinner.
     */
    internal var selectedVersion: MovieVersion? = null
    internal var allVersions: List<MovieVersion> = emptyList()

    internal val versionRowInflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    internal lateinit var trailerWebView: WebView
    internal lateinit var backdropImage: ImageView
    internal lateinit var movieSynopsis: TextView
    internal lateinit var watchProgressContainer: View
    internal lateinit var watchProgressBar: ProgressBar
    internal lateinit var watchProgressLabel: TextView
    internal lateinit var clearHistoryContainer: View
    private lateinit var clearHistoryButton: ImageButton
    /**
     * Resume point for the player, in milliseconds. refreshWatchProgressUi sets it from the saved
     * progress seconds times 1000, and sets it to null when there is no saved progress or the
     * progress is zero. moviePlayerIntent passes it on only when it is positive.
     */
    internal var resumePositionMs: Long? = null
    /**
     * True between setVersionSearchLoadingState(true) and setVersionSearchLoadingState(false).
     * While it is set, refreshWatchProgressUi hides the progress views, and loadVersions(true)
     * from onResume returns without starting another search.
     */
    private var versionsLoading = false

    private var isMuted = false
    private var trailerUrl: String? = null
    internal lateinit var movieTitle: TextView
    private lateinit var movieTitleLogo: ImageView
    private lateinit var posterImage: ImageView
    private lateinit var movieRating: TextView
    private lateinit var movieYear: TextView
    private lateinit var movieRuntime: TextView
    private lateinit var movieGenres: TextView
    private lateinit var movieCertification: TextView
    private lateinit var movieCast: TextView
    internal lateinit var muteButton: ImageButton
    private lateinit var watchlistButton: ImageButton
    private lateinit var downloadButton: ImageButton
    private lateinit var backButton: ImageButton
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var contentScrollView: ScrollView
    private lateinit var gradientOverlay: View
    /**
     * Number of dots shown after "Searching", cycling through 1, 2 and 3.
     * showAvailabilitySearchingState resets it to 1.
     */
    private var searchingEllipsisDots = 0
    private val searchingEllipsisHandler = Handler(Looper.getMainLooper())
    /**
     * Runs every 400 ms on the main looper to animate "Searching." into "Searching.." and
     * "Searching...". The text check lets any other state that rewrites the button stop the loop
     * with no explicit cancel.
     */
    private val searchingEllipsisRunnable = object : Runnable {
        override fun run() {
            // Stops the loop once the button is enabled or its text no longer starts with
            // "Searching"; onDestroy also cancels it.
            if (watchButton.isEnabled || watchButton.text?.toString()?.startsWith("Searching") != true) return
            // Wraps the dot count: from 3 dots, (3 % 3) + 1 gives 1, so the text goes back to
            // "Searching.".
            searchingEllipsisDots = (searchingEllipsisDots % 3) + 1
            watchButton.text = "Searching" + ".".repeat(searchingEllipsisDots)
            searchingEllipsisHandler.postDelayed(this, 400)
        }
    }
    private var api: XtreamAPI? = null

    internal lateinit var watchButton: Button

    /**
     * isUiHidden is true after fadeOutUi has dimmed the content. trailerEnded becomes true once
     * fadeToBackdrop has run, and from then on the UI never auto-hides again.
     */
    private var isUiHidden = false
    private var trailerEnded = false
    /**
     * Main-thread handler that posts hideUiRunnable 20 s after the last user interaction.
     * resetInactivityTimer and onPause remove the pending post.
     */
    private val inactivityHandler = Handler(Looper.getMainLooper())
    private val hideUiRunnable = Runnable { fadeOutUi() }

    /**
     * Stream id of the chosen version; 0 means no playable stream is known yet. tmdbId is the TMDB
     * movie id, where 0 or less disables the logo lookup, the translated synopsis, the similar
     * titles and the watch providers. onCreate finishes the screen when both ids are 0.
     */
    internal var movieId: Int = 0
    internal var tmdbId: Int = 0
    internal var containerExtension: String = "mp4"
    internal var movieOriginalLanguage: String? = null

    private lateinit var dislikeContainer: View
    private lateinit var likeContainer: View
    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    internal lateinit var similarSection: View
    internal lateinit var similarRecyclerView: RecyclerView
    internal lateinit var similarPlaceholder: View
    internal lateinit var similarLabel: TextView

    /**
     * Swaps the text title for a TMDB logo image built from the w500 size plus logoPath. The text
     * view is hidden first and the logo is raised above it. If Coil reports a load error,
     * showMovieTitleText restores the text title.
     */
    internal fun loadMovieTitleLogo(logoPath: String, fallbackTitle: String) {
        val logoUrl = "https://image.tmdb.org/t/p/w500$logoPath"
        movieTitleLogo?.apply {
            movieTitle?.visibility = View.GONE
            bringToFront()
            visibility = View.VISIBLE
            load(logoUrl) {
                crossfade(true)
                listener(
                    onError = { _, _ ->
                        // Logo could not be loaded - fall back to the text title
                        showMovieTitleText(fallbackTitle)
                    }
                )
            }
        }
    }

    /**
     * Chooses how the title is shown. A logo path passed in the intent is used first. With no path
     * and no positive tmdbId, the plain text title is shown. Otherwise the movie is fetched by
     * TMDB id on an IO coroutine, and the logo or the text fallback is applied on the main thread.
     */
    private fun bindMovieTitleOrLogo(fallbackTitle: String) {
        // The text view keeps the movie's title while a logo stands in its place: the player, the saved progress
        // and the download read it.
        movieTitle.text = fallbackTitle
        val logoPath = intent.getStringExtra(EXTRA_MOVIE_LOGO_PATH)
        if (logoPath != null && !logoPath.isBlank()) {
            loadMovieTitleLogo(logoPath, fallbackTitle)
            return
        }
        if (tmdbId <= 0) {
            showMovieTitleText(fallbackTitle)
            return
        }
        // No logo was passed in; look it up by TMDB id off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher. A null movie or a blank logo path leads to the text
            // title.
            val movie = ViewellaApi.getInstance().getMovie(tmdbId)
            val fetchedLogoPath = movie?.logoPath
            withContext(Dispatchers.Main) {
                if (!fetchedLogoPath.isNullOrBlank()) {
                    loadMovieTitleLogo(fetchedLogoPath, fallbackTitle)
                } else {
                    showMovieTitleText(fallbackTitle)
                }
            }
        }
    }

    // Up to three distinct significant words of the title, without common stop words
    private fun buildSearchTokens(title: String): List<String> {
        // Example: "The Lord of the Rings: Return" normalizes to "the lord of the rings return".
        // Words shorter than 3 letters and stop words are dropped, which leaves "lord", "rings"
        // and "return". Duplicates are removed before the limit of three, so a repeated word
        // cannot crowd out another.
        val stopWords = setOf("the", "a", "an", "of", "and", "to", "in", "on", "for", "at", "by", "from", "with")
        return normalizeTitleForMatch(title)
            .split(" ")
            .map { it.trim() }
            .filter { it.length >= 3 && !stopWords.contains(it) }
            .distinct()
            .take(3)
    }

    /**
     * Binds one version row for both the closed spinner and its dropdown list, and needs a
     * non-null convertView. The row shows a provider or language label plus an optional quality
     * badge. Dropdown rows use the spinner dropdown text colour, while the closed spinner shows
     * white text over the dark screen.
     */
    internal fun bindVersionSpinnerRow(convertView: View?, item: MovieVersion?, isDropdown: Boolean) {
        val tvLanguage = convertView!!.findViewById<TextView>(R.id.tvVersionLanguage)
        val tvQualityBadge = convertView.findViewById<TextView>(R.id.tvVersionQualityBadge)

        val qualityText = getQualityBadgeLabel(item)

        // A cached provider name is looked up only for a positive providerId; ids of 0 or less
        // skip the cache.
        val credsName = item?.providerId
            ?.takeIf { it > 0 }
            ?.let { ProviderCredentialCache.getByServerId(it)?.name }
        // Example: provider 3 is cached as "Home" and the version's providerName is "DE | Film".
        // The label is then "Home · DE | Film". With no cached name, a blank providerName falls
        // back to getLanguageLabel, for example "German".
        val langDisplay = if (credsName != null) {
            "$credsName · ${item?.providerName ?: ""}"
        } else {
            val p = item?.providerName ?: ""
            if (p.isBlank()) getLanguageLabel(item) else p
        }

        tvLanguage.text = langDisplay

        tvLanguage.setTextColor(
            if (isDropdown) ContextCompat.getColor(
                this,
                R.color.spinner_dropdown_text_color
            ) else Color.WHITE
        )

        // The badge is hidden (GONE) when getQualityBadgeLabel gives null or blank text, so it
        // takes no space in the row.
        if (qualityText != null && !qualityText.isBlank()) {
            tvQualityBadge.visibility = View.VISIBLE
            tvQualityBadge.text = qualityText
        } else {
            tvQualityBadge.visibility = View.GONE
        }
    }

    /**
     * Deletes the saved progress for movieId on the IO dispatcher, then hides the clear button and
     * re-reads progress on the main thread. With the progress gone, refreshWatchProgressUi shows
     * "Watch Movie" again. The method does nothing when movieId is not positive.
     */
    private fun clearWatchHistoryForTitle() {
        if (movieId <= 0) return
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                WatchProgressRepository.clearMovieProgress(this@MovieDetailsActivity, movieId)
                resumePositionMs = null
            }
            clearHistoryContainer.visibility = View.GONE
            refreshWatchProgressUi()
            Toast.makeText(this@MovieDetailsActivity, "Watch history cleared", Toast.LENGTH_SHORT).show()
        }
    }

    private var watchProvidersSection: View? = null
    private var watchProvidersChipsContainer: ViewGroup? = null

    private var versionSpinner: Spinner? = null
    private var versionScanningContainer: View? = null

    /**
     * Holds the intent extra keys, the launch helpers and static entry points. Each static entry
     * point either forwards to an instance method or repeats that method's view steps on the given
     * activity.
     */
    companion object {
        /** The action buttons' focus change (the instance's onWatchProviderFocusChange): scale and label. */
        @JvmStatic
        fun onActionButtonFocusChange(view: View, hasFocus: Boolean) {
            view.animate().scaleX(if (hasFocus) 1.4f else 1.0f).scaleY(if (hasFocus) 1.4f else 1.0f).setDuration(150).start()
            // Expects the label container as the first child of the button's parent, with a
            // TextView as its own first child. When that structure is missing, only the scale
            // animation runs.
            val label = (view.parent as? ViewGroup)?.getChildAt(0) as? ViewGroup ?: return
            if (hasFocus) {
                (label.getChildAt(0) as? TextView)?.text = view.contentDescription ?: ""
                label.visibility = View.VISIBLE
            } else {
                label.visibility = View.INVISIBLE
            }
        }

        /** The watch button's focus change: grows to 110% over 150 ms. */
        @JvmStatic
        fun onFocusChangeHighlight(v: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.1f else 1.0f
            CommonUtils.animateScale(v, scale, scale, 150)
        }

        /** A watch provider chip's focus change: grows to 1.15x over 120 ms. */
        @JvmStatic
        fun onFocusChangeHighlightAlt(v: View, hasFocus: Boolean) {
            v.animate().scaleX(if (hasFocus) 1.15f else 1.0f).scaleY(if (hasFocus) 1.15f else 1.0f).setDuration(120).start()
        }

        /** Posted by showDownloadPopup: focuses the popup's first row once it is laid out. */
        @JvmStatic
        fun runDownloadPopupSetup(recyclerView: RecyclerView) {
            recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }

        /** A watch provider chip's click: opens the provider's app, or its store page. */
        @JvmStatic
        fun openOrInstallWatchProvider(activity: MovieDetailsActivity, provider: ViewellaApi.Provider, v: View) =
            WatchProviderPackages.openOrInstall(activity, provider.providerId, provider.providerName)

        /** The "Read more" click. */
        @JvmStatic
        fun handleSynopsisMoreClick(activity: MovieDetailsActivity, synopsisMoreButton: TextView, v: View) =
            activity.onSynopsisMoreClick(synopsisMoreButton, v)

        /** Posted by initViews after layout: collapses a synopsis longer than 3 lines. */
        @JvmStatic
        fun toggleSynopsis(activity: MovieDetailsActivity, synopsisMoreButton: TextView) = activity.collapseLongSynopsis(synopsisMoreButton)

        /** "Download" in showDownloadConfirmation's dialog. */
        @JvmStatic
        fun onDownloadOptionConfirmed(activity: MovieDetailsActivity, option: DownloadOption, dialog: android.content.DialogInterface, which: Int) =
            activity.startDownload(option)

        /** MovieDetailsTask's routes: the trailer start and the posted or animation-end UI steps. */
        @JvmStatic
        fun startTrailerPlayback(activity: MovieDetailsActivity) = activity.playTrailerInBackground()

        @JvmStatic
        fun runHideUi(activity: MovieDetailsActivity) = activity.fadeOutUi()

        /** focusPrimaryActionButtonIfNeeded's posted step. */
        @JvmStatic
        fun focusPrimaryActionButton(activity: MovieDetailsActivity) {
            if (!activity.isFinishing && activity.watchButton.isShown && activity.watchButton.isFocusable) {
                activity.watchButton.requestFocus()
            }
        }

        /** Posted when a similar title takes focus: scrolls the content to its end. */
        @JvmStatic
        fun runScrollContentToEnd(activity: MovieDetailsActivity) = activity.scrollContentToEnd()

        /** End of fadeToBackdrop's trailer fade. */
        @JvmStatic
        fun fadeToBackdropStart(activity: MovieDetailsActivity) {
            activity.trailerWebView.visibility = View.GONE
        }

        /** End of fadeToBackdrop's mute button fade. */
        @JvmStatic
        fun fadeToBackdropFinish(activity: MovieDetailsActivity) {
            activity.muteButton.visibility = View.GONE
        }

        /** End of the trailer's fade-in (YouTubeJsBridge.onVideoPlaying). */
        @JvmStatic
        fun hideBackdropShowMute(activity: MovieDetailsActivity) {
            activity.backdropImage.visibility = View.GONE
            activity.muteButton.visibility = View.VISIBLE
        }

        /** YouTubeJsBridge.onVideoNearEnd's UI step. */
        @JvmStatic
        fun fadeBackdropOnNearEnd(activity: MovieDetailsActivity) = activity.fadeToBackdrop()

        /** YouTubeJsBridge.onVideoPlaying's UI step: the trailer fades in over 1500 ms. */
        @JvmStatic
        fun revealTrailerWebView(activity: MovieDetailsActivity) {
            activity.trailerWebView.visibility = View.VISIBLE
            activity.trailerWebView.alpha = 0f
            activity.trailerWebView.animate().alpha(1f).setDuration(1500).withEndAction { hideBackdropShowMute(activity) }.start()
        }

        /** YouTubeJsBridge.onPlayerStateChange's UI step once the video has ended. */
        @JvmStatic
        fun fadeBackdropOnStop(activity: MovieDetailsActivity) = activity.fadeToBackdrop()

        /** recalcSpacer's posted step: sizes the top spacer so the info and watch buttons stay in view. */
        @JvmStatic
        fun recalcSpacerHeight(activity: MovieDetailsActivity, infoContainer: View, topSpacer: View) {
            val scrollView = activity.contentScrollView
            infoContainer.measure(View.MeasureSpec.makeMeasureSpec(scrollView.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            val similarShown = activity.similarSection.visibility == View.VISIBLE || activity.similarPlaceholder.visibility == View.VISIBLE
            // 80 dp is converted to pixels with the screen density, for example 80 × 2.0 = 160 px.
            val similarReserve = if (similarShown) (80 * activity.resources.displayMetrics.density).toInt() else 0
            val layoutParams: ViewGroup.LayoutParams = topSpacer.layoutParams
            // Example: a scroll view 1080 px high, an info block measuring 700 px and a shown
            // similar row (160 px reserved) give a spacer of 1080 − 700 − 160 = 220 px. A negative
            // result is clamped to 0.
            layoutParams.height = (scrollView.height - infoContainer.measuredHeight - similarReserve).coerceAtLeast(0)
            topSpacer.layoutParams = layoutParams
        }

        /**
         * The launch helpers and displayMovieInfo use string literals equal to these values.
         * Renaming a constant alone therefore changes neither side.
         */
        const val EXTRA_MOVIE_ID = "movie_id"
        const val EXTRA_MOVIE_TITLE = "movie_title"
        const val EXTRA_MOVIE_POSTER = "movie_poster"
        const val EXTRA_MOVIE_BACKDROP = "movie_backdrop"
        const val EXTRA_MOVIE_RATING = "movie_rating"
        const val EXTRA_MOVIE_YEAR = "movie_year"
        const val EXTRA_MOVIE_RUNTIME = "movie_runtime"
        const val EXTRA_MOVIE_GENRES = "movie_genres"
        const val EXTRA_MOVIE_SYNOPSIS = "movie_synopsis"
        const val EXTRA_MOVIE_CAST = "movie_cast"
        const val EXTRA_MOVIE_CERTIFICATION = "movie_certification"
        const val EXTRA_MOVIE_TRAILER = "movie_trailer"
        const val EXTRA_TMDB_ID = "tmdb_id"
        const val EXTRA_CONTAINER_EXT = "container_extension"
        const val EXTRA_INLINE_PROVIDERS_JSON = "inline_providers_json"
        const val EXTRA_RETURN_TAB = "return_tab"
        const val EXTRA_MOVIE_LOGO_PATH = "movie_logo_path"
        private const val TAG = "MovieDetailsActivity"

        @JvmStatic
        var preferenceChanged = false

        /** Infer return tab based on calling activity. */
        private fun inferReturnTab(context: Context): Int {
            // Tab fragments are hosted in MainContainerActivity; use its active tab index.
            val activeTab = (context as? MainContainerActivity)?.activeTabIndex ?: -1
            if (activeTab >= 0) return activeTab
            // Used only when the context is not a MainContainerActivity with a known tab.
            // MoviesActivity maps to 2, ShowsActivity to 3 and WhatToWatchActivity to 0. Any other
            // caller also gets 2.
            return when {
                context is MoviesActivity -> 2
                context is ShowsActivity -> 3
                context is WhatToWatchActivity -> 0
                else -> 2
            }
        }

        /**
         * Opens the details screen for a catalogue stream and reads the country from preferences,
         * defaulting to "GB". The stream id and container extension come from the best version for
         * that country. The title, artwork and other metadata come from the stream that was passed
         * in.
         */
        fun launch(context: Context, movie: VodStream) {
            val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            val userCountry = prefs.getString("selected_country", "GB") ?: "GB"
            // A stream without a positive streamId is a metadata-only entry, so it is passed
            // through unchanged and the screen opens with movie_id 0.
            val bestVersion = if ((movie.streamId ?: 0) > 0) {
                MovieRepository.getBestVersion(movie, userCountry)
            } else movie
            Log.i("MovieDetailsActivity", "Movie: ${movie.name} -> Best version: ${bestVersion.name} streamId=${bestVersion.streamId} (user: $userCountry)")

            val intent = Intent(context, MovieDetailsActivity::class.java).apply {
                putExtra("movie_id", bestVersion.streamId ?: 0)
                putExtra("tmdb_id", movie.tmdbId ?: 0)
                putExtra("movie_title", movie.tmdbTitle ?: movie.name ?: "")
                putExtra("movie_poster", movie.streamIcon)
                putExtra("movie_backdrop", movie.backdropUrl)
                // Falls back to the first four characters of the release date, for example
                // "2019-05-24" gives "2019".
                putExtra("movie_year", movie.tmdbYear ?: movie.tmdbReleaseDate?.take(4))
                putExtra("movie_rating", movie.tmdbRating)
                putExtra("movie_runtime", movie.tmdbRuntime)
                putExtra("movie_genres", movie.tmdbGenres?.joinToString(", "))
                putExtra("movie_cast", movie.tmdbCast)
                putExtra("movie_synopsis", movie.synopsis)
                putExtra("movie_trailer", movie.trailerUrl)
                putExtra("movie_certification", movie.certification)
                putExtra("container_extension", bestVersion.containerExtension ?: "mp4")
                putExtra("movie_logo_path", movie.tmdbLogoPath)
                val tabIdx = inferReturnTab(context)
                putExtra("return_tab", tabIdx)
                // Carry inline provider list
                movie.inlineProviders?.takeIf { it.isNotEmpty() }?.let {
                    putExtra("inline_providers_json", Gson().toJson(it))
                }
            }
            context.startActivity(intent)
        }

        /**
         * Builds absolute TMDB URLs from the item's paths, using w1280 for the backdrop and w500
         * for the poster, and null for empty paths. Year, rating, genres and similar extras are
         * not sent, so displayMovieInfo hides those rows. The container extension is always "mp4".
         */
        fun launchFromContinueWatching(context: Context, item: ContinueWatchingItem) {
            val backdrop = item.backdropPath?.takeIf { it.isNotEmpty() }
                ?.let { "https://image.tmdb.org/t/p/w1280${item.backdropPath}" }
            val poster = item.posterPath?.takeIf { it.isNotEmpty() }
                ?.let { "https://image.tmdb.org/t/p/w500${item.posterPath}" }
            val intent = Intent(context, MovieDetailsActivity::class.java).apply {
                putExtra("movie_id", item.streamId)
                putExtra("tmdb_id", item.tmdbId)
                putExtra("movie_title", item.title ?: "")
                putExtra("movie_poster", poster)
                putExtra("movie_backdrop", backdrop)
                putExtra("container_extension", "mp4")
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }
        fun launchFromWatchlist(context: Context, entity: WatchlistEntity) {
            // Paths that already start with "http" are used as they are. Others are treated as
            // TMDB paths and prefixed with the w500 (poster) or w1280 (backdrop) base.
            val poster = entity.posterPath?.let {
                if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w500$it"
            }
            val backdrop = entity.backdropPath?.let {
                if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w1280$it"
            }
            val intent = Intent(context, MovieDetailsActivity::class.java).apply {
                putExtra("movie_id", entity.streamId)
                putExtra("tmdb_id", entity.tmdbId)
                putExtra("movie_title", entity.title ?: "")
                putExtra("movie_poster", poster)
                putExtra("movie_backdrop", backdrop)
                putExtra("container_extension", "mp4")
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }
    }

    /**
     * The active profile's rating of this title: "like", "dislike" or "none". loadPreference loads
     * it and togglePreference changes it.
     */
    private var currentPreference: String = "none"

    private var syncCompleteReceiverRegistered = false
    /**
     * One-shot listener for the provider-sync-complete broadcast. It unregisters itself first, so
     * later broadcasts are ignored. It then reloads versions unless the activity is going away.
     */
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            unregisterSyncCompleteReceiver()
            if (isFinishing || isDestroyed) return
            loadVersions()
        }
    }

    /**
     * Becomes true the first time a version search finishes. It separates "still searching" from
     * "searched and found nothing" in refreshWatchProgressUi and updateVersionSpinner.
     */
    internal var versionsFirstLoadDone: Boolean = false

    /**
     * Tab index read from the intent in onCreate. The default of 2 matches the fallback in
     * inferReturnTab.
     */
    internal var returnTab: Int = 2

    /**
     * Keeps the version spinner laid out left to right, with start-aligned text, even under a
     * right-to-left locale. A null spinner is ignored.
     */
    internal fun forceVersionSpinnerLtr(spinner: Spinner?) {
        if (spinner == null) return
        spinner.textDirection = View.TEXT_DIRECTION_LTR
        spinner.layoutDirection = View.LAYOUT_DIRECTION_LTR
        spinner.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }

    /**
     * Fills the header from the intent extras and hides every optional row that is missing, empty
     * or zero. It then shows the content, focuses the watch button, sizes the top spacer and
     * starts the inactivity timer.
     */
    private fun displayMovieInfo() {
        val title = intent.getStringExtra("movie_title") ?: "Movie"
        val poster = intent.getStringExtra("movie_poster")
        val backdrop = intent.getStringExtra("movie_backdrop")
        val year = intent.getStringExtra("movie_year")
        val rating = intent.getDoubleExtra("movie_rating", 0.0)
        val runtime = intent.getIntExtra("movie_runtime", 0)
        val genres = intent.getStringExtra("movie_genres")
        val cast = intent.getStringExtra("movie_cast")
        val synopsis = intent.getStringExtra("movie_synopsis")
        val certification = intent.getStringExtra("movie_certification")

        bindMovieTitleOrLogo(title)
        if (!year.isNullOrEmpty()) { movieYear.text = year; movieYear.visibility = View.VISIBLE } else movieYear.visibility = View.GONE
        // A rating of 7.25 is shown as "★ 7.2" or "★ 7.3", depending on the default locale's
        // rounding of "%.1f". A rating of 0 hides the row.
        if (rating > 0) { movieRating.text = "★ %.1f".format(rating); movieRating.visibility = View.VISIBLE } else movieRating.visibility = View.GONE
        // Runtime is in minutes: 135 shows as "2h 15m", and 45 shows as "45m" because no hour part
        // is added when h is 0.
        if (runtime > 0) {
            val h = runtime / 60; val m = runtime % 60
            movieRuntime.text = if (h > 0) "${h}h ${m}m" else "${m}m"
            movieRuntime.visibility = View.VISIBLE
        } else movieRuntime.visibility = View.GONE
        if (!certification.isNullOrEmpty()) { movieCertification.text = certification; movieCertification.visibility = View.VISIBLE } else movieCertification.visibility = View.GONE
        if (!genres.isNullOrEmpty()) { movieGenres.text = genres; movieGenres.visibility = View.VISIBLE } else movieGenres.visibility = View.GONE
        if (!cast.isNullOrEmpty()) { movieCast.text = cast; movieCast.visibility = View.VISIBLE } else movieCast.visibility = View.GONE
        if (!synopsis.isNullOrEmpty()) { movieSynopsis.text = synopsis; movieSynopsis.visibility = View.VISIBLE } else movieSynopsis.visibility = View.GONE

        // Runs asynchronously and may later replace the synopsis set just above with a translated
        // one.
        fetchTranslatedSynopsis()

        val cacheStrategy = DiskCacheStrategy.ALL
        if (!poster.isNullOrEmpty()) {
            Glide.with(this).load(poster).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.placeholder_movie).error(R.drawable.placeholder_movie).into(posterImage)
        }
        // With no backdrop, the poster image fills the backdrop area instead.
        val backdropUrl = backdrop ?: poster
        if (!backdropUrl.isNullOrEmpty()) {
            Glide.with(this).load(backdropUrl).diskCacheStrategy(cacheStrategy).into(backdropImage)
        }

        // The loading spinner is hidden before the version search finishes, so the screen is
        // usable while the watch button still shows a searching state.
        loadingIndicator.visibility = View.GONE
        contentScrollView.visibility = View.VISIBLE
        focusPrimaryActionButtonIfNeeded()
        recalcSpacer()
        resetInactivityTimer()
    }

    // Reduces a raw stream name to a searchable title: keeps the text after the last "|",
    // or drops a prefix without lowercase letters before " - ", then strips years and quality tags.
    private fun extractCandidateTitle(raw: String?): String {
        var clean = raw?.trim().orEmpty()
        if (clean.isEmpty()) return ""

        // Example: "EN | The Matrix (1999) 4K" keeps "The Matrix (1999) 4K" after the last "|".
        // Then "(1999)" and "4K" are stripped, which gives "The Matrix". For "NF - Dark Waters",
        // the prefix "NF" has no lowercase letter, so it is dropped. "Mission - Impossible" is
        // kept whole because its prefix contains lowercase letters.
        if (clean.contains('|')) {
            clean = clean.substringAfterLast('|').trim()
        } else {
            val separatorIndex = clean.indexOf(" - ")
            if (separatorIndex > 0) {
                val prefix = clean.substring(0, separatorIndex)
                if (prefix.none { it.isLowerCase() }) {
                    clean = clean.substring(separatorIndex + 3).trim()
                }
            }
        }

        // Strip common XUI/IPTV quality tags and year noise
        clean = clean
            .replace(Regex("\\((19|20)\\d{2}\\)"), " ")
            .replace(Regex("\\b(19|20)\\d{2}\\b"), " ")
            .replace(Regex("\\b(4k|uhd|fhd|hd|sd|1080p|720p|2160p|x264|x265|hevc|h264|hdr|dv|multi|dubbed|subbed|bluray|brrip|webrip|web\\s*dl|remastered|extended|uncut|uncensored|theatrical|directors?\\s*cut|special\\s*edition|ultimate\\s*edition|imax)\\b", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("\\s+"), " ")
            .trim()

        // The parenthesized year is removed before bare years so that no empty "()" is left.
        // Quality tags are matched case-insensitively and only as whole words, and runs of spaces
        // collapse to one. The result may be empty.
        return clean
    }

    /**
     * Finds a language or country code after the first "|" of a provider name, and returns null
     * when there is no "|". It takes the first standalone word of 2 or 3 letters and uppercases
     * it. For example, "X | en | Movie" gives "EN".
     */
    internal fun extractLanguagePrefix(raw: String?): String? {
        val clean = raw?.trim().orEmpty()
        if (clean.isEmpty()) return null
        if (!clean.contains('|')) return null
        val afterFirst = clean.substringAfter('|').trim()
        if (afterFirst.isEmpty()) return null
        // The word boundaries keep letters inside longer words from matching, so "Dark" alone
        // yields null.
        val langMatch = Regex("\\b([A-Za-z]{2,3})\\b").find(afterFirst)
        return langMatch?.groupValues?.getOrNull(1)?.uppercase()
    }

    /**
     * Returns the image path that follows the size segment of a TMDB image URL. For example, a
     * w500 URL ending in "/abc.jpg?x=1" gives "/abc.jpg", because the query or fragment is cut
     * off. Any other string gives null.
     */
    private fun extractTmdbPosterPath(candidate: String?): String? {
        if (candidate.isNullOrBlank()) return null
        val pathMatch = Regex("image\\.tmdb\\.org/t/p/[^/]+(/[^?#]+)").find(candidate)
        val posterPath = pathMatch?.groupValues?.getOrNull(1)
        if (!posterPath.isNullOrBlank()) return posterPath
        return null
    }

    /**
     * Reads the 11-character video id from the watch?v=, youtu.be/ and embed/ URL forms. Patterns
     * are tried in that order and the first match wins. Any other form gives null, and the trailer
     * is then skipped.
     */
    private fun extractYouTubeVideoId(candidate: String): String? {
        val patterns = listOf(
            Regex("(?:youtube\\.com/watch\\?v=)([a-zA-Z0-9_-]{11})"),
            Regex("(?:youtu\\.be/)([a-zA-Z0-9_-]{11})"),
            Regex("(?:youtube\\.com/embed/)([a-zA-Z0-9_-]{11})")
        )
        for (pattern in patterns) {
            val match = pattern.find(candidate)
            if (match != null) return match.groupValues[1]
        }
        return null
    }

    /**
     * Restores the content and overlay over 400 ms. The mute button stays hidden once the trailer
     * has ended, because fadeToBackdrop has already removed it.
     */
    private fun fadeInUi() {
        if (isUiHidden) {
            isUiHidden = false
            contentScrollView.animate().alpha(1f).setDuration(400).start()
            gradientOverlay.animate().alpha(1f).setDuration(400).start()
            if (!trailerEnded) muteButton.animate().alpha(1f).setDuration(400).start()
        }
    }

    /**
     * Dims the content over 800 ms so the trailer shows full-screen. It does nothing after the
     * trailer has ended, so the text stays readable over the static backdrop.
     */
    private fun fadeOutUi() {
        if (!isUiHidden && !trailerEnded) {
            isUiHidden = true
            contentScrollView.animate().alpha(0f).setDuration(800).start()
            gradientOverlay.animate().alpha(0f).setDuration(800).start()
            muteButton.animate().alpha(0f).setDuration(800).start()
        }
    }

    // Fades the trailer out and the backdrop in, then hides the trailer and mute button
    internal fun fadeToBackdrop() {
        // Runs at most once, whether it is triggered by the near-end timer or by the ended state.
        // Setting trailerEnded first stops later auto-hides and keeps fadeInUi from bringing back
        // the mute button.
        if (trailerEnded) return
        trailerEnded = true
        backdropImage.visibility = View.VISIBLE
        backdropImage.alpha = 0f
        // The backdrop fades to 70% opacity, not full opacity, over the same 1500 ms as the
        // trailer's fade-out.
        backdropImage.animate().alpha(0.7f).setDuration(1500).start()
        trailerWebView.animate().alpha(0f).setDuration(1500).withEndAction {
            trailerWebView.visibility = View.GONE
        }.start()
        muteButton.animate().alpha(0f).setDuration(500).withEndAction {
            muteButton.visibility = View.GONE
        }.start()
        // The pending auto-hide is cancelled and the UI is brought back, because the content must
        // stay visible over the backdrop.
        inactivityHandler.removeCallbacks(hideUiRunnable)
        fadeInUi()
    }


    /**
     * Replaces the synopsis with one in the system language. It is skipped for a missing TMDB id
     * and for English. A stored translation is used first, and otherwise the movie is fetched in
     * that language. An empty result leaves the intent's synopsis in place.
     */
    private fun fetchTranslatedSynopsis() {
        if (tmdbId <= 0) return
        val systemLang = resources.configuration.locales.get(0).language
        if (systemLang.isNullOrEmpty() || systemLang == "en") return
        CoroutineScope(Dispatchers.IO).launch {
            // getTranslation and getMovie both run on the IO dispatcher; only the view update
            // moves to the main thread.
            val cached = SynopsisTranslationService.getTranslation(this@MovieDetailsActivity, tmdbId, "movie", systemLang)
            val synopsis = cached?.overview ?: ViewellaApi.Companion.getInstance().getMovie(tmdbId, systemLang)?.overview
            if (!synopsis.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    movieSynopsis.text = synopsis
                    movieSynopsis.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Posted so that it runs after layout, when isShown reflects the real visibility. Focus is
     * taken only if the watch button is shown and focusable, and the screen is not finishing.
     */
    private fun focusPrimaryActionButtonIfNeeded() {
        watchButton.post {
            if (!isFinishing && watchButton.isShown && watchButton.isFocusable) {
                watchButton.requestFocus()
            }
        }
    }


    /**
     * Turns a version into a language name. The version's countryCode is used, or else a code
     * extracted from its providerName. Both language and country codes are mapped: "GER" gives
     * German and "BR" gives Portuguese. An unknown code such as "XY" is shown uppercased. With no
     * code at all, the movie's original language is used (for example "ja" gives Japanese), or
     * "Original".
     */
    internal fun getLanguageLabel(version: MovieVersion?): String {
        val cc = version?.countryCode?.takeIf { it.isNotBlank() }
            ?: extractLanguagePrefix(version?.providerName)
        return when (cc?.uppercase(Locale.ROOT)) {
            "SQ", "SQI", "AL" -> "Albanian"
            "CS", "CES", "CZ" -> "Czech"
            "SR", "HR", "SC", "HRV", "SRP" -> "Serbo-Croatian"
            "DE", "GER", "DEU" -> "German"
            "FR", "FRA" -> "French"
            "IT", "ITA" -> "Italian"
            "ES", "SPA" -> "Spanish"
            "NL", "NLD" -> "Dutch"
            "PT", "POR" -> "Portuguese"
            "PL", "POL" -> "Polish"
            "RU", "RUS" -> "Russian"
            "TR", "TUR" -> "Turkish"
            "EN", "ENG", "US", "GB", "UK", "AU", "CA", "NZ", "IE" -> "English"
            "BR" -> "Portuguese"
            "AR", "ARA" -> "Arabic"
            "HI", "HIN" -> "Hindi"
            "UR" -> "Urdu"
            "SWE", "SE" -> "Swedish"
            "NO", "NOR" -> "Norwegian"
            "DA", "DAN", "DK" -> "Danish"
            "FI", "FIN" -> "Finnish"
            "HU", "HUN" -> "Hungarian"
            "RO", "RON" -> "Romanian"
            "BG", "BUL" -> "Bulgarian"
            "EL", "GR", "ELL" -> "Greek"
            // Unknown codes are shown as-is; without a code fall back to the original language
            else -> cc?.uppercase(Locale.ROOT) ?: isoLangCodeToName(movieOriginalLanguage) ?: "Original"
        }
    }

    /**
     * The version's own quality label is used first. Otherwise a label is derived from its
     * providerName by MovieRepository.getQualityLabel. The label is uppercased and FHD is merged
     * into HD, so "fhd" shows "HD" and "4k" shows "4K". When both sources are blank the result is
     * null.
     */
    private fun getQualityBadgeLabel(version: MovieVersion?): String? {
        val label = version?.qualityLabel?.takeIf { it.isNotBlank() }
            ?: MovieRepository.getQualityLabel(version?.providerName ?: "").takeIf { it.isNotBlank() }
        return label?.let {
            when (it.uppercase(Locale.ROOT)) {
                "FHD" -> "HD"
                else  -> it.uppercase(Locale.ROOT)
            }
        }
    }

    /**
     * Binds every view and wires the click and focus listeners. It then loads the like state and
     * watchlist state and sets the initial watch-progress state. It must run before any other
     * method reads the lateinit views, which is why onCreate calls it first.
     */
    private fun initViews() {
        loadingIndicator = findViewById(R.id.loadingIndicator)
        trailerWebView = findViewById(R.id.trailerWebView)
        backdropImage = findViewById(R.id.backdropImage)
        // A missing overlay is replaced by a detached View, so the fade calls still have a target.
        gradientOverlay = findViewById(R.id.gradientOverlay)
            ?: View(this).also { Log.w("MovieDetailsActivity", "Missing gradientOverlay in activity_movie_details layout; using no-op fallback") }
        contentScrollView = findViewById(R.id.contentScrollView)
        posterImage = findViewById(R.id.posterImage)
        movieTitleLogo = findViewById(R.id.movieTitleLogo)
        movieTitle = findViewById(R.id.movieTitle)
        movieYear = findViewById(R.id.movieYear)
        movieRating = findViewById(R.id.movieRating)
        movieRuntime = findViewById(R.id.movieRuntime)
        movieCertification = findViewById(R.id.movieCertification)
        movieGenres = findViewById(R.id.movieGenres)
        movieCast = findViewById(R.id.movieCast)
        movieSynopsis = findViewById(R.id.movieSynopsis)
        watchProgressContainer = findViewById(R.id.watchProgressContainer)
        watchProgressBar = findViewById(R.id.watchProgressBar)
        watchProgressLabel = findViewById(R.id.watchProgressLabel)
        watchButton = findViewById(R.id.watchButton)
        versionSpinner = findViewById(R.id.versionSpinner)
        versionScanningContainer = findViewById(R.id.versionScanningContainer)
        watchProvidersSection = findViewById(R.id.watchProvidersSection)
        watchProvidersChipsContainer = findViewById(R.id.watchProvidersChipsContainer)
        downloadButton = findViewById(R.id.downloadButton)
        likeButton = findViewById(R.id.likeButton)
        dislikeButton = findViewById(R.id.dislikeButton)
        watchlistButton = findViewById(R.id.watchlistButton)
        clearHistoryButton = findViewById(R.id.clearHistoryButton)
        likeContainer = findViewById(R.id.likeContainer)
        dislikeContainer = findViewById(R.id.dislikeContainer)
        clearHistoryContainer = findViewById(R.id.clearHistoryContainer)

        val synopsisMoreBtn = findViewById<TextView>(R.id.synopsisMoreButton)
        // Posted because a TextView's lineCount is only known after layout; an immediate check
        // would see 0 lines and never collapse.
        movieSynopsis.post { collapseLongSynopsis(synopsisMoreBtn) }
        synopsisMoreBtn.setOnClickListener { onSynopsisMoreClick(synopsisMoreBtn, it) }

        backButton = findViewById(R.id.backButton)
        backButton.setOnClickListener { onBackClicked(it) }
        muteButton = findViewById(R.id.muteButton)
        similarSection = findViewById(R.id.similarSection)
        similarLabel = findViewById(R.id.similarLabel)
        similarRecyclerView = findViewById(R.id.similarRecyclerView)
        similarRecyclerView.layoutManager = FixedFocusLayoutManager(this, RecyclerView.HORIZONTAL)
        // Listens on the whole view tree. It reacts only when the newly focused view is a direct
        // child of the similar-titles row, and scrolls so the row's top is in view.
        similarRecyclerView.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            // Keep the similar row in view while one of its items holds focus
            if (newFocus != null && newFocus.parent === similarRecyclerView) {
                contentScrollView.smoothScrollTo(0, similarSection.top)
            }
        }
        similarPlaceholder = findViewById(R.id.similarPlaceholder)

        // Removes the button's default state animator, so only the focus listener's 1.1× scaling
        // animates it.
        watchButton.stateListAnimator = null
        watchButton.setOnClickListener { onPlayClicked(it) }
        watchButton.setOnFocusChangeListener { view, hasFocus ->
            val scale = if (hasFocus) 1.1f else 1.0f
            CommonUtils.animateScale(view, scale, scale, 150)
        }
        // This enabled "play" state is provisional. refreshWatchProgressUi at the end of initViews
        // may immediately switch the button to a searching, awaiting, unavailable or
        // progress-based label.
        watchButton.text = getString(R.string.watch_now_play)
        watchButton.isEnabled = true
        watchButton.alpha = 1.0f
        // Spinner is hidden
        versionSpinner?.visibility = View.GONE

        // ── Action row click listeners ────────────────────────────────────────
        downloadButton.setOnClickListener { showDownloadPopup() }
        muteButton.setOnClickListener { toggleMute() }
        likeButton.setOnClickListener { togglePreference("like") }
        dislikeButton.setOnClickListener { togglePreference("dislike") }
        watchlistButton.setOnClickListener { toggleWatchlist() }
        clearHistoryButton.setOnClickListener { clearWatchHistoryForTitle() }

        // ── Action row focus listener ─────────────────────────────────────────
        val actionButtonFocusListener = View.OnFocusChangeListener { v, hasFocus -> onWatchProviderFocusChange(v, hasFocus) }
        // One listener serves all five action buttons: each grows to 1.4× and shows its
        // contentDescription in the label above it.
        downloadButton.onFocusChangeListener = actionButtonFocusListener
        likeButton.onFocusChangeListener = actionButtonFocusListener
        dislikeButton.onFocusChangeListener = actionButtonFocusListener
        watchlistButton.onFocusChangeListener = actionButtonFocusListener
        clearHistoryButton.onFocusChangeListener = actionButtonFocusListener

        // Both loadPreference and refreshWatchlistUi finish asynchronously. The progress views
        // start hidden so that no stale state shows before refreshWatchProgressUi decides.
        loadPreference()
        refreshWatchlistUi()
        watchProgressContainer.visibility = View.GONE
        clearHistoryContainer.visibility = View.GONE
        refreshWatchProgressUi()
    }

    /**
     * Text longer than 3 lines is cut to 3 and the "Read more" button is shown. Shorter text
     * leaves the button as the layout defines it.
     */
    private fun collapseLongSynopsis(synopsisMoreButton: TextView) {
        if (movieSynopsis.lineCount > 3) {
            movieSynopsis.maxLines = 3
            synopsisMoreButton.visibility = View.VISIBLE
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onPlayClicked(view: View) {
        playMovie()
    }

    private fun onSynopsisMoreClick(
        synopsisMoreButton: TextView,
        view: View
    ) {
        // A maxLines of 3 marks the collapsed state. Expanding sets no limit and removes the
        // ellipsis; collapsing restores both and the "Read more" label.
        if (movieSynopsis.maxLines == 3) {
            movieSynopsis.maxLines = Int.MAX_VALUE
            movieSynopsis.ellipsize = null
            synopsisMoreButton.text = getString(R.string.show_less)
        } else {
            movieSynopsis.maxLines = 3
            movieSynopsis.ellipsize = TextUtils.TruncateAt.END
            synopsisMoreButton.text = getString(R.string.read_more)
        }
        // The info block's height has changed, so the top spacer is recalculated to keep the
        // buttons in view.
        recalcSpacer()
    }

    /**
     * Focus effect for the action-row buttons: a 1.4× scale over 150 ms, plus a label above the
     * button that shows its contentDescription.
     */
    private fun onWatchProviderFocusChange(view: View, hasFocus: Boolean) {
        view.animate()
            .scaleX(if (hasFocus) 1.4f else 1.0f)
            .scaleY(if (hasFocus) 1.4f else 1.0f)
            .setDuration(150)
            .start()

        // The label container is the first child of the icon's parent; its first child shows the name
        val linearLayout = view.parent as? ViewGroup
        // The label container must be the first child of the button's parent, with the name
        // TextView as its first child. Without that structure, only the scaling runs.
        val relativeLayout = linearLayout?.getChildAt(0) as? ViewGroup
        relativeLayout?.let { 
            if (hasFocus) {
                val name = (it.getChildAt(0) as? TextView)
                name?.text = view.contentDescription ?: ""
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * True only when candidate is strictly longer than title and continues it after a space or
     * colon. Example: for the title "alien", "alien covenant" and "alien: romulus" are supersets,
     * but "aliens" and "alien" are not.
     */
    private fun isCandidateSuperset(candidate: String, title: String): Boolean {
        if (candidate.length <= title.length) return false
        return candidate.startsWith("$title ") || candidate.startsWith("$title:")
    }

    /**
     * Scrolls to the bottom edge of the scroll view's only child, which brings the similar row
     * fully into view.
     */
    private fun scrollContentToEnd() {
        contentScrollView.smoothScrollTo(0, contentScrollView.getChildAt(0).height)
    }

    private fun scrollToFocusedSimilar(oldFocus: View?, newFocus: View?) {
        if (newFocus == null) return
        // Reacts to focus on the row itself or on any view inside one of its items. The scroll is
        // posted so that it runs after the focus change has been laid out.
        if (newFocus == similarRecyclerView || similarRecyclerView.findContainingItemView(newFocus) != null) {
            contentScrollView.post { scrollContentToEnd() }
        }
    }

    /**
     * Compares normalized titles for an exact match. An empty query never matches. Example: the
     * query "Dune (2021)" normalizes to "dune 2021", and "EN | Dune 4K" reduces to "dune", so
     * there is no direct match. Stripping the query's year gives "dune", which then matches.
     */
    internal fun isExactTitleMatch(movieName: String, query: String): Boolean {
        val normalizedQuery = normalizeTitleForMatch(query)
        if (normalizedQuery.isEmpty()) return false

        val extracted = extractCandidateTitle(movieName)
        val normalizedCandidate = normalizeTitleForMatch(extracted)
        if (normalizedCandidate == normalizedQuery) return true

        val withoutYear = query
            .replace("\\((19|20)\\d{2}\\)".toRegex(), " ")
            .replace("\\b(19|20)\\d{2}\\b".toRegex(), " ")
            .replace("\\s+".toRegex(), " ")
            .trim()
        val normalizedWithoutYear = normalizeTitleForMatch(withoutYear)
        // The year-free retry counts only if removing years actually changed the query and left
        // something. A query made only of a year therefore cannot match an empty candidate.
        return normalizedWithoutYear.isNotEmpty() && normalizedWithoutYear != normalizedQuery && normalizedCandidate == normalizedWithoutYear
    }

    /**
     * Looser match on up to three significant query tokens, used when the exact match fails.
     * Example: for "Harry Potter and the Goblet of Fire", the tokens are harry, potter and goblet,
     * so "Harry Potter Goblet Fire 1080p" matches with 3 hits. A query with no significant words
     * never matches.
     */
    private fun isTokenTitleMatch(movieName: String, query: String): Boolean {
        val queryTokens = buildSearchTokens(query)
        if (queryTokens.isEmpty()) return false

        val candidate = normalizeTitleForMatch(extractCandidateTitle(movieName))
        val fullTitle = normalizeTitleForMatch(query)
        // Candidates that only extend the title are rejected first. Otherwise "Alien" would
        // token-match "Alien Covenant".
        if (isCandidateSuperset(candidate, fullTitle)) return false

        // A candidate that only extends the title, also with a leading article stripped, is no token match
        val titleNoArticle = normalizeTitleForMatch(stripLeadingArticle(fullTitle))
        if (titleNoArticle.isNotEmpty() && isCandidateSuperset(candidate, titleNoArticle)) return false

        // Candidate words are compared as a set, so a word repeated in the stream name still
        // counts once.
        val candidateTokens = candidate.split(" ").filter { it.isNotBlank() }.toSet()
        if (candidateTokens.isEmpty()) return false

        // One query token needs one match, two need both, more need at least two
        val matchCount = queryTokens.count { it in candidateTokens }
        return when (queryTokens.size) {
            1 -> matchCount >= 1
            2 -> matchCount == 2
            else -> matchCount >= 2
        }
    }

    /**
     * True while the content loader is in its provider-sync or loading phase. Callers then show
     * "Awaiting sync..." and wait for the sync-complete broadcast, instead of declaring the movie
     * unavailable.
     */
    private fun isVodAvailabilityImportInProgress(): Boolean {
        return when (ContentLoadOrchestrator.currentPhase) {
            ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC,
            ContentLoadOrchestrator.LoadPhase.LOADING -> true
            else -> false
        }
    }

    /**
     * Maps a two-letter language code, in any case, to an English name. Both "hr" and "sr" give
     * Serbo-Croatian. Unknown codes and null give null, and getLanguageLabel then shows
     * "Original".
     */
    private fun isoLangCodeToName(code: String?): String? {
        return when (code?.lowercase()) {
            "en" -> "English"; "ar" -> "Arabic"; "es" -> "Spanish"
            "fr" -> "French"; "de" -> "German"; "it" -> "Italian"
            "tr" -> "Turkish"; "nl" -> "Dutch"; "ro" -> "Romanian"
            "pl" -> "Polish"; "hi" -> "Hindi"; "ur" -> "Urdu"
            "ru" -> "Russian"; "sq" -> "Albanian"
            "pt" -> "Portuguese"; "sv" -> "Swedish"
            "no" -> "Norwegian"; "da" -> "Danish"
            "fi" -> "Finnish"; "el" -> "Greek"
            "bg" -> "Bulgarian"; "hr", "sr" -> "Serbo-Croatian"
            "cs" -> "Czech"
            "hu" -> "Hungarian"; "fa" -> "Persian"
            "he" -> "Hebrew"; "zh" -> "Chinese"
            "ko" -> "Korean"; "ja" -> "Japanese"
            "th" -> "Thai"
            else -> null
        }
    }

    /**
     * Starts MoviePlayerActivity with the given stream URL, the current title, the synopsis text,
     * the resume point and the version list.
     */
    internal fun launchMoviePlayer(urlOverride: String) {
        startActivity(moviePlayerIntent(urlOverride, movieTitle, movieId, tmdbId, movieSynopsis, resumePositionMs, selectedVersion, allVersions))
    }

    /**
     * Loads the active profile's like or dislike for this title. With no active profile or no
     * usable content id, nothing is read and the preference stays "none".
     */
    private fun loadPreference() {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return

        CoroutineScope(Dispatchers.Main).launch {
            currentPreference = RecommendationEngine.getPreference(
                this@MovieDetailsActivity,
                profile.id,
                "movie",
                contentId
            )
            updatePreferenceUI()
        }
    }
    
    /**
     * Fills the "similar titles" row from the similar-titles API call. With no TMDB id, the
     * placeholder is hidden and nothing is fetched. The country from preferences is passed as is,
     * including null. Empty responses, failures and empty results all hide the placeholder.
     */
    private fun loadSimilarTitles() {
        if (tmdbId == 0) {
            similarPlaceholder.visibility = View.GONE
            return
        }
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                // No default country here, so null is passed to fetchSimilar when none is stored.
                val selectedCountry = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
                    .getString("selected_country", null)
                val similarResponse = ViewellaApi.getInstance()
                    .fetchSimilar(tmdbId, "movie", 5, selectedCountry)

                if (similarResponse == null || similarResponse.similar.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        similarPlaceholder.visibility = View.GONE
                    }
                    return@launch
                }

                val db = AppDatabase.getInstance(this@MovieDetailsActivity)

                // Each similar title resolves to a stream from the local library first. If it is
                // not there, the provider catalogue row stored in the database is used. If neither
                // exists, a TMDB-only stream with a null streamId is built, which opens the
                // details screen with movie_id 0.
                val items = similarResponse.similar.mapNotNull { similar ->
                    val localMovie = MovieRepository.findMovieByTmdbId(similar.tmdbId)
                    // Only look up the provider catalogue when the title is not in the local library
                    val providerStream = if (localMovie == null) {
                        db.providerStreamDao().getByTmdbId(similar.tmdbId).firstOrNull()
                    } else null

                    // Provider catalogue fields fill in the ids, container, source, date and
                    // category. The TMDB data supplies the title, artwork, rating and genres.
                    val stream = localMovie
                        ?: VodStream(
                            name = similar.title,
                            streamType = "movie",
                            streamId = providerStream?.streamId,
                            streamIcon = similar.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }
                                ?: providerStream?.streamIcon,
                            rating = similar.voteAverage.toString(),
                            containerExtension = providerStream?.containerExtension,
                            directSource = providerStream?.directSource,
                            tmdbId = similar.tmdbId,
                            tmdbTitle = similar.title,
                            tmdbReleaseDate = similar.releaseDate,
                            tmdbRating = similar.voteAverage,
                            tmdbPopularity = similar.popularity,
                            certification = similar.certification,
                            tmdbYear = similar.releaseDate?.take(4),
                            tmdbGenres = similar.genreNames,
                            tmdbBackdropPath = similar.backdropPath,
                            tmdbLogoPath = similar.logoPath,
                            added = providerStream?.added,
                            categoryId = providerStream?.categoryId,
                        )

                    // Library artwork wins. Otherwise TMDB paths are used, at w780 for the
                    // backdrop and w500 for the poster.
                    val backdrop = localMovie?.backdropUrl
                        ?: similar.backdropPath?.let { "https://image.tmdb.org/t/p/w780$it" }
                    val poster = localMovie?.streamIcon
                        ?: similar.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }

                    // The item id is the stream id when known, else the TMDB id, else 0. The
                    // popularity falls back the same way, ending at 0.0.
                    TrendingAdapter.TrendingItem(
                        id = stream.streamId ?: stream.tmdbId ?: 0,
                        title = stream.tmdbTitle ?: stream.name ?: similar.title ?: "",
                        year = stream.tmdbYear ?: stream.tmdbReleaseDate?.take(4),
                        rating = stream.tmdbRating,
                        certification = stream.certification,
                        synopsis = stream.synopsis,
                        backdropUrl = backdrop,
                        posterUrl = poster,
                        genres = stream.tmdbGenres?.joinToString(", "),
                        cast = stream.tmdbCast,
                        isMovie = true,
                        popularity = stream.tmdbPopularity ?: similar.popularity ?: 0.0,
                        movieStream = stream
                    )
                }

                if (items.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        showSimilarTitles(items)
                        similarPlaceholder.visibility = View.GONE
                        findViewById<View>(R.id.similarSection)?.visibility = View.VISIBLE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        similarPlaceholder.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // Any failure while fetching or mapping only logs and hides the placeholder; the
                // rest of the screen is unaffected.
                Log.e("MovieDetailsActivity", "Error loading similar titles: ${e.message}")
                withContext(Dispatchers.Main) {
                    similarPlaceholder.visibility = View.GONE
                }
            }
        }
    }
    
    private fun loadVersions(f: Boolean = false) {
        // When f is true, as from onResume, the load is skipped while a search is already running
        // or the activity is closing. onCreate and the sync receiver call it with f false, so no
        // guard applies there.
        if (f) {
            if (versionsLoading) return
            if (isFinishing || isDestroyed) return
        }
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            loadVersionsTask(f)
        }
    }
    
    /**
     * Shows the streaming services for this movie when it cannot be played from the playlist.
     * Providers carried in the intent as JSON are used first. If that JSON fails to parse or is
     * empty, providers are loaded for the stored country, defaulting to "GB".
     */
    private fun loadWatchProviders() {
        val inlineJson = intent.getStringExtra("inline_providers_json")
        if (!inlineJson.isNullOrBlank()) {
            try {
                val type = TypeToken.getParameterized(
                    List::class.java, ViewellaApi.InlineProvider::class.java
                ).type
                val inline: List<ViewellaApi.InlineProvider> = Gson().fromJson(inlineJson, type)
                val providers = inline.map {
                    ViewellaApi.Provider(it.id, it.name ?: "", it.logo)
                }
                if (providers.isNotEmpty()) {
                    showWatchProviders(providers)
                    return
                }
            } catch (e: Exception) {
            }
        }
        // The country is read on the main thread; the provider load itself runs on the IO
        // dispatcher.
        val selectedCountry = getSharedPreferences("xtream_prefs", MODE_PRIVATE)
            .getString("selected_country", "GB") ?: "GB"
        
        lifecycleScope.launch {
            val providers = withContext(Dispatchers.IO) {
                loadFlatrateProviders(selectedCountry)
            }
            if (providers != null) {
                // Merged in the order flatrate, buy, rent. Because distinctBy keeps the first
                // occurrence, a provider listed both as flatrate and rent appears once, in its
                // flatrate position.
                val allProviders = mutableListOf<ViewellaApi.Provider>()
                allProviders.addAll(providers.flatrate ?: emptyList())
                allProviders.addAll(providers.buy ?: emptyList())
                allProviders.addAll(providers.rent ?: emptyList())
                
                // Keep the first occurrence of each provider id
                val uniqueProviders = allProviders.distinctBy { it.providerId }
                
                if (uniqueProviders.isNotEmpty()) {
                    showWatchProviders(uniqueProviders)
                }
            }
        }
    }

    /** Normalizes a title for matching. */
    private fun normalizeTitleForMatch(s: String): String {
        // Example: "Tom & Jerry's" becomes "tom and jerrys", and "Spider-Man: No Way Home" becomes
        // "spider man no way home". Apostrophes are removed, not turned into spaces, so "don't"
        // stays one word, "dont".
        return s.lowercase()
            .replace(Regex("\\s*&\\s*"), " and ")
            .replace(Regex("'s\\b"), "s")
            .replace(Regex("['`]"), "")
            .replace(Regex("[^a-z0-9 ]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    /** Returns the first 19xx/20xx year found in the string, or null. */
    internal fun parseYear(s: String?): Int? {
        // Example: "Movie 2019 1080p" gives 2019, and "(1999)" gives 1999. There are no word
        // boundaries, so a year inside a longer number can also match.
        if (s.isNullOrBlank()) return null
        return Regex("""(19|20)\d{2}""").find(s)?.value?.toIntOrNull()
    }

    /** Parses the year from a playlist channel name. */
    internal fun parseYearFromPlaylistName(name: String?): Int? = parseYear(name)

    /** Plays the movie with the selected version's provider credentials, else the default ones. */
    private fun playMovie() {
        if (movieId <= 0) return
        // The selected version's provider credentials are used only for a positive providerId that
        // the cache knows. Otherwise the default cached provider is used.
        val providerId = selectedVersion?.providerId ?: 0
        val creds = if (providerId > 0) ProviderCredentialCache.getByServerId(providerId) else null
        val providerType = creds?.providerType ?: ProviderCredentialCache.providerType
        // Stalker portals are played through playMovieStream with the portal URL and MAC address,
        // defaulting to empty strings. No Xtream URL is built for them.
        if (providerType == "stalker") {
            val portalUrl = creds?.portalUrl ?: ProviderCredentialCache.portalUrl ?: ""
            val macAddress = creds?.macAddress ?: ProviderCredentialCache.macAddress ?: ""
            CoroutineScope(Dispatchers.Main).launch {
                playMovieStream(portalUrl, macAddress)
            }
            return
        }
        // Builds an Xtream movie URL. A server URL ending in "/" is trimmed first, giving for
        // example server/movie/user/pass/123.mkv for movieId 123 with extension "mkv".
        val serverUrl = (creds?.serverUrl ?: ProviderCredentialCache.serverUrl).trimEnd('/')
        val username = creds?.username ?: ProviderCredentialCache.username
        val password = creds?.password ?: ProviderCredentialCache.password
        launchMoviePlayer("$serverUrl/movie/$username/$password/$movieId.$containerExtension")
    }

    /**
     * Plays the trailer silently behind the content. With no trailer URL, or no YouTube id in it,
     * only the backdrop is shown. Otherwise an HTML page with the YouTube iframe player is loaded,
     * and the page reports playback events through the "Android" JavaScript interface.
     */
    private fun playTrailerInBackground() {
        Log.d(TAG, "Trailer URL: $trailerUrl")
        if (trailerUrl.isNullOrEmpty()) {
            Log.d(TAG, "No trailer URL - showing backdrop only")
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }
        val videoId = extractYouTubeVideoId(trailerUrl!!)
        if (videoId == null) {
            Log.d(TAG, "Could not extract video ID from: $trailerUrl")
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }
        Log.d(TAG, "Playing trailer in background, Video ID: $videoId")
        // Show the backdrop while the trailer WebView stays invisible
        backdropImage.visibility = View.VISIBLE
        // The WebView stays laid out but unseen (INVISIBLE, not GONE) until the playing callback
        // fades it in over the backdrop.
        trailerWebView.visibility = View.INVISIBLE
        // The player starts muted or not according to isMuted when the page is built. The
        // transparent overlay and disabled pointer events keep input away from the iframe. Once
        // playing, a 1000 ms check calls onVideoNearEnd when less than 20 s remain. createPlayer
        // runs either from the API-ready callback or at once if the API is already loaded.
        val html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="referrer" content="origin">
                <style>
                    body { margin: 0; padding: 0; background: #000; overflow: hidden; }
                    #player { position: absolute; top: 0; left: 0; width: 100%; height: 100%; }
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
                            videoId: '${videoId}',
                            playerVars: {
                                'autoplay': 1,
                                'mute': ${if (isMuted) 1 else 0},
                                'controls': 0,
                                'showinfo': 0,
                                'rel': 0,
                                'modestbranding': 1,
                                'playsinline': 1,
                                'loop': 0,
                                'origin': 'https://www.streamhub.example',
                                'iv_load_policy': 3,
                                'disablekb': 1,
                                'fs': 0
                            },
                            events: {
                                'onReady': onPlayerReady,
                                'onStateChange': onPlayerStateChange,
                                'onError': onPlayerError
                            }
                        });
                    }
                    
                    function onYouTubeIframeAPIReady() {
                        createPlayer();
                    }
                    
                    if (typeof YT !== 'undefined' && typeof YT.Player !== 'undefined') {
                        createPlayer();
                    }
                    
                    function onPlayerReady(event) {
                        Android.onPlayerReady();
                        event.target.setPlaybackQuality('hd1080');
                        event.target.playVideo();
                    }
                    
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
                    
                    function onPlayerStateChange(event) {
                        Android.onPlayerStateChange(event.data);
                        if (event.data == YT.PlayerState.PLAYING) {
                            try { event.target.setPlaybackQuality('hd1080'); } catch(e) {}
                            Android.onVideoPlaying();
                            startEndCheck();
                        }
                    }
                    
                    function onPlayerError(event) {
                        Android.onPlayerError(event.data);
                    }
                    
                    function muteVideo() {
                        if (player && player.mute) player.mute();
                    }
                    
                    function unmuteVideo() {
                        if (player && player.unMute) player.unMute();
                    }
                </script>
            </body>
            </html>
        """.trimIndent()
        // Registered before the page loads, because objects added this way only become visible to
        // scripts after the next page load.
        trailerWebView.addJavascriptInterface(YouTubeJsBridge(this), "Android")
        // The base URL matches the origin given in the player settings, so the embedded player's
        // origin check sees the same value.
        trailerWebView.loadDataWithBaseURL("https://www.streamhub.example", html, "text/html", "UTF-8", null)
    }

    /** Use metadata tmdbId if set, else -movieId. */
    private fun preferenceContentId(): Int? = when {
        // Example: a screen with tmdbId 0 and movieId 123 stores its preference under -123, which
        // can never equal a positive TMDB id.
        tmdbId > 0 -> tmdbId
        movieId > 0 -> -movieId
        else -> null
    }

    /** Recalculate spacer so overview + watch buttons stay in view without scrolling. Uses ScrollView's visible height. */
    internal fun recalcSpacer() {
        val topSpacer = findViewById<View>(R.id.topSpacer)
        val infoContainer = findViewById<View>(R.id.infoContainer)
        // Posted so that the scroll view's size is measured first. The info block is measured at
        // the scroll view's exact width with unbounded height, which gives its full natural
        // height.
        contentScrollView.post {
            val visibleHeight = contentScrollView.height
            val widthSpec = View.MeasureSpec.makeMeasureSpec(contentScrollView.width, View.MeasureSpec.EXACTLY)
            infoContainer.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
            val infoHeight = infoContainer.measuredHeight
            // Keep 80dp free when the similar row or its placeholder is shown
            val similarReserve = if (similarSection.visibility == View.VISIBLE || similarPlaceholder.visibility == View.VISIBLE) {
                (80 * resources.displayMetrics.density).toInt()
            } else {
                0
            }
            // Example: visible height 1080 px, info height 900 px and no similar row give a 180 px
            // spacer. A 1200 px info block gives 0, not a negative height.
            val spacerHeight = (visibleHeight - infoHeight - similarReserve).coerceAtLeast(0)
            val layoutParams: ViewGroup.LayoutParams = topSpacer.layoutParams
            layoutParams.height = spacerHeight
            topSpacer.layoutParams = layoutParams
        }
    }

    /** Shows or hides the watch progress and clear-history views from the saved watch progress. */
    internal fun refreshWatchProgressUi() {
        // While a version search runs, the progress and clear-history views stay hidden, so they
        // cannot flash for a stream that is about to change.
        if (versionsLoading) {
            watchProgressContainer.visibility = View.GONE
            clearHistoryContainer.visibility = View.GONE
            return
        }
        // Without a stream the button shows one of three states. "Not available" appears once a
        // search has finished and no sync is running. "Awaiting sync..." appears during a sync,
        // which also starts waiting for the completion broadcast. Otherwise the animated searching
        // state is shown.
        if (movieId <= 0) {
            resumePositionMs = null
            watchProgressContainer.visibility = View.GONE
            clearHistoryContainer.visibility = View.GONE
            // versionsFirstLoadDone means a match was already attempted
            if (!isVodAvailabilityImportInProgress() && versionsFirstLoadDone) {
                // versionsFirstLoadDone means a match was already attempted.
                watchButton.text = "Not available"
                watchButton.isEnabled = false
                watchButton.alpha = 0.5f
            } else if (isVodAvailabilityImportInProgress()) {
                showAvailabilityAwaitingSyncState()
                registerSyncCompleteReceiver()
            } else {
                showAvailabilitySearchingState()
            }
            return
        }
        // With a stream, the button is enabled and the saved progress is looked up by both movieId
        // and tmdbId on the IO dispatcher.
        watchButton.isEnabled = true
        watchButton.alpha = 1f
        CoroutineScope(Dispatchers.IO).launch {
            val watchProgress = WatchProgressRepository.getMovieProgressForTitle(this@MovieDetailsActivity, movieId, tmdbId)
            withContext(Dispatchers.Main) {
                val hasWatchHistory = watchProgress != null
                // Example: 125 saved seconds gives a 125000 ms resume point. Saved progress of 0
                // still counts as history, so "Continue Watching" is shown, but the player gets no
                // resume point.
                resumePositionMs = if (hasWatchHistory && watchProgress != null && watchProgress.progressSeconds > 0) watchProgress.progressSeconds * 1000L else null

                if (hasWatchHistory) {
                    watchProgressContainer.visibility = View.VISIBLE
                    clearHistoryContainer.visibility = View.VISIBLE
                    watchButton.text = "Continue Watching"
                    // The extra progress row makes the info block taller, so the spacer is
                    // recalculated after this layout pass.
                    contentScrollView.post { recalcSpacer() }
                } else {
                    watchProgressContainer.visibility = View.GONE
                    clearHistoryContainer.visibility = View.GONE
                    watchButton.text = "Watch Movie"
                }
            }
        }
    }

    /**
     * Shows a check icon when the title is in the active profile's watchlist, and a plus icon
     * otherwise, with a matching description that the focus label displays. Without an active
     * profile nothing changes.
     */
    private fun refreshWatchlistUi() {
        CoroutineScope(Dispatchers.Main).launch {
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            val inList = withContext(Dispatchers.IO) {
                isMovieInWatchlist(this@MovieDetailsActivity, profile)
            }
            watchlistButton.setImageResource(if (inList) R.drawable.ic_check else R.drawable.ic_add)
            watchlistButton.contentDescription =
                getString(if (inList) R.string.in_watchlist else R.string.add_to_watchlist)
        }
    }

    private fun registerSyncCompleteReceiver() {
        // Registers at most once, because the flag is set before registering. Registration is
        // skipped when the activity is closing, since onDestroy's unregister may already have run.
        if (syncCompleteReceiverRegistered || isFinishing || isDestroyed) return
        syncCompleteReceiverRegistered = true
        LocalBroadcastManager.getInstance(this).registerReceiver(
            syncCompleteReceiver,
            IntentFilter("com.brivetor.xtreamplayer.PROVIDER_SYNC_COMPLETE")
        )
    }

    /**
     * Any pending auto-hide is cancelled first, so only the newest 20 s countdown can fire.
     */
    private fun resetInactivityTimer() {
        inactivityHandler.removeCallbacks(hideUiRunnable)
        // The UI only auto-hides while the trailer is still playing
        if (!trailerEnded) {
            inactivityHandler.postDelayed(hideUiRunnable, 20000L)
        }
    }

    /**
     * Marks the start or end of a version search. While it runs, the scanning indicator shows, the
     * button is disabled and dimmed, and the spinner is hidden. When it ends, the first load is
     * marked done and refreshWatchProgressUi picks the button state.
     */
    fun setVersionSearchLoadingState(loading: Boolean) {
        versionsLoading = loading
        if (!loading) versionsFirstLoadDone = true

        versionScanningContainer?.visibility = if (loading) View.VISIBLE else View.GONE
        watchButton.isEnabled = !loading
        watchButton.alpha = if (loading) 0.7f else 1f

        if (loading) {
            showAvailabilitySearchingState()
            versionSpinner?.visibility = View.GONE
        } else {
            refreshWatchProgressUi()
        }
    }

    /**
     * Prepares the trailer WebView when a trailer URL exists and hides it otherwise. It enables
     * JavaScript and autoplay without a user gesture, and makes the view neither clickable nor
     * focusable so D-pad focus stays on the details. It must run before playTrailerInBackground
     * loads the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val url = trailerUrl
        if (url.isNullOrEmpty()) {
            trailerWebView.visibility = View.GONE
            return
        }

        // Hardware layer so that the WebView's alpha fades are drawn by the GPU.
        trailerWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        with(trailerWebView.settings) {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        trailerWebView.isClickable = false
        trailerWebView.isFocusable = false

        trailerWebView.webChromeClient = WebChromeClient()
        trailerWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Injected after every page load. The window flag stops a second copy from
                // starting on the same page. It polls every 500 ms for the first video element,
                // then hides the WebView when that video ends or has already ended.
                val js = """
                    (function() {
                        if (window.trailerEndedReported) return;
                        window.trailerEndedReported = true;
                        var poll = setInterval(function() {
                            var video = document.getElementsByTagName('video')[0];
                            if (video) {
                                clearInterval(poll);
                                var announceEnded = function() {
                                    if (typeof Android !== 'undefined' && Android.onTrailerEnded) {
                                        Android.onTrailerEnded();
                                    }
                                };
                                video.addEventListener('ended', announceEnded);
                                if (video.ended) {
                                    announceEnded();
                                }
                            }
                        }, 500);
                    })()
                """.trimIndent()
                view?.evaluateJavascript(js, null)
            }
        }

        trailerWebView.addJavascriptInterface(object {
            @JavascriptInterface
            fun onTrailerEnded() {
                // JavaScript interface methods are called off the main thread, so the view change
                // is posted to the UI thread.
                runOnUiThread {
                    trailerWebView.visibility = View.GONE
                }
            }
        }, "Android")
    }

    /**
     * Stops the searching animation, which only runs while the text starts with "Searching", and
     * shows a disabled, dimmed "Awaiting sync..." button.
     */
    private fun showAvailabilityAwaitingSyncState() {
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        watchButton.text = "Awaiting sync..."
        watchButton.isEnabled = false
        watchButton.alpha = 0.7f
    }

    private fun showAvailabilitySearchingState() {
        // Already searching: only the dimming is reapplied, so the dot cycle is not restarted on
        // every refresh.
        if (!watchButton.isEnabled && watchButton.text?.contains("Searching") == true) {
            watchButton.alpha = 0.7f
            return
        }
        searchingEllipsisDots = 1
        watchButton.text = "Searching."
        watchButton.isEnabled = false
        watchButton.alpha = 0.7f
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        searchingEllipsisHandler.postDelayed(searchingEllipsisRunnable, 400)
    }

    /**
     * Asks for confirmation before a download; "Download" calls startDownload and "Cancel" only
     * closes the dialog. A blank title is shown as "Movie".
     */
    fun showDownloadConfirmation(option: DownloadOption) {
        val title = movieTitle.text?.toString()?.takeIf { it.isNotBlank() } ?: "Movie"
        AlertDialog.Builder(this)
            .setMessage("Download \"$title\"?")
            .setPositiveButton("Download") { _, _ ->
                startDownload(option)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showDownloadPopup() {
        // With no known versions and a positive movieId, a single entry is built from movieId and
        // containerExtension so a download is still offered.
        val versions = if (allVersions.isNotEmpty()) {
            allVersions
        } else {
            if (movieId <= 0) return
            listOf(MovieVersion(
                movieId,
                movieTitle.text?.toString() ?: "",
                containerExtension,
                null,
                null,
                0,
                null,
                0
            ))
        }

        // One option per version. The label shown in the list is the version's language name, not
        // its quality. The extension defaults to "mp4".
        val options = versions.map { v ->
            DownloadOption(
                v.streamId,
                getLanguageLabel(v),
                v.containerExtension ?: "mp4",
                v.providerId
            )
        }

        // The padding values are raw pixels. The minimum width of 180 dp and the title's bottom
        // padding are scaled by density.
        val listLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
            background = GradientDrawable().apply {
                setColor(0x80000000.toInt())
                cornerRadius = 16f
            }
            minimumWidth = (180 * resources.displayMetrics.density).toInt()
        }

        val titleLabel = TextView(this).apply {
            text = "Download"
            setTextColor(0x99FFFFFF.toInt())
            textSize = 11f
            setPadding(0, 0, 0, (8 * resources.displayMetrics.density).toInt())
        }
        listLayout.addView(titleLabel)

        val recyclerView = RecyclerView(this, null).apply {
            layoutManager = LinearLayoutManager(this@MovieDetailsActivity)
        }
        listLayout.addView(recyclerView)

        // A focusable popup takes key focus, so D-pad navigation moves through its rows. A touch
        // outside closes it.
        val popup = PopupWindow(listLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            elevation = 16f
        }

        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = TextView(parent.context).apply {
                    setTextColor(Color.WHITE)
                    textSize = 14f
                    isFocusable = true
                    isClickable = true
                    val pad = (8 * resources.displayMetrics.density).toInt()
                    setPadding(pad, pad, pad, pad)
                }
                return object : RecyclerView.ViewHolder(item) {}
            }

            override fun getItemCount(): Int = options.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val option = options[position]
                (holder.itemView as TextView).text = option.qualityLabel
                // Choosing a row closes the popup before opening the confirmation dialog.
                holder.itemView.setOnClickListener {
                    popup.dismiss()
                    showDownloadConfirmation(option)
                }
            }
        }

        // Show the popup above the download button
        listLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = listLayout.measuredHeight
        val xOffOffset = 0
        // showAsDropDown places the popup below the button, so the negative offset lifts it above.
        // Example: a 60 px button and a 200 px popup give −276, so the popup's bottom edge sits 16
        // px above the button's top.
        val yOffOffset = -(downloadButton.height + popupHeight + 16)
        popup.showAsDropDown(downloadButton, xOffOffset, yOffOffset, android.view.Gravity.START)
        // Posted because the first row's view holder exists only after the RecyclerView lays out
        // inside the shown popup.
        recyclerView.post {
            recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }
    }

    /**
     * Shows the text title and hides the logo. It is also the fallback when no logo is found or
     * the logo fails to load.
     */
    fun showMovieTitleText(title: String?) {
        movieTitleLogo.visibility = View.GONE
        movieTitle.visibility = View.VISIBLE
        movieTitle.text = title
    }

    private fun showWatchProviders(providers: List<ViewellaApi.Provider>) {
        val container = watchProvidersChipsContainer ?: return
        // Earlier chips are removed, so repeated calls replace the list instead of adding to it.
        container.removeAllViews()

        val inflater = LayoutInflater.from(this)
        for (provider in providers) {
            val chip = inflater.inflate(R.layout.item_watch_provider_chip, container, false)
            val logoView = chip.findViewById<ImageView>(R.id.providerLogo)
            val nameTv = chip.findViewById<TextView>(R.id.providerName)

            nameTv.text = provider.providerName
            // Logos load at TMDB's w92 size. A chip without a logo path shows only its name.
            if (!provider.logoPath.isNullOrBlank()) {
                com.bumptech.glide.Glide.with(this)
                    .load("https://image.tmdb.org/t/p/w92${provider.logoPath}")
                    .into(logoView)
            }

            chip.setOnClickListener {
                WatchProviderPackages.openOrInstall(this, provider.providerId, provider.providerName)
            }
            // Focused chips grow to 1.15× over 120 ms.
            chip.setOnFocusChangeListener { v, hasFocus ->
                v.animate()
                    .scaleX(if (hasFocus) 1.15f else 1.0f)
                    .scaleY(if (hasFocus) 1.15f else 1.0f)
                    .setDuration(120)
                    .start()
            }

            container.addView(chip)
        }
        watchProvidersSection?.visibility = View.VISIBLE
    }

    /**
     * Queues a download of the chosen stream with that provider's credentials, or the default
     * ones. The title, synopsis and intent metadata are stored with it. It then opens the
     * downloads tab and shows a toast.
     */
    private fun startDownload(option: DownloadOption) {
        val creds = if (option.providerId > 0) ProviderCredentialCache.getByServerId(option.providerId) else null
        val base = (creds?.serverUrl ?: ProviderCredentialCache.serverUrl).trimEnd('/')
        val user = creds?.username ?: ProviderCredentialCache.username
        val pass = creds?.password ?: ProviderCredentialCache.password
        val title = movieTitle.text?.toString()?.takeIf { it.isNotBlank() } ?: "Movie"
        val thumbnailUrl = intent.getStringExtra("movie_poster")

        // Same URL scheme as playMovie, but using the option's stream id and extension instead of
        // movieId and containerExtension.
        val url = "$base/movie/$user/$pass/${option.streamId}.${option.extension}"
        DownloadService.enqueueDownload(
            this, option.streamId, title, url, thumbnailUrl, quality = option.qualityLabel,
            synopsis = movieSynopsis.text?.toString(),
            rating = intent.getDoubleExtra("movie_rating", 0.0),
            certification = intent.getStringExtra("movie_certification"),
            yearStr = intent.getStringExtra("movie_year"),
            runtime = intent.getIntExtra("movie_runtime", 0),
            genresStr = intent.getStringExtra("movie_genres"),
            contentType = "movie", tmdbId = tmdbId,
            posterPath = intent.getStringExtra("movie_poster"),
            backdropPath = intent.getStringExtra("movie_backdrop"),
            logoPath = intent.getStringExtra("movie_logo_path")
        )

        // CLEAR_TOP with SINGLE_TOP reuses a running MainContainerActivity and clears the
        // activities above it, including this screen, instead of stacking a new copy.
        val intent = Intent(this, MainContainerActivity::class.java).apply {
            putExtra("start_tab", MainContainerActivity.TAB_DOWNLOADS)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        Toast.makeText(this, "Download started", Toast.LENGTH_SHORT).show()
    }

    /**
     * Removes one leading "The", "A" or "An" while keeping the original case of the rest. Example:
     * "The Thing" becomes "Thing". A title of exactly "a " is returned unchanged because of the
     * length check.
     */
    private fun stripLeadingArticle(title: String): String {
        val lower = title.lowercase()
        return when {
            lower.startsWith("the ") -> title.substring(4)
            lower.startsWith("a ") && title.length > 2 -> title.substring(2)
            lower.startsWith("an ") -> title.substring(3)
            else -> title
        }
    }

    /**
     * Calls the trailer page's mute or unmute function and swaps the icon. If the trailer page is
     * not loaded, the script call has no player to act on.
     */
    private fun toggleMute() {
        isMuted = !isMuted
        if (isMuted) {
            trailerWebView.evaluateJavascript("muteVideo();", null)
            muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode)
        } else {
            trailerWebView.evaluateJavascript("unmuteVideo();", null)
            muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off)
        }
    }

    private fun toggleWatchlist() {
        CoroutineScope(Dispatchers.Main).launch {
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            // Membership is read again, not taken from the icon, so the change is based on the
            // stored state. The toast reports a removal when the title was already in the list.
            val inList = withContext(Dispatchers.IO) {
                isMovieInWatchlist(this@MovieDetailsActivity, profile)
            }
            withContext(Dispatchers.IO) {
                updateMovieWatchlist(this@MovieDetailsActivity, profile, inList)
            }
            val msgRes =
                    if (inList) R.string.removed_from_watchlist else R.string.added_to_watchlist
            Toast.makeText(this@MovieDetailsActivity, msgRes, Toast.LENGTH_SHORT).show()
            refreshWatchlistUi()
        }
    }

    /**
     * Decides between the empty states, a single version and a spinner of versions. When the list
     * is empty, it either waits (search not yet done, or sync running) or shows "Not in playlist".
     * In both cases watch providers are offered when a TMDB id exists. With at least one version,
     * the providers are hidden and the button is enabled. The spinner appears only for two or more
     * versions.
     */
    internal fun updateVersionSpinner() {
        val spinner = versionSpinner

        if (allVersions.isEmpty()) {
            // Also loads watch providers while waiting, so the services are shown even before the
            // search gives up.
            if (isVodAvailabilityImportInProgress() || !versionsFirstLoadDone) {
                spinner?.visibility = View.GONE
                if (isVodAvailabilityImportInProgress()) {
                    showAvailabilityAwaitingSyncState()
                    registerSyncCompleteReceiver()
                } else {
                    showAvailabilitySearchingState()
                }
                if (tmdbId > 0) {
                    loadWatchProviders()
                }
                return
            }

            spinner?.visibility = View.GONE

            watchButton.text = "Not in playlist"
            watchButton.isEnabled = false
            watchButton.alpha = 0.5f

            if (tmdbId > 0) {
                loadWatchProviders()
            }
            return
        }

        watchProvidersSection?.visibility = View.GONE
        watchButton.isEnabled = true
        watchButton.alpha = 1.0f

        if (allVersions.size <= 1) {
            spinner?.visibility = View.GONE
            return
        }

        val spr = spinner ?: return

        // Groups versions by providerId, ordered by ascending provider id.
        val versionsByProvider =
                allVersions.groupBy { it.providerId }
                        .entries.sortedBy { it.key }
        val multipleProviders = versionsByProvider.size > 1
        // Versions grouped per provider, each group preceded by a header when there are several providers
        val items = buildList<Any> {
            for ((pid, versions) in versionsByProvider) {
                if (multipleProviders) {
                    val creds = if (pid > 0) ProviderCredentialCache.getByServerId(pid) else null
                    // The header is the provider's server address without its http or https scheme
                    // and without a trailing slash. If the cache has no entry, it is "Provider 7"
                    // for provider id 7.
                    val header = creds?.serverUrl
                        ?.removePrefix("https://")
                        ?.removePrefix("http://")
                        ?.removeSuffix("/")
                        ?: "Provider $pid"
                    add(header)
                }
                addAll(versions)
            }
        }
        // The spinner opens on the selected version, else on the first version. The first real
        // version is the fallback if that is not in the list, and position 0 the last resort. This
        // keeps a header string from being the initial selection.
        val active = selectedVersion ?: allVersions.firstOrNull()
        val selectedIdx = items.indexOfFirst { it == active }
        val firstVersionIdx = items.indexOfFirst { it is MovieVersion }
        val initialIdx = when {
            selectedIdx >= 0 -> selectedIdx
            firstVersionIdx >= 0 -> firstVersionIdx
            else -> 0
        }
        // The item list mixes header strings with MovieVersion objects. The adapter and listener
        // both receive that same list, so their positions line up.
        spr.adapter = VersionSpinnerAdapter(items, this)
        spr.setSelection(initialIdx, false)
        spr.onItemSelectedListener = VersionSpinnerSelectionListener(items, this)
        spr.visibility = View.VISIBLE
        spr.isEnabled = true
        // Chain focus: watchButton right -> Spinner
        watchButton.nextFocusRightId = spr.id
        spr.nextFocusLeftId = watchButton.id
    }

    /**
     * Safe to call repeatedly; the flag makes every call after the first return early.
     */
    private fun unregisterSyncCompleteReceiver() {
        if (!syncCompleteReceiverRegistered) return
        syncCompleteReceiverRegistered = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncCompleteReceiver)
    }

    private fun togglePreference(type: String) {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return
        // Choosing the current preference again clears it to "none". The UI is updated at once,
        // before the save finishes.
        val newValue = if (currentPreference == type) "none" else type
        currentPreference = newValue
        updatePreferenceUI()

        CoroutineScope(Dispatchers.Main).launch {
            RecommendationEngine.setPreference(
                    this@MovieDetailsActivity,
                    profile.id,
                    "movie",
                    contentId,
                    newValue
            )
            preferenceChanged = true
        }
    }

    private fun updatePreferenceUI() {
        val pref = currentPreference

        // The chosen icon is tinted and the other button's container is hidden. "none" clears both
        // tints and shows both buttons.
        if (pref == "like") {
            likeButton.setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_IN)
            likeContainer.visibility = View.VISIBLE
            dislikeContainer.visibility = View.GONE
        } else if (pref == "dislike") {
            dislikeButton.setColorFilter(Color.parseColor("#FF6666"), PorterDuff.Mode.SRC_IN)
            dislikeContainer.visibility = View.VISIBLE
            likeContainer.visibility = View.GONE
        } else {
            likeButton.clearColorFilter()
            dislikeButton.clearColorFilter()
            likeContainer.visibility = View.VISIBLE
            dislikeContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Back always closes this screen.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * One download choice. qualityLabel holds the text shown in the popup, which showDownloadPopup
     * fills with the language name. A providerId of 0 means the default provider.
     */
    data class DownloadOption(
        val streamId: Int,
        val qualityLabel: String,
        val extension: String,
        val providerId: Int = 0
    )

    /**
     * Resolves credentials, reads the intent ids, then builds the screen. The activity finishes
     * early when no server URL exists for a non-stalker provider, or when both movie and TMDB ids
     * are 0. The view methods then run in an order where each step's views and state are ready for
     * the next.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_details)

        val cache = ProviderCredentialCache
        /**
         * When the cache is not loaded, the main thread blocks until resolveActive returns
         * credentials or ensureLoaded fills the cache. If neither yields anything, creds is null.
         */
        val creds = if (cache.isLoaded()) {
            ProviderCredentialCache.ProviderCreds(
                -1, "active", cache.serverUrl, cache.username, cache.password,
                cache.providerType, cache.portalUrl, cache.macAddress
            )
        } else {
            // Cache not loaded yet: resolve the active provider synchronously
            runBlocking {
                ProviderCredentialCache.resolveActive(this@MovieDetailsActivity)?.let { return@runBlocking it }
                ProviderCredentialCache.ensureLoaded(this@MovieDetailsActivity)
                if (ProviderCredentialCache.isLoaded()) {
                    ProviderCredentialCache.ProviderCreds(
                        -1, "active", ProviderCredentialCache.serverUrl, ProviderCredentialCache.username,
                        ProviderCredentialCache.password, ProviderCredentialCache.providerType,
                        ProviderCredentialCache.portalUrl, ProviderCredentialCache.macAddress
                    )
                } else null
            }
        }
        val serverUrl = creds?.serverUrl ?: ""
        val username = creds?.username ?: ""
        val password = creds?.password ?: ""
        val providerType = creds?.providerType ?: cache.providerType
        // Stalker portals may work without a server URL
        if (serverUrl.isEmpty() && providerType != "stalker") {
            // Stalker portals may work without a server URL, so only other provider types close
            // here.
            finish()
            return
        }
        /**
         * The default provider's XtreamAPI client is kept in api. The stream-specific credentials
         * are looked up again at play and download time.
         */
        api = XtreamAPI(serverUrl, username, password)

        movieId = intent.getIntExtra("movie_id", 0)
        tmdbId = intent.getIntExtra("tmdb_id", 0)
        trailerUrl = intent.getStringExtra("movie_trailer")
        containerExtension = intent.getStringExtra("container_extension") ?: "mp4"
        returnTab = intent.getIntExtra("return_tab", 2)
        /**
         * The movie can be shown from either id alone. A screen with only a TMDB id starts in the
         * searching state.
         */
        if (movieId == 0 && tmdbId == 0) {
            finish()
            return
        }

        /**
         * initViews must come first because the later steps use the lateinit views.
         */
        initViews()
        setupWebView()
        playTrailerInBackground()
        displayMovieInfo()
        loadVersions()
        loadSimilarTitles()
        /**
         * onResume already arms the 20 s timer. This re-arms it after 4 s, so the first auto-hide
         * comes about 24 s after the screen opens.
         */
        Handler(Looper.getMainLooper()).postDelayed({ resetInactivityTimer() }, 4000L)
    }

    /**
     * Drops the sync receiver and the searching animation. It then detaches the WebView from its
     * parent before destroying it. The isInitialized check covers an early finish in onCreate
     * before initViews.
     */
    override fun onDestroy() {
        unregisterSyncCompleteReceiver()
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        if (::trailerWebView.isInitialized) {
            (trailerWebView.parent as? ViewGroup)?.removeView(trailerWebView)
            trailerWebView.destroy()
        }
        super.onDestroy()
    }

    /**
     * Pauses the WebView and cancels the pending auto-hide, so the UI is not hidden while the
     * screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        if (::trailerWebView.isInitialized) trailerWebView.onPause()
        inactivityHandler.removeCallbacks(hideUiRunnable)
    }

    /**
     * Re-checks progress after returning from the player, refocuses the watch button and asks for
     * a guarded version reload.
     */
    override fun onResume() {
        super.onResume()
        if (::trailerWebView.isInitialized) trailerWebView.onResume()
        resetInactivityTimer()
        refreshWatchProgressUi()
        focusPrimaryActionButtonIfNeeded()
        loadVersions(true)
    }

    /**
     * Loading a blank page stops the trailer while the screen is not visible; onRestart rebuilds
     * the page if the trailer had not ended.
     */
    override fun onStop() {
        super.onStop()
        if (::trailerWebView.isInitialized) trailerWebView.loadUrl("about:blank")
    }

    override fun onRestart() {
        super.onRestart()
        if (::trailerWebView.isInitialized && !trailerEnded) playTrailerInBackground()
    }

    /**
     * Any key press or touch brings the dimmed UI back and restarts the 20 s countdown.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        if (isUiHidden) fadeInUi()
        resetInactivityTimer()
    }

}

/** The player intent of a movie details screen (this one and TouchMovieDetailsActivity), from the screen's title and versions. */
internal fun android.app.Activity.moviePlayerIntent(
    urlOverride: String, movieTitle: TextView, movieId: Int, tmdbId: Int, movieSynopsis: TextView,
    resumePositionMs: Long?, selectedVersion: MovieVersion?, allVersions: List<MovieVersion>
): Intent {
    // The poster, backdrop, logo, rating, year, runtime and genres are copied from the calling
    // activity's intent. The title and synopsis come from the views, so a translated synopsis is
    // the one passed on.
    val intent = Intent(this, MoviePlayerActivity::class.java).apply {
        putExtra("stream_url", urlOverride)
        putExtra("movie_title", movieTitle.text.toString())
        putExtra("movie_id", movieId)
        putExtra("content_type", "movie")
        putExtra("tmdb_id", tmdbId)
        putExtra("poster_path", getIntent().getStringExtra("movie_poster"))
        putExtra("backdrop_path", getIntent().getStringExtra("movie_backdrop"))
        putExtra("logo_path", getIntent().getStringExtra("movie_logo_path"))
        putExtra("synopsis", movieSynopsis.text?.toString())
        putExtra("rating", getIntent().getDoubleExtra("movie_rating", 0.0))
        putExtra("certification", getIntent().getStringExtra("movie_certification"))
        putExtra("year", getIntent().getStringExtra("movie_year"))
        putExtra("runtime", getIntent().getIntExtra("movie_runtime", 0))
        putExtra("genres", getIntent().getStringExtra("movie_genres"))
        // Resume extras are sent only for a positive position, in both units. For example, 125000
        // ms is sent together with 125 seconds.
        resumePositionMs?.takeIf { it > 0L }?.let {
            putExtra("resume_position_ms", it)
            putExtra("resume_position_seconds", (it / 1000L).toInt())
        }
        selectedVersion?.let { putExtra("version_name", it.providerName) }
        selectedVersion?.providerName?.takeIf { it.isNotBlank() }?.let { putExtra("original_filename", it) }
        // The quality options are sent only when more than one version exists. Missing labels
        // default to "HD", extensions to "mp4" and country codes to an empty string.
        if (allVersions.size > 1) {
            val options = allVersions.map { mapOf("streamId" to it.streamId, "label" to (it.qualityLabel ?: "HD"), "ext" to (it.containerExtension ?: "mp4"), "countryCode" to (it.countryCode ?: ""), "providerId" to it.providerId) }
            putExtra("quality_options_json", Gson().toJson(options))
        }
    }
    return intent
}
