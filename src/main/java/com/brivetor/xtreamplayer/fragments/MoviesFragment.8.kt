package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.MovieDetailsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity
import kotlinx.coroutines.launch

class MoviesFragment : Fragment(),
    MovieRepository.MovieLoadListener,
    WatchProgressRepository.WatchProgressListener {
    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: GenreAdapter
    private var loadingSpinner: View? = null
    private var lastSeenSubGenreScoreVersion: Long = 0L

    private var api: XtreamAPI? = null
    private var hasLoadedProviders: Boolean = false

    private var carouselDebugHud: android.view.View? = null

    // Moves focus from the currently focused genre row to the first card of the row below it.
    fun focusCardBelowProviders(): Boolean {
        if (!isAdded) return false
        var current: View? = activity?.currentFocus ?: return false
        // Walk up until we reach the direct child of the genres list
        while (current != null && current.parent != genresRecyclerView) {
            current = current.parent as? View
        }
        if (current == null) return false
        val position = genresRecyclerView.getChildAdapterPosition(current)
        if (position == RecyclerView.NO_POSITION) return false
        // This yields null when the row below is not laid out, and then returns false.
        val row = genresRecyclerView.findViewHolderForAdapterPosition(position + 1)?.itemView
            ?.findViewById<RecyclerView>(R.id.rvMovies) ?: return false
        return row.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() ?: false
    }

    fun focusFirstCard(): Boolean {
        if (!isAdded) return false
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
        // Listeners are added in onViewCreated and removed here, so repository callbacks stop once
        // the view is gone.
        MovieRepository.removeListener(this)
        WatchProgressRepository.removeListener(this)
    }

    private var sequentialLoadJob: kotlinx.coroutines.Job? = null
    private var newlyReleasedJob: kotlinx.coroutines.Job? = null
    private var providersRefreshJob: kotlinx.coroutines.Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        com.brivetor.xtreamplayer.debug.CarouselDebug.mark("FRAG", "MoviesFragment.onViewCreated")
        com.brivetor.xtreamplayer.debug.CarouselDebug.start()
        carouselDebugHud = com.brivetor.xtreamplayer.debug.CarouselDebug.attachHud(view as ViewGroup, "MOVIES")

        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password
        
        // With no cached server URL, a client with empty credentials is still built, so api is
        // non-null after view creation.
        if (serverUrl.isNotEmpty()) {
            api = XtreamAPI(serverUrl, username, password)
        } else {
            api = XtreamAPI("", "", "")
        }

        setupUI(view)

        MovieRepository.addListener(this)
        WatchProgressRepository.addListener(this)

        android.util.Log.d("MoviesFragment", "Starting immediate movie carousel load")
        loadingSpinner?.visibility = View.VISIBLE
        // This is recorded at creation so the first onResume does not see a score change.
        lastSeenSubGenreScoreVersion = SubGenreScoreRepository.changeVersion
        // The idle handler runs once, because it returns false, and only after the main queue has
        // drained. Prewarming therefore waits until the first layout pass is done.
        Looper.myQueue().addIdleHandler {
            // By the time the queue goes idle, the fragment may have been detached or its view
            // removed, so both are checked before work is launched.
            if (isAdded && view.parent != null) {
                viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    carouselVm.prewarmRecommendations(flush = true)
                    // Prewarming runs on IO, but prefetch start calls requireContext(), so it
                    // switches back to Main and re-checks attachment, since the IO work may
                    // outlast the view.
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        if (isAdded && view.parent != null) CarouselPrefetch.startIfNeeded(requireContext())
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

        // The context is captured on the main thread so the IO coroutine never calls
        // requireContext() after detachment.
        val csCtx = context
        if (csCtx != null) {
            viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                CarouselEnricher.refreshInFlightEnrichment(
                    context = csCtx,
                    cardsById = MovieRepository.moviesByTmdbId,
                    type = "movie",
                    trackSubGenre = true
                )
            }
        }

        val currentVer = SubGenreScoreRepository.changeVersion
        val scoresChanged = currentVer != lastSeenSubGenreScoreVersion
        val resumedFromPreferenceChange = MovieDetailsActivity.preferenceChanged

        // The flag is consumed here so that one preference change triggers only one rebuild.
        if (resumedFromPreferenceChange) {
            MovieDetailsActivity.preferenceChanged = false
            // This drops the saved timestamp entry of the active profile's movie recommendation
            // cache. Without an active profile, nothing is removed.
            ProfileRepository.getActiveProfile()?.let { profile ->
                requireContext().getSharedPreferences("movies_recommend_cache_v1", Context.MODE_PRIVATE)
                    .edit().remove("movie_rec_cache_${profile.id}_at").apply()
            }
        }

        // Nothing changed and rows are already shown, so the carousel is kept. Only the
        // recommended section is refreshed, 220 ms later, and only once the movie catalog is
        // loaded.
        if (!resumedFromPreferenceChange && !scoresChanged && ::genreAdapter.isInitialized && genreAdapter.itemCount > 0) {
            if (MovieRepository.isLoaded) {
                view?.postDelayed({ refreshRecommendedSection() }, 220L)
            }
            return
        }

        // The version is stored only on the rebuild path, so a score change seen during an early
        // return is still detected on a later resume.
        lastSeenSubGenreScoreVersion = currentVer

        Looper.myQueue().addIdleHandler {
            if (isAdded && view != null) {
                viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    carouselVm.prewarmRecommendations(flush = true)
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        if (isAdded && view != null) CarouselPrefetch.startIfNeeded(requireContext())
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

    /**
     * Repository callbacks may arrive off the main thread. When the activity is null, the update
     * is dropped.
     */
    override fun onLoadComplete(genres: List<GenreSection>) {
        activity?.runOnUiThread {
            genreAdapter.updateGenres(genres)
            hasLoadedProviders = true
            loadingSpinner?.visibility = View.GONE
            genresRecyclerView.requestLayout()
        }
    }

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
     * The counts are ignored; this callback only keeps the spinner visible.
     */
    override fun onProgressUpdate(loaded: Int, total: Int) {
        activity?.runOnUiThread {
            loadingSpinner?.visibility = View.VISIBLE
        }
    }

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
                    mediaType = "movie",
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

    /**
     * Series progress is intentionally ignored on the movies tab.
     */
    override fun onSeriesProgressUpdated(series: List<SeriesWatchProgressEntity>) {
    }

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
}
