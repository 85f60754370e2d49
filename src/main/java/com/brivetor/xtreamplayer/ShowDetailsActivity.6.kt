package com.brivetor.xtreamplayer

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.api.EpisodeDetailInfo
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeasonInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SeriesEpisodeEntity
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private var seriesDetail: SeriesDetailResponse? = null
    private var tmdbId: Int? = null
    private var allVersionIds = IntArray(0)

    private var versionProviderMap: Map<Int, Int>? = null
    private var providerApiMap: Map<Int, XtreamAPI>? = null


    private var currentPreference: String? = null

    /** Episodes of all versions: season number (as string) → episode number → list of VersionEpisode */
    private val versionEpisodeMap = mutableMapOf<String, MutableMap<Int, MutableList<VersionEpisode>>>()

    private fun loadAllVersionEpisodes() {
        val versionIds = allVersionIds.toList()
        if (versionIds.isEmpty()) return

        // loadEpisodesFromRoom appends into this map, so it is cleared first to avoid keeping
        // entries from an earlier load.
        versionEpisodeMap.clear()

        // Read once before launching, so the coroutine uses the tmdbId current at call time.
        val tmdb = tmdbId
        Log.d("ShowDetailsActivity", "Loading episodes — tmdbId=${tmdb}, ${versionIds.size} version(s): $versionIds")

        lifecycleScope.launch {
            val db = AppDatabase.getInstance(this@ShowDetailsActivity)

            // Build version→API and provider maps for on-demand fetching
            val streams = withContext(Dispatchers.IO) {
                db.providerStreamDao().getStreamsByIds("series", versionIds)
            }
            val pMap = mutableMapOf<Int, Int>()
            // When several stream rows share a streamId, the first row returned decides its
            // provider; later rows are ignored.
            for (s in streams) pMap.putIfAbsent(s.streamId, s.providerId)
            versionProviderMap = pMap

            val pIds = pMap.values.toSet()
            val aMap = mutableMapOf<Int, XtreamAPI>()
            for (pId in pIds) {
                val creds = ProviderCredentialCache.getByServerId(pId)
                    ?: withContext(Dispatchers.IO) {
                        AppDatabase.getInstance(this@ShowDetailsActivity).providerServerDao().getById(pId)?.let { ps ->
                            ProviderCredentialCache.ProviderCreds(ps.serverUrl, ps.username, ps.password)
                        }
                    }
                // Providers with no credentials or a blank server URL get no API entry.
                if (creds != null && creds.serverUrl.isNotBlank()) {
                    aMap[pId] = XtreamAPI(creds.serverUrl, creds.username, creds.password)
                }
            }
            providerApiMap = aMap


            // Is data already in Room? (Series list tables)
            val cached = withContext(Dispatchers.IO) {
                db.seriesEpisodeDao().getEpisodesByVersionIds(versionIds)
            }

            // With no cached rows for any version, the whole load goes through the API path, and
            // the Room merge below is skipped.
            if (cached.isEmpty()) {
                Log.d("ShowDetailsActivity", "No cached episodes — falling back to API")
                loadAllVersionEpisodesFromApi()
                return@launch
            }

            Log.d("ShowDetailsActivity", "Found ${cached.size} cached episodes from Room")

            // TMDB episodes from Room (for episode metadata)
            val tmdbEpisodes = if (tmdb != null && tmdb > 0) {
                withContext(Dispatchers.IO) {
                    db.tmdbEpisodeDao().getEpisodes(tmdb)
                }
            } else emptyList()

            loadEpisodesFromRoom(cached, versionIds, tmdbEpisodes)

            // Fetch uncached versions in the background
            val cachedIds = cached.map { it.seriesId }.toSet()
            // Only versions with no cached rows at all are fetched. The Room-built view is already
            // shown by this point.
            val uncached = versionIds.filter { it !in cachedIds }
            if (uncached.isNotEmpty()) {
                Log.d("ShowDetailsActivity", "Fetching ${uncached.size} uncached version(s) from API in background: $uncached")
                for (vId in uncached) {
                    // The index comes from the full version list, so labels match those built from
                    // Room.
                    val versionIdx = versionIds.indexOf(vId)
                    val versionLabel = getVersionDisplayLabel(vId, versionIdx)
                    getApiForVersion(vId).getSeriesInfo(vId, versionCallback(vId, this@ShowDetailsActivity, tmdb, versionLabel, db))
                }
            }
        }
    }

    private fun loadAllVersionEpisodesFromApi() {
        val versionIds = allVersionIds.toList()
        if (versionIds.isEmpty()) return

        val tmdb = tmdbId
        // The database instance is obtained before launching and passed into the fetch.
        val db = AppDatabase.getInstance(this@ShowDetailsActivity)

        lifecycleScope.launch {
            fetchAllVersionsFromApi(tmdb, this@ShowDetailsActivity, versionIds, db)
        }
    }

    // =========================================================================
    // Populate from Room
    // =========================================================================

    /** Merge cached episodes from all versions into a single grouping. */
    private fun loadEpisodesFromRoom(
        cached: List<SeriesEpisodeEntity>,
        versionIds: List<Int>,
        tmdbEpisodes: List<TmdbEpisodeEntity> = emptyList()
    ) {
        val mergedBySeason = mutableMapOf<String, MutableList<EpisodeInfo>>()

        // Group cached episodes by versionId
        val cachedByVersion = mutableMapOf<Int, MutableList<SeriesEpisodeEntity>>()
        for (ep in cached) {
            cachedByVersion.getOrPut(ep.seriesId) { mutableListOf() }.add(ep)
        }

        // For each episode, record the VersionEpisode of every version that has it

        // Walk versions in order and track episodes added
        for ((versionIndex, versionId) in versionIds.withIndex()) {
            val episodes = cachedByVersion[versionId] ?: continue
            for (ep in episodes) {
                val seasonKey = ep.seasonNumber.toString()
                val episodeKey = ep.episodeNumber
                val seasonEpMap = versionEpisodeMap.getOrPut(seasonKey) { mutableMapOf() }
                val versionList = seasonEpMap.getOrPut(episodeKey) { mutableListOf() }

                // Only add if we haven't already seen this exact stream
                if (versionList.none { it.episodeStreamId == ep.streamId }) {
                    versionList.add(
                        VersionEpisode(
                            versionId,
                            ep.streamId,
                            ep.containerExtension ?: "mp4",
                            getVersionDisplayLabel(versionId, versionIndex)
                        )
                    )
                }
            }
        }

        // Build EpisodeInfo entries (use first version that has each episode)
        // First, add episodes from provider episode tables (with streamId)
        val providerSeen = mutableSetOf<Pair<Int, Int>>()
        for (versionId in versionIds) {
            val episodes = cachedByVersion[versionId] ?: continue
            for (ep in episodes) {
                val key = Pair(ep.seasonNumber, ep.episodeNumber)
                if (key in providerSeen) continue
                providerSeen += key

                mergedBySeason.getOrPut(ep.seasonNumber.toString()) { mutableListOf() }.add(
                    EpisodeInfo(
                        ep.streamId.toString(),
                        ep.episodeNumber,
                        ep.title,
                        ep.containerExtension,
                        EpisodeDetailInfo(null, ep.title, null, null, null, null, ep.durationSecs, null, null),
                        null,
                        ep.addedDate,
                        ep.seasonNumber,
                        null
                    )
                )
            }
        }

        // Then, add TMDB-only episodes not covered by providers
        for (tmdbEp in tmdbEpisodes) {
            val key = Pair(tmdbEp.seasonNumber, tmdbEp.episodeNumber)
            // TMDB rows only fill season and episode pairs that no provider covers. A second TMDB
            // row for the same pair is also skipped.
            if (key in providerSeen) continue
            providerSeen += key

            mergedBySeason.getOrPut(tmdbEp.seasonNumber.toString()) { mutableListOf() }.add(
                EpisodeInfo(
                    null,
                    tmdbEp.episodeNumber,
                    tmdbEp.name ?: "Episode ${tmdbEp.episodeNumber}",
                    "mp4",
                    EpisodeDetailInfo(
                        null,
                        tmdbEp.name,
                        tmdbEp.overview,
                        tmdbEp.airDate,
                        tmdbEp.voteAverage,
                        tmdbEp.stillPath,
                        tmdbEp.runtime?.let { it * 60 },
                        null,
                        null
                    ),
                    null,
                    tmdbEp.airDate,
                    tmdbEp.seasonNumber,
                    null
                )
            )
        }

        // Sort episodes within each season by episode number
        for ((_, eps) in mergedBySeason) {
            // sortBy is stable, so entries with the same episode number keep their insertion
            // order, with provider entries before TMDB ones.
            eps.sortBy { it.episodeNum }
        }

        // Keys are sorted as integers, so season 10 follows season 2. A key that is not numeric
        // gets no SeasonInfo but stays in the episode map.
        val seasonNumbers = mergedBySeason.keys.mapNotNull { it.toIntOrNull() }.sorted()
        val seasons = seasonNumbers.map { seasonNum ->
            val episodeCount = mergedBySeason[seasonNum.toString()]?.size
            SeasonInfo(seasonNum, "Season $seasonNum", null, null, null, null, episodeCount)
        }

        // The total counts every merged entry, including TMDB-only episodes that have no stream
        // id.
        val totalEpisodes = mergedBySeason.values.sumOf { it.size }
        Log.d("ShowDetailsActivity", "Built from Room: $totalEpisodes episodes across ${mergedBySeason.size} seasons")

        seriesDetail = SeriesDetailResponse(seasons, null, mergedBySeason)
        displaySeriesDetails(seriesDetail!!)
    }

    private fun loadPreference() {
        // With no active profile or no content id, nothing is loaded and currentPreference keeps
        // its previous value.
        val profile = ProfileRepository.getActiveProfile() ?: return
        val itemId = preferenceContentId() ?: return
        lifecycleScope.launch {
            currentPreference = RecommendationEngine.getPreference(this@ShowDetailsActivity, profile.id, "series", itemId)
            updatePreferenceUI()
        }
    }
}
