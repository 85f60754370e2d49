package com.brivetor.xtreamplayer

import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailsActivity : BaseActivity() {

    /**
     * Bound to the main looper so hideUiRunnable can touch views.
     */
    private val inactivityHandler = Handler(Looper.getMainLooper())
    private val hideUiRunnable = Runnable { fadeOutUi() }
    private lateinit var contentScrollView: ScrollView
    private lateinit var gradientOverlay: android.view.View
    internal lateinit var muteButton: android.widget.ImageButton
    private lateinit var loadingIndicator: android.widget.ProgressBar

    private var isUiHidden = false
    private var trailerEnded = false

    internal lateinit var trailerWebView: WebView
    internal lateinit var backdropImage: ImageView

    private lateinit var posterImage: ImageView
    private lateinit var movieYear: TextView
    private lateinit var movieRating: TextView
    private lateinit var movieRuntime: TextView
    private lateinit var movieCertification: TextView
    private lateinit var movieGenres: TextView
    private lateinit var movieCast: TextView
    internal lateinit var movieSynopsis: TextView

    internal var tmdbId: Int = 0
    private var api: XtreamAPI? = null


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
        if (rating > 0) { movieRating.text = "★ %.1f".format(rating); movieRating.visibility = View.VISIBLE } else movieRating.visibility = View.GONE
        if (runtime > 0) {
            // Runtime is in minutes: 135 shows "2h 15m" and 45 shows "45m".
            val h = runtime / 60; val m = runtime % 60
            movieRuntime.text = if (h > 0) "${h}h ${m}m" else "${m}m"
            movieRuntime.visibility = View.VISIBLE
        } else movieRuntime.visibility = View.GONE
        if (!certification.isNullOrEmpty()) { movieCertification.text = certification; movieCertification.visibility = View.VISIBLE } else movieCertification.visibility = View.GONE
        if (!genres.isNullOrEmpty()) { movieGenres.text = genres; movieGenres.visibility = View.VISIBLE } else movieGenres.visibility = View.GONE
        if (!cast.isNullOrEmpty()) { movieCast.text = cast; movieCast.visibility = View.VISIBLE } else movieCast.visibility = View.GONE
        if (!synopsis.isNullOrEmpty()) { movieSynopsis.text = synopsis; movieSynopsis.visibility = View.VISIBLE } else movieSynopsis.visibility = View.GONE

        // Started after the intent synopsis is bound, so a translation found later replaces it.
        fetchTranslatedSynopsis()

        val cacheStrategy = DiskCacheStrategy.ALL
        if (!poster.isNullOrEmpty()) {
            Glide.with(this).load(poster).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.placeholder_movie).error(R.drawable.placeholder_movie).into(posterImage)
        }
        // Only a null backdrop extra falls back to the poster URL.
        val backdropUrl = backdrop ?: poster
        if (!backdropUrl.isNullOrEmpty()) {
            Glide.with(this).load(backdropUrl).diskCacheStrategy(cacheStrategy).into(backdropImage)
        }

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

        if (clean.contains('|')) {
            clean = clean.substringAfterLast('|').trim()
        } else {
            val separatorIndex = clean.indexOf(" - ")
            // Requires a non-empty prefix, so "EN - Title" becomes "Title" while "Star - Wars" is
            // left alone.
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

        return clean
    }

    internal fun extractLanguagePrefix(raw: String?): String? {
        val clean = raw?.trim().orEmpty()
        if (clean.isEmpty()) return null
        if (!clean.contains('|')) return null
        // Takes the first two- or three-letter word after the first "|", e.g. "VOD | fr | Heat"
        // gives "FR".
        val afterFirst = clean.substringAfter('|').trim()
        if (afterFirst.isEmpty()) return null
        val langMatch = Regex("\\b([A-Za-z]{2,3})\\b").find(afterFirst)
        return langMatch?.groupValues?.getOrNull(1)?.uppercase()
    }

    private fun extractTmdbPosterPath(candidate: String?): String? {
        if (candidate.isNullOrBlank()) return null
        // Drops the size segment, query and fragment, e.g. ".../t/p/w500/abc.jpg?x=1" gives
        // "/abc.jpg".
        val pathMatch = Regex("image\\.tmdb\\.org/t/p/[^/]+(/[^?#]+)").find(candidate)
        val posterPath = pathMatch?.groupValues?.getOrNull(1)
        if (!posterPath.isNullOrBlank()) return posterPath
        return null
    }

    private fun extractYouTubeVideoId(candidate: String): String? {
        val patterns = listOf(
            Regex("(?:youtube\\.com/watch\\?v=)([a-zA-Z0-9_-]{11})"),
            Regex("(?:youtu\\.be/)([a-zA-Z0-9_-]{11})"),
            Regex("(?:youtube\\.com/embed/)([a-zA-Z0-9_-]{11})")
        )
        // The first pattern that matches wins, and only its 11-character ID group is returned.
        for (pattern in patterns) {
            val match = pattern.find(candidate)
            if (match != null) return match.groupValues[1]
        }
        return null
    }

    private fun fadeInUi() {
        // The isUiHidden guard keeps repeated calls from restarting the animations.
        if (isUiHidden) {
            isUiHidden = false
            contentScrollView.animate().alpha(1f).setDuration(400).start()
            gradientOverlay.animate().alpha(1f).setDuration(400).start()
            if (!trailerEnded) muteButton.animate().alpha(1f).setDuration(400).start()
        }
    }

    private fun fadeOutUi() {
        // After the trailer ends, the UI is never auto-hidden over the backdrop.
        if (!isUiHidden && !trailerEnded) {
            isUiHidden = true
            contentScrollView.animate().alpha(0f).setDuration(800).start()
            gradientOverlay.animate().alpha(0f).setDuration(800).start()
            muteButton.animate().alpha(0f).setDuration(800).start()
        }
    }

    // Fades the trailer out and the backdrop in, then hides the trailer and mute button
    internal fun fadeToBackdrop() {
        // Runs at most once, so later calls cannot restart the fades or reset the backdrop alpha.
        if (trailerEnded) return
        trailerEnded = true
        backdropImage.visibility = View.VISIBLE
        // Starting from 0 lets the backdrop fade in to 0.7 instead of appearing at full opacity.
        backdropImage.alpha = 0f
        backdropImage.animate().alpha(0.7f).setDuration(1500).start()
        trailerWebView.animate().alpha(0f).setDuration(1500).withEndAction {
            trailerWebView.visibility = View.GONE
        }.start()
        muteButton.animate().alpha(0f).setDuration(500).withEndAction {
            muteButton.visibility = View.GONE
        }.start()
        // Once the trailer has ended, the UI must stay visible, so the pending auto-hide is
        // cancelled.
        inactivityHandler.removeCallbacks(hideUiRunnable)
        // Called after trailerEnded is set, so the mute button is not faded back in.
        fadeInUi()
    }


    private fun fetchTranslatedSynopsis() {
        // A tmdbId of 0 or less means there is no id, so nothing is looked up.
        if (tmdbId <= 0) return
        val systemLang = resources.configuration.locales.get(0).language
        // English needs no lookup because the intent synopsis is kept as it is.
        if (systemLang.isNullOrEmpty() || systemLang == "en") return
        CoroutineScope(Dispatchers.IO).launch {
            val cached = SynopsisTranslationService.getTranslation(this@MovieDetailsActivity, tmdbId, "movie", systemLang)
            // A cached translation is used before the network call, and a null or empty result
            // leaves the intent synopsis in place.
            val synopsis = cached?.overview ?: ViewellaApi.Companion.getInstance().getMovie(tmdbId, systemLang)?.overview
            if (!synopsis.isNullOrEmpty()) {
                // Views may only be touched on the main thread.
                withContext(Dispatchers.Main) {
                    movieSynopsis.text = synopsis
                    movieSynopsis.visibility = View.VISIBLE
                }
            }
        }
    }

}
