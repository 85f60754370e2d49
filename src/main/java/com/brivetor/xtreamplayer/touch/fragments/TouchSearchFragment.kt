/*
 * Runs a touch search screen that turns typed text into server suggestions, a combined movie,
 * series and TV guide search, and a sortable, paged result grid. Each text change launches a
 * delayed suggestion job and a debounced search; a search stores its results in lastResults and
 * lastTvGuideResults, and renderResults reads them to choose a tab, sort, remove duplicates and
 * show one page. TV guide hits are built into card rows by hand, split into now playing, catchup
 * and upcoming programs, and tapping a card plays, navigates or schedules. Recent queries are kept
 * in SharedPreferences and shown while no results are on screen. onViewCreated must open the
 * preferences and find every view before any setup step, because the later steps read those
 * fields.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.adapters.SearchResultsAdapter
import com.brivetor.xtreamplayer.adapters.SearchSuggestionAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.dialogs.FutureProgramDialog
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.brivetor.xtreamplayer.touch.TouchMovieDetailsActivity
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity
import com.brivetor.xtreamplayer.utils.ChannelUtils
import com.brivetor.xtreamplayer.utils.DeviceProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fragment for the touch search screen; all of its jobs run on the main thread through the shared
 * scope.
 */
class TouchSearchFragment : Fragment()  {

    /**
     * Main-thread scope on a SupervisorJob, so one failed child job does not cancel the other
     * search, suggestion or render jobs. Its jobs are cancelled in onDestroyView.
     */
    internal val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Shared API client used here for the suggestion lookups.
     */
    internal val viewellaApi: ViewellaApi = ViewellaApi.getInstance()

    private lateinit var etSearch: EditText
    private lateinit var btnClear: ImageView
    private lateinit var rvSearchSuggestions: RecyclerView
    private lateinit var searchTabs: TabLayout
    private lateinit var sortRow: View
    internal lateinit var tvResultsCount: TextView
    private lateinit var sortContainer: View
    private lateinit var tvSortOption: TextView
    internal lateinit var labelHistory: TextView
    internal lateinit var rvHistory: RecyclerView
    internal lateinit var searchProgress: ProgressBar
    internal lateinit var rvResults: RecyclerView
    private lateinit var tvGuideScrollView: ScrollView
    private lateinit var tvGuideContent: LinearLayout
    internal lateinit var btnShowMore: TextView
    internal lateinit var tvEmptyState: TextView

    internal lateinit var searchAdapter: SearchResultsAdapter
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var suggestionAdapter: SearchSuggestionAdapter

    private lateinit var historyPrefs: SharedPreferences
    private var inputDebounceJob: Job? = null
    private var searchJob: Job? = null

    /**
     * Unfiltered results of the latest search; sorting, tab switches and Show more all re-render
     * from this list rather than searching again.
     */
    internal var lastResults: List<SearchResult> = emptyList()
    /**
     * TV guide hits of the latest search; renderResults reads this field directly, so it must be
     * set before renderResults is called.
     */
    internal var lastTvGuideResults: List<SearchResult.TvGuideResult> = emptyList()
    internal var lastQuery: String = ""

    private var currentResultTab: ResultTab = ResultTab.MOVIES
    private var currentSort: SortOption = SortOption.RELEVANCE

    private var suggestJob: Job? = null
    private var renderJob: Job? = null
    /**
     * Incremented on every render; a launched render job draws only if its own number is still the
     * latest.
     */
    internal var renderGeneration: Long = 0

    /**
     * How many sorted results the grid shows; starts at one page of 60 and grows by 60 with each
     * Show more.
     */
    internal var displayedCount = RESULTS_PAGE_SIZE

    /**
     * Counter for search runs, so that results from an older search can be told apart from newer
     * ones.
     */
    internal var searchGeneration: Long = 0

    companion object {
        private const val TAG = "TouchSearch"
        /**
         * Delay from the last keystroke to a full search; suggestions use a shorter 160 ms delay
         * so they appear first.
         */
        private const val SEARCH_DEBOUNCE_MS = 200L
        private const val PREFS_NAME = "search_history"
        private const val KEY_HISTORY = "recent_queries"
        /**
         * History keeps the newest 10 distinct queries.
         */
        private const val MAX_HISTORY = 10
        private const val INITIAL_HINT = "Search by name, actor, director, year, or genre"
        private const val RESULTS_PAGE_SIZE = 60

        fun newInstance() = TouchSearchFragment()

        /**
         * Static form of the sort row click, taking the fragment explicitly; it opens the same
         * menu as the listener set in initViews.
         */
        @JvmStatic fun onSortContainerClick(fragment: TouchSearchFragment, view: View) = fragment.showSortMenu()

        /**
         * Static form of the Show more click: widens the page by 60 and re-renders the cached
         * results for the cached query.
         */
        @JvmStatic fun onShowMoreClick(fragment: TouchSearchFragment, view: View) {
            fragment.displayedCount += RESULTS_PAGE_SIZE
            fragment.renderResults(fragment.lastResults, fragment.lastQuery)
        }

        /**
         * Focuses the search box and asks the input method to show the keyboard; if no context is
         * attached the keyboard request is skipped.
         */
        @JvmStatic fun onSearchBoxClick(fragment: TouchSearchFragment, view: View) {
            view.requestFocus()
            val imm = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * Static form of the clear button: empties the text, whose watcher then cancels pending
         * jobs, and resets the result area.
         */
        @JvmStatic fun onClearSearchClick(fragment: TouchSearchFragment, view: View) {
            fragment.etSearch.text?.clear()
            fragment.clearResults()
        }
    }

    /**
     * Menu item ids are the ordinals of these options, so the option list and the menu always stay
     * in step.
     */
    enum class SortOption(val displayName: String) {
        RELEVANCE("Relevance"),
        RECOMMENDED("Recommended"),
        POPULARITY("Popularity"),
        RELEASE_DATE("Release Date"),
        RATING("Rating")
    }

    /**
     * Order must match the tab order in setupTabs and the indices in tabIndex.
     */
    enum class ResultTab {
        MOVIES, SHOWS, TV_GUIDE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_touch_search, container, false)
    }

