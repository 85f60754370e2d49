/*
 * Finds titles similar to one source title. It loads the source's content signals, scores each
 * candidate of the same kind against them, sorts the candidates by score and hands them to
 * diversifyResults with limit. Candidates come from the movie table when contentType is "movie"
 * and from the series table for any other value. For series, createdBy fills the slot that
 * director fills for movies.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun getSimilar(
    context: Context,
    tmdbId: Int,
    contentType: String,
    limit: Int
): List<RecommendationEngine.RecommendationResult> {
    val db = AppDatabase.getInstance(context)
    val signals = RecommendationEngine.getContentSignals(db, tmdbId, contentType)
    // Without a source vector there is nothing to compare against, so no candidates are queried.
    val sourceVector = signals.vector ?: return emptyList()
    val sourceKeywords = signals.keywords ?: emptyList()
    val sourceDirector = signals.director
    // Only the first five source cast names take part in scoring.
    val sourceCast = signals.cast?.take(5) ?: emptyList()
    val sourceSubGenre = signals.subGenre
    // The source tmdbId is handed to the candidate query as the only ignored ID.
    val ignoredIds = listOf(tmdbId)
    val results = mutableListOf<RecommendationEngine.RecommendationResult>()
    if (contentType == "movie") {
        db.filteredMovieDao().getRecommendationCandidates(ignoredIds).forEach { movie ->
            val vector = RecommendationEngine.parseVector(movie.contentVector) ?: return@forEach
            // Candidates lacking a parsable vector or a tmdbId are skipped rather than scored with
            // defaults.
            val movieTmdbId = movie.tmdbId ?: return@forEach
            val cast = movie.castMembers?.map { it.name } ?: emptyList()
            val keywords = movie.keywords ?: emptyList()
            results.add(
                RecommendationEngine.scoreSimilarCandidate(
                    movieTmdbId,
                    contentType,
                    vector,
                    movie.director,
                    cast,
                    keywords,
                    movie.subGenre,
                    movie.voteAverage ?: 0.0,
                    sourceVector,
                    sourceKeywords,
                    sourceDirector,
                    sourceCast,
                    sourceSubGenre
                )
            )
        }
    } else {
        db.filteredSeriesDao().getRecommendationCandidates(ignoredIds).forEach { series ->
            val vector = RecommendationEngine.parseVector(series.contentVector) ?: return@forEach
            val seriesTmdbId = series.tmdbId ?: return@forEach
            val cast = series.castMembers?.map { it.name } ?: emptyList()
            val keywords = series.keywords ?: emptyList()
            results.add(
                RecommendationEngine.scoreSimilarCandidate(
                    seriesTmdbId,
                    contentType,
                    vector,
                    series.createdBy,
                    cast,
                    keywords,
                    series.subGenre,
                    series.voteAverage ?: 0.0,
                    sourceVector,
                    sourceKeywords,
                    sourceDirector,
                    sourceCast,
                    sourceSubGenre
                )
            )
        }
    }
    // The highest scores come first before the list goes to diversifyResults, and a list with one
    // result is already in order.
    if (results.size > 1) {
        results.sortByDescending { it.score }
    }
    return RecommendationEngine.diversifyResults(results, limit)
}
