/*
 * Runs the movies screen, which reads cached provider credentials, builds an XtreamAPI client and
 * wires a GenreAdapter whose focus and click callbacks fill the hero card or open the details
 * screen. Genre rows come from the MovieRepository singleton: onCreate shows whatever it already
 * holds, then registers as a listener until onDestroy. Each listener callback is wrapped in
 * runOnUiThread and re-renders through renderRealtimeIfNeeded. That method throttles rebuilds by
 * time and by a signature of genre names and movie counts kept in two fields. finish() delays the
 * real finish until a 300 ms slide-out ends.
 */
package com.brivetor.xtreamplayer

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.util.BackdropImageLoader
import com.brivetor.xtreamplayer.utils.SafeLinearLayoutManager
import java.util.regex.Pattern

/**
 * Movies screen - loads ALL movies BY GENRE in background
 * OPTIMIZED: Uses MovieRepository singleton cache + progressive loading
 * PROGRESSIVE LOADING: Genre rows appear one by one as they're loaded
 */
class MoviesActivity : BaseActivity(), MovieRepository.MovieLoadListener {

    override fun getActiveNavItem(): NavItem = NavItem.MOVIES

    /**
     * Each helper takes the activity explicitly and runs the same steps as the matching instance
     * code, but does no thread switch, so it must be called on the UI thread.
     */
    companion object {
        /** onProgressUpdate's block on the UI thread: shows the count; the last tick forces a render. */
        @JvmStatic
        fun dispatchProgressUpdate(activity: MoviesActivity, current: Int, total: Int) {
            activity.showProgress(current, total)
            // current == total forces a render past the throttle and signature checks, so the
            // final count is always drawn; a (0, 0) update also counts as forced.
            activity.renderRealtimeIfNeeded(current == total)
        }

        /** onError's block on the UI thread. */
        @JvmStatic
        fun dispatchError(activity: MoviesActivity, error: String) {
            activity.hideProgress()
            Log.e("MoviesActivity", "Error loading movies: $error")
        }

        /** onLoadComplete's block on the UI thread: shows every genre and keeps their signature. */
        @JvmStatic
        fun dispatchLoadComplete(genres: List<GenreSection>, activity: MoviesActivity) {
            Log.d("MoviesActivity", "Load complete - displaying ${genres.size} genres")
            activity.displayMovies(genres)
            activity.updateRealtimeSignature(genres)
            // Progress stays shown while the repository is still processing, for example after a
            // resumed load reports completion of an earlier batch.
            if (!MovieRepository.isCurrentlyProcessing) activity.hideProgress()
        }

        /** MoviesActionRunnable's routes: onCreate's posted slide-in, onGenreLoaded's UI block, finish()'s end. */
        @JvmStatic
        fun dispatchCreate(activity: MoviesActivity) = activity.animateContentIn()

        @JvmStatic
        fun dispatchGenreLoaded(activity: MoviesActivity) = activity.renderRealtimeIfNeeded()

        @JvmStatic
        fun dispatchFinish(activity: MoviesActivity) = activity.finishAfterSlideOut()
    }

    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: GenreAdapter
    private lateinit var heroCard: View
    private lateinit var heroMoviePoster: ImageView
    private lateinit var heroMovieCard: ImageView
    private lateinit var heroMovieTitle: TextView
    private lateinit var heroMovieYear: TextView
    private lateinit var heroMovieRating: TextView
    private lateinit var heroMovieCast: TextView
    private lateinit var heroMovieSynopsis: TextView