    /**
     * Preferences are opened first because showInitialState reads history; views are found before
     * any setup step touches them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        historyPrefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        initViews(view)
        setupSearch()
        setupTabs()
        setupResults()
        setupHistory()
        showInitialState()
    }

    private fun initViews(view: View)
    {
        etSearch = view.findViewById(R.id.etSearch)
        btnClear = view.findViewById(R.id.btnClearSearch)
        rvSearchSuggestions = view.findViewById(R.id.rvSearchSuggestions)
        searchTabs = view.findViewById(R.id.searchTabs)
        sortRow = view.findViewById(R.id.sortRow)
        tvResultsCount = view.findViewById(R.id.tvResultsCount)
        sortContainer = view.findViewById(R.id.sortContainer)
        tvSortOption = view.findViewById(R.id.tvSortOption)
        labelHistory = view.findViewById(R.id.labelHistory)
        rvHistory = view.findViewById(R.id.rvHistory)
        searchProgress = view.findViewById(R.id.searchProgress)
        rvResults = view.findViewById(R.id.rvResults)
        tvGuideScrollView = view.findViewById(R.id.tvGuideScrollView)
        tvGuideContent = view.findViewById(R.id.tvGuideContent)
        btnShowMore = view.findViewById(R.id.btnShowMore)
        tvEmptyState = view.findViewById(R.id.tvEmptyState)

        tvSortOption.text = currentSort.displayName
        sortContainer.setOnClickListener { showSortMenu() }

        // Adds one page of 60 and redraws from the cached list, so no new request is made.
        btnShowMore.setOnClickListener {
            displayedCount += RESULTS_PAGE_SIZE
            renderResults(lastResults, lastQuery)
        }
    }

    private fun showSortMenu() {
        val menu = PopupMenu(requireContext(), sortContainer)
        // Each option is added with its ordinal as both item id and display order, which lets the
        // click handler index values() by item id.
        SortOption.values().forEachIndexed { index, option ->
            menu.menu.add(Menu.NONE, index, index, option.displayName)
        }
        // Picking an option only re-sorts the cached results; the search is not repeated.
        menu.setOnMenuItemClickListener { item ->
            currentSort = SortOption.values()[item.itemId]
            tvSortOption.text = currentSort.displayName
            renderResults(lastResults, lastQuery)
            true
        }
        menu.show()
    }

    private fun setupHistory() {
        // Tapping a history entry fills the box with the cursor at the end and searches at once;
        // the text change also schedules a debounced search.
        historyAdapter = SearchHistoryAdapter(
            onHistoryClick = { query ->
                etSearch.setText(query)
                etSearch.setSelection(query.length)
                performSearch(query)
            },
            onHistoryRemove = { query ->
                removeFromHistory(query)
            }
        )
        rvHistory.layoutManager = LinearLayoutManager(requireContext())
        rvHistory.adapter = historyAdapter

        // The picked item is cast to a server suggestion; a title pick hides the list and cancels
        // the pending suggestion job so it cannot reopen the list.
        suggestionAdapter = SearchSuggestionAdapter { picked -> val suggestion = picked as ViewellaApi.Suggestion
            etSearch.setText(suggestion.title)
            etSearch.setSelection(suggestion.title.length)
            suggestJob?.cancel()
            rvSearchSuggestions.visibility = View.GONE
            performSearch(suggestion.title)
        }
        rvSearchSuggestions.layoutManager = LinearLayoutManager(requireContext())
        rvSearchSuggestions.adapter = suggestionAdapter
    }

    private fun setupSearch() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The query is trimmed, so text of only spaces counts as empty and hides the clear
                // button.
                val query = s?.toString()?.trim() ?: ""
                btnClear.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
                requestSearch(query)
            }
        })

        etSearch.setOnClickListener {
            it.requestFocus()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }

        // The search key searches at once without waiting for the debounce, and is consumed even
        // when the box is empty.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = etSearch.text?.toString()?.trim() ?: ""
                if (query.isNotEmpty()) performSearch(query)
                true
            } else false
        }

        btnClear.setOnClickListener {
            etSearch.text?.clear()
            clearResults()
        }
    }

    private fun setupTabs() {
        val tabs = searchTabs
        // Tabs are added in the order movies, shows, TV guide, which the position mapping below
        // and tabIndex rely on.
        tabs.addTab(tabs.newTab().apply { text = "Movies" })
        tabs.addTab(tabs.newTab().apply { text = "Shows" })
        tabs.addTab(tabs.newTab().apply { text = "TV Guide" })

        val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any unexpected position falls back to movies; the choice only changes which
                // cached list is drawn.
                currentResultTab = when (tab?.position) {
                    0 -> ResultTab.MOVIES
                    1 -> ResultTab.SHOWS
                    2 -> ResultTab.TV_GUIDE
                    else -> ResultTab.MOVIES
                }
                renderResults(lastResults, lastQuery)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
        tabs.addOnTabSelectedListener(tabSelectedListener)
    }

    private fun setupResults() {
        // The grid's column count comes from the device profile.
        val spanCount = DeviceProfile.searchResultsSpanCount(requireContext())
        searchAdapter = SearchResultsAdapter(
            { movie ->
                val query = etSearch.text?.toString()?.trim() ?: ""
                saveToHistory(query)
                TouchMovieDetailsActivity.launch(requireContext(), movie)
            },
            { series ->
                val query = etSearch.text?.toString()?.trim() ?: ""
                saveToHistory(query)
                TouchShowDetailsActivity.launch(requireContext(), series)
            }
        )
        rvResults.layoutManager = GridLayoutManager(requireContext(), spanCount)
        rvResults.adapter = searchAdapter
    }

    private fun showInitialState() {
        tvEmptyState.text = INITIAL_HINT
        tvEmptyState.visibility = View.VISIBLE
        loadSearchHistory()
    }

    /**
     * Label and list are shown together only when at least one stored query exists.
     */
    private fun loadSearchHistory() {
        val history = getHistory()
        if (history.isNotEmpty()) {
            labelHistory.visibility = View.VISIBLE
            rvHistory.visibility = View.VISIBLE
            historyAdapter.setHistory(history)
        } else {
            labelHistory.visibility = View.GONE
            rvHistory.visibility = View.GONE
        }
    }

