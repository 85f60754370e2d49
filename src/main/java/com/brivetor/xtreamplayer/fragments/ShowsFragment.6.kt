package com.brivetor.xtreamplayer.fragments

import androidx.fragment.app.Fragment
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import com.brivetor.xtreamplayer.utils.VodContentFilter
import kotlinx.coroutines.coroutineScope
import com.brivetor.xtreamplayer.CommonUtils
import kotlin.random.Random

class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener, WatchProgressRepository.WatchProgressListener {

    companion object {
        /**
         * This lives in the companion object, so every ShowsFragment instance in the process
         * shares it.
         */
        var hasAnimatedThisSession = false

        fun newInstance() = ShowsFragment()
    }

    private val viewellaApi = ViewellaApi.getInstance()
    private val INITIAL_CAROUSEL_COUNT = 10
    private val SUBGENRE_NAME_PAGE_SIZE = 100
    private val MAX_INITIAL_NAME_PAGES = 4
    private var nextServerSubGenreOffset = 0
    private var serverHasMoreSubGenres = true
    private var allSubGenreNames: List<String> = emptyList()
    private var loadedSubGenreCount = 0
    private var lastLoadedRandomSeriesSubGenres: List<String> = emptyList()

    private suspend fun loadServerRecommendedSeries(profileId: Int): List<SeriesInfo> {
        val profile = ProfileRepository.getActiveProfile()
        val countryCode = profile?.countryCode
        val recs = viewellaApi.getRecommendations(profileId, "series", 50, 1, countryCode)
        // A failed, unsuccessful or cold-start response yields no items and leaves the cached
        // ranking untouched.
        if (recs == null || !recs.success || recs.coldStart) return emptyList()
        // Null ids are dropped and duplicates keep their first position, so a cached rank equals
        // the list index.
        val tmdbIds = recs.recommendations.asSequence()
            .filter { it.tmdbId != null }
            .map { it.tmdbId!! }
            .distinct()
            .take(50)
            .toList()
        // Cache the recommended ids in rank order for this profile
        try {
            val db = AppDatabase.getInstance(requireContext())
            // Deleting before inserting means the cache holds only the latest ranking. A failure
            // here is logged and loading continues.
            db.cachedRecommendationDao().deleteByProfileAndType(profileId, "series")
            db.cachedRecommendationDao().insertAll(tmdbIds.mapIndexed { i, tmdbId ->
                CachedRecommendationEntity(profileId = profileId, mediaType = "series", tmdbId = tmdbId, rank = i)
            })
        } catch (e: Exception) { CommonUtils.logError("Failed to persist series recommendation cache: ", e.message, "ShowsFragment") }
        val db = AppDatabase.getInstance(requireContext())
        // Keyed by tmdbId. If two rows share an id, the later row wins.
        val filteredMap = db.filteredSeriesDao().getByTmdbIds(tmdbIds).associateBy { it.tmdbId!! }
        val seriesItems = coroutineScope {
            tmdbIds.buildSeriesItems(this@ShowsFragment, filteredMap)
        }
        return seriesItems
    }

    private suspend fun loadServerSeriesSections(): List<SeriesSection> {
        // The name list is built only while it is still empty; later calls
        // reuse it so the first carousels keep their order.
        val moreSubGenreNames = if (allSubGenreNames.isEmpty()) {
            // Page through the server's sub-genre carousel rows to collect their names.
            val collected = mutableListOf<String>()
            var offset = nextServerSubGenreOffset
            var pages = 0
            // This is capped at MAX_INITIAL_NAME_PAGES pages of SUBGENRE_NAME_PAGE_SIZE, which is
            // at most 400 names per build.
            while (pages < MAX_INITIAL_NAME_PAGES) {
                val page = viewellaApi.getSubGenreCarouselRows("series", SUBGENRE_NAME_PAGE_SIZE, offset)
                // An empty or short page means the server has no further rows.
                if (page.isEmpty()) { serverHasMoreSubGenres = false; break }
                for (it in page) collected.add(it.subGenre)
                offset += page.size
                pages++
                if (page.size < SUBGENRE_NAME_PAGE_SIZE) { serverHasMoreSubGenres = false; break }
            }
            nextServerSubGenreOffset = offset
            // With no names, allSubGenreNames stays empty, so the next call pages again from the
            // saved offset.
            if (collected.isEmpty()) return SeriesRepository.getGenreSections()
            // Order the names by the stored sub-genre scores, then drop the
            // ones the content filter hides.
            val ordered = SubGenreScoreRepository.orderAvailableSubGenres("series", collected)
            val vodFlags = VodContentFilter.getFlags(requireContext())
            val filtered = prioritizeCoreCarousels(ordered)
                .filterNot { VodContentFilter.shouldFilterSubGenreName(vodFlags.first, vodFlags.second, it) }
            // Keep the first carousels in order and shuffle the rest.
            val shuffledFiltered = filtered.take(INITIAL_CAROUSEL_COUNT) +
                filtered.drop(INITIAL_CAROUSEL_COUNT).shuffled(Random(System.nanoTime()))
            allSubGenreNames = shuffledFiltered
            shuffledFiltered
        } else {
            allSubGenreNames
        }

        val subGenres = moreSubGenreNames.take(INITIAL_CAROUSEL_COUNT)
        loadedSubGenreCount = subGenres.size

        // Remember the loaded sub-genres that are neither the fixed
        // "Trending Now" / "Newly Released" rows nor part of the scored ordering.
        val canonicalFront = SubGenreScoreRepository.getOrderedSubGenres("series")
            ?.map { it.lowercase() }?.toSet() ?: emptySet()
        lastLoadedRandomSeriesSubGenres = subGenres.filterNot {
            it.equals("Trending Now", ignoreCase = true) || it.equals("Newly Released", ignoreCase = true) ||
                    it.lowercase() in canonicalFront
        }

        val rows = viewellaApi.fetchSeriesCarousels(subGenres, 10)
        if (rows.isEmpty()) return SeriesRepository.getGenreSections()

        // A missing profile is treated as not kids. Kids rules apply before the general VOD
        // filter.
        val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
        val vodFlags = VodContentFilter.getFlags(requireContext())
        val sections = rows.mapNotNull { row ->
            val seriesList = (row.items ?: emptyList()).mapNotNull { s ->
            cachedSeriesToSeriesInfo(s)
            }.filter { s ->
                if (isKidsProfile) {
                    if (!KidsContentFilter.isAllowedForKids(s.certification)) return@filter false
                    if (!KidsContentFilter.isKidsCategoryAllowed(s.subGenre, s.tmdbGenres, s.genre)) return@filter false
                }
                !VodContentFilter.shouldFilterTitle(vodFlags.first, vodFlags.second, s.subGenre, s.certification)
            }
            // Rows left empty after filtering are dropped.
            if (seriesList.isEmpty()) null else SeriesSection(row.subGenre, seriesList)
        }
        // If every row was filtered out, this falls back to the local genre sections.
        return sections.ifEmpty { SeriesRepository.getGenreSections() }
    }

}
