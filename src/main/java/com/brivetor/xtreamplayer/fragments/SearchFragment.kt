/*
 * Runs a remote-driven search screen. An on-screen keyboard, history, suggestions or voice input
 * fill one query buffer, and requestSearch debounces it into performSearch. performSearch matches
 * local movies and series on the IO dispatcher, through either SearchRepository's Room queries or
 * in-memory lists loaded once by loadContent. It stamps each run with a generation number so a
 * late result is dropped. renderResults splits results into Movies, Shows and TV Guide tabs, sorts
 * the active tab off the main thread and pages it by 60. The public focus helpers let the host
 * activity move D-pad focus between keyboard, results and guide cards.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.EditText
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.MovieDetailsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.adapters.SearchResultsAdapter
import com.brivetor.xtreamplayer.adapters.SearchSuggestionAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelEntity
import com.brivetor.xtreamplayer.database.SearchRepository
import com.brivetor.xtreamplayer.database.SearchType
import com.brivetor.xtreamplayer.dialogs.FutureProgramDialog
import com.brivetor.xtreamplayer.utils.ChannelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Holds all search state for one screen. The lateinit views are assigned in initViews, so the
 * public helpers and listeners must not run before onViewCreated has finished.
 */
class SearchFragment : Fragment() {

    companion object {
        private const val TAG = "SearchFragment"
        /**
         * The debounce used for typed input. Each keystroke cancels the previous pending job, so a
         * search runs only after 180 ms without a new key. Suggestions use their own 160 ms delay
         * in requestSearch.
         */
        private const val SEARCH_DEBOUNCE_MS = 180L
        /**
         * Shown by clearResults in the empty state, so the screen opens with this hint rather than
         * a "No results" message.
         */
        private const val INITIAL_HINT_MESSAGE = "Search by name, actor, director, year, or genre"
        /**
         * History lives in this private prefs file as one string under KEY_HISTORY, with entries
         * joined by "|||".
         */
        private const val PREFS_NAME = "search_history"
        private const val KEY_HISTORY = "recent_queries"
        /**
         * saveToHistory keeps this many entries. When an eleventh distinct query is saved, the
         * oldest entry falls off the end.
         */
        private const val MAX_HISTORY = 10
        /**
         * The page size for the Movies and Shows tabs and the step used by showMore. With 130
         * movie results the grid shows 60, then 120, then all 130, and "Show more" hides once
         * nothing is left.
         */
        private const val GENRE_TOP_RESULTS_LIMIT = 60

        /** A TV guide card's action, chosen by its row title as the card's own click listener does. */
        @JvmStatic fun onTvGuideCardClick(title: String, result: SearchResult.TvGuideResult, fragment: SearchFragment, view: View) {
            // The titles must match the row labels passed to addTvGuideRow; any other title does
            // nothing. "Now Playing" does nothing when the result has no channel name, and the
            // "Coming Up" dialog is skipped when the fragment has no context.
            when (title) {
                "Now Playing" -> result.channelName?.let { (fragment.activity as? MainContainerActivity)?.switchToLiveTvAndTuneFullscreen(it) }
                "Coming Up" -> fragment.context?.let { FutureProgramDialog(it, result.program.title,
                    { fragment.addEpgReminder(result) }, { fragment.addEpgRecording(result) }).show() }
                "Catchup" -> fragment.playCatchupProgram(result)
            }
        }

        /**
         * These go through selectTab, which returns at once when the tab is already current, so
         * repeated presses do not re-render.
         */
        @JvmStatic fun onTvGuideTabClick(fragment: SearchFragment, view: View) = fragment.selectTab(ResultTab.TV_GUIDE)
        @JvmStatic fun onMoviesTabClick(fragment: SearchFragment, view: View) = fragment.selectTab(ResultTab.MOVIES)
        @JvmStatic fun onShowsTabClick(fragment: SearchFragment, view: View) = fragment.selectTab(ResultTab.SHOWS)
        @JvmStatic fun onSortClick(fragment: SearchFragment, view: View) = fragment.showSortMenu()
        @JvmStatic fun onShowMoreClick(fragment: SearchFragment, view: View) = fragment.showMore()
        @JvmStatic fun onVoiceButtonClick(fragment: SearchFragment, view: View) = fragment.startVoiceSearch()
        /**
         * Starts voice input through startVoiceSearchFromRemote, which posts to the mic button's
         * queue instead of starting the recognizer at once.
         */
        @JvmStatic fun onRemoteVoiceSearch(fragment: SearchFragment) = fragment.startVoiceSearchFromRemote()

        /** An on-screen keyboard key's focus, as the key's own focus listener handles it. */
        @JvmStatic fun onKeyboardKeyFocusChange(fragment: SearchFragment, isSpecial: Boolean, v: View, hasFocus: Boolean) {
            // Remembered so that focusLastKey can return D-pad focus to the key the user last
            // stood on.
            if (hasFocus) {
                fragment.lastFocusedKey = v
            }
            // A 1.3 scale plus translationZ lifts the focused key over its neighbours. It is drawn
            // in full only because initViews turned off clipping on the grid and its parent.
            val scale = if (hasFocus) 1.3f else 1f
            v.translationZ = if (hasFocus) 10f else 0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
            // The cast assumes the focused view is a TextView, which holds for the keys built by
            // buildKeyboard.
            val tv = v as TextView
            if (hasFocus) {
                tv.setTextColor(0xFFFFFFFF.toInt())
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                // Restores the unfocused look that buildKeyboard first gave the key: white bold
                // text for SPACE, DEL and CLEAR, light grey normal text for letters and digits.
                tv.setTextColor(if (isSpecial) 0xFFFFFFFF.toInt() else Color.parseColor("#DDDDDD"))
                tv.setTypeface(Typeface.DEFAULT, if (isSpecial) Typeface.BOLD else Typeface.NORMAL)
            }
        }

        /** A TV guide card's focus highlight, as the card's own focus listener draws it. */
        @JvmStatic fun onTvGuideCardFocusChange(card: CardView, v: View, hasFocus: Boolean) {
            // The same highlight as the inline focus listener in addTvGuideRow: a 1.08 scale,
            // raised Z and a lighter card colour, animated over 150 ms.
            v.animate().scaleX(if (hasFocus) 1.08f else 1.0f).scaleY(if (hasFocus) 1.08f else 1.0f)
                .translationZ(if (hasFocus) 8f else 0f).setDuration(150).start()
            card.setCardBackgroundColor(if (hasFocus) 0xFF2A2A2A.toInt() else 0xFF1E1E1E.toInt())
        }

        /** An on-screen keyboard key, as the key's own click listener handles it. */
        @JvmStatic fun onKeyboardKeyClick(char: String, fragment: SearchFragment, view: View) {
            // Edits the fragment's shared query buffer directly, so the typed text and the
            // fragment's own key handlers stay in step.
            val query = fragment.currentQuery
            when (char) {
                "SPACE" -> {
                    query.append(" ")
                    fragment.updateQueryDisplay()
                }
                "DEL" -> if (query.isNotEmpty()) {
                    // DEL on an empty buffer does nothing. Otherwise it drops the last character,
                    // and a trimmed remainder under two characters clears the results instead of
                    // searching.
                    query.deleteCharAt(query.length - 1)
                    fragment.updateQueryDisplay()
                    val text = query.toString().trim()
                    if (text.length >= 2) fragment.requestSearch(text, immediate = false) else fragment.clearResults()
                }
                "CLEAR" -> {
                    // Empties the buffer and resets the screen to the hint message.
                    query.setLength(0)
                    fragment.updateQueryDisplay()
                    fragment.clearResults()
                }
                else -> {
                    // Letters and digits are appended as typed. Only a trimmed query of at least
                    // two characters is searched, so typing "a" then "b" schedules one debounced
                    // search for "ab".
                    query.append(char)
                    fragment.updateQueryDisplay()
                    val text = query.toString().trim()
                    if (text.length >= 2) fragment.requestSearch(text, immediate = false)
                }
            }
        }

        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    // ── Tab enum ──────────────────────────────────────────────────────────────
    enum class ResultTab { MOVIES, SHOWS, TV_GUIDE }

    // ── Sort enum ─────────────────────────────────────────────────────────────
    enum class SortOption(val displayName: String) {
        /**
         * The entry order is the order of the sort menu, and each entry's index doubles as its
         * menu item id, which showSortMenu reads back through SortOption.entries.
         */
        RELEVANCE("Relevance"),
        RECOMMENDED("Recommended"),
        POPULARITY("Popularity"),
        RELEASE_DATE("Release Date"),
        RATING("Rating")
    }

    // ── Views ─────────────────────────────────────────────────────────────────
    private lateinit var tvSearchQuery: TextView
    /**
     * Mirrors the query text. updateQueryDisplay writes the buffer to this field and to
     * tvSearchQuery together.
     */
    private lateinit var etSearch: EditText
    private lateinit var keyboardGrid: GridLayout

    // Search history
    private lateinit var tvHistoryLabel: TextView
    private lateinit var rvSearchHistory: RecyclerView

    // Suggestions
    private lateinit var suggestionsContainer: View
    private lateinit var rvSuggestions: RecyclerView

    // Results
    lateinit var tvResultsCount: TextView
    lateinit var rvSearchResults: RecyclerView
    lateinit var emptyState: View
    private lateinit var tvEmptyMessage: TextView
    lateinit var progressBar: ProgressBar

    // Tab row
    lateinit var resultTabsContainer: View
    private lateinit var tabMovies: TextView
    private lateinit var tabShows: TextView
    private lateinit var tabTvGuide: TextView
    private lateinit var sortContainer: View
    private lateinit var tvSortOption: TextView

    // Load more
    lateinit var loadMoreContainer: View
    private lateinit var btnShowMore: TextView

    // TV Guide
    private lateinit var tvGuideContainer: View
    private lateinit var tvGuideContent: LinearLayout

    // Voice search
    private lateinit var btnVoiceSearch: ImageButton
    /**
     * A fresh recognizer is created for each voice search and the previous one is destroyed first.
     * onDestroyView releases the last one.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Becomes true only once onReadyForSpeech fires and false again on end of speech, error or
     * results. It decides whether the mic button stops listening or starts a new session.
     */
    private var isListening = false

    // ── Adapters ──────────────────────────────────────────────────────────────
    lateinit var searchAdapter: SearchResultsAdapter
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var suggestionAdapter: SearchSuggestionAdapter
    /**
     * A main-thread scope with a SupervisorJob, so one failing child does not cancel its siblings.
     * onDestroyView cancels only the children, so the scope stays usable if the view is created
     * again.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Each of these holds only the most recently launched job of its kind, and relaunching cancels
     * the old one first, so at most one suggestion fetch, render and pending debounce run at a
     * time.
     */
    private var suggestJob: Job? = null
    private var renderJob: Job? = null
    private var inputDebounceJob: Job? = null

    // ── State ─────────────────────────────────────────────────────────────────
    private val currentQuery = StringBuilder()
    /**
     * Set when a search starts. sortResults and the relevance sort score against it, not against
     * the buffer's live contents.
     */
    var lastQuery = ""
    /**
     * Filled only when Room search is unavailable. On the Room path both lists stay empty and the
     * in-memory matchers are not used.
     */
    private var allMovies: List<VodStream> = emptyList()
    private var allSeries: List<SeriesInfo> = emptyList()
    /**
     * Until this is true, performSearch shows the spinner and returns without searching.
     * loadContent then re-runs the buffered query once loading ends.
     */
    private var isDataLoaded = false
    /**
     * The base list that selectTab, showMore and the sort menu re-render from. clearResults
     * empties it.
     */
    var lastResults: List<SearchResult> = emptyList()
    var lastTvGuideResults: List<SearchResult.TvGuideResult> = emptyList()
    /**
     * Filled by performSearch while genre mode is on. renderResults then shows these pools instead
     * of splitting lastResults.
     */
    var genreMoviePool: List<SearchResult.MovieResult> = emptyList()
    var genreShowPool: List<SearchResult.SeriesResult> = emptyList()
    /**
     * Reset to one page by every performSearch and raised one page at a time by showMore.
     */
    private var displayedMovieCount = GENRE_TOP_RESULTS_LIMIT
    private var displayedShowCount = GENRE_TOP_RESULTS_LIMIT
    /**
     * When true, local searches match genre text only and renderResults reads the genre pools.
     */
    var genreModeActive = false
    var lastExecutedQuery = ""
    var currentResultTab = ResultTab.MOVIES
    var currentSort = SortOption.RELEVANCE
    /**
     * Counters that only grow. A coroutine records the value when it starts and throws its output
     * away if the counter has moved on by the time it finishes.
     */
    var renderGeneration = 0L
    var searchGeneration = 0L
    private var searchJob: Job? = null

    // API instance
    val viewellaApi = ViewellaApi.getInstance()

    // Auto-select/focus state for keyboard
    private val keyViews = mutableListOf<View>()
    private var lastFocusedKey: View? = null
    /**
     * Decided once in loadData. It picks searchContentRoom or searchContentInMemory for every
     * later search.
     */
    private var useRoomSearch = false

    // Search history
    private lateinit var historyPrefs: SharedPreferences

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_netflix, container, false)
    }

    /**
     * The order matters. historyPrefs must exist before loadSearchHistory, initViews must assign
     * the views that buildKeyboard and setupAdapters use, and setupAdapters must create
     * historyAdapter before loadSearchHistory fills it. loadContent starts the background load
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        historyPrefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        initViews(view)
        buildKeyboard()
        setupAdapters()
        loadSearchHistory()
        loadContent()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Cancelling the scope's children also stops suggestion, search and scheduling coroutines launched from
     * it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        inputDebounceJob?.cancel()
        renderJob?.cancel()
        scope.coroutineContext.cancelChildren()
        // Destroying frees the recognizer's resources, and nulling the field makes
        // startVoiceSearch build a new one next time.
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    // ── Initialization ────────────────────────────────────────────────────────

    private fun initViews(view: View) {
        // Assigns every lateinit view. Any field read before this point would throw, so this has
        // to be the first step in onViewCreated after the prefs.
        tvSearchQuery = view.findViewById(R.id.tvSearchQuery)
        etSearch = view.findViewById(R.id.etSearch)
        // Clipping is switched off so that a key scaled to 1.3 on focus can draw past its cell
        // instead of being cut off.
        keyboardGrid = view.findViewById<GridLayout>(R.id.keyboardGrid).apply {
            clipChildren = false
            clipToPadding = false
        }
        (keyboardGrid.parent as? ViewGroup)?.apply {
            clipChildren = false
            clipToPadding = false
        }
        // Search history
        tvHistoryLabel = view.findViewById(R.id.tvHistoryLabel)
        rvSearchHistory = view.findViewById(R.id.rvSearchHistory)

        // Suggestions
        suggestionsContainer = view.findViewById(R.id.suggestionsContainer)
        rvSuggestions = view.findViewById(R.id.rvSuggestions)

        // Results
        tvResultsCount = view.findViewById(R.id.tvResultsCount)
        rvSearchResults = view.findViewById(R.id.rvSearchResults)
        emptyState = view.findViewById(R.id.emptyState)
        tvEmptyMessage = view.findViewById(R.id.tvEmptyMessage)
        progressBar = view.findViewById(R.id.progressBar)

        // Tab row
        resultTabsContainer = view.findViewById(R.id.resultTabsContainer)
        tabMovies = view.findViewById(R.id.tabMovies)
        tabShows = view.findViewById(R.id.tabShows)
        tabTvGuide = view.findViewById(R.id.tabTvGuide)
        sortContainer = view.findViewById(R.id.sortContainer)
        tvSortOption = view.findViewById(R.id.tvSortOption)

        // Load more
        loadMoreContainer = view.findViewById(R.id.loadMoreContainer)
        btnShowMore = view.findViewById(R.id.btnShowMore)

        // TV Guide
        tvGuideContainer = view.findViewById(R.id.tvGuideContainer)
        tvGuideContent = view.findViewById(R.id.tvGuideContent)

        // Voice search
        btnVoiceSearch = view.findViewById(R.id.btnVoiceSearch)

        // Initial visibility
        suggestionsContainer.visibility = View.GONE

        // Mic button
        btnVoiceSearch.setOnClickListener { startVoiceSearch() }
        // The mic button grows to 1.2 on focus, slightly less than the tabs and keys.
        btnVoiceSearch.setOnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.2f else 1f
            v.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
        }

        // Sort option text
        tvSortOption.text = currentSort.displayName

        // Initial tab UI
        updateTabUi()

        // Tab click listeners
        tabMovies.setOnClickListener { selectTab(ResultTab.MOVIES) }
        tabShows.setOnClickListener { selectTab(ResultTab.SHOWS) }
        tabTvGuide.setOnClickListener { selectTab(ResultTab.TV_GUIDE) }

        // Tab focus scale animations
        val tabFocusAnim = View.OnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.15f else 1f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        }
        // One listener object is shared by all three tabs, since it only scales whichever view it
        // receives.
        tabMovies.onFocusChangeListener = tabFocusAnim
        tabShows.onFocusChangeListener = tabFocusAnim
        tabTvGuide.onFocusChangeListener = tabFocusAnim

        // Sort container click
        sortContainer.setOnClickListener { showSortMenu() }

        // Show More click
        btnShowMore.setOnClickListener { showMore() }
    }

    /**
     * Re-renders from the cached lastResults without searching again. The query passed on is used
     * by renderResults only for the empty message and the log.
     */
    private fun selectTab(tab: ResultTab) {
        if (currentResultTab == tab) return
        currentResultTab = tab
        updateTabUi()
        renderResults(lastResults, currentQuery.toString().trim())
    }

    /**
     * The current tab gets the selected chip and white text, the others the unselected chip and
     * grey text. Sorting is hidden on the TV Guide tab because renderTvGuideResults orders its
     * rows by air time, not by currentSort.
     */
    private fun updateTabUi() {
        tabMovies.setBackgroundResource(
            if (currentResultTab == ResultTab.MOVIES) R.drawable.filter_chip_selected
            else R.drawable.filter_chip_unselected
        )
        tabMovies.setTextColor(
            if (currentResultTab == ResultTab.MOVIES) 0xFFFFFFFF.toInt() else 0xFFB0B0B0.toInt()
        )

        tabShows.setBackgroundResource(
            if (currentResultTab == ResultTab.SHOWS) R.drawable.filter_chip_selected
            else R.drawable.filter_chip_unselected
        )
        tabShows.setTextColor(
            if (currentResultTab == ResultTab.SHOWS) 0xFFFFFFFF.toInt() else 0xFFB0B0B0.toInt()
        )

        tabTvGuide.setBackgroundResource(
            if (currentResultTab == ResultTab.TV_GUIDE) R.drawable.filter_chip_selected
            else R.drawable.filter_chip_unselected
        )
        tabTvGuide.setTextColor(
            if (currentResultTab == ResultTab.TV_GUIDE) 0xFFFFFFFF.toInt() else 0xFFB0B0B0.toInt()
        )

        // Hide sort for TV Guide tab
        sortContainer.visibility = if (currentResultTab == ResultTab.TV_GUIDE) View.GONE else View.VISIBLE
    }

    /**
     * Only the active tab's limit grows. The other tab keeps its own count until the next
     * performSearch resets both to one page.
     */
    private fun showMore() {
        when (currentResultTab) {
            ResultTab.MOVIES -> displayedMovieCount += GENRE_TOP_RESULTS_LIMIT
            ResultTab.SHOWS -> displayedShowCount += GENRE_TOP_RESULTS_LIMIT
            ResultTab.TV_GUIDE -> {} // no pagination for TV Guide
        }
        // Re-render current tab
        renderResults(lastResults, currentQuery.toString().trim())
    }

    /**
     * With six spans, positions 0, 6 and 12 are leftmost, while 13 gives 13 % 6 = 1 and returns
     * false. A null view is never leftmost. A view outside any holder, one with no bound position,
     * or a list without a grid manager counts as leftmost.
     */
    fun isInLeftmostResultColumn(view: View?): Boolean {
        if (view == null) return false
        val holder = rvSearchResults.findContainingViewHolder(view) ?: return true
        val position = holder.bindingAdapterPosition
        if (position < 0) return true
        val manager = rvSearchResults.layoutManager as? GridLayoutManager ?: return true
        return position % manager.spanCount == 0
    }

    /**
     * Opening a movie or series first saves the buffered query to history, so only queries that
     * led to a chosen title are recorded.
     */
    private fun setupAdapters() {
        // Main results adapter
        searchAdapter = SearchResultsAdapter(
            { movie ->
                saveToHistory(currentQuery.toString())
                MovieDetailsActivity.launch(requireContext(), movie)
            },
            { series ->
                saveToHistory(currentQuery.toString())
                ShowDetailsActivity.launch(requireContext(), series)
            }
        )

        // Six columns, which isInLeftmostResultColumn reads back through spanCount.
        rvSearchResults.layoutManager = GridLayoutManager(requireContext(), 6)
        rvSearchResults.adapter = searchAdapter
        rvSearchResults.setHasFixedSize(true)
        // Twenty-four cached views hold four full rows of six, so short scrolls back up can reuse
        // bound views.
        rvSearchResults.setItemViewCacheSize(24)
        // Disable item change animations
        (rvSearchResults.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Search history adapter
        historyAdapter = SearchHistoryAdapter(
            onHistoryClick = { query ->
                currentQuery.setLength(0)
                currentQuery.append(query)
                updateQueryDisplay()
                requestSearch(query, immediate = true)
            },
            onHistoryRemove = { query ->
                removeFromHistory(query)
            }
        )

        rvSearchHistory.layoutManager = LinearLayoutManager(requireContext())
        rvSearchHistory.adapter = historyAdapter

        // Suggestion adapter
        suggestionAdapter = SearchSuggestionAdapter { s -> val suggestion = s as ViewellaApi.Suggestion
            // Clicking a suggestion replaces the query and searches for it
            currentQuery.setLength(0)
            // The suggestion's title becomes the whole buffer before the search runs, so history
            // and later keystrokes continue from that title.
            currentQuery.append(suggestion.title)
            updateQueryDisplay()
            // The pending fetch is cancelled before the list is hidden, so it cannot show the
            // container again.
            suggestJob?.cancel()
            suggestionsContainer.visibility = View.GONE
            requestSearch(suggestion.title, immediate = true)
        }

        rvSuggestions.layoutManager = LinearLayoutManager(requireContext())
        rvSuggestions.adapter = suggestionAdapter
    }

    // ── History ───────────────────────────────────────────────────────────────

    private fun loadSearchHistory() {
        // The label and the list are shown or hidden together, so an empty history leaves no stray
        // heading.
        val history = getHistory()
        if (history.isNotEmpty()) {
            tvHistoryLabel.visibility = View.VISIBLE
            rvSearchHistory.visibility = View.VISIBLE
            historyAdapter.setHistory(history)
        } else {
            tvHistoryLabel.visibility = View.GONE
            rvSearchHistory.visibility = View.GONE
        }
    }

    private fun getHistory(): List<String> {
        // A missing key reads as an empty string and gives an empty list. Blank pieces between
        // separators are dropped.
        val list = historyPrefs.getString(KEY_HISTORY, "") ?: ""
        return if (list.isBlank()) emptyList()
        else list.split("|||").filter { it.isNotBlank() }
    }

    private fun saveToHistory(query: String) {
        // Queries under two characters are never stored. An existing copy is removed and the query
        // is put at the front, so a repeated search moves to the top instead of appearing twice.
        if (query.isBlank() || query.length < 2) return
        val current = getHistory().toMutableList()
        current.remove(query)
        current.add(0, query)
        val trimmed = current.take(MAX_HISTORY)
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // loadSearchHistory call below already reads the new list.
        historyPrefs.edit().putString(KEY_HISTORY, trimmed.joinToString("|||")).apply()
        loadSearchHistory()
    }

    private fun removeFromHistory(query: String) {
        val current = getHistory().toMutableList()
        // Only the first equal entry is removed, which is enough since saveToHistory never stores
        // duplicates.
        current.remove(query)
        historyPrefs.edit().putString(KEY_HISTORY, current.joinToString("|||")).apply()
        loadSearchHistory()
    }

    // ── Data ──────────────────────────────────────────────────────────────────

    private fun loadContent() {
        // The spinner shows while loadData runs on the IO pool. Back on the main thread, any query
        // of two or more characters typed during the load is searched at once, because
        // performSearch returned early while isDataLoaded was false.
        scope.launch {
            progressBar.visibility = View.VISIBLE

            withContext(Dispatchers.IO) {
                loadData()
            }

            isDataLoaded = true
            progressBar.visibility = View.GONE

            val query = currentQuery.toString().trim()
            if (query.length >= 2) {
                requestSearch(query, immediate = true)
            }
        }
    }

    private suspend fun loadData() {
        // Every failure is logged and not rethrown, so loadContent still marks the data as loaded.
        // A failed load leaves searches running over whatever lists were set, possibly none.
        try {
            val context = requireContext()
            useRoomSearch = SearchRepository.hasData(context)

            if (useRoomSearch) {
                Log.d(TAG, "Room database available, searching from Room")
            } else {
                Log.d(TAG, "Room search unavailable for this provider; falling back to in-memory")
                // Takes the repositories' cached lists as they stand. The in-memory matchers then
                // filter these two lists on each search.
                val (moviesCached, seriesCached) = Pair(com.brivetor.xtreamplayer.data.MovieRepository.allCachedMovies, com.brivetor.xtreamplayer.data.SeriesRepository.getAllCachedSeries())
                allMovies = moviesCached
                allSeries = seriesCached
            }

            // Load provider group names for search matching
            try {
                // Maps category id to name, skipping blank names, and hands the map to
                // SearchRepository. A failure here is caught on its own so it does not stop the
                // rest of the load.
                val groupDao = AppDatabase.getInstance(context).channelGroupDao()
                val groups = groupDao.getAll()
                val map = HashMap<String, String>()
                groups.forEach { group ->
                    if (group.categoryName.isNotBlank()) {
                        map[group.categoryId] = group.categoryName
                    }
                }
                SearchRepository.setProviderGroupNames(map)
                Log.d(TAG, "Loaded ${groups.size} groups for search matching")
            } catch (e: Exception) {
                Log.e(TAG, "Error loading provider groups: ${e.message}")
            }

            Log.d(TAG, "Search data loaded")
        } catch (e: Exception) {
            Log.e(TAG, "Error loading content: ${e.message}", e)
        }
    }

    // ── Search logic ──────────────────────────────────────────────────────────

    private fun requestSearch(query: String, immediate: Boolean = false) {
        val normalized = query.trim()
        // Anything under two characters after trimming stops every pending job, including the
        // debounce, so no late run can draw results over the cleared screen.
        if (normalized.length < 2) {
            // Cancel all in-flight searches so they can't write stale results
            inputDebounceJob?.cancel()
            suggestJob?.cancel()
            searchJob?.cancel()
            renderJob?.cancel()
            suggestionsContainer.visibility = View.GONE
            suggestionAdapter.submitList(emptyList())
            clearResults()
            return
        }

        // Suggestions: fetched after a short delay
        suggestJob?.cancel()
        // Restarting this job on each call means suggestions are fetched only after a 160 ms pause
        // in typing. The isAdded check follows the network call because the fragment may be gone
        // by then.
        suggestJob = scope.launch {
            delay(160)
            val suggestions = viewellaApi.fetchSuggestions(normalized)
            if (!isAdded) return@launch
            suggestionAdapter.setCurrentPrefix(normalized)
            suggestionAdapter.submitList(suggestions)
            suggestionsContainer.visibility = if (suggestions.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Search: debounce during typing, execute immediately when requested
        if (immediate) {
            // Cancel any pending debounced search and execute instantly
            inputDebounceJob?.cancel()
            // Used for history, suggestions and voice, where the query is final and waiting adds
            // nothing.
            performSearch(normalized)
        } else {
            inputDebounceJob?.cancel()
            // If "ma" is followed by "mat" within 180 ms, the first job is cancelled during its
            // delay and only "mat" is searched.
            inputDebounceJob = scope.launch {
                delay(SEARCH_DEBOUNCE_MS)
                performSearch(normalized)
            }
        }
    }

    /**
     * Pagination is reset before the early returns, so even a search that does not run starts the
     * next render at one page.
     */
    private fun performSearch(query: String) {
        // Cancel any in-flight search and render
        searchJob?.cancel()
        renderJob?.cancel()

        displayedMovieCount = GENRE_TOP_RESULTS_LIMIT
        displayedShowCount = GENRE_TOP_RESULTS_LIMIT

        if (query.length < 2) {
            clearResults()
            return
        }

        // Shows the spinner and returns without searching. loadContent re-issues the buffered
        // query once loading has finished.
        if (!isDataLoaded) {
            progressBar.visibility = View.VISIBLE
            emptyState.visibility = View.GONE
            return
        }

        searchJob = scope.launch {
            // The generation is raised inside the coroutine, on the main thread, so the guard
            // after the IO call compares values written only on that thread.
            val searchId = ++searchGeneration
            lastQuery = query
            lastExecutedQuery = query

            Log.d(TAG, "Search start: query='$query', useRoom=$useRoomSearch")

            // The lowercased query is passed both as the free-text query and as the genre query.
            val normalized = query.lowercase(Locale.ROOT)
            // "1990s" and "'90s" both give 1990, and a non-year query gives null. A decade, when
            // found, takes priority over genre mode and free text in both search paths.
            val decadeStart = parseDecadeStart(query)
            val contentResults = withContext(Dispatchers.IO) {
                if (useRoomSearch) searchContentRoom(normalized, genreModeActive, normalized, decadeStart)
                else searchContentInMemory(normalized, genreModeActive, normalized, decadeStart)
            }

            // Checked after the IO call, because the fragment may have been detached or a newer
            // search started while this one was on the IO pool.
            if (!isAdded || searchId != searchGeneration) return@launch

            // The pools are filled only in genre mode, and renderResults reads them in place of
            // lastResults.
            if (genreModeActive) {
                genreMoviePool = contentResults.filterIsInstance<SearchResult.MovieResult>()
                genreShowPool = contentResults.filterIsInstance<SearchResult.SeriesResult>()
            }
            Log.d(TAG, "Search local: query='$query', content=${contentResults.size}")
            // The server's titles and the TV guide with its channels join these results, and the
            // whole is shown (SearchFragmentPerformSearch.kt).
            performSearch(query, contentResults)
        }
    }

    private fun parseDecadeStart(query: String): Int? {
        // Apostrophes are removed, so "'90s" is read as "90s". A bare four-digit year matches too:
        // "1994" gives 1994 / 10 * 10 = 1990, so a single year is searched as its whole decade.
        val cleaned = query.trim().lowercase(Locale.ROOT).replace("'", "")
        val fullMatch = Regex("^([12]\\d{3})s?$").matchEntire(cleaned)
        if (fullMatch != null) {
            return fullMatch.groupValues[1].toInt() / 10 * 10
        }
        val shortMatch = Regex("^(\\d{2})s?$").matchEntire(cleaned)
        if (shortMatch != null) {
            // "24" gives 20. If the current year ends in 25, the cutoff is 25 + 5 = 30, so "20s"
            // becomes 2020 and "90s" becomes 1990.
            val decade = shortMatch.groupValues[1].toInt() / 10 * 10
            // Two-digit decades up to a few years ahead of the current year belong to the 2000s
            val century = if (decade <= Calendar.getInstance().get(Calendar.YEAR) % 100 + 5) 2000 else 1900
            return century + decade
        }
        return null
    }

    /**
     * Takes the first four-digit run that starts with 1 or 2 anywhere in the text: "2019-05-01"
     * gives 2019, and a null or blank value gives null.
     */
    private fun parseYear(value: String?): Int? {
        if (value == null || value.isBlank()) return null
        val match = Regex("([12]\\d{3})").find(value) ?: return null
        return match.groupValues.getOrNull(1)?.toIntOrNull()
    }

    /**
     * Removes duplicates by the first non-null id or title, but neither sorts nor caps the list,
     * unlike sortResults. Items with none of these keys share "" and only the first is kept.
     * Movies come before series.
     */
    private fun buildGenreModeResults(movies: List<VodStream>, series: List<SeriesInfo>): List<SearchResult> {
        val movieResults = movies
            .distinctBy { it.streamId ?: it.tmdbId ?: it.tmdbTitle ?: it.name ?: "" }
            .map { SearchResult.MovieResult(it) }
        val seriesResults = series
            .distinctBy { it.seriesId ?: it.tmdbId ?: it.tmdbTitle ?: it.name ?: "" }
            .map { SearchResult.SeriesResult(it) }
        return movieResults + seriesResults
    }

    /**
     * Decade queries win first, then genre mode. Otherwise five matchers run in turn, so a title
     * found by several of them appears more than once until sortResults removes duplicates by
     * provider id.
     */
    private fun searchContentInMemory(
        query: String,
        genreMode: Boolean,
        genreQuery: String,
        decadeStart: Int?
    ): List<SearchResult> {
        if (decadeStart != null) {
            val decadeEnd = decadeStart + 9
            val movies = allMovies.filter { stream ->
                val year = parseYear(stream.tmdbYear ?: stream.tmdbReleaseDate)
                // The range is inclusive, so 1990 covers 1990 to 1999. Entries whose year cannot
                // be parsed are left out.
                year != null && year in decadeStart..decadeEnd
            }
            val series = allSeries.filter { info ->
                val year = parseYear(info.tmdbYear ?: info.releaseDate)
                year != null && year in decadeStart..decadeEnd
            }
            return buildGenreModeResults(movies, series)
        }
        if (genreMode) {
            val movies = allMovies.filter { stream ->
                val genres = stream.tmdbGenres?.joinToString(" ")?.lowercase(Locale.ROOT)
                // Genres are joined with spaces and matched as a substring, so "action" matches a
                // list holding "Action" and "Adventure".
                genres != null && genres.contains(genreQuery)
            }
            val series = allSeries.filter { info ->
                val genre = info.genre ?: info.tmdbGenres?.joinToString(" ")
                (genre?.lowercase(Locale.ROOT) ?: "").contains(genreQuery)
            }
            return buildGenreModeResults(movies, series)
        }
        val results = mutableListOf<SearchResult>()
        results.addAll(searchByTitle(query))
        results.addAll(searchByActor(query))
        results.addAll(searchByDirector(query))
        results.addAll(searchByYear(query))
        results.addAll(searchByGenre(query))
        return sortResults(results)
    }

    private suspend fun searchContentRoom(
        query: String,
        genreMode: Boolean,
        genreQuery: String,
        decadeStart: Int?
    ): List<SearchResult> {
        // A detached fragment gives no results instead of throwing.
        val context = context ?: return emptyList()
        if (decadeStart == null) {
            if (genreMode) {
                // Genre results skip sortResults and its 100-item cap, as on the in-memory path.
                val results = SearchRepository.searchAll(context, genreQuery, SearchType.GENRE)
                return buildGenreModeResults(results.first, results.second)
            }
            val combined = mutableListOf<SearchResult>()
            val results = SearchRepository.searchAll(context, query, SearchType.ALL)
            combined.addAll(results.first.map { SearchResult.MovieResult(it) })
            combined.addAll(results.second.map { SearchResult.SeriesResult(it) })
            return sortResults(combined)
        }

        // Runs one query per year string ("1990" to "1999") for each media type, then removes
        // repeats by stream or series id, since an item could come back for more than one year.
        val years = (decadeStart..decadeStart + 9).map { it.toString() }
        val movies = mutableListOf<VodStream>()
        for (year in years) {
            movies.addAll(SearchRepository.searchMoviesByYearPrefix(context, year))
        }
        val uniqueMovies = movies.distinctBy { it.streamId }
        val series = mutableListOf<SeriesInfo>()
        for (year in years) {
            series.addAll(SearchRepository.searchSeriesByYearPrefix(context, year))
        }
        val uniqueSeries = series.distinctBy { it.seriesId }
        return buildGenreModeResults(uniqueMovies, uniqueSeries)
    }

    /**
     * An item matches when either its provider name or its metadata title, both lowercased, passes
     * SearchRepository.matchesWordBoundary for the query.
     */
    private fun searchByTitle(query: String): List<SearchResult> {
        val results = mutableListOf<SearchResult>()
        results.addAll(allMovies.filter { stream ->
            val name = stream.name?.lowercase(Locale.ROOT) ?: ""
            val tmdbTitle = stream.tmdbTitle?.lowercase(Locale.ROOT) ?: ""
            SearchRepository.matchesWordBoundary(name, query) || SearchRepository.matchesWordBoundary(tmdbTitle, query)
        }.map { SearchResult.MovieResult(it) })
        results.addAll(allSeries.filter { info ->
            val name = info.name?.lowercase(Locale.ROOT) ?: ""
            val tmdbTitle = info.tmdbTitle?.lowercase(Locale.ROOT) ?: ""
            SearchRepository.matchesWordBoundary(name, query) || SearchRepository.matchesWordBoundary(tmdbTitle, query)
        }.map { SearchResult.SeriesResult(it) })
        return results
    }

    /**
     * Movies are checked against their metadata cast only. Series are checked against both the
     * provider cast and the metadata cast.
     */
    private fun searchByActor(query: String): List<SearchResult> {
        val results = mutableListOf<SearchResult>()
        results.addAll(allMovies.filter { stream ->
            SearchRepository.matchesCastMember(stream.tmdbCast ?: "", query)
        }.map { SearchResult.MovieResult(it) })
        results.addAll(allSeries.filter { info ->
            val cast = info.cast ?: ""
            val tmdbCast = info.tmdbCast ?: ""
            SearchRepository.matchesCastMember(cast, query) || SearchRepository.matchesCastMember(tmdbCast, query)
        }.map { SearchResult.SeriesResult(it) })
        return results
    }

    private fun searchByDirector(query: String): List<SearchResult> {
        val results = mutableListOf<SearchResult>()
        results.addAll(allMovies.filter { stream ->
            SearchRepository.matchesWordBoundary(stream.director?.lowercase(Locale.ROOT) ?: "", query)
        }.map { SearchResult.MovieResult(it) })
        results.addAll(allSeries.filter { info ->
            SearchRepository.matchesWordBoundary(info.director?.lowercase(Locale.ROOT) ?: "", query)
        }.map { SearchResult.SeriesResult(it) })
        return results
    }

    /**
     * Needs an exact string match with the parsed year. Since four-digit years are handled as
     * decades in searchContentInMemory first, this mainly sees queries that are not years and so
     * matches nothing.
     */
    private fun searchByYear(query: String): List<SearchResult> {
        val results = mutableListOf<SearchResult>()
        results.addAll(allMovies.filter { stream ->
            parseYear(stream.tmdbYear ?: stream.tmdbReleaseDate)?.toString() == query
        }.map { SearchResult.MovieResult(it) })
        results.addAll(allSeries.filter { info ->
            parseYear(info.tmdbYear ?: info.releaseDate)?.toString() == query
        }.map { SearchResult.SeriesResult(it) })
        return results
    }

    private fun searchByGenre(query: String): List<SearchResult> {
        val results = mutableListOf<SearchResult>()
        results.addAll(allMovies.filter { stream ->
            val genres = stream.tmdbGenres?.joinToString(" ")?.lowercase(Locale.ROOT)
            genres != null && genres.contains(query)
        }.map { SearchResult.MovieResult(it) })
        results.addAll(allSeries.filter { info ->
            val genre = info.genre ?: info.tmdbGenres?.joinToString(" ")
            (genre?.lowercase(Locale.ROOT) ?: "").contains(query)
        }.map { SearchResult.SeriesResult(it) })
        return results
    }

    /**
     * Both first-page requests run at once inside coroutineScope. If either throws, the scope
     * cancels the other and rethrows. A null list counts as empty, and movies are placed before
     * shows.
     */
    internal suspend fun searchContentServer(query: String): List<SearchResult> = coroutineScope {
        val movies = async { viewellaApi.searchMovies(query, 1) }
        val shows = async { viewellaApi.searchSeries(query, 1) }
        movies.await().orEmpty().map { SearchResult.MovieResult(searchMovieToVodStream(it)) } +
            shows.await().orEmpty().map { SearchResult.SeriesResult(searchSeriesToSeriesInfo(it)) }
    }

    /**
     * Builds a stream from a server hit by position. It has no stream id, the poster becomes a
     * full w500 image URL built from the relative path, the year is the first four characters of
     * the release date, and the vote average fills both the text and the numeric rating slots.
     */
    internal fun searchMovieToVodStream(result: ViewellaApi.SearchResult): VodStream {
        val posterPath = result.posterPath
        return VodStream(
            null,
            result.title ?: result.name,
            "movie",
            null,
            if (posterPath != null) "https://image.tmdb.org/t/p/w500$posterPath" else null,
            result.voteAverage?.toString(),
            null, null, null, null, null, null,
            result.overview,
            result.id,
            result.title ?: result.name,
            result.releaseDate,
            result.voteAverage,
            result.popularity,
            tmdbYear = result.releaseDate?.take(4),
            tmdbBackdropPath = result.backdropPath,
            tmdbLogoPath = result.logoPath
        )
    }

    /**
     * Like the movie mapping, but the series has no id, uses the first air date as both release
     * date and year source, and wraps a backdrop in a one-item list.
     */
    internal fun searchSeriesToSeriesInfo(result: ViewellaApi.SearchResult): SeriesInfo {
        val posterPath = result.posterPath
        val backdropPath = result.backdropPath
        return SeriesInfo(
            null,
            result.name ?: result.title,
            null,
            if (posterPath != null) "https://image.tmdb.org/t/p/w500$posterPath" else null,
            result.overview,
            null, null, null,
            result.firstAirDate,
            null,
            result.voteAverage?.toString(),
            null,
            if (backdropPath != null) listOf(backdropPath) else null,
            null, null, null,
            result.id,
            result.name ?: result.title,
            result.firstAirDate,
            result.firstAirDate?.take(4),
            result.voteAverage,
            result.popularity,
            tmdbBackdropPath = result.backdropPath,
            tmdbLogoPath = result.logoPath,
            synopsis = result.overview
        )
    }

    internal suspend fun searchEpgPrograms(query: String): List<SearchResult.TvGuideResult> {
        // Queries under three characters give no guide results, one character more than the
        // content search needs. A missing context also returns an empty list.
        if (query.length < 3) return emptyList()
        val ctx = context ?: return emptyList()
        val db = AppDatabase.getInstance(ctx)

        // 1. Get matching programs, and what is on now on the matching channels
        val matchedPrograms = EpgRepository.searchPrograms(ctx, query, 300)
        if (matchedPrograms.isEmpty()) return emptyList()

        // 2. Group IDs — guard against SQLite's 999-variable limit
        val channelIds = matchedPrograms.map { it.channelId }.distinct()
        val channelEntities = mutableListOf<ChannelEntity>()
        if (channelIds.size <= 999) {
            channelEntities.addAll(db.channelDao().getByEpgChannelIds(channelIds))
        } else {
            // Process in batches to stay under SQLite's variable limit
            for (batch in channelIds.chunked(999)) {
                channelEntities.addAll(db.channelDao().getByEpgChannelIds(batch))
            }
        }

        // 3. Map channels by their epgChannelId
        val channelMap = channelEntities.groupBy { it.epgChannelId ?: "" }

        // 4. Look up archive-capable epgChannelIds once
        val archiveEpgIds = db.canonicalChannelMasterDao().getArchiveCapableEpgChannelIds().toSet()

        // 5. Cross-join and build results
        return matchedPrograms.map { program ->
            val channel = channelMap[program.channelId]?.firstOrNull()
            SearchResult.TvGuideResult(
                program,
                channel?.name,
                channel?.streamIcon,
                program.channelId in archiveEpgIds
            )
        }
    }

    /**
     * Keeps only results whose title contains the query. If none does, for example when every hit
     * came from cast or director, it returns the input unchanged, so this filter never turns a
     * non-empty list into an empty one.
     */
    internal fun filterContextualResults(results: List<SearchResult>, query: String): List<SearchResult> {
        if (query.isBlank() || results.isEmpty()) return results
        val normalized = query.trim().lowercase(Locale.ROOT)
        val filtered = results.filter { result ->
            val title = when (result) {
                is SearchResult.MovieResult ->
                    (result.movie.tmdbTitle ?: result.movie.name)?.lowercase(Locale.ROOT) ?: ""
                is SearchResult.SeriesResult ->
                    (result.series.tmdbTitle ?: result.series.name)?.lowercase(Locale.ROOT) ?: ""
                is SearchResult.TvGuideResult -> result.program.title.lowercase(Locale.ROOT)
            }
            title.contains(normalized)
        }
        return if (filtered.isNotEmpty()) filtered else results
    }

    /**
     * A positive metadata id is preferred, so the same film from two provider entries collapses to
     * one in sortTabResults. Without one, the normalized title is used, and untitled items of one
     * kind all share "unknown".
     */
    private fun canonicalIdentityKey(result: SearchResult): String {
        return when (result) {
            is SearchResult.MovieResult -> {
                val tmdb = result.movie.tmdbId
                if (tmdb != null && tmdb > 0) {
                    "movie_tmdb_$tmdb"
                } else {
                    val title = normalizeTitleKey(result.movie.tmdbTitle ?: result.movie.name)
                    "movie_title_$title"
                }
            }
            is SearchResult.SeriesResult -> {
                val tmdb = result.series.tmdbId
                if (tmdb != null && tmdb > 0) {
                    "show_tmdb_$tmdb"
                } else {
                    val title = normalizeTitleKey(result.series.tmdbTitle ?: result.series.name)
                    "show_title_$title"
                }
            }
            is SearchResult.TvGuideResult -> {
                "epg_${result.program.id}"
            }
        }
    }

    private fun normalizeTitleKey(title: String?): String {
        // "The Matrix (1999)" gives "the matrix": it is lowercased, the bracketed year is blanked,
        // every other non-alphanumeric run becomes a space, spaces are squeezed and the ends
        // trimmed.
        if (title == null || title.isBlank()) return "unknown"
        return title.lowercase(Locale.ROOT)
            .replace(Regex("\\(\\d{4}\\)"), " ")
            .replace(Regex("[^a-z0-9]+"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    /**
     * Missing popularity counts as 0. Guide entries always score 0.
     */
    private fun popularityScore(result: SearchResult): Double {
        return when (result) {
            is SearchResult.MovieResult -> result.movie.tmdbPopularity ?: 0.0
            is SearchResult.SeriesResult -> result.series.tmdbPopularity ?: 0.0
            is SearchResult.TvGuideResult -> 0.0
        }
    }

    /**
     * A series falls back to its provider rating when it has no metadata rating, so the two rating
     * scales can be compared directly.
     */
    private fun ratingScore(result: SearchResult): Double {
        return when (result) {
            is SearchResult.MovieResult -> result.movie.tmdbRating ?: 0.0
            is SearchResult.SeriesResult -> result.series.tmdbRating ?: result.series.rating5based ?: 0.0
            is SearchResult.TvGuideResult -> 0.0
        }
    }

    private fun recommendationScore(result: SearchResult): Double {
        val popularity: Double
        val rating: Double
        when (result) {
            is SearchResult.MovieResult -> {
                popularity = result.movie.tmdbPopularity ?: 0.0
                rating = result.movie.tmdbRating ?: 0.0
            }
            is SearchResult.SeriesResult -> {
                popularity = result.series.tmdbPopularity ?: 0.0
                rating = result.series.tmdbRating ?: result.series.rating5based ?: 0.0
            }
            is SearchResult.TvGuideResult -> return 0.0
        }
        // The rating weighs twelve times as much as popularity. Rating 8 with popularity 30 scores
        // 126, and rating 6 with popularity 100 scores 172.
        return rating * 12.0 + popularity * 1.0
    }

    /**
     * "2019-05-01" gives 20190501 and a bare "2019" gives 20190000, so full dates sort above a
     * year alone. Guide entries use their start timestamp, and an unparseable date gives 0.
     */
    private fun releaseDateSortKey(result: SearchResult): Long {
        return when (result) {
            is SearchResult.MovieResult -> {
                val date = result.movie.tmdbReleaseDate ?: result.movie.tmdbYear ?: ""
                digitsOnly(date).toLongOrNull() ?: 0L
            }
            is SearchResult.SeriesResult -> {
                val date = result.series.releaseDate ?: result.series.tmdbYear ?: ""
                digitsOnly(date).toLongOrNull() ?: 0L
            }
            is SearchResult.TvGuideResult -> result.program.startTimestamp
        }
    }

    /** The digits of [value] padded to YYYYMMDD, so a year alone sorts as that year's start. */
    private fun digitsOnly(value: String): String {
        return Regex("[^0-9]").replace(value, "").take(8).padEnd(8, '0')
    }

    private fun relevanceScore(result: SearchResult, query: String): Double {
        // With a blank query only popularity decides the order.
        if (query.isBlank()) return popularityScore(result)
        val normalized = query.lowercase(Locale.ROOT).trim()
        val title = when (result) {
            is SearchResult.MovieResult ->
                (result.movie.tmdbTitle ?: result.movie.name)?.lowercase(Locale.ROOT) ?: ""
            is SearchResult.SeriesResult ->
                (result.series.tmdbTitle ?: result.series.name)?.lowercase(Locale.ROOT) ?: ""
            is SearchResult.TvGuideResult -> result.program.title.lowercase(Locale.ROOT)
        }
        // The tiers are exact title 200, prefix 140, a space-bounded occurrence 100 and any
        // substring 70. For "dune", the title "dune" scores 200 and "dune: part two" scores 140.
        val matchScore = when {
            title == normalized -> 200.0
            title.startsWith(normalized) -> 140.0
            title.contains(" $normalized") || title.contains("$normalized ") -> 100.0
            title.contains(normalized) -> 70.0
            else -> 0.0
        }
        // Popularity is scaled by 0.01, so it mostly breaks ties within a tier. A popularity of
        // 500 adds only 5.
        return popularityScore(result) * 0.01 + matchScore
    }

    /**
     * Removes duplicates by provider id, keeping the first copy, then sorts by SearchRepository's
     * relevance against lastQuery and caps the list at 100. Guide entries score 0 and sink to the
     * bottom.
     */
    internal fun sortResults(results: List<SearchResult>): List<SearchResult> {
        val unique = LinkedHashMap<String, SearchResult>()
        results.forEach { result ->
            val key = when (result) {
                is SearchResult.MovieResult -> "movie_" + result.movie.streamId
                is SearchResult.SeriesResult -> "series_" + result.series.seriesId
                is SearchResult.TvGuideResult -> "epg_" + result.program.id
            }
            unique.putIfAbsent(key, result)
        }
        return unique.values.sortedByDescending {
            when (it) {
                is SearchResult.MovieResult -> SearchRepository.scoreMovieRelevance(it.movie, lastQuery)
                is SearchResult.SeriesResult -> SearchRepository.scoreSeriesRelevance(it.series, lastQuery)
                is SearchResult.TvGuideResult -> 0.0
            }
        }
            .take(100)
    }

    /**
     * Sorts before removing duplicates. Because distinctBy keeps the first occurrence, the copy
     * that survives is the one ranked highest under the chosen sort.
     */
    internal fun sortTabResults(results: List<SearchResult>): List<SearchResult> {
        val sorted = when (currentSort) {
            SortOption.RELEVANCE -> results.sortedByDescending { relevanceScore(it, lastQuery) }
            SortOption.RECOMMENDED -> results.sortedByDescending { recommendationScore(it) }
            SortOption.POPULARITY -> results.sortedByDescending { popularityScore(it) }
            SortOption.RELEASE_DATE -> results.sortedByDescending { releaseDateSortKey(it) }
            SortOption.RATING -> results.sortedByDescending { ratingScore(it) }
        }
        // Removes duplicates by canonical key, so two provider entries with the same metadata id
        // or normalized title show as one card.
        return sorted.distinctBy { canonicalIdentityKey(it) }
    }

    internal fun renderResults(results: List<SearchResult>, query: String) {
        renderJob?.cancel()

        // The "No results" state needs both content and guide results to be empty. Guide hits
        // alone still bring up the tab row.
        if (results.isEmpty() && (lastTvGuideResults.isEmpty())) {
            showEmptyState("No results for \"$query\"")
            tvResultsCount.visibility = View.GONE
            resultTabsContainer.visibility = View.GONE
            loadMoreContainer.visibility = View.GONE
            tvGuideContainer.visibility = View.GONE
            return
        }

        // In genre mode the pools replace the split of lastResults, so a re-sort or tab change
        // shows the full genre set.
        val allMoviesResult = if (genreModeActive) genreMoviePool else results.filterIsInstance<SearchResult.MovieResult>()
        val allSeriesResult = if (genreModeActive) genreShowPool else results.filterIsInstance<SearchResult.SeriesResult>()

        // Show/hide tabs based on result availability
        tabMovies.visibility = if (allMoviesResult.isNotEmpty()) View.VISIBLE else View.GONE
        tabShows.visibility = if (allSeriesResult.isNotEmpty()) View.VISIBLE else View.GONE
        tabTvGuide.visibility = if (lastTvGuideResults.isNotEmpty()) View.VISIBLE else View.GONE

        // Show tab row whenever there are any results (Movies and/or Shows or TV Guide channels)
        resultTabsContainer.visibility = View.VISIBLE
        suggestionsContainer.visibility = View.GONE

        // If current tab has no results, auto-select first available tab
        Log.d(TAG, "renderResults query='$query' movies=${allMoviesResult.size} shows=${allSeriesResult.size} tvGuide=${lastTvGuideResults.size} currentTab=$currentResultTab")
        // A current tab with nothing in it falls back in a fixed order. On Movies with no movies,
        // Shows wins over TV Guide, and the tab stays as it is only when every other tab is also
        // empty.
        if (allMoviesResult.isEmpty() && currentResultTab == ResultTab.MOVIES) {
            currentResultTab = if (allSeriesResult.isNotEmpty()) ResultTab.SHOWS else if (lastTvGuideResults.isNotEmpty()) ResultTab.TV_GUIDE else ResultTab.MOVIES
            updateTabUi()
        } else if (allSeriesResult.isEmpty() && currentResultTab == ResultTab.SHOWS) {
            currentResultTab = if (allMoviesResult.isNotEmpty()) ResultTab.MOVIES else if (lastTvGuideResults.isNotEmpty()) ResultTab.TV_GUIDE else ResultTab.SHOWS
            updateTabUi()
        } else if (lastTvGuideResults.isEmpty() && currentResultTab == ResultTab.TV_GUIDE) {
            currentResultTab = if (allMoviesResult.isNotEmpty()) ResultTab.MOVIES else if (allSeriesResult.isNotEmpty()) ResultTab.SHOWS else ResultTab.TV_GUIDE
            updateTabUi()
        }

        // Handle TV Guide tab
        if (currentResultTab == ResultTab.TV_GUIDE) {
            rvSearchResults.visibility = View.GONE
            loadMoreContainer.visibility = View.GONE
            tvResultsCount.visibility = View.GONE
            emptyState.visibility = View.GONE
            renderTvGuideResults(lastTvGuideResults)
            tvGuideContainer.visibility = View.VISIBLE
            return
        }

        // Hide tvGuideContainer for non-TV-Guide tabs
        tvGuideContainer.visibility = View.GONE

        // Select data for current tab
        val allResults: List<SearchResult> = when (currentResultTab) {
            ResultTab.MOVIES -> allMoviesResult
            ResultTab.SHOWS -> allSeriesResult
            ResultTab.TV_GUIDE -> emptyList()
        }

        // Pagination: show first N results
        val displayed = when (currentResultTab) {
            ResultTab.MOVIES -> displayedMovieCount
            ResultTab.SHOWS -> displayedShowCount
            ResultTab.TV_GUIDE -> 0
        }

        // A new generation makes any pending render stale
        renderGeneration++
        val gen = renderGeneration
        val renderStartTime = SystemClock.elapsedRealtime()
        renderJob = scope.launch {
            // Sorting and duplicate removal run on the Default dispatcher, keeping a long list off
            // the main thread.
            val sortedResults = withContext(Dispatchers.Default) { sortTabResults(allResults) }

            // Guard against stale render overwriting newer results
            if (!isAdded || gen != renderGeneration) return@launch

            // Only the page limit is shown. "Show more" appears only when the sorted list is
            // longer than that limit.
            searchAdapter.setResults(sortedResults.take(displayed))
            rvSearchResults.visibility = View.VISIBLE
            emptyState.visibility = View.GONE

            if (sortedResults.size > displayed) {
                loadMoreContainer.visibility = View.VISIBLE
            } else {
                loadMoreContainer.visibility = View.GONE
            }
            Log.d(TAG, "renderResults done query='$query' in ${SystemClock.elapsedRealtime() - renderStartTime}ms")
        }
    }

    /**
     * Leaves the tab row and counts to the caller, as renderResults hides them itself.
     */
    internal fun showEmptyState(message: String) {
        emptyState.visibility = View.VISIBLE
        rvSearchResults.visibility = View.GONE
        loadMoreContainer.visibility = View.GONE
        tvEmptyMessage.text = message
    }

    /**
     * Empties the cached results and the adapter and brings back the hint. It does not cancel
     * jobs; requestSearch does that before calling here on short queries.
     */
    private fun clearResults() {
        lastResults = emptyList()
        lastTvGuideResults = emptyList()
        searchAdapter.setResults(emptyList())

        rvSearchResults.visibility = View.GONE
        tvGuideContainer.visibility = View.GONE
        tvResultsCount.visibility = View.GONE
        resultTabsContainer.visibility = View.GONE
        loadMoreContainer.visibility = View.GONE
        emptyState.visibility = View.VISIBLE
        tvEmptyMessage.text = INITIAL_HINT_MESSAGE
    }

    // ── TV Guide rendering ────────────────────────────────────────────────────

    private fun renderTvGuideResults(results: List<SearchResult.TvGuideResult>) {
        // The container is rebuilt from scratch each time, so no cards from an earlier render
        // survive.
        tvGuideContent.removeAllViews()

        if (results.isEmpty()) return

        val ctx = context ?: return
        val d = resources.displayMetrics.density

        // Epoch seconds, the unit of program timestamps, which addTvGuideRow multiplies by 1000
        // for formatting.
        val now = System.currentTimeMillis() / 1000

        // Group 1: Now Playing (live programs)
        val nowPlaying = results.filter { 
            // A program is live when it started at or before now and ends after now. This row
            // keeps the incoming order.
            it.program.startTimestamp <= now && it.program.endTimestamp > now 
        }
        
        // Group 2: Catchup (programs with archive that have already aired)
        val catchup = results.filter { 
            // An ended program appears here only if its channel has an archive, newest first.
            // Ended programs without one appear in no row.
            it.program.endTimestamp <= now && it.hasArchive
        }.sortedByDescending { it.program.startTimestamp }
        
        // Group 3: Coming Up (future programs)
        val comingUp = results.filter { 
            // Future programs are shown soonest first.
            it.program.startTimestamp > now
        }.sortedBy { it.program.startTimestamp }

        if (nowPlaying.isNotEmpty()) {
            addTvGuideRow("Now Playing", nowPlaying, ctx, d, now)
        }
        if (catchup.isNotEmpty()) {
            addTvGuideRow("Catchup", catchup, ctx, d, now)
        }
        if (comingUp.isNotEmpty()) {
            addTvGuideRow("Coming Up", comingUp, ctx, d, now)
        }
    }

    /**
     * Adds a heading and one horizontally scrolling row of cards. Sizes are in dp scaled by the
     * given density, so a card is 220 × 100 dp.
     */
    private fun addTvGuideRow(title: String, programs: List<SearchResult.TvGuideResult>, ctx: Context, d: Float, now: Long) {
        val label = TextView(ctx).apply {
            text = title
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 15f
            typeface = Typeface.DEFAULT_BOLD
            setPadding(0, (16 * d).toInt(), 0, (8 * d).toInt())
        }
        tvGuideContent.addView(label)

        val rowScroll = HorizontalScrollView(ctx).apply {
            isHorizontalScrollBarEnabled = false
            clipChildren = false
            clipToPadding = false
            // The scroll view itself takes no focus, so D-pad focus lands directly on the cards.
            isFocusable = false
        }
        val rowContent = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            clipChildren = false
            clipToPadding = false
        }

        val cardW = (220 * d).toInt()
        val cardH = (100 * d).toInt()
        // Times use the device's default locale and time zone.
        val dateFmt = SimpleDateFormat("HH:mm", Locale.getDefault())

        // Deduplicate programs by channel+title to avoid duplicate entries of re-airs
        val uniquePrograms = programs.distinctBy { it.program.channelId + "_" + it.program.title }.take(50)

        for (result in uniquePrograms) {
            val card = CardView(ctx).apply {
                radius = 8 * d
                cardElevation = 2 * d
                setCardBackgroundColor(0xFF1E1E1E.toInt())
                isFocusable = true
                isFocusableInTouchMode = true
                layoutParams = LinearLayout.LayoutParams(cardW, cardH).apply { marginEnd = (8 * d).toInt() }
            }

            val cardContent = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                setPadding((12 * d).toInt(), (10 * d).toInt(), (12 * d).toInt(), (10 * d).toInt())
            }

            // Channel name (small, gray)
            cardContent.addView(TextView(ctx).apply {
                // When no channel was matched, the raw EPG channel id is cleaned and shown in its
                // place.
                text = ChannelUtils.cleanChannelName(result.channelName ?: result.program.channelId)
                setTextColor(0xFF888888.toInt())
                textSize = 11f
                maxLines = 1; ellipsize = TextUtils.TruncateAt.END
            })

            // Program title (bold, white)
            cardContent.addView(TextView(ctx).apply {
                text = result.program.title
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 13f
                typeface = Typeface.DEFAULT_BOLD
                maxLines = 2; ellipsize = TextUtils.TruncateAt.END
                setPadding(0, (2 * d).toInt(), 0, (2 * d).toInt())
            })

            // Time range
            val startStr = dateFmt.format(Date(result.program.startTimestamp * 1000))
            val endStr = dateFmt.format(Date(result.program.endTimestamp * 1000))
            cardContent.addView(TextView(ctx).apply {
                text = "$startStr – $endStr"
                setTextColor(0xFFAAAAAA.toInt())
                textSize = 11f
                maxLines = 1
            })

            card.addView(cardContent)

            // Focus animation: highlight + scale
            card.setOnFocusChangeListener { v, hasFocus ->
                v.animate()
                    .scaleX(if (hasFocus) 1.08f else 1.0f)
                    .scaleY(if (hasFocus) 1.08f else 1.0f)
                    .translationZ(if (hasFocus) 8f else 0f)
                    .setDuration(150)
                    .start()
                card.setCardBackgroundColor(if (hasFocus) 0xFF2A2A2A.toInt() else 0xFF1E1E1E.toInt())
            }

            // Click: open appropriate action based on program section
            card.setOnClickListener {
                // The row title decides the action, which is why it must equal one of the three
                // labels given in renderTvGuideResults.
                when (title) {
                    "Now Playing" -> {
                        val chName = result.channelName
                        if (chName != null) {
                            (activity as? MainContainerActivity)
                                ?.switchToLiveTvAndTuneFullscreen(chName)
                        }
                    }
                    "Coming Up" -> {
                        context?.let { FutureProgramDialog(it, result.program.title,
                            { addEpgReminder(result) },
                            { addEpgRecording(result) }
                        ).show() }
                    }
                    "Catchup" -> {
                        playCatchupProgram(result)
                    }
                }
            }

            rowContent.addView(card)
        }

        rowScroll.addView(rowContent)
        tvGuideContent.addView(rowScroll)
    }

    // ── EPG actions ───────────────────────────────────────────────────────────

    internal fun addEpgRecording(result: SearchResult.TvGuideResult) {
        // Returns without a message when there is no context, no active profile or no channel
        // name. Only missing provider credentials produce a toast. The fully qualified call
        // reaches the package-level function rather than this member.
        val context = context ?: return
        val activeProfile = ProfileRepository.getActiveProfile() ?: return
        val profileId = activeProfile.id
        val channelName = result.channelName ?: return
        val startTimestamp = result.program.startTimestamp
        val endTimestamp = result.program.endTimestamp
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password
        if (serverUrl.isBlank() || username.isBlank()) {
            Toast.makeText(context, "Cannot record: provider not available", Toast.LENGTH_SHORT).show()
            return
        }
        scope.launch {
            com.brivetor.xtreamplayer.fragments.addEpgRecording(
                context, serverUrl, username, password,
                startTimestamp, result, profileId, channelName, endTimestamp
            )
        }
    }

    internal fun addEpgReminder(result: SearchResult.TvGuideResult) {
        // Unlike recording, a reminder needs no provider credentials. It still needs a context, an
        // active profile and a channel name.
        val context = context ?: return
        val activeProfile = ProfileRepository.getActiveProfile() ?: return
        val profileId = activeProfile.id
        val channelName = result.channelName ?: return
        val startTimestamp = result.program.startTimestamp
        val endTimestamp = result.program.endTimestamp
        scope.launch {
            com.brivetor.xtreamplayer.fragments.addEpgReminder(
                context, startTimestamp, result, profileId, channelName, endTimestamp
            )
        }
    }

    // ── Catchup playback ──────────────────────────────────────────────────────

    private fun playCatchupProgram(result: SearchResult.TvGuideResult) {
        // Checks the cached credentials and shows a toast when they are blank. The five-argument
        // call inside the coroutine resolves to the package-level function, not to this
        // one-argument member.
        val context = context ?: return
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password
        if (serverUrl.isBlank() || username.isBlank()) {
            Toast.makeText(context, "Cannot play catchup: provider not available", Toast.LENGTH_SHORT).show()
            return
        }
        scope.launch {
            playCatchupProgram(context, serverUrl, username, password, result)
        }
    }

    private fun showSortMenu() {
        // Anchored to the sort control. Each item's id is its index in SortOption.entries, which
        // the listener uses to look the option up again.
        val popup = PopupMenu(requireContext(), sortContainer)
        SortOption.entries.forEachIndexed { index, option ->
            popup.menu.add(0, index, index, option.displayName)
        }
        popup.setOnMenuItemClickListener { item ->
            val option = SortOption.entries[item.itemId]
            currentSort = option
            tvSortOption.text = option.displayName
            val query = currentQuery.toString().trim()
            // In genre mode with a usable query, the search itself is run again. Otherwise the
            // cached lastResults are only re-rendered, and renderResults re-sorts them through
            // sortTabResults.
            if (genreModeActive && query.length >= 2) {
                performSearch(query)
            } else {
                renderResults(lastResults, query)
            }
            true
        }
        popup.show()
    }

    // ── Voice search ──────────────────────────────────────────────────────────

    private fun startVoiceSearch() {
        // A press while listening only stops the current session, so the mic button toggles.
        if (isListening) {
            speechRecognizer?.stopListening()
            return
        }

        // Any earlier recognizer is destroyed before a new one is made, so only one is alive at a
        // time.
        speechRecognizer?.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                isListening = true
                // The mic is tinted only while the recognizer is ready for speech. Every ending
                // path below clears the tint.
                btnVoiceSearch.setColorFilter(0xFF1DB954.toInt())
            }

            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}

            override fun onEndOfSpeech() {
                isListening = false
                btnVoiceSearch.clearColorFilter()
            }

            override fun onError(error: Int) {
                isListening = false
                btnVoiceSearch.clearColorFilter()
                // A missing microphone and other failures show a toast, while a timeout or no
                // match ends silently.
                val message = when (error) {
                    SpeechRecognizer.ERROR_AUDIO -> "No microphone available on this device"
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT, SpeechRecognizer.ERROR_NO_MATCH -> null
                    else -> "Voice search unavailable"
                }
                message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
            }

            override fun onResults(results: Bundle?) {
                isListening = false
                btnVoiceSearch.clearColorFilter()
                // Only the first hypothesis is used, which fits the one result asked for in the
                // intent below.
                val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val spoken = matches?.firstOrNull()?.trim()
                if (!spoken.isNullOrEmpty()) {
                    currentQuery.setLength(0)
                    currentQuery.append(spoken)
                    updateQueryDisplay()
                    requestSearch(spoken, immediate = true)
                }
            }

            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        }
        speechRecognizer?.startListening(intent)
    }

    fun startVoiceSearchFromRemote() {
        // Posting defers the start to the button's message queue, so the recognizer starts after
        // the current input event has been handled.
        btnVoiceSearch.post {
            startVoiceSearch()
        }
    }

    // ── Query display ─────────────────────────────────────────────────────────

    private fun updateQueryDisplay() {
        // Both the label and the edit field get the raw, untrimmed buffer, so trailing spaces from
        // SPACE are shown.
        val query = currentQuery.toString()
        tvSearchQuery.text = query
        etSearch.setText(query)
    }

    fun submitVoiceQuery(text: String) {
        // Empty text is ignored. A one-character text still replaces the buffer, and requestSearch
        // then clears the results.
        if (text.isEmpty()) return
        currentQuery.setLength(0)
        currentQuery.append(text)
        updateQueryDisplay()
        requestSearch(text, immediate = true)
    }

    // ── Keyboard ──────────────────────────────────────────────────────────────

    private fun buildKeyboard() {
        // Old keys are removed and the list emptied first, so a rebuild does not add a second set
        // of keys.
        keyboardGrid.removeAllViews()
        keyViews.clear()

        val chars = listOf(
            "a", "b", "c", "d", "e", "f",
            "g", "h", "i", "j", "k", "l",
            "m", "n", "o", "p", "q", "r",
            "s", "t", "u", "v", "w", "x",
            "y", "z",
            "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "0",
            "SPACE", "DEL", "CLEAR"
        )

        // Keys get ids baseId + index, one for each of the 39 keys.
        val baseId = View.generateViewId()

        // Converts dp to whole pixels with the current display density.
        fun dpToPx(dp: Int): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
        ).toInt()

        // Rows 0-5: 6 chars each (Columns 0-5).
        // Row 6: "SPACE" (Columns 0-2), "DEL" (Columns 3-4), "CLEAR" (Column 5).
        val keyHeightDp = 38

        chars.forEachIndexed { index, char ->
            val isSpecial = char == "SPACE" || char == "DEL" || char == "CLEAR"
            // Special keys start white and bold and the rest light grey, the same colours the
            // focus handler restores.
            val textColor = if (isSpecial) 0xFFFFFFFF.toInt() else Color.parseColor("#DDDDDD")

            val key = TextView(requireContext()).apply {
                id = baseId + index
                text = when (char) {
                    "SPACE" -> "␣"
                    "DEL" -> "⌫"
                    "CLEAR" -> "CLR"
                    else -> char.uppercase()
                }
                gravity = Gravity.CENTER
                setTextColor(textColor)
                textSize = if (isSpecial) 13f else 16f
                if (isSpecial) setTypeface(typeface, Typeface.BOLD)
                isFocusable = true
                isClickable = true
                setBackgroundResource(
                    if (isSpecial) R.drawable.keyboard_special_key_background
                    else R.drawable.keyboard_key_background
                )

                // Delegates to the companion handler, which also records the key in
                // lastFocusedKey.
                setOnFocusChangeListener { v, hasFocus -> onKeyboardKeyFocusChange(this@SearchFragment, isSpecial, v, hasFocus) }

                val params = GridLayout.LayoutParams()
                if (isSpecial) {
                    when (char) {
                        "SPACE" -> {
                            // SPACE spans columns 0–2 of row 6 and DEL spans 3–4, while CLEAR
                            // takes column 5. A width of 0 with weight 1 lets GridLayout share out
                            // the row's width.
                            params.rowSpec = GridLayout.spec(6)
                            params.columnSpec = GridLayout.spec(0, 3, 1f)
                            params.width = 0
                            params.height = dpToPx(keyHeightDp)
                        }
                        "DEL" -> {
                            params.rowSpec = GridLayout.spec(6)
                            params.columnSpec = GridLayout.spec(3, 2, 1f)
                            params.width = 0
                            params.height = dpToPx(keyHeightDp)
                        }
                        "CLEAR" -> {
                            params.rowSpec = GridLayout.spec(6)
                            params.columnSpec = GridLayout.spec(5, 1f)
                            params.width = 0
                            params.height = dpToPx(keyHeightDp)
                        }
                    }
                } else {
                    // Letters and digits fill six columns row by row: "h" at index 7 sits in row
                    // 1, column 1, and "0" at index 35 ends row 5.
                    params.rowSpec = GridLayout.spec(index / 6)
                    params.columnSpec = GridLayout.spec(index % 6, 1f)
                    params.width = 0
                    params.height = dpToPx(keyHeightDp)
                }
                params.setGravity(Gravity.FILL_HORIZONTAL)
                params.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2))
                layoutParams = params

                setOnClickListener {
                    when (char) {
                        "SPACE" -> {
                            currentQuery.append(" ")
                            updateQueryDisplay()
                        }
                        "DEL" -> {
                            if (currentQuery.isNotEmpty()) {
                                currentQuery.deleteCharAt(currentQuery.length - 1)
                                updateQueryDisplay()
                                val query = currentQuery.toString().trim()
                                if (query.length >= 2) {
                                    // Both branches go through requestSearch. For fewer than two
                                    // characters its short-query path cancels pending work and
                                    // clears the results.
                                    requestSearch(query, immediate = false)
                                } else {
                                    requestSearch(query)
                                }
                            }
                        }
                        "CLEAR" -> {
                            currentQuery.setLength(0)
                            updateQueryDisplay()
                            // An empty query takes requestSearch's short-query path, which stops
                            // every job, hides suggestions and shows the hint.
                            requestSearch("")
                        }
                        else -> {
                            currentQuery.append(char)
                            updateQueryDisplay()
                            val query = currentQuery.toString().trim()
                            if (query.length >= 2) {
                                requestSearch(query, immediate = false)
                            }
                        }
                    }
                }

                // Keys are added in the same order as chars, which gives the index layout that the
                // focus helpers rely on.
                keyViews.add(this)
            }

            keyboardGrid.addView(key)
        }
    }

    // ── Focus management ──────────────────────────────────────────────────────

    private fun findFirstFocusable(view: View): View? {
        // Depth-first, parent before children. A focusable container is returned itself, without
        // looking inside it.
        if (view.isFocusable) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findFirstFocusable(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    fun focusFirstKey(): Boolean {
        // Focus goes to the mic button when it is attached and to the first key otherwise. It
        // reports true once focus is requested, whether or not the request succeeded.
        if (::btnVoiceSearch.isInitialized && btnVoiceSearch.isAttachedToWindow) {
            btnVoiceSearch.requestFocus()
            return true
        }
        val firstKey = keyViews.firstOrNull()
        if (firstKey != null) {
            firstKey.requestFocus()
            return true
        }
        return false
    }

    fun focusFirstResult(): Boolean {
        if (rvSearchResults.visibility != View.VISIBLE) return false
        // Scans only the attached children in layout order, so it finds the first card on screen,
        // not adapter position 0 when the list is scrolled.
        for (i in 0 until rvSearchResults.childCount) {
            val v = rvSearchResults.getChildAt(i) ?: continue
            val focusable = if (v.isFocusable) v else (v.findFocus() ?: findFirstFocusable(v))
            if (focusable != null) {
                focusable.requestFocus()
                return true
            }
        }
        return false
    }

    fun focusFirstTvGuideCard(): Boolean {
        if (tvGuideContainer.visibility != View.VISIBLE) return false
        // Search the entire tvGuideContent hierarchy for any focusable card
        // (cards are nested inside row containers, not direct children)
        val first = findFirstFocusable(tvGuideContent)
        if (first != null) {
            first.requestFocus()
            return true
        }
        return false
    }

    fun focusLastKey(): Boolean {
        // Returns to the last key that took focus, or to "A" if none has yet. The result is
        // whatever requestFocus reports.
        val target = lastFocusedKey ?: keyViews.firstOrNull() ?: return false
        return target.requestFocus()
    }

    fun isInsideKeyboard(view: View?): Boolean {
        if (view == null || keyViews.isEmpty()) return false
        // Compares by identity, so only the key views themselves count, not views inside them.
        return keyViews.any { key -> key === view }
    }

    fun isFocusOnTopRow(view: View?): Boolean {
        if (view == null || keyViews.size < 6) return false
        // The first six keys are A to F, the top row.
        return keyViews.subList(0, 6).any { key -> key === view }
    }

    fun isFocusOnRightColumn(view: View?): Boolean {
        if (view == null || keyViews.isEmpty()) return false
        val index = keyViews.indexOf(view)
        if (index < 0) return false
        // Below index 36 the right column is every sixth key: F, L, R, X, 4 and 0. On the last row
        // only CLEAR at 38 counts, because DEL covers columns 3–4.
        if (index < 36) {
            return index % 6 == 5
        }
        if (index == 38) return true
        return false
    }

    fun isInsideResults(view: View?): Boolean {
        if (view == null) return false
        // Walks up through the ancestors, so the list itself passed in as the view gives false.
        var parent: ViewParent? = view.parent
        while (parent != null) {
            if (parent === rvSearchResults) return true
            parent = parent.parent
        }
        return false
    }

    fun isInsideTvGuide(view: View?): Boolean {
        if (view == null) return false
        var parent: ViewParent? = view.parent
        while (parent != null) {
            if (parent === tvGuideContent) return true
            parent = parent.parent
        }
        return false
    }

    /** True if the view is the first card in its row, or has no row. */
    fun isFirstTvGuideCard(view: View?): Boolean {
        if (view == null) return true
        // Check the view's position within its LinearLayout row
        val parent: View? = view.parent as? LinearLayout
        // A card's parent is its row's LinearLayout, so index 0 is the leftmost card in that row.
        return parent == null || (parent as LinearLayout).indexOfChild(view) == 0
    }

    // ── Search History Adapter ────────────────────────────────────────────────

    class SearchHistoryAdapter(
        private val onHistoryClick: (String) -> Unit,
        private val onHistoryRemove: (String) -> Unit
    ) : RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

        private var history: List<String> = emptyList()

        /**
         * Replaces the whole list and rebinds every row. Nothing is compared item by item.
         */
        fun setHistory(newHistory: List<String>) {
            history = newHistory
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_search_history, parent, false
            )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The listeners capture the query text rather than the position, so a click reports
            // the entry that was bound here.
            val query = history[position]
            holder.tvQuery.text = query
            holder.itemView.setOnClickListener { onHistoryClick(query) }
            holder.btnRemove.setOnClickListener { onHistoryRemove(query) }
        }

        override fun getItemCount(): Int = history.size

        companion object {
            /**
             * Give outside callers the same callbacks that the bound click listeners invoke.
             */
            @JvmStatic fun onHistoryQueryClick(adapter: SearchHistoryAdapter, query: String, view: View) = adapter.onHistoryClick(query)
            @JvmStatic fun onHistoryRemoveClick(adapter: SearchHistoryAdapter, query: String, view: View) = adapter.onHistoryRemove(query)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Both ids must exist in the history item layout, or findViewById returns null and the
             * non-null field fails when the holder is created.
             */
            val tvQuery: TextView = view.findViewById(R.id.tvHistoryQuery)
            val btnRemove: View = view.findViewById(R.id.btnRemoveHistory)
        }
    }
}
