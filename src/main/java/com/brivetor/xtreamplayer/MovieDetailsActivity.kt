package com.brivetor.xtreamplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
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
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailsActivity : BaseActivity() {

    private var selectedVersion: MovieVersion? = null
    internal var allVersions: List<MovieVersion> = emptyList()

    private val versionRowInflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    internal var trailerWebView: WebView? = null
    internal var backdropImage: ImageView? = null
    internal var movieSynopsis: TextView? = null
    internal var watchProgressContainer: View? = null
    internal var watchProgressBar: ProgressBar? = null
    internal var watchProgressLabel: TextView? = null
    internal lateinit var clearHistoryContainer: View
    private var clearHistoryButton: ImageButton? = null
    internal var resumePositionMs: Long? = null
    private var versionsLoading = false

    private var isMuted = false
    private var trailerUrl: String? = null
    private var movieTitle: TextView? = null
    private var movieTitleLogo: ImageView? = null
    private var posterImage: ImageView? = null
    private var movieRating: TextView? = null
    private var movieYear: TextView? = null
    private var movieRuntime: TextView? = null
    private var movieGenres: TextView? = null
    private var movieCertification: TextView? = null
    private var movieCast: TextView? = null
    internal var muteButton: ImageButton? = null
    private var watchlistButton: ImageButton? = null
    private var downloadButton: ImageButton? = null
    private var backButton: ImageButton? = null
    private var loadingIndicator: ProgressBar? = null
    private var contentScrollView: ScrollView? = null
    private var gradientOverlay: View? = null
    private var searchingEllipsisDots = 0
    private val searchingEllipsisHandler = Handler(Looper.getMainLooper())
    private val searchingEllipsisRunnable = object : Runnable {
        override fun run() {
            // Stops the loop once the button is enabled or its text no longer starts with
            // "Searching". Nothing needs to cancel it explicitly.
            if (watchButton.isEnabled || watchButton.text?.toString()?.startsWith("Searching") != true) return
            // Cycles the dot count 1, 2, 3, 1, and so on, for example (3 % 3) + 1 = 1.
            searchingEllipsisDots = (searchingEllipsisDots % 3) + 1
            watchButton.text = "Searching" + ".".repeat(searchingEllipsisDots)
            searchingEllipsisHandler.postDelayed(this, 400)
        }
    }
    private var api: XtreamAPI? = null

    internal lateinit var watchButton: Button

    private var isUiHidden = false
    private var trailerEnded = false
    private val inactivityHandler = Handler(Looper.getMainLooper())
    private val hideUiRunnable = MovieDetailsTask(this, 1)

    internal var movieId: Int = 0
    internal var tmdbId: Int = 0
    internal var containerExtension: String = "mp4"
    internal var movieOriginalLanguage: String? = null

    private var dislikeContainer: View? = null
    private var likeContainer: View? = null
    private var likeButton: ImageButton? = null
    private var dislikeButton: ImageButton? = null
    internal var similarSection: View? = null
    internal var similarRecyclerView: RecyclerView? = null
    internal var similarPlaceholder: View? = null
    internal var similarLabel: TextView? = null

    private fun showMovieTitleText(title: String) {
        movieTitle?.apply {
            bringToFront()
            alpha = 1f
            text = title
        }
        movieTitleLogo?.visibility = View.GONE
    }

    private fun loadMovieTitleLogo(logoPath: String, fallbackTitle: String) {
        // logoPath is appended directly to the w500 base URL, so it must begin with "/".
        val logoUrl = "https://image.tmdb.org/t/p/w500$logoPath"
        movieTitleLogo?.apply {
            // The text title is hidden before the load starts. The onError listener restores it if
            // the image fails.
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

    private fun bindMovieTitleOrLogo(fallbackTitle: String) {
        // Order of preference: a logo path passed in the intent, then a lookup by TMDB id, then
        // the plain text title.
        val logoPath = intent.getStringExtra(EXTRA_MOVIE_LOGO_PATH)
        if (logoPath != null && !logoPath.isBlank()) {
            loadMovieTitleLogo(logoPath, fallbackTitle)
            return
        }
        // Without a positive TMDB id there is nothing to look up, so the text title is shown
        // straight away.
        if (tmdbId <= 0) {
            showMovieTitleText(fallbackTitle)
            return
        }
        // No logo was passed in; look it up by TMDB id off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            val movie = ViewellaApi.getInstance().getMovie(tmdbId)
            val fetchedLogoPath = movie?.logoPath
            withContext(Dispatchers.Main) {
                // A failed or empty lookup falls back to the text title.
                if (!fetchedLogoPath.isNullOrBlank()) {
                    loadMovieTitleLogo(fetchedLogoPath, fallbackTitle)
                } else {
                    showMovieTitleText(fallbackTitle)
                }
            }
        }
    }

    /**
     * Example: "Spider-Man: No Way Home" becomes "spider man no way home". Non-ASCII letters also
     * turn into spaces.
     */
    private fun normalizeTitleForMatch(title: String): String {
        return title
            .lowercase(Locale.ROOT)
            .replace(Regex("[^a-z0-9 ]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    // Up to three distinct significant words of the title, without common stop words
    private fun buildSearchTokens(title: String): List<String> {
        val stopWords = setOf("the", "a", "an", "of", "and", "to", "in", "on", "for", "at", "by", "from", "with")
        // Example: "The Lord of the Rings" gives ["lord", "rings"]. Words shorter than 3 letters
        // are dropped, and at most 3 tokens are kept.
        return normalizeTitleForMatch(title)
            .split(" ")
            .map { it.trim() }
            .filter { it.length >= 3 && !stopWords.contains(it) }
            .distinct()
            .take(3)
    }

    /**
     * An explicit language on the version always wins. Otherwise the checks run in order:
     * whole-word tags in the hints, then the movie's original language, then URL substrings, then
     * the TMDB-match default. Returns null when nothing applies.
     */
    internal fun getLanguageLabel(version: MovieVersion?): String? {
        if (version?.language != null) return version.language

        val rawHints = listOfNotNull(
            version?.audioLanguage,
            version?.subtitle,
            version?.language,
            version?.name,
            version?.title,
            version?.url
        )

        // Joining all hints lets a tag found in any one field decide the language.
        val allHintsLower = rawHints.joinToString(" | ").lowercase(Locale.ROOT)

        // Quick regex checks for common language tags
        // Use word boundaries to avoid false positives from URL domain names
        fun hasWholeLanguage(value: String, target: String): Boolean {
            // Only letters count as boundaries here, so "eng" matches in "movie.eng.mkv" but not
            // inside "english" or "bengali".
            return Regex("(?<![A-Za-z])${Regex.escape(target)}(?![A-Za-z])").containsMatchIn(value)
        }

        if (hasWholeLanguage(allHintsLower, "urdu")) return "Urdu"
        if (Regex("""\burdu\b""").containsMatchIn(allHintsLower)) return "Urdu"
        if (hasWholeLanguage(allHintsLower, "punjabi")) return "Punjabi"
        if (Regex("""\bpunjabi\b""").containsMatchIn(allHintsLower)) return "Punjabi"
        if (hasWholeLanguage(allHintsLower, "eng")) return "English"
        if (Regex("""\beng\b""").containsMatchIn(allHintsLower)) return "English"

        if (movieOriginalLanguage == "ur") return "Urdu"
        if (movieOriginalLanguage == "pa") return "Punjabi"
        if (movieOriginalLanguage == "en") return "English"

        // Avoid showing language for non-English titles when we don't have a reliable language signal.
        if (!movieOriginalLanguage.isNullOrEmpty() && movieOriginalLanguage != "en") {
            return null
        }

        // Check URL for language patterns (only when we don't have reliable hints)
        val url = version?.url ?: ""
        // These are plain substring checks, so they only run once the stricter checks above have
        // found nothing.
        if (url.contains("urdu", ignoreCase = true) || url.contains("/ur/", ignoreCase = true)) return "Urdu"
        if (url.contains("punjabi", ignoreCase = true) || url.contains("/pa/", ignoreCase = true)) return "Punjabi"
        if (url.contains("english", ignoreCase = true) || url.contains("/eng/", ignoreCase = true)) return "English"

        // Default to English for TMDB matches
        if (version?.isTmdbMatch == true) return "English"

        // Unknown
        return null
    }

    private fun getQualityBadgeLabel(row: MovieVersion?): String? {
        // Any tier other than 0 to 3, or a null row, gets no badge.
        return when (row?.displayTier) {
            0 -> "4K"
            1 -> "HD"
            2 -> "FHD"
            3 -> "SD"
            else -> null
        }
    }

    internal fun bindVersionSpinnerRow(convertView: View?, item: MovieVersion?, isDropdown: Boolean) {
        // convertView must be non-null. The !! throws otherwise.
        val tvLanguage = convertView!!.findViewById<TextView>(R.id.tvVersionLanguage)
        val tvQualityBadge = convertView.findViewById<TextView>(R.id.tvVersionQualityBadge)

        val qualityText = getQualityBadgeLabel(item)

        // Only a positive providerId is looked up in the credential cache. A cache hit gives "name
        // · providerName".
        val credsName = item?.providerId
            ?.takeIf { it.toInt() > 0 }
            ?.let { ProviderCredentialCache.getByServerId(it.toInt())?.name }
        val langDisplay = if (credsName != null) {
            "$credsName · ${item?.providerName ?: ""}"
        } else {
            val p = item?.providerName ?: ""
            // With no provider name, the row falls back to the language label, which may be null.
            if (p.isBlank()) getLanguageLabel(item) else p
        }

        tvLanguage.text = langDisplay

        tvLanguage.setTextColor(
            if (isDropdown) ContextCompat.getColor(
                this,
                R.color.spinner_dropdown_text_color
            ) else Color.WHITE
        )

        if (qualityText != null && !qualityText.isBlank()) {
            tvQualityBadge.visibility = View.VISIBLE
            tvQualityBadge.text = qualityText
        } else {
            tvQualityBadge.visibility = View.GONE
        }
    }

    private fun clearWatchHistoryForTitle() {
        // Without a positive movieId there is no title to clear.
        if (movieId <= 0) return
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                resumePositionMs = null
            }
            // These UI updates run on the main thread after the IO block has finished.
            clearHistoryContainer.visibility = View.GONE
            refreshWatchProgressUi()
            Toast.makeText(this@MovieDetailsActivity, "Watch history cleared", Toast.LENGTH_SHORT).show()
        }
    }

    private var watchProvidersSection: View? = null
    private var watchProvidersChipsContainer: ViewGroup? = null

    private var versionSpinner: Spinner? = null
    private var versionScanningContainer: View? = null

    companion object {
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

        private var preferenceChanged = false
    }

    private var currentPreference: String = "none"

    private var syncCompleteReceiverRegistered = false
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Unregisters before anything else so the reload runs at most once per registration.
            // The reload is skipped if the activity is finishing or destroyed.
            unregisterSyncCompleteReceiver()
            if (isFinishing || isDestroyed) return
            loadVersions()
        }
    }

    internal var versionsFirstLoadDone: Boolean = false

    internal var returnTab: Int = 2

    private fun unregisterSyncCompleteReceiver() {
        // The flag guards against a second unregister, which Android rejects with an
        // IllegalArgumentException.
        if (!syncCompleteReceiverRegistered) return
        unregisterReceiver(syncCompleteReceiver)
        syncCompleteReceiverRegistered = false
    }

    /**
     * A null spinner is ignored.
     */
    internal fun forceVersionSpinnerLtr(spinner: Spinner?) {
        if (spinner == null) return
        spinner.textDirection = View.TEXT_DIRECTION_LTR
        spinner.layoutDirection = View.LAYOUT_DIRECTION_LTR
        spinner.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }
}
