package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.math.sqrt

/**
 * On-device recommendations. A profile's likes, dislikes and watch history are turned into a taste
 * profile from the content vectors of the local catalogue, and catalogue titles are scored against
 * it. The longer jobs live beside this object: getRecommendations, refreshRecommendationCache,
 * refreshCacheBatch, getSimilar, setPreferenceOnServer and syncPreferencesFromServer.
 */
object RecommendationEngine {

    /** One scored title. [similarity] is the cosine of its content vector and the reference vector. */
    data class RecommendationResult(
        val tmdbId: Int,
        val contentType: String,
        val score: Float,
        val similarity: Float,
        val popularity: Float,
        val subGenre: String?
    )

    data class RecommendationResponse(
        val results: List<RecommendationResult>,
        val tasteProfileSummary: List<String>,
        val isColdStart: Boolean,
        val totalCandidates: Int
    )

    /** Affinity maps are scaled so the strongest entry is 1. */
    class TasteProfile(
        val interactionCount: Int,
        val tasteVector: FloatArray,
        val excludeIds: Set<Int>,
        val dislikedGenomes: List<FloatArray>,
        val affinitySubGenres: Map<String, Float>,
        val directors: Map<String, Float>,
        val cast: Map<String, Float>,
        val keywords: Map<String, Float>,
        val certifications: Set<String>
    )

    class ContentSignals(
        val vector: FloatArray?,
        val keywords: List<String>?,
        val director: String?,
        val cast: List<String>?,
        val subGenre: String?,
        val certification: String?
    )

    private const val TAG = "RecEngine"
    private const val LIKE_WEIGHT = 3f
    private const val MAX_SIGNALS = 100

    @Volatile
    var appContext: Context? = null

    /** Set when likes, history or impressions changed since the cache was last written. */
    @Volatile
    var recommendationsStale = true

    /** Serialises writers of the recommendation cache. */
    val cacheWriteMutex = Mutex()

    @Volatile
    private var cacheReady = CompletableDeferred<Unit>()

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** Wakes whoever waits for a cache refresh to end; the next refresh gets a fresh signal. */
    fun notifyCacheReady() {
        val ready = cacheReady
        cacheReady = CompletableDeferred()
        ready.complete(Unit)
    }

    /** Marks the cached recommendations out of date, so the next sync or load recomputes them. */
    fun invalidateCache() {
        recommendationsStale = true
    }

    /** The stored reaction to a title: "like", "dislike", or "none" when there is none. */
    suspend fun getPreference(context: Context, profileId: Int, contentType: String, contentId: Int): String =
        withContext(Dispatchers.IO) {
            try {
                AppDatabase.getInstance(context).contentPreferenceDao()
                    .getPreference(profileId, contentType, contentId)?.preference ?: "none"
            } catch (e: Exception) {
                Log.e(TAG, "Preference lookup failed: ${e.message}")
                "none"
            }
        }

    /** Stores the reaction locally and on the server; "none" clears it. */
    suspend fun setPreference(context: Context, profileId: Int, contentType: String, contentId: Int, preference: String) {
        withContext(Dispatchers.IO) { setPreferenceOnServer(context, preference, profileId, contentType, contentId) }
        invalidateCache()
    }

    suspend fun getRecommendations(context: Context, profileId: Int, contentType: String, limit: Int): RecommendationResponse =
        com.brivetor.xtreamplayer.data.getRecommendations(context, profileId, contentType, null, null, limit)

    suspend fun refreshRecommendationCache(context: Context, profileId: Int) =
        com.brivetor.xtreamplayer.data.refreshRecommendationCache(context, profileId)

    /** Parses a stored content vector: a JSON array or a comma-separated list of numbers. */
    fun parseVector(raw: String?): FloatArray? {
        val body = raw?.trim()?.removePrefix("[")?.removeSuffix("]")?.trim()
        if (body.isNullOrEmpty()) return null
        val parts = body.split(',')
        val vector = FloatArray(parts.size)
        for (i in parts.indices) {
            vector[i] = parts[i].trim().toFloatOrNull() ?: return null
        }
        return vector
    }

    /** Cosine similarity over the common length; 0 when either vector has no magnitude. */
    fun narrativeSimilarity(a: FloatArray, b: FloatArray): Float {
        val n = minOf(a.size, b.size)
        var dot = 0f
        var normA = 0f
        var normB = 0f
        for (i in 0 until n) {
            dot += a[i] * b[i]
            normA += a[i] * a[i]
            normB += b[i] * b[i]
        }
        if (normA == 0f || normB == 0f) return 0f
        return dot / (sqrt(normA) * sqrt(normB))
    }

