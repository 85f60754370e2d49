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
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity
import com.brivetor.xtreamplayer.debug.CarouselDebug
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener, WatchProgressRepository.WatchProgressListener {
    companion object {
        var hasAnimatedThisSession = false

        fun newInstance() = ShowsFragment()
    }

    private val cacheLogTag = "ShowsFragment"
    private val gson = Gson()

    private lateinit var genreAdapter: ShowsGenreAdapter
    private var loadingSpinner: View? = null
    private var skeletonOverlay: View? = null
    private lateinit var genresRecyclerView: RecyclerView
    private var carouselDebugHud: View? = null

    private lateinit var api: XtreamAPI

    private var sequentialLoadJob: Job? = null
    private var newlyReleasedJob: Job? = null
    private var providersRefreshJob: Job? = null

    private var hasLoadedProviders = false

    /**
     * Signature of the genre rows in the last emission, used to tell
     * structural changes apart from content-only updates.
     */
    private var lastRealtimeSignature: String = ""

    private var lastSeenSubGenreScoreVersion: Long = 0L

    var onLoadComplete: (() -> Unit)? = null

    var onProgressUpdate: ((Int, Int) -> Unit)? = null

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
        // Nothing is written when detached or empty, so an earlier snapshot is never replaced by
        // an empty one.
        if (!isAdded || sections.isEmpty()) return
        val ctx = context ?: return
        // Keeps distinct non-null ids per row. For example, [5, null, 5, 9] becomes [5, 9], and a
        // row with no ids is dropped.
        val cachedSections = sections.mapNotNull { sec ->
            val ids = sec.series.mapNotNull { it.tmdbId }.distinct()
            if (ids.isEmpty()) null
            else CachedSeriesCarouselSection(sec.genre, null, ids)
        }
        if (cachedSections.isEmpty()) return
        val snapshot = SeriesCarouselSnapshot(
            profileId,
            System.currentTimeMillis(),
            seriesSig,
            randomKeys,
            cachedSections,
        )
        // The key carries the profile id, so each profile keeps its own snapshot. apply() writes
        // asynchronously.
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

    private fun setupUI(view: View) {
        genresRecyclerView = view.findViewById(R.id.genresRecyclerView)
        loadingSpinner = view.findViewById(R.id.loadingSpinner)
        skeletonOverlay = view.findViewById(R.id.skeletonOverlay)

        // Vertical list of genre rows.
        genresRecyclerView.layoutManager = FixedFocusVerticalLayoutManager(requireContext())
        // Keeps up to six off-screen rows bound, so scrolling back does not rebind them.
        genresRecyclerView.setItemViewCacheSize(6)
        // Without an animator, row updates apply without change animations.
        genresRecyclerView.itemAnimator = null
        // The outer list never takes focus itself, so D-pad focus goes to the cards inside the
        // rows.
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
        genresRecyclerView.adapter = genreAdapter

        // Hide navbar when scrolling down, show it again at the top.
        // Extra layout space is enabled on the first drag gesture.
        genresRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var extraSpaceEnabled = false
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // This is one-shot: only the first drag enables extra layout space, and later
                // state changes skip it.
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
                // Outside MainContainerActivity only the debug hooks run.
                val nav = activity as? MainContainerActivity ?: return
                when {
                    // Scrolls of 4 px or less are ignored. The bar is shown again only at the very
                    // top, so scrolling up mid-list leaves it hidden.
                    dy > 4 -> nav.hideNavBar()
                    !rv.canScrollVertically(-1) -> nav.showNavBar()
                }
            }
        })

    }

    private fun updateRealtimeSignature(sections: List<SeriesSection>) {
        // Only the genre names and their order count. ["Drama", "Comedy"] gives "Drama|Comedy", so
        // changing the series inside a row leaves it unchanged.
        lastRealtimeSignature = sections.joinToString(separator = "|") { it.genre }
    }

    /**
     * D-pad focus hand-off. Finds the genre row of the currently focused
     * card and focuses the first card of the row below it. Returns false
     * when no such card is available. Does not scroll the list.
     */
    fun focusCardBelowProviders(): Boolean {
        if (!isAdded) return false
        val act = activity ?: return false
        val focusedView = act.currentFocus ?: return false

        var ancestor: View? = focusedView
        // Walks up from the focused card until it reaches the view whose direct parent is the
        // outer list, which is the genre row holding the focus.
        while (ancestor != null) {
            if (ancestor.parent == genresRecyclerView) {
                val sectionPosition = genresRecyclerView.getChildAdapterPosition(ancestor)
                if (sectionPosition == RecyclerView.NO_POSITION) return false
                val nextSectionPosition = sectionPosition + 1
                // Returns null when the next row is not laid out or does not exist, such as below
                // the last row, so focus is not moved and false is returned.
                val nextSectionVH = genresRecyclerView.findViewHolderForAdapterPosition(nextSectionPosition)
                    ?: return false
                val nextRow = nextSectionVH.itemView ?: return false
                val innerRv = nextRow.findViewById<RecyclerView>(R.id.rvMovies) ?: return false
                // Only adapter position 0 is tried. If that card has been scrolled out and
                // recycled, the hand-off fails.
                val cardVH = innerRv.findViewHolderForAdapterPosition(0) ?: return false
                val cardView = cardVH.itemView ?: return false
                return cardView.requestFocus()
            }
            ancestor = ancestor.parent as? View
        }
        return false
    }

    /**
     * Focuses the first card of the first genre row.
     */
    fun focusFirstCard(): Boolean {
        if (!isAdded) return false
        val sectionVH = genresRecyclerView.findViewHolderForAdapterPosition(0) ?: return false
        val row = sectionVH.itemView ?: return false
        val innerRv = row.findViewById<RecyclerView>(R.id.rvMovies) ?: return false
        val cardVH = innerRv.findViewHolderForAdapterPosition(0) ?: return false
        val cardView = cardVH.itemView ?: return false
        return cardView.requestFocus()
    }

    /**
     * View models built by the default factory receive no creation extras.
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
     * Jobs are cancelled and listeners removed so no callback reaches the destroyed view.
     * hasLoadedProviders starts false for a recreated view.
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
        hasLoadedProviders = false
        SeriesRepository.removeListener(this)
        WatchProgressRepository.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        Log.d("ShowsFragment", "onResume - seriesPreferenceChanged=${ShowDetailsActivity.seriesPreferenceChanged}")

        // onResume can run before setupUI has created the adapter.
        if (::genreAdapter.isInitialized) {
            genreAdapter.clearProviderLoadingState()
        }

        val ctx = context
        if (ctx != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { }
        }

        val latestVersion = SubGenreScoreRepository.changeVersion
        // lastSeenSubGenreScoreVersion starts at 0, so any nonzero changeVersion at the first
        // resume counts as a change.
        val semanticSourceChanged = latestVersion != lastSeenSubGenreScoreVersion
        val preferenceChanged = ShowDetailsActivity.seriesPreferenceChanged
        // The flag is shared and reset here, so a preference change is acted on by one resume
        // only. Only the active profile's "_at" entry is removed.
        if (preferenceChanged) {
            ShowDetailsActivity.seriesPreferenceChanged = false
            val profile = ProfileRepository.getActiveProfile()
            if (profile != null) {
                requireContext().getSharedPreferences("shows_recommend_cache_v1", Context.MODE_PRIVATE)
                    .edit().remove("series_rec_cache_${profile.id}_at").apply()
            }
        }
        // Fast path: when neither the preference flag nor the score version changed and rows are
        // already shown, the full reload is skipped. The delayed runnable is posted only once the
        // repository reports loaded.
        if (!preferenceChanged && !semanticSourceChanged) {
            val hasRenderedRows = ::genreAdapter.isInitialized && genreAdapter.itemCount != 0
            if (hasRenderedRows) {
                if (SeriesRepository.isLoaded) {
                    view?.postDelayed(ShowsActionRunnable(this, 0), 220L)
                }
                return
            }
        }

        // The version is recorded before the reload is queued, so the next resume compares against
        // it. The idle handler defers the work until the main queue has no pending messages.
        lastSeenSubGenreScoreVersion = latestVersion
        Looper.myQueue().addIdleHandler(FragmentIdleCallback(this, 1))
    }

    /**
     * Repository callbacks are forwarded to the UI thread. With no activity attached, the update
     * is dropped.
     */
    override fun onSeriesError(error: String) {
        activity?.runOnUiThread(ObjectPairRunnable(this, 8, error))
    }

    override fun onSeriesGenreLoaded(genre: String, series: List<SeriesInfo>) {
        activity?.runOnUiThread(ShowsActionRunnable(this, 1))
    }

    override fun onSeriesLoadComplete(genres: List<SeriesSection>) {
        activity?.runOnUiThread(ObjectPairRunnable(genres, 7, this))
    }

    override fun onSeriesProgressUpdate(current: Int, total: Int) {
        activity?.runOnUiThread(IntPairRunnable(this, current, total, 2))
    }

    override fun onSeriesProgressUpdated(series: List<SeriesWatchProgressEntity>) {
        if (!isAdded) return
        val profile = ProfileRepository.getActiveProfile()
        // When there is no active profile, it is treated as non-Kids and every item is kept.
        val isKidsProfile = profile?.isKids == true

        // Convert series progress to ContinueWatchingItem, dropping items unknown to the Kids profile.
        val continueWatchingItems = series.mapNotNull { seriesProgress ->
            if (isKidsProfile && SeriesRepository.findSeriesByTmdbId(seriesProgress.tmdbId) == null) {
                null
            } else {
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

}
