package com.brivetor.xtreamplayer.touch

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TouchShowDetailsActivity : AppCompatActivity() {

    private lateinit var backdropImage: ImageView
    private lateinit var showSynopsis: TextView
    private lateinit var clearHistoryButton: TextView
    private lateinit var showGenres: TextView
    private lateinit var showRating: TextView
    private lateinit var showYear: TextView
    private lateinit var showCertification: TextView
    private lateinit var showSeasonCount: TextView
    private lateinit var showCast: TextView
    private lateinit var loadingIndicator: ProgressBar

    private var episodeAdapter: TouchEpisodeAdapter? = null

    private var seriesId: Int = 0
    private var tmdbId: Int? = null
    private var continueEpisode: Pair<Int, Int>? = null

    private var currentSeasonNumber: Int = 1

    private fun checkWatchProgress() {
        // Progress stored with the profile
        val syncedProgress = ProfileRepository.getWatchProgress("series", seriesId)
        // Progress synced with the profile wins over local progress. A record lacking a season or
        // episode number falls through to the next source.
        if (syncedProgress != null && syncedProgress.seasonNumber != null && syncedProgress.episodeNumber != null) {
            applyWatchProgress(syncedProgress.seasonNumber, syncedProgress.episodeNumber, syncedProgress.progressPercent)
            clearHistoryButton.visibility = View.VISIBLE
            return
        }

        // Series already known to be in progress, matched by series id or TMDB id
        val localProgress = WatchProgressRepository.seriesInProgress.find { 
            // The TMDB id is compared only when it is positive, so entries saved without one never
            // match a show whose id is missing.
            it.seriesId == seriesId || (tmdbId != null && (tmdbId ?: 0) > 0 && it.tmdbId == tmdbId)
        }
        if (localProgress != null && localProgress.seasonNumber != null && localProgress.episodeNumber != null) {
            applyWatchProgress(localProgress.seasonNumber, localProgress.episodeNumber, localProgress.progressPercent)
            clearHistoryButton.visibility = View.VISIBLE
            return
        }

        // Look up stored progress for this title off the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            val dbProgress = WatchProgressRepository.getSeriesProgressForTitle(
                this@TouchShowDetailsActivity,
                seriesId,
                tmdbId ?: 0
            )
            if (dbProgress != null && dbProgress.seasonNumber != null && dbProgress.episodeNumber != null) {
                withContext(Dispatchers.Main) {
                    applyWatchProgress(dbProgress.seasonNumber, dbProgress.episodeNumber, dbProgress.progressPercent)
                    clearHistoryButton.visibility = View.VISIBLE
                }
            } else {
                withContext(Dispatchers.Main) {
                    // The clear button is hidden only here; the two earlier branches return after
                    // showing it.
                    clearHistoryButton.visibility = View.GONE
                }
            }
        }
    }

    private fun clearWatchHistoryForTitle() {
        // A non-positive id means no series is loaded, so nothing is cleared.
        if (seriesId <= 0) return
        lifecycleScope.launch {
            // Remove this show's saved progress off the main thread
            withContext(Dispatchers.IO) {
                WatchProgressRepository.clearSeriesProgress(this@TouchShowDetailsActivity, seriesId)
            }

            // Runs on Main only after the IO clear has finished, so the watch button and episode
            // list change once stored progress is gone.
            continueEpisode = null
            updateWatchButton()
            clearHistoryButton.visibility = View.GONE
            episodeAdapter?.notifyDataSetChanged()
            Toast.makeText(this@TouchShowDetailsActivity, "Watch history cleared", Toast.LENGTH_SHORT).show()
        }
    }

    private fun displayBasicInfo() {
        val name = intent.getStringExtra("series_name")
        val cover = intent.getStringExtra("series_cover")
        val backdrop = intent.getStringExtra("series_backdrop")
        val year = intent.getStringExtra("series_year")
        val rating = intent.getDoubleExtra("series_rating", 0.0)
        val genres = intent.getStringExtra("series_genres")
        val cast = intent.getStringExtra("series_cast")
        val synopsis = intent.getStringExtra("series_synopsis")
        val certification = intent.getStringExtra("series_certification")
        
        bindShowTitleOrLogo(name ?: "Unknown Title")

        if (!year.isNullOrEmpty()) {
            showYear.text = year
            showYear.visibility = View.VISIBLE
        }
        if (rating > 0) {
            // One decimal in the default locale, e.g. 7.46 gives "★ 7.5". A missing extra defaults
            // to 0.0 and stays hidden.
            showRating.text = "★ ${String.format("%.1f", rating)}"
            showRating.visibility = View.VISIBLE
        }
        if (!certification.isNullOrEmpty()) {
            showCertification.text = certification
            showCertification.visibility = View.VISIBLE
        } else {
            showCertification.visibility = View.GONE
        }
        if (!genres.isNullOrEmpty()) {
            showGenres.text = genres
            showGenres.visibility = View.VISIBLE
        }
        if (!cast.isNullOrEmpty()) {
            showCast.text = cast
            showCast.visibility = View.VISIBLE
        }
        if (!synopsis.isNullOrEmpty()) {
            showSynopsis.text = synopsis
            showSynopsis.visibility = View.VISIBLE
        }
        fetchTranslatedSynopsis()

        val strategy = DiskCacheStrategy.NONE
        if (!backdrop.isNullOrEmpty()) {
            // The backdrop is a path appended to the TMDB w1280 base, while the cover is used as a
            // full URL. The backdrop is preferred.
            val backdropUrl = "https://image.tmdb.org/t/p/w1280$backdrop"
            Glide.with(this).load(backdropUrl)
                .diskCacheStrategy(strategy)
                .into(backdropImage)
        } else if (!cover.isNullOrEmpty()) {
            Glide.with(this).load(cover)
                .diskCacheStrategy(strategy)
                .into(backdropImage)
        }
    }

    /**
     * Hides the loading indicator, shows the season count and then loads the watch state,
     * the season picker and the episodes of the current season.
     */
    fun displaySeriesDetails(response: SeriesDetailResponse?) {
        // Hidden even when the response is null, so a failed load does not spin forever.
        loadingIndicator.visibility = View.GONE
        if (response == null) return

        // The season count falls back from the intent extra, to the number of episode map keys, to
        // the size of the seasons list.
        var total = intent.getIntExtra("season_count", 0)
        if (total <= 0) {
            val episodesCount = response.episodes?.keys?.size ?: 0
            if (episodesCount > 0) {
                total = episodesCount
            } else {
                val seasonsListCount = response.seasons?.size ?: 0
                if (seasonsListCount > 0) {
                    total = seasonsListCount
                }
            }
        }
        if (total > 0) {
            showSeasonCount.text = if (total == 1) "1 Season" else "$total Seasons"
            showSeasonCount.visibility = View.VISIBLE
        } else {
            showSeasonCount.visibility = View.GONE
        }

        // Check for any in-progress watch state of this show
        checkWatchProgress()

        setupSeasonSpinner(
            response = response
        )

        loadSeasonEpisodes(currentSeasonNumber)
        updateWatchButton()
    }

    /**
     * Cleans up a title: drops a "XX|" prefix or an upper-case "XX - " prefix, then removes
     * years, quality and release tags and collapses whitespace.
     */
    private fun extractCandidateTitle(raw: String?): String {
        var value = raw?.trim().orEmpty()
        if (value.isEmpty()) return ""

        // Text before the first '|' is dropped whatever its length. Without a '|', a prefix before
        // " - " is dropped only when it has no lower-case letters, so "FR - Title" gives "Title"
        // but "Star Wars - Clone" is kept. A leading " - " (sep 0) is not treated as a prefix.
        value = if ('|' in value) {
            value.substringAfter('|').trim()
        } else {
            val sep = value.indexOf(" - ")
            if (sep > 0) {
                val maybeLang = value.substring(0, sep)
                val noLowercase = maybeLang.none { it.isLowerCase() }
                if (noLowercase) value.substring(sep + " - ".length).trim() else value
            } else value
        }

        // Parenthesised years go first so no empty "()" is left. Tags match case-insensitively as
        // whole words, e.g. "EN| The Show (2019) 1080p HEVC" gives "The Show".
        return value
            .replace(Regex("""\((19|20)\d{2}\)"""), " ")
            .replace(Regex("""\b(19|20)\d{2}\b"""), " ")
            .replace(Regex("""\b(4k|uhd|fhd|hd|sd|1080p|720p|2160p|x264|x265|hevc|h264|hdr|dv|multi|dubbed|subbed|bluray|brrip|webrip|web\s*dl|remastered|extended|uncut|uncensored|theatrical|directors?\s*cut|special\s*edition|ultimate\s*edition|imax)\b""", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("""\s+"""), " ")
            .trim()
    }

    /**
     * Returns the upper-cased 2–3 letter code found before '|' in the title, or null.
     */
    fun extractLanguagePrefix(title: String?): String? {
        // Null when there is no '|', the prefix is blank, or it holds no 2–3 letter word. Only the
        // first such word is taken, e.g. "en | Show" gives "EN".
        return title?.trim().orEmpty()
            .substringBefore('|', "")
            .trim()
            .takeIf { it.isNotBlank() }
            ?.let { Regex("""\b([A-Za-z]{2,3})\b""").find(it)?.groupValues?.getOrNull(1) }
            ?.uppercase(Locale.ROOT)
    }
}
