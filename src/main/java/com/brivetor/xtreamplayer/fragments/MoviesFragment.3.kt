package com.brivetor.xtreamplayer.fragments

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment for displaying Movies as genre-based sections.
 */
class MoviesFragment : Fragment(), MovieRepository.MovieLoadListener, WatchProgressRepository.WatchProgressListener {

    private lateinit var genreAdapter: GenreAdapter

    // Pagination state
    private var loadedSubGenreCount = 0
    private var hasLoadedProviders = false
    private var lastLoadedRandomMovieSubGenres: List<String> = emptyList()

    private var nextServerSubGenreOffset: Int = 0
    private var serverHasMoreSubGenres: Boolean = false
    private var allSubGenreNames: List<String> = emptyList()
    private val cacheLogTag = ""
    private var providersRefreshJob: Job? = null
    private var sequentialLoadJob: Job? = null
    private var newlyReleasedJob: Job? = null
    private var isLoadingMoreCarousels = false

    /** Sequentially load and display all movie sections. */
    private fun loadContentSequentially() {
        // Cancelling the previous run keeps two loads from interleaving writes to the adapter and
        // the pagination fields.
        sequentialLoadJob?.cancel()
        sequentialLoadJob = viewLifecycleOwner.lifecycleScope.launch {
            // genreAdapter is lateinit, and reading it before assignment would throw, so the load
            // is dropped until the view has set it up.
            if (!isAdded || !::genreAdapter.isInitialized) return@launch
            genreAdapter.setAnimateEntrance(false)

            if (!hasLoadedProviders) {
                providersRefreshJob?.cancel()
                // Providers refresh in their own coroutine so rendering does not wait on it; it is
                // skipped once hasLoadedProviders is true.
                providersRefreshJob = viewLifecycleOwner.lifecycleScope.launch {
                    refreshProviders()
                }
            }

            // -1 stands for no active profile; every cache path below requires a positive id.
            val profileId = ProfileRepository.activeProfile?.id ?: -1
            var earlyRendered = false
            var earlySnapshotRandomSubGenres: List<String> = emptyList()
            var earlyRenderedSections: List<GenreSection> = emptyList()
            var earlyRenderedScoreSignature = ""

            if (profileId > 0) {
                val earlyScoreSig = withContext(Dispatchers.IO) {
                    loadProfileScoreSignature(profileId)
                }
                earlyRenderedScoreSignature = earlyScoreSig
                val earlySnapshot = withContext(Dispatchers.IO) {
                    loadEarlySnapshot(profileId, earlyScoreSig)
                }
                if (earlySnapshot != null) {
                    val earlySections = withContext(Dispatchers.IO) {
                        resolveSections(earlySnapshot)
                    }
                    // An early render counts only when the snapshot resolves to at least one
                    // section; otherwise the code below treats it as a miss.
                    if (earlySections.isNotEmpty()) {
                        earlyRendered = true
                        earlySnapshotRandomSubGenres = earlySnapshot.randomSubGenres
                        earlyRenderedSections = earlySections
                        Log.d(cacheLogTag, "Movies: early cached render sections=${earlySections.size}")
                        displayMovies(earlySections)

                        // Pagination restarts from the snapshot: its random sub-genres count as
                        // already loaded and the server offset goes back to 0.
                        allSubGenreNames = earlySnapshot.randomSubGenres
                        loadedSubGenreCount = earlySnapshot.randomSubGenres.size
                        nextServerSubGenreOffset = 0
                        serverHasMoreSubGenres = true
                        isLoadingMoreCarousels = false
                        // Load-more is offered only when the snapshot carried random sub-genres.
                        genreAdapter.setHasMoreFromServer(earlySnapshot.randomSubGenres.isNotEmpty())
                        genreAdapter.setOnLoadMoreCallback(EarlyLoadMoreCallback(this@MoviesFragment))
                    }
                }
            }

            val activeProfile = ProfileRepository.activeProfile
            if (activeProfile != null) {
                val prefs = requireContext().getSharedPreferences("movies_recommend_cache_v1", android.content.Context.MODE_PRIVATE)
                val cacheKey = "movie_rec_cache_${activeProfile.id}_at"
                // Whole days since the epoch in UTC, so the cache turns over at UTC midnight
                // rather than local midnight; for example 1_700_000_000_000 ms / 86_400_000 =
                // 19675 after integer division.
                val today = System.currentTimeMillis() / (1000 * 60 * 60 * 24)

                // The default 0L never equals a real day count, so a profile with no stamp always
                // goes to the server.
                if (prefs.getLong(cacheKey, 0L) == today) {
                    val cachedRecommended = withContext(Dispatchers.IO) {
                        loadCachedRecommended(activeProfile)
                    }
                    // The fragment may have detached while the IO call was suspended, so the
                    // adapter is touched only if it is still added.
                    if (isAdded && cachedRecommended.isNotEmpty()) {
                        genreAdapter.setRecommendedMovies(
                            cachedRecommended,
                            CachedRecommendedCallback(this@MoviesFragment)
                        )
                        Log.d("MoviesFragment", "Loaded ${cachedRecommended.size} cached movie recommendations")
                    }
                } else {
                    val recommended = withContext(Dispatchers.IO) {
                        loadServerRecommended(activeProfile)
                    }
                    if (isAdded && recommended.isNotEmpty()) {
                        genreAdapter.setRecommendedMovies(
                            recommended,
                            ServerRecommendedCallback(this@MoviesFragment)
                        )
                        // The day stamp is written only after a non-empty server result, so an
                        // empty or failed fetch is retried on the next load instead of being
                        // skipped until tomorrow.
                        prefs.edit().putLong(cacheKey, today).apply()
                    }
                }
            }

            // This is loaded before the branches so the early, cached and server paths can all
            // insert it after Trending.
            val becauseSection = withContext(Dispatchers.IO) {
                loadBecauseYouWatched()
            }

            newlyReleasedJob?.cancel()
            newlyReleasedJob = viewLifecycleOwner.lifecycleScope.launch {
                refreshNewlyReleased()
            }

            // The early sections are shown again with the because-you-watched row, and the random
            // rows refresh against the signature read before the early render.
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

            val activeProfileId = ProfileRepository.activeProfile?.id ?: -1
            val scoreSignature = if (activeProfileId <= 0) {
                ""
            } else {
                withContext(Dispatchers.IO) {
                    loadScoreSignature(activeProfileId)
                }
            }
            Log.d(cacheLogTag, "Movies: profileId=$activeProfileId scoreSigLen=${scoreSignature.length}")

            val cachedSnapshot = if (activeProfileId <= 0) {
                Log.d(cacheLogTag, "Movies: snapshot skipped invalid profileId=$activeProfileId")
                null
            } else {
                withContext(Dispatchers.IO) { loadCachedSnapshot(activeProfileId, scoreSignature) }
            }

            if (cachedSnapshot == null) {
                Log.d(cacheLogTag, "Movies: snapshot miss, fetching server rows")
            } else {
                Log.d(
                    cacheLogTag,
                    "Movies: snapshot hit sections=${cachedSnapshot.sections.size} random=${cachedSnapshot.randomSubGenres.size}"
                )
                val cachedSections = withContext(Dispatchers.IO) {
                    loadCachedSections(cachedSnapshot)
                }

                // An empty resolved list falls through to the server path instead of showing an
                // empty screen.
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
                    genreAdapter.setOnLoadMoreCallback(CachedLoadMoreCallback(this@MoviesFragment))

                    // Both branches return, so a usable snapshot always skips the server fetch.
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

            // The server path starts pagination from scratch, overwriting anything set by a failed
            // snapshot attempt.
            allSubGenreNames = emptyList()
            loadedSubGenreCount = 0
            nextServerSubGenreOffset = 0
            serverHasMoreSubGenres = true
            isLoadingMoreCarousels = false

            val curatedSections = withContext(Dispatchers.IO) {
                loadCuratedSections()
            }

            val serverSections = withContext(Dispatchers.IO) {
                loadServerSections()
            }

            // Checked again because the fragment may have detached during the two IO calls.
            if (!isAdded) return@launch

            // With nothing to show, continue watching is still loaded.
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

            // Newly Released and Trending have their own places, so they are left out of the plain
            // rows; if nothing remains, the repository's genre sections are used.
            val refreshSections = serverSections.filter {
                !it.genre.equals("Newly Released", ignoreCase = true) && !it.genre.equals("Trending Now", ignoreCase = true)
            }.ifEmpty { MovieRepository.getGenreSections() }

            var mergedSections = refreshSections

            // Trending is pinned at the top; a curated "trending_now" section takes precedence
            var trending = serverSections.find { it.genre.equals("Trending Now", ignoreCase = true) }
            val curatedTrending = curatedSections["trending_now"]
            if (curatedTrending != null) trending = curatedTrending
            if (trending != null) {
                mergedSections = listOf(trending) + mergedSections
            }

            val listWithBecause = insertBecauseAfterTrending(mergedSections, becauseSection)
            displayMovies(listWithBecause)

            // The cache is keyed by profile and score signature and stores the sections without
            // the because-you-watched row, which is inserted again on each load.
            if (activeProfileId > 0) {
                withContext(Dispatchers.IO) {
                    cacheServerSections(activeProfileId, scoreSignature, mergedSections)
                }
            }

            val hasMore = loadedSubGenreCount < allSubGenreNames.size || serverHasMoreSubGenres
            genreAdapter.setHasMoreFromServer(hasMore)
            genreAdapter.setOnLoadMoreCallback(ServerLoadMoreCallback(this@MoviesFragment))

            if (isAdded) {
                loadContinueWatching()
            }
        }
    }

    /**
     * Load-more runs in the view lifecycle scope so it is cancelled when the view is destroyed.
     */
    class EarlyLoadMoreCallback(private val fragment: MoviesFragment) : GenreAdapter.LoadMoreCallback {
        override fun onLoadMore() {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.loadMoreCarousels()
            }
        }
    }

