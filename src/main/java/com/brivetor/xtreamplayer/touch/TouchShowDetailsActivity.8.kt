package com.brivetor.xtreamplayer.touch

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.MoviePlayerActivity
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.MovieRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


/**
 * Touch-mode show details activity.
 */
class TouchShowDetailsActivity : AppCompatActivity() {

    // ── Views ────────────────────────────────────────────────────────────
    private lateinit var showTitle: android.widget.TextView
    lateinit var showSynopsis: android.widget.TextView

    // ── State ────────────────────────────────────────────────────────────
    internal var seriesId = 0
    private var tmdbId: Int? = null
    private var allVersionIds: IntArray = intArrayOf()
    internal var seriesDetail: SeriesDetailResponse? = null

    // Season key → episode number → available versions of that episode.
    internal val versionEpisodeMap: MutableMap<String, MutableMap<Int, MutableList<VersionEpisode>>> = mutableMapOf()

    // TMDB enrichment: season number → SeasonData (episodes with name/overview/rating)
    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()

    // Continue Watching: season/episode to resume.
    private var continueEpisode: Pair<Int, Int>? = null

    // ═════════════════════════════════════════════════════════════════════
    //  Play current episode
    // ═════════════════════════════════════════════════════════════════════

    private fun playCurrentEpisode() {
        // Resume season/episode, defaulting to S1 E1; falls back to the season's first episode
        val season = continueEpisode?.first ?: 1
        val episodeNum = continueEpisode?.second ?: 1
        // A null here means the details are not loaded yet or the season does not exist.
        val allEpisodes = seriesDetail?.episodes?.get(season.toString())
            ?: run {
                Toast.makeText(this, "Loading episode list, please wait…", Toast.LENGTH_SHORT).show()
                return
            }

        // If the resume episode is missing, the season's first episode plays; an empty season
        // returns silently.
        val episode = allEpisodes.firstOrNull { it.episodeNum == episodeNum }
            ?: allEpisodes.firstOrNull() ?: return

        playEpisode(season, episode)
    }

    private fun playEpisode(season: Int, episode: EpisodeInfo) {
        // Episodes without a number cannot be matched to versions or TMDB data, so they are not
        // played.
        val epNum = episode.episodeNum ?: return

        // First version of this episode, used for stream id / ext / series id fallback
        val variant = synchronized(versionEpisodeMap) {
            versionEpisodeMap[season.toString()]?.get(epNum)?.firstOrNull()
        }

        // A null or non-numeric episode id falls back to the first version's stream id; with
        // neither, the player is not started.
        val streamId = episode.id?.toIntOrNull() ?: variant?.episodeStreamId
            ?: run {
                Toast.makeText(this, "Loading episodes, please wait…", Toast.LENGTH_SHORT).show()
                return
            }

        val ext = variant?.ext ?: episode.containerExtension ?: "mp4"
        // The stream URL uses the version's series id when it is positive, so a version from
        // another series listing plays under that series; otherwise the activity's seriesId is
        // used.
        val actualSid = variant?.seriesId?.takeIf { it > 0 } ?: seriesId
        val streamUrl = buildSeriesStreamUrl(actualSid, streamId, ext)

        // Human-readable title: "Show Name - S1 E1: Episode Name"
        val tmdbSeason = tmdbEpisodeCache[season]
        val tmdbEp = tmdbSeason?.episodes?.firstOrNull { it.episodeNumber == epNum }
        // An empty TMDB name counts as absent, giving e.g. "Show - S2 E5" instead of "Show - S2
        // E5: ".
        val epName = tmdbEp?.name?.ifEmpty { null }
        val title = if (epName != null)
            "${showTitle.text} - S${season} E${episode.episodeNum}: $epName"
        else
            "${showTitle.text} - S${season} E${episode.episodeNum}"

        // The TMDB overview is preferred; if it is missing or empty, the show synopsis is used.
        val synopsis = tmdbEp?.overview?.ifEmpty { null }
            ?: showSynopsis.text?.toString()

        // Serialize the episode's versions as quality options for the player
        val variants = synchronized(versionEpisodeMap) {
            // The list is copied under the lock, so serializing it later does not iterate the
            // shared map's list.
            versionEpisodeMap[season.toString()]?.get(epNum)?.toList() ?: emptyList()
        }
        // Quality options are sent only when the episode has two or more versions; with one or
        // none the extra is omitted.
        val qualityOptionsJson = if (variants.size > 1) {
            Gson().toJson(variants.map { v ->
                mapOf(
                    "streamId" to v.episodeStreamId,
                    "label" to v.versionName,
                    "ext" to v.ext,
                    "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                    "seriesId" to v.seriesId
                )
            })
        } else null

        // Serialize the season's version-episode map for the player, only when some
        // episode has more than one version.
        val versionEpisodeMapJson = synchronized(versionEpisodeMap) {
            val seasonMap = versionEpisodeMap[season.toString()]
            // The season map is sent only if at least one episode in the season has more than one
            // version.
            if (seasonMap != null && seasonMap.values.any { it.size > 1 }) {
                // Int episode numbers become string keys, e.g. episode 3 becomes "3".
                Gson().toJson(seasonMap.mapKeys { it.key.toString() }.mapValues { (_, list) ->
                    list.map { v ->
                        mapOf(
                            "streamId" to v.episodeStreamId,
                            "label" to v.versionName,
                            "ext" to v.ext,
                            "countryCode" to (MovieRepository.extractCountryCode(v.versionName) ?: ""),
                            "seriesId" to v.seriesId
                        )
                    }
                })
            } else null
        }

        val intent = Intent(this, MoviePlayerActivity::class.java).apply {
            putExtra("stream_url", streamUrl)
            putExtra("movie_title", title)
            putExtra("movie_id", streamId)
            putExtra("content_type", "series")
            // 0 is sent when no TMDB id is known.
            putExtra("tmdb_id", tmdbId ?: 0)
            // "stream_id" carries the series id here, while the episode's own stream id travels as
            // "movie_id".
            putExtra("stream_id", seriesId)
            putExtra("season_number", season)
            putExtra("episode_number", epNum)
            putExtra("poster_path", getIntent().getStringExtra("series_cover"))
            putExtra("backdrop_path", getIntent().getStringExtra("series_backdrop"))
            putExtra("synopsis", synopsis)
            putExtra("rating", getIntent().getDoubleExtra("series_rating", 0.0))
            putExtra("certification", getIntent().getStringExtra("series_certification"))
            putExtra("year", getIntent().getStringExtra("series_year"))
            putExtra("genres", getIntent().getStringExtra("series_genres"))
            // Pass the show title
            putExtra("series_title", showTitle.text?.toString())
            // Pass the Xtream season episode list + TMDB season data
            putExtra("series_detail_json", seriesDetail?.let { Gson().toJson(it.episodes?.get(season.toString())) })
            putExtra("tmdb_season_json", tmdbSeason?.let { Gson().toJson(it) })
            qualityOptionsJson?.let { putExtra("quality_options_json", it) }
            versionEpisodeMapJson?.let { putExtra("version_episode_map_json", it) }
            // Pass all version IDs
            putExtra("version_ids", allVersionIds)
            // original_filename from the first version's name, if not blank
            variants.firstOrNull()?.versionName?.takeIf { !it.isNullOrBlank() }?.let { putExtra("original_filename", it) }
        }
        startActivity(intent)
    }

