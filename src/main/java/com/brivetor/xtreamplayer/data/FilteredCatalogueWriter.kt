package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CastMember
import com.brivetor.xtreamplayer.database.FilteredMovieEntity
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import com.brivetor.xtreamplayer.database.Genre
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Writes filtered_movies and filtered_series: one row per title of an enabled provider that carries a TMDB id (from
 * the provider or the enrichment step), holding that title's backend metadata. Runs after the provider sync and its
 * enrichment, before the popularity step. Rows whose stream is gone (or whose provider is switched off) are deleted;
 * only titles without a row fetch their metadata, so a sync that changed nothing fetches nothing.
 */
suspend fun writeFilteredCatalogue(context: Context) = withContext(Dispatchers.IO) {
    ProviderSyncManager.awaitDbInserts()
    val db = AppDatabase.getInstance(context)
    val api = ViewellaApi.getInstance()
    val enabled = db.providerCredentialDao().getEnabled().map { it.serverId }.toSet()
    suspend fun streams(type: ContentType) = db.providerStreamDao().getByContentType(type)
        .filter { it.providerId in enabled && (it.tmdbId ?: 0) > 0 }

    val movieDao = db.filteredMovieDao()
    val movieStreams = streams(ContentType.MOVIE)
    val movieKeys = movieStreams.associateBy { it.streamId to it.providerId }
    val staleMovies = movieDao.getAll().filter { movieKeys[it.streamId to it.providerId]?.tmdbId != it.tmdbId }
    if (staleMovies.isNotEmpty()) movieDao.deleteByStreamIds(staleMovies.map { it.streamId }.distinct())
    val keptMovies = movieDao.getAll().map { it.streamId to it.providerId }.toSet()
    val newMovies = movieStreams.filter { (it.streamId to it.providerId) !in keptMovies }
    val movies = fetchEach(newMovies) { api.getMovie(it) }
    movieDao.insertAll(newMovies.map { s ->
        val m = movies[s.tmdbId]
        val name = s.name.orEmpty()
        FilteredMovieEntity(
            streamId = s.streamId,
            providerId = s.providerId,
            baseTitle = MovieRepository.getBaseMovieTitle(MovieRepository.cleanMovieTitle(name)),
            countryCode = MovieRepository.extractCountryCode(name),
            tmdbId = s.tmdbId,
            title = m?.title ?: MovieRepository.cleanMovieTitle(name),
            overview = m?.overview,
            posterPath = m?.posterPath,
            backdropPath = m?.backdropPath,
            logoPath = m?.logoPath,
            releaseDate = m?.releaseDate,
            runtime = m?.runtime,
            voteAverage = m?.voteAverage,
            popularity = m?.popularity,
            genres = m?.genres?.map { Genre(it.id, it.name) },
            castMembers = m?.castMembers?.map { CastMember(it.id, it.name, it.character, it.profilePath) },
            director = m?.director,
            trailerUrl = m?.trailerUrl,
            flatrateProviders = m?.flatrateProviders?.map { it.id },
            certification = m?.certification,
            subGenre = m?.subGenre,
            providerIcon = s.streamIcon,
            containerExtension = s.containerExtension,
            categoryId = s.categoryId
        )
    })

    val seriesDao = db.filteredSeriesDao()
    val seriesStreams = streams(ContentType.SERIES)
    // filtered_series reads back one row per title, so its rows are checked one by one.
    db.providerCredentialDao().getAll().filter { it.serverId !in enabled }.forEach { seriesDao.deleteByProviderId(it.serverId) }
    val seriesKeys = seriesStreams.map { it.streamId to it.providerId }.toSet()
    val goneSeries = seriesDao.getAllSeriesIds().filter { id ->
        enabled.any { p -> (id to p) !in seriesKeys && seriesDao.getBySeriesIdAndProvider(id, p) != null }
    }.toSet()
    if (goneSeries.isNotEmpty()) seriesDao.deleteBySeriesIds(goneSeries.toList())
    val newSeries = seriesStreams.filter { seriesDao.getBySeriesIdAndProvider(it.streamId, it.providerId)?.tmdbId != it.tmdbId }
    val series = fetchEach(newSeries) { api.fetchSeries(it) }
    seriesDao.insertAll(newSeries.map { s ->
        val cs = series[s.tmdbId]
        val name = s.name.orEmpty()
        FilteredSeriesEntity(
            seriesId = s.streamId,
            providerId = s.providerId,
            baseTitle = SeriesRepository.getBaseSeriesTitle(SeriesRepository.cleanSeriesTitle(name)),
            countryCode = SeriesRepository.extractCountryCode(name),
            tmdbId = s.tmdbId,
            name = cs?.name ?: SeriesRepository.cleanSeriesTitle(name),
            overview = cs?.overview,
            posterPath = cs?.posterPath,
            backdropPath = cs?.backdropPath,
            logoPath = cs?.logoPath,
            firstAirDate = cs?.firstAirDate,
            voteAverage = cs?.voteAverage,
            popularity = cs?.popularity,
            genres = cs?.genres?.map { Genre(it.id, it.name) },
            castMembers = cs?.castMembers?.map { CastMember(it.id, it.name, it.character, it.profilePath) },
            createdBy = cs?.createdBy?.joinToString(", ") { it.name },
            trailerUrl = cs?.trailerUrl,
            numberOfSeasons = cs?.numberOfSeasons,
            numberOfEpisodes = cs?.numberOfEpisodes,
            flatrateProviders = cs?.flatrateProviders?.map { it.id },
            certification = cs?.certification,
            keywords = cs?.keywords,
            subGenre = cs?.subGenre,
            contentVector = cs?.contentVector,
            providerCover = s.streamIcon,
            categoryId = s.categoryId
        )
    })
    Log.e("PIPELINE", "${PipelineTimer.t()} [5.Filtered] movies +${newMovies.size} -${staleMovies.size}, series +${newSeries.size} -${goneSeries.size}")
}

/** The backend metadata of each distinct TMDB id of [streams], eight requests at a time. */
private suspend fun <T> fetchEach(streams: List<ProviderStreamEntity>, fetch: suspend (Int) -> T?): Map<Int, T?> = coroutineScope {
    streams.mapNotNull { it.tmdbId }.distinct().chunked(8).flatMap { chunk ->
        chunk.map { id -> async { id to fetch(id) } }.awaitAll()
    }.toMap()
}
