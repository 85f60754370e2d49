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
import kotlin.random.Random

class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener, WatchProgressRepository.WatchProgressListener {
    companion object {
        private const val SHOWS_CAROUSEL_CACHE_PREFS = "shows_carousel_cache_v2"
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms.
         */
        private const val SHOWS_CAROUSEL_CACHE_TTL_MS = 24 * 60 * 60 * 1000L // 1 day

        private const val SHOWS_RECOMMEND_PREFS = "shows_recommend_cache_v1"

        // Session-scoped animation flag — animate only once per app launch.
        var hasAnimatedThisSession = false
        
        fun newInstance() = ShowsFragment()
    }
    
    private var api: XtreamAPI? = null
    private lateinit var genresRecyclerView: RecyclerView
    private var loadingSpinner: View? = null
    private var skeletonOverlay: View? = null
    private var newlyReleasedJob: Job? = null
    private var sequentialLoadJob: Job? = null
    private var lastLoadedRandomSeriesSubGenres: List<String> = emptyList()
    private lateinit var genreAdapter: ShowsGenreAdapter
    private var allSubGenreNames: List<String> = emptyList()
    private var serverHasMoreSubGenres: Boolean = true
    private val INITIAL_CAROUSEL_COUNT = 11 // Load 11 carousels initially
    private val MORE_CAROUSEL_COUNT = 5  // Load 5 more carousels per infinite scroll
    private val SUBGENRE_NAME_PAGE_SIZE = 50 // Number of series sub-genre names to fetch per call
    private val MAX_INITIAL_NAME_PAGES = 8 // Max pages to fetch during initial name-loading phase
    private var loadedSubGenreCount = 0
    private var nextServerSubGenreOffset = 0
    private var isLoadingMoreCarousels = false
    private val viewellaApi: com.brivetor.xtreamplayer.api.ViewellaApi = com.brivetor.xtreamplayer.api.ViewellaApi.getInstance()
    private val gson = Gson()
    private val cacheLogTag = "CarouselCache"

    private var onProgressUpdate: ((Int, Int) -> Unit)? = null
    private var onLoadComplete: (() -> Unit)? = null
    private var providersRefreshJob: Job? = null
    private var hasLoadedProviders = false
    private var pendingRealtimeRender = false
    private var lastRealtimeSignature = ""
    private var lastSeenSubGenreScoreVersion = 0L
    private var lastRealtimeRenderMs = 0L
    private var carouselDebugHud: View? = null

    private suspend fun buildSeriesScoreSignature(profileId: Int): String {
        return try {
            val context = requireContext()
            val db = AppDatabase.getInstance(context)
            val dao = db.subGenreScoreDao()
            val rows = dao.getScores(profileId, "series")
            // The signature changes whenever any sub-genre score changes, e.g. rows (drama, 3) and
            // (crime, 1) give "drama:3|crime:1".
            val scoreMap = rows.joinToString("|") { row -> "${row.subGenre}:${row.score}" }
            // A distinct marker keeps "no scores" apart from the "__error__" result of a failed
            // read.
            val normalized = if (scoreMap.isBlank()) "__empty__" else scoreMap
            Log.d(cacheLogTag, "Shows: score rows=${rows.size} signatureLen=${normalized.length}")
            normalized
        } catch (e: Exception) {
            Log.w("ShowsFragment", "Could not build series score signature: ${e.message}")
            "__error__"
        }
    }

    private fun cachedSeriesToSeriesInfo(series: ViewellaApi.CachedSeries): SeriesInfo {
        return SeriesInfo(
            name = series.name,
            posterPath = series.posterPath?.let { "https://image.tmdb.org/t/p/w342$it" },
            overview = series.overview,
            cast = series.castMembers?.take(5)?.joinToString(", ") { it.name },
            director = series.createdBy?.take(3)?.joinToString(", ") { it.name },
            genre = series.genres?.joinToString(", ") { it.name },
            releaseDate = series.firstAirDate,
            rating = series.voteAverage?.toString(),
            backdropPath = series.backdropPath?.let { listOf(it) },
            tmdbId = series.tmdbId,
            tmdbName = series.name,
            firstAirDate = series.firstAirDate,
            year = series.firstAirDate?.take(4),
            voteAverage = series.voteAverage,
            popularity = series.popularity,
            tmdbCast = series.castMembers?.take(5)?.joinToString(", ") { it.name },
            tmdbGenres = series.genres?.map { it.name },
            tmdbBackdrop = series.backdropPath,
            logoPath = series.logoPath,
            tmdbOverview = series.overview,
            trailerUrl = series.trailerUrl,
            flatrateProviders = series.flatrateProviders,
            certification = series.certification,
            numberOfSeasons = series.numberOfSeasons,
            subGenre = series.subGenre
        )
    }

    private fun displayShows(genres: List<SeriesSection>) {
        // The adapter is lateinit and the fragment may already be detached when results arrive.
        if (!isAdded || !::genreAdapter.isInitialized) return
        loadingSpinner?.visibility = View.GONE
        // The skeleton is captured before the adapter update so the deferred hide below acts on
        // this same view.
        val taper = skeletonOverlay
        genreAdapter.updateGenres(genres)
        genresRecyclerView.visibility = View.VISIBLE
        prefetchPosters(genres)
        taper?.let {
            if (it.visibility == View.VISIBLE) {
                // Hide the skeleton two frames later, after the list has been laid out.
                genresRecyclerView.post {
                    // Two posts wait for the layout pass after updateGenres, so the skeleton never
                    // uncovers an empty list.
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
    private suspend fun fetchNextSeriesSubGenresFromServer(count: Int): List<String> {
        // A non-positive count needs no names and no network call.
        if (count <= 0 || !serverHasMoreSubGenres) return emptyList()

        // Names before loadedSubGenreCount are taken as already shown, and distinct drops repeats
        // so one name never fills two carousels.
        val available = allSubGenreNames.drop(loadedSubGenreCount).distinct().toMutableList()
        if (available.size >= count || !serverHasMoreSubGenres) {
            return available.distinct().take(count)
        }

        // One call returns every series sub-genre name at once; an empty answer marks the server
        // as exhausted so it is not asked again.
        val remoteNames = viewellaApi.getSubGenreNames("series")
        if (remoteNames.isEmpty()) {
            serverHasMoreSubGenres = false
            return available.distinct().take(count)
        }

        val filterPrefs = VodContentFilter.getFlags(requireContext())
        val filterAdultAny = filterPrefs.first
        val filterAdultNsfw = filterPrefs.second
        // Names already held locally are skipped, so a second fetch cannot append duplicates.
        val existing = allSubGenreNames.toHashSet()
        val filteredRemote = remoteNames
            .asSequence()
            .filter { it !in existing }
            .filter { !VodContentFilter.shouldFilterSubGenreName(filterAdultAny, filterAdultNsfw, it) }
            .toList()
            .shuffled(Random(System.nanoTime()))

        if (filteredRemote.isNotEmpty()) {
            // The list is replaced rather than mutated, so any earlier reference keeps its old
            // contents.
            allSubGenreNames = allSubGenreNames + filteredRemote
            available.addAll(filteredRemote)
        }
        // Only one fetch from the server; further paging is local.
        serverHasMoreSubGenres = false
        return available.distinct().take(count)
    }

    /**
     * Handle continue watching item click
     */
    private fun handleContinueWatchingClick(item: ContinueWatchingItem) {
        // requireContext throws once the fragment is detached, so a late click is ignored.
        if (!isAdded) return
        ShowDetailsActivity.launchFromContinueWatching(requireContext(), item)
    }
}
