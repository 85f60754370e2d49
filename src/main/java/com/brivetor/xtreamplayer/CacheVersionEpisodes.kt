package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import android.util.Log

/**
 * Persists provider episode rows to the Room DB and logs how many were cached.
 */
internal suspend fun cacheVersionEpisodes(
    db: AppDatabase,
    entities: List<SeriesEpisodeEntity>,
    versionId: Int,
) {
    db.seriesEpisodeDao().insertAll(entities)
    // The logged count is the size of the list passed in.
    Log.d("ShowDetailsActivity", "Cached " + entities.size + " stream IDs in Room for v" + versionId)
}
