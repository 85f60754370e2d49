/*
 * Builds a TV-show browsing screen as a vertical list of genre carousels, filled from a
 * per-profile snapshot in SharedPreferences, then from curated and sub-genre rows fetched through
 * ViewellaApi, with Room lookups used to rebuild cached cards. loadContentSequentially is the main
 * path: it tries the snapshot, sets the recommended row, refreshes any random rows, starts the
 * newly-released row, falls back to server sections and finally loads Continue Watching. Later
 * pages of carousels are fetched by loadMoreSeriesCarousels. Both paths share the fields
 * allSubGenreNames, loadedSubGenreCount and serverHasMoreSubGenres. SeriesRepository and
 * WatchProgressRepository callbacks are moved onto the UI thread and feed a throttled re-render
 * and the Continue Watching row. The listeners are added in onViewCreated and removed in
 * onDestroyView.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.VodContentFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlin.random.Random
import android.content.Context
import com.brivetor.xtreamplayer.CommonUtils
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.data.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import java.util.LinkedHashMap
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity
import kotlinx.coroutines.coroutineScope
import androidx.lifecycle.Lifecycle
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.data.SeriesRepository.SeriesLoadListener
import com.brivetor.xtreamplayer.data.WatchProgressRepository.WatchProgressListener
import com.brivetor.xtreamplayer.utils.PosterPrewarmer
import kotlin.math.min
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity
import com.brivetor.xtreamplayer.debug.CarouselDebug
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity

/**
 * ShowsFragment - TV show browsing screen built from series carousels.
 */
class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener, WatchProgressRepository.WatchProgressListener {
    /**
     * Static entry points that forward to the fragment's private handlers, which lets other code
     * trigger them without access to those methods. Also holds the cache names and limits shared
     * by the load paths.
     */
    companion object {
        /**
         * This SharedPreferences file holds one JSON snapshot per profile. The load and save
         * methods spell out the same name as a literal, so renaming it means changing all three
         * places.
         */
        private const val SHOWS_CAROUSEL_CACHE_PREFS = "shows_carousel_cache_v2"
        /**
         * The value is 24 * 60 * 60 * 1000 = 86,400,000 ms. loadCachedSeriesCarouselSnapshot
         * rejects any snapshot whose age is above this.
         */
        private const val SHOWS_CAROUSEL_CACHE_TTL_MS = 24 * 60 * 60 * 1000L // 1 day

        /**
         * File for the per-profile day stamp of the recommended row. loadContentSequentially,
         * loadRecommendations and onResume write the same name as a literal.
         */
        private const val SHOWS_RECOMMEND_PREFS = "shows_recommend_cache_v1"

        // Session-scoped animation flag — animate only once per app launch.
        var hasAnimatedThisSession = false
        
        fun newInstance() = ShowsFragment()

        /**
         * onResumeLoadIfViewReady always returns false, so canResume is always false, whether or
         * not a load was started.
         */
        @JvmStatic fun canResume(f: ShowsFragment) = f.onResumeLoadIfViewReady(f)
        @JvmStatic fun handleViewCreatedEvent(f: ShowsFragment, view: View) = f.onViewCreatedLoad(f, view)
        @JvmStatic fun onResumeRefresh(f: ShowsFragment) = f.onResumeLoadWatchingIfAdded(f)
        @JvmStatic fun notifySeriesGenreLoaded(f: ShowsFragment) = f.onSeriesGenreLoadedRender(f)
        @JvmStatic fun notifySeriesLoadComplete(genres: List<SeriesSection>, f: ShowsFragment) = f.onSeriesLoadCompleteDisplay(genres, f)
        @JvmStatic fun reportSeriesProgress(f: ShowsFragment, current: Int, total: Int) = f.onSeriesProgressRender(f, current, total)
        @JvmStatic fun reportSeriesError(f: ShowsFragment, error: String) = f.onSeriesErrorLogged(f, error)
        /** displayShows' skeleton hide: the second post after the list's layout. */
        @JvmStatic fun postHideOverlay(f: ShowsFragment, skeleton: View) { f.genresRecyclerView.post { hideView(skeleton) } }
        /**
         * GONE removes the view from layout, not only from sight.
         */
        @JvmStatic fun hideView(view: View) { view.visibility = View.GONE }
        /**
         * Passed as the limit to fetchCuratedSeriesCarousels in loadCuratedSeriesSections.
         */
        private const val MAX_CURATED_SECTIONS = 10
    }
    
    /**
     * Assigned in onViewCreated before setupUI hands it to the adapter. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: XtreamAPI
    /**
     * Assigned in setupUI. displayShows, the focus helpers, scrollToTop and the companion's
     * postHideOverlay all assume setupUI has already run.
     */
    private lateinit var genresRecyclerView: RecyclerView
    /**
     * The spinner is shown in onViewCreated and hidden by the first displayShows call.
     */
    private var loadingSpinner: View? = null
    private var skeletonOverlay: View? = null
    /**
     * Cancelled before every relaunch and again in onDestroyView, so no more than one
     * newly-released fetch runs at a time.
     */
    private var newlyReleasedJob: Job? = null
    /**
     * Each call to loadContentSequentially cancels the previous run first. Overlapping resume and
     * load-complete triggers therefore never render twice in parallel.
     */
    private var sequentialLoadJob: Job? = null
    /**
     * Sub-genres from the first server page that are neither the two fixed rows nor in the scored
     * order. They are saved as the snapshot's randomSubGenres so later launches can refresh those
     * rows.
     */
    internal var lastLoadedRandomSeriesSubGenres: List<String> = emptyList()
    internal lateinit var genreAdapter: ShowsGenreAdapter
    /**
     * Ordered pool of sub-genre names for carousels. The first loadedSubGenreCount entries are on
     * screen, and the rest feed the "show more" pages.
     */
    private var allSubGenreNames: List<String> = emptyList()
    /**
     * Cleared when paging or the one-time name fetch finds nothing more. It is set back to true
     * whenever the state is reset or restored from a snapshot.
     */
    private var serverHasMoreSubGenres: Boolean = true
    /**
     * The number of carousels built on the first server load. It is also the length of the front
     * of the name list that keeps its scored order and is not shuffled.
     */
    private val INITIAL_CAROUSEL_COUNT = 11 // Load 11 carousels initially
    internal val MORE_CAROUSEL_COUNT = 5  // Load 5 more carousels per infinite scroll
    /**
     * Page size for fetchSubGenreCarouselRows. Together with MAX_INITIAL_NAME_PAGES it caps the
     * first name scan at 50 * 8 = 400 names.
     */
    private val SUBGENRE_NAME_PAGE_SIZE = 50 // Number of series sub-genre names to fetch per call
    private val MAX_INITIAL_NAME_PAGES = 8 // Max pages to fetch during initial name-loading phase
    /**
     * Index into allSubGenreNames of the next name to load. It only ever grows between resets.
     */
    private var loadedSubGenreCount = 0
    /**
     * Server paging offset for sub-genre rows, carried between calls of loadServerSeriesSections.
     */
    private var nextServerSubGenreOffset = 0
    /**
     * Re-entrancy guard for loadMoreSeriesCarousels. It is reset in that method's finally block.
     */
    private var isLoadingMoreCarousels = false
    /**
     * Shared API instance obtained when the fragment is constructed.
     */
    internal val viewellaApi: com.brivetor.xtreamplayer.api.ViewellaApi = com.brivetor.xtreamplayer.api.ViewellaApi.getInstance()
    private val gson = Gson()
    private val cacheLogTag = "CarouselCache"

    /**
     * Host callbacks set through setOnProgressUpdate and setOnLoadComplete. Both may be null, so
     * every call site uses ?.invoke.
     */
    private var onProgressUpdate: ((Int, Int) -> Unit)? = null
    private var onLoadComplete: (() -> Unit)? = null
    /**
     * Job that loads the provider carousel. It is only started while hasLoadedProviders is false.
     */
    private var providersRefreshJob: Job? = null
    /**
     * Reset to false in onDestroyView, so a recreated view loads providers again.
     */
    internal var hasLoadedProviders = false
    /**
     * Set when a realtime render was skipped because the list was scrolling, and cleared after the
     * next render that goes through.
     */
    private var pendingRealtimeRender = false
    /**
     * Last rendered signature, compared by renderRealtimeIfNeeded to skip redundant renders.
     */
    private var lastRealtimeSignature = ""
    /**
     * The SubGenreScoreRepository.changeVersion last seen. onResume reloads everything when the
     * live version differs.
     */
    private var lastSeenSubGenreScoreVersion = 0L
    /**
     * Time of the last realtime render, used for the 350 ms throttle.
     */
    private var lastRealtimeRenderMs = 0L
    private var carouselDebugHud: View? = null

    /**
     * Builds a string that changes whenever the profile's series sub-genre scores change, so a
     * snapshot taken under other scores is ignored. For example, rows (Drama, 3) and (Comedy, 1)
     * give "Drama:3|Comedy:1", in the order the DAO returns them. No rows gives "__empty__", and
     * any exception, including a missing context, gives "__error__". It touches Room, so callers
     * run it on Dispatchers.IO.
     */
    internal suspend fun buildSeriesScoreSignature(profileId: Int): String {
        return try {
            val context = requireContext()
            val db = AppDatabase.getInstance(context)
            val dao = db.subGenreScoreDao()
            val rows = dao.getScores(profileId, "series")
            val scoreMap = rows.joinToString("|") { row -> "${row.subGenre}:${row.score}" }
            val normalized = if (scoreMap.isBlank()) "__empty__" else scoreMap
            Log.d(cacheLogTag, "Shows: score rows=${rows.size} signatureLen=${normalized.length}")
            normalized
        } catch (e: Exception) {
            Log.w("ShowsFragment", "Could not build series score signature: ${e.message}")
            "__error__"
        }
    }

