package com.brivetor.xtreamplayer.touch

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.EpisodeDetailInfo
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeasonInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TouchShowDetailsActivity : AppCompatActivity() {

    private lateinit var episodesRecyclerView: RecyclerView

    private var seriesDetail: SeriesDetailResponse? = null
    private var api: XtreamAPI? = null
    // Season number to episode number of the episode to continue
    private var continueEpisode: Pair<Int, Int>? = null
    private var episodeAdapter: TouchEpisodeAdapter? = null
    private var tmdbId: Int? = null
    private val viewellaApi = ViewellaApi()
    // Season key -> episode number -> available versions
    private val versionEpisodeMap = mutableMapOf<String, MutableMap<Int, MutableList<VersionEpisode>>>()
    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()

    private fun loadEpisodesFromRoom(
        ep: List<SeriesEpisodeEntity>,
        ids: List<Int>,
        seasonFallback: List<TmdbEpisodeEntity> = emptyList()
    ) {
        val epsBySeries = ep.groupBy { it.seriesId }
        // Version map
        var vCounter = 0
        for (sId in ids) {
            // Increments before the skip, so labels follow position in ids, not how many series
            // have episodes; with ids [10, 20, 30] and no episodes for 20, series 30 gets "Version
            // 3".
            vCounter++
            val seriesEps = epsBySeries[sId] ?: continue
            for (e in seriesEps) {
                val sk = e.seasonNumber.toString()
                val vList = versionEpisodeMap.getOrPut(sk) { mutableMapOf() }.getOrPut(e.episodeNumber) { mutableListOf() }
                // Avoid duplicates
                if (vList.none { it.episodeStreamId == e.streamId }) {
                    vList.add(VersionEpisode(sId, e.streamId, e.containerExtension ?: "mp4", "Version ${vCounter}"))
                }
            }
        }

        val seasonMap = linkedMapOf<String, MutableList<EpisodeInfo>>()
        val seen = mutableSetOf<Pair<Int, Int>>()
        for (sId in ids) {
            val seriesEps = epsBySeries[sId] ?: continue
            for (e in seriesEps) {
                val key = Pair(e.seasonNumber, e.episodeNumber)
                // The first series in ids that has a given season and episode supplies the listed
                // entry; later series only add versions above.
                if (key in seen) continue
                seen.add(key)
                val sk = e.seasonNumber.toString()
                seasonMap.getOrPut(sk) { mutableListOf() }.add(EpisodeInfo(
                    e.streamId.toString(), e.episodeNumber, e.title,
                    e.containerExtension,
                    EpisodeDetailInfo(null, e.title, null, null, null, null, e.durationSecs, null, null),
                    null, e.addedDate, e.seasonNumber, null
                ))
            }
        }
        // Merge TMDB seasonFallback episodes
        for (t in seasonFallback) {
            val key = Pair(t.seasonNumber, t.episodeNumber)
            // TMDB entries only fill season and episode pairs that no series provided, and carry
            // no stream id.
            if (key in seen) continue
            seen.add(key)
            val sk = t.seasonNumber.toString()
            // Runtime is in minutes and is converted to seconds to match durationSecs, so 45
            // becomes 2700.
            seasonMap.getOrPut(sk) { mutableListOf() }.add(EpisodeInfo(
                null, t.episodeNumber,
                t.name ?: "Episode ${t.episodeNumber}",
                "mp4",
                EpisodeDetailInfo(null, t.name, t.overview, t.airDate,
                    t.voteAverage, t.stillPath,
                    t.runtime?.let { it * 60 },
                    null, null),
                null, t.airDate, t.seasonNumber, null
            ))
        }
        // Sort each season's episodes
        for ((k, v) in seasonMap) seasonMap[k] = v.sortedBy { it.episodeNum }.toMutableList()
        // Season keys that are not integers are left out of the season list but stay in the
        // episode map; sorting as numbers puts "10" after "2".
        val seasons = seasonMap.keys.mapNotNull { it.toIntOrNull() }
            .sorted()
            .map { s ->
                val eps = seasonMap[s.toString()]
                SeasonInfo(s, "Season $s", null, null, null, null, eps?.size)
            }
        // Replaces any earlier detail, so later season loads read only these merged episodes.
        val tempResponse = SeriesDetailResponse(seasons, null, seasonMap)
        this.seriesDetail = tempResponse
        displaySeriesDetails(tempResponse)
    }

    internal fun loadSeasonEpisodes(seasonNumber: Int) {
        val episodes = seriesDetail?.episodes?.get(seasonNumber.toString()) ?: emptyList()
        episodeAdapter = TouchEpisodeAdapter(episodes, seasonNumber, null) { playEpisode(seasonNumber, it) }
        episodesRecyclerView.adapter = episodeAdapter
        // Scrolls only when the episode to continue belongs to the season being shown.
        continueEpisode?.let { if (it.first == seasonNumber) scrollToEpisode(it.second) }

        // Load TMDB episode data — try the in-memory cache first, then Room, then the API
        val tmdbId = this.tmdbId
        if (tmdbId != null) {
            val cached = tmdbEpisodeCache[seasonNumber]
            if (cached != null) {
                episodeAdapter?.updateTmdbData(cached)
            } else {
                lifecycleScope.launch {
                    val db = AppDatabase.getInstance(this@TouchShowDetailsActivity)
                    val roomResult = withContext(Dispatchers.IO) {
                        db.seriesCacheDao().getTmdbEpisodes(tmdbId, seasonNumber)
                    }
                    // An empty Room result counts as a miss, so a season with no stored episodes
                    // goes to the API every time.
                    if (roomResult.isNotEmpty()) {
                        val seasonData = ViewellaApi.SeasonData(
                            seasonNumber, "Season $seasonNumber", null, null, null, roomResult.map {
                                ViewellaApi.TmdbEpisode(it.episodeNumber, it.name, it.overview, it.airDate, it.stillPath, it.runtime, it.voteAverage)
                            }, true
                        )
                        tmdbEpisodeCache[seasonNumber] = seasonData
                        episodeAdapter?.updateTmdbData(seasonData)
                    } else {
                        val seasonData = viewellaApi.getSeasonEpisodes(tmdbId, seasonNumber)
                        if (seasonData != null) {
                            // The in-memory cache is filled before the Room write, so selecting
                            // this season again skips both Room and the API.
                            tmdbEpisodeCache[seasonNumber] = seasonData
                            episodeAdapter?.updateTmdbData(seasonData)
                            // Cache to room for future use
                            val entities = seasonData.episodes?.map {
                                TmdbEpisodeEntity(
                                    tmdbShowId = tmdbId, seasonNumber = seasonNumber,
                                    episodeNumber = it.episodeNumber, name = it.name, overview = it.overview,
                                    airDate = it.airDate, stillPath = it.stillPath, runtime = it.runtime,
                                    voteAverage = it.voteAverage
                                )
                            } ?: emptyList()
                            // Only seasons that returned episodes are written to Room.
                            if (entities.isNotEmpty()) {
                                withContext(Dispatchers.IO) { db.seriesCacheDao().saveTmdbEpisodes(entities) }
                            }
                        }
                    }
                }
            }
        }
        // Runs right away, before any TMDB data from the coroutine arrives.
        updateWatchButton()
    }

    // Preference
    private var currentPreference = "none"

    private fun loadPreference() {
        // Without an active profile or content id the preference stays "none".
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return
        lifecycleScope.launch {
            currentPreference = RecommendationEngine.getPreference(
                context = this@TouchShowDetailsActivity, profileId = profile.id,
                contentType = "series", contentId = contentId
            )
            updatePreferenceUI()
        }
    }
}
