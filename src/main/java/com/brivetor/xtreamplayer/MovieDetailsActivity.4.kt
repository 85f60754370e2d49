package com.brivetor.xtreamplayer

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.brivetor.xtreamplayer.adapters.Top5CardAdapter
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.MovieVersion

class MovieDetailsActivity : BaseActivity() {

    private lateinit var contentScrollView: ScrollView
    private var movieId: Int = 0
    private lateinit var movieSynopsis: TextView
    private lateinit var movieTitle: TextView
    private lateinit var movieTitleLogo: ImageView
    private var resumePositionMs: Long? = null
    private var selectedVersion: MovieVersion? = null
    private lateinit var similarRecyclerView: RecyclerView
    private var tmdbId: Int = 0
    private var containerExtension: String? = null
    private var allVersions: List<MovieVersion> = emptyList()

    private fun collapseLongSynopsis(synopsisMoreButton: TextView) {
        // lineCount is only meaningful once the text has been laid out; before that it is 0 and
        // nothing collapses.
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
        // A maxLines of exactly 3 is the collapsed state, as set by collapseLongSynopsis; any
        // other value is treated as expanded.
        if (movieSynopsis.maxLines == 3) {
            movieSynopsis.maxLines = Int.MAX_VALUE
            movieSynopsis.ellipsize = null
            synopsisMoreButton.text = getString(R.string.show_less)
        } else {
            movieSynopsis.maxLines = 3
            movieSynopsis.ellipsize = TextUtils.TruncateAt.END
            synopsisMoreButton.text = getString(R.string.read_more)
        }
        recalcSpacer()
    }

