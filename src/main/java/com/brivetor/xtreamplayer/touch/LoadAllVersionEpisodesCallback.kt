/*
 * Handles one version's series-detail response on the UI thread. It indexes the response's
 * episodes into the activity's versionEpisodeMap, caches them in the database in the background,
 * and merges the response into the shared best detail. The Ref holders carry the best count, the
 * best detail and the completion counter across invocations. When completed reaches allIds.size,
 * it shows the merged detail, or hides the loading indicator and shows an error toast.
 */
package com.brivetor.xtreamplayer.touch

import android.view.View
import android.widget.Toast
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LoadAllVersionEpisodesCallback(
    private val activity: TouchShowDetailsActivity,
    private val bestEpisodeCount: Ref.IntRef,
    private val bestDetail: Ref.ObjectRef<SeriesDetailResponse?>,
    private val completed: Ref.IntRef,
    private val allIds: List<Int>,
    private val versionId: Int,
    private val idx: Int,
    private val tid: Int?,
    private val db: AppDatabase
) : (
    SeriesDetailResponse?,
    String?
) -> Unit {

    /**
     * A null response skips all processing but still increments completed below, so that version
     * still counts toward completion; error is never read.
     */
    override fun invoke(response: SeriesDetailResponse?, error: String?) {
        activity.runOnUiThread(action@{
            if (response != null) {
                val entities = ArrayList<SeriesEpisodeEntity>()
                var episodeCount = 0
                
                response.episodes?.forEach { (seasonKey, episodeList) ->
                    val seasonNum = seasonKey.toIntOrNull() ?: return@forEach
                    episodeCount += episodeList.size
                    val seasonEpisodeMap = activity.versionEpisodeMap.getOrPut(seasonKey) { mutableMapOf() }
                    
                    episodeList.forEach { episode ->
                        val epNum = episode.episodeNum ?: return@forEach
                        val episodeId = episode.id?.toIntOrNull() ?: return@forEach
                        val ext = episode.containerExtension ?: "mp4"
                        val versionLabel = "Version ${idx + 1}"
                        val list = seasonEpisodeMap.getOrPut(epNum) { mutableListOf() }
                        // Entries are keyed by season string, then by episode number; the none
                        // check keeps one entry per stream id even if the same episode arrives
                        // twice.
                        if (list.none { it.episodeStreamId == episodeId }) {
                            list.add(TouchShowDetailsActivity.VersionEpisode(versionId, episodeId, ext, versionLabel))
                        }
                        // Database rows are added for every kept episode without that duplicate
                        // check. They store the raw containerExtension, not the mp4 default.
                        entities.add(
                            SeriesEpisodeEntity(
                                0L,
                                versionId,
                                tid,
                                seasonNum,
                                epNum,
                                episodeId,
                                episode.title,
                                episode.containerExtension,
                                episode.added,
                                episode.info?.durationSecs
                            )
                        )
                    }
                }
                
                if (entities.isNotEmpty()) {
                    // Fire-and-forget cache write; failures are ignored
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        try {
                            db.seriesEpisodeDao().insertAll(entities)
                        } catch (dbError: Exception) {
                        }
                    }
                }
                
                // Every non-null response is merged in, and the count only tracks the maximum. For
                // example, with a best of 10 and a response of 8, the count stays 10 but the
                // response is still merged. A first response with 0 episodes becomes bestDetail
                // directly.
                if (episodeCount > bestEpisodeCount.element) {
                    bestEpisodeCount.element = episodeCount
                    bestDetail.element = activity.mergeAllEpisodes(bestDetail.element, response)
                } else {
                    val current = bestDetail.element
                    if (current != null) {
                        bestDetail.element = activity.mergeAllEpisodes(current, response)
                    } else {
                        bestDetail.element = response
                    }
                }
            }
            completed.element++
            if (completed.element != allIds.size) return@action
            val finalDetail = bestDetail.element
            if (finalDetail != null) {
                activity.seriesDetail = finalDetail
                activity.displaySeriesDetails(finalDetail)
                return@action
            }
            activity.loadingIndicator.visibility = View.GONE
            Toast.makeText(activity, "Error loading show details", Toast.LENGTH_SHORT).show()
        })
    }
}
