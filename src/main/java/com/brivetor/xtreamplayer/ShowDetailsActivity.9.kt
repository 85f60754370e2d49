package com.brivetor.xtreamplayer

import android.content.Intent
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.MovieRepository

class ShowDetailsActivity : BaseActivity() {

    private lateinit var showTitle: TextView
    private lateinit var showSynopsis: TextView

    private var seriesId: Int = 0
    private var tmdbId: Int? = null
    private var seriesDetail: SeriesDetailResponse? = null

    // Multi-version support
    private var selectedVersion: ShowVersionOption? = null
    private var allVersionIds: IntArray = intArrayOf()

    /**
     * Merge two series detail responses into one, combining episodes from both.
     * The season list comes from whichever response has more seasons ([primary] on a tie);
     * series info comes from [primary] when present, otherwise from [alternate].
     * Episodes from [alternate] that aren't already present (by episode number) are added.
     * Season episode lists are sorted by episode number.
     */
    private fun mergeAllEpisodes(
        primary: SeriesDetailResponse?,
        alternate: SeriesDetailResponse?
    ): SeriesDetailResponse? {
        if (primary == null) return alternate
        if (alternate == null) return primary

        // toMutableMap gives a new map, so adding seasons here never changes primary's episodes.
        // Seasons found only in alternate become new keys.
        val mergedEpisodes = (primary.episodes?.toMutableMap() ?: mutableMapOf())
        alternate.episodes?.forEach { (seasonKey, altEpisodes) ->
            val existing = mergedEpisodes[seasonKey]?.toMutableList() ?: mutableListOf()
            // These numbers are taken once, before any adds, so only primary's episodes count as
            // duplicates.
            val existingNums = existing.mapNotNull { it.episodeNum }.toSet()
            altEpisodes.forEach { ep ->
                if (ep.episodeNum != null && ep.episodeNum !in existingNums) {
                    existing.add(ep)
                }
            }
            // Episodes with a null number sort as 0, ahead of episode 1.
            mergedEpisodes[seasonKey] = existing.sortedBy { ep -> ep.episodeNum ?: 0 }
        }

        return SeriesDetailResponse(
            seasons = if ((primary.seasons?.size ?: 0) >= (alternate.seasons?.size ?: 0)) primary.seasons
                else alternate.seasons,
            info = primary.info ?: alternate.info,
            episodes = mergedEpisodes
        )
    }

    private val versionEpisodeMap: MutableMap<String, MutableMap<Int, MutableList<VersionEpisode>>> = mutableMapOf()

    private var pendingPlayAfterLoad = false
    private var continueEpisode: Pair<Int, Int>? = null

    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()

    /**
     * For example, "Grey's Anatomy & Co." becomes "greys anatomy and co".
     */
    private fun normalizeTitleForMatch(title: String): String {
        return title.lowercase()
            .replace(Regex("""\s*&\s*"""), " and ")
            .replace(Regex("""'s\b"""), "s")
            .replace(Regex("""['`]"""), "")
            .replace(Regex("""[^a-z0-9 ]"""), " ")
            .replace(Regex("""\s+"""), " ")
            .trim()
    }

    private fun parseYear(text: String?): Int? {
        if (text.isNullOrBlank()) return null
        // Only years 1900–2099 match, and the first one wins. For example, "Show (2019) 1080p"
        // gives 2019.
        val match = Regex("""(19|20)\d{2}""").find(text) ?: return null
        return match.value.toIntOrNull()
    }

    private fun parseYearFromPlaylistName(playlistName: String?): Int? {
        return parseYear(playlistName)
    }

    private fun playCurrentEpisode() {
        // With no continue point this is S1E1. If that number is missing, the season's first
        // episode plays; if the season is missing, nothing plays.
        val seasonNum = continueEpisode?.first ?: 1
        val episodeNum = continueEpisode?.second ?: 1

        val season = seriesDetail?.episodes?.get(seasonNum.toString())
        val episode = season?.firstOrNull { it.episodeNum == episodeNum } ?: season?.firstOrNull()

        if (episode != null) {
            playEpisode(seasonNum, episode)
        }
    }

