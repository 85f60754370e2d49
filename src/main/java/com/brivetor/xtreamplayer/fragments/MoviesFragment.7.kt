package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.MovieDetailsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.debug.CarouselDebug
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager

class MoviesFragment : Fragment(), 
    MovieRepository.MovieLoadListener, WatchProgressRepository.WatchProgressListener {

    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: GenreAdapter
    private lateinit var api: XtreamAPI

    private var loadingSpinner: View? = null
    private var skeletonOverlay: View? = null
    
    private var lastRealtimeSignature = ""

    private val gson: Gson
    private val cacheLogTag: String

    companion object {
        /**
         * Shared by all instances for the life of the process.
         */
        var hasAnimatedThisSession = false
    }

    /**
     * Resolves cached movie carousel sections against the room cache.
     *
     * Phase 1: parse movie tmdb_ids as positive integers only.
     * Phase 2: resolve the title cache first.
     * Phase 3: look up provider streams used as a fallback for fields missing from the cache.
     */
    private suspend fun resolveCachedMovieSections(
        sections: List<CachedMovieCarouselSection>
    ): List<GenreSection> {
        if (sections.isEmpty()) return emptyList()

        // Sections with a non-null items list use its ids and ignore tmdbIds; the two forms are
        // not merged.
        val parsedRequestedIds = sections.flatMap { section ->
            val tmdbIds = section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
            tmdbIds
        }
        // Non-positive ids are dropped and duplicates across sections collapse, so each id is
        // queried from the title cache once.
        val requestedIds = parsedRequestedIds
            .filter { it > 0 }
            .distinct()

        val database = AppDatabase.getInstance(requireContext())

        // An empty id list skips the title-cache query entirely.
        val titleCacheById = if (requestedIds.isEmpty()) {
            emptyMap()
        } else {
            database.viewellaTitleCacheDao().getByTmdbIds("movie", requestedIds).associateBy { it.tmdbId }
        }

        // Only the tmdbIds lists feed the provider lookup, so sections stored with items get their
        // last fallback from those items instead.
        val providerFallbackIds = sections
            .flatMap { it.tmdbIds.orEmpty() }
            .distinct()

        // One query per id. The first MOVIE-typed stream is kept, and ids with no such stream are
        // simply absent from the map.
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
            // Ids of zero or less resolve to nothing, so they never reach the adapter.
            val items = ids.mapNotNull { tmdbId ->
                if (tmdbId <= 0) return@mapNotNull null
                val cached = titleCacheById[tmdbId]
                val fallback = fallbackItemsById[tmdbId]
                val provider = providerFallbackById[tmdbId]

                // Field precedence is title cache, then snapshot item, then provider stream.
                // Popularity, dates, artwork paths and plot have no provider fallback.
                VodStream(
                    streamId = null,
                    name = cached?.title ?: fallback?.title ?: provider?.name,
                    streamType = "movie",
                    streamIcon = cached?.posterPath ?: fallback?.posterUrl ?: provider?.streamIcon,
                    rating = (cached?.rating ?: fallback?.rating ?: provider?.rating?.toDoubleOrNull())?.toString(),
                    tmdbId = tmdbId,
                    title = cached?.title ?: fallback?.title ?: provider?.name,
                    rating5Based = cached?.rating ?: fallback?.rating ?: provider?.rating?.toDoubleOrNull(),
                    popularity = cached?.popularity ?: fallback?.popularity,
                    releaseDate = cached?.year ?: fallback?.year,
                    backdropPath = cached?.backdropPath ?: fallback?.backdropPath,
                    certification = cached?.certification ?: fallback?.certification,
                    subGenre = cached?.subGenre ?: fallback?.subGenre,
                    plot = cached?.synopsis ?: fallback?.synopsis,
                    logoPath = cached?.logoPath ?: fallback?.logoPath,
                    trailerUrl = cached?.trailerUrl ?: fallback?.trailerUrl
                )
            }

            // Sections where no id resolved are dropped rather than shown empty.
            if (items.isNotEmpty()) GenreSection(section.genre, items) else null
        }

        // This counts raw entries, including duplicates and invalid ids, not the resolved items.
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
    private fun saveMovieCarouselSnapshot(
        continuationItemsCount: Int,
        scoreInputSignature: String,
        orderedGenres: List<GenreSection>,
        randomKeysUsed: List<String>
    ) {
        // When detached or given no genres, any existing snapshot is left untouched.
        if (!isAdded || orderedGenres.isEmpty()) return
        val context = context ?: return

        val sections = orderedGenres.mapNotNull { section ->
            val items = section.movies
                .mapNotNull { it.tmdbId }
                .distinct()
            if (items.isEmpty()) return@mapNotNull null
            // Storing only ids keeps the snapshot compact; display fields are rebuilt from the
            // caches on resolve.
            CachedMovieCarouselSection(
                genre = section.genre,
                items = null,
                tmdbIds = items
            )
        }

        // If no section had a tmdb id, the previous snapshot is kept rather than overwritten with
        // nothing.
        if (sections.isEmpty()) return
        val payload = MovieCarouselSnapshot(
            continuationItemsCount = continuationItemsCount,
            savedAtEpochMs = System.currentTimeMillis(),
            scoreInputSignature = scoreInputSignature,
            randomKeysUsed = randomKeysUsed,
            sections = sections
        )

        // Each continuationItemsCount gets its own key, so snapshots for different counts coexist.
        // apply() writes asynchronously.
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
        genresRecyclerView.itemAnimator = null
        // Disable RecyclerView focus so Android never intercepts focus navigation.
        genresRecyclerView.isFocusable = false
        genresRecyclerView.isFocusableInTouchMode = false
        genreAdapter = GenreAdapter(
            api = api,
            onMovieClicked = { movie -> showMovieDetail(movie) },
            onSeeAllClicked = { }
        )
        genresRecyclerView.adapter = genreAdapter

        // Auto-show/hide nav bar based on scroll direction
        genresRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var extraSpaceEnabled = false
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                CarouselDebug.onScrollStateChanged("Movies/outer", newState)
                // Extra layout space is turned on at the first drag and stays on for this
                // listener's lifetime.
                if (!extraSpaceEnabled && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    extraSpaceEnabled = true
                    (rv.layoutManager as? FixedFocusVerticalLayoutManager)?.enableExtraLayoutSpace()
                }
            }
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                CarouselDebug.onScroll("Movies/outer", dx, dy)
                val activity = this@MoviesFragment.activity as? MainContainerActivity ?: return
                // Movements of 4px or less are ignored. The bar reappears only once the list is
                // back at the very top.
                if (dy > 4) {
                    activity.hideNavBar()
                } else if (!rv.canScrollVertically(-1)) {
                    activity.showNavBar()
                }
            }
        })
    }

    private fun showMovieDetail(movie: VodStream) {
        MovieDetailsActivity.launch(requireContext(), movie)
    }

    private fun updateRealtimeSignature(sections: List<GenreSection>) {
        // For example "Action:20|Drama:15". It changes only when genres or their counts change,
        // not when titles differ.
        lastRealtimeSignature = sections.joinToString("|") { "${it.genre}:${it.movies.size}" }
    }
}
