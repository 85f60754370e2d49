/*
 * Shows the series of one genre, whose name comes from the "genre" intent extra, in one of three
 * modes. "Trending Now" reuses the section already held by SeriesRepository. Main genres read
 * sub-genre rows from the local database, and each row can open this same screen for that
 * sub-genre. Any other genre pages through the server with a sort spinner and a "show more"
 * button, and falls back to a carousel row when the first page is empty. All loads run in a
 * main-thread scope that is cancelled in onDestroy, and setupUI must run before any load because
 * loads write to its views.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.SubGenreSeriesAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowsGenreDetailActivity : ScaleAwareActivity() {

    /**
     * Static forwarders that let code outside the class reach the private click handlers, given an
     * explicit activity instance.
     */
    companion object {
        @JvmStatic
        fun onBackClicked(activity: ShowsGenreDetailActivity, view: View) = activity.onBackClicked(view)

        @JvmStatic
        fun onShowMoreClicked(activity: ShowsGenreDetailActivity, view: View) = activity.onShowMoreClicked(view)
    }

    /**
     * The label is what the spinner shows and serverKey is sent as sortBy. Spinner positions index
     * entries in declaration order, so RECOMMENDED at index 0 matches the default currentSort.
     */
    enum class SortOption(val label: String, val serverKey: String) {
        RECOMMENDED("Recommended", "recommended"),
        RELEASE_DATE("Release Date", "release_date"),
        POPULARITY("Popularity", "popularity"),
        RATING("Rating", "rating")
    }

    private lateinit var tvGenreTitle: TextView
    private lateinit var tvShowCount: TextView
    private lateinit var seriesRecyclerView: RecyclerView
    private var subGenreAdapter: SubGenreSeriesAdapter? = null
    private lateinit var btnShowMore: TextView
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var sortSpinner: Spinner
    private var genreName: String = ""
    /**
     * The series gathered across all server pages so far; it is re-chunked in full on every page.
     */
    private var allSeries: List<SeriesInfo> = emptyList()
    private var currentSort: SortOption = SortOption.RECOMMENDED
    /**
     * The number of items received so far, sent as the next request's offset. It is zero again
     * after a reset.
     */
    private var serverOffset: Int = 0
    private var serverHasMore: Boolean = false
    /**
     * Guards against two overlapping server fetches; the button, loadMoreFromServer and
     * loadSubGenreFromServer all check it.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Kept so that a reset can cancel a fetch already in flight.
     */
    private var serverLoadJob: Job? = null

    private val viewellaApi by lazy { ViewellaApi.getInstance() }
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_shows_genre_detail)

        // With no extra, the screen finishes and returns before setupUI, so the lateinit views are
        // never touched.
        genreName = (intent.getStringExtra("genre"))
            ?.normalizeGenreName()
            ?: run {
                finish()
                return
            }

        setupUI()
        loadSubGenresForGenre()
    }

    private fun setupUI() {
        findViewById<View>(R.id.btnBack).setOnClickListener { onBackClicked(it) }

        tvGenreTitle = findViewById(R.id.tvGenreTitle)
        tvGenreTitle.text = SubGenreLocalizer.localize(this, genreName)

        tvShowCount = findViewById(R.id.tvShowCount)
        btnShowMore = findViewById(R.id.btnShowMore)
        btnShowMore.visibility = View.GONE
        btnShowMore.setOnClickListener { onShowMoreClicked(it) }
        loadingIndicator = findViewById(R.id.loadingIndicator)
        sortSpinner = findViewById(R.id.sortSpinner)

        seriesRecyclerView = findViewById(R.id.showsGrid)
        // Main genres show drill-down sub-genre rows. Any other genre but Trending Now gets the
        // sort spinner and server paging.
        val isMainGenre = SeriesRepository.mainGenres.contains(genreName)
        seriesRecyclerView.layoutManager = FixedFocusVerticalLayoutManager(this)
        // The first callback opens show details and casts its argument to SeriesInfo. The second
        // ignores its argument. The third exists only for main genres: it opens a new instance of
        // this screen with the sub-genre as its genre extra, and that instance picks its own mode
        // from the name.
        subGenreAdapter = SubGenreSeriesAdapter(
            { series: Any? ->
                ShowDetailsActivity.launch(this, series as SeriesInfo)
            },
            { _: Any? -> },
            if (isMainGenre) { subGenre: Any? ->
                val intent = Intent(this, ShowsGenreDetailActivity::class.java)
                intent.putExtra("genre", subGenre as String)
                startActivity(intent)
            } else null
        )
        seriesRecyclerView.adapter = subGenreAdapter

        // Trending Now is excluded because it only shows the repository's cached section, which is
        // never sorted or paged.
        if (!isMainGenre && genreName != "Trending Now") {
            setupSortSpinner()
        }
    }

    private fun setupSortSpinner() {
        sortSpinner.visibility = View.VISIBLE
        findViewById<View>(R.id.tvSortLabel)?.visibility = View.VISIBLE

        val labels = SortOption.entries.map { it.label }
        val adapter = ArrayAdapter(this, R.layout.spinner_item_season, android.R.id.text1, labels)
        adapter.setDropDownViewResource(R.layout.spinner_item_season)
        sortSpinner.adapter = adapter

        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = SortOption.entries[position]
                // Reselecting the current option does nothing, so the spinner's initial selection
                // of index 0 does not start a second reset load.
                if (selected != currentSort) {
                    currentSort = selected
                    loadSubGenreFromServer(reset = true)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onShowMoreClicked(view: View) {
        if (!isLoadingMore && serverHasMore) {
            loadMoreFromServer()
        }
    }

    private fun loadMoreFromServer() {
        // Repeats the button's guard so that other callers also cannot start a page while one is
        // loading or after the last page.
        if (!serverHasMore || isLoadingMore) return
        loadSubGenreFromServer(reset = false)
    }

    private fun loadSubGenreFromServer(reset: Boolean) {
        // A reset clears the paging state and the list before fetching page one again. Because
        // withContext checks for cancellation when it returns, the cancelled job never appends
        // stale items.
        if (reset) {
            serverLoadJob?.cancel()
            isLoadingMore = false
            serverOffset = 0
            serverHasMore = false
            allSeries = emptyList()
            subGenreAdapter?.setSections(emptyList())
            btnShowMore.visibility = View.GONE
        }

        // A reset cancels a load in flight first; otherwise this guard keeps it to one fetch at a
        // time.
        if (isLoadingMore) return
        isLoadingMore = true
        loadingIndicator.visibility = View.VISIBLE

        serverLoadJob = scope.launch {
            val (items, hasMore) = withContext(Dispatchers.IO) {
                // Requests 50 titles starting at serverOffset, using profile id 0 when no profile
                // is active.
                viewellaApi.fetchSubGenreSeriesTitles(
                    subGenre = genreName,
                    sortBy = currentSort.serverKey,
                    limit = 50,
                    offset = serverOffset,
                    profileId = ProfileRepository.getActiveProfile()?.id ?: 0
                )
            }

            // This is true for the first page after a reset, because the reset set the offset back
            // to zero.
            val isFirstPage = serverOffset == 0
            // An empty first page falls back to the carousel row of the matching sub-genre
            val useSubGenreFallback = isFirstPage && items.isEmpty()
            val (resultItems, resultHasMore) = if (useSubGenreFallback) {
                val rows = withContext(Dispatchers.IO) {
                    viewellaApi.fetchSeriesCarousels(subGenres = listOf(genreName), limit = 50)
                }
                // Looks for the row whose sub-genre matches regardless of escaping, case or
                // spacing, and otherwise takes the first row returned.
                val match = rows.find { it.subGenre.normalizeGenreKey() == genreName.normalizeGenreKey() }
                    ?: rows.firstOrNull()
                val list = match?.items ?: emptyList()
                // For example, a row with count 120 that returned 50 items reports more pages.
                val rowHasMore = match != null && match.count > list.size
                // If the carousel is empty too, the original empty result is kept.
                if (list.isNotEmpty()) Pair(list, rowHasMore) else Pair(items, hasMore)
            } else {
                Pair(items, hasMore)
            }

            loadingIndicator.visibility = View.GONE
            isLoadingMore = false

            // The reset has already cleared the list, so the screen shows zero and no button.
            if (resultItems.isEmpty() && isFirstPage) {
                tvShowCount.text = "0 shows"
                btnShowMore.visibility = View.GONE
                return@launch
            }

            val series = resultItems.map { cachedSeriesToSeriesInfo(it) }
            allSeries = allSeries + series
            // For example, pages of 50 move the offset from 0 to 50 to 100.
            serverOffset += resultItems.size
            serverHasMore = resultHasMore

            // For example, 100 gathered series with more on the server read "100+ shows".
            tvShowCount.text = "${allSeries.size}${if (serverHasMore) "+" else ""} shows"
            displaySeriesAsCarousels(allSeries)

            btnShowMore.visibility = if (serverHasMore) View.VISIBLE else View.GONE
        }
    }

    /**
     * Turns an API item into SeriesInfo. The poster path is prefixed with the TMDB w500 image
     * base, cast is limited to five names and creators to three, and the year is the first four
     * characters of firstAirDate.
     */
    private fun cachedSeriesToSeriesInfo(s: ViewellaApi.CachedSeries) = SeriesInfo(
        null,
        s.name,
        null,
        s.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
        s.overview,
        s.castMembers?.take(5)?.joinToString(", ") { it.name },
        s.createdBy?.take(3)?.joinToString(", ") { it.name },
        s.genres?.joinToString(", ") { it.name },
        s.firstAirDate,
        null,
        s.voteAverage?.toString(),
        null,
        s.backdropPath?.let { listOf(it) },
        null,
        null,
        null,
        s.tmdbId,
        s.name,
        s.firstAirDate,
        s.firstAirDate?.take(4),
        s.voteAverage,
        s.popularity,
        s.castMembers?.take(5)?.joinToString(", ") { it.name },
        s.genres?.map { it.name },
        s.backdropPath,
        s.logoPath,
        s.overview,
        s.trailerUrl,
        inlineProviders = s.flatrateProviders,
        certification = s.certification,
        numberOfSeasons = s.numberOfSeasons,
        subGenre = s.subGenre
    )

    private fun displaySeriesAsCarousels(series: List<SeriesInfo>) {
        // Splits the list into untitled rows of five; for example, 12 series give rows of 5, 5 and
        // 2.
        val sections = series.chunked(5).map { chunk ->
            SeriesSection(genre = "", series = chunk)
        }
        subGenreAdapter?.setSections(sections)
    }

    private fun loadSubGenresForGenre() {
        // This reuses the repository's in-memory section. If there is none, nothing is shown and
        // the count text is left as it is.
        if (genreName == "Trending Now") {
            val existing = SeriesRepository.getGenreSections().find { it.genre == genreName }
            if (existing != null) {
                tvShowCount.text = "${existing.series.size} shows"
                allSeries = existing.series
                displaySeriesAsCarousels(allSeries)
            }
            return
        }

        // Any name that is not a main genre is loaded from the server.
        if (!SeriesRepository.mainGenres.contains(genreName)) {
            loadSubGenreFromServer(reset = true)
            return
        }

        loadingIndicator.visibility = View.VISIBLE

        scope.launch {
            val (sections, total) = withContext(Dispatchers.IO) {
                val db = AppDatabase.getInstance(this@ShowsGenreDetailActivity)
                val normalizedName = if (genreName.contains("&")) {
                    genreName.replace("&", "\\u0026")
                } else genreName
                val rawSections = mutableListOf<SeriesSection>()
                var totalCount = 0

                var subGenres = db.filteredSeriesDao().getDistinctSubGenresByGenre(normalizedName)
                val queryGenre = if (subGenres.isEmpty() && normalizedName != genreName) {
                    subGenres = db.filteredSeriesDao().getDistinctSubGenresByGenre(genreName)
                    genreName
                } else normalizedName

                // Loads up to 15 series per sub-genre and skips sub-genres with none.
                subGenres.forEach { sg ->
                    val series = db.filteredSeriesDao()
                        .getByGenreAndSubGenre(queryGenre, sg, 15)
                        .map { it.toSeriesInfo() }
                    if (series.isNotEmpty()) {
                        rawSections.add(SeriesSection(genre = sg, series = series))
                        totalCount += series.size
                    }
                }

                // Series without a sub-genre form a final "Other" row.
                val sectionsWithoutSubGenre = db.filteredSeriesDao().getByGenreNoSubGenre(
                    queryGenre, 15
                ).map { it.toSeriesInfo() }
                    if (sectionsWithoutSubGenre.isNotEmpty()) {
                        rawSections.add(SeriesSection(genre = getString(R.string.subgenre_other), series = sectionsWithoutSubGenre))
                        totalCount += sectionsWithoutSubGenre.size
                    }

                rawSections to totalCount
            }

            loadingIndicator.visibility = View.GONE

            // The total is the sum of the rows loaded, not the genre's full size; for example,
            // rows of 15, 15 and 7 read "37 shows".
            tvShowCount.text = "$total shows"
            subGenreAdapter?.setSections(sections)
        }
    }

    private fun String.normalizeGenreName(): String {
        return replace("\\u0026", "&").trim()
    }

    /**
     * Normalize genre name for matching: unescape the "\\u0026" sequence,
     * trim whitespace and lowercase for comparison.
     */
    private fun String.normalizeGenreKey(): String {
        return replace("\\u0026", "&").trim().lowercase()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending loads so that their coroutines do not update views after the screen is
        // destroyed.
        scope.cancel()
    }
}
