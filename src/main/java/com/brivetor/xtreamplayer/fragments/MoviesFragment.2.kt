package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.coroutineScope
import com.brivetor.xtreamplayer.CommonUtils

class MoviesFragment : Fragment(), MovieRepository.MovieLoadListener, WatchProgressRepository.WatchProgressListener {

    private val viewellaApi = ViewellaApi.getInstance()
    private val gson = Gson()
    private val cacheLogTag = "MoviesCarouselCache"

    /**
     * Fetch "Because You Watched" section based on one of the recently watched movies.
     */
    private suspend fun loadBecauseYouWatchedSection(): GenreSection? {
        val ctx = context ?: return null

        if (becauseYouWatchedSeedTmdbId == null) {
            val recent = WatchProgressRepository.getLastWatchedMovies(ctx, 5)
            // The seed is chosen at random from the distinct IDs among the last five watched
            // movies, and then kept for the rest of the process. With no watch history it stays
            // null, so the next call tries again.
            becauseYouWatchedSeedTmdbId = recent.map { it.tmdbId }.distinct().randomOrNull()
        }
        val movieTmdbId = becauseYouWatchedSeedTmdbId ?: return null

        val movieDetails = viewellaApi.getMovie(movieTmdbId)
        val movieTitle = movieDetails?.title

        val countryCode = ProfileRepository.getActiveProfile()?.countryCode
        val response = viewellaApi.getSimilar(movieTmdbId, "movie", 10, countryCode)
        // A null or unsuccessful response yields no section.
        if (response?.success != true) return null

        val isKids = ProfileRepository.getActiveProfile()?.isKids == true
        val movieItems = response.similar.filter { it.contentType.equals("movie", ignoreCase = true) }
        val fetched = coroutineScope {
            fetchSimilarMovies(movieItems)
        }
        // The kids check runs before take(10), so a kids profile can get fewer than ten items, and
        // gets no section if nothing passes.
        val filtered = fetched.filterNotNull().filter { stream ->
            if (!isKids) true
            else KidsContentFilter.isAllowedForKids(stream.certification) &&
                    KidsContentFilter.isKidsCategoryAllowed(stream.subGenre, stream.tmdbGenres)
        }.take(10)
        if (filtered.isEmpty()) return null

        // If the detail lookup failed or had no title, the heading drops the movie name.
        val title = if (movieTitle.isNullOrBlank()) {
            "Because You Watched"
        } else {
            "Because You Watched: $movieTitle"
        }
        return GenreSection(title, filtered)
    }

    private fun loadCachedMovieCarouselSnapshot(countryCode: Int, scoreSignature: String): MovieCarouselSnapshot? {
        val ctx = context ?: return null
        return try {
            val prefs = ctx.getSharedPreferences("movies_carousel_cache_v2", Context.MODE_PRIVATE)
            // Snapshots are stored per country code, so profiles with different countries do not
            // share one.
            val raw = prefs.getString("movie_snapshot_$countryCode", null) ?: return null
            val snapshot = gson.fromJson(raw, MovieCarouselSnapshot::class.java) ?: return null
            val ageMs = System.currentTimeMillis() - snapshot.cachedAt
            // Snapshots expire after one day
            if (ageMs > 86400000L) {
                Log.d(cacheLogTag, "Movies: snapshot miss reason=ttl ageMs=$ageMs")
                return null
            }
            // A fresh snapshot is still rejected when the score signature differs, because its
            // sections were built from other scores.
            if (snapshot.scoreSignature != scoreSignature) {
                Log.d(
                    cacheLogTag,
                    "Movies: snapshot miss reason=score_signature_changed cachedLen=${snapshot.scoreSignature.length} liveLen=${scoreSignature.length}"
                )
                return null
            }
            if (snapshot.sections.isEmpty()) {
                Log.d(cacheLogTag, "Movies: snapshot miss reason=empty_sections")
                return null
            }
            Log.d(cacheLogTag, "Movies: snapshot valid ageMs=$ageMs sections=${snapshot.sections.size}")
            snapshot
        } catch (e: Exception) {
            CommonUtils.logError("Failed to load movie carousel snapshot: ", e.message, "MoviesFragment")
            null
        }
    }

    private suspend fun loadCachedRecommendedMovies(countryCode: Int): List<VodStream>? {
        val db = AppDatabase.getInstance(requireContext())
        val cached = db.cachedRecommendationDao().getRecommendations(countryCode, "movie")
        if (cached.isEmpty()) return emptyList()
        val tmdbIds = cached.map { it.tmdbId }
        // With duplicate rows for one tmdbId, associateBy keeps the last one.
        val metadata = db.viewellaTitleCacheDao().getByTmdbIds("movie", tmdbIds)
            .associateBy { it.tmdbId }

        // Recommendations without cached title metadata are skipped
        return cached.mapNotNull { rec ->
            val row = metadata[rec.tmdbId] ?: return@mapNotNull null
            VodStream(
                id = null,
                name = row.title,
                streamType = "movie",
                streamId = null,
                posterPath = row.posterPath,
                ratingStr = row.rating?.toString(),
                added = null,
                categoryId = null,
                containerExtension = null,
                customSid = null,
                directSource = null,
                tmdbId = row.tmdbId,
                name2 = row.title,
                year = row.year,
                rating5Based = row.rating,
                rating = row.popularity,
                backdropPath = row.backdropPath,
                certification = row.certification,
                subGenre = row.subGenre
            )
        }
    }

    companion object {
        var hasAnimatedThisSession = false

        /**
         * Held in the companion object, so every fragment instance in the process shares one seed
         * and shows the same "Because You Watched" source movie.
         */
        private var becauseYouWatchedSeedTmdbId: Int? = null
    }

}
