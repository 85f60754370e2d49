package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.api.EpisodeDetailInfo
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeasonInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private lateinit var api: XtreamAPI
    private lateinit var versionProviderMap: Map<Int, Int>
    private lateinit var clearHistoryContainer: View
    var seriesDetail: SeriesDetailResponse? = null
    var seriesId: Int = 0
    private var tmdbId: Int? = null
    /**
     * Keyed by season number.
     */
    private val tmdbEpisodeCache: MutableMap<Int, ViewellaApi.SeasonData> = LinkedHashMap()

    fun buildEpisodeDownloadRows(): List<ShowDownloadRow> {
        val detail = seriesDetail ?: return emptyList()
        val episodesMap = detail.episodes ?: return emptyList()
        // Season keys that are not integers are dropped with all their episodes. Sorting as
        // numbers puts season 10 after season 9, not after season 1.
        val seasonNums = episodesMap.keys.mapNotNull { it.toIntOrNull() }.sorted()
        val rows = mutableListOf<ShowDownloadRow>()
        for (s in seasonNums) {
            rows.add(ShowDownloadRow.SeasonHeader(s))
            // A null episode number sorts as 0 here and is then skipped below, so it never
            // produces a row.
            val list = episodesMap[s.toString()].orEmpty().sortedBy { it.episodeNum ?: 0 }
            for (ep in list) {
                val e = ep.episodeNum ?: continue
                // A cached TMDB name for the same season and episode number wins over the provider
                // title.
                val tmdbSeason = tmdbEpisodeCache[s]
                val tmdbTitle = tmdbSeason?.episodes?.find { it.episodeNumber == e }?.name
                val rawTitle = tmdbTitle ?: ep.title
                rows.add(
                    ShowDownloadRow.EpisodeItem(
                        seasonNumber = s,
                        episodeNumber = e,
                        displayTitle = cleanEpisodeTitleForList(rawTitle, e),
                        info = ep
                    )
                )
            }
        }
        return rows
    }

    /** Up to three distinct words of the normalized title, skipping short words and stop words. */
    private fun buildSearchTokens(title: String): List<String> {
        val stopWords = setOf("the", "a", "an", "of", "and", "to", "in", "on", "for", "at", "by", "from", "with")
        return normalizeTitleForMatch(title).split(" ")
            .map { it.trim() }
            .filter { it.length >= 3 && !stopWords.contains(it) }
            .distinct()
            .take(3)
    }

    // ─── Viewella helpers ──────────────────────────────────────────────

    private val viewellaApi = ViewellaApi()

    /**
     * Build a SeriesDetailResponse from Viewella's API.
     * Fetches all seasons from Viewella, builds SeasonInfo + EpisodeInfo lists.
     */
    suspend fun buildSeriesDetailFromViewella(
        tmdbId: Int,
        db: AppDatabase
    ): SeriesDetailResponse? {
        val viewellaSeries = ViewellaApi.getInstance().getSeries(tmdbId) ?: return null
        val totalSeasons = viewellaSeries.numberOfSeasons ?: return null
        if (totalSeasons <= 0) return null

        val allSeasons = mutableListOf<SeasonInfo>()
        val allEpisodes = mutableMapOf<String, MutableList<EpisodeInfo>>()

        // Seasons are fetched one at a time. A failed or episode-less season is skipped rather
        // than aborting. Such a season gets no SeasonInfo, no map entry and no cache write.
        for (sn in 1..totalSeasons) {
            val seasonData = viewellaApi.getSeasonEpisodes(tmdbId, sn) ?: continue
            val eps = seasonData.episodes ?: continue

            val episodeList = mutableListOf<EpisodeInfo>()
            val tmdbEpisodes = mutableListOf<TmdbEpisodeEntity>()

            for (ep in eps) {
                val epNum = ep.episodeNumber
                val epTitle = ep.name ?: "Episode $epNum"

                val epDetailInfo = EpisodeDetailInfo(
                    null,
                    ep.name,
                    ep.overview,
                    ep.airDate,
                    ep.voteAverage,
                    ep.stillPath,
                    ep.runtime?.toInt()?.times(60),
                    null,
                    null
                )

                episodeList.add(
                    EpisodeInfo(
                        id = null, // Viewella doesn't provide stream IDs
                        episodeNum = epNum,
                        title = epTitle,
                        containerExtension = "mp4",
                        info = epDetailInfo,
                        addedTimestamp = null,
                        releaseDate = ep.airDate,
                        season = sn,
                        custom_sid = null
                    )
                )

                tmdbEpisodes.add(
                    TmdbEpisodeEntity(
                        seriesId = tmdbId,
                        seasonNumber = sn,
                        episodeNumber = epNum,
                        name = ep.name,
                        overview = ep.overview,
                        airDate = ep.airDate,
                        stillPath = ep.stillPath,
                        runtime = ep.runtime,
                        voteAverage = ep.voteAverage
                    )
                )
            }

            if (episodeList.isNotEmpty()) {
                allSeasons.add(
                    SeasonInfo(
                        id = sn,
                        name = "Season $sn",
                        cover = null,
                        coverBig = null,
                        overview = null,
                        air_date = null,
                        episodeCount = episodeList.size
                    )
                )
                // The season number is the string key, matching the map shape that
                // buildEpisodeDownloadRows parses back with toIntOrNull.
                allEpisodes[sn.toString()] = episodeList

                // Persist TMDB episodes to cache
                db.tmdbEpisodeDao().insertAll(tmdbEpisodes)
            }
        }

        // Null means no season yielded any episodes.
        if (allSeasons.isEmpty() || allEpisodes.isEmpty()) return null

        Log.d("ShowDetailsActivity", "Built from Viewella: ${allEpisodes.values.sumOf { it.size }} episodes across ${allEpisodes.size} seasons for tmdbId=$tmdbId")

        return SeriesDetailResponse(allSeasons, null, allEpisodes)
    }

    private fun buildSeriesStreamUrl(seriesId: Int, episodeId: Int, ext: String): String {
        // A missing or zero version id, or credentials with a blank server URL, fall back to the
        // default API's URL.
        val versionId = versionProviderMap[seriesId] ?: 0
        val creds = if (versionId > 0) ProviderCredentialCache.getByServerId(versionId) else null
        if (creds != null && creds.serverUrl.isNotBlank()) {
            val u = creds.serverUrl.trimEnd('/')
            return "$u/series/${creds.username}/${creds.password}/$episodeId.$ext"
        }
        return api.getSeriesStreamUrl(seriesId, episodeId, ext)
    }

    /**
     * Sources are checked in order and the first one with both season and episode wins. Only the
     * last, asynchronous lookup hides the clear-history control when nothing is found.
     */
    private fun checkWatchProgress() {
        // Priority 1: in-memory ProfileRepository
        val memProgress = ProfileRepository.getWatchProgress("series", seriesId)
        if (memProgress != null && memProgress.seasonNumber != null && memProgress.episodeNumber != null) {
            applyWatchProgress(memProgress.seasonNumber!!, memProgress.episodeNumber!!, memProgress.progressPercent)
            clearHistoryContainer.visibility = android.view.View.VISIBLE
            return
        }

        // Priority 2: in-memory WatchProgressRepository cache
        val currentTmdbId = tmdbId
        val memCached = WatchProgressRepository.getSeriesInProgress().find { sp ->
            sp.seriesId == seriesId || (currentTmdbId != null && currentTmdbId > 0 && sp.tmdbId == currentTmdbId)
        }
        if (memCached != null && memCached.seasonNumber != null && memCached.episodeNumber != null) {
            applyWatchProgress(memCached.seasonNumber!!, memCached.episodeNumber!!, memCached.progressPercent)
            clearHistoryContainer.visibility = android.view.View.VISIBLE
            return
        }

        // Priority 3: fetch on the IO dispatcher, then update the UI on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            val cached = WatchProgressRepository.getSeriesProgressForTitle(
                this@ShowDetailsActivity, seriesId, tmdbId ?: 0
            )
            withContext(Dispatchers.Main) {
                if (cached != null && cached.seasonNumber != null && cached.episodeNumber != null) {
                    applyWatchProgress(cached.seasonNumber!!, cached.episodeNumber!!, cached.progressPercent)
                    clearHistoryContainer.visibility = View.VISIBLE
                } else {
                    clearHistoryContainer.visibility = View.GONE
                }
            }
        }

        Log.d("ShowDetailsActivity", "No watch progress found for seriesId=$seriesId tmdbId=$tmdbId")
    }

    private fun cleanEpisodeTitleForList(title: String?, episodeNumber: Int): String {
        val raw = title?.let {
            // The greedy prefix removes everything up to and including the last SxxEyy tag and an
            // optional dash, so "Show S01E02 - Pilot" becomes "Pilot". Titles without a tag pass
            // through trimmed, and a title that is only the tag falls back to "Episode N".
            Pattern.compile("^.*S\\d+E\\d+\\s*-?\\s*").matcher(it).replaceAll("").trim()
        }.orEmpty()
        return raw.ifEmpty { "Episode $episodeNumber" }
    }

}
