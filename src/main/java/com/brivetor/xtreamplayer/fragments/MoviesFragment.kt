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

class MoviesFragment : Fragment(), MovieRepository.MovieLoadListener, WatchProgressRepository.WatchProgressListener {
    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: GenreAdapter
    private var api: XtreamAPI? = null
    private var loadingSpinner: View? = null
    private var skeletonOverlay: View? = null
    private var carouselDebugHud: View? = null
    private val viewellaApi = ViewellaApi.getInstance()
    // Lazy sub-genre pagination state
    private var allSubGenreNames: List<String> = emptyList()
    private var loadedSubGenreCount = 0
    private var nextServerSubGenreOffset = 0
    private var serverHasMoreSubGenres = true
    private val INITIAL_CAROUSEL_COUNT = 11
    private val MORE_CAROUSEL_COUNT = 5
    /** Names fetched per paginated request. */
    private val SUBGENRE_NAME_PAGE_SIZE = 50
    /** Max pages of names to pull up front. */
    private val MAX_INITIAL_NAME_PAGES = 8

    private var providersRefreshJob: Job? = null
    private var newlyReleasedJob: Job? = null

    private var pendingRealtimeRender = false

    /** Last sub-genre score version we saw. */
    private var lastSeenSubGenreScoreVersion = 0L

    internal var lastLoadedRandomMovieSubGenres: List<String> = emptyList()

    private var lastRealtimeRenderMs = 0L

    /** Signature used for the last full realtime merge. */
    private var lastRealtimeSignature = ""

    private var isLoadingMoreCarousels = false

    private var hasLoadedProviders = false
    
    private var sequentialLoadJob: Job? = null

    companion object {
        var hasAnimatedThisSession = false
        /** Last seed used for the "Because you watched" row. */
        private var becauseYouWatchedSeedTmdbId: Int? = null
        /** Prefs name of the recommendation cache. */
        private const val MOVIES_RECOMMEND_PREFS = "movies_recommend_cache_v1"

        /** Prefs name of the carousel cache. */
        private const val MOVIES_CAROUSEL_CACHE_PREFS = "movies_carousel_cache_v2"
        /**
         * 24 h × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val MOVIES_CAROUSEL_CACHE_TTL_MS = 24 * 60 * 60 * 1000L
    }

    private val gson = Gson()

    private val cacheLogTag = "CarouselCache"

    private suspend fun buildMovieScoreSignature(tmdbId: Int): String {
        return try {
            val scores = AppDatabase.getInstance(requireContext()).subGenreScoreDao().getScores(tmdbId, "movie")
            val sig = scores
                .joinToString("|") { "${it.subGenreId}:${it.score}" }
                .ifBlank { "__empty__" }
            Log.d(cacheLogTag, "Movies: score rows=${scores.size} signatureLen=${sig.length}")
            sig
        } catch (e: Exception) {
            CommonUtils.logError("Could not build movie score signature: ", e.message, "MoviesFragment")
            "__error__"
        }
    }

    private fun cachedMovieToVodStream(movie: ViewellaApi.CachedMovie): VodStream {
        return VodStream(
            title = movie.title,
            contentType = "movie",
            coverUrl = movie.posterPath?.let { "https://image.tmdb.org/t/p/w342" + it },
            rating = movie.voteAverage?.toString(),
            overview = movie.overview,
            tmdbId = movie.tmdbId,
            name = movie.title,
            releaseDate = movie.releaseDate,
            voteAverage = movie.voteAverage,
            popularity = movie.popularity,
            cast = movie.castMembers?.take(5)?.joinToString(", ") { it.name },
            directors = movie.director,
            year = movie.releaseDate?.take(4),
            duration = movie.runtime,
            genres = movie.genres?.map { it.name },
            backdropPath = movie.backdropPath,
            logoPath = movie.logoPath,
            trailerUrl = movie.trailerUrl,
            certification = movie.certification,
            subGenre = movie.subGenre,
            subscriptionProviderNames = movie.flatrateProviders
        )
    }

    /**
     * Shows the loaded movie sections and hides the skeleton overlay.
     */
    private fun displayMovies(genres: List<GenreSection>) {
        // After detach this returns without touching the views.
        if (!isAdded) return

        loadingSpinner?.visibility = View.GONE

        // This is held in a local so the posted lambda hides the same view even if the field
        // changes before it runs.
        val skeleton = skeletonOverlay

        // Update adapter + reveal RecyclerView
        genreAdapter.updateGenres(genres)
        genresRecyclerView.visibility = View.VISIBLE

        // Pre-fetch posters
        prefetchPosters(genres)

        // Hide the skeleton once the pending list layout has run
        if (skeleton != null && skeleton.visibility == View.VISIBLE) {
            // The two nested posts push the hide past the next turn of the main queue, so the
            // skeleton stays up until the list has laid out the rows just handed to the adapter.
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
        if (count <= 0 || !serverHasMoreSubGenres) return emptyList()

        // This assumes the first loadedSubGenreCount entries of allSubGenreNames are the ones
        // already shown. Duplicates are dropped, so fewer than count names may come back.
        val remainingLocal = allSubGenreNames.drop(loadedSubGenreCount).distinct().toMutableList()
        if (remainingLocal.size >= count || !serverHasMoreSubGenres) {
            return remainingLocal.distinct().take(count)
        }

        val rawNames = viewellaApi.getSubGenreNames("movie")
        if (rawNames.isEmpty()) {
            serverHasMoreSubGenres = false
        } else {
            val (showAdult, showRawJw) = VodContentFilter.getFlags(requireContext())
            val existing = allSubGenreNames.toHashSet()
            // Names already known or hidden by the content flags are dropped. The rest are
            // shuffled with a time-based seed, so their order differs on each fetch.
            val fresh = rawNames
                .filter { it !in existing && !VodContentFilter.shouldFilterSubGenreName(showAdult, showRawJw, it) }
                .shuffled(Random(System.nanoTime()))

            if (fresh.isNotEmpty()) {
                allSubGenreNames = allSubGenreNames + fresh
                remainingLocal.addAll(fresh)
            }
            // The server is asked only once. After this, every later call returns an empty list at
            // the first check, even if local names remain.
            serverHasMoreSubGenres = false
        }
        return remainingLocal.distinct().take(count)
    }

    // ═══════════════════════════════════════════════════════════════════
    // Player launch
    // ═══════════════════════════════════════════════════════════════════

    private fun handleContinueWatchingClick(item: ContinueWatchingItem) {
        // requireContext() throws when detached, so the launch is skipped.
        if (!isAdded) return
        MovieDetailsActivity.launchFromContinueWatching(requireContext(), item)
    }

    /**
     * Puts [section] right after the first row.
     */
    private fun insertBecauseAfterTrending(genres: List<GenreSection>, section: GenreSection?): List<GenreSection> {
        section ?: return genres
        if (genres.isEmpty()) return listOf(section)
        // For example, [A, B, C] with S gives [A, S, B, C]. An empty list gives [S], and a null
        // section leaves the list unchanged.
        return listOf(genres.first()) + listOf(section) + genres.drop(1)
    }

}