    private lateinit var api: XtreamAPI
    /**
     * Time of the last real render, compared against a 350 ms window; it is only updated when rows
     * are actually rebuilt.
     */
    private var lastRealtimeRenderMs: Long = 0L
    /**
     * Joined "genre:count" pairs from the last render; the empty start value never equals a
     * non-empty list's signature.
     */
    private var lastRealtimeSignature: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movies)

        // Load credentials
        val serverUrl = com.brivetor.xtreamplayer.data.ProviderCredentialCache.serverUrl
        val username = com.brivetor.xtreamplayer.data.ProviderCredentialCache.username
        val password = com.brivetor.xtreamplayer.data.ProviderCredentialCache.password

        // Without a server URL the screen closes through the animated finish(); returning here
        // keeps the lateinit api and views unread.
        if (serverUrl.isEmpty()) {
            finish()
            return
        }

        api = XtreamAPI(serverUrl, username, password)
        setupUI()

        // Slide in animation
        findViewById<ConstraintLayout>(R.id.moviesContent).post { animateContentIn() }

        // OPTIMIZED: Use singleton repository with caching
        val repo = MovieRepository

        // Three cases: rows already loaded (shown now, with progress if still resuming), loading
        // with nothing ready yet, or idle and waiting for another component to start loading.
        if (repo.isLoaded) {
            Log.d("MoviesActivity", "Repository already loaded - displaying immediately")
            displayMovies(repo.genreSections)

            // If repository is still processing (resuming), show progress
            if (repo.isCurrentlyProcessing) {
                Log.d("MoviesActivity", "Repository is resuming processing - showing progress")
                val (current, total) = repo.progress
                showProgress(current, total)
            } else {
                hideProgress()
            }
        } else if (repo.isCurrentlyProcessing) {
            Log.d("MoviesActivity", "Repository is processing - showing progress")
            val (current, total) = repo.progress
            showProgress(current, total)
        } else {
            Log.d("MoviesActivity", "Repository not yet loaded - waiting for ContentLoadOrchestrator")
            showProgress(0, 0)
        }

        // The screen registers only after the initial state has been drawn; later updates then
        // arrive through the listener callbacks below.
        repo.addListener(this)
    }

    /**
     * Animate main content sliding in from right
     */
    private fun animateContentIn() {
        val content = findViewById<ConstraintLayout>(R.id.moviesContent)
        content.translationX = content.width.toFloat()
        content.alpha = 0f
        content.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(300)
            .start()
    }

    /**
     * Animate content sliding out to right (moving to next tab)
     */
    override fun finish() {
        // The animation's end action performs the real finish, so the activity stays alive for 300
        // ms after finish() is called.
        val content = findViewById<ConstraintLayout>(R.id.moviesContent)
        content.animate()
            .translationX(content.width.toFloat())
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                super.finish()
                // Passing zero resources suppresses the system window transition, leaving only the
                // slide-out.
                overridePendingTransition(0, 0)
            }
            .start()
    }

    /** The end of finish()'s slide-out: the real finish, with no system transition. */
    private fun finishAfterSlideOut() {
        // super.finish() skips the animated override above.
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the singleton repository from calling back into a destroyed
        // activity.
        MovieRepository.removeListener(this)
    }

    override fun onGenreLoaded(genre: String, movies: List<VodStream>) {
        // PROGRESSIVE LOADING: Genre rows appear one by one as they're loaded
        runOnUiThread {
            // The whole current genre list is read from the repository rather than the single
            // genre passed in, subject to the throttle.
            renderRealtimeIfNeeded()
        }
    }

    override fun onLoadComplete(genres: List<GenreSection>) {
        runOnUiThread {
            // PROGRESSIVE LOADING: Display all genres
            Log.d("MoviesActivity", "Load complete - displaying ${genres.size} genres")
            displayMovies(genres)
            updateRealtimeSignature(genres)
            if (!MovieRepository.isCurrentlyProcessing) {
                hideProgress()
            }
        }
    }

    override fun onProgressUpdate(current: Int, total: Int) {
        // Show spinner with category progress text
        runOnUiThread {
            showProgress(current, total)
            renderRealtimeIfNeeded(current == total)
        }
    }

    override fun onError(error: String) {
        runOnUiThread {
            hideProgress()
            Log.e("MoviesActivity", "Error loading movies: $error")
        }
    }

    private fun setupUI() {
        setupNavigationBar()
        genresRecyclerView = findViewById(R.id.genresRecyclerView)
        genresRecyclerView.layoutManager = SafeLinearLayoutManager(this)

        // Initialize hero card views
        heroCard = findViewById(R.id.heroCard)
        heroMoviePoster = findViewById(R.id.heroMoviePoster)
        heroMovieCard = findViewById(R.id.heroMovieCard)
        heroMovieTitle = findViewById(R.id.heroMovieTitle)
        heroMovieYear = findViewById(R.id.heroMovieYear)
        heroMovieRating = findViewById(R.id.heroMovieRating)
        heroMovieCast = findViewById(R.id.heroMovieCast)
        heroMovieSynopsis = findViewById(R.id.heroMovieSynopsis)

        // Focus updates the hero card and click opens details; both lambdas capture this activity.
        genreAdapter = GenreAdapter(
            api = api,
            onMovieClick = { movie -> showMovieDetail(movie) },
            onMovieFocus = { movie -> updateHeroCard(movie) }
        )

        genresRecyclerView.adapter = genreAdapter
    }

    /**
     * The body is empty, so progress calls leave the screen unchanged.
     */
    private fun showProgress(current: Int, total: Int) {
        // No UI change - fetching continues in background
    }

    private fun hideProgress() {
        // No UI change - progress indicator hidden (but fetching continues)
    }

    private fun displayMovies(genres: List<GenreSection>) {
        // Trending and newly released lists are re-pushed on every render. Newly released is
        // skipped when empty, so an earlier non-empty list stays in the adapter.
        genreAdapter.updateGenres(genres)
        genresRecyclerView.visibility = View.VISIBLE

        // Get all trending movies from repository
        val allTrendingTitles = MovieRepository.trendingTitles
        genreAdapter.setTrendingTitles(allTrendingTitles)

        // Pass newly released movies
        val newlyReleased = MovieRepository.newlyReleased
        if (newlyReleased.isNotEmpty()) {
            genreAdapter.setNewlyReleasedMovies(newlyReleased) { movie ->
                showMovieDetail(movie)
            }
        }
    }

    /**
     * The checks run in this order: processing or forced, 350 ms throttle, non-empty list, then
     * changed signature. With the last render at 1000 ms, a call at 1200 ms returns and one at
     * 1400 ms continues. If the signature is still "Action:12|Drama:5" it returns without touching
     * the timestamp.
     */
    private fun renderRealtimeIfNeeded(force: Boolean = false) {
        val repo = MovieRepository
        if (!repo.isCurrentlyProcessing && !force) {
            return
        }

        // Throttle re-renders while loading
        val now = System.currentTimeMillis()
        if (!force && now - lastRealtimeRenderMs < 350L) {
            return
        }

        val genres = repo.genreSections
        // An empty list returns even when forced, so the adapter keeps its previous rows.
        if (genres.isEmpty()) {
            return
        }

        // Only names and counts are compared, so a change in which movies a genre holds, with the
        // same count, is not redrawn unless forced.
        val signature = genres.joinToString("|") { section -> "${section.genre}:${section.movies.size}" }
        if (!force && signature == lastRealtimeSignature) {
            return
        }

        displayMovies(genres)
        updateRealtimeSignature(genres)
        lastRealtimeRenderMs = now
    }

    private fun updateRealtimeSignature(genres: List<GenreSection>) {
        // This must build exactly the same string as the comparison above, or every check would
        // see a change.
        lastRealtimeSignature = genres.joinToString("|") { section -> "${section.genre}:${section.movies.size}" }
    }

    private fun showMovieDetail(movie: VodStream) {
        MovieDetailsActivity.launch(this, movie)
    }

    private fun updateHeroCard(movie: VodStream) {
        // Alpha is reset before the fade, so each focus change replays the 300 ms fade-in.
        heroCard.visibility = View.VISIBLE
        heroCard.alpha = 0f
        heroCard.animate().alpha(1f).setDuration(300).start()

        // Strip country/language prefixes like "EN   - ", "GR   - ", "MI   - " etc.
        val rawName = movie.name
        val title = if (rawName != null) {
            // The pattern removes 2 to 6 capitals, whitespace, any one character and whitespace at
            // the start, so "EN - Heat (1995)" becomes "Heat (1995)". If nothing would remain, the
            // raw name is kept.
            rawName.replace(Regex("^[A-Z]{2,6}\\s+.\\s+"), "").ifEmpty { rawName }
        } else {
            "Unknown Movie"
        }
        heroMovieTitle.text = title

        // Extract year from movie name (convention: Actual Movie Name (YEAR))
        val yearMatch = Pattern.compile("\\((\\d{4})\\)").matcher(title)
        val extractedYear = if (yearMatch.find()) yearMatch.group(1) ?: "" else ""
        heroMovieYear.text = extractedYear
        heroMovieYear.visibility = if (extractedYear.isNotEmpty()) View.VISIBLE else View.GONE

        heroMovieSynopsis.text = movie.synopsis ?: "No synopsis available"

        // Load movie poster (portrait) directly from provider
        if (!movie.streamIcon.isNullOrEmpty()) {
            // Nothing is written to Glide's disk cache for posters, and the dark fill shows while
            // loading and on failure.
            Glide.with(this)
                .load(movie.streamIcon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(ColorDrawable(0xFF1A1A1A.toInt()))
                .error(ColorDrawable(0xFF1A1A1A.toInt()))
                .into(heroMoviePoster)
        } else {
            // Clearing cancels any pending request for an earlier focused movie, so its poster
            // cannot land after this one.
            Glide.with(this).clear(heroMoviePoster)
            heroMoviePoster.setBackgroundColor(0xFF1A1A1A.toInt())
        }

        // Load card background via shared loader with the stream icon as fallback
        BackdropImageLoader.load(heroMovieCard, movie.cardBackdropUrls, movie.streamIcon, 0xFF2A2A2A.toInt())

        // Display rating if available
        val rating = movie.tmdbRating
        // Null or non-positive ratings hide the view. String.format uses the default locale with
        // one decimal, so 7.46 shows as "★ 7.5", or with a comma in some locales.
        if (rating != null && rating > 0) {
            heroMovieRating.text = "★ ${String.format("%.1f", rating)}"
            heroMovieRating.visibility = View.VISIBLE
        } else {
            heroMovieRating.visibility = View.GONE
        }

        // Display cast if available
        val cast = movie.tmdbCast
        if (!cast.isNullOrEmpty()) {
            heroMovieCast.text = cast
            heroMovieCast.visibility = View.VISIBLE
        } else {
            heroMovieCast.visibility = View.GONE
        }
    }

}
