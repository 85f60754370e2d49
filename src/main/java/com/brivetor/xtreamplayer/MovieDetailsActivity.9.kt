package com.brivetor.xtreamplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import com.google.gson.Gson
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.WatchlistEntity
import kotlinx.coroutines.runBlocking

/**
 * Movie Details Activity
 * Shows: poster, backdrop, synopsis, trailer WebView, cast, genres, versions list, similar movies
 */
class MovieDetailsActivity : BaseActivity() {

    private lateinit var api: XtreamAPI

    private var movieId: Int = 0
    private var tmdbId: Int = 0
    private var trailerUrl: String? = null
    private lateinit var trailerWebView: WebView
    private var containerExtension: String = "mp4"
    private var returnTab: Int = 2
    private var isUiHidden = false
    private val inactivityHandler = Handler(Looper.getMainLooper())
    private val hideUiRunnable = Runnable { hideUi() }

    companion object {
        @JvmStatic
        var preferenceChanged = false

        /** Infer return tab based on calling activity. */
        private fun inferReturnTab(context: Context): Int {
            // Tab fragments are hosted in MainContainerActivity; use its active tab index.
            val activeTab = (context as? MainContainerActivity)?.activeTabIndex ?: -1
            // A negative index means the caller is not MainContainerActivity or reported no tab,
            // so the caller's type decides instead.
            if (activeTab >= 0) return activeTab
            return when {
                context is MoviesActivity -> 2
                context is ShowsActivity -> 3
                context is WhatToWatchActivity -> 0
                else -> 2
            }
        }

        fun launch(context: Context, movie: VodStream) {
            val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            val userCountry = prefs.getString("selected_country", "GB") ?: "GB"
            // The best-version lookup runs only for a positive stream id; otherwise the movie is
            // used as given.
            val bestVersion = if ((movie.streamId ?: 0) > 0) {
                MovieRepository.getBestVersion(movie, userCountry)
            } else movie
            Log.i("MovieDetailsActivity", "Movie: ${movie.name} -> Best version: ${bestVersion.name} streamId=${bestVersion.streamId} (user: $userCountry)")

            val intent = Intent(context, MovieDetailsActivity::class.java).apply {
                // The stream id and extension come from the chosen version, while all display
                // metadata comes from the original movie.
                putExtra("movie_id", bestVersion.streamId ?: 0)
                putExtra("tmdb_id", movie.tmdbId ?: 0)
                putExtra("movie_title", movie.tmdbTitle ?: movie.name ?: "")
                putExtra("movie_poster", movie.streamIcon)
                putExtra("movie_backdrop", movie.backdropUrl)
                // Without a year, the first four characters of the release date are used.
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
                    // Serialized to JSON only when non-empty; otherwise the extra is absent.
                    putExtra("inline_providers_json", Gson().toJson(it))
                }
            }
            context.startActivity(intent)
        }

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
            // Watchlist paths may already be full URLs; only relative paths get the TMDB prefix.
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

    data class DownloadOption(
        val streamId: Int,
        val qualityLabel: String,
        val extension: String,
        val providerId: Int = 0
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_details)

        val cache = ProviderCredentialCache
        /**
         * When the cache is already loaded, credentials are built from it directly under the
         * placeholder id -1 and name "active", skipping any blocking lookup.
         */
        val creds = if (cache.isLoaded) {
            ProviderCredentialCache.ProviderCreds(
                -1, "active", cache.serverUrl, cache.username, cache.password,
                cache.providerType, cache.portalUrl, cache.macAddress
            )
        } else {
            // Cache not loaded yet: resolve the active provider synchronously
            runBlocking {
                // Runs on the main thread inside onCreate. The resolved active provider wins;
                // otherwise the cache is loaded and its fields are used. Null means neither source
                // produced credentials.
                ProviderCredentialCache.resolveActive(this@MovieDetailsActivity)?.let { return@runBlocking it }
                ProviderCredentialCache.ensureLoaded(this@MovieDetailsActivity)
                if (ProviderCredentialCache.isLoaded) {
                    ProviderCredentialCache.ProviderCreds(
                        -1, "active", ProviderCredentialCache.serverUrl, ProviderCredentialCache.username,
                        ProviderCredentialCache.password, ProviderCredentialCache.providerType,
                        ProviderCredentialCache.portalUrl, ProviderCredentialCache.macAddress
                    )
                } else null
            }
        }
        /**
         * With no credentials every field becomes empty, so the server-URL check below ends the
         * screen unless the provider type is "stalker".
         */
        val serverUrl = creds?.serverUrl ?: ""
        val username = creds?.username ?: ""
        val password = creds?.password ?: ""
        /**
         * Unlike the other fields, the provider type falls back to the cache value rather than to
         * an empty string.
         */
        val providerType = creds?.providerType ?: cache.providerType
        // Stalker portals may work without a server URL
        if (serverUrl.isEmpty() && providerType != "stalker") {
            finish()
            return
        }
        api = XtreamAPI(serverUrl, username, password)

        movieId = intent.getIntExtra("movie_id", 0)
        tmdbId = intent.getIntExtra("tmdb_id", 0)
        trailerUrl = intent.getStringExtra("movie_trailer")
        containerExtension = intent.getStringExtra("container_extension") ?: "mp4"
        returnTab = intent.getIntExtra("return_tab", 2)
        /**
         * At least one of the two ids must be present; with both at zero there is nothing to load.
         */
        if (movieId == 0 && tmdbId == 0) {
            finish()
            return
        }

        initViews()
        setupWebView()
        displayMovieInfo()
        loadVersions()
        loadSimilarTitles()
        Handler(Looper.getMainLooper()).postDelayed({ resetInactivityTimer() }, 4000L)
    }

    override fun onDestroy() {
        unregisterSyncCompleteReceiver()
        // onCreate can finish before setupWebView runs, and onDestroy still runs, so the WebView
        // may never have been created. It is detached from its parent before being destroyed.
        if (::trailerWebView.isInitialized) {
            (trailerWebView.parent as? ViewGroup)?.removeView(trailerWebView)
            trailerWebView.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::trailerWebView.isInitialized) trailerWebView.onPause()
        // Stops the pending hide so the UI is not hidden while paused; onResume restarts the
        // timer.
        inactivityHandler.removeCallbacks(hideUiRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (::trailerWebView.isInitialized) trailerWebView.onResume()
        resetInactivityTimer()
        refreshWatchProgressUi()
        focusPrimaryActionButtonIfNeeded()
        loadVersions(true)
    }

    override fun onStop() {
        super.onStop()
        // Loading a blank page replaces the trailer, so it stops playing while the screen is not
        // visible.
        if (::trailerWebView.isInitialized) trailerWebView.loadUrl("about:blank")
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        if (isUiHidden) fadeInUi()
        resetInactivityTimer()
    }

}