    class CachedLoadMoreCallback(private val fragment: MoviesFragment) : GenreAdapter.LoadMoreCallback {
        override fun onLoadMore() {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.loadMoreCarousels()
            }
        }
    }

    class ServerLoadMoreCallback(private val fragment: MoviesFragment) : GenreAdapter.LoadMoreCallback {
        override fun onLoadMore() {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.loadMoreCarousels()
            }
        }
    }

    /**
     * Here refreshNewlyReleased runs with true instead of loading more carousels.
     */
    class NewlyReleasedCallback(private val fragment: MoviesFragment) : GenreAdapter.LoadMoreCallback {
        override fun onLoadMore() {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.refreshNewlyReleased(true)
            }
        }
    }

    class CachedRecommendedCallback(private val fragment: MoviesFragment) : GenreAdapter.LoadMoreCallback {
        override fun onLoadMore() {
            // The refresh runs directly on the caller's thread; any exception is printed and
            // swallowed so it never reaches the adapter.
            try { fragment.refreshRecommendations() } catch (e: Exception) { e.printStackTrace() }
        }
    }

    class ServerRecommendedCallback(private val fragment: MoviesFragment) : GenreAdapter.LoadMoreCallback {
        override fun onLoadMore() {
            try { fragment.refreshRecommendations() } catch (e: Exception) { e.printStackTrace() }
        }
    }
}
