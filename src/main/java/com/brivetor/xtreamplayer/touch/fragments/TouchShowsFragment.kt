/*
 * Drives the Shows tab of the touch home screen. onViewCreated binds the views and shows any genre
 * sections SeriesRepository already holds, then starts loadContentSequentially. That load renders
 * a per-profile carousel snapshot from shared preferences when the snapshot's age and score
 * signature still match, and fetches recommendations in a child coroutine. When no snapshot can be
 * rendered, it builds the genre rows from curated and server carousels and then saves a new
 * snapshot. Snapshots store only TMDB ids, which resolveCachedSeriesSections turns back into
 * SeriesInfo through the title cache table. The fields allSubGenreNames, loadedSubGenreCount and
 * serverHasMoreSubGenres are shared by the initial load, the Show more button and
 * updateShowMoreButton.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.SubGenreNameCache
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity
import com.brivetor.xtreamplayer.fragments.StreamingPlatformFragment
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows tab of the touch browse home: continue watching, recommendations and
 * genre carousels with a "Show more" button that lazy-loads further sub-genre carousels.
 */
class TouchShowsFragment : Fragment() {

    // ── Views ──
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var labelContinueWatching: TextView
    private lateinit var rvContinueWatching: RecyclerView
    internal lateinit var labelRecommended: TextView
    internal lateinit var rvRecommended: RecyclerView
    internal lateinit var progressRecommended: ProgressBar
    private lateinit var rvGenres: RecyclerView
    private lateinit var btnShowMore: Button
    private lateinit var progressShowMore: ProgressBar
    private lateinit var providerChips: ChipGroup

    // ── State ──
    private var showsAdapter: TouchShowSectionsAdapter? = null
    /**
     * Shared client from getInstance; every carousel, curated-row, recommendation and
     * single-series fetch in this class goes through it.
     */
    internal val viewellaApi = ViewellaApi.getInstance()
    /**
     * Serialises SeriesCarouselSnapshot to and from JSON for the shared-preferences cache.
     */
    private val gson = Gson()
    /**
     * Filled either from a snapshot's random sub-genres or, in loadServerSeriesSections, from the
     * cached names ordered by profile score with Trending Now and Newly Released moved first.
     */
    private var allSubGenreNames: List<String> = emptyList() // ordered sub-genre names
    /**
     * Index into allSubGenreNames where the next Show more batch starts; after the first server
     * load it is at most 10, so Show more takes names 10 to 14.
     */
    private var loadedSubGenreCount = 0 // how many sub-genres have been loaded as carousels
    private var nextServerSubGenreOffset = 0

    // ── Lazy loading "Show more" state ──
    private var isLoadingMoreCarousels = false
    /**
     * Kept true after a cached render so the button stays visible; only loadMoreSeriesCarousels
     * sets it false, when it finds no further names.
     */
    private var serverHasMoreSubGenres = true // whether more sub-genre carousels may be loaded
    /**
     * Handle of the main content coroutine; cancelled before a new load starts and in
     * onDestroyView.
     */
    private var loadJob: Job? = null
    /**
     * First-batch sub-genres that are neither core rows nor scored for the profile; saved in the
     * snapshot so a later start can re-fetch just those rows.
     */
    internal var lastLoadedRandomSeriesSubGenres: List<String> = emptyList()

    /**
     * Maps an API series record to SeriesInfo, filling both the plain and the tmdb-prefixed fields
     * from the same source. Cast keeps at most five names and director at most three creators,
     * each comma-joined. tmdbYear is the first four characters of the first air date, and a poster
     * path gets the fixed image base URL prefixed.
     */
    private fun cachedSeriesToSeriesInfo(series: ViewellaApi.CachedSeries): SeriesInfo {
        return SeriesInfo(
            name = series.name,
            cover = series.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
            plot = series.overview,
            cast = series.castMembers?.take(5)?.joinToString(", ") { it.name },
            director = series.createdBy?.take(3)?.joinToString(", ") { it.name },
            genre = series.genres?.joinToString(", ") { it.name },
            releaseDate = series.firstAirDate,
            rating = series.voteAverage?.toString(),
            backdropPath = series.backdropPath?.let { listOf(it) },
            tmdbId = series.tmdbId,
            tmdbTitle = series.name,
            tmdbReleaseDate = series.firstAirDate,
            tmdbYear = series.firstAirDate?.take(4),
            tmdbRating = series.voteAverage,
            tmdbPopularity = series.popularity,
            tmdbCast = series.castMembers?.take(5)?.joinToString(", ") { it.name },
            tmdbGenres = series.genres?.map { it.name },
            tmdbBackdropPath = series.backdropPath,
            tmdbLogoPath = series.logoPath,
            synopsis = series.overview,
            trailerUrl = series.trailerUrl,
            inlineProviders = series.flatrateProviders,
            certification = series.certification,
            numberOfSeasons = series.numberOfSeasons,
            subGenre = series.subGenre
        )
    }

