/*
 * Keeps a per-profile score for each sub-genre, split into movie and series maps, and uses those
 * scores to order sub-genre lists. Scores live in a local database table, are trimmed to a 14-day
 * window, and are copied into in-memory maps by loadForProfile or syncFromServer.
 * recordPositiveSignal adds points to the chosen sub-genre and smaller points to up to three
 * similar ones, updates the cache, then pushes that content type's rows to the server.
 * orderAvailableSubGenres puts scored sub-genres first by score and the rest in a salted hash
 * order that stays fixed until the salt changes. changeVersion is bumped on every cache change so
 * readers can tell when to re-query.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SubGenreScoreDao
import com.brivetor.xtreamplayer.database.SubGenreScoreEntity
import com.brivetor.xtreamplayer.security.SecurePrefs

import java.util.Locale

import kotlin.random.Random

/**
 * Repository for sub-genre preference scoring.
 * Manages score tracking per profile per sub-genre with 14-day rolling window.
 */
object SubGenreScoreRepository {
    /**
     * Points added to each neighbour sub-genre for every positive signal, separate from the
     * signal's own score; a watch gives the target 1.0 and each neighbour 0.3.
     */
    private const val SIMILARITY_BOOST_POINTS = 0.3f

    /**
     * Last-resort neighbour candidates, tried after curated and same-parent ones; an entry counts
     * only if it is a key of MovieRepository.subGenreParentMap and is not the target itself.
     */
    private val globalSimilarityFallback: List<String> = listOf(
        "Action Thriller",
        "Crime Drama",
        "Psychological Thriller",
        "Space Opera",
        "Romantic Comedy",
        "Historical Drama"
    )

