package com.brivetor.xtreamplayer

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    lateinit var loadingIndicator: ProgressBar
    private lateinit var seasonLoadingSpinner: ProgressBar
    private lateinit var sectionLoadingContainer: View
    private lateinit var episodesLoadingContainer: View
    private lateinit var contentScrollView: ScrollView
    lateinit var backdropImage: ImageView
    lateinit var trailerWebView: WebView
    private lateinit var gradientOverlay: View
    lateinit var muteButton: ImageButton
    private lateinit var showCertification: TextView
    private lateinit var showCast: TextView
    lateinit var showSynopsis: TextView
    lateinit var clearHistoryContainer: View

    private lateinit var showYear: TextView
    private lateinit var showRating: TextView
    private lateinit var showGenres: TextView
    private lateinit var showSeasonCount: TextView
    private lateinit var episodesRecyclerView: RecyclerView
    var episodeAdapter: EpisodeAdapter? = null
    var seriesId: Int = 0
    private var continueEpisode: Pair<Int, Int>? = null
    var currentSeasonNumber = 0

    private var pendingPlayAfterLoad = false

    private var isUiHidden = false
    private var trailerEnded = false

    private val inactivityHandler = Handler(Looper.getMainLooper())
    private val hideUiRunnable = Runnable { fadeOutUi() }

    /**
     * Clear watch history for this TV show
     */
    private fun clearWatchHistoryForTitle() {
        // A non-positive seriesId means there is nothing to clear.
        if (seriesId <= 0) return

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                clearWatchHistoryStep(applicationContext)
            }

            // Clear in-memory state
            continueEpisode = null

            // Update UI
            updateWatchButton()
            clearHistoryContainer.visibility = View.GONE
            // Rebinds every episode row once the history is gone.
            episodeAdapter?.notifyDataSetChanged()

            Toast.makeText(this@ShowDetailsActivity, "Watch history cleared", Toast.LENGTH_SHORT).show()
        }
    }

    private fun displayBasicInfo() {
        val seriesName = intent.getStringExtra("series_name")
        val seriesCover = intent.getStringExtra("series_cover")
        val seriesBackdrop = intent.getStringExtra("series_backdrop")
        val seriesYear = intent.getStringExtra("series_year")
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

        // 0.0 is also the default for a missing extra, so missing and zero ratings both stay
        // hidden.
        if (seriesRating > 0) {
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

        fetchTranslatedSynopsis()

        val placeholderOptions = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE

        // The backdrop extra is a path appended to the TMDB w1280 base, while the cover is used as
        // a full URL. With neither, the image is left unchanged.
        when {
            !seriesBackdrop.isNullOrEmpty() -> {
                Glide.with(this@ShowDetailsActivity)
                    .load("https://image.tmdb.org/t/p/w1280$seriesBackdrop")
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

    fun displaySeriesDetails(response: SeriesDetailResponse?) {
        loadingIndicator.visibility = View.GONE
        sectionLoadingContainer.visibility = View.GONE
        contentScrollView.visibility = View.VISIBLE

        seasonLoadingSpinner.visibility = View.VISIBLE
        episodesLoadingContainer.visibility = View.VISIBLE
        episodesRecyclerView.visibility = View.GONE

        updateVersionSpinner()

        // With a null response the loading views are already switched, but the episodes spinner
        // stays visible and nothing else is bound.
        response ?: return

        val passedSeasonCount = intent.getIntExtra("season_count", 0)
        // Priority is the intent extra, then the count of episode keys, then the seasons list
        // size. For example, extra 0 and keys {1,2,3} gives "3 Seasons".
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

        // setupSeasonSpinner and loadSeasonEpisodes read currentSeasonNumber as left by
        // checkWatchProgress, so that call must stay first.
        setupSeasonSpinner(response)
        loadSeasonEpisodes(currentSeasonNumber)
        updateWatchButton()
        if (pendingPlayAfterLoad) {
            // The flag is cleared before playing, so a play request made before details arrived
            // fires once.
            pendingPlayAfterLoad = false
            playCurrentEpisode()
        }
        focusPrimaryActionButtonIfNeeded()
    }

    // Key like "S1E5" used to match downloaded episodes
    fun episodeDownloadKey(season: Int, episode: Int): String = "S${season}E$episode"

    private fun extractCandidateTitle(providerTitle: String?): String {
        val raw = providerTitle?.trim().orEmpty()
        if (raw.isEmpty()) return ""

        var working = raw

        // If pattern is like "ES | Show Name", keep only final segment.
        if (working.contains('|')) {
            // "ES | Show Name" gives "Show Name"; with several pipes only the last segment is
            // kept.
            working = working.substringAfterLast('|').trim()
        } else {
            // If pattern is like "LANG - Name" with no lowercase prefix, keep the part after the dash.
            val firstDash = working.indexOf(" - ")
            if (firstDash > 0) {
                val potentialPrefix = working.substring(0, firstDash)
                // "EN - Title" gives "Title", while "Star Trek - Picard" is kept whole because its
                // prefix has lowercase letters.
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

    private fun fadeInUi() {
        // Does nothing if the UI is already visible. After the trailer ends, the mute button stays
        // hidden.
        if (!isUiHidden) return
        isUiHidden = false
        contentScrollView.animate().alpha(1f).setDuration(400).start()
        gradientOverlay.animate().alpha(1f).setDuration(400).start()
        if (!trailerEnded) {
            muteButton.animate().alpha(1f).setDuration(400).start()
        }
    }

    private fun fadeOutUi() {
        // Returns once the trailer has ended, so the UI stays visible over the backdrop;
        // fadeToBackdrop sets trailerEnded before calling fadeInUi.
        if (isUiHidden || trailerEnded) return
        isUiHidden = true
        val fadeOutDuration = 800L
        contentScrollView.animate().alpha(0f).setDuration(fadeOutDuration).start()
        gradientOverlay.animate().alpha(0f).setDuration(fadeOutDuration).start()
        muteButton.animate().alpha(0f).setDuration(fadeOutDuration).start()
    }

    fun fadeToBackdrop() {
        if (trailerEnded) return
        trailerEnded = true

        backdropImage.visibility = View.VISIBLE
        backdropImage.alpha = 0f
        backdropImage.animate().alpha(0.7f).setDuration(1500).start()

        // The WebView is removed from its parent and destroyed only after the 1500 ms fade ends.
        // It must not be used afterwards; the trailerEnded guard keeps this from running twice.
        trailerWebView.animate().alpha(0f).setDuration(1500).withEndAction {
            trailerWebView.visibility = View.GONE
            // Detach and destroy the WebView
            (trailerWebView.parent as? android.view.ViewGroup)?.removeView(trailerWebView)
            trailerWebView.destroy()
        }.start()

        muteButton.animate().alpha(0f).setDuration(500).withEndAction {
            muteButton.visibility = View.GONE
        }.start()

        // Cancels any scheduled hide. fadeOutUi would also return now that trailerEnded is true.
        inactivityHandler.removeCallbacks(hideUiRunnable)
        fadeInUi()
    }
}
