package com.brivetor.xtreamplayer.fragments

import android.util.Log
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

class ShowsFragment : androidx.fragment.app.Fragment(), 
    SeriesRepository.SeriesLoadListener,
    WatchProgressRepository.WatchProgressListener {

    private val cacheLogTag: String

    // Resolves cached series carousel sections into series sections, using the cached
    // titles, filtered series and provider streams, and logs a summary.
    private suspend fun resolveCachedSeriesSections(
        cachedSections: List<CachedSeriesCarouselSection>
    ): List<SeriesSection> {
        // Returning early skips requireContext() and all database access.
        if (cachedSections.isEmpty()) return emptyList()

        val tmdbIds = cachedSections
            .flatMap { section ->
                section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()
            }
            .filter { it > 0 }
            .distinct()
        val db = AppDatabase.getInstance(requireContext())
        // Skips the queries when no positive ids remain.
        val titleCacheByTmdbId = if (tmdbIds.isEmpty()) {
            emptyMap()
        } else {
            db.viewellaTitleCacheDao()
                .getByTmdbIds("series", tmdbIds)
                .associateBy { it.tmdbId }
        }
        val filteredRowsByTmdbId = if (tmdbIds.isEmpty()) {
            emptyMap()
        } else {
            db.filteredSeriesDao()
                .getByTmdbIds(tmdbIds)
                .associateBy { it.tmdbId!! }
        }
        // Provider lookups are keyed only on each section's tmdbIds, not its items, with one DAO
        // query per distinct id. Ids without a SERIES-type stream are dropped, so lookups for them
        // return null.
        val resolvedProviderEntities = cachedSections
            .flatMap { it.tmdbIds.orEmpty() }
            .distinct()
            .associateWith { db.providerStreamDao()
                .getByTmdbId(it)
                .firstOrNull { entity -> entity.contentType == ProviderStreamEntity.ContentType.SERIES }
            }
            .filterValues { it != null }
        // Counts raw entries, including duplicates and ids <= 0. For example, items with ids [5,
        // 5, 0] count as 3 but resolve to one card.
        val cachedSeriesCount = cachedSections.sumOf { it.items?.size ?: it.tmdbIds?.size ?: 0 }
        
        val result = cachedSections.mapNotNull { section ->
            val cardTmdbIds = (section.items?.map { it.tmdbId } ?: section.tmdbIds.orEmpty()).distinct()
            // associateBy keeps the last item when a section repeats a tmdbId.
            val cachedByTmdbId = section.items?.associateBy { it.tmdbId }.orEmpty()
            val seriesInfos = cardTmdbIds
                .filter { it > 0 }
                .mapNotNull { tmdbId ->
                    val titleCacheEntity = titleCacheByTmdbId[tmdbId]
                    val cachedSeriesItem = cachedByTmdbId[tmdbId]
                    val providerEntity = resolvedProviderEntities[tmdbId]
                    val filteredSeriesRow = filteredRowsByTmdbId[tmdbId]
                    // Each field prefers the title cache, then the cached item, then the provider
                    // stream.
                    val seriesName = titleCacheEntity?.title
                        ?: cachedSeriesItem?.title
                        ?: providerEntity?.name
                    // Stays null when neither a filtered row nor a provider stream exists for the
                    // id.
                    val seriesId = filteredSeriesRow?.seriesId
                        ?: providerEntity?.streamId
                    val icon = titleCacheEntity?.posterPath
                        ?: cachedSeriesItem?.posterUrl
                        ?: providerEntity?.streamIcon
                    // A provider rating that does not parse as a number gives null. A rating of
                    // "7.5" becomes 7.5 and then "7.5".
                    val ratingStr = (titleCacheEntity?.rating
                        ?: cachedSeriesItem?.rating
                        ?: providerEntity?.rating?.toDoubleOrNull())?.toString()
                    val backdrops = (titleCacheEntity?.backdropPath
                        ?: cachedSeriesItem?.backdropPath)?.let { listOf(it) }
                    SeriesInfo(
                        year = null,
                        name = seriesName,
                        seriesId = seriesId,
                        cover = icon,
                        plot = null,
                        cast = null,
                        director = null,
                        genre = null,
                        releaseDate = null,
                        lastModified = null,
                        rating = ratingStr,
                        rating5Based = null,
                        backdropPath = backdrops,
                        youtubeTrailer = null,
                        episodeRunTime = null,
                        categoryId = null,
                        tmdbId = tmdbId,
                        title = seriesName,
                        tmdbYear = titleCacheEntity?.year
                            ?: cachedSeriesItem?.year,
                        tmdbRating = titleCacheEntity?.rating
                            ?: cachedSeriesItem?.rating
                            ?: providerEntity?.rating?.toDoubleOrNull(),
                        tmdbPopularity = titleCacheEntity?.popularity
                            ?: cachedSeriesItem?.popularity,
                        tmdbBackdropPath = titleCacheEntity?.backdropPath
                            ?: cachedSeriesItem?.backdropPath,
                        tmdbLogoPath = titleCacheEntity?.logoPath
                            ?: cachedSeriesItem?.logoPath,
                        tmdbOverview = titleCacheEntity?.synopsis
                            ?: cachedSeriesItem?.synopsis,
                        tmdbTrailerUrl = titleCacheEntity?.trailerUrl
                            ?: cachedSeriesItem?.trailerUrl,
                        certification = titleCacheEntity?.certification
                            ?: cachedSeriesItem?.certification,
                        tmdbSubGenre = titleCacheEntity?.subGenre
                            ?: cachedSeriesItem?.subGenre
                    )
                }

            // Sections with no cards left are dropped from the result entirely.
            if (seriesInfos.isEmpty()) return@mapNotNull null
            com.brivetor.xtreamplayer.adapters.SeriesSection(section.genre, seriesInfos)
        }
        Log.d(
            cacheLogTag,
            "Shows: resolve snapshot sections requested=${cachedSections.size} " +
                "resolved=${result.size} items=$cachedSeriesCount"
        )
        return result
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances for the life of the process.
         */
        var hasAnimatedThisSession: Boolean = false

        fun newInstance(): ShowsFragment = ShowsFragment()
    }

}
