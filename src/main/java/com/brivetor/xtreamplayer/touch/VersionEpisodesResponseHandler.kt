/*
 * Handles one version's series-detail response. Each usable episode goes into the activity's
 * shared versionEpisodeMap, tagged with this version's id and label. A matching
 * SeriesEpisodeEntity is built for it, and the entities are then inserted in the background.
 */
package com.brivetor.xtreamplayer.touch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity

/**
 * Procesa todos los episodios que recibió el servidor: los guarda en el diccionario
 * versionEpisodeMap y también en la DB de series.
 */
internal class VersionEpisodesResponseHandler(
    private val activity: TouchShowDetailsActivity,
    private val versionId: Int,
    private val tid: Int?,
    private val idx: Int,
    private val db: AppDatabase
) : (SeriesDetailResponse?, String?) -> Unit {
    /**
     * Does nothing when an error string is set or detail is null. A response without an episodes
     * map yields no entries and no insert.
     */
    override fun invoke(detail: SeriesDetailResponse?, error: String?) {
        if (error == null && detail != null) {
            val newEntities = mutableListOf<SeriesEpisodeEntity>()
            // Seasons whose key is not an integer are skipped. The string key indexes the map, and
            // the parsed number goes into the entity.
            detail.episodes?.forEach { (seasonStr, eps) ->
                val sNum = seasonStr.toIntOrNull() ?: return@forEach
                eps.forEach { ep ->
                    val epNum = ep.episodeNum ?: return@forEach
                    // Episodes lacking a number or with a non-numeric id are dropped from both the
                    // map and the entity list.
                    val eStreamId = ep.id?.toIntOrNull() ?: return@forEach
                    // The mp4 fallback only affects the map entry; the entity keeps the raw,
                    // possibly null extension.
                    val eExt = ep.containerExtension ?: "mp4"
                    // Locking serializes writes to the shared map. A stream id already listed for
                    // the episode is not added again, and idx 0 is labelled Version 1.
                    synchronized(activity.versionEpisodeMap) {
                        activity.versionEpisodeMap
                            .getOrPut(seasonStr) { mutableMapOf() }
                            .getOrPut(epNum)     { mutableListOf() }
                            .let { if (it.none { item -> item.episodeStreamId == eStreamId }) it.add(
                                TouchShowDetailsActivity.VersionEpisode(versionId, eStreamId, eExt, "Version ${idx+1}")
                            ) }
                    }
                    newEntities.add(SeriesEpisodeEntity(
                        seriesId        = versionId,
                        tmdbId      = tid,
                        seasonNumber         = sNum,
                        episodeNumber        = epNum,
                        streamId   = eStreamId,
                        title             = ep.title,
                        containerExtension = ep.containerExtension,
                        addedDate             = ep.added,
                        durationSecs      = ep.info?.durationSecs
                    ))
                }
            }
            if (newEntities.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO + SupervisorJob()).launch { insertSeriesEpisodes(db, newEntities) }
            }
        }
    }
}