    /**
     * Curated neighbours per sub-genre. Keys are matched against the target ignoring case, and
     * each listed value is canonicalised and kept only if it is a key of
     * MovieRepository.subGenreParentMap, so listed names absent from that map are silently
     * dropped.
     */
    private val explicitSimilarityMap: Map<String, List<String>> = mapOf(
        "Space Opera" to listOf("Space Adventure","Alien Invasion","Hard Sci-Fi"),
        "Hard Sci-Fi" to listOf("Tech Thriller","Time Travel","Robot/AI"),
        "Soft Sci-Fi" to listOf("Space Opera","Sci-Fi Action","Dystopian"),
        "Cyberpunk" to listOf("Tech Thriller","Robot/AI","Biopunk"),
        "Post-Apocalyptic" to listOf("Dystopian","Survival","Post-Apocalyptic Adventure"),
        "Time Travel" to listOf("Multiverse","Hard Sci-Fi","Tech Thriller"),
        "Alien Invasion" to listOf("UFO Investigation","Space Opera","Sci-Fi Horror"),
        "UFO Investigation" to listOf("Alien Invasion","Conspiracy Thriller","Tech Thriller"),
        "Tech Thriller" to listOf("Techno-Thriller","Cyberpunk","Conspiracy Thriller"),
        "Sci-Fi Horror" to listOf("Cosmic Horror","Alien Invasion","Psychological Horror"),
        "Robot/AI" to listOf("Cyberpunk","Tech Thriller","Hard Sci-Fi"),
        "Multiverse" to listOf("Time Travel","Soft Sci-Fi","Fantasy Adventure"),
        "Action Thriller" to listOf("Crime Thriller","Spy Thriller","Survival Thriller"),
        "Action Comedy" to listOf("Buddy Comedy","Adventure Action","Comedy of Errors"),
        "Martial Arts" to listOf("Action Drama","Vigilante","War Action"),
        "Superhero" to listOf("Sci-Fi Action","Fantasy Adventure","Action Thriller"),
        "Spy Action" to listOf("Spy Thriller","Government/Intelligence","Action Thriller"),
        "Heist" to listOf("Heist Series","Crime Thriller","White-Collar Crime"),
        "War Action" to listOf("Combat","Military Action","War Epic"),
        "Psychological Horror" to listOf("Psychological Thriller","Supernatural Horror","Occult"),
        "Supernatural Horror" to listOf("Paranormal","Haunted House","Occult"),
        "Slasher" to listOf("Survival Horror","Horror Comedy","Monster"),
        "Paranormal" to listOf("Haunted House","Supernatural Mystery","Supernatural Horror"),
        "Occult" to listOf("Supernatural Horror","Paranormal","Gothic Horror"),
        "Cosmic Horror" to listOf("Sci-Fi Horror","Psychological Horror","Monster"),
        "Zombie" to listOf("Post-Apocalyptic","Survival Horror","Creature Feature"),
        "Vampire" to listOf("Gothic Horror","Romantic Fantasy","Supernatural Horror"),
        "Psychological Thriller" to listOf("Cat-and-Mouse Thriller","Mystery Thriller","Crime Thriller"),
        "Crime Thriller" to listOf("Police Procedural","Noir","Conspiracy Thriller"),
        "Political Thriller" to listOf("Conspiracy Thriller","Government/Intelligence","Legal Thriller"),
        "Legal Thriller" to listOf("Courtroom Crime","Courtroom Drama","Political Thriller"),
        "Mystery Thriller" to listOf("Detective","Whodunit","Psychological Thriller"),
        "Spy Thriller" to listOf("Spy Action","Government/Intelligence","Conspiracy Thriller"),
        "Conspiracy Thriller" to listOf("Political Thriller","Techno-Thriller","UFO Investigation"),
        "Revenge Thriller" to listOf("Vigilante","Crime Thriller","Action Thriller"),
        "Detective" to listOf("Whodunit","Murder Mystery","Police Procedural"),
        "Whodunit" to listOf("Murder Mystery","Detective","Cozy Mystery"),
        "Neo-Noir" to listOf("Noir","Crime Mystery","Crime Thriller"),
        "Crime Mystery" to listOf("Detective","Murder Mystery","Psychological Thriller"),
        "Supernatural Mystery" to listOf("Paranormal Mystery","Paranormal","Mystery Thriller"),
        "Murder Mystery" to listOf("Whodunit","Detective","Crime Mystery"),
        "Romantic Comedy" to listOf("Teen Romance","Workplace Romance","Screwball Comedy"),
        "Dark Comedy" to listOf("Satire","Cringe Comedy","Absurdist Comedy"),
        "Satire" to listOf("Political Satire","Dark Comedy","Mockumentary"),
        "Teen Comedy" to listOf("Teen Romance","Coming-of-Age","Buddy Comedy"),
        "Buddy Comedy" to listOf("Action Comedy","Comedy of Errors","Stoner Comedy"),
        "Mockumentary" to listOf("Sitcom","Sketch Comedy","Satire"),
        "Animated Comedy" to listOf("Adult Animation","Family Adventure","Sitcom"),
        "Romantic Drama" to listOf("Relationship Drama","Tragic Romance","Workplace Romance"),
        "Period Romance" to listOf("Historical Drama","Royal Drama","Tragic Romance"),
        "Teen Romance" to listOf("Teen Drama","Romantic Comedy","Teen Coming-of-Age"),
        "Fantasy Romance" to listOf("Romantic Fantasy","High Fantasy","Supernatural Fantasy"),
        "Crime Drama" to listOf("Police Procedural","Organized Crime","Courtroom Crime"),
        "Legal Drama" to listOf("Courtroom Drama","Legal Procedural","Political Drama"),
        "Political Drama" to listOf("Government/Intelligence","Political Thriller","Courtroom Drama"),
        "Historical Drama" to listOf("Period Piece","Historical Epic","Royal Drama"),
        "Family Drama" to listOf("Relationship Drama","Slice of Life","Coming-of-Age"),
        "Teen Drama" to listOf("Teen Coming-of-Age","Teen Romance","School Drama"),
        "Medical Drama" to listOf("Workplace Drama","Social Drama","Procedural"),
        "Sports Drama" to listOf("Sports Coming-of-Age","Biographical Drama","Social Drama"),
        "Gangster" to listOf("Organized Crime","Noir","Crime Thriller"),
        "Organized Crime" to listOf("Gangster","Drug Trade","Crime Drama"),
        "Noir" to listOf("Neo-Noir","Crime Mystery","Crime Thriller"),
        "True Crime" to listOf("True Crime Documentary","Procedural","Crime Anthology"),
        "Police Procedural" to listOf("Procedural","Detective","Crime Drama"),
        "White-Collar Crime" to listOf("Heist","Courtroom Crime","Crime Thriller"),
        "Classic Western" to listOf("Revisionist Western","Spaghetti Western","Modern Western"),
        "Revisionist Western" to listOf("Modern Western","Western Thriller","Classic Western"),
        "War Drama" to listOf("Combat","War Epic","Military Drama"),
        "War Epic" to listOf("Historical Epic","War Action","War Drama"),
        "High Fantasy" to listOf("Sword & Sorcery","Mythological","Fantasy Adventure"),
        "Dark Fantasy" to listOf("Gothic Horror","Urban Fantasy","Supernatural Fantasy"),
        "Urban Fantasy" to listOf("Supernatural Fantasy","Fantasy Romance","Dark Fantasy"),
        "Sword & Sorcery" to listOf("High Fantasy","Mythological","Fantasy Adventure"),
        "Mythological" to listOf("High Fantasy","Historical Fantasy","Epic Adventure"),
        "Family Adventure" to listOf("Adventure Kids","Live-Action Family","Fantasy Kids"),
        "Animated Family" to listOf("Animated Kids","Adventure Kids","Fantasy Kids"),
        "Educational" to listOf("Preschool","Animated Kids","Lifestyle"),
        "Traditional Musical" to listOf("Music Drama","Dance Film","Musical Comedy"),
        "Music Drama" to listOf("Behind the Music","Biographical Drama","Traditional Musical"),
        "Anime Action" to listOf("Anime Fantasy","Martial Arts","Sci-Fi Action"),
        "Adult Animation" to listOf("Animated Comedy","Dark Comedy","Absurdist Comedy"),
        "Biopic" to listOf("Historical Biography","Docudrama","Biographical Drama"),
        "Nature Documentary" to listOf("Investigative Documentary","Travel/Adventure","Historical Documentary"),
        "Historical Documentary" to listOf("Biographical Documentary","Investigative Documentary","Historical Drama"),
        "True Crime Documentary" to listOf("True Crime","Investigative Documentary","Crime Anthology"),
        "Teen Coming-of-Age" to listOf("Teen Drama","Teen Romance","College Coming-of-Age"),
        "Adult Coming-of-Age" to listOf("Slice of Life","Relationship Drama","Indie Comedy"),
        "Fantasy Coming-of-Age" to listOf("High Fantasy","Teen Coming-of-Age","Fantasy Kids"),
        "Queer Coming-of-Age" to listOf("Coming-of-Age","LGBTQ+ Romance","Teen Drama"),
        "Period Piece" to listOf("Historical Drama","Historical Epic","Royal Drama"),
        "Historical Epic" to listOf("War Epic","Period Piece","Historical Adventure"),
        "Courtroom Drama" to listOf("Legal Drama","Legal Procedural","Courtroom Crime"),
        "Government/Intelligence" to listOf("Political Thriller","Spy Thriller","Military/Political"),
        "Competition/Game Show" to listOf("Talent Show","Social Experiment","Docuseries"),
        "Cooking/Food" to listOf("Lifestyle","Travel/Adventure","Home/Design"),
        "Travel/Adventure" to listOf("Docuseries","Nature Documentary","Lifestyle"),
        "Dating/Relationship" to listOf("Social Experiment","Talk Show","Reality & Unscripted"),
        "Survival Reality" to listOf("Competition/Game Show","Social Experiment","Travel/Adventure"),
        "Docuseries" to listOf("Investigative Documentary","Travel/Adventure","Lifestyle")
    )

