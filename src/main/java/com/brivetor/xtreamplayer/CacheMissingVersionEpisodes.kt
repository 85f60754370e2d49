/*
 * Writes the episode rows fetched for one version into the local database and logs how many were
 * stored.
 */
package com.brivetor.xtreamplayer

import android.util.Log

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity

internal suspend fun cacheMissingVersionEpisodes(
    db: AppDatabase,
    entities: List<SeriesEpisodeEntity>,
    versionId: Int
) {
    // The caller shown here launches this on Dispatchers.IO.
    db.seriesEpisodeDao().insertAll(entities)
    Log.d("ShowDetailsActivity", "Cached ${entities.size} episodes for missing versionId=$versionId")
}
