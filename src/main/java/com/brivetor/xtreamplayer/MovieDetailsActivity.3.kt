package com.brivetor.xtreamplayer

import android.util.Log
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
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager
import java.util.Locale

class MovieDetailsActivity : BaseActivity() {

    private lateinit var loadingIndicator: ProgressBar
    internal lateinit var backdropImage: ImageView
    private lateinit var gradientOverlay: View
    private lateinit var contentScrollView: ScrollView
    internal lateinit var muteButton: ImageButton

    private lateinit var posterImage: ImageView
    private lateinit var movieTitleLogo: ImageView
    internal lateinit var movieTitle: TextView
    private lateinit var movieYear: TextView
    private lateinit var movieRating: TextView
    private lateinit var movieRuntime: TextView
    private lateinit var movieCertification: TextView
    private lateinit var movieGenres: TextView
    private lateinit var movieCast: TextView

    internal lateinit var movieSynopsis: TextView

    internal lateinit var watchProgressContainer: View
    internal lateinit var watchProgressLabel: TextView
    internal lateinit var watchProgressBar: ProgressBar

    internal lateinit var watchButton: Button

    private var versionScanningContainer: View? = null

    private var watchProvidersSection: View? = null
    private var watchProvidersChipsContainer: ViewGroup? = null
    private lateinit var downloadButton: ImageButton
    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    private lateinit var watchlistButton: ImageButton
    private lateinit var clearHistoryButton: ImageButton
    private lateinit var likeContainer: View
    private lateinit var dislikeContainer: View
    internal lateinit var clearHistoryContainer: View
    private lateinit var backButton: ImageButton

    internal lateinit var similarSection: View
    internal lateinit var similarLabel: TextView
    internal lateinit var similarRecyclerView: RecyclerView
    internal lateinit var similarPlaceholder: View

    internal lateinit var trailerWebView: WebView

    /**
     * Posted so the focus request runs after the pending layout pass. The checks skip it if the
     * activity is closing or the button is hidden or can't take focus.
     */
    private fun focusPrimaryActionButtonIfNeeded() {
        watchButton.post {
            if (!isFinishing && watchButton.isShown && watchButton.isFocusable) {
                watchButton.requestFocus()
            }
        }
    }

    /**
     * A single stored instance, so the same reference can later be removed from a handler's queue.
     */
    private val hideUiRunnable = Runnable { fadeOutUi() }

    internal val versionRowInflater by lazy { layoutInflater }

    private var versionSpinner: Spinner? = null

    internal var movieOriginalLanguage: String? = null

    /**
     * A non-blank countryCode wins over the prefix taken from providerName. Matching ignores case,
     * e.g. "deu" gives "German". Language and country codes share the table, so "US" gives
     * "English" and "BR" gives "Portuguese".
     */
    internal fun getLanguageLabel(version: MovieVersion?): String {
        val cc = version?.countryCode?.takeIf { it.isNotBlank() }
            ?: extractLanguagePrefix(version?.providerName)
        // Locale.ROOT keeps uppercasing independent of the device locale, so an "i" always becomes
        // "I".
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
     * An explicit qualityLabel takes precedence. Otherwise the label comes from the provider name,
     * with "" when that is null. A blank result becomes null, meaning no badge. "fhd" is shown as
     * "HD", and any other value is uppercased, e.g. "4k" gives "4K".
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
     * Assumes the content view is already set, since every lookup reads from it.
     */
    private fun initViews() {
        loadingIndicator = findViewById(R.id.loadingIndicator)
        trailerWebView = findViewById(R.id.trailerWebView)
        backdropImage = findViewById(R.id.backdropImage)
        // gradientOverlay is non-null lateinit. A detached placeholder view absorbs later calls if
        // the layout lacks the id.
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
        // Posted rather than run directly, so it runs after the synopsis view has gone through
        // layout.
        movieSynopsis.post(DeferredUiTask(this, 10, synopsisMoreBtn))
        synopsisMoreBtn.setOnClickListener(ViewClickRouter(this, 13, synopsisMoreBtn))

        backButton = findViewById(R.id.backButton)
        backButton.setOnClickListener(MovieDetailsClickListener(this, 2))
        muteButton = findViewById(R.id.muteButton)
        similarSection = findViewById(R.id.similarSection)
        similarLabel = findViewById(R.id.similarLabel)
        similarRecyclerView = findViewById(R.id.similarRecyclerView)
        similarRecyclerView.layoutManager = FixedFocusLayoutManager(this, RecyclerView.HORIZONTAL)
        // This listener sees every focus change in the window. Only direct children of the similar
        // list match the check.
        similarRecyclerView.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            // Keep the similar row in view while one of its items holds focus
            if (newFocus != null && newFocus.parent === similarRecyclerView) {
                contentScrollView.smoothScrollTo(0, similarSection.top)
            }
        }
        similarPlaceholder = findViewById(R.id.similarPlaceholder)

        // Removes the default state animator so it doesn't compete with the focus scale below.
        watchButton.stateListAnimator = null
        watchButton.setOnClickListener(MovieDetailsClickListener(this, 3))
        watchButton.setOnFocusChangeListener { view, hasFocus ->
            val scale = if (hasFocus) 1.1f else 1.0f
            // Grows to 110% on focus and back to 100% on blur, over 150 ms.
            CommonUtils.animateScale(view, scale, scale, 150)
        }
        // Starts in the playable state: default label, enabled, fully opaque.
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
        val actionButtonFocusListener = FocusChangeDispatcher(8)
        downloadButton.onFocusChangeListener = actionButtonFocusListener
        likeButton.onFocusChangeListener = actionButtonFocusListener
        dislikeButton.onFocusChangeListener = actionButtonFocusListener
        watchlistButton.onFocusChangeListener = actionButtonFocusListener
        clearHistoryButton.onFocusChangeListener = actionButtonFocusListener

        // Both containers are hidden before refreshWatchProgressUi runs, so the refresh has the
        // final say on their visibility.
        loadPreference()
        refreshWatchlistUi()
        watchProgressContainer.visibility = View.GONE
        clearHistoryContainer.visibility = View.GONE
        refreshWatchProgressUi()
    }
}
