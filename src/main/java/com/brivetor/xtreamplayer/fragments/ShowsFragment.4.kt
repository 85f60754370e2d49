package com.brivetor.xtreamplayer.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener,
    WatchProgressRepository.WatchProgressListener {
    companion object {
        private const val MAX_CURATED_SECTIONS = 10
    }

    private val viewellaApi = ViewellaApi.getInstance()
    private lateinit var genreAdapter: ShowsGenreAdapter

    /** Loads the Continue Watching row into the genre adapter. */
    private fun loadContinueWatching() {
        viewLifecycleOwner.lifecycleScope.launch {
            val cwItems = withContext(Dispatchers.IO) {
                loadContinueWatchingItems(this@ShowsFragment)
            }
            // The fragment may have detached, or the adapter may not be set yet, by the time the
            // IO work returns. In that case the result is dropped.
            if (!isAdded || !::genreAdapter.isInitialized) return@launch
            genreAdapter.setContinueWatchingItems(cwItems, continueWatchingCallback())
        }
    }

    /**
     * Builds the curated series sections, keyed by the lowercased curated key.
     *
     * Newly released rows keep only series with inline providers.
     * Kids-mode: drop series whose certification is non-kids or whose category
     * isn't allowed for kids.
     */
    suspend fun loadCuratedSeriesSections(): Map<String, SeriesSection> {
        val curatedRows = viewellaApi.fetchCuratedSeriesCarousels(MAX_CURATED_SECTIONS)
        if (curatedRows.isEmpty()) return emptyMap()
        // A missing active profile counts as not kids.
        val isKids = ProfileRepository.getActiveProfile()?.isKids == true
        // LinkedHashMap keeps the API's row order for display. Keys that differ only in case
        // collapse into one entry, and the later row wins.
        val out = LinkedHashMap<String, SeriesSection>()
        for (row in curatedRows) {
            // Lowercasing lets any casing of "newly_released" match.
            val curatedKey = row.curatedKey.lowercase()
            val isNewlyReleased = curatedKey == "newly_released"
            // Null items count as empty, and items that fail to convert are dropped.
            val sectionSeries = row.items.orEmpty().mapNotNull { cachedSeriesToSeriesInfo(it) }
                .filter { item -> !isNewlyReleased || !item.inlineProviders.isNullOrEmpty() }
                .filter { item ->
                    !isKids ||
                        (KidsContentFilter.isAllowedForKids(item.certification)
                             && KidsContentFilter.isKidsCategoryAllowed(
                                subGenre = item.subGenre,
                                tmdbGenres = item.tmdbGenres,
                                legacyGenre = item.genre
                            ))
                }
            // Rows left empty after filtering are omitted, so the map can hold fewer entries than
            // rows fetched.
            if (sectionSeries.isNotEmpty()) {
                out[curatedKey] = SeriesSection(
                    name = row.subGenre,
                    items = sectionSeries
                )
            }
        }
        return out
    }

}