    /**
     * Maps sub-genre name to accumulated movie score. The whole map is replaced on every change,
     * never mutated in place, so a reader that took the reference sees a consistent snapshot.
     */
    @Volatile
    private var movieScores: Map<String, Float> = emptyMap()
    /**
     * Same as movieScores but for every content type other than "movie", since addScore routes
     * anything not equal to "movie" here.
     */
    @Volatile
    private var seriesScores: Map<String, Float> = emptyMap()
    /**
     * Profile whose scores are in memory; -1 means none, which forces the next loadForProfile to
     * read the database.
     */
    @Volatile
    private var loadedProfileId: Int = -1
    /**
     * Incremented after each cache load, score change, cache clear or shuffle rotation, so a
     * caller can compare a saved value with the current one to see whether orderings may have
     * changed.
     */
    @Volatile
    internal var changeVersion: Long = 0L

    /**
     * Returns the counter so callers outside the package can poll for changes.
     */
    fun getChangeVersion(): Long = changeVersion

    /** Salt for the session-random order of unscored sub-genres; set per process, changed by [rotateSessionShuffle]. */
    @Volatile
    private var sessionShuffleSalt: Int = (System.currentTimeMillis().toInt()) xor Random.nextInt()

    /**
     * Invalidate local cache without deleting from storage. Forces a fresh load next time.
     */
    fun clearCache() {
        movieScores = emptyMap()
        seriesScores = emptyMap()
        // Resetting to -1 is what makes the next loadForProfile reload, even when the active
        // profile has not changed.
        loadedProfileId = -1
        changeVersion++
    }