    // ═════════════════════════════════════════════════════════════════════
    //  Data loading
    // ═════════════════════════════════════════════════════════════════════

    /**
     * Loads basic show info from Viewella for the TMDB id in the background.
     */
    private fun populateBasicInfoFromViewella() {
        val id = tmdbId ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            val viewellaInfo = LogoEnrichmentService.getBasicShowInfo(id, this@TouchShowDetailsActivity)
            viewellaInfo?.let {
                InfoDispatcher.applyBasicInfoSync(it, showTitle, showSynopsis)
            } ?: Log.d("TouchShowDetails", "No Viewella show info for ID: $id")
        }
    }

    /** Returns the identifier used for preference lookups — positive for TMDB-matched shows,
     *  negative of the Xtream series_id for unmatched shows. */
    private fun preferenceContentId(): Int? {
        val id = tmdbId
        // A tmdbId of zero or below counts as unmatched. Negating the series id keeps the two id
        // spaces apart, e.g. seriesId 42 gives -42. If both ids are non-positive, the result is
        // null.
        if (id != null && id > 0) return id
        if (seriesId > 0) return -seriesId
        return null
    }

    /**
     * Parses season JSON keyed by season number, writes the episodes to the Room cache and
     * updates the in-memory `tmdbEpisodeCache` keyed by integer season number.
     */
    internal suspend fun processEnrichedSeasons(seriesId: Int, json: String) {
        try {
            val type = object : TypeToken<Map<String, ViewellaApi.SeasonData>>() {}.type
            val rawSeasons: Map<String, ViewellaApi.SeasonData> = Gson().fromJson(json, type)
            val database = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(this)
            rawSeasons.forEach { (seasonKey, seasonData) ->
                val seasonNum = seasonKey.toIntOrNull() ?: return@forEach
                tmdbEpisodeCache[seasonNum] = seasonData
                val seasonEpisodes = seasonData.episodes.orEmpty()
                    .map { ep ->
                        com.brivetor.xtreamplayer.database.TmdbEpisodeEntity(
                            seriesId = seriesId,
                            seasonNumber = seasonNum,
                            episodeNumber = ep.episodeNumber,
                            name = ep.name,
                            overview = ep.overview,
                            airDate = ep.airDate,
                            stillPath = ep.stillPath,
                            runtime = ep.runtime,
                            voteAverage = ep.voteAverage
                        )
                    }
                // Seasons with no episodes skip the database write but are still cached and
                // applied.
                if (seasonEpisodes.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        database.tmdbEpisodeDao().insertEpisodes(seasonEpisodes)
                    }
                }
                // Apply the season on the main thread if it is among the loaded seasons
                withContext(Dispatchers.Main) {
                    val currentSeasons = seasonsAndTabs.seasons.keys
                    // Keys are compared as integers, so a key like "01" matches season 1.
                    if (currentSeasons.mapNotNull { it.toIntOrNull() }.contains(seasonNum)) {
                        enrichmentFlows.applyEnrichedSeason(seasonNum, this@TouchShowDetailsActivity, seasonData)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as malformed JSON, is only logged; seasons handled before the
            // failure stay cached and stored.
            Log.e("TouchShowDetails", "Error processing enriched seasons: ${e.message}", e)
        }
    }

}
