/*
 * Converts movie, series, recommendation and search-result lists from ViewellaApi into
 * ViewellaTitleCacheEntity rows and writes them to the database in batches. Each public store
 * method maps its items into a CachedTitleSpec and reduces the content type to "movie" or
 * "series". buildEntity then drops items with no title, and upsert writes the rest and calls
 * trimToMaxRows. initialize must run before any store call, because until then appContext is null
 * and upsert returns without writing anything.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ViewellaTitleCacheEntity
import java.util.Locale

object ViewellaTitleCacheRepository {

    /**
     * Common input for buildEntity, shared by all four store methods. Optional fields default to
     * null for sources that lack them, such as recommendations and search results.
     */
    private data class CachedTitleSpec(
        val contentType: String,
        val id: Int,
        val title: String?,
        val posterPath: String?,
        val backdropPath: String?,
        val year: String?,
        val voteAverage: Double? = null,
        val popularity: Double? = null,
        val certification: String? = null,
        val subGenre: String? = null,
        val overview: String? = null,
        val logoPath: String? = null,
        val trailerUrl: String? = null
    )

    /**
     * Row cap passed to trimToMaxRows after every non-empty write.
     */
    private const val MAX_ROWS = 1000

    /**
     * Set by initialize and read on every upsert. While it is null, store calls are skipped
     * without error. Volatile makes a value written on one thread visible to the others.
     */
    @Volatile
    private var appContext: Context? = null

    fun initialize(context: Context) {
        // Keeps the application context rather than the caller's, so a short-lived context such as
        // an Activity is not held by this object.
        appContext = context.applicationContext
    }

    /**
     * Trims the text and keeps its first four characters, so " 2019-05-03" gives "2019". Null,
     * blank or text shorter than four characters gives null, and the characters are not checked to
     * be digits.
     */
    private fun extractYear(releaseDate: String?): String? {
        val text = releaseDate?.trim().orEmpty()
        return if (text.length >= 4) text.substring(0, 4) else null
    }

    private suspend fun upsert(entities: List<ViewellaTitleCacheEntity>) {
        // Skips the database when nothing survived mapping, which includes a null input list.
        if (entities.isEmpty()) return
        val context = appContext ?: return
        val dao = AppDatabase.getInstance(context).viewellaTitleCacheDao()
        dao.upsertAll(entities)
        // Trimming runs after the upsert, so the cap also counts the rows just written.
        dao.trimToMaxRows(MAX_ROWS)
    }

    /**
     * Returns null when the title is null, and the callers' mapNotNull uses that to drop the item.
     * lastSeenAt is the time the entity is built.
     */
    private fun buildEntity(spec: CachedTitleSpec): ViewellaTitleCacheEntity? {
        val title = spec.title ?: return null
        return ViewellaTitleCacheEntity(
            contentType = spec.contentType,
            tmdbId = spec.id,
            title = title,
            posterPath = spec.posterPath,
            backdropPath = spec.backdropPath,
            year = spec.year,
            rating = spec.voteAverage,
            popularity = spec.popularity,
            certification = spec.certification,
            subGenre = spec.subGenre,
            synopsis = spec.overview,
            logoPath = spec.logoPath,
            trailerUrl = spec.trailerUrl,
            lastSeenAt = System.currentTimeMillis()
        )
    }

    suspend fun storeMovies(movies: List<ViewellaApi.CachedMovie>?) {
        // The title falls back to originalTitle when title is null.
        upsert(movies.orEmpty().mapNotNull { movie ->
            buildEntity(
                CachedTitleSpec(
                    contentType = "movie",
                    id = movie.tmdbId,
                    title = movie.title ?: movie.originalTitle,
                    posterPath = movie.posterPath,
                    backdropPath = movie.backdropPath,
                    year = extractYear(movie.releaseDate),
                    voteAverage = movie.voteAverage,
                    popularity = movie.popularity,
                    certification = movie.certification,
                    subGenre = movie.subGenre,
                    overview = movie.overview,
                    logoPath = movie.logoPath,
                    trailerUrl = movie.trailerUrl
                )
            )
        })
    }

    suspend fun storeSeries(series: List<ViewellaApi.CachedSeries>?) {
        // The title falls back to originalName, and the year comes from firstAirDate.
        upsert(series.orEmpty().mapNotNull { item ->
            buildEntity(
                CachedTitleSpec(
                    contentType = "series",
                    id = item.tmdbId,
                    title = item.name ?: item.originalName,
                    posterPath = item.posterPath,
                    backdropPath = item.backdropPath,
                    year = extractYear(item.firstAirDate),
                    voteAverage = item.voteAverage,
                    popularity = item.popularity,
                    certification = item.certification,
                    subGenre = item.subGenre,
                    overview = item.overview,
                    logoPath = item.logoPath,
                    trailerUrl = item.trailerUrl
                )
            )
        })
    }

    suspend fun storeRecommendations(items: List<ViewellaApi.RecommendationItem>?) {
        upsert(items.orEmpty().mapNotNull { item ->
            buildEntity(
                CachedTitleSpec(
                    contentType = if (item.contentType.equals("movie", ignoreCase = true)) "movie" else "series",
                    id = item.tmdbId,
                    title = item.title,
                    posterPath = item.posterPath,
                    backdropPath = item.backdropPath,
                    year = extractYear(item.releaseDate),
                    voteAverage = item.voteAverage,
                    popularity = item.popularity,
                    certification = item.certification
                )
            )
        })
    }

    suspend fun storeSearchResults(results: List<ViewellaApi.SearchResult>?, fallbackType: String) {
        // Normalizes the fallback, so "MOVIE" gives "movie" and any other value gives "series".
        val normalizedFallback = if (fallbackType.equals("movie", ignoreCase = true)) "movie" else "series"
        // Example: mediaType "TV" lowercases to "tv" and becomes "series". A null mediaType with
        // fallbackType "Movie" becomes "movie".
        upsert(results.orEmpty().mapNotNull { item ->
            val type = when (item.mediaType?.lowercase(Locale.ROOT)) {
                "movie" -> "movie"
                "tv", "show", "series" -> "series"
                else -> normalizedFallback
            }
            // Reads the year from releaseDate or firstAirDate, chosen by the resolved type.
            buildEntity(
                CachedTitleSpec(
                    contentType = type,
                    id = item.id,
                    title = item.title ?: item.name,
                    posterPath = item.posterPath,
                    backdropPath = item.backdropPath,
                    year = extractYear(if (type == "movie") item.releaseDate else item.firstAirDate),
                    voteAverage = item.voteAverage,
                    popularity = item.popularity
                )
            )
        })
    }
}
