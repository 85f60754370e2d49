package com.brivetor.xtreamplayer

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
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager

class ShowDetailsActivity : BaseActivity() {

    private lateinit var loadingIndicator: ProgressBar
    private lateinit var contentScrollView: ScrollView
    private lateinit var backdropImage: ImageView
    private lateinit var gradientOverlay: View
    private lateinit var showTitle: TextView
    private lateinit var showYear: TextView
    private lateinit var showRating: TextView
    private lateinit var showSeasonCount: TextView
    private lateinit var showCertification: TextView
    private lateinit var showGenres: TextView
    private lateinit var showCast: TextView
    private lateinit var showSynopsis: TextView
    private lateinit var posterImage: ImageView
    private lateinit var trailerWebView: WebView
    private lateinit var showTitleLogo: ImageView
    private lateinit var muteButton: ImageButton
    private lateinit var watchButton: Button
    private lateinit var downloadButton: ImageButton
    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    private lateinit var watchlistButton: ImageButton
    private lateinit var clearHistoryButton: ImageButton
    private lateinit var downloadContainer: android.view.View
    private lateinit var likeContainer: android.view.View
    private lateinit var dislikeContainer: android.view.View
    private lateinit var clearHistoryContainer: android.view.View
    private lateinit var backButton: ImageButton
    private lateinit var versionSpinner: Spinner
    private lateinit var seasonSpinner: Spinner
    private lateinit var episodesRecyclerView: RecyclerView
    private lateinit var seasonLoadingSpinner: ProgressBar
    private lateinit var sectionLoadingContainer: View
    private lateinit var episodesLoadingContainer: View
    private lateinit var versionScanningContainer: View
    private var watchProvidersSection: View? = null
    private var watchProvidersChipsContainer: ViewGroup? = null
    private lateinit var versionScanText: TextView