    /** Rotates the shuffle salt. */
    fun rotateSessionShuffle() {
        // A new salt changes stableSessionRank for every unscored sub-genre, so their order in
        // orderAvailableSubGenres is reshuffled; the version bump tells readers to re-order.
        sessionShuffleSalt = System.currentTimeMillis().toInt() xor Random.nextInt()
        changeVersion++
    }

    /**
     * Load sub-genre scores for the active profile when it changes.
     */
    suspend fun loadForProfile(context: Context) {
        // With no active profile there is nothing to load and the current cache is left as is.
        val profile = ProfileRepository.getActiveProfile() ?: return

        // Skips the database entirely when the same profile is already cached, so expired rows are
        // also only pruned on a profile change or after clearCache.
        if (loadedProfileId == profile.id) {
            return // Already loaded for this profile
        }

        try {
            val dao = AppDatabase.getInstance(context).subGenreScoreDao()

            // Clean up local data older than 14 days
            val fourteenDaysAgo = System.currentTimeMillis() - FOURTEEN_DAYS_MS
            // Pruning runs before the reads so rows older than the window never reach the cache;
            // the DAO call takes only a cutoff time, no profile id.
            dao.deleteOlderThan(fourteenDaysAgo)

            // Load movie and series scores
            val movieRows = dao.getScores(profile.id, "movie")
            val seriesRows = dao.getScores(profile.id, "series")

            // Capacity is at least 16 and grows with the row count. LinkedHashMap keeps DAO row
            // order, and if two rows share a sub-genre the later one's score wins.
            val movieMap = LinkedHashMap<String, Float>(maxOf(16, movieRows.size))
            movieRows.forEach { entity ->
                movieMap[entity.subGenre] = entity.score
            }
            movieScores = movieMap

            val seriesMap = LinkedHashMap<String, Float>(maxOf(16, seriesRows.size))
            seriesRows.forEach { entity ->
                seriesMap[entity.subGenre] = entity.score
            }
            seriesScores = seriesMap

            // Set only after both maps are assigned, so a failed load leaves the id unchanged and
            // the next call tries again.
            loadedProfileId = profile.id
            changeVersion++

            Log.d("SubGenreScoreRepo", "Loaded scores for profile ${profile.id}: ${movieScores.size} movie, ${seriesScores.size} series sub-genres")
        } catch (e: Exception) {
            // Errors are only logged; callers never see the exception.
            Log.e("SubGenreScoreRepo", "Error loading scores: ${e.message}")
        }
    }