    companion object {
        private const val TAG = "TouchShows"
        /**
         * Caps both the first batch of sub-genres and the number of items requested per carousel.
         */
        private const val INITIAL_CAROUSEL_COUNT = 10
        /**
         * Size of each Show more batch.
         */
        private const val MORE_CAROUSEL_COUNT = 5
        private const val MAX_INITIAL_NAME_PAGES = 1
        private const val SUBGENRE_NAME_PAGE_SIZE = 50
        private const val SHOWS_RECOMMEND_PREFS = "shows_recommend_cache_v1"
        /**
         * Preferences file holding one snapshot per profile, under the key series_snapshot_
         * followed by the profile id.
         */
        private const val SHOWS_CAROUSEL_CACHE_PREFS = "shows_carousel_cache_v1"
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
         */
        private const val SHOWS_CAROUSEL_CACHE_TTL_MS = 24 * 60 * 60 * 1000L
    }

    /**
     * Per-item form of a snapshot entry; resolveCachedSeriesSections reads only its tmdbId and
     * takes every other field from the title cache table.
     */
    data class CachedSeriesCarouselItem(
        val tmdbId: Int,
        val title: String?,
        val posterUrl: String?,
        val backdropPath: String?,
        val year: String?,
        val rating: Double?,
        val popularity: Double?,
        val certification: String?,
        val subGenre: String?
    )

    /**
     * A snapshot section carries either items or bare tmdbIds. When items is non-null it takes
     * precedence; saveSeriesCarouselSnapshot writes only tmdbIds.
     */
    data class CachedSeriesCarouselSection(
        val genre: String,
        val items: List<CachedSeriesCarouselItem>? = null,
        val tmdbIds: List<Int>? = null
    )

    /**
     * Stored per profile as JSON. It is rejected on load when older than the TTL, when
     * scoreSignature differs from the current one, or when sections is empty.
     */
    data class SeriesCarouselSnapshot(
        val profileId: Int,
        val cachedAt: Long,
        val scoreSignature: String,
        val randomSubGenres: List<String>,
        val sections: List<CachedSeriesCarouselSection>
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_touch_shows, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        loadContinueWatching()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nestedScrollView = view.findViewById(R.id.nestedScrollView)
        rvGenres = view.findViewById(R.id.rvGenres)
        providerChips = view.findViewById(R.id.providerChips)
        labelContinueWatching = view.findViewById(R.id.labelContinueWatching)
        rvContinueWatching = view.findViewById(R.id.rvContinueWatching)
        labelRecommended = view.findViewById(R.id.labelRecommended)
        rvRecommended = view.findViewById(R.id.rvRecommended)
        progressRecommended = view.findViewById(R.id.progressRecommended)
        btnShowMore = view.findViewById(R.id.btnShowMore)
        progressShowMore = view.findViewById(R.id.progressShowMore)

        rvGenres.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Total height changes as Show more appends sections.
        rvGenres.setHasFixedSize(false)

        btnShowMore.setOnClickListener {
            loadMoreSeriesCarousels()
        }

        // Render local cache immediately
        val cachedSections = SeriesRepository.getGenreSections()
        // Shows the sections SeriesRepository already holds before any IO, so the list is not
        // blank. Creating showsAdapter here makes later displayShows calls update it in place, and
        // makes the local fallback in loadContentSequentially skip its own render.
        if (cachedSections.isNotEmpty()) {
            // Copied into an ArrayList because the adapter takes a mutable list.
            val mutableSections = ArrayList(cachedSections)
            showsAdapter = TouchShowSectionsAdapter(mutableSections) { series ->
                TouchShowDetailsActivity.launch(requireContext(), series)
            }
            rvGenres.adapter = showsAdapter
        }

        // Load cached and server content for recommendations and genre sections
        loadContentSequentially()
    }

    // ════════════════════════════════════════════════
    //  Section 1: Continue Watching
    // ════════════════════════════════════════════════

    private fun loadContinueWatching() {
        // The read runs on IO and the view update on the main thread. The isAdded check covers a
        // fragment that was detached while the read ran.
        viewLifecycleOwner.lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) { loadContinueWatchingItems() }

            if (!isAdded) return@launch

