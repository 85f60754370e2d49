/*
 * Shows one movie's details page in touch mode and starts its playback. launch packs the movie's
 * display metadata, plus the best version's stream id and extension, into intent extras. onCreate
 * reads the ids and, when no title was sent, fetches metadata by TMDB id into the same extras.
 * displayMovieInfo, loadVersions and loadSimilarTitles then render the page from them. movieId and
 * containerExtension are shared state: selectVersion overwrites them, and playback, watch
 * progress, history clearing and preferences all read them. The companion's static functions let
 * helper classes call back into the instance's private actions.
 */
package com.brivetor.xtreamplayer.touch

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.moviePlayerIntent
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.databinding.ActivityTouchMovieDetailsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Touch-mode movie details: metadata from the launch extras (or fetched by TMDB id), versions
 * across providers, like/dislike, watchlist, resume progress, similar titles and playback in
 * MoviePlayerActivity with the extras MovieDetailsActivity sends.
 */
class TouchMovieDetailsActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "TouchMovieDetails"

        /**
         * A movie with no positive stream id is sent as it is, so movie_id may be 0 and the page
         * then depends on tmdb_id.
         */
        fun launch(context: Context, movie: VodStream) {
            val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            // The country ranks the versions in getBestVersion. It is "GB" when the preference was
            // never set.
            val userCountry = prefs.getString("selected_country", "GB") ?: "GB"
            // As on TV: the stream id and extension come from the best version, the display
            // metadata from the movie itself.
            val bestVersion = if ((movie.streamId ?: 0) > 0) MovieRepository.getBestVersion(movie, userCountry) else movie
            val intent = Intent(context, TouchMovieDetailsActivity::class.java).apply {
                putExtra("movie_id", bestVersion.streamId ?: 0)
                putExtra("tmdb_id", movie.tmdbId ?: 0)
                putExtra("movie_title", movie.tmdbTitle ?: movie.name ?: "")
                putExtra("movie_poster", movie.streamIcon)
                putExtra("movie_backdrop", movie.backdropUrl)
                // The year falls back to the first four characters of the release date, so
                // "2019-05-31" gives "2019".
                putExtra("movie_year", movie.tmdbYear ?: movie.tmdbReleaseDate?.take(4))
                putExtra("movie_rating", movie.tmdbRating)
                putExtra("movie_runtime", movie.tmdbRuntime)
                putExtra("movie_genres", movie.tmdbGenres?.joinToString(", "))
                putExtra("movie_cast", movie.tmdbCast)
                putExtra("movie_synopsis", movie.synopsis)
                putExtra("movie_certification", movie.certification)
                putExtra("container_extension", bestVersion.containerExtension ?: "mp4")
                putExtra("movie_logo_path", movie.tmdbLogoPath)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        /** Opens the page with only a TMDB id; the metadata and the playable stream are looked up. */
        fun launchByTmdbId(context: Context, tmdbId: Int) {
            // Only the ids are sent. Because movie_title is absent, onCreate takes the path that
            // fetches the metadata.
            val intent = Intent(context, TouchMovieDetailsActivity::class.java).apply {
                putExtra("tmdb_id", tmdbId)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        /**
         * Only a TouchMainActivity caller can report its tab. Any other context, or a negative
         * index, falls back to tab 2.
         */
        private fun inferReturnTab(context: Context): Int {
            val activeTabIndex = (context as? TouchMainActivity)?.getActiveTabIndex() ?: -1
            return if (activeTabIndex >= 0) activeTabIndex else 2
        }

        // Entry points of MovieDetailsClickListener, ClickDispatcher and ProgressRunnable.
        @JvmStatic
        fun onBackClick(activity: TouchMovieDetailsActivity, view: View) = activity.finish()

        @JvmStatic
        fun onPlayClick(activity: TouchMovieDetailsActivity, view: View) = activity.playMovie()

        @JvmStatic
        fun onLikeClick(activity: TouchMovieDetailsActivity, view: View) = activity.togglePreference("like")

        @JvmStatic
        fun onDislikeClick(activity: TouchMovieDetailsActivity, view: View) = activity.togglePreference("dislike")

        @JvmStatic
        fun onClearHistoryClick(activity: TouchMovieDetailsActivity, view: View) = activity.clearWatchHistoryForTitle()

        @JvmStatic
        fun onWatchlistClick(activity: TouchMovieDetailsActivity, view: View) = activity.toggleWatchlist()

        @JvmStatic
        fun onSynopsisToggleClick(activity: TouchMovieDetailsActivity, synopsisMoreButton: TextView, view: View) {
            val synopsis = activity.movieSynopsis
            // maxLines of exactly 3 is the collapsed state set by onSynopsisLinesCheck.
            if (synopsis.maxLines == 3) {
                synopsis.maxLines = Int.MAX_VALUE
                synopsis.ellipsize = null
                synopsisMoreButton.text = activity.getString(R.string.show_less)
            } else {
                synopsis.maxLines = 3
                synopsis.ellipsize = TextUtils.TruncateAt.END
                synopsisMoreButton.text = activity.getString(R.string.read_more)
            }
        }

        /** Posted after layout, when lineCount reflects the measured synopsis. */
        @JvmStatic
        fun onSynopsisLinesCheck(activity: TouchMovieDetailsActivity, synopsisMoreButton: TextView) {
            // Only a synopsis longer than three lines is clamped and gets the toggle. Shorter text
            // keeps its full height and the button stays hidden.
            if (activity.movieSynopsis.lineCount > 3) {
                activity.movieSynopsis.maxLines = 3
                activity.movieSynopsis.ellipsize = TextUtils.TruncateAt.END
                synopsisMoreButton.visibility = View.VISIBLE
            } else {
                synopsisMoreButton.visibility = View.GONE
            }
        }
    }

    private lateinit var binding: ActivityTouchMovieDetailsBinding

    /**
     * The stream id to play. selectVersion replaces it, and 0 or below means nothing is playable.
     */
    internal var movieId: Int = 0
    /**
     * The TMDB id, or 0 when unknown. Zero turns off translation, similar titles and the
     * TMDB-based version lookup, and changes the preference key.
     */
    internal var tmdbId: Int = 0
    internal var containerExtension: String = "mp4"
    /**
     * Null when there is no resume point to pass to the player. clearWatchHistoryForTitle resets
     * it.
     */
    internal var resumePositionMs: Long? = null
    /**
     * Holds "like", "dislike" or "none". togglePreference compares against it and
     * updatePreferenceUi renders it.
     */
    internal var currentPreference: String = "none"
    /**
     * allVersions is kept in display order and the spinner position indexes into it.
     * selectedVersion is the entry whose stream id is in movieId.
     */
    internal var selectedVersion: MovieVersion? = null
    internal var allVersions: List<MovieVersion> = emptyList()

    /**
     * Internal getters over the binding let other classes in this module reach these views without
     * holding the binding.
     */
    internal val movieTitle: TextView get() = binding.movieTitle
    internal val movieTitleLogo: ImageView get() = binding.movieTitleLogo
    internal val movieSynopsis: TextView get() = binding.movieSynopsis
    internal val similarLabel: TextView get() = binding.similarLabel
    internal val similarPlaceholder: View get() = binding.similarPlaceholder
    internal val similarSection: View get() = binding.similarSection
    internal val similarRecyclerView get() = binding.similarRecyclerView
    internal val watchButton: MaterialButton get() = binding.watchButton
    internal val watchProgressBar: ProgressBar get() = binding.watchProgressBar
    internal val watchProgressLabel: TextView get() = binding.watchProgressLabel
    internal val watchProgressContainer: View get() = binding.watchProgressContainer
    internal val clearHistoryButton: TextView get() = binding.clearHistoryButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTouchMovieDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras read as 0 and "mp4".
        movieId = intent.getIntExtra("movie_id", 0)
        tmdbId = intent.getIntExtra("tmdb_id", 0)
        containerExtension = intent.getStringExtra("container_extension") ?: "mp4"
        // At least one of the two ids must be present; with both at zero there is nothing to load.
        if (movieId == 0 && tmdbId == 0) {
            finish()
            return
        }

        initViews()
        // movie_title is present only when the page came through launch with full metadata.
        if (intent.hasExtra("movie_title")) {
            displayMovieInfo()
            loadVersions()
        } else {
            // Opened by TMDB id alone: the metadata is fetched first and stored as extras, so
            // everything that reads them (watchlist, player) sees the same values.
            lifecycleScope.launch {
                // A failed lookup is swallowed and yields null. The page then renders from
                // whatever extras exist, with "Movie" as the title.
                val cached = withContext(Dispatchers.IO) { runCatching { fetchMovieForVersions() }.getOrNull() }
                if (cached != null) fillExtrasFrom(cached)
                displayMovieInfo()
                loadVersions()
            }
        }
        // Starts alongside the metadata fetch, since it needs only tmdbId.
        loadSimilarTitles()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so progress saved while another screen was on top is shown.
        refreshWatchProgressUi()
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(MovieDetailsClickListener(this, 0))
        binding.watchButton.setOnClickListener(MovieDetailsClickListener(this, 1))
        binding.likeButton.setOnClickListener(MovieDetailsClickListener(this, 2))
        binding.dislikeButton.setOnClickListener(MovieDetailsClickListener(this, 3))
        binding.clearHistoryButton.setOnClickListener(MovieDetailsClickListener(this, 4))
        binding.watchlistButton.setOnClickListener(MovieDetailsClickListener(this, 5))
        binding.synopsisMoreButton.setOnClickListener(ClickDispatcher(this, binding.synopsisMoreButton, 2))
        // Optional sections start hidden and appear only once their data arrives.
        binding.synopsisMoreButton.visibility = View.GONE
        binding.clearHistoryButton.visibility = View.GONE
        binding.watchProgressContainer.visibility = View.GONE
        binding.similarSection.visibility = View.GONE
        binding.similarRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Both read ids that were already set from the extras in onCreate, so they must come after
        // those assignments.
        loadPreference()
        refreshWatchlistUi()
    }

    private fun fillExtrasFrom(cached: ViewellaApi.CachedMovie) {
        intent.putExtra("movie_title", cached.title ?: "")
        // TMDB image paths are relative. Posters get the w500 size prefix and backdrops w1280.
        intent.putExtra("movie_poster", cached.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" })
        intent.putExtra("movie_backdrop", cached.backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" })
        intent.putExtra("movie_year", cached.releaseDate?.take(4))
        // Defaults of 0 let displayMovieInfo's "greater than zero" checks hide the rating and
        // runtime when they are missing.
        intent.putExtra("movie_rating", cached.voteAverage ?: 0.0)
        intent.putExtra("movie_runtime", cached.runtime ?: 0)
        intent.putExtra("movie_genres", cached.genres?.joinToString(", ") { it.name })
        // Only the first three cast names are kept.
        intent.putExtra("movie_cast", cached.castMembers?.take(3)?.joinToString(", ") { it.name })
        intent.putExtra("movie_synopsis", cached.overview)
        intent.putExtra("movie_certification", cached.certification)
        intent.putExtra("movie_logo_path", cached.logoPath)
    }

    private fun displayMovieInfo() {
        val title = intent.getStringExtra("movie_title")?.takeIf { it.isNotEmpty() } ?: "Movie"
        val year = intent.getStringExtra("movie_year")
        val rating = intent.getDoubleExtra("movie_rating", 0.0)
        val runtime = intent.getIntExtra("movie_runtime", 0)
        val genres = intent.getStringExtra("movie_genres")
        val cast = intent.getStringExtra("movie_cast")
        val synopsis = intent.getStringExtra("movie_synopsis")
        val certification = intent.getStringExtra("movie_certification")

        // The name is shown by showTitleOrLogo, not by the collapsing toolbar.
        binding.collapsingToolbar.title = " "
        showTitleOrLogo(intent.getStringExtra("movie_logo_path"), title)
        setOrHide(binding.movieYear, year)
        // Example: 7.84 renders as "★ 7.8", and 0 hides the rating.
        setOrHide(binding.movieRating, if (rating > 0) "★ %.1f".format(rating) else null)
        // Runtime is in minutes: 135 shows "2h 15m" and 45 shows "45m".
        setOrHide(binding.movieRuntime, if (runtime > 0) (if (runtime / 60 > 0) "${runtime / 60}h ${runtime % 60}m" else "${runtime % 60}m") else null)
        setOrHide(binding.movieCertification, certification)
        setOrHide(binding.movieGenres, genres)
        setOrHide(binding.movieCast, cast)
        setOrHide(binding.movieSynopsis, synopsis)
        binding.movieSynopsis.post(ProgressRunnable(this, 1, binding.synopsisMoreButton))
        // Runs after the intent synopsis is on screen, so a translation, when found, replaces it
        // later.
        fetchTranslatedSynopsis()

        // Only a missing backdrop falls back to the poster.
        val backdropUrl = intent.getStringExtra("movie_backdrop") ?: intent.getStringExtra("movie_poster")
        // A missing or empty URL leaves the backdrop view unchanged.
        if (!backdropUrl.isNullOrEmpty()) {
            Glide.with(this).load(backdropUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.backdropImage)
        }
        // The indicator is hidden even when no backdrop was loaded.
        binding.loadingIndicator.visibility = View.GONE
    }

    /**
     * Null or empty text hides the view with GONE, so missing metadata leaves no gap.
     */
    private fun setOrHide(view: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    /** Called by showTitleOrLogo with a logo path: loads the TMDB logo, falling back to the text title. */
    internal fun bindTitleOrLogo(fallbackTitle: String) {
        val logoPath = intent.getStringExtra("movie_logo_path") ?: return
        // Absolute URLs are used as given. A bare TMDB path such as "/abc.png" gets the w500 image
        // prefix.
        val logoUrl = if (logoPath.startsWith("http", ignoreCase = true)) logoPath else "https://image.tmdb.org/t/p/w500$logoPath"
        movieTitleLogo.contentDescription = fallbackTitle
        // The text title is filled in before it is hidden, so the failure listener only has to
        // switch visibility.
        movieTitle.text = fallbackTitle
        movieTitle.visibility = View.GONE
        movieTitleLogo.visibility = View.VISIBLE
        Glide.with(this)
            .load(logoUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // Logo could not be loaded - fall back to the text title
                    movieTitleLogo.visibility = View.GONE
                    movieTitle.visibility = View.VISIBLE
                    // Returning false lets Glide continue its normal error handling for the
                    // target.
                    return false
                }

                // Returning false leaves Glide to put the drawable on the logo view.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
            })
            .into(movieTitleLogo)
    }

    private fun fetchTranslatedSynopsis() {
        // Translations are looked up by TMDB id, so without one the intent synopsis stays.
        if (tmdbId <= 0) return
        val systemLang = resources.configuration.locales.get(0).language
        // English needs no lookup because the intent synopsis is kept as it is.
        if (systemLang.isNullOrEmpty() || systemLang == "en") return
        lifecycleScope.launch {
            val synopsis = withContext(Dispatchers.IO) {
                // A stored translation wins. The API is asked for the overview in that language
                // only when none is stored, and null from both keeps the current synopsis.
                SynopsisTranslationService.getTranslation(this@TouchMovieDetailsActivity, tmdbId, "movie", systemLang)?.overview
                    ?: ViewellaApi.getInstance().getMovie(tmdbId, systemLang)?.overview
            }
            if (!synopsis.isNullOrEmpty()) showTranslatedSynopsis(synopsis)
        }
    }

    // ── Versions ─────────────────────────────────────────────────────────────────────────────

    /**
     * Provider streams with this TMDB id, else exact title matches from the full-text index,
     * become the version list; the launched stream stays selected when it is among them.
     */
    private fun loadVersions() {
        // Trimming makes a blank title count as empty, which turns off the title search.
        val title = (intent.getStringExtra("movie_title") ?: "").trim()
        val ct = ProviderStreamEntity.ContentType.MOVIE
        lifecycleScope.launch {
            val streams = withContext(Dispatchers.IO) {
                val dao = AppDatabase.getInstance(this@TouchMovieDetailsActivity).providerStreamDao()
                val byTmdb = if (tmdbId > 0) dao.getByTmdbId(tmdbId).filter { it.contentType == ct } else emptyList()
                // The title search runs only when there is no TMDB match and a title is known. Its
                // hits must equal the title after cleanTitle, so "EN - Heat (1995)" matches "Heat"
                // because both reduce to "heat".
                if (byTmdb.isNotEmpty() || title.isEmpty()) byTmdb
                else findVersionsByTitle(dao, title, ct).filter { cleanTitle(it.name) == cleanTitle(title) }
            }
            // Rows with the same provider and stream collapse to one. The rest are ordered by
            // LanguageLabelComparator.
            val versions = streams.distinctBy { it.providerId to it.streamId }.map { stream ->
                MovieVersion(
                    streamId = stream.streamId,
                    providerName = stream.name ?: "",
                    containerExtension = stream.containerExtension,
                    countryCode = MovieRepository.extractCountryCode(stream.name ?: ""),
                    qualityLabel = stream.resolutionLabel ?: MovieRepository.getQualityLabel(stream.name ?: ""),
                    streamIcon = stream.streamIcon,
                    providerId = stream.providerId
                )
            }.sortedWith(LanguageLabelComparator(this@TouchMovieDetailsActivity))
            allVersions = versions
            // The launched stream stays selected when it is in the list; otherwise the first
            // version in sort order is chosen, which rewrites movieId and the extension. With no
            // versions, the launch values stay.
            val current = versions.firstOrNull { it.streamId == movieId } ?: versions.firstOrNull()
            if (current != null) selectVersion(current)
            updateVersionSpinner()
            // Progress is read again because selectVersion may have changed movieId.
            refreshWatchProgressUi()
        }
    }

    /** Lowercased title without a year in brackets or a provider prefix before " - " or "|". */
    private fun cleanTitle(raw: String?): String =
        (raw ?: "").substringAfterLast('|').substringAfter(" - ")
            .replace(Regex("\\(?\\b(19|20)\\d{2}\\b\\)?"), "").trim().lowercase(Locale.ROOT)

    /**
     * movieId and containerExtension follow the chosen version, so playback and progress use it. A
     * version without an extension plays as mp4.
     */
    private fun selectVersion(version: MovieVersion) {
        selectedVersion = version
        movieId = version.streamId
        containerExtension = version.containerExtension ?: "mp4"
    }

    private fun updateVersionSpinner() {
        val spinner = binding.versionSpinner
        // With fewer than two versions there is no choice to offer.
        if (allVersions.size < 2) {
            spinner.visibility = View.GONE
            return
        }
        // Labels join the language and the quality, e.g. "French · 1080p". A blank quality leaves
        // only the language.
        val labels = allVersions.map { v -> listOfNotNull(getLanguageLabel(v), v.qualityLabel?.takeIf { it.isNotBlank() }).joinToString(" · ") }
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, labels)
        // indexOf returns -1 when selectedVersion is null or not in the list, and that is clamped
        // to the first entry.
        spinner.setSelection(allVersions.indexOf(selectedVersion).coerceAtLeast(0))
        spinner.visibility = View.VISIBLE
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val v = allVersions.getOrNull(position) ?: return
                // The spinner also reports its initial selection. Skipping the version already
                // selected avoids a needless progress refresh.
                if (v == selectedVersion) return
                selectVersion(v)
                refreshWatchProgressUi()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * A non-blank countryCode wins over the prefix of the provider name; unknown codes are shown
     * uppercased, and a version without any code is the original language.
     */
    internal fun getLanguageLabel(version: MovieVersion?): String {
        // Example: with a blank countryCode and the provider name "DE | Film", the prefix is "DE",
        // giving "German". "XYZ: Film" gives "XYZ", shown as it is. A name with no such prefix
        // gives "Original".
        val cc = version?.countryCode?.takeIf { it.isNotBlank() }
            ?: version?.providerName?.let { name -> Regex("^([A-Za-z]{2,3})\\s*[-|:]").find(name.trim())?.groupValues?.get(1) }
            ?: return "Original"
        // Two- and three-letter codes, and some country codes, map to the same language, so "UK",
        // "ENG" and "US" all give "English".
        return when (val code = cc.uppercase(Locale.ROOT)) {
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

    // ── Playback ─────────────────────────────────────────────────────────────────────────────

    internal fun playMovie() {
        // A movie opened by TMDB id with no matching provider stream keeps movieId 0 and cannot
        // play.
        if (movieId <= 0) {
            Toast.makeText(this, "Not available", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            // The cache is loaded first because every credential read below comes from it.
            ProviderCredentialCache.ensureLoaded(this@TouchMovieDetailsActivity)
            // A providerId of 0 means no version-specific provider, so the default credentials are used.
            val providerId = selectedVersion?.providerId ?: 0
            val creds = if (providerId > 0) ProviderCredentialCache.getByServerId(providerId) else null
            // A version's own provider type wins over the default provider's.
            val providerType = creds?.providerType ?: ProviderCredentialCache.providerType
            if (providerType == "stalker") {
                val portalUrl = creds?.portalUrl ?: ProviderCredentialCache.portalUrl ?: ""
                val macAddress = creds?.macAddress ?: ProviderCredentialCache.macAddress ?: ""
                // Stalker playback is handed to PlayMovieCoroutine, and the Xtream URL below is
                // not built.
                PlayMovieCoroutine(portalUrl, macAddress, this@TouchMovieDetailsActivity).playMovie()
                return@launch
            }
            val serverUrl = (creds?.serverUrl ?: ProviderCredentialCache.serverUrl).trimEnd('/')
            val username = creds?.username ?: ProviderCredentialCache.username
            val password = creds?.password ?: ProviderCredentialCache.password
            launchMoviePlayer("$serverUrl/movie/$username/$password/$movieId.$containerExtension")
        }
    }

    /** Starts MoviePlayerActivity with the extras MovieDetailsActivity sends. */
    internal fun launchMoviePlayer(urlOverride: String) {
        startActivity(moviePlayerIntent(urlOverride, movieTitle, movieId, tmdbId, movieSynopsis, resumePositionMs, selectedVersion, allVersions))
    }

    // ── Watch progress ───────────────────────────────────────────────────────────────────────

    internal fun refreshWatchProgressUi() {
        // With no playable stream there is nothing to look up, so the helper is given null
        // progress.
        if (movieId <= 0) {
            RefreshWatchProgressCoroutine(null, this).refreshWatchProgressUi()
            return
        }
        lifecycleScope.launch {
            val progress = withContext(Dispatchers.IO) {
                // Progress is looked up with the current movieId, which follows the selected
                // version, together with the TMDB id.
                WatchProgressRepository.getMovieProgressForTitle(this@TouchMovieDetailsActivity, movieId, tmdbId)
            }
            RefreshWatchProgressCoroutine(progress, this@TouchMovieDetailsActivity).refreshWatchProgressUi()
        }
    }

    private fun clearWatchHistoryForTitle() {
        // Clearing uses the stream id alone, so only the selected version's progress is removed.
        if (movieId <= 0) return
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                WatchProgressRepository.clearMovieProgress(this@TouchMovieDetailsActivity, movieId)
            }
            resumePositionMs = null
            // Runs only after the IO work has finished, so the refreshed views see the cleared
            // state.
            refreshAfterClearingWatchHistory()
            Toast.makeText(this@TouchMovieDetailsActivity, "Watch history cleared", Toast.LENGTH_SHORT).show()
        }
    }

    // ── Like / dislike and watchlist ─────────────────────────────────────────────────────────

    /** TMDB ids stay positive and local stream ids are negated, so the two id spaces never collide. */
    private fun preferenceContentId(): Int? = when {
        // Example: TMDB id 603 gives 603; no TMDB id and stream 42 gives -42; neither gives null,
        // and preferences are skipped.
        tmdbId > 0 -> tmdbId
        movieId > 0 -> -movieId
        else -> null
    }

    private fun loadPreference() {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return
        lifecycleScope.launch {
            applyLoadedPreference(RecommendationEngine.getPreference(this@TouchMovieDetailsActivity, profile.id, "movie", contentId))
        }
    }

    private fun togglePreference(type: String) {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return
        // Pressing the active reaction again clears it to "none".
        val newValue = if (currentPreference == type) "none" else type
        // The buttons update at once. The stored value is written afterwards in a coroutine.
        currentPreference = newValue
        updatePreferenceUi()
        lifecycleScope.launch {
            RecommendationEngine.setPreference(this@TouchMovieDetailsActivity, profile.id, "movie", contentId, newValue)
        }
    }

    /** The chosen button is fully opaque and the other dimmed; with no preference both sit at 0.6. */
    internal fun updatePreferenceUi() {
        val (like, dislike) = when (currentPreference) {
            "like" -> 1.0f to 0.3f
            "dislike" -> 0.3f to 1.0f
            else -> 0.6f to 0.6f
        }
        binding.likeButton.alpha = like
        binding.dislikeButton.alpha = dislike
    }

    private fun refreshWatchlistUi() {
        lifecycleScope.launch {
            // Without an active profile, the button keeps its current text.
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            val inList = InWatchlistChecker(this@TouchMovieDetailsActivity, profile).check()
            binding.watchlistButton.text = getString(if (inList) R.string.in_watchlist else R.string.add_to_watchlist)
        }
    }

    private fun toggleWatchlist() {
        lifecycleScope.launch {
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            // The state before the toggle decides both the toggle and the message shown.
            val inList = InWatchlistChecker(this@TouchMovieDetailsActivity, profile).check()
            ToggleWatchlistCoroutine(inList, this@TouchMovieDetailsActivity, profile).toggleWatchlist()
            val msgRes = if (inList) R.string.removed_from_watchlist else R.string.added_to_watchlist
            Toast.makeText(this@TouchMovieDetailsActivity, msgRes, Toast.LENGTH_SHORT).show()
            // The state is re-read rather than the label flipped, so the button matches what was
            // stored.
            refreshWatchlistUi()
        }
    }

    // ── Similar titles ───────────────────────────────────────────────────────────────────────

    private fun loadSimilarTitles() {
        // Similar titles are found by TMDB id, so without one the placeholder is removed at once.
        if (tmdbId <= 0) {
            hideSimilarPlaceholder()
            return
        }
        lifecycleScope.launch {
            try {
                val items = withContext(Dispatchers.IO) {
                    // When no country was ever chosen, null is passed.
                    val country = getSharedPreferences("xtream_prefs", MODE_PRIVATE).getString("selected_country", null)
                    val response = ViewellaApi.getInstance().fetchSimilar(tmdbId, "movie", 5, country)
                    val db = AppDatabase.getInstance(this@TouchMovieDetailsActivity)
                    response?.similar.orEmpty().map { similar ->
                        // A title in the local library wins; else the similar-title data is used.
                        val local = MovieRepository.findMovieByTmdbId(similar.tmdbId)
                        // The provider stream is looked up only when the library has no copy, and
                        // then supplies the stream id, extension and a fallback icon.
                        val providerStream = if (local == null) db.providerStreamDao().getByTmdbId(similar.tmdbId).firstOrNull() else null
                        val stream = local ?: VodStream(
                            name = similar.title,
                            streamType = "movie",
                            streamId = providerStream?.streamId,
                            streamIcon = similar.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" } ?: providerStream?.streamIcon,
                            containerExtension = providerStream?.containerExtension,
                            tmdbId = similar.tmdbId,
                            tmdbTitle = similar.title,
                            tmdbReleaseDate = similar.releaseDate,
                            tmdbRating = similar.voteAverage,
                            certification = similar.certification,
                            tmdbYear = similar.releaseDate?.take(4),
                            tmdbGenres = similar.genreNames,
                            tmdbBackdropPath = similar.backdropPath,
                            tmdbLogoPath = similar.logoPath,
                        )
                        // The id prefers the stream id, then the TMDB id, then 0.
                        TrendingAdapter.TrendingItem(
                            id = stream.streamId ?: stream.tmdbId ?: 0,
                            title = stream.tmdbTitle ?: stream.name ?: similar.title ?: "",
                            year = stream.tmdbYear ?: stream.tmdbReleaseDate?.take(4),
                            rating = stream.tmdbRating,
                            certification = stream.certification,
                            synopsis = stream.synopsis,
                            backdropUrl = stream.backdropUrl ?: similar.backdropPath?.let { "https://image.tmdb.org/t/p/w780$it" },
                            posterUrl = stream.streamIcon,
                            genres = stream.tmdbGenres?.joinToString(", "),
                            cast = stream.tmdbCast,
                            isMovie = true,
                            popularity = stream.tmdbPopularity ?: similar.popularity ?: 0.0,
                            movieStream = stream
                        )
                    }
                }
                // An empty result hides the placeholder, just as the error path below does through
                // its own method.
                if (items.isNotEmpty()) showSimilarTitles(items) else hideSimilarPlaceholder()
            } catch (e: Exception) {
                Log.e(TAG, "Error loading similar titles: ${e.message}")
                hideSimilarPlaceholderOnError()
            }
        }
    }
}
