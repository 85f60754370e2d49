package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener,
                      WatchProgressRepository.WatchProgressListener {

    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: ShowsGenreAdapter
    // Pagination state for loading more carousels
    private val MORE_CAROUSEL_COUNT = 3
    private var allSubGenreNames: List<String> = emptyList()
    private var loadedSubGenreCount = 0
    private var isLoadingMoreCarousels = false
    private var serverHasMoreSubGenres = false

    /**
     * Load the next batch of carousels (lazy), MORE_CAROUSEL_COUNT per trigger.
     * On-demand sub-genre fetching: when local sub-genres exhausted, fetches from server.
     */
    private fun loadMoreSeriesCarousels() {
        // Prevents overlapping loads; lifecycleScope starts on the main thread immediately, so the
        // flag is set before a second trigger on that thread can pass this check.
        if (!isAdded || !this::genreAdapter.isInitialized || isLoadingMoreCarousels) return
        viewLifecycleOwner.lifecycleScope.launch {
            isLoadingMoreCarousels = true
            genreAdapter.setShowMoreLoading(true)
            try {
                // Get next batch of sub-genre names from local list
                var nextBatch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)

                // If local sub-genres exhausted, try fetching more from server
                if (nextBatch.size < MORE_CAROUSEL_COUNT && serverHasMoreSubGenres) {
                    val serverSubGenres = withContext(Dispatchers.IO) {
                        fetchMoreSubGenres()
                    }
                    if (serverSubGenres.isNotEmpty()) {
                        // Server names are appended after the existing ones and duplicates are
                        // dropped, so the loadedSubGenreCount offset still points at the first
                        // unloaded name.
                        allSubGenreNames = (allSubGenreNames + serverSubGenres).distinct()
                        nextBatch = allSubGenreNames.drop(loadedSubGenreCount).take(MORE_CAROUSEL_COUNT)
                    }
                }

                if (nextBatch.isNotEmpty()) {
                    val rows = withContext(Dispatchers.IO) {
                        loadCarouselRows(nextBatch)
                    }
                    // The fragment may have been detached while the rows loaded off the main
                    // thread.
                    if (isAdded && this@ShowsFragment::genreAdapter.isInitialized) {
                        val activeProfile = ProfileRepository.getActiveProfile()
                        // With no active profile, series are not filtered for kids.
                        val isKids = activeProfile?.isKids == true
                        val newGenres = rows.mapNotNull { row ->
                            val seriesList = (row.items ?: emptyList()).mapNotNull { seriesInfo ->
                                cachedSeriesToSeriesInfo(seriesInfo)
                            }.filter { series ->
                                if (!isKids) return@filter true
                                KidsContentFilter.isAllowedForKids(series.certification) &&
                                    KidsContentFilter.isKidsCategoryAllowed(
                                        subGenre = series.subGenre,
                                        tmdbGenres = series.tmdbGenres,
                                        genre = series.genre
                                    )
                            }
                            // Drops rows left empty by the kids filter, so no empty carousel is
                            // shown.
                            if (seriesList.isEmpty()) null
                            else SeriesSection(row.subGenre, seriesList)
                        }
                        // Advances by the requested batch, not by the sections kept, so a
                        // sub-genre whose series were all filtered out is not requested again.
                        loadedSubGenreCount += nextBatch.size
                        genreAdapter.let { adapter ->
                            val updatedGenres = adapter.getCurrentGenres() + newGenres
                            adapter.updateGenres(updatedGenres)
                            // Consume pending focus restore
                            adapter.consumeFocusRestoreToCarouselAboveShowMore(genresRecyclerView)
                            // Update HasMore state based on remaining local + server sub-genres
                            val hasMore = loadedSubGenreCount < allSubGenreNames.size || serverHasMoreSubGenres
                            adapter.setHasMoreFromServer(hasMore)
                            Log.d("ShowsFragment", "Loaded ${nextBatch.size} more carousels (total=$loadedSubGenreCount/${allSubGenreNames.size}, serverHasMore=$serverHasMoreSubGenres)")
                        }
                    }
                } else {
                    // All sub-genres exhausted
                    genreAdapter.setHasMoreFromServer(false)
                }
            } finally {
                // Runs on success, failure or cancellation, so a failed load never blocks later
                // triggers.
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
        // Without an active profile nothing is loaded.
        val activeProfile = ProfileRepository.getActiveProfile() ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val recPrefs = requireContext().getSharedPreferences("shows_recommend_cache_v1", Context.MODE_PRIVATE)
                // One cache entry per profile, so switching profiles never reuses another
                // profile's date.
                val cacheKey = "series_rec_cache_${activeProfile.id}_at"
                // Whole days since the epoch in UTC, so the cache rolls over at UTC midnight
                // rather than local midnight; for example 172,800,000 ms divided by 86,400,000
                // gives day 2.
                val todayKey = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
                // A missing entry reads as 0, which never equals a current day, so the first run
                // always fetches.
                val cachedAt = recPrefs.getLong(cacheKey, 0L)

                if (cachedAt == todayKey) {
                    // Same day — use cached recommendations
                    val cachedSeries = loadCachedRecommendedSeries(activeProfile.id)
                    withContext(Dispatchers.Main) { applyRecommendedSeries(cachedSeries) }
                } else {
                    // New day — fetch fresh from server and cache
                    val freshSeries = loadServerRecommendedSeries(activeProfile.id)
                    // The adapter is updated on the main thread.
                    withContext(Dispatchers.Main) {
                        cacheAndApplyRecommendations(freshSeries, recPrefs, cacheKey, todayKey)
                    }
                }
            } catch (e: Exception) {
                Log.w("ShowsFragment", "Error loading server recommendations: ${e.message}")
            }
        }
    }
}