    private fun onWatchProviderFocusChange(view: View, hasFocus: Boolean) {
        view.animate()
            .scaleX(if (hasFocus) 1.4f else 1.0f)
            .scaleY(if (hasFocus) 1.4f else 1.0f)
            .setDuration(150)
            .start()

        // The label container is the first child of the icon's parent; its first child shows the name
        val linearLayout = view.parent as? ViewGroup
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

    private fun isCandidateSuperset(candidate: String, title: String): Boolean {
        // The candidate must be strictly longer and continue the title after a space or colon: for
        // title "alien", "alien covenant" qualifies, but "aliens" and "alien" do not.
        if (candidate.length <= title.length) return false
        return candidate.startsWith("$title ") || candidate.startsWith("$title:")
    }

    private fun scrollContentToEnd() {
        // smoothScrollTo clamps the target, so scrolling to the child's full height lands at the
        // bottom.
        contentScrollView.smoothScrollTo(0, contentScrollView.getChildAt(0).height)
    }

    private fun scrollToFocusedSimilar(oldFocus: View?, newFocus: View?) {
        if (newFocus == null) return
        if (newFocus == similarRecyclerView || similarRecyclerView.findContainingItemView(newFocus) != null) {
            // Posting waits until the focus change and its layout have finished, so the scroll
            // uses the final content height.
            contentScrollView.post { scrollContentToEnd() }
        }
    }

    private fun isExactTitleMatch(movieName: String, query: String): Boolean {
        val normalizedQuery = normalizeTitleForMatch(query)
        if (normalizedQuery.isEmpty()) return false

        val extracted = extractCandidateTitle(movieName)
        val normalizedCandidate = normalizeTitleForMatch(extracted)
        if (normalizedCandidate == normalizedQuery) return true

        // Removes a four-digit year from 1900 to 2099, in parentheses or standalone, so "Dune
        // (2021)" is retried as "Dune".
        val withoutYear = query
            .replace("\\((19|20)\\d{2}\\)".toRegex(), " ")
            .replace("\\b(19|20)\\d{2}\\b".toRegex(), " ")
            .replace("\\s+".toRegex(), " ")
            .trim()
        val normalizedWithoutYear = normalizeTitleForMatch(withoutYear)
        // The year-free retry counts only if removing the year changed the query and left
        // something behind; otherwise it would just repeat the first comparison.
        return normalizedWithoutYear.isNotEmpty() && normalizedWithoutYear != normalizedQuery && normalizedCandidate == normalizedWithoutYear
    }

    private fun isTokenTitleMatch(movieName: String, query: String): Boolean {
        val queryTokens = buildSearchTokens(query)
        if (queryTokens.isEmpty()) return false

        val candidate = normalizeTitleForMatch(extractCandidateTitle(movieName))
        val fullTitle = normalizeTitleForMatch(query)
        // A candidate that only extends the full title, such as a sequel name, is rejected before
        // token counting would accept it.
        if (isCandidateSuperset(candidate, fullTitle)) return false

        // A candidate that only extends the title, also with a leading article stripped, is no token match
        val titleNoArticle = normalizeTitleForMatch(stripLeadingArticle(fullTitle))
        if (titleNoArticle.isNotEmpty() && isCandidateSuperset(candidate, titleNoArticle)) return false

        val candidateTokens = candidate.split(" ").filter { it.isNotBlank() }.toSet()
        if (candidateTokens.isEmpty()) return false

        // One query token needs one match, two need both, more need at least two
        val matchCount = queryTokens.count { it in candidateTokens }
        // For example, query tokens {dark, knight, rises} against candidate tokens {dark, knight}
        // give 2 matches, which is enough here.
        return when (queryTokens.size) {
            1 -> matchCount >= 1
            2 -> matchCount == 2
            else -> matchCount >= 2
        }
    }

    private fun isVodAvailabilityImportInProgress(): Boolean {
        // Only PROVIDER_SYNC and LOADING count as an import in progress.
        return when (ContentLoadOrchestrator.currentPhase) {
            ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC,
            ContentLoadOrchestrator.LoadPhase.LOADING -> true
            else -> false
        }
    }

    private fun isoLangCodeToName(code: String?): String? {
        // Matching ignores case; a null or unlisted code gives null. Both "hr" and "sr" map to one
        // name.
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

    private fun loadMovieTitleLogo(url: String, movieName: String) {
        // A value without an http scheme is treated as a TMDB path and given the w500 image base
        // URL.
        val logoUrl = if (url.startsWith("http", ignoreCase = true)) {
            url
        } else {
            "https://image.tmdb.org/t/p/w500$url"
        }
        movieTitleLogo.contentDescription = movieName
        // The logo stays hidden but keeps its space until it loads; if loading fails, the text
        // title is shown instead.
        movieTitleLogo.visibility = View.INVISIBLE
        movieTitle.visibility = View.GONE

        Glide.with(this)
            .load(logoUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    showMovieTitleText(movieName)
                    // Returning false lets Glide go on with its usual failure handling for the
                    // target.
                    return false
                }
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Dark single-colour logos are tinted white to stay readable
                    if (Top5CardAdapter.drawableLooksMostlyDarkMonochrome(resource)) {
                        movieTitleLogo.setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN)
                    } else {
                        // The filter is cleared because this view may still carry the white tint
                        // from an earlier logo.
                        movieTitleLogo.clearColorFilter()
                    }
                    movieTitleLogo.visibility = View.VISIBLE
                    movieTitle.visibility = View.GONE
                    // Returning false lets Glide put the drawable into the view itself.
                    return false
                }
            })
            .into(movieTitleLogo)
    }

    private fun launchMoviePlayer(urlOverride: String) {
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
            // Only a positive resume position is passed; seconds are truncated, so 90500 ms
            // becomes 90.
            resumePositionMs?.takeIf { it > 0L }?.let {
                putExtra("resume_position_ms", it)
                putExtra("resume_position_seconds", (it / 1000L).toInt())
            }
            selectedVersion?.let { putExtra("version_name", it.providerName) }
            // version_name is set even when blank, while original_filename needs a non-blank
            // provider name.
            selectedVersion?.providerName?.takeIf { it.isNotBlank() }?.let { putExtra("original_filename", it) }
            // A quality list is sent only when there is a choice; missing fields default to "HD",
            // "mp4" and an empty country code.
            if (allVersions.size > 1) {
                val options = allVersions.map { mapOf("streamId" to it.streamId, "label" to (it.qualityLabel ?: "HD"), "ext" to (it.containerExtension ?: "mp4"), "countryCode" to (it.countryCode ?: ""), "providerId" to it.providerId) }
                putExtra("quality_options_json", Gson().toJson(options))
            }
        }
        startActivity(intent)
    }
}
