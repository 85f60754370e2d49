/*
 * Builds the movies screen as a vertical list of genre carousels and keeps it current with the
 * movie repository, watch progress and sub-genre scores. loadContentSequentially drives each load.
 * A per-profile snapshot in shared preferences renders first when it is fresh and its score
 * signature matches. Otherwise curated and sub-genre rows come from the server, trending is pinned
 * first, the Because You Watched row goes second, and a new snapshot is saved. Recommendations are
 * cached per profile per day. Known sub-genre names and the count already loaded form the
 * pagination that loadMoreMovieCarousels advances.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.CommonUtils
import kotlinx.coroutines.Job
import com.google.gson.Gson
import com.brivetor.xtreamplayer.MovieDetailsActivity
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.VodContentFilter
import kotlin.random.Random
import android.content.Context
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.coroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.data.WatchProgress
import com.brivetor.xtreamplayer.utils.PosterPrewarmer
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.debug.CarouselDebug
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity

/**
 * Fragment for displaying Movies as genre-based sections.
 */
class MoviesFragment : Fragment(), MovieRepository.MovieLoadListener, WatchProgressRepository.WatchProgressListener {
    /**
     * Outer vertical list where each adapter row is one genre carousel. Each carousel's inner list
     * has the id rvMovies, which the focus helpers further down depend on.
     */
    private lateinit var genresRecyclerView: RecyclerView
    /**
     * Created in setupUI. Many methods check ::genreAdapter.isInitialized because listener, idle
     * and coroutine callbacks can arrive before the view is built or after it is gone.
     */
    internal lateinit var genreAdapter: GenreAdapter
    /**
     * Assigned in onViewCreated before setupUI, which hands it to GenreAdapter. Reading it earlier
     * throws because it is lateinit.
     */
    private lateinit var api: XtreamAPI
    private var loadingSpinner: View? = null
    /**
     * Placeholder shown until the first render. displayMovies hides it only after the list has had
     * a chance to lay out its rows.
     */
    private var skeletonOverlay: View? = null
    private var carouselDebugHud: View? = null
    internal val viewellaApi = ViewellaApi.getInstance()
    // Lazy sub-genre pagination state
    private var allSubGenreNames: List<String> = emptyList()
    /**
     * Index into allSubGenreNames of the next name to request. It counts names requested, not rows
     * shown, because rows that filter down to nothing are dropped after being counted.
     */
    private var loadedSubGenreCount = 0
    /**
     * Offset for the next paged name request in loadServerMovieSections. It is reset to 0 whenever
     * a snapshot render or a full reload restarts pagination.
     */
    private var nextServerSubGenreOffset = 0
    /**
     * Cleared when a name page comes back short or empty, or after the single extra name fetch in
     * fetchNextMovieSubGenresFromServer. Together with unloaded local names, it decides whether
     * Show More stays offered.
     */
    private var serverHasMoreSubGenres = true
    /**
     * Number of carousels requested on the first server load. It is also how many names keep their
     * score order before the rest are shuffled.
     */
    private val INITIAL_CAROUSEL_COUNT = 11
    /**
     * Carousels appended per Show More press.
     */
    internal val MORE_CAROUSEL_COUNT = 5
    /** Names fetched per paginated request. */
    private val SUBGENRE_NAME_PAGE_SIZE = 50
    /** Max pages of names to pull up front. */
    private val MAX_INITIAL_NAME_PAGES = 8

    /**
     * Handles to background loads, so that a repeated loadContentSequentially or onDestroyView can
     * cancel the previous run before another one starts.
     */
    private var providersRefreshJob: Job? = null
    private var newlyReleasedJob: Job? = null

    /**
     * Set when a realtime render was skipped because the list was scrolling. Cleared after a
     * realtime render completes.
     */
    private var pendingRealtimeRender = false

    /** Last sub-genre score version we saw. */
    private var lastSeenSubGenreScoreVersion = 0L

    /**
     * Sub-genres from the latest initial server batch that are not trending, not newly released
     * and not already in the score-ordered list. They are saved into the snapshot so their rows
     * can be refreshed after the next cached render.
     */
    internal var lastLoadedRandomMovieSubGenres: List<String> = emptyList()

    /**
     * Time of the last realtime render, used to throttle renders to one per
     * REALTIME_RENDER_MIN_INTERVAL_MS.
     */
    private var lastRealtimeRenderMs = 0L

    /** Signature used for the last full realtime merge. */
    private var lastRealtimeSignature = ""

    /**
     * Re-entry guard for loadMoreMovieCarousels, cleared in its finally block.
     */
    private var isLoadingMoreCarousels = false

    /**
     * Set true in runLoadComplete and false in onDestroyView. While it is false,
     * loadContentSequentially starts the provider carousel load.
     */
    internal var hasLoadedProviders = false
    
    /**
     * The running loadContentSequentially coroutine. A new call cancels it, so an older load stops
     * at its next suspension point instead of racing the new one on the adapter.
     */
    private var sequentialLoadJob: Job? = null

