/*
 * Loads a show's episodes across several provider versions, preferring a detail built from stored
 * Viewella data when it contains episodes. In that case the stored detail is shown at once, and
 * each version's getSeriesInfo result is passed to onVersionSeriesDetail. Otherwise every version
 * is requested. Each callback runs on the UI thread, adds its episodes to versionEpisodeMap by
 * season and episode number, caches them as SeriesEpisodeEntity rows in the background, and folds
 * the response into a running merged detail. A counter of finished callbacks decides when every
 * version has answered; then the merged detail is displayed or an error toast is shown.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.ShowDetailsActivity.VersionEpisode
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads episodes for all versions. Uses saved Viewella data when it has episodes; otherwise falls back to the
 * provider's getSeriesInfo, caches the results as SeriesEpisodeEntity and merges them into seriesDetail. Then display.
 */
internal suspend fun ShowDetailsActivity.fetchAllVersionEpisodes(tid: Int?, allIds: List<Int>, db: AppDatabase) {
    // A null or non-positive tmdb id skips the stored lookup and goes straight to the provider
    // fallback.
    val viewellaDetail = if (tid != null && tid > 0) {
        withContext(Dispatchers.IO) {
            buildSeriesDetailFromViewella(tid, db)
        }
    } else null
    val viewellaHasEpisodes = (viewellaDetail?.episodes?.isNotEmpty() == true)
    if (viewellaDetail != null && viewellaHasEpisodes) {
        seriesDetail = viewellaDetail
        displaySeriesDetails(viewellaDetail)
        // loadIndex follows the position in allIds, so labels match those the fallback path builds
        // from idx.
        var loadIndex = 0
        for (vid in allIds) {
            val fallbackLabel = getVersionDisplayLabel(vid, loadIndex)
            getApiForVersion(vid).getSeriesInfo(vid) { r, e -> onVersionSeriesDetail(this@fetchAllVersionEpisodes, vid, tid, fallbackLabel, db, r, e) }
            loadIndex++
        }
        return
    }
    Log.d("ShowDetailsActivity", "No Viewella episode data for tmdbId=$tid — falling back to provider API")
    // These locals are shared by all callbacks and are changed only inside runOnUiThread, so the
    // updates run one at a time on the main thread.
    var bestDetail: SeriesDetailResponse? = null
    var bestEpisodeCount = 0
    var completedCount = 0
    for ((idx, vid) in allIds.withIndex()) {
        getApiForVersion(vid).getSeriesInfo(vid) { response, error ->
            runOnUiThread {
                if (error != null) {
                    Log.w("ShowDetailsActivity", "Failed to load version seriesId=$vid: $error")
                } else if (response != null) {
                    val entitiesToCache = mutableListOf<SeriesEpisodeEntity>()
                    var episodeCount = 0
                    // A season whose key is not an integer is skipped entirely: it is not counted,
                    // mapped or cached.
                    response.episodes?.forEach { (seasonStr, episodes) ->
                        val seasonInt = seasonStr.toIntOrNull()
                        if (seasonInt != null) {
                            episodeCount += episodes.size
                            val map = versionEpisodeMap.getOrPut(seasonStr) { mutableMapOf() }
                            for (ep in episodes) {
                                if (ep.episodeNum != null && ep.id != null) {
                                    // A non-numeric stream id skips only that episode.
                                    val eid = ep.id.toIntOrNull() ?: continue
                                    // The mp4 default applies only to the version list; the cached
                                    // row keeps the raw, possibly null, extension.
                                    val ext = ep.containerExtension ?: "mp4"
                                    val versionList = map.getOrPut(ep.episodeNum) { mutableListOf() }
                                    // Add each stream of a version only once per episode
                                    if (versionList.none { it.episodeStreamId == eid }) {
                                        versionList.add(
                                            VersionEpisode(vid, eid, ext, getVersionDisplayLabel(vid, idx))
                                        )
                                    }
                                    entitiesToCache.add(
                                        SeriesEpisodeEntity(
                                            seriesId = vid,
                                            tmdbId = tid,
                                            seasonNumber = seasonInt,
                                            episodeNumber = ep.episodeNum!!,
                                            streamId = eid,
                                            title = ep.title,
                                            containerExtension = ep.containerExtension,
                                            addedDate = ep.added,
                                            durationSecs = ep.info?.durationSecs
                                        )
                                    )
                                }
                            }
                        }
                    }
                    if (entitiesToCache.isNotEmpty()) {
                        // The insert runs on the IO dispatcher, so the UI-thread callback does not
                        // wait for it.
                        lifecycleScope.launch(Dispatchers.IO) {
                            insertSeriesEpisodes(db, entitiesToCache)
                        }
                    }
                    // Every successful response ends up in bestDetail. With counts 10 then 4, the
                    // first merges into null and the second merges into that result. A zero-count
                    // first response becomes bestDetail as it is.
                    if (episodeCount > bestEpisodeCount) {
                        bestEpisodeCount = episodeCount
                        bestDetail = mergeAllEpisodes(bestDetail, response)
                    } else if (bestDetail != null) {
                        bestDetail = mergeAllEpisodes(bestDetail!!, response)
                    } else {
                        bestDetail = response
                    }
                }
                // The counter rises for failures and successes alike, so the final step runs once,
                // on the allIds.size-th callback. With an empty allIds no callback runs and
                // nothing is displayed.
                completedCount++
                if (completedCount == allIds.size) {
                    val detail = bestDetail
                    // The detail is null only when no version returned a response.
                    if (detail == null) {
                        Log.e("ShowDetailsActivity", "No version loaded successfully")
                        loadingIndicator.visibility = View.GONE
                        Toast.makeText(this@fetchAllVersionEpisodes, "Error loading show details", Toast.LENGTH_SHORT).show()
                    } else {
                        seriesDetail = detail
                        val total = detail.episodes?.values?.sumOf { it.size } ?: 0
                        Log.i("ShowDetailsActivity", "Provider fallback: " + total + " episodes")
                        displaySeriesDetails(detail)
                    }
                }
            }
        }
    }
}