    /**
     * Sync sub-genre scores from server for the active profile, then reload them into memory.
     */
    suspend fun syncFromServer(context: Context) {
        // No active profile means there is nothing to sync.
        val profile = ProfileRepository.getActiveProfile() ?: return

        try {
            // Without a token the server is not contacted and the cache is not reloaded.
            val token = SecurePrefs.getAnyDeviceOrAuthToken(context)

            if (token.isNullOrBlank()) {
                Log.w("SubGenreScoreRepo", "syncFromServer skipped: no device/auth token for profile=${profile.id}")
                return
            }

            // A null reply from the API ends the sync without a log line, while an empty list is
            // logged below; in both cases the local data is untouched.
            val serverScores = ViewellaApi().getSubGenreScores(token, profile.id) ?: return

            if (serverScores.isEmpty()) {
                Log.d("SubGenreScoreRepo", "No server scores for profile ${profile.id}")
                return
            }

            // Store server scores from the last 14 days locally
            val dao = AppDatabase.getInstance(context).subGenreScoreDao()
            val fourteenDaysAgo = System.currentTimeMillis() - FOURTEEN_DAYS_MS

            // Only server rows newer than the 14-day cutoff are stored; for example, a row last
            // updated 15 days ago is dropped here and never written locally.
            val entities = serverScores
                .filter { it.lastUpdated > fourteenDaysAgo }
                .map { payload ->
                    SubGenreScoreEntity(
                        profileId = profile.id,
                        subGenre = payload.subGenre,
                        contentType = payload.contentType,
                        score = payload.score,
                        lastUpdated = payload.lastUpdated
                    )
                }

            // Skips the database write when every server row was too old, but the reload below
            // still runs.
            if (entities.isNotEmpty()) {
                dao.insertAll(entities)
            }

            // Reload into memory
            val movieRows = dao.getScores(profile.id, "movie")
            val movieMap = LinkedHashMap<String, Float>(maxOf(16, movieRows.size))
            movieRows.forEach { movieMap[it.subGenre] = it.score }
            movieScores = movieMap

            val seriesRows = dao.getScores(profile.id, "series")
            val seriesMap = LinkedHashMap<String, Float>(maxOf(16, seriesRows.size))
            seriesRows.forEach { seriesMap[it.subGenre] = it.score }
            seriesScores = seriesMap

            // Marks this profile as loaded so a later loadForProfile skips its own database read.
            // Unlike loadForProfile, this path does not delete expired local rows first.
            loadedProfileId = profile.id

            changeVersion++
            Log.d("SubGenreScoreRepo", "Synced ${entities.size} scores from server for profile ${profile.id} (movie=${movieScores.size}, series=${seriesScores.size})")

        } catch (e: Exception) {
            Log.e("SubGenreScoreRepo", "Error syncing from server: ${e.message}")
        }
    }

    /**
     * Record positive signal for a sub-genre combination.
     * Updates DB and in-memory cache.
     *
     * Ignores a blank sub-genre and clamps score to a minimum of 0.1.
     * Also applies similarity boosts to related subgenres.
     */
    suspend fun recordPositiveSignal(
        context: Context,
        subGenre: String,
        contentType: String,
        score: Float,
        kind: String
    ) {
        // Signals are dropped when no profile is active.
        val profile = ProfileRepository.getActiveProfile() ?: return
        // The blank check uses the raw argument, so whitespace-only names are ignored before
        // canonicalisation.
        if (subGenre.isBlank()) return

        var scoreToRecord = score
        // Raises low scores to a floor: 0.05, 0, or -5 are all recorded as 0.1, while 2.5 passes
        // through unchanged.
        if (scoreToRecord < 0.1f) {
            scoreToRecord = 0.1f
        }

        // The canonical name is used for the database row, the cache key and the neighbour lookup,
        // while the log line prints the raw name.
        val subGenreKey = canonicalSubGenreName(subGenre)
        try {
            val dao = AppDatabase.getInstance(context).subGenreScoreDao()
            val currentTime = System.currentTimeMillis()

            // Increment score for the sub-genre itself
            addScore(dao, profile.id, contentType, subGenreKey, scoreToRecord, currentTime)

            // Apply similarity boosts
            applySimilarityBoosts(dao, profile.id, contentType, subGenreKey, currentTime)

            // Bumped once after the target and all neighbour updates, so readers see one change
            // per signal.
            changeVersion++

            Log.d("SubGenreScoreRepo", "Recorded $contentType $kind (+$scoreToRecord): $subGenre (new score: ${(if (contentType == "movie") movieScores else seriesScores)[subGenreKey]})")

            // Sync to server
            syncToServer(context, profile.id, contentType)

        } catch (e: Exception) {
            // An exception from any database step skips syncToServer; rows already written stay in
            // the database and cache.
            Log.e("SubGenreScoreRepo", "Error recording watch: ${e.message}")
        }
    }