    private fun initViews() {
        loadingIndicator = findViewById<ProgressBar>(R.id.loadingIndicator)
        contentScrollView = findViewById<ScrollView>(R.id.contentScrollView)
        backdropImage = findViewById<ImageView>(R.id.backdropImage)
        gradientOverlay = findViewById<View>(R.id.gradientOverlay)
        showTitle = findViewById<TextView>(R.id.showTitle)
        showYear = findViewById<TextView>(R.id.showYear)
        showRating = findViewById<TextView>(R.id.showRating)
        showSeasonCount = findViewById<TextView>(R.id.showSeasonCount)
        showCertification = findViewById<TextView>(R.id.showCertification)
        showGenres = findViewById<TextView>(R.id.showGenres)
        showCast = findViewById<TextView>(R.id.showCast)
        showSynopsis = findViewById<TextView>(R.id.showSynopsis)
        posterImage = findViewById<ImageView>(R.id.posterImage)
        trailerWebView = findViewById<WebView>(R.id.trailerWebView)
        showTitleLogo = findViewById<ImageView>(R.id.showTitleLogo)
        muteButton = findViewById<ImageButton>(R.id.muteButton)
        watchButton = findViewById<Button>(R.id.watchButton)
        downloadButton = findViewById<ImageButton>(R.id.downloadButton)
        likeButton = findViewById<ImageButton>(R.id.likeButton)
        dislikeButton = findViewById<ImageButton>(R.id.dislikeButton)
        watchlistButton = findViewById<ImageButton>(R.id.watchlistButton)
        clearHistoryButton = findViewById<ImageButton>(R.id.clearHistoryButton)
        downloadContainer = findViewById<android.view.View>(R.id.downloadContainer)
        likeContainer = findViewById<android.view.View>(R.id.likeContainer)
        dislikeContainer = findViewById<android.view.View>(R.id.dislikeContainer)
        clearHistoryContainer = findViewById<android.view.View>(R.id.clearHistoryContainer)
        backButton = findViewById<ImageButton>(R.id.backButton)
        versionSpinner = findViewById<Spinner>(R.id.versionSpinner)
        versionScanningContainer = findViewById<android.view.View>(R.id.versionScanningContainer)
        watchProvidersSection = findViewById<android.view.View>(R.id.watchProvidersSection)
        watchProvidersChipsContainer = findViewById<ViewGroup>(R.id.watchProvidersChipsContainer)
        versionScanText = findViewById<TextView>(R.id.versionScanText)
        seasonSpinner = findViewById<Spinner>(R.id.seasonSpinner)
        seasonLoadingSpinner = findViewById<ProgressBar>(R.id.seasonLoadingSpinner)
        episodesRecyclerView = findViewById<RecyclerView>(R.id.episodesRecyclerView)
        sectionLoadingContainer = findViewById<android.view.View>(R.id.sectionLoadingContainer)
        episodesLoadingContainer = findViewById<android.view.View>(R.id.episodesLoadingContainer)

        // Synopsis "Read More" toggle
        val synopsisMoreButton = findViewById<TextView>(R.id.synopsisMoreButton)
        // Posted so lineCount is read after layout. Before the first layout pass it is 0, and the
        // collapse would never trigger.
        showSynopsis.post {
            if (showSynopsis.lineCount > 3) {
                showSynopsis.maxLines = 3
                synopsisMoreButton.visibility = View.VISIBLE
            }
        }
        synopsisMoreButton.setOnClickListener {
            // A maxLines of exactly 3 marks the collapsed state. Both the post block above and the
            // else branch must keep using 3, or the toggle reads the wrong state.
            if (showSynopsis.maxLines == 3) {
                showSynopsis.maxLines = Integer.MAX_VALUE
                // Ellipsizing is cleared while expanded and restored on collapse, so the trailing
                // ellipsis only shows on truncated text.
                showSynopsis.ellipsize = null
                synopsisMoreButton.text = getString(R.string.show_less)
            } else {
                showSynopsis.maxLines = 3
                showSynopsis.ellipsize = android.text.TextUtils.TruncateAt.END
                synopsisMoreButton.text = getString(R.string.read_more)
            }
        }

        // Setup RecyclerView
        episodesRecyclerView.layoutManager = FixedFocusLayoutManager(this)

        // Setup click and focus listeners
        watchButton.setOnClickListener { playCurrentEpisode() }
        // Removing the default state animator leaves the focus scale below as the only animation
        // driving this button.
        watchButton.stateListAnimator = null
        watchButton.onFocusChangeListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.1f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        }
        downloadButton.setOnClickListener {
            showEpisodeDownloadsPopup()
        }
        backButton.setOnClickListener { finish() }
        likeButton.setOnClickListener { togglePreference("like") }
        dislikeButton.setOnClickListener { togglePreference("dislike") }
        watchlistButton.setOnClickListener { toggleWatchlist() }
        clearHistoryButton.setOnClickListener { clearWatchHistoryForTitle() }
        // The clear-history action starts hidden. This method never makes it visible.
        clearHistoryContainer.visibility = android.view.View.GONE
        // Scales the focused action button and shows its label (first child of the parent's first child)
        val clearHistoryFocusChange = android.view.View.OnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.4f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
            val labelContainer = (v.parent as? android.view.ViewGroup)?.getChildAt(0) as? android.view.ViewGroup
            if (labelContainer != null) {
                if (hasFocus) {
                    (labelContainer.getChildAt(0) as? TextView)?.text = v.contentDescription ?: ""
                    labelContainer.visibility = android.view.View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the label's space reserved, so the button
                    // row does not reflow as focus moves.
                    labelContainer.visibility = android.view.View.INVISIBLE
                }
            }
        }
        // One listener is shared by all five action buttons. Each must sit in a parent whose first
        // child is a ViewGroup holding the label TextView first; otherwise only the scale applies.
        downloadButton.onFocusChangeListener = clearHistoryFocusChange
        likeButton.onFocusChangeListener = clearHistoryFocusChange
        dislikeButton.onFocusChangeListener = clearHistoryFocusChange
        watchlistButton.onFocusChangeListener = clearHistoryFocusChange
        clearHistoryButton.onFocusChangeListener = clearHistoryFocusChange
        muteButton.setOnClickListener { toggleMute() }
        loadPreference()
        refreshWatchlistUi()
        
        // Content focus scroll: auto-scroll ScrollView to focused D-pad target
        val contentFocusScrollListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                contentScrollView.post {
                    // Keeps about 100px of content above the focused view. v.top is relative to
                    // the view's direct parent, not the scroll content. The post defers the scroll
                    // until the focus change has been laid out.
                    contentScrollView.smoothScrollTo(0, v.top - 100)
                }
            }
        }
        versionSpinner.onFocusChangeListener = contentFocusScrollListener
        seasonSpinner.onFocusChangeListener = contentFocusScrollListener
        episodesRecyclerView.onFocusChangeListener = contentFocusScrollListener
    }

    /**
     * The candidate must strictly extend the title with a space or colon. With title "the office",
     * "the office extras" is a superset, while "the officer" and "the office" are not.
     */
    private fun isCandidateSuperset(candidate: String, title: String): Boolean =
        candidate.length > title.length && (candidate.startsWith(title + " ") || candidate.startsWith("$title:"))

    private fun isExactTitleMatch(candidateTitle: String, playlistName: String): Boolean {
        val normalizedPlaylist = normalizeTitleForMatch(playlistName)
        // An empty normalized name never matches, so two titles that normalize to empty are not
        // treated as equal.
        if (normalizedPlaylist.isEmpty()) return false

        val normalizedCandidate = normalizeTitleForMatch(extractCandidateTitle(candidateTitle))
        if (normalizedCandidate == normalizedPlaylist) return true

        // Fallback: compare against the playlist name with its year tokens removed.
        val withoutBracketedYear = playlistName.replace(Regex("""\((19|20)\d{2}\)"""), " ")
        val withoutBareYear = withoutBracketedYear.replace(Regex("""\b(19|20)\d{2}\b"""), " ")
        val collapsedPlaylist = withoutBareYear.replace(Regex("""\s+"""), " ").trim()
        val normalizedPlaylistWithoutYear = normalizeTitleForMatch(collapsedPlaylist)

        // If removing years changed nothing, this comparison was already made above. A name that
        // was only a year, such as "1984", becomes empty and is rejected.
        if (normalizedPlaylistWithoutYear.isEmpty() || normalizedPlaylistWithoutYear == normalizedPlaylist) {
            return false
        }

        return normalizedCandidate == normalizedPlaylistWithoutYear
    }

    /**
     * Token-based scoring: returns true if enough search tokens from the playlist name
     * appear in the candidate title. Names with one or two tokens must match all of them;
     * longer names need at least two matches.
     */
    private fun isTokenTitleMatch(candidateTitle: String, playlistName: String): Boolean {
        val filtered = buildSearchTokens(playlistName)
        if (filtered.isEmpty()) return false
        val normalizedCandidate = normalizeTitleForMatch(extractCandidateTitle(candidateTitle))
        val normalizedPlaylistName = normalizeTitleForMatch(playlistName)
        // Rejects candidates that extend the playlist name, such as a longer title starting with
        // it. The check runs both with and without the leading article.
        if (isCandidateSuperset(normalizedCandidate, normalizedPlaylistName)) return false
        val withoutArticle = normalizeTitleForMatch(stripLeadingArticle(normalizedPlaylistName))
        if (withoutArticle.isNotEmpty() && isCandidateSuperset(normalizedCandidate, withoutArticle)) return false
        val candidateTokens = normalizedCandidate.split(" ").filter { !it.isBlank() }.toSet()
        // A candidate with no tokens can never score, so it is rejected before counting.
        if (candidateTokens.isEmpty()) return false
        val hits = filtered.count { candidateTokens.contains(it) }
        // For example, tokens [breaking, bad] need both hits. With three or more tokens, any two
        // hits are enough.
        return when (filtered.size) {
            1 -> hits >= 1
            2 -> hits == 2
            else -> hits >= 2
        }
    }

    /**
     * True while the orchestrator is in either the PROVIDER_SYNC or LOADING phase.
     */
    private fun isVodAvailabilityImportInProgress(): Boolean =
        ContentLoadOrchestrator.currentPhase == com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC ||
        ContentLoadOrchestrator.currentPhase == com.brivetor.xtreamplayer.data.ContentLoadOrchestrator.LoadPhase.LOADING
}
