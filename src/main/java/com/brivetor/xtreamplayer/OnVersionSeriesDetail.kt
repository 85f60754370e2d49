/*
 * Merges one provider version's series detail into the activity's shared versionEpisodeMap and
 * caches the same episodes in Room. The map is keyed by season string, then episode number, and
 * holds a list of version entries for that episode. Matching Room rows are collected alongside the
 * map updates, then written off the main thread through cacheVersionEpisodes.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the per-provider series detail of one version: registers each
 * episode's stream id in versionEpisodeMap and caches the episode rows in Room.
 */
internal fun onVersionSeriesDetail(
    activity: ShowDetailsActivity,
    versionId: Int,
    tid: Int?,
    versionLabel: String,
    db: AppDatabase,
    result: SeriesDetailResponse?,
    error: String?,
) {
    // A non-null error or a null result only logs a warning, leaving both the map and the cache
    // untouched.
    if (error != null || result == null) {
        Log.w("ShowDetailsActivity", "Provider stream ID fetch failed for v$versionId: $error")
        return
    }

    val entitiesToCache = mutableListOf<SeriesEpisodeEntity>()
    // Seasons whose key is not an integer, and episodes lacking a number or a numeric id, are
    // skipped entirely: they are neither mapped nor cached.
    result.episodes?.forEach { (seasonKey, eps) ->
        val sNum = seasonKey.toIntOrNull() ?: return@forEach
        eps.forEach { ep ->
            val epNum = ep.episodeNum ?: return@forEach
            val streamId = ep.id?.toIntOrNull() ?: return@forEach
            // The map entry falls back to "mp4", while the cached row keeps the raw, possibly
            // null, extension.
            val ext = ep.containerExtension ?: "mp4"
            // Locking on the map makes the nested getOrPut and add steps atomic with respect to
            // any other code that locks the same object.
            synchronized(activity.versionEpisodeMap) {
                activity.versionEpisodeMap
                    .getOrPut(seasonKey) { mutableMapOf() }
                    .getOrPut(epNum) { mutableListOf() }
                    .let { list ->
                        if (list.none { it.episodeStreamId == streamId }) {
                            // A stream id already listed for this slot is not added again: two
                            // episodes with stream 501 under season "1", episode 3 leave one
                            // entry.
                            list.add(
                                ShowDetailsActivity.VersionEpisode(versionId, streamId, ext, versionLabel),
                            )
                        }
                    }
            }
            entitiesToCache.add(
                SeriesEpisodeEntity(
                    seriesId = versionId,
                    tmdbId = tid,
                    seasonNumber = sNum,
                    episodeNumber = epNum,
                    streamId = streamId,
                    title = ep.title,
                    containerExtension = ep.containerExtension,
                    addedDate = ep.added,
                    durationSecs = ep.info?.durationSecs,
                ),
            )
        }
    }
    // The insert runs on Dispatchers.IO in the activity's lifecycleScope, so it is cancelled with
    // that scope, and nothing is launched when every episode was skipped.
    if (entitiesToCache.isNotEmpty()) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            cacheVersionEpisodes(db, entitiesToCache, versionId)
        }
    }
}
