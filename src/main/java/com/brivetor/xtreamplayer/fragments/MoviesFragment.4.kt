package com.brivetor.xtreamplayer.fragments

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment(), MovieRepository.MovieLoadListener,
                      WatchProgressRepository.WatchProgressListener {
    
    companion object {
        private const val TAG = "MoviesFragment"
    }
    
    lateinit var genreAdapter: GenreAdapter

    private val viewellaApi = ViewellaApi.getInstance()

    // Number of carousels appended per "Show More"
    private val MORE_CAROUSEL_COUNT: Int

    // ── Pagination state for sub-genre carousels ─────────────────────────
    private var allSubGenreNames: List<String> = emptyList()
    private var loadedSubGenreCount = 0
    private var isLoadingMoreCarousels = false
    private var serverHasMoreSubGenres = false
    
    private lateinit var genresRecyclerView: RecyclerView

    /**
     * Load "Continue Watching" (movies in progress)
     */
    private fun loadContinueWatching() {
        val activeMovies = WatchProgressRepository.moviesInProgress
        // With no movies in progress the adapter is not called, so it keeps whatever items it
        // already had.
        if (activeMovies.isEmpty()) return
        val activeProfile = ProfileRepository.getActiveProfile()
        val isKids = activeProfile?.isKids ?: false
        val items = activeMovies
            .map { entity ->
                if (isKids) {
                    // For kids profiles, an in-progress movie is shown only if MovieRepository can
                    // find it by tmdbId. Otherwise it becomes null and filterNotNull drops it.
                    if (MovieRepository.findMovieByTmdbId(entity.tmdbId) == null) null
                    else ContinueWatchingItem(
                        type = "movie",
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
                        type = "movie",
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
    private suspend fun loadCuratedMovieSections(): Map<String, GenreSection> {
        val rows = viewellaApi.fetchCuratedMovieCarousels(10)
        if (rows.isEmpty()) return emptyMap()
        val activeProfile = ProfileRepository.getActiveProfile()
        val isKids = activeProfile?.isKids ?: false
        // LinkedHashMap keeps the server's row order for display.
        val result = LinkedHashMap<String, GenreSection>()
        for (row in rows) {
            // Case-insensitive match; only this row requires inline providers.
            val isNewlyReleased = row.curatedKey.lowercase() == "newly_released"
            val vodStreams = (row.items ?: emptyList()).mapNotNull { cachedMovieToVodStream(it) }
                .filter { stream ->
                    // Newly Released only shows titles that have providers.
                    (!isNewlyReleased || !stream.inlineProviders.isNullOrEmpty()) &&
                        (!isKids ||
                            (KidsContentFilter.isAllowedForKids(stream.certification) &&
                                KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)))
                }
            if (vodStreams.isEmpty()) continue
            // Keys are lowercased, so rows whose keys differ only in case overwrite each other.
            // The later row wins but keeps the first row's position.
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
        // Ignore repeated Show More clicks while a load is still running.
        if (isLoadingMoreCarousels) return
        
        viewLifecycleOwner.lifecycleScope.launch {
            isLoadingMoreCarousels = true
            genreAdapter.setShowMoreLoading(true)
            
            try {
                // Step 1: Check if we have known sub-genres left to paginate
                val nextBatch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                
                val toFetch: List<String>
                // A short batch triggers a server request. For example, with a count of 5, 10
                // known names and 8 loaded, nextBatch holds 2, so more names are fetched.
                if (nextBatch.size < MORE_CAROUSEL_COUNT && serverHasMoreSubGenres) {
                    // Step 2: Ask server for more sub-genre names we haven't seen yet
                    val newNames = withContext(Dispatchers.IO) {
                        viewellaApi.fetchMoreDiscoverSubGenres(allSubGenreNames)
                    }
                    if (newNames.isNotEmpty()) {
                        // Appending and then calling distinct() keeps the first occurrence of each
                        // name, so the already-loaded prefix keeps its order and
                        // loadedSubGenreCount stays a valid offset. Repeated names from the server
                        // are dropped.
                        allSubGenreNames = (allSubGenreNames + newNames).distinct()
                        toFetch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                    } else {
                        toFetch = nextBatch
                    }
                } else {
                    toFetch = nextBatch
                }
                
                // Nothing is left locally or on the server, so hide Show More. The finally block
                // still clears the loading state.
                if (toFetch.isEmpty()) {
                    // Step 3: No more sub-genres to fetch from known list or server
                    genreAdapter.setHasMoreFromServer(false)
                    return@launch
                }
                
                // Step 4: Fetch next batch of sub-genre carousels
                val moreRows = withContext(Dispatchers.IO) {
                    viewellaApi.fetchDiscoverCarouselsForDisplay(toFetch, previewSize = 10)
                }
                
                // The fragment can be detached while the network call is suspended, so check again
                // before touching the adapter.
                if (!isAdded || !::genreAdapter.isInitialized) return@launch
                
                val activeProfile = ProfileRepository.getActiveProfile()
                val isKids = activeProfile?.isKids ?: false
                // Rows left empty after the kids filter are dropped, so fewer carousels than
                // toFetch may be appended.
                val newSections = moreRows.mapNotNull { row ->
                    val vodStreams = (row.items ?: emptyList()).mapNotNull { cachedMovieToVodStream(it) }
                        .filter { stream ->
                            // These carousels are not filtered by provider availability.
                            !isKids ||
                                (KidsContentFilter.isAllowedForKids(stream.certification) &&
                                    KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres))
                        }
                    if (vodStreams.isEmpty()) null
                    else GenreSection(row.subGenre, vodStreams)
                }
                
                // Advance by the names requested, not by the sections kept, so sub-genres that
                // came back empty or were filtered out are not requested again.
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
                // Runs on the early return, on failure and on cancellation alike, so Show More is
                // never left locked. The spinner is only reset while the adapter is still
                // reachable.
                isLoadingMoreCarousels = false
                if (isAdded && ::genreAdapter.isInitialized) {
                    genreAdapter.setShowMoreLoading(false)
                }
            }
        }
    }

}
