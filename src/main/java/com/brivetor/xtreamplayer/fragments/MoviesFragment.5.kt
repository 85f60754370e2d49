package com.brivetor.xtreamplayer.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import com.brivetor.xtreamplayer.utils.VodContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.brivetor.xtreamplayer.CommonUtils
import kotlin.random.Random

class MoviesFragment : Fragment(), MovieRepository.MovieLoadListener, WatchProgressRepository.WatchProgressListener {

    private var loadedSubGenreCount = 0
    private var nextServerSubGenreOffset = 0
    private val viewellaApi = ViewellaApi.getInstance()
    private var allSubGenreNames: List<String> = emptyList()
    private var serverHasMoreSubGenres = true
    private val INITIAL_CAROUSEL_COUNT: Int
    private val SUBGENRE_NAME_PAGE_SIZE: Int
    private val MAX_INITIAL_NAME_PAGES: Int

    // Initial sub-genres that are neither core carousels nor already scored
    var lastLoadedRandomMovieSubGenres: List<String> = emptyList()

    companion object {
        var hasAnimatedThisSession = false
    }

    /**
     * Loads movie recommendations from today's cache, or from the server
     * when the cache is from an earlier day.
     */
    private fun loadRecommendations() {
        val activeProfile = ProfileRepository.getActiveProfile() ?: return
        val activeProfileId = activeProfile.id

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val prefs = requireContext().getSharedPreferences("movies_recommend_cache_v1", Context.MODE_PRIVATE)
                // Whole days since the Unix epoch in UTC, so the cache turns over at UTC midnight
                // rather than local midnight; 1,700,000,000,000 ms / 86,400,000 gives day 19675.
                val dayKey = (System.currentTimeMillis() / (1000L * 60 * 60 * 24)).toLong()
                // The stamp is stored per profile, so switching profiles does not reuse another
                // profile's day.
                val key = "movie_rec_cache_${activeProfileId}_at"
                
                // A missing stamp reads as day 0, which never equals today, so a first run always
                // fetches from the server.
                if (prefs.getLong(key, 0L) == dayKey) {
                    val cached = loadCachedRecommendedMovies(activeProfileId)
                    withContext(Dispatchers.Main) {
                        applyCachedRecommendations(cached)
                    }
                } else {
                    val fetched = loadServerRecommendedMovies(activeProfileId)
                    withContext(Dispatchers.Main) {
                        cacheRecommendations(fetched, prefs, key, dayKey)
                    }
                }
            } catch (e: Exception) {
                CommonUtils.logError("Error loading server recommendations: ", e.message, "MoviesFragment")
            }
        }
    }

    /**
     * Load movie carousels from the server sub-genre endpoint.
     * Falls back to the repository's genre sections when the server returns nothing usable.
     */
    suspend fun loadServerMovieSections(): List<GenreSection> {
        // Name discovery runs once per fragment instance; later calls reuse the stored order. If
        // discovery finds no names, the list stays empty and the next call tries again.
        if (allSubGenreNames.isEmpty()) {
            val discoveredNames = mutableListOf<String>()
            var offset = nextServerSubGenreOffset
            var pageCount = 0
            // When the loop stops at the page cap, serverHasMoreSubGenres stays true, so paging
            // can continue from the saved offset.
            while (pageCount < MAX_INITIAL_NAME_PAGES) {
                val rows = viewellaApi.getSubGenreCarouselRows(
                    "movie",
                    limit = SUBGENRE_NAME_PAGE_SIZE,
                    offset = offset
                )
                if (rows.isEmpty()) {
                    serverHasMoreSubGenres = false
                    break
                }
                discoveredNames.addAll(rows.map { it.subGenre })
                offset += rows.size
                pageCount++
                if (rows.size < SUBGENRE_NAME_PAGE_SIZE) {
                    serverHasMoreSubGenres = false
                    break
                }
            }
            // Saved even when discovery finds nothing, so later requests start after the rows
            // already read.
            nextServerSubGenreOffset = offset

            if (discoveredNames.isEmpty()) return MovieRepository.getGenreSections()

            // Order discovered sub-genres by score
            val ordered = SubGenreScoreRepository.orderAvailableSubGenres(
                "movie",
                discoveredNames
            )
            val (filterAdult, filterNsfw) = VodContentFilter.getFlags(requireContext())
            val prioritized = prioritizeCoreCarousels(ordered)

            // Keep the first carousels in order and shuffle the rest
            allSubGenreNames = prioritized
                .filterNot { VodContentFilter.shouldFilterSubGenreName(filterAdult, filterNsfw, it) }
                .take(INITIAL_CAROUSEL_COUNT) +
                prioritized
                    .filterNot { VodContentFilter.shouldFilterSubGenreName(filterAdult, filterNsfw, it) }
                    .drop(INITIAL_CAROUSEL_COUNT)
                    .shuffled(Random(System.nanoTime()))
        }

        val initialBatch = allSubGenreNames.take(INITIAL_CAROUSEL_COUNT)
        loadedSubGenreCount = initialBatch.size

        val orderedSubGenreNames = SubGenreScoreRepository.getOrderedSubGenres(
            "movie"
        ).orEmpty()
        // Lowercased so that scored names match regardless of case.
        val alreadyCovered = orderedSubGenreNames.map { it.lowercase() }.toSet()

        // Substring checks, so any name containing these phrases counts as a core carousel.
        val randomOnlyNames = initialBatch.filter { subGenre ->
            !subGenre.contains("Trending Now") &&
                !subGenre.contains("Newly Released") &&
                subGenre.lowercase() !in alreadyCovered
        }
        // Set before the carousel fetch, so it keeps this batch even when the repository fallback
        // is returned.
        lastLoadedRandomMovieSubGenres = randomOnlyNames

        val carousels = viewellaApi.fetchMovieCarousels(initialBatch, limit = 10)
        if (carousels.isEmpty()) return MovieRepository.getGenreSections()

        val activeProfile = ProfileRepository.getActiveProfile()
        val isKidsProfile = activeProfile?.isKids == true
        val (filterAdult, filterNsfw) = VodContentFilter.getFlags(requireContext())

        val sections = carousels
            .map { carousel ->
                val movies = carousel.items
                    .orEmpty()
                    .mapNotNull { cachedMovieToVodStream(it) }
                    .filter { movie ->
                        if (isKidsProfile) {
                            KidsContentFilter.isAllowedForKids(movie.certification) &&
                                KidsContentFilter.isKidsCategoryAllowed(movie.subGenre, movie.tmdbGenres)
                        } else {
                            true
                        }
                    }
                    .filterNot { movie ->
                        VodContentFilter.shouldFilterTitle(
                            filterAdult,
                            filterNsfw,
                            movie.subGenre,
                            movie.certification
                        )
                    }
                // Carousels left empty by filtering are dropped instead of showing as blank rows.
                movies.takeIf { it.isNotEmpty() }?.let {
                    com.brivetor.xtreamplayer.adapters.GenreSection(carousel.subGenre, it)
                }
            }
            .filterNotNull()

        return sections.ifEmpty { MovieRepository.getGenreSections() }
    }

    /**
     * Fetches movie recommendations for a profile from the server, stores their ids
     * in the recommendation cache and loads the recommended movies.
     */
    suspend fun loadServerRecommendedMovies(activeProfileId: Int): List<VodStream> {
        val activeCountry = ProfileRepository.getActiveProfile()?.countryCode
        val response = viewellaApi.getRecommendations(
            userId = activeProfileId,
            contentType = "movie",
            limit = 50,
            offset = 1,
            market = activeCountry
        )
        
        // Returns before the database is touched, so a failed or cold-start response leaves the
        // profile's earlier cached ids in place.
        if (response?.success != true || response.coldStart) return emptyList()

        // Blank or unusable ids are removed before de-duplication, and the list is capped at 50 to
        // match the request limit.
        val recommendationIds = response.recommendations
            .asSequence()
            .map { it.recommendationId() }
            .filter { it.isUsableRecommendationId() }
            .distinct()
            .take(50)
            .toList()

        try {
            val database = AppDatabase.getInstance(requireContext())
            // Old rows are deleted first, so the cache is replaced rather than merged; sortOrder
            // keeps the server's ranking.
            database.cachedRecommendationDao().deleteByProfileAndType(activeProfileId, "movie")
            database.cachedRecommendationDao().insertAll(
                recommendationIds.mapIndexed { index, id ->
                    CachedRecommendationEntity(
                        profileId = activeProfileId,
                        contentType = "movie",
                        recommendationId = id,
                        sortOrder = index
                    )
                }
            )
        } catch (e: Exception) {
            CommonUtils.logError("Failed to persist movie recommendation cache: ", e.message, "MoviesFragment")
        }

        val movies = coroutineScope {
            loadRecommendedMovies(recommendationIds)
        }
        return movies.toList()
    }
}
