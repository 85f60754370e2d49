/*
 * Shows the movies of one genre, named by the "genre" intent extra, using one of three sources.
 * Trending Now reuses the section the home screen has already loaded. A name outside the main
 * genre list is paged from the server, with a sort spinner and a Show more button; each page is
 * added to allMovies and the whole list is regrouped into untitled rows of five. A main genre
 * reads its sub-genre rows from Room on the IO dispatcher. The paging fields are changed only on
 * the main thread, inside a scope that is cancelled in onDestroy.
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
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.adapters.SubGenreAdapter
import com.brivetor.xtreamplayer.api.StreamingProviders
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenreDetailActivity : ScaleAwareActivity() {

    /**
     * These static handlers take the activity explicitly and repeat the behaviour of the click
     * listeners set in setupUI.
     */
    companion object {
        /** The back button. */
        @JvmStatic
        fun onBackClicked(activity: GenreDetailActivity, view: View) = activity.finish()

        /** The "Show more" button. */
        @JvmStatic
        fun onShowMoreClicked(activity: GenreDetailActivity, view: View) {
            // This is the same guard that loadMoreFromServer applies, so a tap while a page is
            // loading or after the last page does nothing.
            if (!activity.isLoadingMore && activity.serverHasMore) activity.loadMoreFromServer()
        }
    }

    private lateinit var tvGenreTitle: TextView
    private lateinit var tvMovieCount: TextView
    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var sortSpinner: Spinner
    private var subGenreAdapter: SubGenreAdapter? = null
    private lateinit var btnShowMore: TextView
    private lateinit var loadingIndicator: ProgressBar
    /**
     * Holds the normalized name; it is sent as the server genre, passed to the Room queries and
     * compared with "Trending Now".
     */
    private var genreName: String = ""
    /**
     * Holds every server page received since the last reset; each new page is appended here before
     * the rows are rebuilt.
     */
    private var allMovies: List<VodStream> = emptyList()
    private var serverHasMore: Boolean = false
    private var currentSort: SortOption = SortOption.RECOMMENDED

    /**
     * Spinner positions map to values()[position], so declaration order sets both the label order
     * and the selection mapping; serverKey is the sort value sent to fetchSubGenreMovieTitles.
     */
    enum class SortOption(val label: String, val serverKey: String) {
        RECOMMENDED("Recommended", "recommended"),
        RELEASE_DATE("Release Date", "release_date"),
        POPULARITY("Popularity", "popularity"),
        RATING("Rating", "rating")
    }

    private var isLoadingMore: Boolean = false
    /**
     * Holds the number of server items received so far, which becomes the offset of the next
     * request; a reset sets it to 0.
     */
    private var serverOffset: Int = 0

    private val viewellaApi by lazy { ViewellaApi.getInstance() }

    /**
     * Main dispatcher lets code after withContext touch views directly; SupervisorJob keeps one
     * failed launch from cancelling the others in the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Only server loads are tracked here, so a sort change can cancel a page in flight; the Room
     * load in loadSubGenresForGenre is not stored.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        setContentView(R.layout.activity_genre_detail)

        val rawGenre = intent.getStringExtra("genre")
        // Finishing before setupUI means no lateinit view is ever read for this instance.
        if (rawGenre == null) {
            finish()
            return
        }

        // Turn an escaped "\u0026" into "&" and trim the name.
        val normalizedGenre = normalizeGenreName(rawGenre)

        // The field must be set before loadSubGenresForGenre, which reads it, and setupUI must run
        // first because the loaders write to the views it looks up.
        genreName = normalizedGenre
        setupUI(normalizedGenre)
        loadSubGenresForGenre()
    }

    private fun setupUI(genreName: String) {
        findViewById<View>(R.id.btnBack).setOnClickListener {
            finish()
        }

        tvGenreTitle = findViewById(R.id.tvGenreTitle)
        tvGenreTitle.text = com.brivetor.xtreamplayer.utils.SubGenreLocalizer
            .localize(this, genreName)

        tvMovieCount = findViewById(R.id.tvMovieCount)
        btnShowMore = findViewById(R.id.btnShowMore)
        btnShowMore.visibility = View.GONE
        btnShowMore.setOnClickListener {
            if (!isLoadingMore && serverHasMore) loadMoreFromServer()
        }
        loadingIndicator = findViewById(R.id.loadingIndicator)
        sortSpinner = findViewById(R.id.sortSpinner)

        genresRecyclerView = findViewById(R.id.moviesGrid)
        // Only top-level genres let the user drill into a sub-genre.
        val isTopLevelGenre = genreName in MovieRepository.mainGenres
        genresRecyclerView.layoutManager = FixedFocusVerticalLayoutManager(this)
        subGenreAdapter = SubGenreAdapter(
            { movie: VodStream ->
                MovieDetailsActivity.launch(this, movie)
            },
            { _: VodStream -> /* no-op */ },
            if (isTopLevelGenre) { subGenre: String ->
                // Open this screen again for the chosen sub-genre.
                val intent = Intent(this, GenreDetailActivity::class.java)
                intent.putExtra("genre", subGenre)
                startActivity(intent)
            } else null
        )
        genresRecyclerView.adapter = subGenreAdapter

        // Sorting applies only to the server-backed sub-genre list.
        if (!isTopLevelGenre && genreName != "Trending Now") {
            setupSortSpinner()
        }
    }

    private fun setupSortSpinner() {
        sortSpinner.visibility = View.VISIBLE
        findViewById<View?>(R.id.tvSortLabel)?.visibility = View.VISIBLE
        val adapter = ArrayAdapter(
            this,
            R.layout.spinner_item_season,
            android.R.id.text1,
            SortOption.values().map { it.label }
        )
        adapter.setDropDownViewResource(R.layout.spinner_item_season)
        sortSpinner.adapter = adapter
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A Spinner usually reports its initial selection, position 0, once it is laid out.
            // Because position 0 is RECOMMENDED, which equals currentSort, no extra reset load is
            // started; reordering the enum or changing the default would trigger one.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val option = SortOption.values()[position]
                if (option != currentSort) {
                    currentSort = option
                    loadSubGenreFromServer(reset = true)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun loadMoreFromServer() {
        if (serverHasMore && !isLoadingMore) loadSubGenreFromServer(reset = false)
    }

    private fun loadSubGenreFromServer(reset: Boolean) {
        if (reset) {
            // Cancelling stops a page requested under the old sort from being appended. Clearing
            // isLoadingMore afterwards lets the guard below admit the new request.
            loadJob?.cancel()
            isLoadingMore = false
            serverOffset = 0
            serverHasMore = false
            allMovies = emptyList()
            subGenreAdapter?.setSections(emptyList())
            btnShowMore.visibility = View.GONE
        }
        // A reset cancels a running request first; otherwise this guard allows at most one
        // request at a time.
        if (isLoadingMore) return
        isLoadingMore = true
        loadingIndicator.visibility = View.VISIBLE

        loadJob = scope.launch {
            // Asks for 50 titles starting at serverOffset for the active profile, or profile 0
            // when none is active. The call returns the titles and whether more exist.
            val (titles, more) = withContext(Dispatchers.IO) {
                viewellaApi.fetchSubGenreMovieTitles(
                    genreName, currentSort.serverKey, 50, serverOffset,
                    ProfileRepository.getActiveProfile()?.id ?: 0
                )
            }
            // This is true only for a request made from offset 0, which covers a reset and the
            // first load.
            val firstPage = serverOffset == 0
            // An empty first page falls back to the genre's carousel row
            // (the one matching the genre name, else the first one).
            val (rawTitles, hasMore) = if (titles.isEmpty() && firstPage) {
                val rows = withContext(Dispatchers.IO) {
                    viewellaApi.fetchMovieCarousels(listOf(genreName), limit = 50)
                }
                val key = normalizeGenreKey(genreName)
                val row = rows.firstOrNull { normalizeGenreKey(it.subGenre) == key }
                    ?: rows.firstOrNull()
                val carouselItems = row?.items.orEmpty()
                // For example, count 120 with 50 items gives true. Later Show more pages still
                // call fetchSubGenreMovieTitles, starting at an offset equal to the carousel size.
                val rowHasMore = row != null && row.count > carouselItems.size
                if (carouselItems.isNotEmpty()) {
                    carouselItems to rowHasMore
                } else {
                    titles to more
                }
            } else {
                titles to more
            }

            loadingIndicator.visibility = View.GONE
            // Both are cleared before the early return below, so an empty result does not block
            // later loads.
            isLoadingMore = false

            // An empty later page is not caught here. It appends nothing, and the server's hasMore
            // alone decides whether the button stays.
            if (rawTitles.isEmpty() && firstPage) {
                tvMovieCount.text = "0 movies"
                btnShowMore.visibility = View.GONE
                return@launch
            }

            val newMovies = rawTitles.map { cachedMovieToVodStream(it) }

            allMovies = allMovies + newMovies
            // Advances by the number actually received, not by 50: pages of 50 and then 37 leave
            // the offset at 87.
            serverOffset += rawTitles.size
            serverHasMore = hasMore

            // For example, 100 movies with more available shows "100+ movies".
            tvMovieCount.text = "${allMovies.size}${if (serverHasMore) "+" else ""} movies"

            // Rebuild all rows from the accumulated list.
            displayMoviesAsCarousels(allMovies)

            btnShowMore.visibility = if (serverHasMore) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds the poster URL by prefixing the TMDB w500 image base to posterPath. The cast is
     * limited to the first five names, and the year is the first four characters of releaseDate,
     * so "2019-05-31" becomes "2019".
     */
    private fun cachedMovieToVodStream(movie: ViewellaApi.CachedMovie): VodStream =
        VodStream(
            name = movie.title,
            streamType = "movie",
            streamIcon = movie.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
            rating = movie.voteAverage?.toString(),
            synopsis = movie.overview,
            tmdbId = movie.tmdbId,
            tmdbTitle = movie.title,
            tmdbReleaseDate = movie.releaseDate,
            tmdbRating = movie.voteAverage,
            tmdbPopularity = movie.popularity,
            tmdbCast = movie.castMembers?.take(5)?.joinToString(", ") { it.name },
            director = movie.director,
            tmdbYear = movie.releaseDate?.take(4),
            tmdbRuntime = movie.runtime,
            tmdbGenres = movie.genres?.map { it.name },
            tmdbBackdropPath = movie.backdropPath,
            tmdbLogoPath = movie.logoPath,
            trailerUrl = movie.trailerUrl,
            inlineProviders = movie.flatrateProviders,
            certification = movie.certification,
            subGenre = movie.subGenre
        )

    /**
     * Splits the movies into untitled rows of up to 5 items each.
     */
    private fun displayMoviesAsCarousels(movies: List<VodStream>) {
        // For example, 12 movies give rows of 5, 5 and 2. The whole list is regrouped on every
        // page, so rows are rebuilt rather than appended.
        val sections = movies.chunked(5).map { GenreSection("", it) }
        subGenreAdapter?.setSections(sections)
    }

    /**
     * Fills the grid for the current genre: the home screen's Trending
     * Now section, server results for sub-genres, or sub-genre rows
     * from Room for main genres.
     */
    private fun loadSubGenresForGenre() {
        // Trending Now is not a catalog genre; reuse the movies the
        // home screen has already loaded for that section.
        if (genreName == "Trending Now") {
            // When no cached section matches, nothing is shown and the count keeps the layout's
            // text. serverHasMore stays false, so Show more remains hidden.
            val trendingSection = MovieRepository.genreSections
                .firstOrNull { it.genre == genreName }
            if (trendingSection != null) {
                tvMovieCount.text = "${trendingSection.movies.size} movies"
                allMovies = trendingSection.movies
                displayMoviesAsCarousels(allMovies)
            }
            return
        }

        // Anything that is not a main genre is loaded from the server.
        if (genreName !in com.brivetor.xtreamplayer.data.MovieRepository.mainGenres) {
            loadSubGenreFromServer(reset = true)
            return
        }

        loadingIndicator.visibility = View.VISIBLE

        scope.launch {
            val (sections, count) = withContext(Dispatchers.IO) {
                val db = AppDatabase.getInstance(this@GenreDetailActivity)

                val result = mutableListOf<GenreSection>()
                var totalMovies = 0

                // In the profile's VOD languages, when it has any.
                val codes = MovieRepository.resolveVodLanguageCodes()
                val subGenres = (codes?.let { db.filteredMovieDao().getDistinctSubGenresByGenreAndLanguage(genreName, it) }
                    ?: db.filteredMovieDao().getDistinctSubGenresByGenre(genreName)).filterNotNull()
                for (subGenre in subGenres) {
                    // Each sub-genre row is capped at 15 movies, so the total shown counts
                    // displayed items, not every movie in the genre.
                    val movies = codes?.let { db.filteredMovieDao().getByGenreAndSubGenreByLanguage(genreName, subGenre, 15, it) }
                        ?: db.filteredMovieDao().getByGenreAndSubGenre(genreName, subGenre, limit = 15)
                    val movieStreams = movies.map { entity ->
                        val stream = entity.toVodStream()
                        // Provider ids unknown to StreamingProviders are dropped. If none resolve,
                        // inlineProviders becomes null instead of an empty list. When there are no
                        // ids, the value set by toVodStream is kept.
                        val tmdbIds = stream.flatrateProviders
                        if (!tmdbIds.isNullOrEmpty()) {
                            stream.inlineProviders = tmdbIds
                                .mapNotNull { id ->
                                    StreamingProviders.getProvider(id)
                                        ?.let { ViewellaApi.InlineProvider(it.providerId, it.logoPath, it.providerName) }
                                }
                                .takeIf { it.isNotEmpty() }
                        }
                        stream
                    }
                    // Sub-genres that yield no movies add no row and add nothing to the count.
                    if (movieStreams.isNotEmpty()) {
                        result.add(GenreSection(subGenre, movieStreams))
                        totalMovies += movieStreams.size
                    }
                }

                // Movies without a sub-genre, up to 15, form a final row under the localized
                // "other" label after all named sub-genres.
                val noSubGenreMovies = codes?.let { db.filteredMovieDao().getByGenreNoSubGenreByLanguage(genreName, 15, it) }
                    ?: db.filteredMovieDao().getByGenreNoSubGenre(genreName, limit = 15)
                val noSubMovies = noSubGenreMovies.map { entity ->
                    val stream = entity.toVodStream()
                    val tmdbIds = stream.flatrateProviders
                    if (!tmdbIds.isNullOrEmpty()) {
                        stream.inlineProviders = tmdbIds
                            .mapNotNull { id ->
                                StreamingProviders.getProvider(id)
                                    ?.let { ViewellaApi.InlineProvider(it.providerId, it.logoPath, it.providerName) }
                            }
                            .takeIf { it.isNotEmpty() }
                    }
                    stream
                }
                if (noSubMovies.isNotEmpty()) {
                    result.add(GenreSection(getString(R.string.subgenre_other), noSubMovies))
                    totalMovies += noSubMovies.size
                }

                Pair(result, totalMovies)
            }

            loadingIndicator.visibility = View.GONE
            // This is the sum of the row sizes, so each row contributes at most 15.
            tvMovieCount.text = "$count movies"
            subGenreAdapter?.setSections(sections)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops pending server and Room loads, so they do not update views
        // after the activity is destroyed.
        scope.cancel()
    }

    private fun normalizeGenreKey(s: String): String =
        s.replace("\\u0026", "&").trim().lowercase()

    /**
     * Same as normalizeGenreKey but keeps the case, because the result is shown as the title and
     * used in queries.
     */
    private fun normalizeGenreName(s: String): String =
        s.replace("\\u0026", "&").trim()
}
