/*
 * Builds the touch Movies screen from three kinds of rows: a Continue Watching list, a Recommended
 * row, and a vertical list of genre carousels. loadContentSequentially drives the carousels. It
 * first tries a per-profile snapshot in SharedPreferences, valid only while the profile's
 * sub-genre score signature and a 24-hour age limit still match. Otherwise it builds the rows from
 * the Viewella API and saves a new snapshot. The fields allSubGenreNames, loadedSubGenreCount and
 * serverHasMoreSubGenres are paging state shared by the initial load, the "show more" button and
 * updateShowMoreButton. Every UI write checks isAdded after a suspension, because the fragment may
 * have been detached meanwhile.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SubGenreNameCache
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.fragments.StreamingPlatformFragment
import com.brivetor.xtreamplayer.touch.TouchMovieDetailsActivity
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Touch-optimized Movies screen: continue watching, recommendations and genre carousels.
 */
class TouchMoviesFragment : Fragment() {

    internal val viewellaApi = ViewellaApi.getInstance()

    private lateinit var nestedScrollView: androidx.core.widget.NestedScrollView
    private lateinit var rvGenres: RecyclerView
    private lateinit var providerChips: com.google.android.material.chip.ChipGroup
    private lateinit var labelContinueWatching: TextView
    private lateinit var rvContinueWatching: RecyclerView
    internal lateinit var labelRecommended: TextView
    internal lateinit var rvRecommended: RecyclerView
    internal lateinit var progressRecommended: ProgressBar
    private lateinit var btnShowMore: android.widget.Button
    private lateinit var progressShowMore: ProgressBar

    /**
     * Created once, by onViewCreated or the first displayMovies call, and then updated in place.
     * Code that checks it for null uses null to mean "no carousels shown yet".
     */
    private var genreAdapter: TouchGenreSectionsAdapter? = null
    /**
     * The running loadContentSequentially coroutine, kept so that a new run, or destruction of the
     * view, can cancel it together with its child launches.
     */
    private var loadJob: Job? = null

