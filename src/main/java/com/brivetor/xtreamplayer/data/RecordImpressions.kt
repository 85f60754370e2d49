package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Records a single impression for each item in [tmdbIds] under the given
 * [contentType] within [profileId].  All writes are wrapped in a single
 * Room transaction so the count increments are atomic and consistent.
 *
 * After the transaction commits, if any item's impression count is now exactly 4,
 * the recommendation cache is invalidated so next load recomputes scores.
 */
suspend fun recordImpressions(context: Context, tmdbIds: List<Int>, profileId: Int, contentType: String) {
    val db = AppDatabase.getInstance(context)
    val dao = db.recommendationImpressionDao()
    db.withTransaction {
        for (tmdbId in tmdbIds) {
            // The timestamp is read per item, so one batch can carry slightly different times; a
            // tmdbId listed twice is upserted twice.
            dao.upsertImpression(profileId, tmdbId, contentType, System.currentTimeMillis())
        }
    }
    // Runs after commit, so the counts read are final. The exact match on 4 fires invalidation
    // only when an item lands on 4, not on every later impression.
    if (tmdbIds.any { tmdbId -> dao.get(profileId, tmdbId)?.impressionCount == 4 }) {
        Log.d("RecEngine", "New fatigue threshold reached — invalidating recommendation cache")
        RecommendationEngine.invalidateCache()
    }
}