    /**
     * A missing or blank stored value gives an empty list; otherwise the string is split on the
     * ||| separator and blank pieces are dropped.
     */
    private fun getHistory(): List<String> {
        val historyStr = historyPrefs.getString(KEY_HISTORY, "") ?: ""
        if (historyStr.isBlank()) return emptyList()
        return historyStr.split("|||").filter { it.isNotBlank() }
    }

    /**
     * Queries under 2 characters are not stored. An existing copy is removed before the new one
     * goes to the front, so with history [a, b, c] saving b gives [b, a, c], then the list is cut
     * to 10.
     */
    private fun saveToHistory(query: String) {
        if (query.isBlank() || query.length < 2) return
        val currentHistory = getHistory().toMutableList()
        currentHistory.remove(query)
        currentHistory.add(0, query)
        val trimmed = currentHistory.take(MAX_HISTORY)
        historyPrefs.edit()
            .putString(KEY_HISTORY, trimmed.joinToString("|||"))
            .apply()
    }

    private fun removeFromHistory(query: String) {
        val currentHistory = getHistory().toMutableList()
        currentHistory.remove(query)
        // apply writes the preferences asynchronously; the list is redrawn from the in-memory
        // preferences right after.
        historyPrefs.edit()
            .putString(KEY_HISTORY, currentHistory.joinToString("|||"))
            .apply()
        loadSearchHistory()
    }