    /**
     * Ordered sub-genre names that carousels are paged from: the core rows first, then score
     * order. It is restored from the snapshot's random sub-genres when the snapshot is used.
     */
    private var allSubGenreNames: List<String> = emptyList()
    /**
     * How many entries of allSubGenreNames have already been turned into rows; the next page
     * starts at this index.
     */
    private var loadedSubGenreCount = 0
    private var nextServerSubGenreOffset = 0
    private val gson = Gson()
    /**
     * Set while a "show more" load runs so that repeated clicks don't start overlapping loads.
     */
    private var isLoadingMoreCarousels = false
    /**
     * Together with loadedSubGenreCount it decides whether the show-more button stays visible (see
     * updateShowMoreButton).
     */
    private var serverHasMoreSubGenres = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_touch_movies, container, false)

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

        // Vertical list of horizontal carousels; the row count changes as pages are added, hence
        // setHasFixedSize(false).
        rvGenres.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvGenres.setHasFixedSize(false)
        // Each click appends up to MORE_CAROUSEL_COUNT further sub-genre rows.
        btnShowMore.setOnClickListener { loadMoreMovieCarousels() }

        // Show existing genre sections immediately if available
        val existingSections = MovieRepository.getGenreSections()
        // If the repository already holds sections, they appear before any coroutine runs. Because
        // genreAdapter is then non-null, Step 3 later skips showing local sections a second time.
        if (existingSections.isNotEmpty()) {
            val mutable = existingSections.toMutableList()
            genreAdapter = TouchGenreSectionsAdapter(mutable) { movie ->
                TouchMovieDetailsActivity.launch(requireContext(), movie)
            }
            rvGenres.adapter = genreAdapter
        }

        loadContentSequentially()
    }

    /**
     * The coroutines are launched on viewLifecycleOwner's scope, which ends with the view. The
     * explicit cancel also clears the job reference's work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel()
    }

    /**
     * Sequential loading of the screen.
     * Step 1: Render the cached carousel snapshot, if one matches the current scores.
     * Step 2: Start the recommendations row in the background.
     * Step 3: Without an early snapshot, build the "Because You Watched" row, then try the
     *         snapshot again, else show local sections, then curated + server carousels.
     * Step 4: Continue watching and the show-more button.
     */
    private fun loadContentSequentially() {
        // Cancels a previous run so two runs can't interleave their writes to the paging fields
        // and the adapter.
        loadJob?.cancel()
        // Runs on the main thread. The heavy steps move to Default or IO through withContext, and
        // UI writes happen back here after each switch.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            if (!isAdded) return@launch

            // Carousels restored from the local snapshot before any network work
            class EarlyResult(
                val sections: List<GenreSection>,
                val sig: String,
                val subGenres: List<String>
            )

            try {
                var earlySections: List<GenreSection> = emptyList()
                var earlySig = ""
                var earlySubGenres: List<String> = emptyList()
                var earlyRendered = false

                // --- Step 1: cached snapshot (instant) ---
                val earlyProfileId = ProfileRepository.getActiveProfile()?.id ?: -1
                /**
                 * Profile ids of 0 or less, including the -1 used when no profile is active, skip
                 * the snapshot, because snapshots are stored and checked per profile id.
                 */
                if (earlyProfileId > 0) {
                    // Signature building reads the database and the snapshot read parses JSON, so
                    // both run off the main thread in one switch.
                    val early = withContext(Dispatchers.Default) {
                        val sig = buildMovieScoreSignature(earlyProfileId)
                        val snapshot = loadCachedMovieCarouselSnapshot(earlyProfileId, sig)
                        val sections = if (snapshot != null) resolveCachedMovieSections(snapshot.sections) else emptyList()
                        EarlyResult(sections, sig, snapshot?.randomSubGenres ?: emptyList())
                    }
                    // A snapshot whose ids no longer resolve in the title cache yields no sections
                    // and counts as a miss, so the full load in Step 3 runs.
                    if (early.sections.isNotEmpty()) {
                        earlySections = early.sections
                        earlySig = early.sig
                        earlySubGenres = early.subGenres
                        displayMovies(early.sections)
                        // Paging restarts from the snapshot's random sub-genres. For example, 4
                        // saved names give loadedSubGenreCount = 4, so "show more" first asks for
                        // names past index 4.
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

                // --- Step 2: recommendations row in the background ---
                val activeProfile = ProfileRepository.getActiveProfile()
                /**
                 * The recommendations row runs as a child coroutine, in parallel with the carousel
                 * work below. It shows cached ids first and then replaces them with the server
                 * list.
                 */
                if (activeProfile != null) {
                    // The try/catch around this child does not reach its failures, so it catches
                    // and logs them itself.
                    launch {
                        try {
                            val cachedRecs = withContext(Dispatchers.IO) {
                                loadCachedRecommendedMovies(activeProfile.id)
                            }
                            // displayRecommendations replaces the adapter on each call, so the
                            // server result simply supersedes the cached one.
                            if (cachedRecs.isNotEmpty()) displayRecommendations(cachedRecs)
                            val serverRecs = withContext(Dispatchers.IO) {
                                loadServerRecommendedMovies(activeProfile.id)
                            }
                            if (serverRecs.isNotEmpty()) displayRecommendations(serverRecs)
                        } catch (e: Exception) {
                            // Cancellation must keep propagating so that cancelling loadJob really
                            // stops this child; only other failures are logged.
                            if (e is CancellationException) throw e
                            Log.e(TAG, "recommendations error: ${e.message}", e)
                        }
                    }
                }
                /**
                 * Copies are taken so that the child launched below works on fixed lists rather
                 * than on the local vars.
                 */
                val renderedSections = earlySections.toList()
                val renderedSubGenres = earlySubGenres.toList()
                /**
                 * After an early render, the random rows in the snapshot are re-fetched in the
                 * background. The core and score-driven rows stay as restored. No Because You
                 * Watched row is passed, so none appears on this path.
                 */
                if (earlyRendered) {
                    // Refresh the random rows behind the restored snapshot
                    launch {
                        if (renderedSections.isNotEmpty() && renderedSubGenres.isNotEmpty()) {
                            refreshRandomMovieRows(renderedSubGenres, null, earlySig)
                        }
                    }
                }

                // --- Step 3: full load when nothing was restored ---
                val becauseYouWatched = if (earlyRendered) null else withContext(Dispatchers.Default) {
                    // Computed before the snapshot check so that it can be put in front of either
                    // the cached rows or the freshly built rows.
                    loadBecauseYouWatchedSection()
                }
                /**
                 * Reached only when Step 1 rendered nothing. That happens when there is no
                 * profile, no snapshot, an expired or mismatched snapshot, or a snapshot whose ids
                 * don't resolve.
                 */
                if (isAdded && !earlyRendered) {
                    val profileId = ProfileRepository.getActiveProfile()?.id ?: -1
                    // The signature is computed again because scores may have changed since Step
                    // 1. The same value is used to check the snapshot and later to save a new one.
                    // Without a profile it is "" and no snapshot is read or written.
                    val scoreSig = if (profileId > 0) withContext(Dispatchers.Default) {
                        buildMovieScoreSignature(profileId)
                    } else ""

                    val cachedRec = if (profileId > 0) withContext(Dispatchers.Default) {
                        loadCachedMovieCarouselSnapshot(profileId, scoreSig)
                    } else null
                    // A second snapshot attempt. It can succeed here even though Step 1 failed,
                    // for example when the active profile was not yet available at that time.
                    if (cachedRec != null) {
                        val resolved = withContext(Dispatchers.Default) {
                            resolveCachedMovieSections(cachedRec.sections)
                        }
                        // The Because You Watched row is never part of a saved snapshot; it is put
                        // in front here at display time.
                        if (resolved.isNotEmpty()) {
                            displayMovies(if (becauseYouWatched != null) listOf(becauseYouWatched) + resolved else resolved)
                            allSubGenreNames = cachedRec.randomSubGenres
                            loadedSubGenreCount = cachedRec.randomSubGenres.size
                            nextServerSubGenreOffset = 0
                            serverHasMoreSubGenres = true
                            isLoadingMoreCarousels = false
                            updateShowMoreButton()

                            // The random rows are refreshed just as after an early render, but
                            // here the Because You Watched row is kept in front.
                            if (cachedRec.randomSubGenres.isNotEmpty()) {
                                refreshRandomMovieRows(cachedRec.randomSubGenres, becauseYouWatched, scoreSig)
                            }
                            // Returning here skips Step 4 below, but the finally block still runs;
                            // onResume also calls loadContinueWatching.
                            return@launch
                        }
                    }

                    // No cache → fetch from server using selected subgenres.
                    allSubGenreNames = emptyList()
                    // Paging state is reset so that loadServerMovieSections rebuilds the ordered
                    // name list from scratch.
                    loadedSubGenreCount = 0
                    nextServerSubGenreOffset = 0
                    serverHasMoreSubGenres = true
                    isLoadingMoreCarousels = false

                    // Local genre sections first, only if nothing is shown yet
                    val existing = withContext(Dispatchers.Default) {
                        // Gives the user something to see while the curated and server requests,
                        // which run in sequence, are in flight.
                        MovieRepository.getGenreSections()
                    }
                    // Skipped when onViewCreated or an earlier display already created the
                    // adapter, so shown rows aren't replaced by the same local data.
                    if (isAdded && existing.isNotEmpty() && genreAdapter == null) {
                        displayMovies(if (becauseYouWatched != null) listOf(becauseYouWatched) + existing else existing)
                    }

                    // Keyed by lowercased curated key. Only "trending_now" is read from this map
                    // below.
                    val curatedResult = withContext(Dispatchers.Default) {
                        loadCuratedMovieSections()
                    }
                    // Also sets allSubGenreNames, loadedSubGenreCount, serverHasMoreSubGenres and
                    // lastLoadedRandomMovieSubGenres as side effects, which the button update and
                    // the snapshot save below rely on.
                    val smartResult = withContext(Dispatchers.Default) {
                        loadServerMovieSections()
                    }
                    // If both results are empty, the local sections shown above, if any, stay on
                    // screen.
                    if (isAdded && (smartResult.isNotEmpty() || curatedResult.isNotEmpty())) {
                        // The two core rows are pulled out of the server list so they can be
                        // placed in front in a fixed order.
                        val newlyReleased = smartResult.find { it.genre.equals("Newly Released", ignoreCase = true) }
                        // If removing the core rows leaves nothing, the local repository sections
                        // serve as the base rows instead.
                        var baseSections = smartResult.filter {
                            !it.genre.equals("Newly Released", ignoreCase = true) &&
                                !it.genre.equals("Trending Now", ignoreCase = true)
                        }.ifEmpty {
                            MovieRepository.getGenreSections()
                        }
                        // Final order: Because You Watched, Trending Now, Newly Released, then the
                        // rest. For example, the server rows [Comedy, Newly Released, Trending
                        // Now] and a curated trending row give [BYW?, curated Trending, Newly
                        // Released, Comedy].
                        if (newlyReleased != null) {
                            baseSections = listOf(newlyReleased) + baseSections
                        }
                        // "Trending Now" first; the curated row wins over the server row
                        val trending = curatedResult["trending_now"]
                            ?: smartResult.find { it.genre.equals("Trending Now", ignoreCase = true) }
                        // Added after Newly Released so that it ends up in front of it.
                        if (trending != null) {
                            baseSections = listOf(trending) + baseSections
                        }
                        // The Because You Watched row goes only to the display; the snapshot below
                        // saves baseSections without it.
                        val finalSections = if (becauseYouWatched != null) listOf(becauseYouWatched) + baseSections else baseSections

                        displayMovies(finalSections)
                        updateShowMoreButton()

                        // The snapshot pairs the rows with the signature computed above, so it is
                        // reused only while the scores are unchanged.
                        if (profileId > 0) {
                            withContext(Dispatchers.Default) {
                                saveMovieCarouselSnapshot(profileId, scoreSig, baseSections, lastLoadedRandomMovieSubGenres)
                            }
                        }
                    }
                }

                // --- Step 4: Continue Watching ---
                if (isAdded) {
                    loadContinueWatching()
                }
            } catch (e: Exception) {
                // Rethrowing keeps cancellation working; other failures end the load with whatever
                // is already on screen.
                if (e is CancellationException) throw e
                Log.e(TAG, "loadContentSequentially error: ${e.message}", e)
            } finally {
                // Runs on success, on early return and on failure, so the button always reflects
                // the final paging state.
                if (isAdded) {
                    updateShowMoreButton()
                }
            }
        }
    }

    /**
     * Launched independently of loadJob, so it runs from both onViewCreated's chain and every
     * onResume. It shows at most 20 items, and hides the label and list when there are none.
     */
    private fun loadContinueWatching() {
        viewLifecycleOwner.lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) {
                loadMoviesInProgressItems().take(20)
            }
            // The fragment may have been detached while the IO work ran; touching the views then
            // would fail.
            if (!isAdded) return@launch
            if (items.isNotEmpty()) {
                labelContinueWatching.visibility = View.VISIBLE
                rvContinueWatching.visibility = View.VISIBLE
                rvContinueWatching.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                rvContinueWatching.adapter = TouchContinueWatchingAdapter(items, ContinueWatchingClickHandler(this@TouchMoviesFragment))
            } else {
                labelContinueWatching.visibility = View.GONE
                rvContinueWatching.visibility = View.GONE
            }
        }
    }

    /**
     * Supplies empty creation extras to view model factories created through this fragment's
     * default.
     */
    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    /**
     * Refreshes Continue Watching whenever the screen returns to the foreground, so progress made
     * elsewhere appears.
     */
    override fun onResume() {
        super.onResume()
        loadContinueWatching()
    }

    /**
     * One movie in a saved carousel in the richer format. resolveCachedMovieSections reads only
     * its tmdbId; the other fields are not read by this code.
     */
    data class CachedMovieCarouselItem(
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
     * One saved carousel. resolveCachedMovieSections prefers items when present and otherwise uses
     * tmdbIds; saveMovieCarouselSnapshot writes only tmdbIds.
     */
    data class CachedMovieCarouselSection(
        val genre: String,
        val items: List<CachedMovieCarouselItem>? = null,
        val tmdbIds: List<Int>? = null
    )

    /**
     * The Gson-stored form of one profile's carousels. cachedAt and scoreSignature decide
     * validity, and randomSubGenres lists the rows to refresh after a restore.
     */
    data class MovieCarouselSnapshot(
        val profileId: Int,
        val cachedAt: Long,
        val scoreSignature: String,
        val randomSubGenres: List<String>,
        val sections: List<CachedMovieCarouselSection>
    )

    /**
     * Builds a string that identifies the profile's current movie sub-genre scores, in the DAO's
     * row order. No scores give "__empty__", and any failure gives "__error__". Both are compared
     * like any other signature.
     */
    internal suspend fun buildMovieScoreSignature(profileId: Int): String {
        return try {
            val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(requireContext())
            val scores = db.subGenreScoreDao().getScores(profileId, "movie")
            // Worked example: "comedy:0.7500|horror:0.2000". Any change to a score (at
            // 4 decimals) or to the set of sub-genres changes the signature.
            // That invalidates the saved snapshot.
            val signature = scores.joinToString("|") { score ->
                "${score.subGenre.lowercase()}:${"%.4f".format(score.score)}"
            }
            // ifBlank also turns an empty score list, which joins to "", into the fixed marker.
            signature.ifBlank { "__empty__" }
        } catch (_: Exception) {
            "__error__"
        }
    }

    /**
     * Returns null on every kind of miss: no context, no stored entry, unparsable JSON, an expired
     * entry, a signature mismatch, no sections, or any exception. Callers treat all of them the
     * same way.
     */
    internal fun loadCachedMovieCarouselSnapshot(profileId: Int, scoreSignature: String): MovieCarouselSnapshot? {
        val context = context ?: return null
        return try {
            val prefs = context.getSharedPreferences(MOVIES_CAROUSEL_CACHE_PREFS, Context.MODE_PRIVATE)
            val json = prefs.getString("movie_snapshot_$profileId", null) ?: return null
            val snapshot = gson.fromJson(json, MovieCarouselSnapshot::class.java) ?: return null
            val ageMs = System.currentTimeMillis() - snapshot.cachedAt
            // The limit is 24 × 60 × 60 × 1000 = 86,400,000 ms. An entry saved 25 hours ago is
            // therefore ignored but not deleted; the next save overwrites it.
            if (ageMs > MOVIES_CAROUSEL_CACHE_TTL_MS) return null
            // An exact string match is required; one changed score, such as 0.7500 becoming
            // 0.7600, causes a miss.
            if (snapshot.scoreSignature != scoreSignature) return null
            if (snapshot.sections.isEmpty()) return null
            snapshot
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Stores only the distinct TMDB ids per row, in display order. The movie details come back
     * through the title cache when the snapshot is resolved. Each profile has one key, so a save
     * replaces the previous snapshot.
     */
    internal fun saveMovieCarouselSnapshot(
        profileId: Int,
        scoreSignature: String,
        sections: List<GenreSection>,
        randomSubGenres: List<String>
    ) {
        val context = context ?: return
        // Movies without a tmdbId can't be restored later and are dropped. A row left with no ids
        // is dropped too.
        val cachedSections = sections.mapNotNull { section ->
            val ids = section.movies.mapNotNull { it.tmdbId }.distinct()
            if (ids.isEmpty()) null else CachedMovieCarouselSection(section.genre, tmdbIds = ids)
        }
        // If no row has ids, nothing is written, and any earlier snapshot stays in place.
        if (cachedSections.isEmpty()) return

        val snapshot = MovieCarouselSnapshot(
            profileId = profileId,
            cachedAt = System.currentTimeMillis(),
            scoreSignature = scoreSignature,
            randomSubGenres = randomSubGenres,
            sections = cachedSections
        )

        // apply() commits in memory at once and writes to disk in the background, so callers don't
        // wait.
        context.getSharedPreferences(MOVIES_CAROUSEL_CACHE_PREFS, Context.MODE_PRIVATE).edit()
            .putString("movie_snapshot_$profileId", gson.toJson(snapshot))
            .apply()
    }

    /**
     * Fetches the curated rows and maps them by lowercased curated key. Rows emptied by the kids
     * filter are left out. If two rows share a key, the later one replaces the earlier.
     */
    internal suspend fun loadCuratedMovieSections(): Map<String, GenreSection> {
        val sections = viewellaApi.fetchCuratedMovieCarousels(INITIAL_CAROUSEL_COUNT)
        if (sections.isEmpty()) return emptyMap()
        val activeProfile = ProfileRepository.getActiveProfile()
        val isKidsProfile = activeProfile?.isKids == true
        return buildMap {
            sections.forEach { curated ->
                val movies = curated.items.orEmpty()
                    .map { cachedMovieToVodStream(it) }
                    .filter { !isKidsProfile || kidsAllowedMovie(it) }
                if (movies.isNotEmpty()) {
                    // The visible row title comes from subGenre, while the map key comes from
                    // curatedKey.
                    put(curated.curatedKey.lowercase(), GenreSection(genre = curated.subGenre, movies = movies))
                }
            }
        }
    }

    /**
     * Appends the next page of up to MORE_CAROUSEL_COUNT sub-genre rows below the current ones.
     * While the request runs, the button is swapped for a spinner.
     */
    private fun loadMoreMovieCarousels() {
        // The flag check and the flag set below both run on the main thread, so a second click
        // can't pass the check once a load has started.
        if (!isAdded || isLoadingMoreCarousels) return
        viewLifecycleOwner.lifecycleScope.launch {
            isLoadingMoreCarousels = true
            btnShowMore.visibility = View.GONE
            progressShowMore.visibility = View.VISIBLE
            try {
                // For example, 14 names with 10 loaded give the 4 names at indexes 10–13.
                var nextSubGenres = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                // A short page tries to extend the name list. Merged names go through distinct()
                // so that repeats don't create duplicate rows.
                if (nextSubGenres.size < MORE_CAROUSEL_COUNT && serverHasMoreSubGenres) {
                    val fetched = fetchNextMovieSubGenresFromServer(MORE_CAROUSEL_COUNT)
                    if (fetched.isNotEmpty()) {
                        allSubGenreNames = (allSubGenreNames + fetched).distinct()
                        nextSubGenres = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                    }
                }
                if (nextSubGenres.isNotEmpty()) {
                    val rows = withContext(Dispatchers.IO) {
                        viewellaApi.fetchMovieCarousels(nextSubGenres, INITIAL_CAROUSEL_COUNT)
                    }
                    if (isAdded) {
                        val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
                        val newSections = rows.map { row ->
                            GenreSection(
                                genre = row.subGenre,
                                movies = row.items.orEmpty()
                                    .map { cachedMovieToVodStream(it) }
                                    .filter { !isKidsProfile || kidsAllowedMovie(it) }
                            )
                        }.filter { it.movies.isNotEmpty() }
                        // Advances by the names requested, not the rows returned, so sub-genres
                        // that came back empty are not requested again.
                        loadedSubGenreCount += nextSubGenres.size
                        val currentSections = genreAdapter?.getCurrentGenres() ?: emptyList()
                        displayMovies(currentSections + newSections)
                        // Once every known name is loaded, the existing flag value is kept. A
                        // later click that finds no names sets it false, which hides the button.
                        serverHasMoreSubGenres = loadedSubGenreCount < allSubGenreNames.size || serverHasMoreSubGenres
                    }
                } else {
                    // No names are left, so the button is hidden by updateShowMoreButton in the
                    // finally block.
                    serverHasMoreSubGenres = false
                }
            } finally {
                // Runs even if the request fails or the coroutine is cancelled, so the button is
                // not left hidden with the spinner showing.
                isLoadingMoreCarousels = false
                progressShowMore.visibility = View.GONE
                updateShowMoreButton()
            }
        }
    }

    /**
     * Returns the next count entries of allSubGenreNames past loadedSubGenreCount.
     */
    private fun fetchNextMovieSubGenresFromServer(count: Int): List<String> {
        return allSubGenreNames.drop(loadedSubGenreCount).take(count)
    }

    /**
     * Fetch movie sub-genre carousels from the server.
     */
    internal suspend fun loadServerMovieSections(): List<GenreSection> {
        // Populate sub-genre names if not cached
        if (allSubGenreNames.isEmpty()) {
            // If there are no sub-genre names, the function returns the local repository sections
            // at once, and the paging state is left unset.
            val names = SubGenreNameCache.ensureMovieNames(requireContext()).ifEmpty {
                return MovieRepository.getGenreSections()
            }
            // Score order, with the core carousels moved to the front
            allSubGenreNames = prioritizeCoreCarousels(SubGenreScoreRepository.orderAvailableSubGenres("movie", names))
            // More names than one page means the button starts visible. For example, 25 names give
            // true and 8 names give false.
            serverHasMoreSubGenres = allSubGenreNames.size > INITIAL_CAROUSEL_COUNT
        }

        // Pick first page of sub-genres
        val initialSubGenres = allSubGenreNames.take(INITIAL_CAROUSEL_COUNT)
        // Later pages from loadMoreMovieCarousels continue at this index.
        loadedSubGenreCount = initialSubGenres.size

        // Remember the sub-genres that are neither core carousels nor score-driven
        val scoreSubGenres = SubGenreScoreRepository.getOrderedSubGenres("movie") ?: emptyList()
        val scoreLower = scoreSubGenres.map { it.lowercase() }.toSet()
        // For example, with the first page [Trending Now, Newly Released, Comedy, Heist] and
        // "comedy" in the score list, this keeps [Heist]. The snapshot stores those as the rows to
        // refresh on the next restore.
        lastLoadedRandomMovieSubGenres = initialSubGenres.filter {
            !it.equals("Trending Now", ignoreCase = true) &&
                !it.equals("Newly Released", ignoreCase = true) &&
                it.lowercase() !in scoreLower
        }
        // Runs on the caller's dispatcher, which is Default in loadContentSequentially.
        val curatedRows = viewellaApi.fetchMovieCarousels(initialSubGenres, INITIAL_CAROUSEL_COUNT)
        // No server rows, or only rows emptied by the kids filter, fall back to the local
        // sections, so the caller always gets something to show when local data exists.
        if (curatedRows.isEmpty()) return MovieRepository.getGenreSections()
        val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
        val sections = curatedRows.mapNotNull { row ->
            val movies = row.items.orEmpty()
                .map { cachedMovieToVodStream(it) }
                .filter { !isKidsProfile || kidsAllowedMovie(it) }
            if (movies.isEmpty()) null else GenreSection(row.subGenre, movies)
        }
        return sections.ifEmpty { MovieRepository.getGenreSections() }
    }

    /**
     * Written by loadServerMovieSections and read when Step 3 saves the snapshot, so it must be
     * set before that save.
     */
    internal var lastLoadedRandomMovieSubGenres: List<String> = emptyList()

    /** Convert CachedMovie to VodStream. */
    private fun cachedMovieToVodStream(cached: ViewellaApi.CachedMovie): VodStream {
        // Maps an API movie to the VodStream the adapters show. Relative poster paths get the TMDB
        // w500 image base. Cast is the first five names joined with ", ". The year is the first
        // four characters of the release date, for example "2019-05-03" gives "2019".
        return VodStream(
            null,
            cached.title,
            "movie",
            null,
            cached.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
            cached.voteAverage?.toString(),
            null, null, null, null, null, null,
            synopsis = cached.overview,
            tmdbId = cached.tmdbId,
            tmdbTitle = cached.title,
            tmdbReleaseDate = cached.releaseDate,
            tmdbRating = cached.voteAverage,
            tmdbPopularity = cached.popularity,
            tmdbCast = cached.castMembers?.take(5)?.joinToString(", ") { it.name },
            director = cached.director,
            tmdbYear = cached.releaseDate?.take(4),
            tmdbRuntime = cached.runtime,
            tmdbGenres = cached.genres?.map { it.name },
            tmdbBackdropPath = cached.backdropPath,
            tmdbLogoPath = cached.logoPath,
            trailerUrl = cached.trailerUrl,
            inlineProviders = cached.flatrateProviders,
            certification = cached.certification,
            subGenre = cached.subGenre
        )
    }

    /**
     * A movie passes only if both the certification check and the category check allow it; the
     * callers apply this only for kids profiles.
     */
    private fun kidsAllowedMovie(movie: VodStream): Boolean =
        KidsContentFilter.isAllowedForKids(movie.certification) &&
            KidsContentFilter.isKidsCategoryAllowed(movie.subGenre, movie.tmdbGenres)

    /**
     * Turns saved id lists back into rows using one batched title-cache query. Order within a row
     * follows the saved ids. Ids missing from the cache are skipped, and rows left empty are
     * dropped.
     */
    internal suspend fun resolveCachedMovieSections(sections: List<CachedMovieCarouselSection>): List<GenreSection> {
        if (sections.isEmpty()) return emptyList()

        // Ids of 0 or less are left out of the query; they then find no cache entry below and are
        // skipped.
        val allIds = sections
            .flatMap { section -> section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty() }
            .filter { it > 0 }
            .distinct()
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(requireContext())
        // An empty id list skips the database query altogether.
        val cacheByTmdbId = if (allIds.isEmpty()) {
            emptyMap()
        } else {
            db.viewellaTitleCacheDao().getByTmdbIds("movie", allIds).associateBy { it.tmdbId }
        }
        val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true

        return sections.mapNotNull { section ->
            val sectionIds = section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
            // For example, saved ids [12, 99, 7] with no cache entry for 99 give a row of movies
            // 12 and 7, in that order.
            val movies = sectionIds
                .mapNotNull { id ->
                    val cached = cacheByTmdbId[id] ?: return@mapNotNull null
                    VodStream(
                        null,
                        cached.title,
                        "movie",
                        null,
                        cached.posterPath?.let {
                            // Cached poster paths may already be full URLs; only relative paths
                            // get the image base prefixed.
                            if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w500$it"
                        },
                        cached.rating?.toString(),
                        null, null, null, null, null, null,
                        tmdbId = cached.tmdbId,
                        tmdbTitle = cached.title,
                        tmdbRating = cached.rating,
                        tmdbPopularity = cached.popularity,
                        tmdbYear = cached.year,
                        tmdbBackdropPath = cached.backdropPath,
                        tmdbLogoPath = cached.logoPath,
                        certification = cached.certification,
                        subGenre = cached.subGenre
                    )
                }
                .filter { !isKidsProfile || kidsAllowedMovie(it) }
            // A row emptied by missing cache entries or by the kids filter disappears rather than
            // showing as blank.
            if (movies.isEmpty()) null else GenreSection(section.genre, movies)
        }
    }

    /**
     * Move "Trending Now" and "Newly Released" to the front of the sub-genre names.
     */
    private fun prioritizeCoreCarousels(subGenres: List<String>): List<String> {
        // Removes duplicate names first. For example, [Comedy, trending now, Horror, Newly
        // Released, Comedy] becomes [trending now, Newly Released, Comedy, Horror].
        val source = subGenres.distinct()
        // The source's own spelling is kept; the match ignores case, and the two core names keep
        // this fixed order.
        val prioritized = listOf("Trending Now", "Newly Released").mapNotNull { exact ->
            source.firstOrNull { it.equals(exact, ignoreCase = true) }
        }
        if (prioritized.isEmpty()) return source
        val prioritizedLower = prioritized.map { it.lowercase() }.toSet()
        return prioritized + source.filter { it.lowercase() !in prioritizedLower }
    }

    /**
     * Recommended movies from the local recommendation cache, resolved via the title cache.
     */
    internal suspend fun loadCachedRecommendedMovies(profileId: Int): List<VodStream> {
        // Uses the recommendation ids stored by loadServerRecommendedMovies and resolves them
        // through the title cache in one query.
        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(requireContext())
        val cached = db.cachedRecommendationDao().getRecommendations(profileId, "movie")
        if (cached.isEmpty()) return emptyList()
        val cacheByTmdbId = db.viewellaTitleCacheDao()
            .getByTmdbIds("movie", cached.map { it.tmdbId })
            .associateBy { it.tmdbId }
        // Follows the DAO's order and drops ids that have no title-cache entry.
        return cached.mapNotNull { rec ->
            val tc = cacheByTmdbId[rec.tmdbId] ?: return@mapNotNull null
            VodStream(
                null, tc.title, "movie", null,
                tc.posterPath?.let { if (it.startsWith("http")) it else "https://image.tmdb.org/t/p/w500$it" },
                tc.rating?.toString(),
                null, null, null, null, null, null,
                tmdbId = tc.tmdbId, tmdbTitle = tc.title,
                tmdbRating = tc.rating, tmdbPopularity = tc.popularity, tmdbYear = tc.year,
                tmdbBackdropPath = tc.backdropPath, tmdbLogoPath = tc.logoPath,
                certification = tc.certification,
                subGenre = tc.subGenre
            )
        }
    }

    /**
     * Fetches up to 50 recommendations for the profile's country and replaces the stored id list
     * with them. It then loads each movie's details one request at a time.
     */
    internal suspend fun loadServerRecommendedMovies(profileId: Int): List<VodStream> {
        val activeProfile = ProfileRepository.getActiveProfile()
        val userCountry = activeProfile?.countryCode
        val rootResponse = viewellaApi.getRecommendations(profileId, "movie", 50, 1, country = userCountry)
        // A missing response, a failed response or a cold-start response all give an empty list.
        // The caller then keeps showing the cached row, if any.
        if (rootResponse == null || !rootResponse.success || rootResponse.coldStart) {
            return emptyList()
        }

        // Ids of 0 or less are dropped and repeats are removed, keeping first-seen order, which
        // becomes the stored position.
        val recommendationIds = rootResponse.recommendations
            .asSequence()
            .filter { it.tmdbId > 0 }
            .map { it.tmdbId }
            .distinct()
            .take(50)
            .toList()

        try {
            val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(requireContext())
            // Old rows are deleted before the insert so that the stored list matches this response
            // exactly. A failure here is only logged, and the fetched list is still returned.
            db.cachedRecommendationDao().deleteByProfileAndType(profileId, "movie")
            db.cachedRecommendationDao().insertAll(
                recommendationIds.mapIndexed { index, tmdbId ->
                    com.brivetor.xtreamplayer.database.CachedRecommendationEntity(
                        profileId = profileId,
                        contentType = "movie",
                        tmdbId = tmdbId,
                        position = index
                    )
                }
            )
        } catch (e: Exception) {
            Log.w(TAG, "Failed to persist recommendation cache: ${e.message}")
        }

        // Movies whose detail request returns null are left out, so the row can be shorter than
        // the id list.
        return recommendationIds.mapNotNull { tmdbId ->
            viewellaApi.getMovie(tmdbId)?.let { movie -> cachedMovieToVodStream(movie) }
        }
    }

    /**
     * Builds a row of up to 10 movies similar to one recently watched movie. Returns null when
     * there is no context, no watch history, a failed request or no usable match.
     */
    internal suspend fun loadBecauseYouWatchedSection(): GenreSection? {
        val ctx = context ?: return null
        // The seed is picked at random once per fragment instance, from the distinct ids of the
        // last five watched movies, so later reloads keep the same seed.
        if (becauseYouWatchedSeedTmdbId == null) {
            val recent = WatchProgressRepository.getLastWatchedMovies(ctx, limit = 5)
            becauseYouWatchedSeedTmdbId = recent.map { it.tmdbId }.distinct().randomOrNull()
        }
        // The seed's title is used only for the row label; a null detail response still allows the
        // row, with a plain label.
        val seedId = becauseYouWatchedSeedTmdbId ?: return null
        val seedMovie = viewellaApi.getMovie(seedId)
        val seedTitle = seedMovie?.title

        val similarResponse = viewellaApi.fetchSimilar(
            tmdbId = seedId,
            contentType = "movie",
            limit = 10,
            country = ProfileRepository.getActiveProfile()?.countryCode
        ) ?: return null
        if (!similarResponse.success) return null

        val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
        val movies = mutableListOf<VodStream>()
        // Non-movie items, items without details and items blocked by the kids filter are skipped.
        // The loop stops at 10 accepted movies.
        for (item in similarResponse.similar) {
            if (!item.contentType.equals("movie", ignoreCase = true)) continue
            val cached = viewellaApi.getMovie(item.tmdbId) ?: continue
            val stream = cachedMovieToVodStream(cached)
            if (isKidsProfile && !kidsAllowedMovie(stream)) continue
            movies.add(stream)
            if (movies.size >= 10) break
        }

        if (movies.isNotEmpty()) {
            val title = if (!seedTitle.isNullOrBlank()) {
                "Because You Watched: $seedTitle"
            } else {
                "Because You Watched"
            }
            return GenreSection(title, movies)
        }
        return null
    }

    /**
     * Stays null until the first loadBecauseYouWatchedSection call that finds watch history.
     */
    private var becauseYouWatchedSeedTmdbId: Int? = null

    private fun updateShowMoreButton() {
        if (!isAdded) return
        // Hidden only when the server has no more and every known name is loaded. For example, a
        // false flag with 10 of 10 loaded hides the button, while 10 of 12 loaded keeps it
        // visible.
        btnShowMore.visibility = if (!serverHasMoreSubGenres && loadedSubGenreCount >= allSubGenreNames.size) View.GONE else View.VISIBLE
    }

    /**
     * Re-fetches the given random sub-genre rows and swaps them into the current list by
     * case-insensitive genre name. It then re-saves the snapshot with the new contents under the
     * given signature.
     */
    internal fun refreshRandomMovieRows(randomSubGenres: List<String>, becauseYouWatched: GenreSection?, scoreSignature: String) {
        if (randomSubGenres.isEmpty()) return
        val activeProfile = ProfileRepository.getActiveProfile() ?: return
        val profileId = activeProfile.id
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                viewellaApi.fetchMovieCarousels(randomSubGenres, INITIAL_CAROUSEL_COUNT)
            }
            // Nothing changes if the fragment has left or the fetch returned nothing; the rows on
            // screen stay as they are.
            if (!isAdded || rows.isEmpty()) return@launch
            val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
            val sections = rows.mapNotNull { row ->
                val movies = row.items.orEmpty()
                    .map { cachedMovieToVodStream(it) }
                    .filter { !isKidsProfile || kidsAllowedMovie(it) }
                if (movies.isEmpty()) null else GenreSection(row.subGenre, movies)
            }
            if (sections.isNotEmpty()) {
                // Without an adapter nothing is shown yet, so there is nothing to merge into and
                // the refresh is dropped.
                val currentSections = genreAdapter?.getCurrentGenres() ?: return@launch
                // Any existing Because You Watched row is removed. The row is re-added only from
                // the parameter, so a null parameter leaves none.
                val preservedSections = currentSections.filterNot { it.genre.startsWith("Because You Watched") }
                val refreshedByGenre = sections.associateBy { it.genre.lowercase() }
                // Rows keep their current positions. Only a refreshed row with the same name
                // replaces its counterpart, and new names not already shown are not added.
                val updated = preservedSections.map { current ->
                    refreshedByGenre[current.genre.lowercase()] ?: current
                }
                val toShow = if (becauseYouWatched != null) listOf(becauseYouWatched) + updated else updated
                displayMovies(toShow)
                // The saved rows exclude Because You Watched, just like the save in Step 3.
                withContext(Dispatchers.IO) {
                    saveMovieCarouselSnapshot(profileId, scoreSignature, updated, randomSubGenres)
                }
            }
        }
    }

    /**
     * Every carousel update goes through here, so the list always shows exactly the sections
     * passed in, in that order.
     */
    internal fun displayMovies(genreSections: List<GenreSection>) {
        if (!isAdded) return
        val adapter = genreAdapter
        // The existing adapter is updated in place, so the RecyclerView keeps the same adapter
        // instance.
        if (adapter != null) {
            adapter.updateGenres(genreSections)
        } else {
            genreAdapter = TouchGenreSectionsAdapter(genreSections.toMutableList()) { movie ->
                TouchMovieDetailsActivity.launch(requireContext(), movie)
            }
            rvGenres.adapter = genreAdapter
        }
    }

    companion object {
        private const val TAG = "TouchMovies"
        private const val INITIAL_CAROUSEL_COUNT = 10
        private const val MORE_CAROUSEL_COUNT = 5
        private const val SUBGENRE_NAME_PAGE_SIZE = 50
        private const val MOVIES_CAROUSEL_CACHE_PREFS = "movies_carousel_cache_v1"
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        private const val MOVIES_CAROUSEL_CACHE_TTL_MS = 24L * 60L * 60L * 1000L
        private const val MAX_INITIAL_NAME_PAGES = 1
        private const val MOVIES_RECOMMEND_PREFS = "movies_recommend_cache_v1"
    }

    /**
     * Hides the loading spinner and shows the row. A new adapter and layout manager are set on
     * each call, so the latest list fully replaces the previous one.
     */
    internal fun displayRecommendations(recommendations: List<VodStream>) {
        if (!isAdded) return
        progressRecommended.visibility = View.GONE
        labelRecommended.visibility = View.VISIBLE
        rvRecommended.visibility = View.VISIBLE
        rvRecommended.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvRecommended.adapter = TouchMoviePosterAdapter(recommendations) { movie ->
            TouchMovieDetailsActivity.launch(requireContext(), movie)
        }
    }

    /**
     * Open the streaming platform fragment on top of this one.
     */
    private fun navigateToStreamingPlatform(tmdbId: Int, contentType: String, providerService: String) {
        // The fragment is hidden, not replaced, so its view and loaded carousels survive. Popping
        // the back stack shows it again with the same fade.
        val fragment = StreamingPlatformFragment.newInstance(tmdbId, contentType, providerService, "movies")
        parentFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .hide(this)
            .add(R.id.touchFragmentContainer, fragment, "streaming_platform_movies")
            .addToBackStack(null)
            .commit()
    }
}