    companion object {
        /**
         * Companion members live for the whole process, so these values outlast any single
         * fragment instance and its view.
         */
        var hasAnimatedThisSession = false
        /** Last seed used for the "Because you watched" row. */
        private var becauseYouWatchedSeedTmdbId: Int? = null
        /** Profile the "Because you watched" seed was chosen for. */
        private var becauseYouWatchedSeedProfileId: Int? = null
        /** Prefs name of the recommendation cache. */
        private const val MOVIES_RECOMMEND_PREFS = "movies_recommend_cache_v1"

        /** Prefs name of the carousel cache. */
        private const val MOVIES_CAROUSEL_CACHE_PREFS = "movies_carousel_cache_v2"
        /**
         * Snapshot lifetime: 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
         */
        private const val MOVIES_CAROUSEL_CACHE_TTL_MS = 24 * 60 * 60 * 1000L
        private const val TAG = "MoviesFragment"
        /**
         * Minimum gap between realtime renders while the repository is processing. After a render
         * at 1,000 ms, a call at 1,200 ms is skipped and a call at 1,400 ms may render.
         */
        private const val REALTIME_RENDER_MIN_INTERVAL_MS = 350L

        /** The idle passes queued by onViewCreated and onResume: prewarm recommendations, then prefetch posters. */
        private fun prewarmWhileAttached(f: MoviesFragment, attached: () -> Boolean): Boolean {
            // Attachment is checked twice: before launching, and again on Main after the IO
            // prewarm, because the view can go away while recommendations load. The false result
            // fits a MessageQueue.IdleHandler, which is removed after one run when it returns
            // false.
            if (attached()) {
                f.viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    f.prewarmRecommendations(flush = true)
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        if (attached() && f::genreAdapter.isInitialized) f.prefetchPosters(f.genreAdapter.getCurrentGenres())
                    }
                }
            }
            return false
        }
        /**
         * For the view-created variant, attached means added with a view that still has a parent.
         * The resume variant only checks that the fragment's view exists.
         */
        @JvmStatic fun runViewCreatedListener(f: MoviesFragment, view: View) = prewarmWhileAttached(f) { f.isAdded && view.parent != null }
        @JvmStatic fun runResumeCheck(f: MoviesFragment) = prewarmWhileAttached(f) { f.isAdded && f.view != null }
        /**
         * These forward straight to the fragment's own calls, without the thread switch, delay or
         * guards the override methods add. runGenreLoaded needs the adapter to be initialized.
         */
        @JvmStatic fun runResumeRefresh(f: MoviesFragment) = f.loadRecommendations()
        @JvmStatic fun runGenreLoaded(f: MoviesFragment) = f.genreAdapter.notifyDataSetChanged()
        @JvmStatic fun runProgressUpdate(f: MoviesFragment, loaded: Int, total: Int) { f.loadingSpinner?.visibility = View.VISIBLE }
        @JvmStatic fun reportError(error: String) { Log.e("MoviesFragment", error) }
        /**
         * Shows the given genres directly and marks providers as loaded, so the next sequential
         * load skips the provider carousel. It then requests a layout so the list re-measures its
         * rows.
         */
        @JvmStatic fun runLoadComplete(genres: List<GenreSection>, f: MoviesFragment) {
            f.genreAdapter.updateGenres(genres)
            f.hasLoadedProviders = true
            f.loadingSpinner?.visibility = View.GONE
            f.genresRecyclerView.requestLayout()
        }
        /** displayMovies' skeleton hide: the second post after the list's layout. */
        @JvmStatic fun runDisplayMovies(f: MoviesFragment, skeleton: View) { f.genresRecyclerView.post { hideView(skeleton) } }
        @JvmStatic fun hideView(view: View) { view.visibility = View.GONE }
    }

    /**
     * One Gson instance both serializes and parses MovieCarouselSnapshot for the carousel cache.
     */
    private val gson = Gson()

    private val cacheLogTag = "CarouselCache"

    /**
     * Joins the score rows for the given id and the content type "movie" into one string, so any
     * score change changes the signature and invalidates the carousel snapshot. Rows (Noir, 3) and
     * (Heist, 1) give "Noir:3|Heist:1". No rows give "__empty__" and a failed query gives
     * "__error__", so both cases still compare as stable strings. Callers pass the active profile
     * id.
     */
    internal suspend fun buildMovieScoreSignature(tmdbId: Int): String {
        return try {
            val scores = AppDatabase.getInstance(requireContext()).subGenreScoreDao().getScores(tmdbId, "movie")
            val sig = scores
                .joinToString("|") { "${it.subGenre}:${it.score}" }
                .ifBlank { "__empty__" }
            Log.d(cacheLogTag, "Movies: score rows=${scores.size} signatureLen=${sig.length}")
            sig
        } catch (e: Exception) {
            CommonUtils.logError("Could not build movie score signature: ", e.message, "MoviesFragment")
            "__error__"
        }
    }

    /**
     * Maps a server movie to the card model. The poster path is appended to a fixed w342
     * image-host prefix, and the cast keeps the first five names joined by ", ". The year is the
     * first four characters of the release date, and the vote average fills both the text rating
     * and tmdbRating. flatrateProviders become inlineProviders, which the newly released filter
     * requires.
     */
    internal fun cachedMovieToVodStream(movie: ViewellaApi.CachedMovie): VodStream {
        return VodStream(
            tmdbTitle = movie.title,
            streamType = "movie",
            streamIcon = movie.posterPath?.let { "https://image.tmdb.org/t/p/w342" + it },
            rating = movie.voteAverage?.toString(),
            synopsis = movie.overview,
            tmdbId = movie.tmdbId,
            name = movie.title,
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
            certification = movie.certification,
            subGenre = movie.subGenre,
            inlineProviders = movie.flatrateProviders
        )
    }

    /**
     * Shows the loaded movie sections and hides the skeleton overlay.
     */
    private fun displayMovies(genres: List<GenreSection>) {
        // A detached fragment has no list to update, so late callbacks stop here without touching
        // views.
        if (!isAdded) return

        loadingSpinner?.visibility = View.GONE

        val skeleton = skeletonOverlay

        // Update adapter + reveal RecyclerView
        genreAdapter.updateGenres(genres)
        genresRecyclerView.visibility = View.VISIBLE

        // Pre-fetch posters
        prefetchPosters(genres)

        // Hide the skeleton once the pending list layout has run
        if (skeleton != null && skeleton.visibility == View.VISIBLE) {
            // The first post runs after the layout queued by updateGenres, and the second runs
            // after that pass, so rows are drawn before the skeleton goes. If the skeleton is
            // already hidden, it is left alone, so repeated renders queue no extra posts.
            genresRecyclerView.post {
                genresRecyclerView.post {
                    skeleton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns up to [count] sub-genre names not loaded yet, fetching new names from the server
     * once when too few are left locally.
     */
    internal suspend fun fetchNextMovieSubGenresFromServer(count: Int): List<String> {
        // A non-positive count asks for nothing, so no server call is made.
        if (count <= 0) return emptyList()

        // Names not yet loaded, without repeats. For example, with 20 known names, 15 loaded and a
        // count of 5, the 5 left are enough and no request is made.
        val remainingLocal = allSubGenreNames.drop(loadedSubGenreCount).distinct().toMutableList()
        if (remainingLocal.size >= count || !serverHasMoreSubGenres) {
            return remainingLocal.distinct().take(count)
        }

        // This request carries no offset, so new names are found only by excluding those already
        // in allSubGenreNames.
        val rawNames = viewellaApi.getSubGenreNames("movie")
        if (rawNames.isEmpty()) {
            serverHasMoreSubGenres = false
        } else {
            // Names hidden by the adult and raw flags are dropped first. The remaining fresh names
            // are shuffled with a time-based seed, so each fetch appends them in a new order.
            val (showAdult, showRawJw) = VodContentFilter.getFlags(requireContext())
            val existing = allSubGenreNames.toHashSet()
            val fresh = rawNames
                .filter { it !in existing && !VodContentFilter.shouldFilterSubGenreName(showAdult, showRawJw, it) }
                .shuffled(Random(System.nanoTime()))

            if (fresh.isNotEmpty()) {
                // New names go to the end of the known list, so loadedSubGenreCount stays valid as
                // an index into it.
                allSubGenreNames = allSubGenreNames + fresh
                remainingLocal.addAll(fresh)
            }
            // The server is asked only once. After this, later calls return only the names that
            // remain locally.
            serverHasMoreSubGenres = false
        }
        return remainingLocal.distinct().take(count)
    }

    // ═══════════════════════════════════════════════════════════════════
    // Player launch
    // ═══════════════════════════════════════════════════════════════════

    private fun handleContinueWatchingClick(item: ContinueWatchingItem) {
        // Launching the details screen needs a context, which a detached fragment lacks.
        if (!isAdded) return
        MovieDetailsActivity.launchFromContinueWatching(requireContext(), item)
    }

    /**
     * Puts [section] right after the first row.
     */
    private fun insertBecauseAfterTrending(genres: List<GenreSection>, section: GenreSection?): List<GenreSection> {
        // A null section leaves the list unchanged, and an empty list becomes just the section.
        // Otherwise [A, B, C] with X gives [A, X, B, C]. The first row stays on top because
        // callers put Trending Now first when they have it.
        section ?: return genres
        if (genres.isEmpty()) return listOf(section)
        return listOf(genres.first()) + listOf(section) + genres.drop(1)
    }


    /**
     * Fetch "Because You Watched" section based on one of the recently watched movies.
     */
    internal suspend fun loadBecauseYouWatchedSection(): GenreSection? {
        // A detached fragment has no context for reading watch history, so no row is built.
        val ctx = context ?: return null

        val seedProfileId = ProfileRepository.getActiveProfile()?.id
        // A new seed is picked only when none is stored or the active profile has changed. This
        // way the row stays on the same movie across screens for one profile.
        if (becauseYouWatchedSeedTmdbId == null || becauseYouWatchedSeedProfileId != seedProfileId) {
            becauseYouWatchedSeedProfileId = seedProfileId
            val recent = WatchProgressRepository.getLastWatchedMovies(ctx, 5)
            // The seed is chosen at random from the distinct IDs among the last five watched
            // movies, and then kept while the same profile stays active. With no watch history it
            // stays null, so the next call tries again.
            becauseYouWatchedSeedTmdbId = recent.map { it.tmdbId }.distinct().randomOrNull()
        }
        val movieTmdbId = becauseYouWatchedSeedTmdbId ?: return null

        // The seed's details supply only its title. A failed lookup still lets the row show, under
        // the plain title.
        val movieDetails = viewellaApi.getMovie(movieTmdbId)
        val movieTitle = movieDetails?.title

        val countryCode = ProfileRepository.getActiveProfile()?.countryCode
        // Asks for up to 10 similar titles in the active profile's country. Any reply without
        // success == true ends with no row.
        val response = viewellaApi.fetchSimilar(movieTmdbId, "movie", 10, countryCode)
        if (response?.success != true) return null

        val isKids = ProfileRepository.getActiveProfile()?.isKids == true
        // Only movie results are kept, since the similar list can also contain other content
        // types.
        val movieItems = response.similar.filter { it.contentType.equals("movie", ignoreCase = true) }
        val fetched = coroutineScope {
            fetchBecauseYouWatched(movieItems)
        }
        // Null results are dropped. Kids profiles keep only titles whose certification and
        // category both pass KidsContentFilter, and then the first 10 are kept.
        val filtered = fetched.filterNotNull().filter { stream ->
            if (!isKids) true
            else KidsContentFilter.isAllowedForKids(stream.certification) &&
                    KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)
        }.take(10)
        // An empty row is not shown at all, rather than shown blank.
        if (filtered.isEmpty()) return null

        val title = if (movieTitle.isNullOrBlank()) {
            "Because You Watched"
        } else {
            "Because You Watched: $movieTitle"
        }
        return GenreSection(title, filtered)
    }

    /**
     * Reads the snapshot stored under "movie_snapshot_" plus the given id, from the preferences
     * file saveMovieCarouselSnapshot writes. It is rejected when older than the TTL, when its
     * score signature differs from the live one, or when it has no sections. For example, a
     * snapshot saved 100,000,000 ms ago is past 86,400,000 ms and misses. Unparseable JSON or any
     * other exception is logged and gives null, which callers treat as a miss.
     */
    internal fun loadCachedMovieCarouselSnapshot(countryCode: Int, scoreSignature: String): MovieCarouselSnapshot? {
        val ctx = context ?: return null
        return try {
            val prefs = ctx.getSharedPreferences("movies_carousel_cache_v2", Context.MODE_PRIVATE)
            val raw = prefs.getString("movie_snapshot_$countryCode", null) ?: return null
            val snapshot = gson.fromJson(raw, MovieCarouselSnapshot::class.java) ?: return null
            val ageMs = System.currentTimeMillis() - snapshot.cachedAt
            // Snapshots expire after one day
            if (ageMs > MOVIES_CAROUSEL_CACHE_TTL_MS) {
                Log.d(cacheLogTag, "Movies: snapshot miss reason=ttl ageMs=$ageMs")
                return null
            }
            if (snapshot.scoreSignature != scoreSignature) {
                Log.d(
                    cacheLogTag,
                    "Movies: snapshot miss reason=score_signature_changed cachedLen=${snapshot.scoreSignature.length} liveLen=${scoreSignature.length}"
                )
                return null
            }
            if (snapshot.sections.isEmpty()) {
                Log.d(cacheLogTag, "Movies: snapshot miss reason=empty_sections")
                return null
            }
            Log.d(cacheLogTag, "Movies: snapshot valid ageMs=$ageMs sections=${snapshot.sections.size}")
            snapshot
        } catch (e: Exception) {
            CommonUtils.logError("Failed to load movie carousel snapshot: ", e.message, "MoviesFragment")
            null
        }
    }

    /**
     * Rebuilds the recommendation row from the database without network access. Cached
     * recommendation ids are looked up in the title cache in one query and mapped in the order of
     * the cached list. An empty cache gives an empty list. Callers pass the active profile id, and
     * database errors are not caught here.
     */
    internal suspend fun loadCachedRecommendedMovies(countryCode: Int): List<VodStream>? {
        val db = AppDatabase.getInstance(requireContext())
        val cached = db.cachedRecommendationDao().getRecommendations(countryCode, "movie")
        if (cached.isEmpty()) return emptyList()
        val tmdbIds = cached.map { it.tmdbId }
        val metadata = db.viewellaTitleCacheDao().getByTmdbIds("movie", tmdbIds)
            .associateBy { it.tmdbId }

        // Recommendations without cached title metadata are skipped
        return cached.mapNotNull { rec ->
            val row = metadata[rec.tmdbId] ?: return@mapNotNull null
            VodStream(
                num = null,
                name = row.title,
                streamType = "movie",
                streamId = null,
                streamIcon = row.posterPath,
                rating = row.rating?.toString(),
                added = null,
                categoryId = null,
                containerExtension = null,
                customSid = null,
                directSource = null,
                tmdbId = row.tmdbId,
                tmdbTitle = row.title,
                tmdbYear = row.year,
                tmdbRating = row.rating,
                tmdbPopularity = row.popularity,
                tmdbBackdropPath = row.backdropPath,
                certification = row.certification,
                subGenre = row.subGenre
            )
        }
    }

    /** Sequentially load and display all movie sections. */
    private fun loadContentSequentially() {
        // Cancelling first means a second call, such as one from onLoadComplete shortly after
        // onResume, replaces the earlier run instead of interleaving adapter updates.
        sequentialLoadJob?.cancel()
        sequentialLoadJob = viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine can start after the view or adapter is gone, so both are checked
            // before any UI work.
            if (!isAdded || !::genreAdapter.isInitialized) return@launch
            genreAdapter.animateEntrance = false

            // The provider carousel loads in its own job, so it does not hold up the genre rows.
            // It is skipped once runLoadComplete has marked providers as loaded.
            if (!hasLoadedProviders) {
                providersRefreshJob?.cancel()
                providersRefreshJob = viewLifecycleOwner.lifecycleScope.launch {
                    loadProviderCarousel()
                }
            }

            // Phase one, the early render: with a real profile id, the cached snapshot is shown
            // before any network call. Ids of -1 or 0 skip this phase.
            val profileId = ProfileRepository.activeProfile?.id ?: -1
            var earlyRendered = false
            var earlySnapshotRandomSubGenres: List<String> = emptyList()
            var earlyRenderedSections: List<GenreSection> = emptyList()
            var earlyRenderedScoreSignature = ""

            if (profileId > 0) {
                // The signature and snapshot are read on IO because both touch storage. The same
                // signature is kept for saving the refreshed snapshot later.
                val earlyScoreSig = withContext(Dispatchers.IO) {
                    buildMovieScoreSignature(profileId)
                }
                earlyRenderedScoreSignature = earlyScoreSig
                val earlySnapshot = withContext(Dispatchers.IO) {
                    loadCachedMovieCarouselSnapshot(profileId, earlyScoreSig)
                }
                if (earlySnapshot != null) {
                    val earlySections = withContext(Dispatchers.IO) {
                        resolveCachedMovieSections(earlySnapshot.sections)
                    }
                    // A snapshot whose ids resolve to nothing counts as no early render, and the
                    // load continues down the later paths.
                    if (earlySections.isNotEmpty()) {
                        earlyRendered = true
                        earlySnapshotRandomSubGenres = earlySnapshot.randomSubGenres
                        earlyRenderedSections = earlySections
                        Log.d(cacheLogTag, "Movies: early cached render sections=${earlySections.size}")
                        displayMovies(earlySections)

                        // Pagination restarts from the snapshot's random names, all counted as
                        // loaded, so Show More fetches new names from the server instead of
                        // repeating them. For example, 4 cached random names give an
                        // allSubGenreNames of size 4 and a loadedSubGenreCount of 4.
                        allSubGenreNames = earlySnapshot.randomSubGenres
                        loadedSubGenreCount = earlySnapshot.randomSubGenres.size
                        nextServerSubGenreOffset = 0
                        serverHasMoreSubGenres = true
                        isLoadingMoreCarousels = false
                        // Show More is offered only when the snapshot carried random names.
                        genreAdapter.setHasMoreFromServer(earlySnapshot.randomSubGenres.isNotEmpty())
                        genreAdapter.onLoadMoreCallback = EarlyLoadMoreCallback(this@MoviesFragment)
                    }
                }
            }

            // Phase two, recommendations: the stored day number decides between the cached ids and
            // a fresh server fetch.
            val activeProfile = ProfileRepository.activeProfile
            if (activeProfile != null) {
                val prefs = requireContext().getSharedPreferences("movies_recommend_cache_v1", android.content.Context.MODE_PRIVATE)
                val cacheKey = "movie_rec_cache_${activeProfile.id}_at"
                // Whole UTC days since the epoch, so 172,800,000 ms gives day 2. A value stored on
                // an earlier day no longer matches, so the server is asked at most once per day
                // per profile when its result is non-empty.
                val today = System.currentTimeMillis() / (1000 * 60 * 60 * 24)

                if (prefs.getLong(cacheKey, 0L) == today) {
                    val cachedRecommended = withContext(Dispatchers.IO) {
                        loadCachedRecommendedMovies(activeProfile.id).orEmpty()
                    }
                    if (isAdded && cachedRecommended.isNotEmpty()) {
                        genreAdapter.setRecommendedMovies(
                            cachedRecommended,
                            CachedRecommendedCallback(this@MoviesFragment)
                        )
                        Log.d("MoviesFragment", "Loaded ${cachedRecommended.size} cached movie recommendations")
                    }
                } else {
                    val recommended = withContext(Dispatchers.IO) {
                        loadServerRecommendedMovies(activeProfile.id)
                    }
                    if (isAdded && recommended.isNotEmpty()) {
                        genreAdapter.setRecommendedMovies(
                            recommended,
                            ServerRecommendedCallback(this@MoviesFragment)
                        )
                        // The day is recorded only after a non-empty server result, so an empty or
                        // failed fetch is retried on the next load.
                        prefs.edit().putLong(cacheKey, today).apply()
                    }
                }
            }

            // Phase three: the Because You Watched row is built here but inserted only when
            // sections are displayed.
            val becauseSection = withContext(Dispatchers.IO) {
                loadBecauseYouWatchedSection()
            }

            // Newly released movies load in a separate job, so a slow curated request does not
            // hold up the main rows. The full server path below also fetches curated carousels and
            // may set this row again.
            newlyReleasedJob?.cancel()
            newlyReleasedJob = viewLifecycleOwner.lifecycleScope.launch {
                val nrSection = withContext(Dispatchers.IO) { loadCuratedMovieSections() }["newly_released"]
                if (isAdded && nrSection != null) genreAdapter.setNewlyReleasedMovies(nrSection.movies, NewlyReleasedCallback(this@MoviesFragment))
            }

            // With an early render, the cached rows are shown again with the Because row second.
            // The snapshot's random rows are then refreshed from the server in the background.
            if (earlyRendered) {
                val listWithBecause = insertBecauseAfterTrending(earlyRenderedSections, becauseSection)
                displayMovies(listWithBecause)

                if (earlySnapshotRandomSubGenres.isNotEmpty()) {
                    refreshRandomMovieRows(earlySnapshotRandomSubGenres, becauseSection, earlyRenderedScoreSignature)
                }
            }

            if (!isAdded) return@launch

            // The early cached render already shows the rows; only continue watching is left
            if (earlyRendered) {
                loadContinueWatching()
                return@launch
            }

            // Phase four, the full load. The snapshot check repeats here for a load that skipped
            // or missed the early render. Without a valid profile, the signature is empty and no
            // snapshot is used.
            val activeProfileId = ProfileRepository.activeProfile?.id ?: -1
            val scoreSignature = if (activeProfileId <= 0) {
                ""
            } else {
                withContext(Dispatchers.IO) {
                    buildMovieScoreSignature(activeProfileId)
                }
            }
            Log.d(cacheLogTag, "Movies: profileId=$activeProfileId scoreSigLen=${scoreSignature.length}")

            val cachedSnapshot = if (activeProfileId <= 0) {
                Log.d(cacheLogTag, "Movies: snapshot skipped invalid profileId=$activeProfileId")
                null
            } else {
                withContext(Dispatchers.IO) { loadCachedMovieCarouselSnapshot(activeProfileId, scoreSignature) }
            }

            if (cachedSnapshot == null) {
                Log.d(cacheLogTag, "Movies: snapshot miss, fetching server rows")
            } else {
                Log.d(
                    cacheLogTag,
                    "Movies: snapshot hit sections=${cachedSnapshot.sections.size} random=${cachedSnapshot.randomSubGenres.size}"
                )
                val cachedSections = withContext(Dispatchers.IO) {
                    resolveCachedMovieSections(cachedSnapshot.sections)
                }

                // Cached sections render with the Because row, and pagination restarts from the
                // snapshot's random names as in the early path. The load then ends without
                // fetching all sections from the server.
                if (cachedSections.isNotEmpty()) {
                    Log.d(cacheLogTag, "Movies: rendering cached sections=${cachedSections.size}")
                    val listWithBecause = insertBecauseAfterTrending(cachedSections, becauseSection)
                    displayMovies(listWithBecause)

                    allSubGenreNames = cachedSnapshot.randomSubGenres
                    loadedSubGenreCount = cachedSnapshot.randomSubGenres.size
                    nextServerSubGenreOffset = 0
                    serverHasMoreSubGenres = true
                    isLoadingMoreCarousels = false

                    genreAdapter.setHasMoreFromServer(cachedSnapshot.randomSubGenres.isNotEmpty())
                    genreAdapter.onLoadMoreCallback = CachedLoadMoreCallback(this@MoviesFragment)

                    if (cachedSnapshot.randomSubGenres.isNotEmpty()) {
                        refreshRandomMovieRows(cachedSnapshot.randomSubGenres, becauseSection, scoreSignature)
                        return@launch
                    } else {
                        Log.d(cacheLogTag, "Movies: no random rows to refresh")
                        return@launch
                    }
                } else {
                    Log.d(cacheLogTag, "Movies: snapshot had no resolvable sections, falling back to server")
                }
            }

            // Server path: pagination starts from scratch, so loadServerMovieSections discovers
            // names again.
            allSubGenreNames = emptyList()
            loadedSubGenreCount = 0
            nextServerSubGenreOffset = 0
            serverHasMoreSubGenres = true
            isLoadingMoreCarousels = false

            // Curated and sub-genre sections are fetched one after the other on IO. The curated
            // map's keys are the lowercased curated keys.
            val curatedSections = withContext(Dispatchers.IO) {
                loadCuratedMovieSections()
            }

            val serverSections = withContext(Dispatchers.IO) {
                loadServerMovieSections()
            }

            if (!isAdded) return@launch

            // With nothing from either source, only the continue watching row is updated.
            if (serverSections.isEmpty() && curatedSections.isEmpty()) {
                loadContinueWatching()
                return@launch
            }

            Log.d(
                cacheLogTag,
                "Movies: server sections=${serverSections.size} curated=${curatedSections.size} randomLoaded=${lastLoadedRandomMovieSubGenres.size}"
            )

            // A curated "newly_released" section takes precedence over the server one
            var nr = serverSections.find { it.genre.equals("Newly Released", ignoreCase = true) }
            val curatedNr = curatedSections["newly_released"]
            if (curatedNr != null) nr = curatedNr
            if (nr != null) {
                genreAdapter.setNewlyReleasedMovies(nr.movies, NewlyReleasedCallback(this@MoviesFragment))
            }

            // Trending Now and Newly Released rows are removed because they are placed separately.
            // If nothing else is left, the repository's own genre sections are used instead.
            val refreshSections = serverSections.filter {
                !it.genre.equals("Newly Released", ignoreCase = true) && !it.genre.equals("Trending Now", ignoreCase = true)
            }.ifEmpty { MovieRepository.getGenreSections() }

            var mergedSections = refreshSections

            // Trending is pinned at the top; a curated "trending_now" section takes precedence
            var trending = serverSections.find { it.genre.equals("Trending Now", ignoreCase = true) }
            val curatedTrending = curatedSections["trending_now"]
            if (curatedTrending != null) trending = curatedTrending
            if (trending != null) {
                // Trending goes first, so insertBecauseAfterTrending puts the Because row directly
                // under it.
                mergedSections = listOf(trending) + mergedSections
            }

            val listWithBecause = insertBecauseAfterTrending(mergedSections, becauseSection)
            displayMovies(listWithBecause)

            // Only the merged list without the Because row is saved, so that row is rebuilt on
            // each load rather than cached. A snapshot is written only for a real profile id.
            if (activeProfileId > 0) {
                withContext(Dispatchers.IO) {
                    saveMovieCarouselSnapshot(activeProfileId, scoreSignature, mergedSections, lastLoadedRandomMovieSubGenres)
                }
            }

            // Show More stays offered while known names remain unloaded or more name pages may
            // exist on the server.
            val hasMore = loadedSubGenreCount < allSubGenreNames.size || serverHasMoreSubGenres
            genreAdapter.setHasMoreFromServer(hasMore)
            genreAdapter.onLoadMoreCallback = ServerLoadMoreCallback(this@MoviesFragment)

            if (isAdded) {
                loadContinueWatching()
            }
        }
    }

    /**
     * Show More handler for the early render path. This one and the two classes below each launch
     * loadMoreMovieCarousels in the view lifecycle scope, so the work is cancelled along with the
     * view.
     */
    class EarlyLoadMoreCallback(private val fragment: MoviesFragment) : () -> Unit {
        override fun invoke() {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.loadMoreMovieCarousels()
            }
        }
    }

    class CachedLoadMoreCallback(private val fragment: MoviesFragment) : () -> Unit {
        override fun invoke() {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.loadMoreMovieCarousels()
            }
        }
    }

    class ServerLoadMoreCallback(private val fragment: MoviesFragment) : () -> Unit {
        override fun invoke() {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.loadMoreMovieCarousels()
            }
        }
    }

    /**
     * A click on a newly released movie opens its details.
     */
    class NewlyReleasedCallback(private val fragment: MoviesFragment) : (VodStream) -> Unit {
        override fun invoke(movie: VodStream) {
            fragment.showMovieDetail(movie)
        }
    }

    /**
     * Click handlers for the cached and server recommendation rows open the movie's details, in
     * the same way NewlyReleasedCallback does.
     */
    class CachedRecommendedCallback(private val fragment: MoviesFragment) : (VodStream) -> Unit {
        override fun invoke(movie: VodStream) {
            fragment.showMovieDetail(movie)
        }
    }

    class ServerRecommendedCallback(private val fragment: MoviesFragment) : (VodStream) -> Unit {
        override fun invoke(movie: VodStream) {
            fragment.showMovieDetail(movie)
        }
    }

    /**
     * Load "Continue Watching" (movies in progress)
     */
    private fun loadContinueWatching() {
        // Reads the repository's current list of in-progress movies. An empty list returns before
        // touching the adapter, so any earlier row is left as it was.
        val activeMovies = WatchProgressRepository.moviesInProgress
        if (activeMovies.isEmpty()) return
        val activeProfile = ProfileRepository.getActiveProfile()
        val isKids = activeProfile?.isKids ?: false
        // Kids profiles keep only movies that MovieRepository can still find by tmdbId. Other
        // profiles keep every entry.
        val items = activeMovies
            .map { entity ->
                if (isKids) {
                    if (MovieRepository.findMovieByTmdbId(entity.tmdbId) == null) null
                    else ContinueWatchingItem(
                        contentType = "movie",
                        tmdbId = entity.tmdbId,
                        streamId = entity.streamId,
                        title = entity.title,
                        posterPath = entity.posterPath,
                        backdropPath = entity.backdropPath,
                        progressPercent = entity.progressPercent,
                        progressSeconds = entity.progressSeconds,
                        durationSeconds = entity.durationSeconds,
                        lastWatched = entity.lastWatched
                    )
                } else {
                    ContinueWatchingItem(
                        contentType = "movie",
                        tmdbId = entity.tmdbId,
                        streamId = entity.streamId,
                        title = entity.title,
                        posterPath = entity.posterPath,
                        backdropPath = entity.backdropPath,
                        progressPercent = entity.progressPercent,
                        progressSeconds = entity.progressSeconds,
                        durationSeconds = entity.durationSeconds,
                        lastWatched = entity.lastWatched
                    )
                }
            }
            .filterNotNull()
        genreAdapter.setContinueWatchingItems(items) { item ->
            handleContinueWatchingClick(item)
        }
    }

    /**
     * Fetch the curated movie carousels and map them to GenreSections.
     * Returns an ordered map of lowercase curated keys → GenreSections, or empty
     * if no rows come back.
     */
    internal suspend fun loadCuratedMovieSections(): Map<String, GenreSection> {
        // Requests up to 10 items per curated row. An empty reply gives an empty map.
        val rows = viewellaApi.fetchCuratedMovieCarousels(10)
        if (rows.isEmpty()) return emptyMap()
        val activeProfile = ProfileRepository.getActiveProfile()
        val isKids = activeProfile?.isKids ?: false
        // LinkedHashMap keeps the server's row order. A repeated key replaces the earlier section
        // but keeps its first position.
        val result = LinkedHashMap<String, GenreSection>()
        for (row in rows) {
            val isNewlyReleased = row.curatedKey.lowercase() == "newly_released"
            val vodStreams = (row.items ?: emptyList()).mapNotNull { cachedMovieToVodStream(it) }
                .filter { stream ->
                    // Newly Released only shows titles that have providers.
                    (!isNewlyReleased || !stream.inlineProviders.isNullOrEmpty()) &&
                        (!isKids ||
                            (KidsContentFilter.isAllowedForKids(stream.certification) &&
                                KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)))
                }
            // Rows emptied by filtering are left out, so callers can test for a key to know that
            // the row has content.
            if (vodStreams.isEmpty()) continue
            result[row.curatedKey.lowercase()] = GenreSection(row.subGenre, vodStreams)
        }
        return result
    }

    /**
     * Load more sub-genre carousels when the user clicks "Show More".
     * Appends up to [MORE_CAROUSEL_COUNT] more carousels each time.
     * If the known sub-genres run short and the server has more, fetches
     * additional sub-genre names first.
     */
    fun loadMoreMovieCarousels() {
        if (!isAdded || !::genreAdapter.isInitialized) return
        // lifecycleScope runs on Dispatchers.Main.immediate. When this is called on the main
        // thread, the flag below is set before launch returns, so a second quick press stops here.
        if (isLoadingMoreCarousels) return
        
        viewLifecycleOwner.lifecycleScope.launch {
            isLoadingMoreCarousels = true
            genreAdapter.setShowMoreLoading(true)
            
            try {
                // Step 1: Check if we have known sub-genres left to paginate
                val nextBatch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                val (filterAdult, filterNsfw) = VodContentFilter.getFlags(requireContext())
                
                val toFetch: List<String>
                if (nextBatch.size < MORE_CAROUSEL_COUNT && serverHasMoreSubGenres) {
                    // Step 2: Ask server for more sub-genre names we haven't seen yet
                    val newNames = withContext(Dispatchers.IO) {
                        // The known names are sent so the server can return unseen ones. Names
                        // hidden by the adult and nsfw flags are removed, and distinct guards
                        // against repeats.
                        viewellaApi.fetchMoreDiscoverSubGenres(allSubGenreNames)
                    }.filterNot { VodContentFilter.shouldFilterSubGenreName(filterAdult, filterNsfw, it) }
                    if (newNames.isNotEmpty()) {
                        allSubGenreNames = (allSubGenreNames + newNames).distinct()
                        toFetch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                    } else {
                        toFetch = nextBatch
                    }
                } else {
                    toFetch = nextBatch
                }
                
                if (toFetch.isEmpty()) {
                    // Step 3: No more sub-genres to fetch from known list or server
                    genreAdapter.setHasMoreFromServer(false)
                    return@launch
                }
                
                // Step 4: Fetch next batch of sub-genre carousels
                val moreRows = withContext(Dispatchers.IO) {
                    // Requests up to 10 movies per carousel.
                    viewellaApi.fetchMovieCarousels(toFetch, 10)
                }
                
                // The view may be gone by the time the network call returns.
                if (!isAdded || !::genreAdapter.isInitialized) return@launch
                
                val activeProfile = ProfileRepository.getActiveProfile()
                val isKids = activeProfile?.isKids ?: false
                // Rows left empty after filtering are dropped, but every requested name still
                // counts as loaded in the next step.
                val newSections = moreRows.mapNotNull { row ->
                    val vodStreams = (row.items ?: emptyList()).mapNotNull { cachedMovieToVodStream(it) }
                        .filter { stream ->
                            // These carousels are not filtered by provider availability.
                            !VodContentFilter.shouldFilterTitle(filterAdult, filterNsfw, stream.subGenre, stream.certification) &&
                                (!isKids ||
                                    (KidsContentFilter.isAllowedForKids(stream.certification) &&
                                        KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)))
                        }
                    if (vodStreams.isEmpty()) null
                    else GenreSection(row.subGenre, vodStreams)
                }
                
                // Example: 16 loaded plus 5 requested makes 21, even if only 3 rows came back.
                loadedSubGenreCount += toFetch.size
                
                // Append new carousels to the existing list (never replace)
                val updatedList = genreAdapter.getCurrentGenres() + newSections
                genreAdapter.updateGenres(updatedList)
                genreAdapter.consumeFocusRestoreToCarouselAboveShowMore(genresRecyclerView)
                
                // If we've loaded all known subgenres and the server has no more, we've reached the end
                val totalLoaded = loadedSubGenreCount
                val totalKnown = allSubGenreNames.size
                genreAdapter.setHasMoreFromServer(
                    totalLoaded < totalKnown || serverHasMoreSubGenres
                )
                
                Log.d(TAG, "Loaded ${toFetch.size} more carousels (total=$totalLoaded/$totalKnown, serverHasMore=$serverHasMoreSubGenres)")
                
            } finally {
                // A finally block runs on success, early return, exception and cancellation. The
                // guard is therefore reset in every case, and the loading indicator is reset
                // whenever the adapter still exists.
                isLoadingMoreCarousels = false
                if (isAdded && ::genreAdapter.isInitialized) {
                    genreAdapter.setShowMoreLoading(false)
                }
            }
        }
    }

    /**
     * Loads movie recommendations from today's cache, or from the server
     * when the cache is from an earlier day.
     */
    private fun loadRecommendations() {
        // Without an active profile there is nothing to load.
        val activeProfile = ProfileRepository.getActiveProfile() ?: return
        val activeProfileId = activeProfile.id

        // Storage and network work runs on IO, and results are applied on Main. Any exception,
        // including requireContext on a detached fragment, is logged and no result is applied.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val prefs = requireContext().getSharedPreferences("movies_recommend_cache_v1", Context.MODE_PRIVATE)
                // Same day key as loadContentSequentially. The server branch passes prefs, key and
                // day to applyServerRecommendations.
                val dayKey = System.currentTimeMillis() / (1000L * 60 * 60 * 24)
                val key = "movie_rec_cache_${activeProfileId}_at"
                
                if (prefs.getLong(key, 0L) == dayKey) {
                    val cached = loadCachedRecommendedMovies(activeProfileId)
                    withContext(Dispatchers.Main) {
                        applyCachedRecommendations(cached.orEmpty())
                    }
                } else {
                    val fetched = loadServerRecommendedMovies(activeProfileId)
                    withContext(Dispatchers.Main) {
                        applyServerRecommendations(this@MoviesFragment, fetched, prefs, key, dayKey)
                    }
                }
            } catch (e: Exception) {
                CommonUtils.logError("Error loading server recommendations: ", e.message, "MoviesFragment")
            }
        }
    }

    /**
     * Load movie carousels from the server sub-genre endpoint.
     * Falls back to the repository's genre sections when the server returns nothing usable.
     */
    suspend fun loadServerMovieSections(): List<GenreSection> {
        // Names are discovered only when none are known. Otherwise the existing list is reused and
        // its first batch is requested again.
        if (allSubGenreNames.isEmpty()) {
            val discoveredNames = mutableListOf<String>()
            var offset = nextServerSubGenreOffset
            var pageCount = 0
            // Pages of 50 are read until a page is empty or short, or 8 pages have been read. For
            // example, pages of 50, 50 and 30 give 130 names and offset 130, with no further pages
            // expected.
            while (pageCount < MAX_INITIAL_NAME_PAGES) {
                val rows = viewellaApi.fetchSubGenreCarouselRows(
                    "movie",
                    limit = SUBGENRE_NAME_PAGE_SIZE,
                    offset = offset
                )
                if (rows.isEmpty()) {
                    serverHasMoreSubGenres = false
                    break
                }
                discoveredNames.addAll(rows.map { it.subGenre })
                offset += rows.size
                pageCount++
                if (rows.size < SUBGENRE_NAME_PAGE_SIZE) {
                    serverHasMoreSubGenres = false
                    break
                }
            }
            nextServerSubGenreOffset = offset

            // With no names, the repository's genre sections are returned. Pagination keeps the
            // offset it reached.
            if (discoveredNames.isEmpty()) return MovieRepository.getGenreSections()

            // Order discovered sub-genres by score
            val ordered = SubGenreScoreRepository.orderAvailableSubGenres(
                "movie",
                discoveredNames
            )
            val (filterAdult, filterNsfw) = VodContentFilter.getFlags(requireContext())
            // Names are put in score order first, and then the trending and newly released names
            // are moved to the front.
            val prioritized = prioritizeCoreCarousels(ordered)

            // Keep the first carousels in order and shuffle the rest
            allSubGenreNames = prioritized
                .filterNot { VodContentFilter.shouldFilterSubGenreName(filterAdult, filterNsfw, it) }
                .take(INITIAL_CAROUSEL_COUNT) +
                prioritized
                    .filterNot { VodContentFilter.shouldFilterSubGenreName(filterAdult, filterNsfw, it) }
                    .drop(INITIAL_CAROUSEL_COUNT)
                    .shuffled(Random(System.nanoTime()))
        }

        // The first 11 names form the initial batch, and all of them count as loaded.
        val initialBatch = allSubGenreNames.take(INITIAL_CAROUSEL_COUNT)
        loadedSubGenreCount = initialBatch.size

        val orderedSubGenreNames = SubGenreScoreRepository.getOrderedSubGenres(
            "movie"
        ).orEmpty()
        // Lowercased names already in the score-ordered list. Batch names outside it, other than
        // the two core carousels, become the random rows recorded for the snapshot.
        val alreadyCovered = orderedSubGenreNames.map { it.lowercase() }.toSet()

        val randomOnlyNames = initialBatch.filter { subGenre ->
            !subGenre.contains("Trending Now") &&
                !subGenre.contains("Newly Released") &&
                subGenre.lowercase() !in alreadyCovered
        }
        lastLoadedRandomMovieSubGenres = randomOnlyNames

        // One request for up to 10 movies in each initial carousel. An empty reply falls back to
        // the repository.
        val carousels = viewellaApi.fetchMovieCarousels(initialBatch, limit = 10)
        if (carousels.isEmpty()) return MovieRepository.getGenreSections()

        val activeProfile = ProfileRepository.getActiveProfile()
        val isKidsProfile = activeProfile?.isKids == true
        val (filterAdult, filterNsfw) = VodContentFilter.getFlags(requireContext())

        // For kids profiles, each carousel first passes the kids filter, and every profile then
        // applies the adult and nsfw title filter. Carousels left empty are dropped, and if all
        // are dropped, the repository's sections are returned.
        val sections = carousels
            .map { carousel ->
                val movies = carousel.items
                    .orEmpty()
                    .mapNotNull { cachedMovieToVodStream(it) }
                    .filter { movie ->
                        if (isKidsProfile) {
                            KidsContentFilter.isAllowedForKids(movie.certification) &&
                                KidsContentFilter.isKidsCategoryAllowed(movie.subGenre, movie.tmdbGenres)
                        } else {
                            true
                        }
                    }
                    .filterNot { movie ->
                        VodContentFilter.shouldFilterTitle(
                            filterAdult,
                            filterNsfw,
                            movie.subGenre,
                            movie.certification
                        )
                    }
                movies.takeIf { it.isNotEmpty() }?.let {
                    com.brivetor.xtreamplayer.adapters.GenreSection(carousel.subGenre, it)
                }
            }
            .filterNotNull()

        return sections.ifEmpty { MovieRepository.getGenreSections() }
    }

    /**
     * Fetches movie recommendations for a profile from the server, stores their ids
     * in the recommendation cache and loads the recommended movies.
     */
    suspend fun loadServerRecommendedMovies(activeProfileId: Int): List<VodStream> {
        val activeCountry = ProfileRepository.getActiveProfile()?.countryCode
        val response = viewellaApi.getRecommendations(
            profileId = activeProfileId,
            contentType = "movie",
            limit = 50,
            page = 1,
            country = activeCountry
        )
        
        // A failed reply or one flagged coldStart returns an empty list and leaves the cache as it
        // was.
        if (response?.success != true || response.coldStart) return emptyList()

        // Ids of zero or below and repeats are dropped, and at most 50 are kept. Their order
        // becomes the stored position.
        val recommendationIds = response.recommendations
            .asSequence()
            .map { it.tmdbId }
            .filter { it > 0 }
            .distinct()
            .take(50)
            .toList()

        try {
            val database = AppDatabase.getInstance(requireContext())
            // The profile's movie rows are replaced as a whole, delete then insert, so stale ids
            // do not remain. A storage failure is logged, and the movies are still loaded.
            database.cachedRecommendationDao().deleteByProfileAndType(activeProfileId, "movie")
            database.cachedRecommendationDao().insertAll(
                recommendationIds.mapIndexed { index, id ->
                    CachedRecommendationEntity(
                        profileId = activeProfileId,
                        contentType = "movie",
                        tmdbId = id,
                        position = index
                    )
                }
            )
        } catch (e: Exception) {
            CommonUtils.logError("Failed to persist movie recommendation cache: ", e.message, "MoviesFragment")
        }

        val movies = coroutineScope {
            loadRecommendedMovies(recommendationIds, this@MoviesFragment)
        }
        return movies.toList()
    }

    internal fun navigateToStreamingPlatform(provider: TmdbWatchProvider) {
        (activity as? MainContainerActivity)?.hideNavBar()
        // The platform screen is added on top of this one instead of replacing it, so the list and
        // its scroll position survive.
        val streamingFragment = StreamingPlatformFragment.newInstance(
            providerId = provider.providerId,
            providerName = provider.providerName,
            providerLogo = provider.logoPath,
            contentType = "movies"
        )
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            hide(this@MoviesFragment)
            // Hidden and capped at STARTED, this fragment is paused while the platform screen
            // shows. Popping the back stack entry reverses the whole transaction.
            setMaxLifecycle(this@MoviesFragment, Lifecycle.State.STARTED)
            add(R.id.fragmentContainer, streamingFragment, "streaming_platform_movies")
            addToBackStack(null)
            commit()
        }
    }
    

    /**
     * Redraws from MovieRepository's sections while the repository is still processing, unless
     * forced. It skips calls within 350 ms of the last render, empty section lists and unchanged
     * signatures. While the list is scrolling, it only marks a pending render, so rows do not jump
     * under the user.
     */
    private fun renderRealtimeIfNeeded(forceRender: Boolean = false) {
        if (!isAdded) return
        if (!MovieRepository.isCurrentlyProcessing && !forceRender) return

        val now = System.currentTimeMillis()
        if (!forceRender && now - lastRealtimeRenderMs < REALTIME_RENDER_MIN_INTERVAL_MS) {
            return
        }

        val sections = MovieRepository.getGenreSections()
        if (sections.isEmpty()) return

        val nextSignature = sections.joinToString("|") { realtimeSignature(it) }
        if (!forceRender && nextSignature == lastRealtimeSignature) return

        // Defer rendering while the list is scrolling
        val rv = if (::genresRecyclerView.isInitialized) genresRecyclerView else null
        if (rv != null && rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            pendingRealtimeRender = true
            return
        }

        displayMovies(sections)
        updateRealtimeSignature(sections)
        lastRealtimeRenderMs = now
        pendingRealtimeRender = false
    }

    /**
     * Pre-render row containers to reduce visible "blank page" load.
     * We do this incrementally, one row per posted message (instead of all at once).
     */
    private fun prebindAllRows() {
        // Fills the shared recycled view pool ahead of time, creating at most one view holder per
        // posted message. For each of the first min(itemCount, 60) positions, it creates a holder
        // of that view type only while the pool holds fewer than two. With 100 rows, only
        // positions 0 to 59 are visited.
        val rv = genresRecyclerView
        val adapter = rv.adapter ?: return
        val total = adapter.itemCount
        if (total <= 0) return

        // A list not attached to a window has no handler, so nothing is queued.
        val handler = rv.handler ?: return
        val targetRows = minOf(total, 60) // 60 categories (capped)
        val pool = rv.recycledViewPool
        var index = 0

        val tick = object : Runnable {
            override fun run() {
                if (!isAdded) return
                if (index >= targetRows) return
                try {
                    val vt = adapter.getItemViewType(index)
                    if (pool.getRecycledViewCount(vt) < 2) {
                        val vh = adapter.createViewHolder(rv, vt)
                        pool.putRecycledView(vh)
                    }
                } catch (ignored: Throwable) {
                    // Never break UI due to prewarming
                }
                // Each run reposts itself until targetRows is reached or the fragment is detached.
                index++
                handler.post(this)
            }
        }

        handler.post(tick)
    }

    /**
     * Warms the active profile's recommendation cache off the main thread: flush fetches afresh from
     * the server, otherwise the cached ids are loaded.
     */
    private suspend fun prewarmRecommendations(flush: Boolean) {
        // Without an active profile, nothing is warmed.
        val profileId = ProfileRepository.getActiveProfile()?.id ?: return
        if (flush) loadServerRecommendedMovies(profileId) else loadCachedRecommendedMovies(profileId)
    }

    private fun prefetchPosters(genres: List<GenreSection>) {
        // Collects every card's backdrop URL and logo URL and hands them to PosterPrewarmer with
        // the application context. Relative logo paths get a fixed w500 image-host prefix, paths
        // starting with http are used as they are, and blank ones are skipped. No poster URLs are
        // passed.
        val appCtx = context?.applicationContext ?: return
        val backdropUrls = ArrayList<String>(genres.sumOf { it.movies.size })
        val logoUrls = ArrayList<String>(genres.sumOf { it.movies.size })

        for (genre in genres) {
            for (movie in genre.movies) {
                movie.cardBackdropUrl?.let { backdropUrls.add(it) }
                val logoUrl = movie.tmdbLogoPath?.takeIf { it.isNotBlank() }?.let { path ->
                    if (path.startsWith("http", ignoreCase = true)) path
                    else "https://image.tmdb.org/t/p/w500$path"
                }
                if (logoUrl != null) {
                    logoUrls.add(logoUrl)
                }
            }
        }

        PosterPrewarmer.prewarm(
            appContext = appCtx,
            posterUrls = emptyList(),
            backdropUrls = backdropUrls,
            logoUrls = logoUrls
        )
    }

    /**
     * Moves the core carousels ("Trending Now" and "Newly Released") to the
     * front of the given genre names whenever they are available, even if the
     * upstream ordering differs.
     */
    private fun prioritizeCoreCarousels(genres: List<String>): List<String> {
        // Each core name picks the first entry that contains it, ignoring case. For example,
        // [Drama, Newly Released Hits, Trending Now] gives [Trending Now, Newly Released Hits,
        // Drama]. The remaining entries keep their order, minus any entry equal, ignoring case, to
        // one already picked.
        val mutable = genres.toMutableList()
        if (mutable.isEmpty()) return mutable

        val prioritized = listOf("Trending Now", "Newly Released").mapNotNull { priorityName ->
            mutable.find { it.contains(priorityName, ignoreCase = true) }
        }

        if (prioritized.isEmpty()) return mutable

        val prioritisedNames = prioritized.map { it.lowercase() }.toSet()
        val remaining = mutable.filterNot { prioritisedNames.contains(it.lowercase()) }
        return prioritized + remaining
    }

    private fun refreshRandomMovieRows(randomSubGenres: List<String>, becauseSection: GenreSection?, scoreSignature: String) {
        if (randomSubGenres.isEmpty()) return
        val profile = ProfileRepository.getActiveProfile() ?: return
        val profileId = profile.id
        Log.d(cacheLogTag, "Movies: refreshing random rows count=${randomSubGenres.size} genres=${randomSubGenres.joinToString()}")

        // Fetches fresh items for the snapshot's random sub-genres in the background and swaps
        // them into rows already on screen.
        viewLifecycleOwner.lifecycleScope.launch {
            val carouselRows = withContext(Dispatchers.IO) {
                fetchRandomMovieRows(randomSubGenres)
            }

            if (!isAdded || carouselRows.isEmpty()) {
                Log.d(cacheLogTag, "Movies: random refresh returned no rows")
                return@launch
            }

            val kids = ProfileRepository.getActiveProfile()?.isKids == true
            val (filterAdult, filterSport) = VodContentFilter.getFlags(requireContext())

            val sectionList = carouselRows.mapNotNull { row ->
                val streams = (row.items ?: emptyList()).mapNotNull { cached ->
                    cachedMovieToVodStream(cached)
                }
                // Kids profiles drop titles that fail either kids check. Every profile then drops
                // titles caught by the adult and sport flags.
                val filtered = streams.filter { stream ->
                    if (kids && (!KidsContentFilter.isAllowedForKids(stream.certification) || !KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)))
                        return@filter false
                    !VodContentFilter.shouldFilterTitle(filterAdult, filterSport, stream.subGenre, stream.certification)
                }
                if (filtered.isEmpty()) null else GenreSection(row.subGenre, filtered)
            }

            if (sectionList.isEmpty()) {
                Log.d(cacheLogTag, "Movies: random refresh rows mapped to empty sections")
                return@launch
            }

            // Any Because rows are removed, so the new becauseSection is inserted only once, after
            // the first row.
            val currentDisplayed = genreAdapter.getCurrentGenres().filterNot { section ->
                section.genre.startsWith("Because You Watched")
            }

            // Matching is by lowercased genre name, and only rows already on screen are replaced.
            // A refreshed row for a genre not shown is dropped. For example, shown [Trending,
            // Heist] with refreshed [heist, Noir] gives [Trending, refreshed heist].
            val incomingByGenre = sectionList.associateBy { it.genre.lowercase() }

            // Replace rows already on screen with their refreshed versions
            val mergedDisplay = currentDisplayed.map { existing ->
                incomingByGenre[existing.genre.lowercase()] ?: existing
            }

            val updatedDisplay = insertBecauseAfterTrending(mergedDisplay, becauseSection)

            displayMovies(updatedDisplay)
            // The snapshot is saved again with the refreshed rows, the same random names and the
            // caller's signature, and without the Because row.
            withContext(Dispatchers.IO) {
                saveMovieCarouselSnapshot(profileId, scoreSignature, mergedDisplay, randomSubGenres)
            }
            Log.d(cacheLogTag, "Movies: random refresh applied sections=${sectionList.size}")
        }
    }

    /**
     * A cheap fingerprint of a section: genre, movie count, the first movie's stream id (0 when
     * absent) and the hash of its logo path (empty when absent). For example, "Action:12:0:"
     * followed by a number.
     */
    private fun realtimeSignature(genre: GenreSection): String {
        val firstId = genre.movies.firstOrNull()?.streamId ?: 0
        val firstLogo = genre.movies.firstOrNull()?.tmdbLogoPath ?: ""
        return "${genre.genre}:${genre.movies.size}:$firstId:${firstLogo.hashCode()}"
    }

    /**
     * Resolves cached movie carousel sections against the room cache.
     *
     * Phase 1: parse movie tmdb_ids as positive integers only.
     * Phase 2: resolve the title cache first.
     * Phase 3: look up provider streams used as a fallback for fields missing from the cache.
     */
    internal suspend fun resolveCachedMovieSections(
        sections: List<CachedMovieCarouselSection>
    ): List<GenreSection> {
        if (sections.isEmpty()) return emptyList()

        // Each section contributes its item ids when items exist, and its tmdbIds otherwise.
        // Non-positive ids and repeats are removed before a single title-cache query.
        val parsedRequestedIds = sections.flatMap { section ->
            section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
        }
        val requestedIds = parsedRequestedIds
            .filter { it > 0 }
            .distinct()

        val database = AppDatabase.getInstance(requireContext())

        val titleCacheById = if (requestedIds.isEmpty()) {
            emptyMap()
        } else {
            database.viewellaTitleCacheDao().getByTmdbIds("movie", requestedIds).associateBy { it.tmdbId }
        }

        // Provider fallbacks come from the sections' tmdbIds lists. Each id costs one query, and
        // the first movie-type stream found is kept.
        val providerFallbackIds = sections
            .flatMap { it.tmdbIds.orEmpty() }
            .distinct()

        val providerFallbackById = buildMap {
            providerFallbackIds.forEach { tmdbId ->
                val stream = database.providerStreamDao().getByTmdbId(tmdbId)
                    .firstOrNull { it.contentType == ProviderStreamEntity.ContentType.MOVIE }
                if (stream != null) {
                    put(tmdbId, stream)
                }
            }
        }

        val resolvedSections = sections.mapNotNull { section ->
            val requestedIds = section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
            val ids = requestedIds.distinct()
            val fallbackItemsById = section.items?.associateBy { it.tmdbId }.orEmpty()
            // For each field, the title cache wins, then the section's own item, then the provider
            // stream. For example, an id with no title-cache row but a provider stream takes its
            // name, icon and parsed rating from the stream, while year and backdrop stay null.
            val items = ids.mapNotNull { tmdbId ->
                if (tmdbId <= 0) return@mapNotNull null
                val cached = titleCacheById[tmdbId]
                val fallback = fallbackItemsById[tmdbId]
                val provider = providerFallbackById[tmdbId]

                VodStream(
                    streamId = null,
                    name = cached?.title ?: fallback?.title ?: provider?.name,
                    streamType = "movie",
                    streamIcon = cached?.posterPath ?: fallback?.posterUrl ?: provider?.streamIcon,
                    rating = (cached?.rating ?: fallback?.rating ?: provider?.rating?.toDoubleOrNull())?.toString(),
                    tmdbId = tmdbId,
                    tmdbTitle = cached?.title ?: fallback?.title ?: provider?.name,
                    tmdbRating = cached?.rating ?: fallback?.rating ?: provider?.rating?.toDoubleOrNull(),
                    tmdbPopularity = cached?.popularity ?: fallback?.popularity,
                    tmdbYear = cached?.year ?: fallback?.year,
                    tmdbBackdropPath = cached?.backdropPath ?: fallback?.backdropPath,
                    certification = cached?.certification ?: fallback?.certification,
                    subGenre = cached?.subGenre ?: fallback?.subGenre,
                    synopsis = cached?.synopsis ?: fallback?.synopsis,
                    tmdbLogoPath = cached?.logoPath ?: fallback?.logoPath,
                    trailerUrl = cached?.trailerUrl ?: fallback?.trailerUrl
                )
            }

            // Sections that resolve to no items are dropped, so the result can be shorter than the
            // snapshot.
            if (items.isNotEmpty()) GenreSection(section.genre, items) else null
        }

        val requestedItemCount = sections.sumOf { it.items?.size ?: it.tmdbIds?.size ?: 0 }
        Log.d(
            cacheLogTag,
            "Movies: resolve snapshot sections requested=${sections.size} resolved=${resolvedSections.size} items=$requestedItemCount"
        )
        return resolvedSections
    }

    /**
     * Saves one compact movie snapshot.
     * The snapshot stores the sections' tmdb ids and the score signature.
     */
    internal fun saveMovieCarouselSnapshot(
        continuationItemsCount: Int,
        scoreInputSignature: String,
        orderedGenres: List<GenreSection>,
        randomKeysUsed: List<String>
    ) {
        // Nothing is saved for a detached fragment or an empty list.
        if (!isAdded || orderedGenres.isEmpty()) return
        val context = context ?: return

        // Only the distinct non-null tmdb ids of each section are stored, with items null, so
        // resolveCachedMovieSections later rebuilds the card fields from the title cache. Sections
        // without ids are skipped.
        val sections = orderedGenres.mapNotNull { section ->
            val items = section.movies
                .mapNotNull { it.tmdbId }
                .distinct()
            if (items.isEmpty()) return@mapNotNull null
            CachedMovieCarouselSection(
                genre = section.genre,
                items = null,
                tmdbIds = items
            )
        }

        if (sections.isEmpty()) return
        // The first parameter is both the stored profileId and the key suffix.
        // loadCachedMovieCarouselSnapshot must be called with the same value and the same
        // preferences file name to find this snapshot.
        val payload = MovieCarouselSnapshot(
            profileId = continuationItemsCount,
            cachedAt = System.currentTimeMillis(),
            scoreSignature = scoreInputSignature,
            randomSubGenres = randomKeysUsed,
            sections = sections
        )

        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences("movies_carousel_cache_v2", Context.MODE_PRIVATE).edit()
            .putString("movie_snapshot_$continuationItemsCount", gson.toJson(payload))
            .apply()

        Log.d(
            cacheLogTag,
            "Movies: snapshot saved sections=${sections.size} random=${randomKeysUsed.size} scoreSigLen=${scoreInputSignature.length}"
        )
    }

    private fun setupUI(view: View) {
        genresRecyclerView = view.findViewById(R.id.genresRecyclerView)
        loadingSpinner = view.findViewById(R.id.loadingSpinner)
        skeletonOverlay = view.findViewById(R.id.skeletonOverlay)
        genresRecyclerView.layoutManager = FixedFocusVerticalLayoutManager(requireContext())
        // Keep more off-screen carousel rows measured during rapid vertical traversal.
        genresRecyclerView.setItemViewCacheSize(6)
        // With no item animator, whole-list updates from updateGenres change rows without
        // animating them.
        genresRecyclerView.itemAnimator = null
        // Disable RecyclerView focus so Android never intercepts focus navigation.
        genresRecyclerView.isFocusable = false
        genresRecyclerView.isFocusableInTouchMode = false
        // api must already be assigned, as onViewCreated does before calling setupUI.
        genreAdapter = GenreAdapter(
            api = api,
            onMovieClick = { movie -> showMovieDetail(movie) },
            onMovieFocus = { }
        )
        genresRecyclerView.adapter = genreAdapter

        // Auto-show/hide nav bar based on scroll direction
        genresRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Extra layout space is turned on once, at the first drag, and stays on for this list.
            private var extraSpaceEnabled = false
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                CarouselDebug.onScrollStateChanged("Movies/outer", newState)
                if (!extraSpaceEnabled && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    extraSpaceEnabled = true
                    (rv.layoutManager as? FixedFocusVerticalLayoutManager)?.enableExtraLayoutSpace()
                }
            }
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                CarouselDebug.onScroll("Movies/outer", dx, dy)
                val activity = this@MoviesFragment.activity as? MainContainerActivity ?: return
                // Scrolling down by more than 4 px hides the nav bar. It reappears only once the
                // list is back at its top.
                if (dy > 4) {
                    activity.hideNavBar()
                } else if (!rv.canScrollVertically(-1)) {
                    activity.showNavBar()
                }
            }
        })
    }

    internal fun showMovieDetail(movie: VodStream) {
        MovieDetailsActivity.launch(requireContext(), movie)
    }

    private fun updateRealtimeSignature(sections: List<GenreSection>) {
        lastRealtimeSignature = sections.joinToString("|") { "${it.genre}:${it.movies.size}" }
    }

    // Moves focus from the currently focused genre row to the first card of the row below it.
    fun focusCardBelowProviders(): Boolean {
        if (!isAdded) return false
        // Starts from the activity's focused view. If nothing has focus, the result is false.
        var current: View? = activity?.currentFocus ?: return false
        // Walk up until we reach the direct child of the genres list
        while (current != null && current.parent != genresRecyclerView) {
            current = current.parent as? View
        }
        // A focused view outside the genre list ends the walk at null.
        if (current == null) return false
        val position = genresRecyclerView.getChildAdapterPosition(current)
        if (position == RecyclerView.NO_POSITION) return false
        // The next row must be laid out. A row scrolled out of view has no view holder, so the
        // result is then false.
        val row = genresRecyclerView.findViewHolderForAdapterPosition(position + 1)?.itemView
            ?.findViewById<RecyclerView>(R.id.rvMovies) ?: return false
        return row.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() ?: false
    }

    fun focusFirstCard(): Boolean {
        if (!isAdded) return false
        // Focuses the first card of the first row, but only if that row and its first card are
        // laid out.
        val row = genresRecyclerView.findViewHolderForAdapterPosition(0)?.itemView
            ?.findViewById<RecyclerView>(R.id.rvMovies) ?: return false
        return row.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_movies, container, false)
    }

    override fun onDestroyView() {
        // Jobs are cancelled and listeners removed here, matching their registration in
        // onViewCreated, so repository callbacks stop reaching a fragment with no view.
        // hasLoadedProviders is reset so a recreated view loads the provider carousel again.
        super.onDestroyView()
        com.brivetor.xtreamplayer.debug.CarouselDebug.detachHud(carouselDebugHud)
        carouselDebugHud = null
        sequentialLoadJob?.cancel()
        sequentialLoadJob = null
        newlyReleasedJob?.cancel()
        newlyReleasedJob = null
        providersRefreshJob?.cancel()
        providersRefreshJob = null
        hasLoadedProviders = false
        MovieRepository.removeListener(this)
        WatchProgressRepository.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        com.brivetor.xtreamplayer.debug.CarouselDebug.mark("FRAG", "MoviesFragment.onViewCreated")
        com.brivetor.xtreamplayer.debug.CarouselDebug.start()
        carouselDebugHud = com.brivetor.xtreamplayer.debug.CarouselDebug.attachHud(view as ViewGroup, "MOVIES")

        // Credentials come from ProviderCredentialCache. api must be set before setupUI builds the
        // adapter.
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password
        
        if (serverUrl.isNotEmpty()) {
            api = XtreamAPI(serverUrl, username, password)
        } else {
            api = XtreamAPI("", "", "")
        }

        setupUI(view)

        // Listeners are registered after setupUI because their callbacks use the adapter. This
        // method does not start the sequential load itself. That comes from onLoadComplete, or
        // from onResume when preferences or scores have changed.
        MovieRepository.addListener(this)
        WatchProgressRepository.addListener(this)

        android.util.Log.d("MoviesFragment", "Starting immediate movie carousel load")
        loadingSpinner?.visibility = View.VISIBLE
        // Taking the current version here keeps onResume from treating it as a change.
        lastSeenSubGenreScoreVersion = SubGenreScoreRepository.changeVersion
        // The idle handler runs once the main queue is idle and is then removed because it returns
        // false. It warms recommendations and posters after the queued UI work.
        Looper.myQueue().addIdleHandler {
            if (isAdded && view.parent != null) {
                viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    prewarmRecommendations(flush = true)
                    // Prewarming runs on IO, but the poster prefetch reads the adapter, so it
                    // switches back to Main and re-checks attachment, since the IO work may
                    // outlast the view.
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        if (isAdded && view.parent != null && ::genreAdapter.isInitialized) prefetchPosters(genreAdapter.getCurrentGenres())
                    }
                }
            }
            false
        }
    }

    override fun onResume() {
        super.onResume()
        android.util.Log.d("MoviesFragment", "onResume - preferenceChanged=${MovieDetailsActivity.preferenceChanged}")
        if (::genreAdapter.isInitialized) {
            genreAdapter.clearProviderLoadingState()
        }

        val currentVer = SubGenreScoreRepository.changeVersion
        val scoresChanged = currentVer != lastSeenSubGenreScoreVersion
        val resumedFromPreferenceChange = MovieDetailsActivity.preferenceChanged

        // After a preference change in the details screen, the flag is consumed and the day key
        // removed, so the next load fetches recommendations from the server.
        if (resumedFromPreferenceChange) {
            MovieDetailsActivity.preferenceChanged = false
            ProfileRepository.getActiveProfile()?.let { profile ->
                requireContext().getSharedPreferences("movies_recommend_cache_v1", Context.MODE_PRIVATE)
                    .edit().remove("movie_rec_cache_${profile.id}_at").apply()
            }
        }

        // When nothing has changed and rows are already shown, only recommendations refresh, 220
        // ms after resume, and only once the repository has loaded.
        if (!resumedFromPreferenceChange && !scoresChanged && ::genreAdapter.isInitialized && genreAdapter.itemCount > 0) {
            if (MovieRepository.isLoaded) {
                view?.postDelayed({ loadRecommendations() }, 220L)
            }
            return
        }

        // The version is recorded before reloading, so one score change triggers only one reload.
        lastSeenSubGenreScoreVersion = currentVer
        // When neither flag is set, for example with an empty adapter, nothing reloads here and
        // only the idle prewarm below runs.
        if (resumedFromPreferenceChange || scoresChanged) {
            loadContentSequentially()
        }

        Looper.myQueue().addIdleHandler {
            if (isAdded && view != null) {
                viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    prewarmRecommendations(flush = true)
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        if (isAdded && view != null && ::genreAdapter.isInitialized) prefetchPosters(genreAdapter.getCurrentGenres())
                    }
                }
            }
            false
        }
    }

    fun scrollToTop() {
        if (!isAdded) return
        genresRecyclerView.smoothScrollToPosition(0)
    }

    override fun onLoadComplete(genres: List<GenreSection>) {
        // Repository callbacks may arrive on another thread, so the work moves to the UI thread.
        // The whole sequence reloads rather than showing the list that was passed in.
        activity?.runOnUiThread {
            if (view == null) return@runOnUiThread
            loadingSpinner?.visibility = View.GONE
            loadContentSequentially()
        }
    }

    /**
     * Redraws every row on the UI thread whenever a genre finishes loading.
     */
    override fun onGenreLoaded(genre: String, movies: List<VodStream>) {
        activity?.runOnUiThread {
            genreAdapter.notifyDataSetChanged()
        }
    }

    override fun onError(error: String) {
        activity?.runOnUiThread {
            Log.e("MoviesFragment", error)
        }
    }

    /**
     * Keeps the spinner visible while loading reports progress. The counts themselves are not
     * displayed.
     */
    override fun onProgressUpdate(loaded: Int, total: Int) {
        activity?.runOnUiThread {
            loadingSpinner?.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the continue watching row from the given list, using the same kids rule as
     * loadContinueWatching. Unlike that method, an empty list is passed on to the adapter.
     */
    override fun onMovieProgressUpdated(movies: List<MovieWatchProgressEntity>) {
        if (!isAdded) return
        val profile = ProfileRepository.getActiveProfile()
        val isKidsProfile = profile?.isKids == true
        val items = movies
            .mapNotNull { progress ->
                if (isKidsProfile && MovieRepository.findMovieByTmdbId(progress.tmdbId) == null) {
                    return@mapNotNull null
                }
                ContinueWatchingItem(
                    contentType = "movie",
                    tmdbId = progress.tmdbId,
                    streamId = progress.streamId,
                    title = progress.title,
                    posterPath = progress.posterPath,
                    backdropPath = progress.backdropPath,
                    progressPercent = progress.progressPercent,
                    progressSeconds = progress.progressSeconds,
                    durationSeconds = progress.durationSeconds,
                    lastWatched = progress.lastWatched
                )
            }
        genreAdapter.setContinueWatchingItems(items) { item ->
            handleContinueWatchingClick(item)
        }
    }

    override fun onSeriesProgressUpdated(series: List<SeriesWatchProgressEntity>) {
    }

    /**
     * One item of a cached section, carrying its own display fields. resolveCachedMovieSections
     * uses them where the title cache lacks a value.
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
        val subGenre: String?,
        val synopsis: String? = null,
        val logoPath: String? = null,
        val trailerUrl: String? = null
    )

    /**
     * A section holds either full items or bare ids. When items is non-null it supplies the ids,
     * and tmdbIds only feeds provider lookups. Saved snapshots carry ids only.
     */
    data class CachedMovieCarouselSection(
        val genre: String,
        val items: List<CachedMovieCarouselItem>? = null,
        val tmdbIds: List<Int>? = null
    )

    /**
     * Stored as JSON per profile. cachedAt drives the one-day expiry, and scoreSignature must
     * match the live signature. randomSubGenres restores pagination and names the rows refreshed
     * after a cached render.
     */
    data class MovieCarouselSnapshot(
        val profileId: Int,
        val cachedAt: Long,
        val scoreSignature: String,
        val randomSubGenres: List<String>,
        val sections: List<CachedMovieCarouselSection>
    )
}
