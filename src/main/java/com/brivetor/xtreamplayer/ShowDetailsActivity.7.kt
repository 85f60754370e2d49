package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.ViewellaApi.SeasonData
import com.brivetor.xtreamplayer.api.ViewellaApi.TmdbEpisode
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This file is an excerpt of ShowDetailsActivity: it holds the season-loading code that fills the
// episode list, reads cached and remote TMDB data, and stores episodes. The other members used here are:
//   private fun playEpisode(seasonNumber: Int, episode: EpisodeInfo)
//   private fun scrollToEpisode(episodeNumber: Int)
//   fun updateWatchButton()
//   class EpisodeAdapter
class ShowDetailsActivity : BaseActivity() {

    private lateinit var api: XtreamAPI
    
    private lateinit var episodesLoadingContainer: View
    private lateinit var episodesRecyclerView: RecyclerView

    var seriesDetail: SeriesDetailResponse? = null
    private var tmdbId: Int? = null
    private val viewellaApi = ViewellaApi()
    var episodeAdapter: EpisodeAdapter? = null

    // Season and episode to resume
    private var continueEpisode: Pair<Int, Int>? = null


    private val tmdbEpisodeCache: MutableMap<Int, SeasonData> = mutableMapOf()

    
    /**
     * Rebuilds the episode adapter for one season, and shows it at once without TMDB data. TMDB
     * details are then filled in from memory, then Room, then the API, stopping at the first hit.
     */
    fun loadSeasonEpisodes(seasonNumber: Int) {
        // Flat list of episodes
        val episodes = seriesDetail?.episodes?.get(seasonNumber.toString()) ?: emptyList()
        Log.d("ShowDetailsActivity", "Loading ${episodes.size} episodes for season $seasonNumber")
        
        // Setup adapter
        val adapter = EpisodeAdapter(episodes, seasonNumber, null) { episode ->
            playEpisode(seasonNumber, episode)
        }
        episodeAdapter = adapter
        episodesRecyclerView.adapter = adapter

        // A season with no episodes shows the loading container instead of an empty list.
        if (episodes.isEmpty()) {
            // Show loading UI
            episodesLoadingContainer.visibility = View.VISIBLE
            episodesRecyclerView.visibility = View.GONE
        } else {
            // Hide loading, show episodes
            episodesLoadingContainer.visibility = View.GONE
            episodesRecyclerView.visibility = View.VISIBLE
        }
        
        // Scroll to resume episode if in this season
        continueEpisode?.let { seasonSeriesWatch ->
            if (seasonSeriesWatch.first == seasonNumber) {
                scrollToEpisode(seasonSeriesWatch.second)
            }
        }
        
        // Fetch TMDB metadata
        tmdbId?.let { id ->
            // 1. Check in-memory cache
            val cachedData = tmdbEpisodeCache[seasonNumber]
            if (cachedData != null) {
                Log.d("ShowDetailsActivity", "Using in-memory cached TMDB data for season $seasonNumber")
                episodeAdapter?.updateTmdbData(cachedData)
            } else {
                // Tied to the activity lifecycle, so the lookup is cancelled when the activity is
                // destroyed. The call returns before it finishes.
                lifecycleScope.launch {
                    val database = AppDatabase.getInstance(this@ShowDetailsActivity)

                    // 2. Check Room DB cache
                    val roomEpisodes = withContext(Dispatchers.IO) {
                        // Room reads run on the IO dispatcher so the main thread is not blocked.
                        database.tmdbEpisodeDao().getEpisodes(id, seasonNumber)
                    }
                    // An empty Room result counts as a miss, so a season with no stored rows
                    // always goes on to the API.
                    if (roomEpisodes.isNotEmpty()) {
                        Log.d("ShowDetailsActivity", "Using Room DB cached TMDB data for S$seasonNumber: ${roomEpisodes.size} episodes")
                        // Room rows hold only per-episode fields, so the season-level fields are
                        // rebuilt here or left null.
                        val localData = SeasonData(
                            seasonNumber,
                            "Season $seasonNumber",
                            null,
                            null,
                            null,
                            roomEpisodes.map { entity ->
                                TmdbEpisode(
                                    episodeNumber = entity.episodeNumber,
                                    name = entity.name,
                                    overview = entity.overview,
                                    airDate = entity.airDate,
                                    stillPath = entity.stillPath,
                                    runtime = entity.runtime,
                                    voteAverage = entity.voteAverage
                                )
                            },
                            true
                        )
                        // Later calls for this season are served from memory and skip both Room
                        // and the API.
                        tmdbEpisodeCache[seasonNumber] = localData
                        episodeAdapter?.updateTmdbData(localData)
                        return@launch
                    }

                    // 3. Fetch from TMDB API
                    val seasonData = viewellaApi.getSeasonEpisodes(id, seasonNumber)
                    // A null result is not cached, so the next load of this season tries the API
                    // again.
                    if (seasonData != null) {
                        Log.d("ShowDetailsActivity", "Got TMDB data from API for S$seasonNumber: ${seasonData.episodes?.size ?: 0} episodes")
                        tmdbEpisodeCache[seasonNumber] = seasonData
                        episodeAdapter?.updateTmdbData(seasonData)

                        // Save episodes to Room DB (as separate entities per episode)
                        val episodeEntities = seasonData.episodes?.map { episode ->
                            TmdbEpisodeEntity(
                                seriesTmdbId = id,
                                seasonNumber = seasonNumber,
                                episodeNumber = episode.episodeNumber,
                                name = episode.name,
                                overview = episode.overview,
                                airDate = episode.airDate,
                                stillPath = episode.stillPath,
                                runtime = episode.runtime,
                                voteAverage = episode.voteAverage
                            )
                        } ?: emptyList()

                        // Nothing is stored when TMDB returns no episodes, which leaves the next
                        // load to call the API again.
                        if (episodeEntities.isNotEmpty()) {
                            withContext(Dispatchers.IO) { database.tmdbEpisodeDao().insertEpisodes(episodeEntities) }
                            Log.d("ShowDetailsActivity", "Stored ${episodeEntities.size} episodes in Room DB for S$seasonNumber")
                        }
                    }
                }
            }
        }
        
        // This runs before any TMDB data arrives, because the coroutine above does not block.
        updateWatchButton()
    }
    
}