    /** The catalogue's signals for one title; all null when the title is not stored locally. */
    suspend fun getContentSignals(db: AppDatabase, tmdbId: Int, contentType: String): ContentSignals {
        if (contentType == "movie") {
            val movie = db.filteredMovieDao().getByTmdbId(tmdbId)
                ?: return ContentSignals(null, null, null, null, null, null)
            return ContentSignals(
                parseVector(movie.contentVector), movie.keywords, movie.director,
                movie.castMembers?.map { it.name }, movie.subGenre, movie.certification
            )
        }
        val series = db.filteredSeriesDao().getByTmdbId(tmdbId)
            ?: return ContentSignals(null, null, null, null, null, null)
        return ContentSignals(
            parseVector(series.contentVector), series.keywords, series.createdBy,
            series.castMembers?.map { it.name }, series.subGenre, series.certification
        )
    }

    /**
     * Likes weigh 3, watched titles 0.5 to 1.5 by how much was watched; older history counts less.
     * Every rated or watched title is excluded from recommendations.
     */
    suspend fun buildTasteProfile(db: AppDatabase, profileId: Int): TasteProfile {
        val preferences = db.contentPreferenceDao().getAllForProfile(profileId).sortedByDescending { it.lastUpdated }
        val movies = db.movieWatchProgressDao().getAllForProfile(profileId)
            .filter { it.tmdbId > 0 }.sortedByDescending { it.lastWatched }.distinctBy { it.tmdbId }
        val series = db.seriesWatchProgressDao().getAllForProfile(profileId)
            .filter { it.tmdbId > 0 }.groupBy { it.tmdbId }.entries
            .sortedByDescending { entry -> entry.value.maxOf { it.lastWatched } }

        val excludeIds = HashSet<Int>()
        val rated = HashSet<String>()
        val dislikedGenomes = ArrayList<FloatArray>()
        val signals = ArrayList<Triple<Int, String, Float>>()
        for (pref in preferences) {
            excludeIds.add(pref.tmdbId)
            rated.add("${pref.contentType}|${pref.tmdbId}")
            when (pref.preference) {
                "like" -> signals.add(Triple(pref.tmdbId, pref.contentType, LIKE_WEIGHT))
                "dislike" -> getContentSignals(db, pref.tmdbId, pref.contentType).vector?.let { dislikedGenomes.add(it) }
            }
        }
        movies.forEachIndexed { index, progress ->
            excludeIds.add(progress.tmdbId)
            if ("movie|${progress.tmdbId}" !in rated) {
                signals.add(Triple(progress.tmdbId, "movie", watchWeight(progress.progressPercent) * recency(index)))
            }
        }
        series.forEachIndexed { index, entry ->
            excludeIds.add(entry.key)
            if ("series|${entry.key}" !in rated) {
                val watched = entry.value.maxOf { watchWeight(it.progressPercent) }
                signals.add(Triple(entry.key, "series", (watched + 0.5f) * recency(index)))
            }
        }
        val used = signals.sortedByDescending { it.third }.take(MAX_SIGNALS)

        var tasteVector = FloatArray(0)
        var vectorWeight = 0f
        val subGenres = HashMap<String, Float>()
        val directors = HashMap<String, Float>()
        val cast = HashMap<String, Float>()
        val keywords = HashMap<String, Float>()
        val certifications = HashSet<String>()
        for ((tmdbId, contentType, weight) in used) {
            val content = getContentSignals(db, tmdbId, contentType)
            content.vector?.let { vector ->
                if (tasteVector.size < vector.size) tasteVector = tasteVector.copyOf(vector.size)
                for (i in vector.indices) tasteVector[i] += vector[i] * weight
                vectorWeight += weight
            }
            content.subGenre?.takeIf { it.isNotBlank() }?.let { subGenres.add(it, weight) }
            content.director?.split(',')?.forEach { name -> name.trim().takeIf { it.isNotEmpty() }?.let { directors.add(it, weight) } }
            content.cast?.take(5)?.forEach { cast.add(it, weight) }
            content.keywords?.forEach { keywords.add(it, weight) }
            content.certification?.takeIf { it.isNotBlank() }?.let { certifications.add(it) }
        }
        if (vectorWeight > 0f) for (i in tasteVector.indices) tasteVector[i] /= vectorWeight

        val affinity = LinkedHashMap<String, Float>()
        subGenres.scaled().toList().sortedByDescending { it.second }.forEach { affinity[it.first] = it.second }
        return TasteProfile(
            interactionCount = used.size + dislikedGenomes.size,
            tasteVector = tasteVector,
            excludeIds = excludeIds,
            dislikedGenomes = dislikedGenomes,
            affinitySubGenres = affinity,
            directors = directors.scaled(),
            cast = cast.scaled(),
            keywords = keywords.scaled(),
            certifications = certifications
        )
    }