    /**
     * Under 2 characters every pending debounce, suggestion and search job is cancelled and the
     * screen returns to the hint and history.
     */
    private fun requestSearch(query: String) {
        if (query.length < 2) {
            inputDebounceJob?.cancel()
            suggestJob?.cancel()
            searchJob?.cancel()
            rvSearchSuggestions.visibility = View.GONE
            suggestionAdapter.submitList(emptyList())
            clearResults()
            return
        }

        // Each keystroke cancels the previous suggestion job, so only the last text within 160 ms
        // fetches suggestions.
        suggestJob?.cancel()
        suggestJob = scope.launch {
            delay(160)
            val suggestions = viewellaApi.fetchSuggestions(query)
            // The fetch may end after the fragment is detached; then the result is dropped.
            if (!isAdded) return@launch
            suggestionAdapter.setCurrentPrefix(query)
            suggestionAdapter.submitList(suggestions)
            rvSearchSuggestions.visibility = if (suggestions.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Each keystroke restarts the 200 ms timer, so typing "matrix" quickly runs one search for
        // the full word.
        inputDebounceJob?.cancel()
        inputDebounceJob = scope.launch {
            delay(SEARCH_DEBOUNCE_MS)
            performSearch(query)
        }
    }

    /**
     * Cancels any running search and render and returns to the first page of 60 before starting.
     */
    private fun performSearch(query: String) {
        searchJob?.cancel()
        renderJob?.cancel()
        displayedCount = RESULTS_PAGE_SIZE

        // Also guards direct callers such as history taps and suggestion picks.
        if (query.length < 2) {
            clearResults()
            return
        }

        // The server's movies and series and the TV guide with its channels, searched together
        // (PerformSearch.kt); newer searches make the results of older ones stale.
        searchJob = scope.launch { performSearch(this, query) }
    }

    /**
     * Draws the cached results for the chosen tab. Hides tabs with no hits and, when the chosen
     * tab is empty, moves to the first non-empty one; the sorted page is drawn in a job that runs
     * on the main thread after this call returns.
     */
    internal fun renderResults(resultsList: List<SearchResult>, query: String) {
        renderJob?.cancel()

        // Empty only when both the movie and series list and the TV guide list are empty.
        if (resultsList.isEmpty() && lastTvGuideResults.isEmpty()) {
            showEmptyState("No results for \"$query\"")
            return
        }

        val movies = resultsList.filterIsInstance<SearchResult.MovieResult>()
        val shows = resultsList.filterIsInstance<SearchResult.SeriesResult>()

        val tabs = searchTabs
        tabs.getTabAt(0)?.view?.visibility = if (movies.isNotEmpty()) View.VISIBLE else View.GONE
        tabs.getTabAt(1)?.view?.visibility = if (shows.isNotEmpty()) View.VISIBLE else View.GONE
        tabs.getTabAt(2)?.view?.visibility = if (lastTvGuideResults.isNotEmpty()) View.VISIBLE else View.GONE

        // A movies tab with no movies falls to shows, then TV guide. If selectTab fires the tab
        // listener, that nested renderResults launches a job with an older generation, which then
        // returns without drawing.
        if (currentResultTab == ResultTab.MOVIES && movies.isEmpty()) {
            currentResultTab = when {
                shows.isNotEmpty() -> ResultTab.SHOWS
                lastTvGuideResults.isNotEmpty() -> ResultTab.TV_GUIDE
                else -> ResultTab.MOVIES
            }
            tabs.selectTab(tabs.getTabAt(tabIndex(currentResultTab)))
        } else if (currentResultTab == ResultTab.SHOWS && shows.isEmpty()) {
            currentResultTab = when {
                movies.isNotEmpty() -> ResultTab.MOVIES
                lastTvGuideResults.isNotEmpty() -> ResultTab.TV_GUIDE
                else -> ResultTab.SHOWS
            }
            tabs.selectTab(tabs.getTabAt(tabIndex(currentResultTab)))
        } else if (currentResultTab == ResultTab.TV_GUIDE && lastTvGuideResults.isEmpty()) {
            currentResultTab = when {
                movies.isNotEmpty() -> ResultTab.MOVIES
                else -> ResultTab.SHOWS
            }
            tabs.selectTab(tabs.getTabAt(tabIndex(currentResultTab)))
        }

        // The guide view is built at once from lastTvGuideResults; the grid, sort row, count and
        // Show more are hidden.
        if (currentResultTab == ResultTab.TV_GUIDE) {
            rvResults.visibility = View.GONE
            btnShowMore.visibility = View.GONE
            tvResultsCount.visibility = View.GONE
            sortRow.visibility = View.GONE
            tvEmptyState.visibility = View.GONE

            renderTvGuideResults(lastTvGuideResults)
            tvGuideScrollView.visibility = View.VISIBLE
            rvSearchSuggestions.visibility = View.GONE
            return
        }

        tvGuideScrollView.visibility = View.GONE
        sortRow.visibility = View.VISIBLE
        rvSearchSuggestions.visibility = View.GONE

        val resultsToShow = when (currentResultTab) {
            ResultTab.MOVIES -> movies
            ResultTab.SHOWS -> shows
            ResultTab.TV_GUIDE -> emptyList()
        }

        // The generation is taken before launch; the job runs after this call returns and checks
        // whether another render has started since.
        val generation = ++renderGeneration
        renderJob = scope.launch {
            // A newer render replaces this one
            if (generation != renderGeneration || !isAdded) return@launch
            val sorted = sortResults(resultsToShow, query)
            // Sorting also removes duplicates, so the count below is of distinct results. With 130
            // sorted results and a page of 60, 60 are drawn and Show more stays visible; after two
            // presses 180 covers all 130 and the button hides.
            val visible = sorted.take(displayedCount)
            searchAdapter.setResults(visible)
            searchProgress.visibility = View.GONE
            tvEmptyState.visibility = View.GONE
            rvResults.visibility = View.VISIBLE
            tvResultsCount.text = "${sorted.size} results"
            tvResultsCount.visibility = View.VISIBLE
            btnShowMore.visibility = if (sorted.size > visible.size) View.VISIBLE else View.GONE
        }
    }

    /**
     * Rebuilds the guide area from scratch on every render by removing all earlier rows first.
     */
    private fun renderTvGuideResults(tvResults: List<SearchResult.TvGuideResult>) {
        val guideContentLayout = tvGuideContent
        guideContentLayout.removeAllViews()

        if (tvResults.isEmpty()) return

        val context = context ?: return
        val density = resources.displayMetrics.density

        // Program timestamps are in seconds, so the clock is divided by 1000 to compare.
        val currentTime = System.currentTimeMillis() / 1000

        // At 1000 s a program from 900 to 1100 is now playing. An ended program goes to catchup
        // only if its channel can archive, newest start first; ended programs without archive
        // appear in no row. Future programs are listed by start time, soonest first.
        val nowPlaying = tvResults.filter { it.program.startTimestamp <= currentTime && it.program.endTimestamp > currentTime }
        val catchup = tvResults.filter { it.program.endTimestamp <= currentTime && it.hasArchive }.sortedByDescending { it.program.startTimestamp }
        val comingUp = tvResults.filter { it.program.startTimestamp > currentTime }.sortedBy { it.program.startTimestamp }

        if (nowPlaying.isNotEmpty()) {
            addTvGuideRow("Now Playing", nowPlaying, context, density)
        }
        if (catchup.isNotEmpty()) {
            addTvGuideRow("Catchup", catchup, context, density)
        }
        if (comingUp.isNotEmpty()) {
            addTvGuideRow("Coming Up", comingUp, context, density)
        }
    }

    /**
     * Adds a bold header and a horizontally scrolling row of cards; sizes are in dp, multiplied by
     * the screen density into pixels.
     */
    private fun addTvGuideRow(title: String, items: List<SearchResult.TvGuideResult>, ctx: Context, density: Float) {
        val guideContentLayout = tvGuideContent
        val headerView = TextView(ctx).apply {
            text = title
            setTextColor(android.graphics.Color.WHITE)
            textSize = 15f
            typeface = android.graphics.Typeface.DEFAULT_BOLD
            setPadding(0, (16 * density).toInt(), 0, (8 * density).toInt())
        }
        guideContentLayout.addView(headerView)

        val scroll = HorizontalScrollView(ctx).apply {
            isHorizontalScrollBarEnabled = false
        }
        val rowLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        // Times are shown as HH:mm in the device's default locale and time zone.
        val format = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())

        val cardWidth = (200 * density).toInt()
        val cardHeight = (90 * density).toInt()

        val uniqueKeys = mutableSetOf<String>()
        // Keeps only the first entry per channel and title, so repeated airings of one program on
        // one channel show as one card; at most 50 cards follow.
        val uniqueItems = items.filter { entry ->
            uniqueKeys.add("${entry.program.channelId}_${entry.program.title}")
        }

        uniqueItems.take(50).forEach { item ->
            val cardView = androidx.cardview.widget.CardView(ctx).apply {
                radius = 8 * density
                cardElevation = 2 * density
                setCardBackgroundColor(0xFF1E1E1E.toInt())
                isFocusable = true
                isFocusableInTouchMode = true

                val params = LinearLayout.LayoutParams(cardWidth, cardHeight).apply {
                    marginEnd = (8 * density).toInt()
                }
                layoutParams = params

                val layout = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding((12 * density).toInt(), (8 * density).toInt(), (12 * density).toInt(), (8 * density).toInt())
                }

                val channelNameView = TextView(ctx).apply {
                    // Falls back to the raw EPG channel id when no channel matched the program.
                    text = ChannelUtils.cleanChannelName(item.channelName ?: item.program.channelId)
                    setTextColor(android.graphics.Color.GRAY)
                    textSize = 11f
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }
                layout.addView(channelNameView)

                val titleView = TextView(ctx).apply {
                    text = item.program.title
                    setTextColor(android.graphics.Color.WHITE)
                    textSize = 13f
                    typeface = android.graphics.Typeface.DEFAULT_BOLD
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(0, (2 * density).toInt(), 0, (2 * density).toInt())
                }
                layout.addView(titleView)

                // Seconds are multiplied by 1000 because Date takes milliseconds.
                val startTime = format.format(java.util.Date(item.program.startTimestamp * 1000))
                val endTime = format.format(java.util.Date(item.program.endTimestamp * 1000))
                val timeView = TextView(ctx).apply {
                    text = "$startTime â€“ $endTime"
                    setTextColor(0xFFAAAAAA.toInt())
                    textSize = 11f
                    maxLines = 1
                }
                layout.addView(timeView)

                addView(layout)

                // The row title decides what a tap does, so the three header strings must match
                // the branches in onTvGuideRowClick exactly.
                setOnClickListener {
                    onTvGuideRowClick(title, this@TouchSearchFragment, item, this)
                }
            }
            rowLayout.addView(cardView)
        }

        scroll.addView(rowLayout)
        guideContentLayout.addView(scroll)
    }