    /**
     * Record positive signal with an integer score.
     */
    suspend fun recordPositiveSignal(
        context: Context,
        subGenre: String,
        contentType: String,
        score: Int,
        kind: String
    ) {
        // Converts to Float and delegates, so a score of 2 is recorded as 2.0 and a score of 0
        // becomes the 0.1 floor.
        recordPositiveSignal(context, subGenre, contentType, score.toFloat(), kind)
    }

    /**
     * Record a watch for a sub-genre combination.
     * Updates DB and in-memory cache, applies similarity boosts, then syncs to server.
     */
    suspend fun recordWatch(context: Context, subGenre: String, contentType: String) {
        // A watch adds 1.0 to the sub-genre and 0.3 to each of up to three similar sub-genres,
        // then syncs.
        recordPositiveSignal(context, subGenre, contentType, score = 1.0f, kind = "watch")
    }

    /**
     * Add / Accumulate score for a sub-genre.
     * If the entry does not exist in the DB yet, it is inserted.
     */
    private suspend fun addScore(
        dao: SubGenreScoreDao,
        profileId: Int,
        contentType: String,
        subGenre: String,
        scoreIncrement: Float,
        currentTime: Long
    ) {
        // 1. We are incrementing score in DB
        val updatedRows = dao.incrementScore(
            profileId = profileId,
            contentType = contentType,
            subGenre = subGenre,
            scoreIncrement = scoreIncrement,
            lastUpdated = currentTime
        )

        // 2. If entry wasn't there in the DB, make an insert
        if (updatedRows == 0) {
            // Insert happens only when the increment matched no row, and the new row starts at the
            // increment itself, e.g. a first watch creates a row with score 1.0.
            dao.insertAll(listOf(
                SubGenreScoreEntity(
                    profileId = profileId,
                    subGenre = subGenre,
                    contentType = contentType,
                    score = scoreIncrement,
                    lastUpdated = currentTime
                )
            ))
        }

        // 3. update in-memory cache for accuracy
        synchronized(this) {
        // Copy-then-replace under the object's lock keeps two addScore calls from each copying the
        // same old map and losing one increment. Any content type other than "movie" updates the
        // series map. A missing key starts at 0, so an existing 2.0 plus a 0.3 boost becomes 2.3.
        if (contentType == "movie") {
            val updated = movieScores.toMutableMap()
            updated[subGenre] = (updated[subGenre] ?: 0f) + scoreIncrement
            movieScores = updated
        } else {
            val updated = seriesScores.toMutableMap()
            updated[subGenre] = (updated[subGenre] ?: 0f) + scoreIncrement
            seriesScores = updated
        }
        }

    }

    /**
     * Normalizing a sub genre map name.
     */
    private fun canonicalSubGenreName(raw: String): String {
        // Only surrounding whitespace is removed; an all-whitespace input returns the original
        // string untrimmed.
        val key = raw.trim()
        if (key.isEmpty()) return raw


        //check with the parent genre map, if we have a name
        return MovieRepository.subGenreParentMap.keys.firstOrNull { it.equals(key, ignoreCase = true)} ?: key
    }

