package com.brivetor.xtreamplayer.fragments

import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.debug.CarouselDebug

/**
 * ShowsFragment - TV show browsing screen built from series carousels.
 */
class ShowsFragment :
    Fragment(),
    SeriesRepository.SeriesLoadListener,
    WatchProgressRepository.WatchProgressListener {

    private lateinit var genresRecyclerView: RecyclerView
    private var loadingSpinner: View? = null
    private var carouselDebugHud: View? = null
    private var api: XtreamAPI? = null
    private var lastSeenSubGenreScoreVersion: Long = 0L
    private var onLoadComplete: (() -> Unit)? = null
    private var onProgressUpdate: ((Int, Int) -> Unit)? = null

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances and survives fragment
         * recreation within the process.
         */
        var hasAnimatedThisSession = false

        fun newInstance() = ShowsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Carousel debugger hooks.
        CarouselDebug.mark("FRAG", "ShowsFragment.onViewCreated")
        CarouselDebug.start()
        // The cast throws if the root view is not a ViewGroup.
        carouselDebugHud = CarouselDebug.attachHud(view as ViewGroup, "SHOWS")

        // Throws if the fragment has no context; the returned value is not used.
        requireContext()

        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password
        api = if (serverUrl.isNotEmpty()) {
            XtreamAPI(
                serverUrl,
                username,
                password
            )
        } else {
            // With no server URL, an API instance with empty credentials is still created, so api
            // is never left null after this point.
            XtreamAPI("", "", "")
        }

        setupUI(view)

        SeriesRepository.addListener(this)
        WatchProgressRepository.addListener(this)

        Log.d("ShowsFragment", "Starting immediate show carousel load")
        loadingSpinner?.visibility = View.VISIBLE
        // Records the score version in effect when this load starts, for later comparison with
        // SubGenreScoreRepository.changeVersion.
        lastSeenSubGenreScoreVersion = SubGenreScoreRepository.changeVersion
        // Start the carousel load once the main looper is idle
        Looper.myQueue().addIdleHandler {
            loadSeriesCarouselWhenIdle(view)
            // Returning false removes the idle handler after one run, so the carousel load starts
            // only once per view.
            false
        }

        // If the repository has already finished loading, completion is reported here immediately
        // instead of waiting for a listener callback.
        if (SeriesRepository.isLoaded && !SeriesRepository.isCurrentlyProcessing) {
            onLoadComplete?.invoke()
        }
    }

    fun refresh() {
        if (!isAdded) return

        onProgressUpdate?.invoke(0, 0)
        SeriesRepository.initialize(requireContext(), true)
    }

    fun scrollToTop() {
        // genresRecyclerView is lateinit and is only assigned once the view exists, so calls
        // before that return early.
        if (!isAdded) return

        genresRecyclerView.smoothScrollToPosition(0)
    }

    fun setOnLoadComplete(callback: (() -> Unit)?) {
        onLoadComplete = callback
    }

    fun setOnProgressUpdate(callback: ((Int, Int) -> Unit)?) {
        onProgressUpdate = callback
    }

    override fun onMovieProgressUpdated(movies: List<MovieWatchProgressEntity>) {
    }

    data class CachedSeriesCarouselSection(
        val genre: String,
        val items: List<CachedSeriesCarouselItem>? = null,
        val tmdbIds: List<Int>? = null
    )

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

    data class SeriesCarouselSnapshot(
        val profileId: Int,
        val cachedAt: Long,
        val scoreSignature: String,
        val randomSubGenres: List<String>,
        val sections: List<CachedSeriesCarouselSection>
    )
}