    /** Scores a catalogue title against the taste profile; scores fall roughly between 0 and 1. */
    fun scoreCandidate(
        tmdbId: Int,
        contentType: String,
        contentVector: FloatArray,
        directorOrCreator: String?,
        castIds: List<String>,
        keywordIds: List<String>,
        subGenre: String?,
        voteAverage: Double,
        popularity: Double,
        certification: String?,
        profile: TasteProfile
    ): RecommendationResult {
        val similarity = narrativeSimilarity(contentVector, profile.tasteVector)
        var score = 0.55f * similarity
        score += 0.2f * (subGenre?.let { profile.affinitySubGenres[it] } ?: 0f)
        score += 0.08f * (directorOrCreator?.split(',')?.maxOfOrNull { profile.directors[it.trim()] ?: 0f } ?: 0f)
        score += minOf(0.09f, 0.03f * castIds.sumOf { (profile.cast[it] ?: 0f).toDouble() }.toFloat())
        score += minOf(0.1f, 0.02f * keywordIds.sumOf { (profile.keywords[it] ?: 0f).toDouble() }.toFloat())
        score += 0.08f * (voteAverage / 10.0).toFloat().coerceIn(0f, 1f)
        if (certification != null && certification in profile.certifications) score += 0.02f
        return RecommendationResult(tmdbId, contentType, score, similarity, popularity.toFloat(), subGenre)
    }

    /** Scores a catalogue title by its likeness to one source title. */
    fun scoreSimilarCandidate(
        tmdbId: Int,
        contentType: String,
        contentVector: FloatArray,
        director: String?,
        cast: List<String>,
        keywords: List<String>,
        subGenre: String?,
        voteAverage: Double,
        sourceVector: FloatArray,
        sourceKeywords: List<String>,
        sourceDirector: String?,
        sourceCast: List<String>,
        sourceSubGenre: String?
    ): RecommendationResult {
        val similarity = narrativeSimilarity(contentVector, sourceVector)
        var score = 0.6f * similarity
        if (subGenre != null && subGenre == sourceSubGenre) score += 0.15f
        if (director != null && director == sourceDirector) score += 0.08f
        score += minOf(0.09f, 0.03f * cast.count { it in sourceCast })
        val keywordUnion = (keywords + sourceKeywords).toSet().size
        if (keywordUnion > 0) score += 0.1f * keywords.toSet().count { it in sourceKeywords } / keywordUnion
        score += 0.05f * (voteAverage / 10.0).toFloat().coerceIn(0f, 1f)
        return RecommendationResult(tmdbId, contentType, score, similarity, 0f, subGenre)
    }

    /**
     * Keeps the given order but lets no sub-genre take more than a quarter of the list (at least 2)
     * while other titles remain; [moodPicks] take every fifth place. At most [limit] results.
     */
    fun diversifyResults(
        candidates: List<RecommendationResult>,
        limit: Int,
        moodPicks: List<RecommendationResult> = emptyList()
    ): List<RecommendationResult> {
        if (limit <= 0) return emptyList()
        val picks = moodPicks.distinctBy { it.tmdbId }.take(limit)
        val pickIds = picks.map { it.tmdbId }.toSet()
        val pool = candidates.filter { it.tmdbId !in pickIds }.distinctBy { it.tmdbId }
        val mainCount = limit - picks.size
        val cap = maxOf(2, limit / 4)
        val perSubGenre = HashMap<String, Int>()
        val main = ArrayList<RecommendationResult>()
        val held = ArrayList<RecommendationResult>()
        for (candidate in pool) {
            if (main.size >= mainCount) break
            val key = candidate.subGenre
            val count = key?.let { perSubGenre[it] } ?: 0
            if (key != null && count >= cap) {
                held.add(candidate)
            } else {
                main.add(candidate)
                if (key != null) perSubGenre[key] = count + 1
            }
        }
        for (candidate in held) {
            if (main.size >= mainCount) break
            main.add(candidate)
        }
        val result = ArrayList<RecommendationResult>(main)
        picks.forEachIndexed { i, pick -> result.add(minOf(result.size, (i + 1) * 5 - 1), pick) }
        return result
    }

    private fun watchWeight(progressPercent: Float): Float {
        // Progress is stored as a fraction by some writers and as a percentage by others.
        val fraction = if (progressPercent > 1f) progressPercent / 100f else progressPercent
        return 0.5f + fraction.coerceIn(0f, 1f)
    }

    private fun recency(index: Int): Float = maxOf(0.3f, 1f - index * 0.03f)

    private fun HashMap<String, Float>.add(key: String, weight: Float) {
        this[key] = (this[key] ?: 0f) + weight
    }

    private fun Map<String, Float>.scaled(): Map<String, Float> {
        val max = values.maxOrNull() ?: return emptyMap()
        return if (max <= 0f) emptyMap() else mapValues { it.value / max }
    }
}