    /**
     * Converts a server cached series into the SeriesInfo used by the cards. posterPath gets the
     * TMDB w342 image base, cast keeps the first five names, director keeps the first three
     * creators, and tmdbYear is the first four characters of firstAirDate. Null source fields stay
     * null and are never defaulted.
     */
    internal fun cachedSeriesToSeriesInfo(series: ViewellaApi.CachedSeries): SeriesInfo {
        return SeriesInfo(
            name = series.name,
            cover = series.posterPath?.let { "https://image.tmdb.org/t/p/w342$it" },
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

    /**
     * Shows a full list of sections and does nothing when detached or before setupUI has created
     * the adapter. The spinner is hidden and the list made visible on every call. The skeleton is
     * only touched if it is still visible.
     */
    private fun displayShows(genres: List<SeriesSection>) {
        if (!isAdded || !::genreAdapter.isInitialized) return
        loadingSpinner?.visibility = View.GONE
        // The skeleton reference is captured before the update, so the posted lambda hides the
        // view that existed at this point.
        val taper = skeletonOverlay
        genreAdapter.updateGenres(genres)
        genresRecyclerView.visibility = View.VISIBLE
        // Warms the image cache for these cards right after they are handed to the adapter.
        prefetchPosters(genres)
        taper?.let {
            if (it.visibility == View.VISIBLE) {
                // Hide the skeleton two frames later, after the list has been laid out.
                genresRecyclerView.post {
                    // The second nested post runs after the frame that lays out the new rows. This
                    // avoids a blank gap between the skeleton going away and the cards appearing.
                    genresRecyclerView.post { it.visibility = View.GONE }
                }
            }
        }
    }

    /**
     * Returns up to [count] sub-genre names not yet loaded. When there are not enough locally,
     * fetches series sub-genre names from ViewellaApi once, filters them and appends them to
     * [allSubGenreNames]. Updates [serverHasMoreSubGenres] as a side effect.
     */
    internal suspend fun fetchNextSeriesSubGenresFromServer(count: Int): List<String> {
        // Zero or negative counts return an empty list without any network call.
        if (count <= 0) return emptyList()

        // Takes the names after loadedSubGenreCount with duplicates removed. For example, 12 names
        // with 10 loaded leave 2 available.
        val available = allSubGenreNames.drop(loadedSubGenreCount).distinct().toMutableList()
        // Returns without a network call when there are enough local names, or when the server was
        // already marked exhausted.
        if (available.size >= count || !serverHasMoreSubGenres) {
            return available.distinct().take(count)
        }

        // A single call that returns the server's whole series sub-genre name list.
        val remoteNames = viewellaApi.getSubGenreNames("series")
        if (remoteNames.isEmpty()) {
            // An empty reply ends server paging for good. The caller then only gets what is left
            // locally.
            serverHasMoreSubGenres = false
            return available.distinct().take(count)
        }

        // The pair is (hide any adult, hide NSFW). Both flags are handed to the name filter.
        val filterPrefs = VodContentFilter.getFlags(requireContext())
        val filterAdultAny = filterPrefs.first
        val filterAdultNsfw = filterPrefs.second
        // Names already in the pool are removed, so a repeated server reply adds nothing twice.
        val existing = allSubGenreNames.toHashSet()
        // A nanoTime-seeded shuffle gives a different order of new carousels on each call.
        val filteredRemote = remoteNames
            .asSequence()
            .filter { it !in existing }
            .filter { !VodContentFilter.shouldFilterSubGenreName(filterAdultAny, filterAdultNsfw, it) }
            .toList()
            .shuffled(Random(System.nanoTime()))

        if (filteredRemote.isNotEmpty()) {
            // The names go both into the shared pool and into this call's result.
            // loadMoreSeriesCarousels appends the result again with distinct(), so no duplicates
            // remain.
            allSubGenreNames = allSubGenreNames + filteredRemote
            available.addAll(filteredRemote)
        }
        // Only one fetch from the server; further paging is local.
        serverHasMoreSubGenres = false
        // A name can appear in both lists, so distinct() runs again before the count is cut.
        return available.distinct().take(count)
    }

    /**
     * Handle continue watching item click
     */
    internal fun handleContinueWatchingClick(item: ContinueWatchingItem) {
        // When the fragment is detached, requireContext would throw, so the tap is dropped.
        if (!isAdded) return
        ShowDetailsActivity.launchFromContinueWatching(requireContext(), item)
    }

    /**
     * Rebuilds the ranked recommended row from Room without network access. The ranked tmdbIds are
     * joined with the title cache, and ids with no cached title are dropped. The filtered-series
     * table supplies seriesId, which stays null for titles not in it. The DAO's order is kept, and
     * callers run this on Dispatchers.IO.
     */
    internal suspend fun loadCachedRecommendedSeries(profileId: Int): List<SeriesInfo> {
        val db = AppDatabase.getInstance(requireContext())
        val agentCache = db.cachedRecommendationDao().getRecommendations(profileId, "series")
        if (agentCache.isEmpty()) {
            return emptyList()
        }
        val tmdbIds = agentCache.map { it.tmdbId }
        val cachedTitlesById =
            db.viewellaTitleCacheDao().getByTmdbIds("series", tmdbIds)
                .associateBy { it.tmdbId }
        val filteredSeriesByTmdbId =
            db.filteredSeriesDao().getByTmdbIds(tmdbIds).associateBy { it.tmdbId!! }

        // mapNotNull together with return@mapNotNull null drops an id without a cached title but
        // keeps going with the rest.
        return agentCache.mapNotNull { recommendedSeries ->
            val cachedTitle = cachedTitlesById[recommendedSeries.tmdbId] ?: return@mapNotNull null
            SeriesInfo(
                seriesId = filteredSeriesByTmdbId[recommendedSeries.tmdbId]?.seriesId,
                name = cachedTitle.title,
                cover = cachedTitle.posterPath,
                rating = cachedTitle.rating?.toString(),
                backdropPath = cachedTitle.backdropPath?.let { listOf(it) },
                tmdbId = cachedTitle.tmdbId,
                tmdbTitle = cachedTitle.title,
                tmdbYear = cachedTitle.year,
                tmdbRating = cachedTitle.rating,
                tmdbPopularity = cachedTitle.popularity,
                tmdbBackdropPath = cachedTitle.backdropPath,
                certification = cachedTitle.certification,
                subGenre = cachedTitle.subGenre
            )
        }
    }

    /**
     * Returns the profile's stored snapshot only when it is usable. The result is null when the
     * context is gone, no JSON is stored, Gson gives null, the age exceeds the one-day TTL, the
     * score signature differs, or there are no sections. Any exception is logged and also gives
     * null. For example, a snapshot saved 90,000,000 ms ago is past the 86,400,000 ms TTL and is
     * discarded.
     */
    internal fun loadCachedSeriesCarouselSnapshot(
        profileId: Int,
        currentScoreSignature: String
    ): SeriesCarouselSnapshot? {
        val context = context ?: return null
        return try {
            val prefs = context.getSharedPreferences("shows_carousel_cache_v2", Context.MODE_PRIVATE)
            // One key per profile, the same key that saveSeriesCarouselSnapshot writes.
            val json = prefs.getString("series_snapshot_$profileId", null)
            if (json == null) null
            else {
                val snapshot = gson.fromJson(json, SeriesCarouselSnapshot::class.java)
                if (snapshot == null) null
                else {
                    // Measured against the wall clock, so if the clock is moved backwards the age
                    // is negative and passes the TTL check.
                    val age = System.currentTimeMillis() - snapshot.cachedAt
                    // Snapshots older than one day are discarded
                    if (age > SHOWS_CAROUSEL_CACHE_TTL_MS) {
                        Log.d(cacheLogTag, "Shows: snapshot miss reason=ttl ageMs=$age")
                        null
                    } else if (snapshot.scoreSignature != currentScoreSignature) {
                        Log.d(
                            cacheLogTag,
                            "Shows: snapshot miss reason=score_signature_changed cachedLen=${snapshot.scoreSignature.length} liveLen=${currentScoreSignature.length}"
                        )
                        null
                    } else if (snapshot.sections.isEmpty()) {
                        Log.d(cacheLogTag, "Shows: snapshot miss reason=empty_sections")
                        null
                    } else {
                        Log.d(cacheLogTag, "Shows: snapshot valid ageMs=$age sections=${snapshot.sections.size}")
                        snapshot
                    }
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Failed to load series carousel snapshot: ", e.message, "ShowsFragment")
            null
        }
    }

    /**
     * Main load path. It renders cached rows first when a valid snapshot exists, then sets the
     * recommended row, refreshes the random rows, starts the newly-released row, and only builds
     * rows from the server when nothing came from cache. Continue Watching is loaded last.
     * Everything runs on the view lifecycle scope, so destroying the view stops it.
     */
    private fun loadContentSequentially() {
        // Cancelling the previous run stops two passes from interleaving adapter updates and
        // paging state.
        sequentialLoadJob?.cancel()
        sequentialLoadJob = viewLifecycleOwner.lifecycleScope.launch {
            // Checked inside the coroutine because the adapter or the attachment can change before
            // it starts.
            if (!isAdded || !::genreAdapter.isInitialized) return@launch
            // Entrance animation is turned off for every row set during this load.
            genreAdapter.animateEntrance = false

            // Load providers early in background while fetching sections
            if (!hasLoadedProviders) {
                // Runs in its own job so provider rows load while the sections are being fetched.
                providersRefreshJob?.cancel()
                providersRefreshJob = viewLifecycleOwner.lifecycleScope.launch { ProviderCarouselLoader(this@ShowsFragment).invoke() }
            }

            var renderedFromCache = false
            var cachedRandomSubGenres: List<String> = emptyList()
            var generationKeyCandidate = ""
            // ── Load cached sections immediately, then refresh in background ──
            val activeProfileForCache = ProfileRepository.getActiveProfile()?.id ?: -1
            if (activeProfileForCache > 0) {
                // The signature is built first, because loading the snapshot compares against it.
                generationKeyCandidate = withContext(Dispatchers.IO) {
                    buildSeriesScoreSignature(activeProfileForCache)
                }
                val initialCachedSnapshot = withContext(Dispatchers.IO) {
                    loadCachedSeriesCarouselSnapshot(activeProfileForCache, generationKeyCandidate)
                }
                if (initialCachedSnapshot != null) {
                    // Resolving reads Room and may still produce no sections. In that case the
                    // render is skipped and renderedFromCache stays false.
                    val resolved = withContext(Dispatchers.IO) { resolveCachedSeriesSections(initialCachedSnapshot.sections) }
                    if (resolved.isNotEmpty()) {
                        cachedRandomSubGenres = initialCachedSnapshot.randomSubGenres
                        Log.d(cacheLogTag, "Shows: early cached render sections=" + resolved.size)
                        displayShows(resolved)
                        // The restored random names count as fully loaded, which puts
                        // loadedSubGenreCount at the end of the pool. With serverHasMoreSubGenres
                        // true, the next "show more" therefore fetches names from the server.
                        allSubGenreNames = initialCachedSnapshot.randomSubGenres
                        loadedSubGenreCount = allSubGenreNames.size
                        nextServerSubGenreOffset = 0
                        serverHasMoreSubGenres = true
                        isLoadingMoreCarousels = false
                        genreAdapter.setHasMoreFromServer(serverHasMoreSubGenres)
                        genreAdapter.setOnLoadMoreCallback { loadMoreSeriesCarousels() }
                        // Marks the early render so the server section build below is skipped.
                        renderedFromCache = true
                    }
                }
            }
            // ──────────────────────────────────────────────────────────────────────────

            // Recommended row: today's cached list if there is one, otherwise ask the server
            val profile = ProfileRepository.getActiveProfile()
            // The recommended row is only loaded when a profile is active.
            if (profile != null) {
                val prefs = requireContext().getSharedPreferences("shows_recommend_cache_v1", Context.MODE_PRIVATE)
                val cacheKey = "series_rec_cache_${profile.id}_at"
                // Day number since the epoch
                val today = System.currentTimeMillis() / 86400000L
                val cachedToday = prefs.getLong(cacheKey, 0L) == today
                if (cachedToday) {
                    // On a same-day stamp only Room is read. If that list is empty, the row stays
                    // unset for this run and no server fetch is made.
                    val cachedRecommended = withContext(Dispatchers.IO) { loadCachedRecommendedSeries(profile.id) }
                    if (isAdded && ::genreAdapter.isInitialized && cachedRecommended.isNotEmpty()) {
                        genreAdapter.setRecommendedSeries(cachedRecommended) { ShowDetailsActivity.launch(requireContext(), it) }
                        Log.d("ShowsFragment", "Loaded ${cachedRecommended.size} cached series recommendations")
                    }
                }
                if (!cachedToday) {
                    // The server path also replaces the Room recommendation cache inside
                    // loadServerRecommendedSeries.
                    val serverRecommended = withContext(Dispatchers.IO) { loadServerRecommendedSeries(profile.id) }
                    if (isAdded && ::genreAdapter.isInitialized && serverRecommended.isNotEmpty()) {
                        genreAdapter.setRecommendedSeries(serverRecommended) { ShowDetailsActivity.launch(requireContext(), it) }
                        // Today's stamp is written only when the server returned something. An
                        // empty or failed reply is therefore retried on the next load.
                        prefs.edit().putLong(cacheKey, today).apply()
                    }
                }
            }

            if (renderedFromCache && cachedRandomSubGenres.isNotEmpty()) {
                // Fresh data is fetched for the random rows shown from cache, and rows with
                // matching names are replaced.
                refreshRandomSeriesRows(cachedRandomSubGenres, generationKeyCandidate)
            }

            newlyReleasedJob?.cancel()
            // Runs separately from this coroutine. It makes its own curated fetch and uses only
            // the "newly_released" entry.
            newlyReleasedJob = viewLifecycleOwner.lifecycleScope.launch {
                // A null entry means the curated fetch had no such row, or the row was emptied by
                // filtering. The row is then left as it was.
                val nrSection = withContext(Dispatchers.IO) { loadCuratedSeriesSections() }["newly_released"]
                if (isAdded && nrSection != null) genreAdapter.setNewlyReleasedSeries(nrSection.series) { ShowDetailsActivity.launch(requireContext(), it) }
            }

            // If we already rendered cached rows, skip the server fetch and go on to Continue Watching.
            if (isAdded && !renderedFromCache) {
                // The profile is read again, because it can change while the earlier steps are
                // suspended.
                val profileId = ProfileRepository.getActiveProfile()?.id ?: -1
                // A non-positive profile id skips both the signature and the snapshot, and goes
                // straight to the server path.
                val scoreSignature = if (profileId > 0) {
                    withContext(Dispatchers.IO) { buildSeriesScoreSignature(profileId) }
                } else {
                    ""
                }
                Log.d(cacheLogTag, "Shows: profileId=$profileId scoreSigLen=${scoreSignature.length}")

                val snapshot = if (profileId > 0) {
                    // Checked again because the early attempt above may have been skipped or may
                    // have failed to resolve.
                    withContext(Dispatchers.IO) { loadCachedSeriesCarouselSnapshot(profileId, scoreSignature) }
                } else {
                    Log.d(cacheLogTag, "Shows: snapshot skipped invalid profileId=$profileId")
                    null
                }

                if (snapshot == null) {
                    Log.d(cacheLogTag, "Shows: snapshot miss, fetching server rows")
                } else {
                    Log.d(
                        cacheLogTag,
                        "Shows: snapshot hit sections=${snapshot.sections.size} random=${snapshot.randomSubGenres.size}"
                    )
                    val cachedSections = withContext(Dispatchers.IO) { resolveCachedSeriesSections(snapshot.sections) }
                    // An empty resolve result falls through to a full server load instead of
                    // leaving the screen empty.
                    if (cachedSections.isNotEmpty()) {
                        Log.d(cacheLogTag, "Shows: rendering cached sections=" + cachedSections.size)
                        displayShows(cachedSections)
                        allSubGenreNames = snapshot.randomSubGenres
                        loadedSubGenreCount = snapshot.randomSubGenres.size
                        nextServerSubGenreOffset = 0
                        // Same paging reset as in the early cached render. After it, the restored
                        // names count as loaded and the server may still add more.
                        serverHasMoreSubGenres = true
                        isLoadingMoreCarousels = false
                        genreAdapter.setHasMoreFromServer(serverHasMoreSubGenres)
                        genreAdapter.setOnLoadMoreCallback { loadMoreSeriesCarousels() }
                        if (snapshot.randomSubGenres.isNotEmpty()) {
                            refreshRandomSeriesRows(snapshot.randomSubGenres, scoreSignature)
                            // Returning here skips Continue Watching for this pass. It is loaded
                            // instead by the idle resume path or by progress callbacks.
                            return@launch
                        }
                        Log.d(cacheLogTag, "Shows: no random rows to refresh")
                        return@launch
                    }
                    // Falls through to the server path below.
                    Log.d(cacheLogTag, "Shows: snapshot had no resolvable sections, falling back to server")
                }

                // Initialize incremental loading state
                allSubGenreNames = emptyList()
                // The paging state is cleared before loadServerSeriesSections, which rebuilds the
                // name pool only while it is empty.
                loadedSubGenreCount = 0
                nextServerSubGenreOffset = 0
                serverHasMoreSubGenres = true
                isLoadingMoreCarousels = false

                // Curated rows and server rows are fetched one after the other on the IO
                // dispatcher. The curated map supplies the trending and newly-released overrides.
                val sections = withContext(Dispatchers.IO) {
                    loadCuratedSeriesSections()
                }
                // This call sets allSubGenreNames, loadedSubGenreCount, serverHasMoreSubGenres and
                // lastLoadedRandomSeriesSubGenres.
                val serverSections = withContext(Dispatchers.IO) {
                    loadServerSeriesSections()
                }

                // Nothing is rendered when both sources are empty. The list then keeps whatever it
                // already showed, and the spinner stays up.
                if (isAdded && (serverSections.isNotEmpty() || sections.isNotEmpty())) {
                    Log.d(
                        cacheLogTag,
                        "Shows: server sections=${serverSections.size} curated=${sections.size} " +
                            "randomLoaded=${lastLoadedRandomSeriesSubGenres.size}"
                    )

                    // A curated row wins over the one found among the server sections
                    var newlyReleasedSection = serverSections.firstOrNull {
                        // The match is a case-insensitive substring, so any server genre
                        // containing "Newly Released" counts as a match.
                        it.genre.contains("Newly Released", ignoreCase = true)
                    }
                    // A curated newly_released row replaces the server one when both exist.
                    sections["newly_released"]?.let { newlyReleasedSection = it }
                    newlyReleasedSection?.let {
                        genreAdapter.setNewlyReleasedSeries(it.series) { series -> ShowDetailsActivity.launch(requireContext(), series) }
                    }

                    // Trending and newly-released are removed from the ordinary rows, because they
                    // appear in their own places.
                    val nonRandomSections = serverSections.filter {
                        !it.genre.contains("Newly Released", ignoreCase = true) &&
                        !it.genre.contains("Trending Now", ignoreCase = true)
                    }

                    // Fall back to the full genre list when no other rows remain
                    val displaySections = nonRandomSections.ifEmpty { SeriesRepository.getGenreSections() }

                    // Pinned "Trending Now" hero row — appears above all other genre sections
                    var pinnedSection = serverSections.firstOrNull {
                        // The first trending match becomes the pinned row, and a curated
                        // "trending_now" row replaces it below.
                        it.genre.contains("Trending Now", ignoreCase = true)
                    }
                    sections["trending_now"]?.let { pinnedSection = it }
                    // Puts the trending row at index 0. Without one, the display sections are used
                    // as they are.
                    val pinnedSections = pinnedSection?.let { listOf(it) + displaySections } ?: displaySections

                    displayShows(pinnedSections)

                    // The snapshot is written only for a real profile, together with the current
                    // score signature and the random names, so the next launch can render from
                    // cache.
                    if (profileId > 0) {
                        withContext(Dispatchers.IO) {
                            saveSeriesCarouselSnapshot(profileId, scoreSignature, pinnedSections, lastLoadedRandomSeriesSubGenres)
                        }
                    }

                    // More carousels can come from the remaining sub-genres or from the server.
                    val remainingAfterInitial =
                        (loadedSubGenreCount < allSubGenreNames.size) || serverHasMoreSubGenres
                    // More can come from names not yet loaded or from the server. For example,
                    // with 30 names and 11 loaded this is true.
                    genreAdapter.setHasMoreFromServer(remainingAfterInitial)
                    genreAdapter.setOnLoadMoreCallback { loadMoreSeriesCarousels() }
                }
            }

            // The fragment may have been detached while the steps above were suspended.
            if (!isAdded) return@launch

            // Load Continue Watching
            val cwItems = withContext(Dispatchers.IO) {
                // Without an active profile, Continue Watching is an empty list and is never
                // queried.
                if (ProfileRepository.getActiveProfile() == null) return@withContext emptyList()
                loadContinueWatchingItems()
            }
            // The result is applied only while the fragment is attached and the adapter exists.
            if (isAdded && ::genreAdapter.isInitialized) {
                genreAdapter.setContinueWatchingItems(cwItems) { handleContinueWatchingClick(it) }
            }
        }
    }

    /** Loads the Continue Watching row into the genre adapter. */
    private fun loadContinueWatching() {
        // Lighter reload used on resume. Only the Continue Watching row is refreshed, and the
        // carousels are left untouched.
        viewLifecycleOwner.lifecycleScope.launch {
            val cwItems = withContext(Dispatchers.IO) {
                loadContinueWatchingItems()
            }
            // Checked after the IO step, because the view may have been torn down while the query
            // ran.
            if (!isAdded || !::genreAdapter.isInitialized) return@launch
            genreAdapter.setContinueWatchingItems(cwItems) { handleContinueWatchingClick(it) }
        }
    }

    /**
     * Builds the curated series sections, keyed by the lowercased curated key.
     *
     * Newly released rows keep only series with inline providers.
     * Kids-mode: drop series whose certification is non-kids or whose category
     * isn't allowed for kids.
     */
    suspend fun loadCuratedSeriesSections(): Map<String, SeriesSection> {
        // Asks for up to MAX_CURATED_SECTIONS curated rows. An empty reply gives an empty map.
        val curatedRows = viewellaApi.fetchCuratedSeriesCarousels(MAX_CURATED_SECTIONS)
        if (curatedRows.isEmpty()) return emptyMap()
        val isKids = ProfileRepository.getActiveProfile()?.isKids == true
        // LinkedHashMap keeps the server's row order. A repeated key keeps its first position but
        // takes the later row's content.
        val out = LinkedHashMap<String, SeriesSection>()
        for (row in curatedRows) {
            // Keys are lowercased, so "Newly_Released" and "newly_released" match the lookups made
            // elsewhere.
            val curatedKey = row.curatedKey.lowercase()
            val isNewlyReleased = curatedKey == "newly_released"
            // cachedSeriesToSeriesInfo never returns null, so mapNotNull keeps every item. In the
            // newly-released row, items without inline providers are then removed.
            val sectionSeries = row.items.orEmpty().mapNotNull { cachedSeriesToSeriesInfo(it) }
                .filter { item -> !isNewlyReleased || !item.inlineProviders.isNullOrEmpty() }
                .filter { item ->
                    !isKids ||
                        (KidsContentFilter.isAllowedForKids(item.certification)
                             && KidsContentFilter.isKidsCategoryAllowed(
                                categoryName = item.subGenre,
                                categoryTypes = item.tmdbGenres,
                                savedGenres = item.genre
                            ))
                }
            // A row that is empty after filtering is left out, so callers never get an empty
            // section.
            if (sectionSeries.isNotEmpty()) {
                out[curatedKey] = SeriesSection(
                    genre = row.subGenre,
                    series = sectionSeries
                )
            }
        }
        return out
    }

    /**
     * Load the next batch of carousels (lazy), MORE_CAROUSEL_COUNT per trigger.
     * On-demand sub-genre fetching: when local sub-genres exhausted, fetches from server.
     */
    internal fun loadMoreSeriesCarousels() {
        // When not attached, before setupUI, or while a page is already loading, the call returns
        // at once. Repeated triggers from the "show more" item are therefore ignored.
        if (!isAdded || !this::genreAdapter.isInitialized || isLoadingMoreCarousels) return
        viewLifecycleOwner.lifecycleScope.launch {
            // Set inside the coroutine and cleared in finally, so even a cancelled load releases
            // the guard.
            isLoadingMoreCarousels = true
            genreAdapter.setShowMoreLoading(true)
            try {
                // Get next batch of sub-genre names from local list
                var nextBatch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)

                // If local sub-genres exhausted, try fetching more from server
                if (nextBatch.size < MORE_CAROUSEL_COUNT && serverHasMoreSubGenres) {
                    // Example: with 20 names in the pool and 18 loaded, the local batch has 2
                    // names, which is fewer than 5. That triggers one server name fetch before the
                    // batch is taken again.
                    val serverSubGenres = withContext(Dispatchers.IO) {
                        fetchNextSeriesSubGenresFromServer(MORE_CAROUSEL_COUNT)
                    }
                    if (serverSubGenres.isNotEmpty()) {
                        // distinct() keeps the pool free of duplicates when the returned names
                        // overlap the existing ones.
                        allSubGenreNames = (allSubGenreNames + serverSubGenres).distinct()
                        nextBatch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                    }
                }

                if (nextBatch.isNotEmpty()) {
                    val rows = withContext(Dispatchers.IO) {
                        // Requests at most 10 items per carousel, the same limit as the first
                        // load.
                        viewellaApi.fetchSeriesCarousels(nextBatch, 10)
                    }
                    if (isAdded && this@ShowsFragment::genreAdapter.isInitialized) {
                        val activeProfile = ProfileRepository.getActiveProfile()
                        val isKids = activeProfile?.isKids == true
                        // The pair is (hide adult, hide rated 18). It is applied to each title
                        // together with its subGenre and certification.
                        val (hideAdult, hideRated18) = VodContentFilter.getFlags(requireContext())
                        // Rows that are empty after filtering are dropped, so a page can add fewer
                        // than MORE_CAROUSEL_COUNT rows.
                        val newGenres = rows.mapNotNull { row ->
                            val seriesList = (row.items ?: emptyList()).mapNotNull { seriesInfo ->
                                cachedSeriesToSeriesInfo(seriesInfo)
                            }.filter { series ->
                                if (VodContentFilter.shouldFilterTitle(hideAdult, hideRated18, series.subGenre, series.certification)) return@filter false
                                // For profiles that are not kids profiles, only the VOD filter
                                // above applies.
                                if (!isKids) return@filter true
                                KidsContentFilter.isAllowedForKids(series.certification) &&
                                    KidsContentFilter.isKidsCategoryAllowed(
                                        categoryName = series.subGenre,
                                        categoryTypes = series.tmdbGenres,
                                        savedGenres = series.genre
                                    )
                            }
                            if (seriesList.isEmpty()) null
                            else SeriesSection(row.subGenre, seriesList)
                        }
                        // The count grows by the whole batch, so names whose rows came back empty
                        // are not asked for again.
                        loadedSubGenreCount += nextBatch.size
                        genreAdapter.let { adapter ->
                            val updatedGenres = adapter.getCurrentGenres() + newGenres
                            // The new rows are added after the rows already on screen.
                            adapter.updateGenres(updatedGenres)
                            // Consume pending focus restore
                            adapter.consumeFocusRestoreToCarouselAboveShowMore(genresRecyclerView)
                            // Update HasMore state based on remaining local + server sub-genres
                            val hasMore = loadedSubGenreCount < allSubGenreNames.size || serverHasMoreSubGenres
                            // Example: loaded 25 of 25 with the server exhausted gives false,
                            // which hides the "show more" item.
                            adapter.setHasMoreFromServer(hasMore)
                            Log.d("ShowsFragment", "Loaded ${nextBatch.size} more carousels (total=$loadedSubGenreCount/${allSubGenreNames.size}, serverHasMore=$serverHasMoreSubGenres)")
                        }
                    }
                } else {
                    // All sub-genres exhausted
                    genreAdapter.setHasMoreFromServer(false)
                }
            } finally {
                // Runs even on cancellation or an exception, so the guard and the loading
                // indicator never stay stuck.
                isLoadingMoreCarousels = false
                if (isAdded && this@ShowsFragment::genreAdapter.isInitialized) {
                    genreAdapter.setShowMoreLoading(false)
                }
            }
        }
    }

    /**
     * Load the recommended series for the active profile: from the cache when it was
     * stored today, otherwise from the server.
     */
    private fun loadRecommendations() {
        // Requires an active profile. It reads or fetches on the IO dispatcher and switches to
        // Main to apply the result.
        val activeProfile = ProfileRepository.getActiveProfile() ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val recPrefs = requireContext().getSharedPreferences("shows_recommend_cache_v1", Context.MODE_PRIVATE)
                val cacheKey = "series_rec_cache_${activeProfile.id}_at"
                // Gives the same UTC day index as loadContentSequentially, so both paths read the
                // same stamp.
                val todayKey = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
                val cachedAt = recPrefs.getLong(cacheKey, 0L)

                // Same day: only Room is read. Otherwise the server is asked and the result is
                // applied with the stamp.
                if (cachedAt == todayKey) {
                    // Same day — use cached recommendations
                    val cachedSeries = loadCachedRecommendedSeries(activeProfile.id)
                    withContext(Dispatchers.Main) { applyCachedRecommendations(cachedSeries) }
                } else {
                    // New day — fetch fresh from server and cache
                    val freshSeries = loadServerRecommendedSeries(activeProfile.id)
                    withContext(Dispatchers.Main) {
                        applyServerRecommendations(freshSeries, recPrefs, cacheKey, todayKey)
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, and the recommended row keeps its current content.
                Log.w("ShowsFragment", "Error loading server recommendations: ${e.message}")
            }
        }
    }

    /**
     * Fetches up to 50 recommendations for the profile and country. The ranked tmdbIds are saved
     * to Room, then each one is resolved into a SeriesInfo. A null reply, a failed reply or a
     * cold-start reply gives an empty list, and Room is left untouched.
     */
    internal suspend fun loadServerRecommendedSeries(profileId: Int): List<SeriesInfo> {
        val profile = ProfileRepository.getActiveProfile()
        val countryCode = profile?.countryCode
        val recs = viewellaApi.getRecommendations(profileId, "series", 50, 1, countryCode)
        if (recs == null || !recs.success || recs.coldStart) return emptyList()
        // Null ids are dropped and duplicates removed, while rank order is kept. For example, [7,
        // null, 3, 7] becomes [7, 3].
        val tmdbIds = recs.recommendations.asSequence()
            .filter { it.tmdbId != null }
            .map { it.tmdbId!! }
            .distinct()
            .take(50)
            .toList()
        // Cache the recommended ids in rank order for this profile
        try {
            val db = AppDatabase.getInstance(requireContext())
            // Deleting before inserting replaces the profile's series cache, and position stores
            // each id's rank for loadCachedRecommendedSeries.
            db.cachedRecommendationDao().deleteByProfileAndType(profileId, "series")
            db.cachedRecommendationDao().insertAll(tmdbIds.mapIndexed { i, tmdbId ->
                CachedRecommendationEntity(profileId = profileId, contentType = "series", tmdbId = tmdbId, position = i)
            })
        } catch (e: Exception) { CommonUtils.logError("Failed to persist series recommendation cache: ", e.message, "ShowsFragment") }
        val db = AppDatabase.getInstance(requireContext())
        // seriesId rows for the recommended ids, handed to each per-id lookup.
        val filteredMap = db.filteredSeriesDao().getByTmdbIds(tmdbIds).associateBy { it.tmdbId!! }
        val seriesItems = coroutineScope {
            // One async per id runs the lookups concurrently. Awaiting in list order keeps the
            // rank order, and null results are dropped.
            tmdbIds.map { async { fetchRecommendedSeriesInfo(it, filteredMap) } }.mapNotNull { it.await() }
        }
        return seriesItems
    }

    /**
     * Builds the first INITIAL_CAROUSEL_COUNT server carousels. On the first call it also fills
     * the sub-genre name pool. Any stage that produces nothing falls back to
     * SeriesRepository.getGenreSections(). It sets loadedSubGenreCount and
     * lastLoadedRandomSeriesSubGenres, which the caller stores in the snapshot.
     */
    internal suspend fun loadServerSeriesSections(): List<SeriesSection> {
        // The name list is built only while it is still empty; later calls
        // reuse it so the first carousels keep their order.
        val moreSubGenreNames = if (allSubGenreNames.isEmpty()) {
            // Page through the server's sub-genre carousel rows to collect their names.
            val collected = mutableListOf<String>()
            // Paging starts at the saved offset. loadContentSequentially resets that offset to 0
            // before it calls here.
            var offset = nextServerSubGenreOffset
            var pages = 0
            // Example: pages of 50, 50 and then 20 rows end after three pages at offset 120, with
            // the server marked exhausted. Eight full pages stop at 400 names, and the server flag
            // stays true.
            while (pages < MAX_INITIAL_NAME_PAGES) {
                val page = viewellaApi.fetchSubGenreCarouselRows("series", SUBGENRE_NAME_PAGE_SIZE, offset)
                if (page.isEmpty()) { serverHasMoreSubGenres = false; break }
                for (it in page) collected.add(it.subGenre)
                offset += page.size
                pages++
                if (page.size < SUBGENRE_NAME_PAGE_SIZE) { serverHasMoreSubGenres = false; break }
            }
            // The offset is saved so paging can pick up where this scan stopped.
            nextServerSubGenreOffset = offset
            // When no names came back, the repository's genre sections are returned and the name
            // pool stays empty.
            if (collected.isEmpty()) return SeriesRepository.getGenreSections()
            // Order the names by the stored sub-genre scores, then drop the
            // ones the content filter hides.
            val ordered = SubGenreScoreRepository.orderAvailableSubGenres("series", collected)
            val vodFlags = VodContentFilter.getFlags(requireContext())
            // Trending and newly-released names are moved to the front before the content filter
            // removes any hidden names.
            val filtered = prioritizeCoreCarousels(ordered)
                .filterNot { VodContentFilter.shouldFilterSubGenreName(vodFlags.first, vodFlags.second, it) }
            // Keep the first carousels in order and shuffle the rest.
            val shuffledFiltered = filtered.take(INITIAL_CAROUSEL_COUNT) +
                filtered.drop(INITIAL_CAROUSEL_COUNT).shuffled(Random(System.nanoTime()))
            // The first 11 names keep their scored order, and the rest are shuffled. Later "show
            // more" pages therefore differ from launch to launch.
            allSubGenreNames = shuffledFiltered
            shuffledFiltered
        } else {
            // An existing pool is reused, so the first carousels keep their order across loads.
            allSubGenreNames
        }

        val subGenres = moreSubGenreNames.take(INITIAL_CAROUSEL_COUNT)
        // Marks the first batch as loaded. loadMoreSeriesCarousels continues from this index.
        loadedSubGenreCount = subGenres.size

        // Remember the loaded sub-genres that are neither the fixed
        // "Trending Now" / "Newly Released" rows nor part of the scored ordering.
        val canonicalFront = SubGenreScoreRepository.getOrderedSubGenres("series")
            ?.map { it.lowercase() }?.toSet() ?: emptySet()
        // Compared in lowercase against the scored order, so names differing only in case count as
        // scored and are not treated as random.
        lastLoadedRandomSeriesSubGenres = subGenres.filterNot {
            it.equals("Trending Now", ignoreCase = true) || it.equals("Newly Released", ignoreCase = true) ||
                    it.lowercase() in canonicalFront
        }

        val rows = viewellaApi.fetchSeriesCarousels(subGenres, 10)
        // An empty carousel reply also falls back to the repository's sections.
        if (rows.isEmpty()) return SeriesRepository.getGenreSections()

        val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
        val vodFlags = VodContentFilter.getFlags(requireContext())
        // Kids checks on certification and category come first for kids profiles. Every profile
        // then passes through the VOD title filter.
        val sections = rows.mapNotNull { row ->
            val seriesList = (row.items ?: emptyList()).mapNotNull { s ->
            cachedSeriesToSeriesInfo(s)
            }.filter { s ->
                if (isKidsProfile) {
                    if (!KidsContentFilter.isAllowedForKids(s.certification)) return@filter false
                    if (!KidsContentFilter.isKidsCategoryAllowed(s.subGenre, s.tmdbGenres, s.genre)) return@filter false
                }
                !VodContentFilter.shouldFilterTitle(vodFlags.first, vodFlags.second, s.subGenre, s.certification)
            }
            // Empty rows are dropped. If all rows are empty, the fallback below is used.
            if (seriesList.isEmpty()) null else SeriesSection(row.subGenre, seriesList)
        }
        return sections.ifEmpty { SeriesRepository.getGenreSections() }
    }

    /** 
     * Navigate to a streaming platform detail view with its shows. 
     */
    fun navigateToStreamingPlatform(provider: TmdbWatchProvider) {
        // Hide the nav bar before navigating
        (activity as? MainContainerActivity)?.hideNavBar()

        // Opens the platform page for shows, passing the provider's id, name and logo.
        val fragment = StreamingPlatformFragment.newInstance(
            providerId = provider.providerId,
            providerName = provider.providerName,
            providerLogo = provider.logoPath,
            contentType = "shows"
        )
        // Hiding this fragment and capping it at STARTED keeps it in memory but not resumed while
        // the platform page is on top. Because of the back stack entry, Back removes the page and
        // shows this fragment again.
        parentFragmentManager.run {
            beginTransaction()
                .setReorderingAllowed(true)
                .setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                .hide(this@ShowsFragment)
                .setMaxLifecycle(this@ShowsFragment, Lifecycle.State.STARTED)
                .add(R.id.fragmentContainer, fragment, "streaming_platform_shows")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Starts a load only when attached and the view exists. Returning false removes it from the
     * looper's idle handlers after one run.
     */
    private fun onResumeLoadIfViewReady(fragment: ShowsFragment): Boolean {
        if (fragment.isAdded && fragment.view != null) {
            fragment.loadContentSequentially()
        }
        return false
    }

    private fun onResumeLoadWatchingIfAdded(fragment: ShowsFragment) {
        if (fragment.isAdded) {
            fragment.loadContinueWatching()
        }
    }

    /**
     * The host's completion callback is called even on error, so a progress UI can close.
     */
    private fun onSeriesErrorLogged(fragment: ShowsFragment, error: String) {
        fragment.onLoadComplete?.invoke()
        Log.e("ShowsFragment", "Error loading shows: $error")
    }

    private fun onSeriesGenreLoadedRender(fragment: ShowsFragment) {
        fragment.renderRealtimeIfNeeded()
    }

    /**
     * The realtime signature is recorded before reloading, so an unchanged render is skipped. The
     * host is told the load is complete only once the repository is no longer processing.
     */
    private fun onSeriesLoadCompleteDisplay(genres: List<SeriesSection>, fragment: ShowsFragment) {
        Log.d("ShowsFragment", "Load complete - displaying " + genres.size + " genres")
        fragment.updateRealtimeSignature(genres)
        fragment.loadContentSequentially()
        if (!SeriesRepository.isCurrentlyProcessing()) {
            fragment.onLoadComplete?.invoke()
        }
    }

    /**
     * Reaching current == total forces a final render, bypassing the throttle and the signature
     * check.
     */
    private fun onSeriesProgressRender(fragment: ShowsFragment, current: Int, total: Int) {
        fragment.onProgressUpdate?.invoke(current, total)
        fragment.renderRealtimeIfNeeded(current == total)
    }

    /**
     * Returns false for the same reason as onResumeLoadIfViewReady: a one-shot idle handler.
     */
    private fun onViewCreatedLoad(fragment: ShowsFragment, view: View): Boolean {
        if (fragment.isAdded) {
            fragment.loadContentSequentially()
        }
        return false
    }

    /**
     * Pre-creates view holders for the first rows (at most 60, up to two per view type)
     * into the recycled view pool, one per posted step, so later scrolls reuse them
     * instead of creating new ones.
     */
    private fun prebindAllRows() {
        // Pre-creates view holders for the first rows so later scrolls can reuse them. The work is
        // spread over posts, one row per post, keeping each frame's work small. For example, 100
        // rows give cap = min(100, 60) = 60 steps, each adding a holder only if its view type has
        // fewer than two pooled.
        val recycler = genresRecyclerView
        val adapter = recycler.adapter ?: return
        val total = adapter.itemCount
        if (total <= 0) return
        // With no handler, meaning the list is not attached, nothing is scheduled.
        val handler = recycler.handler ?: return
        val cap = min(total, 60)
        val pool = recycler.recycledViewPool
        var pos = 0
        handler.post(object : Runnable {
            override fun run() {
                // Stops the chain once the fragment is detached or all capped rows have been
                // visited.
                if (!isAdded) return
                if (pos >= cap) return
                try {
                    val type = adapter.getItemViewType(pos)
                    if (pool.getRecycledViewCount(type) < 2) {
                        val vh = adapter.createViewHolder(recycler, type)
                        pool.putRecycledView(vh)
                    }
                } catch (_: Throwable) {
                    // Skip rows whose view holder can't be created.
                }
                // Moves on even after a failed row, so one bad view type does not end the pass.
                pos++
                handler.post(this)
            }
        })
    }

    private fun prefetchPosters(list: List<SeriesSection>) {
        val ctx = context?.applicationContext ?: return
        val allSeries = list.flatMap { it.series }
        // Collects card backdrop URLs, and logo URLs are built below. The first prewarm argument
        // is an empty list, so nothing is sent for that category.
        val thumbs = allSeries.mapNotNull { it.cardBackdropUrl }
        val cachedLogoUrls = allSeries.mapNotNull { info ->
            val raw = info.tmdbLogoPath?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // Absolute URLs are kept. A relative path gets the TMDB w500 base, and blank paths are
            // skipped.
            if (raw.startsWith("http", ignoreCase = true)) raw else "https://image.tmdb.org/t/p/w500$raw"
        }
        PosterPrewarmer.prewarm(ctx, emptyList(), thumbs, cachedLogoUrls)
    }

    /**
     * Moves the first name containing "Trending Now" and the first containing "Newly Released" to
     * the front, in that order. The match is case-sensitive. For example, [Drama, Newly Released,
     * Trending Now] becomes [Trending Now, Newly Released, Drama].
     */
    private fun prioritizeCoreCarousels(list: List<String>): List<String> {
        val result = list.toMutableList()
        if (result.isEmpty()) return result

        val priorityLabels = listOf("Trending Now", "Newly Released")
        val prioritized = priorityLabels.mapNotNull { label ->
            result.firstOrNull { it.contains(label) }
        }
        if (prioritized.isEmpty()) return result

        // Removal is case-insensitive, so other names equal to a moved one apart from case are
        // dropped too.
        val prioritizedSet = prioritized.map { it.lowercase() }.toSet()
        return prioritized + result.filterNot { it.lowercase() in prioritizedSet }
    }

    /**
     * Fetches fresh content for the named random rows and swaps it into the rows on screen by
     * genre name. The merged list is then saved to the snapshot. An empty list or no active
     * profile returns without a fetch.
     */
    private fun refreshRandomSeriesRows(list: List<String>, s: String) {
        if (list.isEmpty()) return
        val activeProfileId = ProfileRepository.getActiveProfile()?.id ?: return
        Log.d(cacheLogTag, "Shows: refreshing random rows count=${list.size} genres=${list.joinToString()}")
        viewLifecycleOwner.lifecycleScope.launch {
            val randomRows = withContext(Dispatchers.IO) {
                fetchRandomSeriesRows(list)
            }
            // An empty or failed reply, or detaching during the fetch, leaves the cached rows as
            // they are.
            if (!isAdded || randomRows.isEmpty()) {
                Log.d(cacheLogTag, "Shows: random refresh returned no rows")
                return@launch
            }

            val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
            val (hideAdult, hideRated18) = VodContentFilter.getFlags(requireContext())

            // The same kids and VOD filters as the server path. Rows left empty after filtering
            // are dropped.
            val randomSections = randomRows.mapNotNull { row ->
                val filteredSeries = row.items.orEmpty()
                    .mapNotNull { cachedSeriesToSeriesInfo(it) }
                    .filter { series ->
                        val allowedForKids = !isKidsProfile ||
                            (KidsContentFilter.isAllowedForKids(series.certification) &&
                                KidsContentFilter.isKidsCategoryAllowed(series.subGenre, series.tmdbGenres, series.genre))
                        allowedForKids &&
                            !VodContentFilter.shouldFilterTitle(hideAdult, hideRated18, series.subGenre, series.certification)
                    }
                if (filteredSeries.isEmpty()) null else SeriesSection(row.subGenre, filteredSeries)
            }

            if (randomSections.isEmpty()) {
                Log.d(cacheLogTag, "Shows: random refresh rows mapped to empty sections")
                return@launch
            }

            // Rows are matched by lowercase genre name. Rows on screen keep their order, and
            // fetched rows whose genre is not on screen are ignored.
            val base = genreAdapter.getCurrentGenres()
            val randomByName = randomSections.associateBy { it.genre.lowercase() }
            val merged = base.map { existing ->
                randomByName[existing.genre.lowercase()] ?: existing
            }

            // The list is shown in full again, then written back to the cache off the main thread.
            displayShows(merged)
            withContext(Dispatchers.IO) {
                saveRandomSeriesCarouselSnapshot(activeProfileId, s, merged, list)
            }
            Log.d(cacheLogTag, "Shows: random refresh applied sections=${randomSections.size}")
        }
    }

    /**
     * Shows the repository's live sections while it is still processing, at most every 350 ms, and
     * only when they changed. A scroll in progress defers the render. forceRender skips the
     * processing, throttle and signature checks, but still waits for an idle scroll.
     */
    private fun renderRealtimeIfNeeded(forceRender: Boolean = false) {
        if (!isAdded) return

        val isProcessing = SeriesRepository.isCurrentlyProcessing()
        // Once processing has ended, only a forced render goes through.
        if (!isProcessing && !forceRender) return

        val now = System.currentTimeMillis()
        // Example: a render 200 ms after the last one is skipped, and one at 400 ms goes ahead.
        if (!forceRender && now - lastRealtimeRenderMs < 350) return

        val liveSections = SeriesRepository.getGenreSections()
        if (liveSections.isEmpty()) return

        // Signature ignores series order within mergeable rows, so reshuffled
        // posters don't trigger a re-render; added items still change it.
        val signature = liveSections.joinToString(separator = "|") { section ->
            val mergeKey = CarouselHomepageEngine.mergeBucketKey(section.genre)
            // Rows the engine calls mergeable hash their ids sorted, so the same posters in a new
            // order give the same signature. Other rows keep card order.
            val isMergeable = CarouselHomepageEngine.isMergeableRow(section.genre, section.series.size)
            val ids = if (isMergeable) {
                section.series.mapNotNull { it.seriesId }.sorted().joinToString(",")
            } else section.series.joinToString(",") { "${it.seriesId}" }
            "${section.genre}:${section.series.size}:$ids:$mergeKey:${if (isMergeable) 1 else 0}"
        }

        // An identical signature means nothing visible changed, so the render is skipped.
        if (!forceRender && signature == lastRealtimeSignature) return

        // Defer the render while the list is being scrolled
        if (::genresRecyclerView.isInitialized &&
            genresRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
        ) {
            // Changing the adapter mid-scroll would make rows jump, so the render is flagged and
            // skipped for now.
            pendingRealtimeRender = true
            return
        }

        // The genre-name signature and the render time are recorded, and the pending flag is
        // cleared.
        displayShows(liveSections)
        updateRealtimeSignature(liveSections)
        lastRealtimeRenderMs = now
        pendingRealtimeRender = false
    }

    // Resolves cached series carousel sections into series sections, using the cached
    // titles, filtered series and provider streams, and logs a summary.
    internal suspend fun resolveCachedSeriesSections(
        cachedSections: List<CachedSeriesCarouselSection>
    ): List<SeriesSection> {
        // Turns a snapshot's sections back into cards using only Room: the title cache, the
        // filtered-series rows and the provider streams. Each field falls back from the title
        // cache to the saved item to the provider stream. Ids that are zero or negative are
        // skipped, and sections with no cards are dropped.
        if (cachedSections.isEmpty()) return emptyList()

        // A section's items take precedence over its bare tmdbIds list. Ids are combined across
        // sections and made unique for batched queries.
        val tmdbIds = cachedSections
            .flatMap { section ->
                section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
            }
            .filter { it > 0 }
            .distinct()
        val db = AppDatabase.getInstance(requireContext())
        // With no usable ids, the DAO calls are skipped entirely.
        val titleCacheByTmdbId = if (tmdbIds.isEmpty()) {
            emptyMap()
        } else {
            db.viewellaTitleCacheDao()
                .getByTmdbIds("series", tmdbIds)
                .associateBy { it.tmdbId }
        }
        val filteredRowsByTmdbId = if (tmdbIds.isEmpty()) {
            emptyMap()
        } else {
            db.filteredSeriesDao()
                .getByTmdbIds(tmdbIds)
                .associateBy { it.tmdbId!! }
        }
        // Provider streams are looked up only for the ids in the tmdbIds lists, one DAO call per
        // id, keeping the first SERIES entity. Ids without such an entity are removed.
        val resolvedProviderEntities = cachedSections
            .flatMap { it.tmdbIds.orEmpty() }
            .distinct()
            .associateWith { db.providerStreamDao()
                .getByTmdbId(it)
                .firstOrNull { entity -> entity.contentType == ProviderStreamEntity.ContentType.SERIES }
            }
            .filterValues { it != null }
        // Counts cards as saved, before any filtering, for the summary log.
        val cachedSeriesCount = cachedSections.sumOf { it.items?.size ?: it.tmdbIds?.size ?: 0 }
        
        val result = cachedSections.mapNotNull { section ->
            val cardTmdbIds = (section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()).distinct()
            val cachedByTmdbId = section.items?.associateBy { it.tmdbId }.orEmpty()
            val seriesInfos = cardTmdbIds
                .filter { it > 0 }
                .mapNotNull { tmdbId ->
                    val titleCacheEntity = titleCacheByTmdbId[tmdbId]
                    val cachedSeriesItem = cachedByTmdbId[tmdbId]
                    val providerEntity = resolvedProviderEntities[tmdbId]
                    val filteredSeriesRow = filteredRowsByTmdbId[tmdbId]
                    // The name comes from the title cache, then the saved item title, then the
                    // provider stream name. It stays null when none of them has one.
                    val seriesName = titleCacheEntity?.title
                        ?: cachedSeriesItem?.title
                        ?: providerEntity?.name
                    // seriesId comes from the filtered-series row, otherwise from the provider's
                    // stream id.
                    val seriesId = filteredSeriesRow?.seriesId
                        ?: providerEntity?.streamId
                    val icon = titleCacheEntity?.posterPath
                        ?: cachedSeriesItem?.posterUrl
                        ?: providerEntity?.streamIcon
                    val ratingStr = (titleCacheEntity?.rating
                        ?: cachedSeriesItem?.rating
                        ?: providerEntity?.rating?.toDoubleOrNull())?.toString()
                    val backdrops = (titleCacheEntity?.backdropPath
                        ?: cachedSeriesItem?.backdropPath)?.let { listOf(it) }
                    SeriesInfo(
                        name = seriesName,
                        seriesId = seriesId,
                        cover = icon,
                        plot = null,
                        cast = null,
                        director = null,
                        genre = null,
                        releaseDate = null,
                        lastModified = null,
                        rating = ratingStr,
                        rating5based = null,
                        backdropPath = backdrops,
                        youtubeTrailer = null,
                        episodeRunTime = null,
                        categoryId = null,
                        tmdbId = tmdbId,
                        tmdbTitle = seriesName,
                        tmdbYear = titleCacheEntity?.year
                            ?: cachedSeriesItem?.year,
                        tmdbRating = titleCacheEntity?.rating
                            ?: cachedSeriesItem?.rating
                            ?: providerEntity?.rating?.toDoubleOrNull(),
                        tmdbPopularity = titleCacheEntity?.popularity
                            ?: cachedSeriesItem?.popularity,
                        tmdbBackdropPath = titleCacheEntity?.backdropPath
                            ?: cachedSeriesItem?.backdropPath,
                        tmdbLogoPath = titleCacheEntity?.logoPath
                            ?: cachedSeriesItem?.logoPath,
                        synopsis = titleCacheEntity?.synopsis
                            ?: cachedSeriesItem?.synopsis,
                        trailerUrl = titleCacheEntity?.trailerUrl
                            ?: cachedSeriesItem?.trailerUrl,
                        certification = titleCacheEntity?.certification
                            ?: cachedSeriesItem?.certification,
                        subGenre = titleCacheEntity?.subGenre
                            ?: cachedSeriesItem?.subGenre
                    )
                }

            // A section whose ids all fail to resolve is left out instead of being shown empty.
            if (seriesInfos.isEmpty()) return@mapNotNull null
            com.brivetor.xtreamplayer.adapters.SeriesSection(section.genre, seriesInfos)
        }
        Log.d(
            cacheLogTag,
            "Shows: resolve snapshot sections requested=${cachedSections.size} " +
                "resolved=${result.size} items=$cachedSeriesCount"
        )
        return result
    }

    /**
     * Persists the current carousel rows (tmdb ids per genre) for the
     * given profile so they can be restored on the next start.
     */
    fun saveSeriesCarouselSnapshot(
        profileId: Int,
        seriesSig: String,
        sections: List<SeriesSection>,
        randomKeys: List<String>,
    ) {
        // Does nothing when the fragment is detached or the list is empty, so an empty result
        // never overwrites a good snapshot.
        if (!isAdded || sections.isEmpty()) return
        val ctx = context ?: return
        // Only the tmdbIds are stored, and items is null. On restore, names and images therefore
        // come from Room. Series without a tmdbId are left out.
        val cachedSections = sections.mapNotNull { sec ->
            val ids = sec.series.mapNotNull { it.tmdbId }.distinct()
            if (ids.isEmpty()) null
            else CachedSeriesCarouselSection(sec.genre, null, ids)
        }
        // If no section had any tmdbId, nothing is written.
        if (cachedSections.isEmpty()) return
        val snapshot = SeriesCarouselSnapshot(
            profileId,
            System.currentTimeMillis(),
            seriesSig,
            randomKeys,
            cachedSections,
        )
        // apply() writes the preferences asynchronously, under the same per-profile key that the
        // loader reads.
        ctx.getSharedPreferences("shows_carousel_cache_v2", Context.MODE_PRIVATE)
            .edit()
            .putString("series_snapshot_$profileId", gson.toJson(snapshot))
            .apply()
        Log.d(
            cacheLogTag,
            "Shows: snapshot saved sections=${cachedSections.size} " +
                "random=${randomKeys.size} scoreSigLen=${seriesSig.length}",
        )
    }

    /**
     * Binds the views, configures the outer list and creates the adapter. api must already be
     * assigned, since it is passed to the adapter here.
     */
    private fun setupUI(view: View) {
        genresRecyclerView = view.findViewById(R.id.genresRecyclerView)
        loadingSpinner = view.findViewById(R.id.loadingSpinner)
        skeletonOverlay = view.findViewById(R.id.skeletonOverlay)

        // Vertical list of genre rows.
        genresRecyclerView.layoutManager = FixedFocusVerticalLayoutManager(requireContext())
        // Keeps up to six off-screen rows bound, so scrolling back does not rebind them.
        genresRecyclerView.setItemViewCacheSize(6)
        // Without an item animator, swapping the full list in displayShows causes no change
        // animations.
        genresRecyclerView.itemAnimator = null
        // The outer list takes no focus, so D-pad focus lands on the cards inside the rows.
        genresRecyclerView.isFocusable = false
        genresRecyclerView.isFocusableInTouchMode = false

        // Initialize adapter
        genreAdapter = ShowsGenreAdapter(
            api,
            { series: SeriesInfo ->
                ShowDetailsActivity.launch(requireContext(), series)
            },
            { }
        )
        // Attached once here. Later loads only update this adapter.
        genresRecyclerView.adapter = genreAdapter

        // Hide navbar when scrolling down, show it again at the top.
        // Extra layout space is enabled on the first drag gesture.
        genresRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Per-listener flag, so extra layout space is enabled once per view.
            private var extraSpaceEnabled = false
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (!extraSpaceEnabled &&
                    newState == RecyclerView.SCROLL_STATE_DRAGGING
                ) {
                    extraSpaceEnabled = true
                    (rv.layoutManager as? FixedFocusVerticalLayoutManager)?.enableExtraLayoutSpace()
                }
                CarouselDebug.onScrollStateChanged("Shows/outer", newState)
            }
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                CarouselDebug.onScroll("Shows/outer", dx, dy)
                val nav = activity as? MainContainerActivity ?: return
                when {
                    // A downward scroll of more than 4 px hides the nav bar. Once the list cannot
                    // scroll further up, it is shown again.
                    dy > 4 -> nav.hideNavBar()
                    !rv.canScrollVertically(-1) -> nav.showNavBar()
                }
            }
        })

    }

    /**
     * Stores only the joined genre names, for example "Drama|Comedy".
     */
    private fun updateRealtimeSignature(sections: List<SeriesSection>) {
        lastRealtimeSignature = sections.joinToString(separator = "|") { it.genre }
    }

    /**
     * D-pad focus hand-off. Finds the genre row of the currently focused
     * card and focuses the first card of the row below it. Returns false
     * when no such card is available. Does not scroll the list.
     */
    fun focusCardBelowProviders(): Boolean {
        // Walks up from the focused view to the child of the outer list that holds it, then
        // focuses the first card of the next row. It fails when that row or card is not currently
        // laid out.
        if (!isAdded) return false
        val act = activity ?: return false
        val focusedView = act.currentFocus ?: return false

        var ancestor: View? = focusedView
        while (ancestor != null) {
            if (ancestor.parent == genresRecyclerView) {
                val sectionPosition = genresRecyclerView.getChildAdapterPosition(ancestor)
                if (sectionPosition == RecyclerView.NO_POSITION) return false
                // A focus in the last row leads to a position with no view holder, so the method
                // returns false.
                val nextSectionPosition = sectionPosition + 1
                val nextSectionVH = genresRecyclerView.findViewHolderForAdapterPosition(nextSectionPosition)
                    ?: return false
                val nextRow = nextSectionVH.itemView ?: return false
                // Each row's horizontal list uses the id rvMovies, which is also used by
                // focusFirstCard.
                val innerRv = nextRow.findViewById<RecyclerView>(R.id.rvMovies) ?: return false
                val cardVH = innerRv.findViewHolderForAdapterPosition(0) ?: return false
                val cardView = cardVH.itemView ?: return false
                // Returns whatever requestFocus reports, so a card that refuses focus also gives
                // false.
                return cardView.requestFocus()
            }
            // Reaching the root without finding a row returns false.
            ancestor = ancestor.parent as? View
        }
        return false
    }

    /**
     * Focuses the first card of the first genre row.
     */
    fun focusFirstCard(): Boolean {
        if (!isAdded) return false
        // Fails when row 0 or its first card is not laid out, for example when the list is
        // scrolled away.
        val sectionVH = genresRecyclerView.findViewHolderForAdapterPosition(0) ?: return false
        val row = sectionVH.itemView ?: return false
        val innerRv = row.findViewById<RecyclerView>(R.id.rvMovies) ?: return false
        val cardVH = innerRv.findViewHolderForAdapterPosition(0) ?: return false
        val cardView = cardVH.itemView ?: return false
        return cardView.requestFocus()
    }

    /**
     * Empty extras are supplied for view-model creation, so default factories get no arguments
     * from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shows, container, false)
    }

    /**
     * Stops all view-scoped work and removes the listeners, so no callback reaches a destroyed
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CarouselDebug.detachHud(carouselDebugHud)
        carouselDebugHud = null
        sequentialLoadJob?.cancel()
        sequentialLoadJob = null
        newlyReleasedJob?.cancel()
        newlyReleasedJob = null
        providersRefreshJob?.cancel()
        providersRefreshJob = null
        // Reset so the next onViewCreated load starts the provider loader again.
        hasLoadedProviders = false
        // Pairs with the addListener calls in onViewCreated. Without this, the repositories would
        // keep a reference to a destroyed fragment.
        SeriesRepository.removeListener(this)
        WatchProgressRepository.removeListener(this)
    }

    /**
     * Decides between a full reload and a Continue Watching refresh. A full reload happens when a
     * series preference changed, the sub-genre scores changed, or no rows are shown. Otherwise
     * only Continue Watching is reloaded after a short delay.
     */
    override fun onResume() {
        super.onResume()
        Log.d("ShowsFragment", "onResume - seriesPreferenceChanged=${ShowDetailsActivity.seriesPreferenceChanged}")

        if (::genreAdapter.isInitialized) {
            // Clears any provider loading state left from before the pause.
            genreAdapter.clearProviderLoadingState()
        }

        val ctx = context
        if (ctx != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { }
        }

        // A different change version means the scores moved, so the cached score signature no
        // longer matches.
        val latestVersion = SubGenreScoreRepository.changeVersion
        val semanticSourceChanged = latestVersion != lastSeenSubGenreScoreVersion
        val preferenceChanged = ShowDetailsActivity.seriesPreferenceChanged
        // The flag is consumed here. The profile's recommendation day stamp is also removed, so
        // the next load asks the server again.
        if (preferenceChanged) {
            ShowDetailsActivity.seriesPreferenceChanged = false
            val profile = ProfileRepository.getActiveProfile()
            if (profile != null) {
                requireContext().getSharedPreferences("shows_recommend_cache_v1", Context.MODE_PRIVATE)
                    .edit().remove("series_rec_cache_${profile.id}_at").apply()
            }
        }
        if (!preferenceChanged && !semanticSourceChanged) {
            val hasRenderedRows = ::genreAdapter.isInitialized && genreAdapter.itemCount != 0
            // Rows already on screen with nothing changed: only Continue Watching may need an
            // update.
            if (hasRenderedRows) {
                if (SeriesRepository.isLoaded()) {
                    // The 220 ms delay goes through the view. If the view is gone, nothing is
                    // scheduled.
                    view?.postDelayed({ onResumeLoadWatchingIfAdded(this) }, 220L)
                }
                return
            }
        }

        // The version is recorded before reloading, so the next resume does not reload again for
        // the same change.
        lastSeenSubGenreScoreVersion = latestVersion
        // Runs the full load once the main looper is idle. The handler returns false, so it runs
        // only once.
        Looper.myQueue().addIdleHandler { onResumeLoadIfViewReady(this) }
    }

    /**
     * Repository callbacks are moved to the UI thread. With no activity attached, the callback is
     * dropped.
     */
    override fun onSeriesError(error: String) {
        activity?.runOnUiThread { onSeriesErrorLogged(this, error) }
    }

    override fun onSeriesGenreLoaded(genre: String, series: List<SeriesInfo>) {
        activity?.runOnUiThread { onSeriesGenreLoadedRender(this) }
    }

    override fun onSeriesLoadComplete(genres: List<SeriesSection>) {
        activity?.runOnUiThread { onSeriesLoadCompleteDisplay(genres, this) }
    }

    override fun onSeriesProgressUpdate(current: Int, total: Int) {
        activity?.runOnUiThread { onSeriesProgressRender(this, current, total) }
    }

    /**
     * Turns series progress rows into Continue Watching items. On a kids profile, titles the
     * repository cannot find by tmdbId are dropped.
     */
    override fun onSeriesProgressUpdated(series: List<SeriesWatchProgressEntity>) {
        if (!isAdded) return
        val profile = ProfileRepository.getActiveProfile()
        val isKidsProfile = profile?.isKids == true

        // Convert series progress to ContinueWatchingItem, dropping items unknown to the Kids profile.
        val continueWatchingItems = series.mapNotNull { seriesProgress ->
            if (isKidsProfile && SeriesRepository.findSeriesByTmdbId(seriesProgress.tmdbId) == null) {
                null
            } else {
                // Positional arguments follow ContinueWatchingItem's constructor order, so
                // reordering either side silently mixes up fields.
                ContinueWatchingItem(
                    "series",
                    seriesProgress.tmdbId,
                    seriesProgress.streamId,
                    seriesProgress.seriesId,
                    seriesProgress.title,
                    seriesProgress.posterPath,
                    seriesProgress.backdropPath,
                    seriesProgress.progressPercent,
                    seriesProgress.progressSeconds,
                    seriesProgress.durationSeconds,
                    seriesProgress.seasonNumber,
                    seriesProgress.episodeNumber,
                    seriesProgress.lastWatched
                )
            }
        }

        // Update adapter with continue watching items
        genreAdapter.setContinueWatchingItems(continueWatchingItems) { item ->
            handleContinueWatchingClick(item)
        }
    }

    /**
     * Creates the API client and the UI, adds the listeners, shows the spinner and defers the
     * first load until the main looper is idle. The score version is recorded first, so the next
     * onResume does not reload for the same scores.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Carousel debugger hooks.
        CarouselDebug.mark("FRAG", "ShowsFragment.onViewCreated")
        CarouselDebug.start()
        // The debug HUD is kept so onDestroyView can detach it.
        carouselDebugHud = CarouselDebug.attachHud(view as ViewGroup, "SHOWS")

        requireContext()

        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password
        // Missing credentials give a client with empty strings instead of failing, so the screen
        // can still be built.
        api = if (serverUrl.isNotEmpty()) {
            XtreamAPI(
                serverUrl,
                username,
                password
            )
        } else {
            XtreamAPI("", "", "")
        }

        // Must come after the api assignment above, because setupUI passes api to the adapter.
        setupUI(view)

        // The listeners are added after setupUI, because their callbacks use the adapter and the
        // list.
        SeriesRepository.addListener(this)
        WatchProgressRepository.addListener(this)

        Log.d("ShowsFragment", "Starting immediate show carousel load")
        loadingSpinner?.visibility = View.VISIBLE
        // Recording the current version here keeps the first onResume from treating the scores as
        // changed.
        lastSeenSubGenreScoreVersion = SubGenreScoreRepository.changeVersion
        // Start the carousel load once the main looper is idle
        Looper.myQueue().addIdleHandler {
            // The handler runs once and returns false, so the load starts when the queue first
            // goes idle.
            onViewCreatedLoad(this, view)
            false
        }

        // If the repository already finished before this view existed, the host is told at once,
        // since no completion callback will come.
        if (SeriesRepository.isLoaded() && !SeriesRepository.isCurrentlyProcessing()) {
            onLoadComplete?.invoke()
        }
    }

    /**
     * Restarts loading in the repository with its second argument set to true, after telling the
     * host that progress is (0, 0). The new sections then arrive through the listener callbacks.
     */
    fun refresh() {
        if (!isAdded) return

        onProgressUpdate?.invoke(0, 0)
        SeriesRepository.initialize(requireContext(), true)
    }

    fun scrollToTop() {
        if (!isAdded) return

        genresRecyclerView.smoothScrollToPosition(0)
    }

    fun setOnLoadComplete(callback: (() -> Unit)?) {
        onLoadComplete = callback
    }

    fun setOnProgressUpdate(callback: ((Int, Int) -> Unit)?) {
        onProgressUpdate = callback
    }

    /**
     * Movie progress does not affect this screen, so the callback is left empty.
     */
    override fun onMovieProgressUpdated(movies: List<MovieWatchProgressEntity>) {
    }

    /**
     * Gson shape of one cached row. A section carries either full items or only tmdbIds. The
     * resolver prefers items, and the saver writes only tmdbIds.
     */
    data class CachedSeriesCarouselSection(
        val genre: String,
        val items: List<CachedSeriesCarouselItem>? = null,
        val tmdbIds: List<Int>? = null
    )

    /**
     * Per-card data a snapshot section can carry. Only tmdbId is required. Resolved cards use
     * these values after the title cache and before the provider stream.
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
        val subGenre: String?,
        val synopsis: String? = null,
        val logoPath: String? = null,
        val trailerUrl: String? = null
    )

    /**
     * Stored JSON per profile. cachedAt drives the one-day TTL, scoreSignature must match the live
     * scores, and randomSubGenres lists the rows that are refreshed after a cached render.
     */
    data class SeriesCarouselSnapshot(
        val profileId: Int,
        val cachedAt: Long,
        val scoreSignature: String,
        val randomSubGenres: List<String>,
        val sections: List<CachedSeriesCarouselSection>
    )
}