    /**
     * Boost the scores of sub-genres similar to the given one.
     */
    private suspend fun applySimilarityBoosts(
        dao: SubGenreScoreDao,
        profileId: Int,
        contentType: String,
        subGenre: String,
        currentTime: Long
    ) {
        // Yields at most three names, none equal to the target, and each one gets
        // SIMILARITY_BOOST_POINTS through addScore, which also inserts a row if that neighbour has
        // none yet.
        val neigbhours = getTop3SimilarSubGenres(subGenre)
        for (neighbourSubGenre in neigbhours) {
            addScore(
                dao, profileId, contentType, neighbourSubGenre,
                SIMILARITY_BOOST_POINTS, currentTime
            )
        }
    }


    /**
     * Get top 3 similar subgenres for the target parameter.
     * We use the curated similarity map, name similarity and the sub-genre parent map.
     */
    private fun getTop3SimilarSubGenres(subGenre: String): List<String> {
        // Canonicalised again so callers passing raw names still match the map keys.
        val target = canonicalSubGenreName(subGenre)

        // Prefer curated similarity mapping when available.
        val explicit = explicitSimilarityMap.entries
            .firstOrNull { it.key.equals(target, ignoreCase = true) }
            ?.value
            ?.map { canonicalSubGenreName(it) }
            ?.filter { MovieRepository.subGenreParentMap.containsKey(it) }
            ?.filterNot { it.equals(target, ignoreCase = true) }
            ?.distinct()
            ?: emptyList()

        // When three or more curated neighbours survive filtering, the first three in curated
        // order are used and the same-parent fallback is not computed.
        if (explicit.size >= 3) return explicit.take(3)

        // This lookup is exact-case on the canonical name. If the target is not a key, no
        // same-parent candidates are produced, and the result comes only from curated and global
        // names.
        val parentGenre = MovieRepository.subGenreParentMap[target]

        // Candidates share the target's parent genre. They are ranked by shared tokens (most
        // first), then by closeness in length, then alphabetically. With target "Crime Thriller",
        // "Spy Thriller" and "Crime Drama" each share one token; their length gaps are 2 and 3, so
        // "Spy Thriller" ranks first. The final result concatenates curated, then these, then
        // global names, filters them again, removes duplicates, and keeps three.
        val fallback = if (parentGenre != null) {
            val targetTokens = tokenize(target)
            MovieRepository.subGenreParentMap
                .filterValues { it == parentGenre }
                .filterKeys { !it.equals(target, ignoreCase = true) }
                .keys
                .sortedWith(
                    compareByDescending<String> { overlapScore(targetTokens, tokenize(it)) }
                        .thenBy { kotlin.math.abs(it.length - target.length) }
                        .thenBy { it }
                )
        } else {
            // A sub-genre with no parent entry gets no same-parent candidates.
            emptyList()
        }

        // Keep deterministic behavior: explicit → genre-local fallback → global defaults, unique, max 3.
        return (explicit + fallback + globalSimilarityFallback)
            .map { canonicalSubGenreName(it) }
            .filter { MovieRepository.subGenreParentMap.containsKey(it) }
            .filterNot { it.equals(target, ignoreCase = true) }
            .distinct()
            .take(3)
    }

    /**
     * Lowercases with the root locale so results do not depend on the device language. It turns &,
     * / and + into spaces and splits on every other non-alphanumeric run. For example, "Sword &
     * Sorcery" gives {sword, sorcery} and "Sci-Fi Horror" gives {sci, fi, horror}.
     */
    private fun tokenize(s: String): Set<String> {
        val normalized = s.lowercase(Locale.ROOT)
            .replace("&", " ")
            .replace("/", " ")
            .replace("+", " ")
        // Splitting can yield empty pieces at the edges, which the blank filter removes; the set
        // drops repeated words.
        return normalized
            .split(Regex("[^a-z0-9]+"))
            .filter { it.isNotBlank() }
            .toSet()
    }

    /**
     * Counts shared tokens, e.g. {crime, thriller} and {spy, thriller} give 1.
     */
    private fun overlapScore(a: Set<String>, b: Set<String>): Int {
        return a.intersect(b).size
    }