    private fun playEpisode(seasonNum: Int, episode: EpisodeInfo) {
        // An episode with no number can't be keyed into versionEpisodeMap, so it is never played.
        val epNum = episode.episodeNum ?: return
        val fallbackSeriesId = selectedVersion?.seriesId ?: seriesId

        // The list is copied while the lock is held, so later reads outside the lock see a stable
        // list.
        val allVersions = synchronized(versionEpisodeMap) {
            versionEpisodeMap[seasonNum.toString()]?.get(epNum)?.toList() ?: emptyList()
        }

        val streamId: Int
        val ext: String
        val instanceId: Int

        // Until a version list exists for this episode, its own id is used. If that id isn't
        // numeric, the play is recorded as pending and deferred.
        if (allVersions.isEmpty()) {
            streamId = episode.id?.toIntOrNull() ?: run {
                pendingPlayAfterLoad = true
                Toast.makeText(this, "Stream loading, please wait...", Toast.LENGTH_SHORT).show()
                return
            }
            ext = episode.containerExtension ?: "mp4"
            instanceId = seriesId
        } else {
            // The version from the selected series is preferred; otherwise the first known one is
            // used.
            val selected = allVersions.find { it.seriesId == fallbackSeriesId } ?: allVersions.first()
            streamId = selected.episodeStreamId
            ext = selected.ext
            instanceId = selected.seriesId
        }

        val streamUrl = buildSeriesStreamUrl(instanceId, streamId, ext)

        val tmdbSeason = tmdbEpisodeCache[seasonNum]
        val tmdbEpisode = tmdbSeason?.episodes?.find { it.episodeNumber == episode.episodeNum }

        val episodeTitle = tmdbEpisode?.name?.takeIf { it.isNotEmpty() }
            ?: episode.info?.name?.takeIf { it.isNotEmpty() }
        val displayTitle = if (episodeTitle != null) {
            "${showTitle.text} - S${seasonNum} E${episode.episodeNum}: $episodeTitle"
        } else {
            "${showTitle.text} - S${seasonNum} E${episode.episodeNum}"
        }
        // Prefer TMDb overview, fall back to Xtream plot, then to the show's synopsis
        val episodeSynopsis = tmdbEpisode?.overview?.takeIf { it.isNotEmpty() }
            ?: episode.info?.plot?.takeIf { it.isNotEmpty() }
            ?: showSynopsis.text?.toString()


        // Quality options are sent only when there is more than one version to choose from.
        val movieQualityOptionsJson: String? = if (allVersions.size > 1) {
            val options = allVersions.map { v ->
                mapOf(
                    "streamId" to v.episodeStreamId,
                    "label" to v.versionName,
                    "ext" to v.ext,
                    "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                    "seriesId" to v.seriesId
                )
            }
            Gson().toJson(options)
        } else null

        val versionEpisodeMapJson = synchronized(versionEpisodeMap) {
            val seasonMap = versionEpisodeMap[seasonNum.toString()]
            if (seasonMap.isNullOrEmpty()) return@synchronized null
            // The season map is sent only if at least one episode in it has several versions.
            val hasAnyMultiVersion = seasonMap.any { it.value.size > 1 }
            if (!hasAnyMultiVersion) return@synchronized null
            // Episode numbers become string keys because JSON object keys are strings.
            val serializable = seasonMap.mapKeys { it.key.toString() }.mapValues { (_, versions) ->
                versions.map { v ->
                    mapOf(
                        "streamId" to v.episodeStreamId,
                        "label" to v.versionName,
                        "ext" to v.ext,
                        "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                        "seriesId" to v.seriesId
                    )
                }
            }
            Gson().toJson(serializable)
        }

        Log.d("ShowDetailsActivity", "Playing episode: $displayTitle, URL: $streamUrl, ${allVersions.size} version(s)")

        val intent = Intent(this, MoviePlayerActivity::class.java).apply {
            putExtra("stream_url", streamUrl)
            putExtra("movie_title", displayTitle)
            // movie_id is the episode's stream id, while stream_id below carries the series id.
            putExtra("movie_id", streamId)
            putExtra("content_type", "series")
            putExtra("tmdb_id", tmdbId ?: 0)
            putExtra("stream_id", seriesId)
            putExtra("season_number", seasonNum)
            // The early return on a null episodeNum guards this assertion.
            putExtra("episode_number", episode.episodeNum!!)
            putExtra("poster_path",
                getIntent().getStringExtra("series_cover"))
            putExtra("backdrop_path",
                getIntent().getStringExtra("series_backdrop"))
            putExtra("synopsis", episodeSynopsis)
            putExtra("rating", getIntent().getDoubleExtra("series_rating", 0.0))
            putExtra("certification", getIntent().getStringExtra("series_certification"))

            putExtra("year",
                getIntent().getStringExtra("series_year"))
            putExtra("genres", getIntent().getStringExtra("series_genres"))
            putExtra("series_title", showTitle.text?.toString())
            // Only the current season's episode list is serialized. It is null when that season is
            // absent.
            putExtra("series_detail_json", seriesDetail?.let { Gson().toJson(it.episodes?.get(seasonNum.toString())) })
            putExtra("tmdb_season_json", tmdbSeason?.let { Gson().toJson(it) })

            if (movieQualityOptionsJson != null) {
                putExtra("quality_options_json", movieQualityOptionsJson)
            }
            if (versionEpisodeMapJson != null) {
                putExtra("version_episode_map_json", versionEpisodeMapJson)
            }
            putExtra("version_ids", allVersionIds)
            // The first version's name is passed as the filename only when it is non-blank.
            val toCheck = allVersions.firstOrNull()?.versionName
            if (toCheck != null && !toCheck.isBlank()) {
                putExtra("original_filename", toCheck)
            }
        }
        startActivity(intent)
    }

}
