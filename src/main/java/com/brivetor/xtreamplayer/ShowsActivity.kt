/*
 * Shows a screen of series grouped by genre, fed by the shared SeriesRepository. onCreate builds
 * the API client and genre adapter from cached provider credentials, draws whatever the repository
 * already holds, and registers as a load listener until onDestroy. Repository callbacks are moved
 * onto the UI thread with runOnUiThread. There, renderRealtimeIfNeeded redraws partial results at
 * most once every 350 ms, and only when the genre list changed. Focusing a series fills the hero
 * card, clicking one opens its details, and the content slides in after layout and slides out
 * before the real finish.
 */
package com.brivetor.xtreamplayer

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.util.BackdropImageLoader
import com.brivetor.xtreamplayer.utils.SafeLinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ShowsActivity : BaseActivity(), SeriesRepository.SeriesLoadListener {

    companion object {
        private const val TAG = "ShowsActivity"

        /** onSeriesProgressUpdate's block on the UI thread: shows the count; the last tick forces a render. */
        @JvmStatic
        fun updateSeriesProgress(activity: ShowsActivity, current: Int, total: Int) {
            activity.showProgress(current, total)
            // force is true only on the last tick, for example current 40 of total 40, which skips
            // the processing, throttle and signature checks.
            activity.renderRealtimeIfNeeded(force = current == total)
        }

        /** onSeriesError's block on the UI thread. */
        @JvmStatic
        fun showSeriesError(activity: ShowsActivity, error: String) {
            activity.hideProgress()
            Log.e(TAG, "Error loading shows: $error")
        }

        /** onSeriesLoadComplete's block on the UI thread: shows every genre and keeps their signature. */
        @JvmStatic
        fun completeSeriesLoad(genres: List<SeriesSection>, activity: ShowsActivity) {
            Log.d(TAG, "Load complete - displaying ${genres.size} genres")
            activity.displayShows(genres)
            activity.updateRealtimeSignature(genres)
            // Progress stays up when a new processing run is already under way by the time this
            // block runs.
            if (!SeriesRepository.isCurrentlyProcessing()) activity.hideProgress()
        }

        /** ShowsRunnable's routes: onSeriesGenreLoaded's UI block, onCreate's posted slide-in, finish()'s end. */
        @JvmStatic
        fun renderRealtimeOnGenreLoaded(activity: ShowsActivity) = activity.renderRealtimeIfNeeded()

        @JvmStatic
        fun postAnimateContentIn(activity: ShowsActivity) = activity.animateContentIn()

        @JvmStatic
        fun finishAfterAnimation(activity: ShowsActivity) = activity.finishAfterSlideOut()
    }

    /**
     * Assigned in onCreate before setupUI because the adapter is built with it; when no host is
     * cached, onCreate returns first and this and the views below stay unset.
     */
    private lateinit var api: XtreamAPI
    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: ShowsGenreAdapter

    private lateinit var heroCard: View
    private lateinit var heroShowCard: ImageView
    private lateinit var heroShowPoster: ImageView
    private lateinit var heroShowTitle: TextView
    private lateinit var heroShowCast: TextView
    private lateinit var heroShowYear: TextView
    private lateinit var heroShowRating: TextView
    private lateinit var heroShowSynopsis: TextView
    /**
     * Time of the last in-progress redraw; it starts at 0, so the first unforced render passes the
     * 350 ms check.
     */
    private var lastRealtimeRenderMs = 0L
    /**
     * Genre-and-count signature of what was last shown, compared in renderRealtimeIfNeeded so an
     * unchanged list is not redrawn.
     */
    private var lastRealtimeSignature = ""

    override fun getActiveNavItem() = NavItem.SHOWS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shows)

        val host = ProviderCredentialCache.serverUrl
        val user = ProviderCredentialCache.username
        val pass = ProviderCredentialCache.password

        // The overridden finish() runs here too, so even this early exit plays the slide-out
        // animation.
        if (host.isEmpty()) {
            finish()
            return
        }

        api = XtreamAPI(host, user, pass)

        setupUI()

        // Slide content in from right
        findViewById<ConstraintLayout>(R.id.showsContent).post {
            animateContentIn()
        }

        val repository = SeriesRepository

        // Four cases: loaded and still processing, loaded and idle, processing with nothing loaded
        // yet, and nothing started.
        if (repository.isLoaded()) {
            Log.d(TAG, "Repository already loaded - displaying immediately")
            displayShows(repository.genreSections)
            if (repository.isCurrentlyProcessing()) {
                Log.d(TAG, "Repository is resuming processing - showing progress")
                showProgress(repository.getProgress().first, repository.getProgress().second)
            } else {
                hideProgress()
            }
        } else {
            if (repository.isCurrentlyProcessing()) {
                Log.d(TAG, "Repository is processing - showing progress")
                showProgress(repository.getProgress().first, repository.getProgress().second)
            } else {
                Log.d(TAG, "Repository not yet loaded - waiting for ContentLoadOrchestrator")
                // 0 of 0 stands for waiting before any load has begun.
                showProgress(0, 0)
            }
        }

        // Register as listener
        repository.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        SeriesRepository.removeListener(this)
    }

    private fun setupUI() {
        setupNavigationBar()

        genresRecyclerView = findViewById(R.id.genresRecyclerView)
        genresRecyclerView.layoutManager = SafeLinearLayoutManager(this)

        heroCard = findViewById(R.id.heroCard)
        heroShowPoster = findViewById(R.id.heroShowPoster)
        heroShowCard = findViewById(R.id.heroShowCard)
        heroShowTitle = findViewById(R.id.heroShowTitle)
        heroShowYear = findViewById(R.id.heroShowYear)
        heroShowRating = findViewById(R.id.heroShowRating)
        heroShowCast = findViewById(R.id.heroShowCast)
        heroShowSynopsis = findViewById(R.id.heroShowSynopsis)

        // Focus and click callbacks link the lists to this screen: focus refills the hero card,
        // click opens ShowDetailsActivity.
        genreAdapter = ShowsGenreAdapter(
            api = api,
            onSeriesClick = { series ->
                ShowDetailsActivity.launch(this, series)
            },
            onSeriesFocus = { series ->
                updateHeroCard(series)
            }
        )
        genresRecyclerView.adapter = genreAdapter
    }

    /** The end of finish()'s slide-out: the real finish, with no system transition. */
    private fun finishAfterSlideOut() {
        // Calls Activity.finish directly, bypassing the animated override below; the zero
        // transition keeps a system animation from playing after the slide.
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    private fun animateContentIn() {
        val content = findViewById<ConstraintLayout>(R.id.showsContent)
        val screenWidth = content.width.toFloat()
        // Starts one full width to the right and transparent, then moves to 0 and opaque over 300
        // ms.
        content.translationX = screenWidth
        content.alpha = 0f
        content.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(300L)
            .start()
    }

    /**
     * Every finish, including the early one in onCreate, is delayed by the 300 ms slide-out; the
     * end action calls super.finish, so this override is not entered again.
     */
    override fun finish() {
        val content = findViewById<ConstraintLayout>(R.id.showsContent)
        content.animate()
            .translationX(content.width.toFloat())
            .alpha(0f)
            .setDuration(300L)
            .withEndAction {
                super.finish()
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            }
            .start()
    }

    /**
     * Replaces all genre rows, then refreshes the trending titles and newly released series from
     * the repository; newly released series are passed to the adapter only when the list is
     * non-empty.
     */
    private fun displayShows(genres: List<SeriesSection>) {
        genreAdapter.updateGenres(genres)
        genresRecyclerView.isVisible = true

        // Set trending titles
        val repository = SeriesRepository
        genreAdapter.setTrendingTitles(repository.getTrendingTitles())

        // Set newly released series
        val newlyReleased = repository.getNewlyReleased()
        if (newlyReleased.isNotEmpty()) {
            genreAdapter.setNewlyReleasedSeries(newlyReleased) { series ->
                ShowDetailsActivity.launch(this, series)
            }
        }
    }

    private fun updateRealtimeSignature(genres: List<SeriesSection>) {
        // For example, Drama with 12 series and Comedy with 5 gives "Drama:12|Comedy:5".
        lastRealtimeSignature = genres.joinToString("|") { "${it.genre}:${it.series.size}" }
    }

    private fun renderRealtimeIfNeeded(force: Boolean = false) {
        val repository = SeriesRepository
        // Outside an active load, only a forced call redraws.
        if (!repository.isCurrentlyProcessing() && !force) return

        val now = System.currentTimeMillis()
        // Throttle example: a last render at 1000 ms and now 1200 ms gives 200, which is under
        // 350, so the call is skipped.
        if (!force && now - lastRealtimeRenderMs < 350L) return

        val genres = repository.genreSections
        // An empty list is never drawn, even when forced.
        if (genres.isEmpty()) return

        val signature = genres.joinToString("|") { "${it.genre}:${it.series.size}" }
        if (!force && signature == lastRealtimeSignature) return

        displayShows(genres)
        updateRealtimeSignature(genres)
        // The time is recorded only when a redraw happened, so skipped calls do not push the
        // throttle window forward.
        lastRealtimeRenderMs = now
    }

    private fun showProgress(current: Int, total: Int) {}

    private fun hideProgress() {}

    private fun updateHeroCard(series: SeriesInfo) {
        // Each focus restarts the fade from transparent, so moving quickly between series replays
        // it every time.
        heroCard.isVisible = true
        heroCard.alpha = 0f
        heroCard.animate().alpha(1f).setDuration(300).start()

        var cleanTitle = series.name ?: "Unknown Show"
        // Only a real name is stripped; the "Unknown Show" fallback is shown unchanged.
        if (series.name != null) {
            // Strip language tags (e.g. "EN - ", "FR - ") from display name, unless nothing would remain
            val stripped = cleanTitle.replace(Regex("^[A-Z]{2,6}\\s+.\\s+"), "")
            if (stripped.isNotEmpty()) {
                cleanTitle = stripped
            }
        }

        heroShowTitle.text = cleanTitle
        // The TMDB year is preferred; otherwise four digits in parentheses are taken, so "Lost
        // (2004)" gives 2004; with neither, the year view is hidden.
        val year = series.tmdbYear
            ?: Regex("\\((\\d{4})\\)").find(cleanTitle)?.groupValues?.get(1)
            ?: ""
        heroShowYear.text = year
        heroShowYear.isVisible = year.isNotEmpty()

        heroShowSynopsis.text = series.synopsis ?: "No synopsis available"

        // Portrait poster
        if (!series.cover.isNullOrEmpty()) {
            // The poster is kept out of Glide's disk cache; the dark colour fills in while loading
            // and on failure.
            Glide.with(this)
                .load(series.cover)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(ColorDrawable(0xFF1A1A1A.toInt()))
                .error(ColorDrawable(0xFF1A1A1A.toInt()))
                .into(heroShowPoster)
        } else {
            // Clearing cancels any pending load into this view, so the poster of an earlier series
            // does not remain.
            Glide.with(this).clear(heroShowPoster)
            heroShowPoster.setBackgroundColor(0xFF1A1A1A.toInt())
        }

        // Backdrop
        BackdropImageLoader.load(
            heroShowCard,
            series.cardBackdropUrls,
            series.cover,
            0xFF2A2A2A.toInt()
        )

        val ratingValue = series.tmdbRating
        if (ratingValue != null && ratingValue > 0.0) {
            // One decimal in the default locale, so 7.84 shows as "★ 7.8"; a null or zero rating
            // hides the view.
            val ratingText = String.format("%.1f", ratingValue)
            heroShowRating.text = "\u2605 $ratingText"
            heroShowRating.isVisible = true
        } else {
            heroShowRating.isVisible = false
        }

        val cast = series.tmdbCast
        // Null and empty cast are both hidden, so the view never shows a blank line.
        if (!cast.isNullOrEmpty()) {
            heroShowCast.text = cast
            heroShowCast.isVisible = true
        } else {
            heroShowCast.isVisible = false
        }
    }

    // ── Listener Callbacks (via SeriesRepository) ──

    override fun onSeriesGenreLoaded(
        genre: String,
        series: List<SeriesInfo>
    ) {
        // Rendering reads the repository's genreSections rather than these arguments, and each
        // genre only triggers a throttled, unforced redraw.
        runOnUiThread {
            renderRealtimeIfNeeded()
        }
    }

    override fun onSeriesProgressUpdate(current: Int, total: Int) {
        runOnUiThread {
            showProgress(current, total)
            // The final tick forces a render, so the full list appears even inside the 350 ms
            // window.
            renderRealtimeIfNeeded(force = current == total)
        }
    }

    override fun onSeriesLoadComplete(genres: List<SeriesSection>) {
        runOnUiThread {
            Log.d(TAG, "Load complete - displaying ${genres.size} genres")
            displayShows(genres)
            // Storing the signature makes a later unforced render with the same counts skip the
            // redraw.
            updateRealtimeSignature(genres)
            if (!SeriesRepository.isCurrentlyProcessing()) {
                hideProgress()
            }
        }
    }

    override fun onSeriesError(error: String) {
        runOnUiThread {
            // The error is only logged; what is already shown stays on screen.
            hideProgress()
            Log.e(TAG, "Error loading shows: $error")
        }
    }
}