    /**
     * Now playing switches to the live TV tab only when hosted by TouchMainActivity; catchup plays
     * the archived program; upcoming opens a dialog offering a reminder or a recording.
     */
    fun onTvGuideRowClick(title: String, fragment: TouchSearchFragment, item: SearchResult.TvGuideResult, view: View) {
        when (title) {
            "Now Playing" -> {
                (fragment.activity as? TouchMainActivity)?.navigateToTab(TouchMainActivity.TAB_LIVE_TV)
            }
            "Catchup" -> {
                fragment.playCatchupProgram(item)
            }
            "Coming Up" -> {
                fragment.context?.let { ctx ->
                    FutureProgramDialog(ctx, item.program.title, {
                        fragment.addEpgReminder(item)
                    }, {
                        fragment.addEpgRecording(item)
                    }).show()
                }
            }
        }
    }

    /**
     * Shows the message in place of all result views and stops the progress bar.
     */
    internal fun showEmptyState(message: String) {
        searchProgress.visibility = View.GONE
        tvEmptyState.text = message
        tvEmptyState.visibility = View.VISIBLE
        rvResults.visibility = View.GONE
        tvGuideScrollView.visibility = View.GONE
        btnShowMore.visibility = View.GONE
        tvResultsCount.visibility = View.GONE
        sortRow.visibility = View.GONE
    }