    /**
     * Stable per-session order: does not depend on scores or cache version, so the list does not
     * re-sort when in-memory scores change. Salt changes only at process start or in [rotateSessionShuffle].
     */
    private fun stableSessionRank(contentType: String, subGenre: String): Int =
        "$contentType|$subGenre|$sessionShuffleSalt".hashCode()

    /**
     * Get ordered sub-genres for a content type based on current scores.
     */
    fun getOrderedSubGenres(contentType: String): List<String>? {
        // Every content type other than "movie" reads the series map, matching how addScore
        // writes.
        val scores = if (contentType == "movie") movieScores else seriesScores

        // Null, rather than an empty list, tells callers this profile has no scores for the type.
        if (scores.isEmpty()) return null

        // Sort by score descending
        return scores.entries
            .sortedByDescending { it.value }
            .map { it.key }
    }

    /**
     * Keeps profile-learned order for sub-genres with scores, then appends missing values in
     * stable session-random order for cold-start/new-value exploration.
     */
    fun orderAvailableSubGenres(contentType: String, availableSubGenres: List<String>): List<String> {
        // Empty input returns a new empty list without touching the cache.
        if (availableSubGenres.isEmpty()) return emptyList()
        // Duplicates in the input appear once in the output, at their first position for the
        // ranking below.
        val distinctAvailable = availableSubGenres.distinct()
        // Only scored sub-genres that are actually available are kept. A scored name that is not
        // offered is dropped, and names must match exactly, including case.
        val ordered = getOrderedSubGenres(contentType)?.filter { it in distinctAvailable }.orEmpty()
        val orderedSet = ordered.toSet()
        // Unscored names are sorted by salted hash, with the name breaking hash ties. For example,
        // with scores {Noir: 3, Heist: 1} and available [Heist, Zombie, Noir, Slasher], the result
        // is Noir, Heist, then Zombie and Slasher in hash order.
        val remaining = distinctAvailable
            .filterNot { it in orderedSet }
            .sortedWith(compareBy({ stableSessionRank(contentType, it) }, { it }))
        return ordered + remaining
    }

    /**
     * Sync sub-genre scores to server.
     * Called after recording a positive signal.
     */
    private suspend fun syncToServer(context: Context, profileId: Int, contentType: String) {
        // Failures here are caught and logged, so a network or database error never reaches
        // recordPositiveSignal.
        try {
            val token = SecurePrefs.getAnyDeviceOrAuthToken(context)

            if (token.isNullOrBlank()) {
                Log.w("SubGenreScoreRepo", "syncToServer skipped: no device/auth token for profile=$profileId type=$contentType")
                return
            }

            // Read from DB rather than the in-memory cache
            val dao = AppDatabase.getInstance(context).subGenreScoreDao()
            // Sends every stored row for this profile and type, not just the changed one, so the
            // server receives the full current set on each signal.
            val rows = dao.getScores(profileId, contentType)

            // With no rows nothing is sent.
            if (rows.isEmpty()) {
                Log.d("SubGenreScoreRepo", "syncToServer no-op: no scores for profile=$profileId type=$contentType")
                return
            }

            val api = ViewellaApi()
            val scores = rows.map { row ->
                ViewellaApi.SubGenreScorePayload(
                    subGenre = row.subGenre,
                    contentType = row.contentType,
                    score = row.score,
                    lastUpdated = row.lastUpdated
                )
            }

            // The result is only logged; a false reply is not retried.
            val ok = api.putSubGenreScores(token, profileId, contentType, scores)
            Log.d("SubGenreScoreRepo", "syncToServer profile=$profileId type=$contentType count=${rows.size} ok=$ok")

        } catch (e: Exception) {
            Log.e("SubGenreScoreRepo", "Error syncing to server: ${e.message}")
        }
    }

    /**
     * 14 days in milliseconds: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000, used as the cutoff for
     * both pruning and server import.
     */
    private const val FOURTEEN_DAYS_MS = 14L * 24L * 60L * 60L * 1000L

    private const val TAG = "SubGenreScoreRepo"
}