            if (items.isNotEmpty()) {
                labelContinueWatching.visibility = View.VISIBLE
                rvContinueWatching.visibility = View.VISIBLE
                // A new layout manager and adapter are set on every call instead of updating the
                // existing adapter.
                rvContinueWatching.layoutManager = LinearLayoutManager(
                    context, RecyclerView.HORIZONTAL, false
                )
                // Only title, seriesId, poster and tmdbId are passed to the details screen from a
                // continue-watching item.
                rvContinueWatching.adapter = TouchContinueWatchingAdapter(items) { item ->
                    TouchShowDetailsActivity.launch(requireContext(), SeriesInfo(name = item.title, seriesId = item.seriesId, cover = item.posterPath, tmdbId = item.tmdbId))
                }
            } else {
                // An empty result hides both the label and the row.
                labelContinueWatching.visibility = View.GONE
                rvContinueWatching.visibility = View.GONE
            }
        }
    }

    // ════════════════════════════════════════════════
    //  Section 2: Content loading
    // ════════════════════════════════════════════════

    /**
     * Loads the Shows content: an early render from the carousel snapshot cache, recommendations
     * in parallel, and otherwise the cached snapshot, local fallback, curated and server genre sections.
     */
    private fun loadContentSequentially() {
        // Cancelling the previous job first means only one content load writes the sub-genre state
        // at a time.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // Bundles what the IO block computes so the main thread can apply all of it in one
            // step.
            data class EarlyResult(
                val sections: List<SeriesSection>,
                val sig: String,
                val subGenres: List<String>
            )

            if (!isAdded) return@launch
            try {
                var earlySig = ""
                var earlySub: List<String> = emptyList()
                // Falls back to -1 when there is no active profile; the > 0 checks below then skip
                // every snapshot read and write.
                val profileId = ProfileRepository.getActiveProfile()?.id ?: -1

                // ── Step 0: Ultra-fast local cache (avoid waiting for network) ──
                var earlyRendered = false
                if (profileId > 0) {
                    val early = withContext(Dispatchers.IO) {
                        // The signature is computed before the read, so a snapshot saved under
                        // different sub-genre scores is rejected.
                        val sig = buildSeriesScoreSignature(profileId)
                        val snapshot = loadCachedSeriesCarouselSnapshot(profileId, sig)
                        val sections = snapshot
                            ?.let { resolveCachedSeriesSections(it.sections) }
                            ?: emptyList()
                        EarlyResult(sections, sig, snapshot?.randomSubGenres ?: emptyList())
                    }

                    // Use it immediately for the initial render (fast path)
                    if (early.sections.isNotEmpty()) {
                        earlySig = early.sig
                        earlySub = early.subGenres
                        displayShows(early.sections)
                        // Adopts the snapshot's random sub-genres as the whole name list and marks
                        // them all loaded. With 3 names, allSubGenreNames has size 3 and
                        // loadedSubGenreCount is 3, and the button stays visible only because
                        // serverHasMoreSubGenres is true.
                        allSubGenreNames = early.subGenres
                        loadedSubGenreCount = early.subGenres.size
                        nextServerSubGenreOffset = 0
                        serverHasMoreSubGenres = true
                        isLoadingMoreCarousels = false
                        updateShowMoreButton()
                        Log.d(TAG, "early cache rendered sections=${early.sections.size}")
                        earlyRendered = true
                    }
                }

                // ── Step 1: Recommendations (parallel with the genre rows) ──
                val profile = ProfileRepository.getActiveProfile()
                // The profile is read again here; without one, no recommendation coroutine starts
                // and the recommendation row stays as the layout left it.
                if (profile != null) {
                    // This child of loadJob is cancelled together with it. The try/catch around
                    // it does not reach its failures, so it catches and logs them itself.
                    launch {
                        // Cached recommendations render first, and server results replace them
                        // only when non-empty, so an empty or failed server result leaves the
                        // cached row on screen.
                        try {
                            val cachedRecommendations = withContext(Dispatchers.IO) {
                                loadCachedRecommendedSeries(profile.id)
                            }
                            if (cachedRecommendations.isNotEmpty()) displayRecommendations(cachedRecommendations)
                            val serverRecommendations = withContext(Dispatchers.IO) {
                                loadServerRecommendedSeries(profile.id)
                            }
                            if (serverRecommendations.isNotEmpty()) displayRecommendations(serverRecommendations)
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            Log.e(TAG, "recommendations error: ${e.message}", e)
                        }
                    }
                }

                // After an early render, the snapshot's random rows are re-fetched in the
                // background and swapped into the list by genre name.
                if (earlyRendered && earlySub.isNotEmpty()) {
                    launch { refreshRandomSeriesRows(earlySub, earlySig) }
                }

                // Fallback: if early render didn't happen, load the genre sections now
                if (isAdded && !earlyRendered) {
                    val currentProfileId = ProfileRepository.getActiveProfile()?.id ?: -1

                    // Compute score signature for cache validation
                    val scoreSignature = if (currentProfileId > 0) {
                        withContext(Dispatchers.IO) { buildSeriesScoreSignature(currentProfileId) }
                    } else {
                        ""
                    }

                    val cachedCarousels = if (currentProfileId > 0) {
                        withContext(Dispatchers.IO) {
                            loadCachedSeriesCarouselSnapshot(currentProfileId, scoreSignature)
                        }
                    } else {
                        null
                    }

                    // ── Cached snapshot path (no local fallback needed) ──
                    if (cachedCarousels != null) {
                        val cachedSections = withContext(Dispatchers.IO) {
                            resolveCachedSeriesSections(cachedCarousels.sections)
                        }
                        if (cachedSections.isNotEmpty()) {
                            displayShows(cachedSections)
                            allSubGenreNames = cachedCarousels.randomSubGenres
                            loadedSubGenreCount = cachedCarousels.randomSubGenres.size
                            nextServerSubGenreOffset = 0
                            serverHasMoreSubGenres = true
                            isLoadingMoreCarousels = false
                            updateShowMoreButton()

                            if (cachedCarousels.randomSubGenres.isNotEmpty()) {
                                // refreshRandomSeriesRows launches its own coroutine and returns
                                // at once, so this call does not delay the return.
                                refreshRandomSeriesRows(cachedCarousels.randomSubGenres, scoreSignature)
                            }
                            // Returning skips the loadContinueWatching call at the end of the
                            // block; the finally block still updates the button.
                            return@launch
                        }
                    }

                    // ── Step 2: Local fallback ──
                    allSubGenreNames = emptyList()
                    // Clearing the names makes loadServerSeriesSections rebuild them from
                    // SubGenreNameCache.
                    loadedSubGenreCount = 0
                    nextServerSubGenreOffset = 0
                    serverHasMoreSubGenres = true
                    isLoadingMoreCarousels = false

                    val localSections = withContext(Dispatchers.IO) {
                        SeriesRepository.getGenreSections()
                    }
                    // Rendered only when nothing is on screen yet, for example when onViewCreated
                    // found no sections.
                    if (isAdded && localSections.isNotEmpty() && showsAdapter == null) {
                        displayShows(localSections)
                    }

                    // ── Step 3: Server genre sections ──
                    val orderedResults = withContext(Dispatchers.IO) {
                        // Curated rows and server sub-genre rows are fetched one after the other,
                        // not concurrently.
                        loadCuratedSeriesSections()
                    }

                    val serverSections = withContext(Dispatchers.IO) {
                        loadServerSeriesSections()
                    }

                    // Order is: the trending row (the curated trending_now if present, else the
                    // server's Trending Now), then Newly Released, then the other server rows, or
                    // local sections when there are none. Server rows [Trending Now, Drama, Newly
                    // Released, Crime] plus a curated trending row give [curated trending, Newly
                    // Released, Drama, Crime].
                    if (isAdded && (serverSections.isNotEmpty() || orderedResults.isNotEmpty())) {
                        val newlyNow = serverSections.firstOrNull { it.genre.equals("Newly Released", ignoreCase = true) }
                        val randomCarousels = serverSections
                            .filter {
                                !it.genre.equals("Newly Released", ignoreCase = true) &&
                                    !it.genre.equals("Trending Now", ignoreCase = true)
                            }
                        val genreSections = listOfNotNull(newlyNow) + randomCarousels.ifEmpty {
                            SeriesRepository.getGenreSections()
                        }
                        val trendingNow = serverSections.firstOrNull { it.genre.equals("Trending Now", ignoreCase = true) }
                        // Trending row first (curated one preferred), then the genre rows
                        val trendingSection = orderedResults["trending_now"] ?: trendingNow
                        val finalSections = if (trendingSection != null) {
                            listOf(trendingSection) + genreSections
                        } else {
                            genreSections
                        }
                        displayShows(finalSections)
                        updateShowMoreButton()

                        // The snapshot is saved with lastLoadedRandomSeriesSubGenres, which
                        // loadServerSeriesSections set just before, so the next start can refresh
                        // exactly those rows.
                        if (currentProfileId > 0) {
                            withContext(Dispatchers.IO) {
                                saveSeriesCarouselSnapshot(
                                    currentProfileId,
                                    scoreSignature,
                                    finalSections,
                                    lastLoadedRandomSeriesSubGenres
                                )
                            }
                        }
                    }
                }

                if (isAdded) loadContinueWatching()
            } catch (e: Exception) {
                // Cancellation is rethrown so it still propagates; every other error is only
                // logged, and the rows already shown stay.
                if (e is CancellationException) throw e
                Log.e(TAG, "loadContentSequentially error: ${e.message}", e)
            } finally {
                // Runs on every exit, including the snapshot return and errors, so the button
                // matches whatever state was reached.
                if (isAdded) updateShowMoreButton()
            }
        }
    }

    /**
     * Score signature of the profile's series sub-genre scores, used to validate the carousel cache.
     */
    internal suspend fun buildSeriesScoreSignature(profileId: Int): String {
        // Joins each score row as subGenre:score with "|", in the DAO's order, so rows (A, x) and
        // (B, y) give A:x|B:y. Any change to a score or to the set of sub-genres yields a new
        // string and invalidates the snapshot. No rows gives __empty__ and a failure gives
        // __error__, so either still matches a snapshot saved in the same state.
        return try {
            val dao = AppDatabase.getInstance(requireContext()).subGenreScoreDao()
            val scores = dao.getScores(profileId, "series")
            val sig = scores.joinToString("|") { "${it.subGenre}:${it.score}" }
            if (sig.isBlank()) "__empty__" else sig
        } catch (e: Exception) {
            "__error__"
        }
    }

    /**
     * Curated series carousels keyed by their lowercased curated key.
     */
    internal suspend fun loadCuratedSeriesSections(): Map<String, SeriesSection> {
        // Requests up to INITIAL_CAROUSEL_COUNT curated rows. Keys are lowercased, so the
        // trending_now lookup ignores case. A later row with the same key replaces the earlier
        // one, and LinkedHashMap keeps the first insertion position. Rows left empty by the kids
        // filter are dropped.
        val rows = viewellaApi.fetchCuratedSeriesCarousels(INITIAL_CAROUSEL_COUNT)
        if (rows.isEmpty()) return emptyMap()
        val isKids = ProfileRepository.getActiveProfile()?.isKids == true
        val result = LinkedHashMap<String, SeriesSection>()
        for (row in rows) {
            val items = row.items.orEmpty().mapNotNull { cachedSeriesToSeriesInfo(it) }
            val filtered = if (!isKids) items else items.filter { show -> kidsAllowedSeries(show) }
            if (filtered.isNotEmpty()) {
                result[row.curatedKey.lowercase()] = SeriesSection(row.subGenre, filtered)
            }
        }
        return result
    }

    /**
     * Loads the first sub-genre carousels from the server; falls back to the local genre sections.
     */
    internal suspend fun loadServerSeriesSections(): List<SeriesSection> {
        // Builds the name list only when it is empty, which loadContentSequentially ensures before
        // calling this. Any stage that yields nothing (names, fetched rows, or rows left after
        // filtering) returns SeriesRepository's local sections instead.
        if (allSubGenreNames.isEmpty()) {
            val names = SubGenreNameCache.ensureSeriesNames(requireContext())
            if (names.isEmpty()) return SeriesRepository.getGenreSections()
            allSubGenreNames = prioritizeCoreCarousels(
                SubGenreScoreRepository.orderAvailableSubGenres("series", names)
            )
            // For example, 25 names give true, and exactly 10 give false.
            serverHasMoreSubGenres = allSubGenreNames.size > INITIAL_CAROUSEL_COUNT
        }
        val initialSubGenres = allSubGenreNames.take(INITIAL_CAROUSEL_COUNT)
        // Counted as requested names, so a fetch that returns fewer rows still advances the Show
        // more start to 10.
        loadedSubGenreCount = initialSubGenres.size

        // Lowercased set of sub-genres the profile has scores for, used below for case-insensitive
        // exclusion.
        val scoredSubGenres = SubGenreScoreRepository.getOrderedSubGenres("series")
            .orEmpty()
            .map { it.lowercase() }
            .toSet()
        // With a first batch of [Trending Now, Newly Released, Drama, Heist] and Drama scored, the
        // random rows are [Heist].
        lastLoadedRandomSeriesSubGenres = initialSubGenres.filter {
            !it.equals("Trending Now", ignoreCase = true) &&
                !it.equals("Newly Released", ignoreCase = true) &&
                it.lowercase() !in scoredSubGenres
        }

        val rows = viewellaApi.fetchSeriesCarousels(initialSubGenres, INITIAL_CAROUSEL_COUNT)
        if (rows.isEmpty()) return SeriesRepository.getGenreSections()

        val isKids = ProfileRepository.getActiveProfile()?.isKids == true
        val sections = rows.mapNotNull { row ->
            val items = row.items.orEmpty().mapNotNull { cachedSeriesToSeriesInfo(it) }
            val filtered = if (!isKids) items else items.filter { show -> kidsAllowedSeries(show) }
            if (filtered.isEmpty()) null else SeriesSection(row.subGenre, filtered)
        }
        if (sections.isEmpty()) return SeriesRepository.getGenreSections()
        return sections
    }

    /**
     * "Show more": loads the next sub-genre carousels and appends them to the list.
     */
    private fun loadMoreSeriesCarousels() {
        // The flag blocks a second tap while a batch is loading.
        if (!isAdded || isLoadingMoreCarousels) return
        viewLifecycleOwner.lifecycleScope.launch {
            isLoadingMoreCarousels = true
            btnShowMore.visibility = View.GONE
            progressShowMore.visibility = View.VISIBLE
            try {
                // With 12 names and 10 loaded, the first tap takes the last 2 names; the follow-up
                // slice returns the same 2. After loading, the count becomes 12 and
                // serverHasMoreSubGenres stays true. A second tap finds no names, sets the flag
                // false, and the button hides.
                var nextSubGenres = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                if (nextSubGenres.size < MORE_CAROUSEL_COUNT && serverHasMoreSubGenres) {
                    val fetched = fetchNextSeriesSubGenresFromServer(MORE_CAROUSEL_COUNT)
                    if (fetched.isNotEmpty()) {
                        allSubGenreNames = (allSubGenreNames + fetched).distinct()
                        nextSubGenres = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                    }
                }
                // Only an empty batch turns serverHasMoreSubGenres off; the finally block then
                // hides the button.
                if (nextSubGenres.isEmpty()) {
                    serverHasMoreSubGenres = false
                    return@launch
                }

                val rows = withContext(Dispatchers.IO) {
                    viewellaApi.fetchSeriesCarousels(nextSubGenres, INITIAL_CAROUSEL_COUNT)
                }
                // The fragment may have been detached during the network call.
                if (!isAdded) return@launch

                val isKids = ProfileRepository.getActiveProfile()?.isKids == true
                val newSections = rows.mapNotNull { row ->
                    val items = row.items.orEmpty().mapNotNull { cachedSeriesToSeriesInfo(it) }
                    val filtered = if (!isKids) items else items.filter { show -> kidsAllowedSeries(show) }
                    if (filtered.isEmpty()) null else SeriesSection(row.subGenre, filtered)
                }
                // Advanced by requested names, not returned rows, so names whose rows came back
                // empty or were filtered out are not requested again.
                loadedSubGenreCount += nextSubGenres.size
                // Appends to whatever the adapter currently shows; with no adapter yet, only the
                // new rows are displayed.
                val currentSections = showsAdapter?.getCurrentSections() ?: emptyList()
                displayShows(currentSections + newSections)
                serverHasMoreSubGenres = loadedSubGenreCount < allSubGenreNames.size || serverHasMoreSubGenres
            } finally {
                // Runs on every exit, including the early returns, so the flag is cleared and the
                // spinner hidden.
                isLoadingMoreCarousels = false
                progressShowMore.visibility = View.GONE
                updateShowMoreButton()
            }
        }
    }

    /**
     * Next sub-genre names that have not been loaded yet, up to [limit].
     */
    private fun fetchNextSeriesSubGenresFromServer(limit: Int): List<String> {
        // Slices the in-memory list from loadedSubGenreCount, so 12 names, 10 loaded and limit 5
        // give the last 2 names.
        return allSubGenreNames.drop(loadedSubGenreCount).take(limit)
    }
    /**
     * Navigate to the streaming platform fragment for the given provider.
     */
    private fun navigateToStreamingPlatform(providerId: Int, providerName: String, logoPath: String) {
        // Hides this fragment instead of replacing it, so its views and state remain after the
        // platform screen is removed. The transaction is kept off the back stack.
        val fragment = StreamingPlatformFragment.newInstance(providerId, providerName, logoPath, "shows")
        parentFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            .hide(this@TouchShowsFragment)
            .add(R.id.touchFragmentContainer, fragment, "streaming_platform_series")
            .disallowAddToBackStack()
            .commit()
    }

    /**
     * Removes exact duplicates, then moves Trending Now and Newly Released to the front in that
     * order, matched case-insensitively and kept in their own spelling. [Drama, newly released,
     * Trending Now, Drama] becomes [Trending Now, newly released, Drama].
     */
    private fun prioritizeCoreCarousels(ordered: List<String>): List<String> {
        val distinctOrdered = ordered.distinct()
        val priority = listOf("Trending Now", "Newly Released")
        val matched = priority.mapNotNull { key ->
            distinctOrdered.firstOrNull { it.equals(key, ignoreCase = true) }
        }
        if (matched.isEmpty()) return distinctOrdered
        val prioritizedSet = matched.map { it.lowercase() }.toSet()
        val remaining = distinctOrdered.filter { it.lowercase() !in prioritizedSet }
        return matched + remaining
    }

    /**
     * Re-fetches carousels for the given sub-genres and swaps each into the on-screen section
     * whose genre matches, ignoring case. Unmatched sections keep their content and rows for
     * genres not on screen are dropped, so the list keeps its order and length. The profile id is
     * captured before launching, so the snapshot is saved under the profile active at call time.
     */
    internal fun refreshRandomSeriesRows(randomSubGenres: List<String>, scoreSignature: String) {
        if (randomSubGenres.isEmpty()) return
        val profile = ProfileRepository.getActiveProfile() ?: return
        val profileId = profile.id
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                viewellaApi.fetchSeriesCarousels(randomSubGenres, INITIAL_CAROUSEL_COUNT)
            }
            if (!isAdded || rows.isEmpty()) return@launch
            val isKids = ProfileRepository.getActiveProfile()?.isKids == true
            val seriesSections = rows.mapNotNull { row ->
                val items = row.items.orEmpty().mapNotNull { cachedSeriesToSeriesInfo(it) }
            val filtered = if (!isKids) items else items.filter { show ->
                kidsAllowedSeries(show)
            }
                if (filtered.isEmpty()) null else SeriesSection(row.subGenre, filtered)
            }
            if (seriesSections.isEmpty()) return@launch
            // Nothing is replaced or saved when no adapter exists yet.
            val currentSections = showsAdapter?.getCurrentSections() ?: return@launch
            val randomSections = seriesSections.associateBy { it.genre.lowercase() }
            val updatedSections = currentSections.map { existing ->
                randomSections[existing.genre.lowercase()] ?: existing
            }
            displayShows(updatedSections)
            // Rewrites the snapshot with the new contents and a fresh cachedAt, restarting its
            // 24-hour lifetime.
            withContext(Dispatchers.IO) {
                saveSeriesCarouselSnapshot(
                    profileId,
                    scoreSignature,
                    updatedSections,
                    randomSubGenres
                )
            }
        }
    }

    /**
     * Load cached recommendations for series.
     */
    internal suspend fun loadCachedRecommendedSeries(profileId: Int): List<SeriesInfo> {
        // Reads the stored recommendation ids for the profile and joins them with the title cache
        // in one batched query. Ids with no cached title are dropped, and the DAO's row order is
        // kept.
        val db = AppDatabase.getInstance(requireContext())
        val cached = db.cachedRecommendationDao().getRecommendations(profileId, "series")
        if (cached.isEmpty()) return emptyList()

        val tmdbIds = cached.map { it.tmdbId }
        val cachedTitles = db.viewellaTitleCacheDao()
            .getByTmdbIds("series", tmdbIds)
            .associateBy { it.tmdbId }

        return cached.mapNotNull { rec ->
            val cachedTitle = cachedTitles[rec.tmdbId] ?: return@mapNotNull null
            SeriesInfo(
                name = cachedTitle.title,
                cover = cachedTitle.posterPath?.let {
                    // Poster values that already start with http are used as they are; bare paths
                    // get the image base URL prefixed.
                    if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w500$it"
                },
                rating = cachedTitle.rating?.toString(),
                tmdbId = cachedTitle.tmdbId,
                tmdbTitle = cachedTitle.title,
                tmdbYear = cachedTitle.year,
                tmdbRating = cachedTitle.rating,
                tmdbPopularity = cachedTitle.popularity,
                backdropPath = cachedTitle.backdropPath?.let { listOf(it) },
                tmdbBackdropPath = cachedTitle.backdropPath,
                tmdbLogoPath = cachedTitle.logoPath,
                certification = cachedTitle.certification,
                subGenre = cachedTitle.subGenre
            )
        }
    }

    /**
     * Takes up to 20 distinct positive ids from the first page of 50 results. The stored rows are
     * replaced with these ids, each given its rank as position. Each series is then fetched one
     * call at a time, and ids whose fetch returns null are left out.
     */
    internal suspend fun loadServerRecommendedSeries(profileId: Int): List<SeriesInfo> {
        val profile = ProfileRepository.getActiveProfile()
        val response = viewellaApi.getRecommendations(
            profileId = profileId,
            contentType = "series",
            limit = 50,
            page = 1,
            country = profile?.countryCode
        ) ?: return emptyList()

        // A null response, a failure flag or a cold-start response all count as no
        // recommendations, so the cached row stays on screen.
        if (!response.success || response.coldStart) return emptyList()

        val recommendedIds = response.recommendations
            .asSequence()
            .filter { it.tmdbId > 0 }
            .map { it.tmdbId }
            .distinct()
            .take(20)
            .toList()

        // Cache recommendation IDs for offline access
        try {
            val db = AppDatabase.getInstance(requireContext())
            // Delete then insert keeps only the newest list. If either step throws, the error is
            // only logged and the fetched list is still returned.
            db.cachedRecommendationDao().deleteByProfileAndType(profileId, "series")
            db.cachedRecommendationDao().insertAll(
                recommendedIds.mapIndexed { index, tmdbId ->
                    CachedRecommendationEntity(
                        profileId = profileId,
                        contentType = "series",
                        tmdbId = tmdbId,
                        position = index
                    )
                }
            )
        } catch (e: Exception) {
            Log.d(TAG, "Failed to persist series recommendation cache: ${e.message}")
        }

        return recommendedIds.mapNotNull { tmdbId ->
            viewellaApi.fetchSeries(tmdbId)?.let(this::cachedSeriesToSeriesInfo)
        }
    }

    /**
     * Hides the spinner and shows the row. A new adapter is set on every call, which is how server
     * results replace cached ones.
     */
    internal fun displayRecommendations(recommendations: List<SeriesInfo>) {
        if (!isAdded) return
        progressRecommended.visibility = View.GONE
        labelRecommended.visibility = View.VISIBLE
        rvRecommended.visibility = View.VISIBLE
        rvRecommended.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        rvRecommended.adapter = TouchSeriesPosterAdapter(recommendations) { show ->
            TouchShowDetailsActivity.launch(requireContext(), show)
        }
    }

    /**
     * The first call creates the adapter, and later calls pass the whole list to updateSections.
     * Callers must therefore give the complete list to show, not only the changes.
     */
    private fun displayShows(sections: List<SeriesSection>) {
        if (!isAdded) return
        val existingAdapter = showsAdapter
        if (existingAdapter != null) {
            existingAdapter.updateSections(sections)
            return
        }
        val adapter = TouchShowSectionsAdapter(sections.toMutableList()) { series ->
            TouchShowDetailsActivity.launch(requireContext(), series)
        }
        showsAdapter = adapter
        rvGenres.adapter = adapter
    }

    /**
     * For example, 3 of 3 names loaded with serverHasMoreSubGenres false hides the button; either
     * condition alone keeps it visible.
     */
    private fun updateShowMoreButton() {
        if (!isAdded) return
        val hasMore = serverHasMoreSubGenres || loadedSubGenreCount < allSubGenreNames.size
        btnShowMore.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

    /**
     * Returns null when detached, when nothing is stored, when parsing fails or yields null, when
     * the snapshot is expired, when its signature differs, or when it has no sections.
     */
    internal fun loadCachedSeriesCarouselSnapshot(profileId: Int, scoreSignature: String): SeriesCarouselSnapshot? {
        val context = context ?: return null
        return try {
            val prefs = context.getSharedPreferences(
                SHOWS_CAROUSEL_CACHE_PREFS,
                Context.MODE_PRIVATE
            )
            val json = prefs.getString("series_snapshot_$profileId", null) ?: return null
            val snapshot = gson.fromJson(json, SeriesCarouselSnapshot::class.java) ?: return null
            // A snapshot cached 25 hours ago gives 90,000,000 > 86,400,000 and is rejected.
            if (System.currentTimeMillis() - snapshot.cachedAt > SHOWS_CAROUSEL_CACHE_TTL_MS) return null
            if (snapshot.scoreSignature != scoreSignature) return null
            if (snapshot.sections.isEmpty()) null else snapshot
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stores only the genre name and distinct tmdb ids of each section, dropping sections without
     * ids. When none remain, nothing is written and any older snapshot stays. apply() writes to
     * disk asynchronously.
     */
    internal fun saveSeriesCarouselSnapshot(
        profileId: Int,
        scoreSignature: String,
        sections: List<SeriesSection>,
        randomSubGenres: List<String>
    ) {
        val context = context ?: return
        val cacheSections = sections.mapNotNull { section ->
            val tmdbIds = section.series.mapNotNull { show -> show.tmdbId }.distinct()
            if (tmdbIds.isNotEmpty()) {
                CachedSeriesCarouselSection(
                    genre = section.genre,
                    tmdbIds = tmdbIds
                )
            } else {
                null
            }
        }

        if (cacheSections.isEmpty()) return
        val snapshot = SeriesCarouselSnapshot(
            profileId = profileId,
            cachedAt = System.currentTimeMillis(),
            scoreSignature = scoreSignature,
            randomSubGenres = randomSubGenres,
            sections = cacheSections
        )
        val prefs = context.getSharedPreferences(
            SHOWS_CAROUSEL_CACHE_PREFS,
            Context.MODE_PRIVATE
        )
        prefs.edit()
            .putString("series_snapshot_$profileId", gson.toJson(snapshot))
            .apply()
    }

    /**
     * Collects positive ids across all sections for one batched title-cache query, then rebuilds
     * each section in its stored id order. Ids missing from the cache, or not positive, drop out.
     * The kids filter runs for kids profiles, and sections left empty are removed.
     */
    internal suspend fun resolveCachedSeriesSections(
        cached: List<CachedSeriesCarouselSection>
    ): List<SeriesSection> {
        if (cached.isEmpty()) return emptyList()
        val requestedTmdbIds = cached.flatMap { section ->
            section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
        }.filter { it > 0 }

        val tmdbIdSet = requestedTmdbIds.distinct()

        val db = AppDatabase.getInstance(requireContext())
        val cachedBySeriesTmdbId = if (tmdbIdSet.isEmpty()) {
            emptyMap()
        } else {
            db.viewellaTitleCacheDao().getByTmdbIds("series", tmdbIdSet).associateBy { it.tmdbId }
        }

        val isKids = ProfileRepository.getActiveProfile()?.isKids == true
        return cached.mapNotNull { section ->
            val sectionItemIds = section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
            val items = sectionItemIds.mapNotNull { tmdbId ->
                val cachedTitle = cachedBySeriesTmdbId[tmdbId] ?: return@mapNotNull null
                SeriesInfo(
                    name = cachedTitle.title,
                        cover = cachedTitle.posterPath?.let {
                        if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w500$it"
                    },
                    rating = cachedTitle.rating?.toString(),
                    tmdbId = cachedTitle.tmdbId,
                    tmdbTitle = cachedTitle.title,
                    tmdbYear = cachedTitle.year,
                    tmdbRating = cachedTitle.rating,
                    tmdbPopularity = cachedTitle.popularity,
                    backdropPath = cachedTitle.backdropPath?.let { listOf(it) },
                    tmdbBackdropPath = cachedTitle.backdropPath,
                    tmdbLogoPath = cachedTitle.logoPath,
                    certification = cachedTitle.certification,
                    subGenre = cachedTitle.subGenre
                )
            }.let { list ->
                if (!isKids) list else list.filter { show -> kidsAllowedSeries(show) }
            }

            if (items.isEmpty()) {
                null
            } else {
                SeriesSection(
                    genre = section.genre,
                    series = items
                )
            }
        }
    }

    /**
     * A show passes only when both its certification check and its category check in
     * KidsContentFilter allow it.
     */
    private fun kidsAllowedSeries(show: SeriesInfo): Boolean {
        return KidsContentFilter.isAllowedForKids(show.certification) &&
            KidsContentFilter.isKidsCategoryAllowed(show.subGenre, show.tmdbGenres, show.genre)
    }

}
