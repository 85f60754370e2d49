/*
 * Produces a profile's recommendations: it builds a taste profile, stops early on a cold start,
 * then scores movie and/or series candidates against that profile. Titles returned by the
 * impression DAO for this profile are excluded, and their content vectors join the disliked ones
 * as negative vectors. Scoring fills two shared structures, the candidates list and a
 * tmdbId-to-vector map. The negative-similarity penalty step reads that map, so it must run after
 * both content loops. Daily seeded noise, a descending sort and diversification then produce the
 * final list.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.FilteredMovieEntity
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import java.util.HashMap
import java.util.Random

/**
 * Main recommendation entry point.
 *
 * @param context Application context
 * @param profileId Which profile to build taste profile for
 * @param contentType "movie", "series", or "all"
 * @param candidateTmdbIds Optional pre-filtered set. null = all items.
 * @param languages Optional original languages to keep. null = all languages.
 * @param limit Max results to return
 * @return RecommendationResponse with results + taste summary
 */
internal suspend fun getRecommendations(
    context: Context,
    profileId: Int,
    contentType: String,
    candidateTmdbIds: Set<Int>?,
    languages: List<String>?,
    limit: Int
): RecommendationEngine.RecommendationResponse {
    val t0 = System.currentTimeMillis()
    val db = AppDatabase.getInstance(context)

    val profile = RecommendationEngine.buildTasteProfile(db, profileId)

    // With fewer than two interactions no ranking is attempted: for example, a count of 1 returns
    // empty results with isColdStart true and totalCandidates 0.
    if (profile.interactionCount < 2) {
        Log.d("RecEngine", "Cold start: only ${profile.interactionCount} interactions")
        return RecommendationEngine.RecommendationResponse(emptyList(), emptyList(), isColdStart = true, totalCandidates = 0)
    }

    // Each returned title is added to the exclusion set, which starts from the profile's own
    // excludeIds, and its content vector is kept as a negative when one exists.
    val fatiguedIds = db.recommendationImpressionDao().getFatigued(profileId, 4)
    val fatiguedSet = profile.excludeIds.toMutableSet()
    val fatiguedGenomes = mutableListOf<FloatArray>()
    for (fatigued in fatiguedIds) {
        fatiguedSet.add(fatigued.tmdbId)
        RecommendationEngine.getContentSignals(db, fatigued.tmdbId, fatigued.contentType).vector?.let { fatiguedGenomes.add(it) }
    }
    // Disliked and fatigued vectors are pooled so that one penalty pass handles both.
    val allNegativeGenomes = profile.dislikedGenomes + fatiguedGenomes
    if (fatiguedIds.isNotEmpty()) {
        Log.d("RecEngine", "Impression fatigue: excluded ${fatiguedIds.size} titles with 4+ impressions")
    }

    // An empty exclusion list is replaced by a placeholder id so the query always gets a non-empty list
    val activeExclude = fatiguedSet.toList().ifEmpty { listOf(-1) }

    val candidates = ArrayList<RecommendationEngine.RecommendationResult>()
    var totalCandidates = 0
    val candidateNarrativeSimilarityMap = HashMap<Int, FloatArray>()

    if (contentType == "movie" || contentType == "all") {
        val movieDao = db.filteredMovieDao()

        // Ids are queried in chunks of at most 900, so 2000 ids make three queries of 900, 900 and
        // 200; the returned rows are then filtered in memory for a content vector and non-excluded
        // ids.
        val movies = if (candidateTmdbIds != null) {
            val criticallyMovies = mutableListOf<FilteredMovieEntity>()
            for (chunk in candidateTmdbIds.chunked(900)) {
                criticallyMovies.addAll(movieDao.getByTmdbIds(chunk))
            }
            criticallyMovies.filter { it.contentVector != null && (it.tmdbId ?: 0) !in fatiguedSet }
        } else if (activeExclude.size <= 900) {
            movieDao.getRecommendationCandidates(activeExclude)
        } else {
            movieDao.getAll().filter {
                it.contentVector != null && (it.voteAverage
                    ?: 0.0) >= 6.2 && (it.tmdbId ?: 0) !in fatiguedSet
            }
                .sortedByDescending { it.voteAverage
                    ?: 0.0 }
                .take(3000)
        }

        // The total is counted before the language filter, so it can exceed the number of items
        // actually scored.
        totalCandidates += movies.size
        val languageFiltered = languages?.let { imageContainer -> movies.filter { it.originalLanguage in imageContainer } } ?: movies
        for (movie in languageFiltered) {
            val vec = RecommendationEngine.parseVector(movie.contentVector) ?: continue
            // Items whose vector fails to parse or whose tmdbId is null are skipped before
            // anything is stored. The map keeps each vector for the later penalty step.
            candidateNarrativeSimilarityMap[movie.tmdbId ?: continue] = vec
            candidates.add(
                RecommendationEngine.scoreCandidate(
                    tmdbId = movie.tmdbId ?: continue,
                    contentType = "movie",
                    contentVector = vec,
                    directorOrCreator = movie.director,
                    castIds = movie.castMembers?.map { it.name } ?: emptyList(),
                    keywordIds = movie.keywords ?: emptyList(),
                    subGenre = movie.subGenre,
                    voteAverage = movie.voteAverage ?: 0.0,
                    popularity = movie.popularity
                        ?: 0.0,
                    certification = movie.certification,
                    profile = profile
                )
            )
        }
    }

    if (contentType == "series" || contentType == "all") {
        val seriesDao = db.filteredSeriesDao()

        val seriesList = if (candidateTmdbIds != null) {
            val allCandidates = mutableListOf<FilteredSeriesEntity>()
            for (chunk in candidateTmdbIds.chunked(900)) {
                allCandidates.addAll(seriesDao.getByTmdbIds(chunk))
            }
            allCandidates.filter { it.contentVector != null && (it.tmdbId ?: 0) !in fatiguedSet }
        } else if (activeExclude.size <= 900) {
            seriesDao.getRecommendationCandidates(activeExclude)
        } else {
            seriesDao.getAll().filter {
                it.contentVector != null && (it.voteAverage ?: 0.0) >= 6.2 && (it.tmdbId ?: 0) !in fatiguedSet
            }
                .sortedByDescending { it.voteAverage
                    ?: 0.0 }
                .take(3000)
        }

        // The series branch mirrors the movie branch, with createdBy standing in for director.
        totalCandidates += seriesList.size
        val languageFiltered = languages?.let { imageContainer -> seriesList.filter { it.originalLanguage in imageContainer } } ?: seriesList
        for (series in languageFiltered) {
            val vec = RecommendationEngine.parseVector(series.contentVector) ?: continue
            candidateNarrativeSimilarityMap[series.tmdbId ?: continue] = vec
            candidates.add(
                RecommendationEngine.scoreCandidate(
                    tmdbId = series.tmdbId ?: continue,
                    contentType = "series",
                    contentVector = vec,
                    directorOrCreator = series.createdBy,
                    castIds = series.castMembers?.map { it.name } ?: emptyList(),
                    keywordIds = series.keywords ?: emptyList(),
                    subGenre = series.subGenre,
                    voteAverage = series.voteAverage ?: 0.0,
                    popularity = series.popularity
                        ?: 0.0,
                    certification = series.certification,
                    profile = profile
                )
            )
        }
    }

    // Each candidate's penalty uses only its single most similar negative vector, and only
    // similarity above 0.50 counts. For example, a maximum similarity of 0.8 subtracts (0.8 - 0.5)
    // * 0.7 = 0.21 from the score.
    if (allNegativeGenomes.isNotEmpty()) {
        for (i in candidates.indices) {
            val c = candidates[i]
            val vec = candidateNarrativeSimilarityMap[c.tmdbId] ?: continue
            var maxNegSim = 0f
            for (neg in allNegativeGenomes) {
                val sim = RecommendationEngine.narrativeSimilarity(vec, neg)
                if (sim > maxNegSim) maxNegSim = sim
            }
            if (maxNegSim > 0.50f) {
                val penalty = (maxNegSim - 0.50f) * 0.7f
                candidates[i] = c.copy(score = c.score - penalty)
            }
        }
    }

    // The day index is whole days since the epoch in UTC. Seeding with the day and tmdbId gives
    // each title the same noise all day, so the order stays stable within a day and reshuffles
    // slightly on the next.
    val dayNumber = System.currentTimeMillis() / 86_400_000L
    for (i in candidates.indices) {
        val c = candidates[i]
        val seed = 31337L * dayNumber + c.tmdbId
        val rng = Random(seed)
        // nextFloat lies in [0, 1), so the noise falls in [-0.09, 0.09).
        val noise = (rng.nextFloat() - 0.5f) * 0.18f
        candidates[i] = c.copy(score = c.score + noise)
    }

    if (candidates.size > 1) {
        candidates.sortByDescending { it.score }
    }

    // Diversification works on the fully sorted list and receives the requested limit.
    val diversified = RecommendationEngine.diversifyResults(candidates, limit)

    // Every sub-genre in the profile is returned, ordered from strongest affinity to weakest, as
    // the taste summary.
    val topSubGenres = profile.affinitySubGenres.entries
        .sortedByDescending { it.value }
        .map { it.key }

    val elapsed = System.currentTimeMillis() - t0
    Log.d("RecEngine", "Recommendations: ${diversified.size}/$totalCandidates candidates in ${elapsed}ms (profile=${profile.interactionCount} signals)")

    // totalCandidates reports the rows fetched across both content types, not the number returned.
    return RecommendationEngine.RecommendationResponse(
        results = diversified,
        tasteProfileSummary = topSubGenres,
        isColdStart = false,
        totalCandidates = totalCandidates
    )
}
