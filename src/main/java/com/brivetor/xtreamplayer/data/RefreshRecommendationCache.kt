/*
 * Rebuilds one profile's cached recommendations. It fetches up to 200 scored items and splits them
 * into movies and series. It then picks a popularity-weighted top list and a less-popular "rest"
 * list, diversifies each content type, and writes everything in one locked transaction. Cold start
 * and empty results return early. Every path still marks recommendations stale and calls
 * notifyCacheReady; only the full path and the exception path save the refresh time.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.sync.withLock

internal suspend fun refreshRecommendationCache(context: Context, profileId: Int) {
    val startTime = System.currentTimeMillis()
    val db = AppDatabase.getInstance(context)
    try {
        val result = RecommendationEngine.getRecommendations(context, profileId, "all", 200)

        // Cold start: leave the existing cache untouched
        if (result.isColdStart) {
            Log.d("RecEngine", "Cold start — skipping recommendation cache refresh")
            RecommendationEngine.recommendationsStale = true
            RecommendationEngine.notifyCacheReady()
            return
        }

        val recommendations = result.results

        if (recommendations.isEmpty()) {
            RecommendationEngine.recommendationsStale = true
            RecommendationEngine.notifyCacheReady()
            return
        }

        val movieScored = recommendations.filter { it.contentType == "movie" }
        val seriesScored = recommendations.filter { it.contentType == "series" }
        Log.d("RecEngine", "Partition: ${movieScored.size} movies, ${seriesScored.size} series from ${recommendations.size} total")

        // The fallback never applies here, since the list is known to be non-empty. The maximum is
        // what each item's popularity is divided by when ranking.
        val maxPop = recommendations.maxOfOrNull { it.popularity } ?: 1.0f
        val top = run {
            // Blend score with popularity so less-popular items rank lower
            recommendations
                .sortedByDescending { scored ->
                    val normalizedPop = if (maxPop > 0f) scored.popularity / maxPop else 1.0f
                    scored.score * normalizedPop
                }.take(10)
        }

        val topIds = top.map { it.tmdbId }.toSet()
        // Of the items not in top, the 15 least popular are kept, and the 10 highest-scoring of
        // those form rest.
        val remainingPool = recommendations.filter { it.tmdbId !in topIds }
            .sortedBy { it.popularity }
        val preDiversify = remainingPool.take(15)
        val rest = preDiversify.sortedByDescending { it.score }.take(10)

        val restMovies = rest.filter { it.contentType == "movie" }
        val restSeries = rest.filter { it.contentType == "series" }
        // Up to four movies and four series from the rest list go to diversifyResults
        val totalItems = 20
        val movieMoodPicks = restMovies.take(4)
        val seriesMoodPicks = restSeries.take(4)
        val diversifiedMovies = RecommendationEngine.diversifyResults(movieScored, totalItems, movieMoodPicks)
        val diversifiedSeries = RecommendationEngine.diversifyResults(seriesScored, totalItems, seriesMoodPicks)
        Log.d("RecEngine", "After diversify: ${diversifiedMovies.size} movies, ${diversifiedSeries.size} series")

        // The mutex serializes this with other cache writers, and the Room transaction makes the
        // batch write all-or-nothing.
        RecommendationEngine.cacheWriteMutex.withLock {
            db.withTransaction {
                refreshCacheBatch(db, profileId, diversifiedMovies, diversifiedSeries, top, rest)
            }
        }

        // Sub-genre favourites change only after a successful cache write and only when the
        // summary has content.
        if (result.tasteProfileSummary.isNotEmpty()) {
            MovieRepository.setFavoriteSubGenres(result.tasteProfileSummary)
            SeriesRepository.setFavoriteSubGenres(result.tasteProfileSummary)
        }
    } catch (e: Exception) {
        // The exception is logged and swallowed, so the stale flag and the ready notification
        // below still run.
        Log.e("RecEngine", "Recommendation cache refresh failed: ${e.message}")
    }
    RecommendationEngine.recommendationsStale = true
    RecommendationEngine.notifyCacheReady()
    val elapsed = System.currentTimeMillis() - startTime
    Log.d("RecEngine", "Recommendation cache refreshed for profile $profileId in ${elapsed}ms")
    // Persist last refresh time so we know when cache was last updated
    RecommendationEngine.appContext?.getSharedPreferences("recommendation_engine", android.content.Context.MODE_PRIVATE)
        ?.edit()?.putLong("last_cache_refresh_ms", System.currentTimeMillis())?.apply()
}
