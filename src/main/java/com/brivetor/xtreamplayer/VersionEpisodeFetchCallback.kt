/*
 * Handles the result of a background series-detail fetch for one version of a show. On success it
 * walks each season and episode and adds each stream to the activity's shared versionEpisodeMap,
 * so that episode can offer this version. It also builds matching database rows, which are then
 * cached off the main thread through cacheMissingVersionEpisodes. A failure only logs a warning.
 */
package com.brivetor.xtreamplayer

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VersionEpisodeFetchCallback(
    private val versionId: Int,
    private val activity: ShowDetailsActivity,
    private val tid: Int?,
    private val label: String,
    private val db: AppDatabase
) : ((SeriesDetailResponse?, String?) -> Unit) {
    override fun invoke(response: SeriesDetailResponse?, error: String?) {
        if (error != null || response == null) {
            Log.w("ShowDetailsActivity", "Background fetch failed for versionId=$versionId: $error")
            return
        }
        val entities = mutableListOf<SeriesEpisodeEntity>()
        response.episodes?.forEach { (sn, episodes) ->
            val seasonKey = sn.toIntOrNull() ?: return@forEach
            for (ep in episodes) {
                // Episodes with no number or no numeric stream id are skipped, since those values
                // key both the map and the row.
                val epNum = ep.episodeNum ?: continue
                val streamId = ep.id?.toIntOrNull() ?: continue
                // A missing extension falls back to mp4 for the map entry, while the cached row
                // keeps the original value.
                val ext = ep.containerExtension ?: "mp4"
                // The activity shares this map, so each update locks on it.
                synchronized(activity.versionEpisodeMap) {
                    activity.versionEpisodeMap.getOrPut(sn) { mutableMapOf() }
                        .getOrPut(epNum) { mutableListOf() }
                        .let { entries -> if (entries.none { it.episodeStreamId == streamId }) entries.add(ShowDetailsActivity.VersionEpisode(versionId, streamId, ext, label)) }
                }
                entities.add(SeriesEpisodeEntity(
                    seriesId = versionId, tmdbId = tid, seasonNumber = seasonKey,
                    episodeNumber = epNum, streamId = streamId, title = ep.title,
                    containerExtension = ep.containerExtension, addedDate = ep.added,
                    durationSecs = ep.info?.durationSecs
                ))
            }
        }
        // Nothing is written when no episode qualified.
        if (entities.isNotEmpty()) activity.lifecycleScope.launch(Dispatchers.IO) { cacheMissingVersionEpisodes(db, entities, versionId) }
    }
}
