package com.brivetor.xtreamplayer.fragments

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.FavoritesRepository
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgress
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import com.brivetor.xtreamplayer.utils.PosterPrewarmer
import com.brivetor.xtreamplayer.utils.VodContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment(),
    MovieRepository.MovieLoadListener,
    WatchProgressRepository.WatchProgressListener {

    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: GenreAdapter
    private val cacheLogTag = "CacheLoad"

    companion object {
        private const val REALTIME_RENDER_MIN_INTERVAL_MS = 350L
    }

    private var lastRealtimeRenderMs = 0L
    private var pendingRealtimeRender = false
    private var lastRealtimeSignature: String = ""

    private fun navigateToStreamingPlatform(provider: TmdbWatchProvider) {
        (activity as? MainContainerActivity)?.hideNavBar()
        val streamingFragment = StreamingPlatformFragment.newInstance(
            providerId = provider.providerId,
            providerName = provider.providerName,
            providerLogoPath = provider.logoPath,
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
            // Caps the hidden fragment at STARTED so it does not stay RESUMED under the streaming
            // screen. Popping the back stack reverses this, so onResume runs again on return.
            setMaxLifecycle(this@MoviesFragment, Lifecycle.State.STARTED)
            add(R.id.fragmentContainer, streamingFragment, "streaming_platform_movies")
            addToBackStack(null)
            commit()
        }
    }

    override fun onLoadComplete(genreSections: List<GenreSection>) {
        // Repository callbacks may arrive off the main thread. They are dropped if the fragment
        // has no activity.
        activity?.runOnUiThread {
            Log.d("MoviesFragment", "Load complete - displaying ${genreSections.size} genres")
            updateRealtimeSignature(genreSections)
            loadContentSequentially()
        }
    }

    override fun onError(error: String) {
        activity?.runOnUiThread {
            Log.e("MoviesFragment", "Error loading movies: $error")
        }
    }

    override fun onAccentColorsExtracted(movieId: String, primary: Int, accent: Int) {
        // Update settings menu with movie's color
        (activity as? MainContainerActivity)?.updateMenuAccentColor(primary, accent)
    }

    override fun onGenreLoaded(genre: GenreSection) {
        activity?.runOnUiThread {
            renderRealtimeIfNeeded()
        }
    }

    override fun onProgressUpdate(processed: Int, total: Int) {
        activity?.runOnUiThread {
            // The final progress callback (processed == total) forces a render, so the last state
            // is never lost to the throttle.
            renderRealtimeIfNeeded(forceRender = processed == total)
        }
    }
    
    // WatchProgressListener callbacks
    
    override fun onWatchProgressChanged(progress: List<WatchProgress>) {
        // Reload continue watching row when progress changes
        if (isAdded && genreAdapter.itemCount > 0) {
            loadContinueWatching()
        }
    }
    
    override fun onContinueWatchingChanged(items: List<WatchProgress>) {
        // Update continue watching row
        if (isAdded) {
            loadContinueWatching()
        }
    }
    
    /**
     * Reconciles the movie favorites and then loads them.
     */
    fun onFavoritesOpened() {
        if (!isAdded) return
        viewLifecycleOwner.lifecycleScope.launch {
            FavoritesRepository.reconcileFromBackend(requireContext(), "movies")
            FavoritesRepository.getFavorites(requireContext(), "movies")
        }
    }

    private fun renderRealtimeIfNeeded(forceRender: Boolean = false) {
        if (!isAdded) return
        if (!MovieRepository.isCurrentlyProcessing && !forceRender) return

        val now = System.currentTimeMillis()
        // Non-forced renders run at most once per 350 ms. A forced render skips this check, the
        // processing check and the signature check, but is still deferred while scrolling.
        if (!forceRender && now - lastRealtimeRenderMs < REALTIME_RENDER_MIN_INTERVAL_MS) {
            return
        }

        val sections = MovieRepository.getGenreSections()
        if (sections.isEmpty()) return

        // A signature such as "Action:20:123:<logo hash>" per row, joined by "|". Only the name,
        // size, first id and first logo are compared, so changes further down a row do not trigger
        // a render.
        val nextSignature = sections.joinToString("|") { realtimeSignature(it) }
        if (!forceRender && nextSignature == lastRealtimeSignature) return

        // Defer rendering while the list is scrolling
        val rv = if (::genresRecyclerView.isInitialized) genresRecyclerView else null
        // Rebuilding rows mid-scroll would disturb the list, so the render is only flagged as
        // pending.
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
     * Single-pass row creation to avoid redundant repository/adapter work.
     */
    private fun loadContentSequentially() {
        if (!isAdded || view == null) return
        // Only fills an empty adapter. Later updates go through the realtime render path.
        if (genreAdapter.itemCount > 0) return

        val genres = MovieRepository.getGenreSections()
        if (genres.isEmpty()) return

        displayMovies(genres)
        updateRealtimeSignature(genres)
    }

    /**
     * Pre-render row containers to reduce visible "blank page" load.
     * We do this incrementally, one row per posted message (instead of all at once).
     */
    private fun prebindAllRows() {
        val rv = genresRecyclerView
        val adapter = rv.adapter ?: return
        val total = adapter.itemCount
        if (total <= 0) return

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
                    // Keeps at most two spare view holders per view type in the shared pool.
                    if (pool.getRecycledViewCount(vt) < 2) {
                        val vh = adapter.createViewHolder(rv, vt)
                        pool.putRecycledView(vh)
                    }
                } catch (ignored: Throwable) {
                    // Never break UI due to prewarming
                }
                // Advances even if creation threw. Each row takes its own posted message, so the
                // main thread is never blocked for all rows. Stops at 60 rows or when the fragment
                // is detached.
                index++
                handler.post(this)
            }
        }

        handler.post(tick)
    }

    private fun prefetchPosters(genres: List<GenreSection>) {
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
        val mutable = genres.toMutableList()
        if (mutable.isEmpty()) return mutable

        // The first name containing each phrase, ignoring case, moves to the front. For example,
        // ["Action", "Newly Released", "Trending Now"] becomes ["Trending Now", "Newly Released",
        // "Action"].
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

        viewLifecycleOwner.lifecycleScope.launch {
            val carouselRows = withContext(Dispatchers.IO) {
                ViewellaApi.fetchRandomMovieRows(requireContext(), randomSubGenres)
            }

            // The fragment may have detached during the network call, and requireContext would
            // then throw.
            if (!isAdded || carouselRows.isEmpty()) {
                Log.d(cacheLogTag, "Movies: random refresh returned no rows")
                return@launch
            }

            // The profile is re-read after the fetch for the kids flag, while the save below uses
            // the profileId captured before it.
            val kids = ProfileRepository.getActiveProfile()?.isKids == true
            val (filterAdult, filterSport) = VodContentFilter.getFlags(requireContext())

            val sectionList = carouselRows.mapNotNull { row ->
                val streams = (row.items ?: emptyList()).mapNotNull { cached ->
                    cachedMovieToVodStream(cached)
                }
                // Kids profiles need both an allowed certification and an allowed category. The
                // adult and sport filter then applies to every profile.
                val filtered = streams.filter { stream ->
                    if (kids && (!KidsContentFilter.isAllowedForKids(stream.certification) || !KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)))
                        return@filter false
                    !VodContentFilter.shouldFilterTitle(filterAdult, filterSport, stream.subGenre, stream.certification)
                }
                // Rows left empty by filtering are dropped rather than shown blank.
                if (filtered.isEmpty()) null else GenreSection(row.subGenre, filtered)
            }

            if (sectionList.isEmpty()) {
                Log.d(cacheLogTag, "Movies: random refresh rows mapped to empty sections")
                return@launch
            }

            // Existing "Because You Watched" rows are removed so the passed becauseSection is not
            // shown twice.
            val currentDisplayed = genreAdapter.currentGenres.filterNot { section ->
                section.genre.startsWith("Because You Watched")
            }

            val incomingByGenre = sectionList.associateBy { it.genre.lowercase() }

            // Replace rows already on screen with their refreshed versions
            val mergedDisplay = currentDisplayed.map { existing ->
                incomingByGenre[existing.genre.lowercase()] ?: existing
            }

            val updatedDisplay = insertBecauseAfterTrending(mergedDisplay, becauseSection)

            displayMovies(updatedDisplay)
            withContext(Dispatchers.IO) {
                // Saves the merged rows without the "Because You Watched" row.
                MovieRepository.saveRandomMovieRows(requireContext(), profileId, scoreSignature, mergedDisplay, randomSubGenres)
            }
            Log.d(cacheLogTag, "Movies: random refresh applied sections=${sectionList.size}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Load content once the main thread is idle
        Looper.myQueue().addIdleHandler {
            if (isAdded && view != null) {
                loadContentSequentially()
            }
            false
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            loadContinueWatching()
        }, 200)
    }

    private fun realtimeSignature(genre: GenreSection): String {
        val firstId = genre.movies.firstOrNull()?.streamId ?: 0
        val firstLogo = genre.movies.firstOrNull()?.tmdbLogoPath ?: ""
        return "${genre.genre}:${genre.movies.size}:$firstId:${firstLogo.hashCode()}"
    }

    private fun updateRealtimeSignature(list: List<GenreSection>) {
        lastRealtimeSignature = list.joinToString("|") { realtimeSignature(it) }
    }

}
