/*
 * Turns four ranked recommendation lists for one profile into cached rows, tagging each list with
 * its own content type and storing each item's list index as its position. Each section is
 * replaced by deleting that profile's rows for the tag, then inserting the new ones. No
 * transaction is opened here.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.data.RecommendationEngine.RecommendationResult
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity

/**
 * Writes the computed recommendations to the cache.
 *
 *   - If [movieRecs] is empty  → the movie section is left untouched (no delete + insert)
 *   - If [seriesRecs] is empty → the series section is left untouched (no delete + insert)
 *   - The home sections ([topPicks] and [somethingDifferent]) are always replaced.
 */
suspend fun refreshCacheBatch(
    db: AppDatabase,
    profileId: Int,
    movieRecs: List<RecommendationResult>,
    seriesRecs: List<RecommendationResult>,
    topPicks: List<RecommendationResult>,
    somethingDifferent: List<RecommendationResult>
) {
    if (movieRecs.isNotEmpty()) {
        // Position is the zero-based index, so the caller's order is kept; the third result gets
        // position 2.
        val rows = movieRecs.mapIndexed { idx, rec ->
            CachedRecommendationEntity(
                profileId = profileId,
                contentType = "movie",
                tmdbId = rec.tmdbId,
                position = idx
            )
        }
        // Deleting first drops stale rows; replacing a cached list of 20 with 12 would otherwise
        // leave positions 12–19 behind.
        db.cachedRecommendationDao().deleteByProfileAndType(profileId, "movie")
        db.cachedRecommendationDao().insertAll(rows)
    }

    if (seriesRecs.isNotEmpty()) {
        val rows = seriesRecs.mapIndexed { idx, rec ->
            CachedRecommendationEntity(
                profileId = profileId,
                contentType = "series",
                tmdbId = rec.tmdbId,
                position = idx
            )
        }
        // Scoped to the "series" tag, so movie rows are not touched.
        db.cachedRecommendationDao().deleteByProfileAndType(profileId, "series")
        db.cachedRecommendationDao().insertAll(rows)
    }

    // Home rows are built even from empty lists, so an empty list leaves its home section cleared
    // by the deletes below.
    val topRows = topPicks.mapIndexed { idx, rec ->
        CachedRecommendationEntity(
            profileId = profileId,
            contentType = "home_top",
            tmdbId = rec.tmdbId,
            position = idx
        )
    }
    val diffRows = somethingDifferent.mapIndexed { idx, rec ->
        CachedRecommendationEntity(
            profileId = profileId,
            contentType = "home_diff",
            tmdbId = rec.tmdbId,
            position = idx
        )
    }
    db.cachedRecommendationDao().deleteByProfileAndType(profileId, "home_top")
    db.cachedRecommendationDao().deleteByProfileAndType(profileId, "home_diff")
    db.cachedRecommendationDao().insertAll(topRows)
    db.cachedRecommendationDao().insertAll(diffRows)
}
