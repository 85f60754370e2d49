package com.brivetor.xtreamplayer.touch

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.brivetor.xtreamplayer.api.EpisodeDetailInfo
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeasonInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CastMember
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import com.brivetor.xtreamplayer.database.Genre
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TouchShowDetailsActivity : AppCompatActivity() {
    private lateinit var api: XtreamAPI
    private val viewellaApi = ViewellaApi()
    private var versionProviderMap: Map<Int, Int> = emptyMap()

    // ── Helpers ───────────────────────────────────────────────────────────

    private suspend fun buildSeriesDetailFromViewella(
        seriesId: Int,
        database: AppDatabase
    ): SeriesDetailResponse? {
        val v = ViewellaApi.getInstance().getSeries(seriesId) ?: return null
        val totalSeasons = v.numberOfSeasons ?: return null
        if (totalSeasons <= 0) return null

        val episodesMap = mutableMapOf<String, List<EpisodeInfo>>()
        // Seasons run from 1, so a season 0 is never fetched. A season that fails to load or has
        // no episode list is skipped rather than ending the build.
        for (s in 1..totalSeasons) {
            val seasonData = viewellaApi.getSeasonEpisodes(seriesId, s) ?: continue
            val viewellaEpisodes = seasonData.episodes ?: continue
            val xtreamEpisodes = mutableListOf<EpisodeInfo>()
            val tmdbEpisodes = mutableListOf<TmdbEpisodeEntity>()
            for (ep in viewellaEpisodes) {
                val epNum = ep.episodeNumber
                // Runtime is in minutes and becomes seconds, so 45 gives 2700. Every episode gets
                // the "mp4" extension and no id.
                xtreamEpisodes.add(
                    EpisodeInfo(
                        id = null,
                        episodeNum = epNum,
                        title = ep.name ?: "Episode $epNum",
                        containerExtension = "mp4",
                        info = EpisodeDetailInfo(
                            cover_big = null,
                            name = ep.name,
                            plot = ep.overview,
                            release_date = ep.airDate,
                            rating = ep.voteAverage,
                            movie_image = ep.stillPath,
                            duration_secs = ep.runtime?.let { it * 60 },
                            kinopoiskUrl = null,
                            null
                        ),
                        customSid = null,
                        added = ep.airDate,
                        season = s,
                        null
                    )
                )
                tmdbEpisodes.add(
                    TmdbEpisodeEntity(
                        tmdbId = seriesId,
                        seasonNumber = s,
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
            // Only seasons with at least one episode get a map key and are written to the episode
            // table.
            if (xtreamEpisodes.isNotEmpty()) {
                episodesMap[s.toString()] = xtreamEpisodes
                database.tmdbEpisodeDao().insertAll(tmdbEpisodes)
            }
        }
        // Returns null when no season produced episodes.
        if (episodesMap.isEmpty()) return null
        // Keys are sorted as numbers, not strings, so season 10 comes after 9 rather than before
        // 2.
        val seasons = episodesMap.keys.mapNotNull { it.toIntOrNull() }.sorted().map { n ->
            SeasonInfo(
                id = n,
                episodeCount = episodesMap[n.toString()]?.size,
                name = "Season $n",
                overview = null,
                airDate = null,
                coverBig = null,
                cover = null
            )
        }
        return SeriesDetailResponse(seasons = seasons, info = null, episodes = episodesMap)
    }

    private fun buildSeriesStreamUrl(tmdbId: Int, episodeId: Int, containerExtension: String): String {
        // With no mapped provider, or with cached credentials that are missing or have a blank
        // server URL, the URL comes from api instead.
        val providerId = versionProviderMap[tmdbId] ?: 0
        val cred = if (providerId > 0) ProviderCredentialCache.getByServerId(providerId) else null
        // Prefer the credentials of the provider that serves this version
        if (cred != null && !cred.serverUrl.isBlank()) {
            // Trailing slashes are trimmed so the path never starts with a double slash.
            return "${cred.serverUrl.trimEnd('/')}/series/${cred.username}/${cred.password}/$episodeId.$containerExtension"
        }
        return api.getSeriesStreamUrl(tmdbId, episodeId, containerExtension)
    }

    private suspend fun cacheSeriesToRoomIfMissing(
        tmdbId: Int?,
        providerIds: List<Int>,
        database: AppDatabase
    ) {
        val tid = tmdbId ?: return
        // Does nothing for a null or non-positive id or an empty provider list.
        if (tid <= 0 || providerIds.isEmpty()) return
        val alreadyCached = withContext(Dispatchers.IO) {
            database.filteredSeriesDao().getByTmdbId(tid)
        }
        // Any existing row for this tmdbId skips the whole write, even if some of the given
        // providerIds have no row yet.
        if (alreadyCached != null) return
        val cs = withContext(Dispatchers.IO) {
            ViewellaApi.getInstance().getSeries(tid)
        } ?: return
        val tmdbIndex = withContext(Dispatchers.IO) {
            database.providerStreamDao().getStreamsByTmdbId(tid).associateBy { it.streamId }
        }
        // A missing name becomes an empty normalized name.
        val normalizedName = cs.name.orEmpty().lowercase().trim()
        // Each id in providerIds is looked up as a streamId; one with no matching stream gets
        // providerId 0 and a null country.
        val entities = providerIds.map { pid ->
            val version = tmdbIndex[pid]
            // Cast is capped at the first five members, and creators are joined with ", " to form
            // the director.
            FilteredSeriesEntity(
                streamId = pid,
                providerId = version?.providerId ?: 0,
                normalizedName = normalizedName,
                country = version?.name?.let { MovieRepository.extractCountryCode(it) },
                tmdbId = tid,
                name = cs.name,
                overview = cs.overview,
                posterPath = cs.posterPath,
                backdropPath = cs.backdropPath,
                logoPath = cs.logoPath,
                releaseDate = cs.firstAirDate,
                rating = cs.voteAverage,
                popularity = cs.popularity,
                genres = cs.genres?.map { Genre(it.id, it.name) },
                cast = cs.castMembers?.take(5)?.map { CastMember(it.id, it.name, it.character, it.profilePath) },
                director = cs.createdBy?.joinToString(", ") { it.name },
                trailerUrl = cs.trailerUrl,
                numberOfSeasons = cs.numberOfSeasons,
                numberOfEpisodes = cs.numberOfEpisodes,
                mpaaRating = cs.certification,
                keywords = cs.keywords,
                subGenre = cs.subGenre,
                contentVector = cs.contentVector
            )
        }
        withContext(Dispatchers.IO) {
            database.filteredSeriesDao().insertAll(entities)
        }
        Log.d("TouchShowDetails", "Cached ${entities.size} FilteredSeriesEntity rows for tmdbId=$tid")
    }

}