    /**
     * Drops both cached lists as well as the views, so later tab or sort changes have nothing left
     * to draw until the next search.
     */
    private fun clearResults() {
        lastResults = emptyList()
        lastTvGuideResults = emptyList()
        searchAdapter.setResults(emptyList())
        rvResults.visibility = View.GONE
        tvGuideScrollView.visibility = View.GONE
        btnShowMore.visibility = View.GONE
        tvResultsCount.visibility = View.GONE
        sortRow.visibility = View.GONE
        tvEmptyState.text = INITIAL_HINT
        tvEmptyState.visibility = View.VISIBLE
        loadSearchHistory()
    }

    /**
     * Reads the cached provider credentials; playback is refused with a toast when the server URL
     * or username is blank.
     */
    private fun playCatchupProgram(result: SearchResult.TvGuideResult) {
        val ctx = context ?: return
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password

        if (serverUrl.isBlank() || username.isBlank()) {
            Toast.makeText(ctx, "Cannot play catchup: provider not available", Toast.LENGTH_SHORT).show()
            return
        }

        scope.launch {
            playCatchup(ctx, serverUrl, username, password, result)
        }
    }

    /**
     * Returns silently when there is no context, no active profile, or no channel name, which
     * happens when the program matched no channel.
     */
    internal fun addEpgReminder(result: SearchResult.TvGuideResult) {
        val ctx = context ?: return
        val profile = ProfileRepository.getActiveProfile() ?: return
        val profileId = profile.id
        val channelName = result.channelName ?: return

        scope.launch {
            scheduleEpgReminder(ctx, result, profileId, channelName)
        }
    }

    /**
     * Same checks as for a reminder, plus the provider credentials a recording needs.
     */
    internal fun addEpgRecording(result: SearchResult.TvGuideResult) {
        val ctx = context ?: return
        val profile = ProfileRepository.getActiveProfile() ?: return
        val profileId = profile.id
        val channelName = result.channelName ?: return

        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password

        if (serverUrl.isBlank() || username.isBlank()) {
            Toast.makeText(ctx, "Cannot record: provider not available", Toast.LENGTH_SHORT).show()
            return
        }

        scope.launch {
            scheduleEpgRecording(ctx, serverUrl, username, password, result, profileId, channelName)
        }
    }

    /**
     * Needs at least 3 characters, one more than the result search, so two-letter queries never
     * touch the guide.
     */
    internal suspend fun searchEpgPrograms(query: String): List<SearchResult> {
        if (query.length < 3) return emptyList()
        val ctx = context ?: return emptyList()
        val db = AppDatabase.getInstance(ctx)
        val channelDao = db.channelDao()
        val masterDao = db.canonicalChannelMasterDao()

        // At most 300 programs are taken per search, with what is on now on the matching channels.
        val epgPrograms = EpgRepository.searchPrograms(ctx, query, 300)
        if (epgPrograms.isEmpty()) return emptyList()

        val epgChannelIds = epgPrograms.map { it.channelId }.distinct()

        // Queries take at most 999 ids at a time
        val matchingChannels = if (epgChannelIds.size <= 999) {
            channelDao.getByEpgChannelIds(epgChannelIds)
        } else {
            epgChannelIds.chunked(999).flatMap { channelDao.getByEpgChannelIds(it) }
        }

        // Several channels can share one EPG id; the first in each group gives the name and icon
        // shown.
        val channelsByEpgId = matchingChannels.groupBy { it.epgChannelId ?: "" }

        // Ids are put in a set so each program's archive check is a hash lookup.
        val archiveCapableIds = masterDao.getArchiveCapableEpgChannelIds().toSet()

        return epgPrograms.map { entity ->
            val channels = channelsByEpgId[entity.channelId]
            val primaryChannel = channels?.firstOrNull()
            SearchResult.TvGuideResult(
                entity,
                primaryChannel?.name,
                primaryChannel?.streamIcon,
                archiveCapableIds.contains(entity.channelId)
            )
        }
    }

    // Builds a movie entry from a TMDB search hit
    fun searchMovieToVodStream(result: ViewellaApi.SearchResult): VodStream {
        // The TMDB poster path is joined to a fixed w500 image base; with no path there is no
        // poster URL.
        val posterUrl = result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }
        // Title falls back to the name field when the hit has no title; the year is the first four
        // characters of the release date.
        return VodStream(
            null,
            result.title ?: result.name,
            "movie",
            null,
            posterUrl,
            result.voteAverage?.toString(),
            null, null, null, null, null, null,
            result.overview,
            result.id,
            result.title ?: result.name,
            result.releaseDate,
            result.voteAverage,
            result.popularity,
            tmdbYear = result.releaseDate?.take(4),
            tmdbBackdropPath = result.backdropPath
        )
    }

    // Builds a series entry from a TMDB search hit
    fun searchSeriesToSeriesInfo(result: ViewellaApi.SearchResult): SeriesInfo {
        // For series the name comes first and title is the fallback, the reverse of the movie
        // mapping.
        val posterUrl = result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }
        return SeriesInfo(
            null,
            result.name ?: result.title,
            null,
            posterUrl,
            result.overview,
            null, null, null,
            result.firstAirDate,
            null,
            result.voteAverage?.toString(),
            null,
            result.backdropPath?.let { listOf(it) },
            null, null, null,
            result.id,
            result.name ?: result.title,
            result.firstAirDate,
            result.firstAirDate?.take(4),
            result.voteAverage,
            result.popularity,
            tmdbBackdropPath = result.backdropPath,
            synopsis = result.overview
        )
    }

    /**
     * Sorts by the chosen option, then drops repeated identities, keeping the first and so
     * highest-ranked copy of each.
     */
    internal fun sortResults(list: List<SearchResult>, query: String): List<SearchResult> {
        val normalizedQuery = query.lowercase().trim()
        val sorted = when (currentSort) {
            SortOption.RELEVANCE -> list.sortedWith(
                compareByDescending<SearchResult> { relevanceScore(it, normalizedQuery) }
            )
            SortOption.RECOMMENDED -> list.sortedWith(
                compareByDescending<SearchResult> { recommendationScore(it) }
            )
            SortOption.POPULARITY -> list.sortedWith(
                compareByDescending<SearchResult> { popularityScore(it) }
            )
            SortOption.RELEASE_DATE -> list.sortedWith(
                compareByDescending<SearchResult> { releaseDateSortKey(it) }
            )
            SortOption.RATING -> list.sortedWith(
                compareByDescending<SearchResult> { ratingScore(it) }
            )
        }

        return sorted.distinctBy { canonicalIdentityKey(it) }
    }

    /**
     * Items with a positive TMDB id match by that id; others match by normalized title, so items
     * with no id and no usable title all share one key and only the first is kept.
     */
    private fun canonicalIdentityKey(result: SearchResult): String {
        return when (result) {
            is SearchResult.MovieResult -> {
                val tmdb = result.movie.tmdbId
                if (tmdb != null && tmdb > 0) "movie_tmdb_$tmdb"
                else "movie_title_${normalizeTitleKey(result.movie.tmdbTitle ?: result.movie.name)}"
            }
            is SearchResult.SeriesResult -> {
                val tmdb = result.series.tmdbId
                if (tmdb != null && tmdb > 0) "show_tmdb_$tmdb"
                else "show_title_${normalizeTitleKey(result.series.tmdbTitle ?: result.series.name)}"
            }
            is SearchResult.TvGuideResult -> "epg_${result.program.id}"
        }
    }

    /**
     * "The Matrix (1999)" becomes "the matrix": the year in brackets is removed, any run of
     * non-letters or non-digits becomes one space, and the ends are trimmed.
     */
    private fun normalizeTitleKey(input: String?): String {
        if (input.isNullOrBlank()) return "unknown"
        return input.lowercase()
            .replace(Regex("\\(\\d{4}\\)"), " ")
            .replace(Regex("[^a-z0-9]+"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    /**
     * Title tiers are exact 200, prefix 140, whole-word 100 and substring 70, plus one point per
     * 100 popularity. For "star": "star wars" with popularity 50 scores 140.5, "lone star" 100,
     * "mustard" 70.
     */
    private fun relevanceScore(result: SearchResult, query: String): Double {
        if (query.isBlank()) return popularityScore(result)
        val title = when (result) {
            is SearchResult.MovieResult -> (result.movie.tmdbTitle ?: result.movie.name)?.lowercase() ?: ""
            is SearchResult.SeriesResult -> (result.series.tmdbTitle ?: result.series.name)?.lowercase() ?: ""
            is SearchResult.TvGuideResult -> result.program.title.lowercase()
        }
        val textScore = when {
            title == query -> 200.0
            title.startsWith(query) -> 140.0
            title.contains(" $query") || title.contains("$query ") -> 100.0
            title.contains(query) -> 70.0
            else -> 0.0
        }
        return textScore + (popularityScore(result) * 0.01)
    }

    /**
     * Popularity plus 12 points per rating point: popularity 30 with rating 7.5 gives 120. Series
     * without a TMDB rating use their five-point rating.
     */
    private fun recommendationScore(result: SearchResult): Double {
        return when (result) {
            is SearchResult.MovieResult -> {
                val popularity = result.movie.tmdbPopularity ?: 0.0
                val rating = result.movie.tmdbRating ?: 0.0
                popularity + (rating * 12.0)
            }
            is SearchResult.SeriesResult -> {
                val popularity = result.series.tmdbPopularity ?: 0.0
                val rating = result.series.tmdbRating ?: result.series.rating5based ?: 0.0
                popularity + (rating * 12.0)
            }
            is SearchResult.TvGuideResult -> 0.0
        }
    }

    private fun popularityScore(result: SearchResult): Double {
        return when (result) {
            is SearchResult.MovieResult -> result.movie.tmdbPopularity ?: 0.0
            is SearchResult.SeriesResult -> result.series.tmdbPopularity ?: 0.0
            is SearchResult.TvGuideResult -> 0.0
        }
    }

    /**
     * Missing ratings count as 0, so unrated items sort last.
     */
    private fun ratingScore(result: SearchResult): Double {
        return when (result) {
            is SearchResult.MovieResult -> result.movie.tmdbRating ?: 0.0
            is SearchResult.SeriesResult -> result.series.tmdbRating ?: result.series.rating5based ?: 0.0
            is SearchResult.TvGuideResult -> 0.0
        }
    }

    private fun releaseDateSortKey(result: SearchResult): Long {
        return when (result) {
            is SearchResult.MovieResult -> {
                // Movies prefer the full release date over the year; with neither the key is 0 and
                // they sort last.
                val raw = result.movie.tmdbReleaseDate ?: result.movie.tmdbYear ?: ""
                releaseDateSortKeyDigits(raw)
            }
            is SearchResult.SeriesResult -> {
                val raw = result.series.releaseDate ?: result.series.tmdbYear ?: ""
                releaseDateSortKeyDigits(raw)
            }
            is SearchResult.TvGuideResult -> result.program.startTimestamp
        }
    }

    private fun releaseDateSortKeyDigits(raw: String): Long {
        // All non-digits are stripped and padded to YYYYMMDD: "2021-05-14" gives 20210514, and a
        // year alone gives 20210000. No digits gives 0.
        val digits = raw.replace(Regex("[^0-9]"), "").take(8).padEnd(8, '0')
        return digits.toLongOrNull() ?: 0L
    }

    /**
     * Keeps results whose title contains the query; if none do, the whole list is returned
     * unchanged so a search never empties through this filter.
     */
    internal fun filterContextualResults(list: List<SearchResult>, query: String): List<SearchResult> {
        if (query.isBlank() || list.isEmpty()) return list

        val normalizedQuery = query.lowercase().trim()

        val filtered = list.filter { result ->
            val title = when (result) {
                is SearchResult.MovieResult -> {
                    val tmdbTitle = result.movie.tmdbTitle ?: result.movie.name
                    tmdbTitle?.lowercase() ?: ""
                }
                is SearchResult.SeriesResult -> {
                    val tmdbTitle = result.series.tmdbTitle ?: result.series.name
                    tmdbTitle?.lowercase() ?: ""
                }
                is SearchResult.TvGuideResult -> result.program.title.lowercase()
            }

            // The query is trimmed and lowercased, and titles are lowercased.
            title.contains(normalizedQuery)
        }

        return if (filtered.isNotEmpty()) filtered else list
    }

    private fun tabIndex(tab: ResultTab): Int = when (tab) {
        ResultTab.MOVIES -> 0
        ResultTab.SHOWS -> 1
        ResultTab.TV_GUIDE -> 2
    }

    /**
     * The scope itself is not cancelled, so jobs launched after the view is recreated still run.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        inputDebounceJob?.cancel()
        // Cancelling the scope's children ends every job it launched, including search and
        // suggestion jobs, while the scope stays usable for a recreated view.
        renderJob?.cancel()
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Lists stored queries; each row reports taps and removals to the fragment through the two
     * callbacks.
     */
    class SearchHistoryAdapter(
        private val onHistoryClick: (String) -> Unit,
        private val onHistoryRemove: (String) -> Unit
    ) : RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

        private var history: List<String> = emptyList()

        /**
         * Replaces the list and redraws every row.
         */
        fun setHistory(newHistory: List<String>) {
            history = newHistory
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_history, parent, false)
            return ViewHolder(view)
        }

        /**
         * Listeners are set again at each bind so they always carry the query of the row's current
         * position.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val query = history[position]
            holder.tvQuery.text = query
            holder.itemView.setOnClickListener { onHistoryClick(query) }
            holder.btnRemove.setOnClickListener { onHistoryRemove(query) }
        }

        override fun getItemCount(): Int = history.size

        companion object {
            /**
             * Static forms of the row and remove clicks, calling the same callbacks given to the
             * adapter.
             */
            @JvmStatic fun onHistoryItemClick(adapter: SearchHistoryAdapter, query: String, view: View) = adapter.onHistoryClick(query)
            @JvmStatic fun onHistoryRemoveClick(adapter: SearchHistoryAdapter, query: String, view: View) = adapter.onHistoryRemove(query)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvQuery: TextView = view.findViewById(R.id.tvHistoryQuery)
            val btnRemove: View = view.findViewById(R.id.btnRemoveHistory)
        }
    }
}
