/*
 * Filters and ranks movies and series against a search query, and wraps database search, migration
 * and stats calls so they run on the IO dispatcher. Each query is lowercased and, for genre
 * lookups, trimmed with whitespace runs collapsed. A query that resolves to a parent genre is
 * matched through sub-genre and genre signals alone; any other query is tried against titles,
 * cast, director, genres, sub-genre and year. Relevance scoring takes the tier of the first
 * matching field and adds a small popularity bonus. Country filtering reads the profile's VOD
 * language setting and the cached provider scheme on every call rather than caching them here.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

object SearchRepository {
    private const val TAG = "SearchRepository"
    internal const val SEARCH_GENRE_RESULT_LIMIT = 300

    /**
     * Matches "and" only as a whole word, so "band" or "Anderson" are left alone; matching is
     * case-sensitive, so "And" is not replaced.
     */
    private val andWordRegex = Regex("\\band\\b")

    /**
     * Keys are normalised query spellings and values are the substrings looked for in a title's
     * genres; several keys share a value ("sci-fi" and "sci fi" both become "science fiction",
     * "musical" becomes "music"). The keys also serve as the completion candidates in
     * detectTypedMainGenreQuery, in insertion order.
     */
    internal val mainGenreQueryAliases: Map<String, List<String>> = mapOf(
        "action" to listOf("action"),
        "adventure" to listOf("adventure"),
        "sci-fi" to listOf("science fiction"),
        "sci fi" to listOf("science fiction"),
        "science fiction" to listOf("science fiction"),
        "horror" to listOf("horror"),
        "thriller" to listOf("thriller"),
        "mystery" to listOf("mystery"),
        "comedy" to listOf("comedy"),
        "romance" to listOf("romance"),
        "drama" to listOf("drama"),
        "crime" to listOf("crime"),
        "fantasy" to listOf("fantasy"),
        "family" to listOf("family"),
        "animation" to listOf("animation"),
        "documentary" to listOf("documentary"),
        "history" to listOf("history"),
        "war" to listOf("war"),
        "music" to listOf("music"),
        "musical" to listOf("music"),
        "western" to listOf("western")
    )

    /**
     * Keyed by the canonical names that parentGenreAliases produces; a genre containing any listed
     * signal as a substring counts, so broad parents such as "War / Military" also admit any title
     * tagged "action" or "drama".
     */
    private val parentGenreSignals: Map<String, List<String>> = mapOf(
        "Action" to listOf("action"),
        "Adventure" to listOf("adventure", "action"),
        "Sci-Fi" to listOf("science fiction", "sci-fi", "sci fi"),
        "Horror" to listOf("horror"),
        "Thriller" to listOf("thriller"),
        "Mystery" to listOf("mystery"),
        "Comedy" to listOf("comedy"),
        "Romance" to listOf("romance"),
        "Drama" to listOf("drama"),
        "Crime" to listOf("crime"),
        "War / Military" to listOf("war", "war & politics", "history", "action", "drama"),
        "Fantasy" to listOf("fantasy", "science fiction"),
        "Family / Kids" to listOf("family", "kids", "children", "animation"),
        "Musical" to listOf("music", "musical"),
        "Animation" to listOf("animation", "family", "kids"),
        "Biographical" to listOf("drama", "history", "documentary"),
        "Documentary" to listOf("documentary"),
        "Coming-of-Age" to listOf("drama", "family", "comedy"),
        "Historical" to listOf("history", "drama"),
        "Political / Legal" to listOf("drama", "crime", "mystery"),
        "Reality & Unscripted" to listOf("reality", "documentary"),
        "Western" to listOf("western"),
        "Format-Based" to listOf("drama", "comedy", "documentary")
    )

    /**
     * Maps a trimmed, lowercased, space-collapsed query to a key of parentGenreSignals; "music" is
     * not listed, so only "musical" reaches "Musical".
     */
    private val parentGenreAliases: Map<String, String> = mapOf(
        "action" to "Action",
        "adventure" to "Adventure",
        "sci-fi" to "Sci-Fi",
        "sci fi" to "Sci-Fi",
        "science fiction" to "Sci-Fi",
        "horror" to "Horror",
        "thriller" to "Thriller",
        "mystery" to "Mystery",
        "comedy" to "Comedy",
        "romance" to "Romance",
        "drama" to "Drama",
        "crime" to "Crime",
        "war" to "War / Military",
        "military" to "War / Military",
        "fantasy" to "Fantasy",
        "family" to "Family / Kids",
        "kids" to "Family / Kids",
        "musical" to "Musical",
        "animation" to "Animation",
        "biographical" to "Biographical",
        "biography" to "Biographical",
        "documentary" to "Documentary",
        "coming-of-age" to "Coming-of-Age",
        "coming of age" to "Coming-of-Age",
        "historical" to "Historical",
        "political" to "Political / Legal",
        "legal" to "Political / Legal",
        "reality" to "Reality & Unscripted",
        "unscripted" to "Reality & Unscripted",
        "western" to "Western"
    )

    /**
     * Only writes a debug log and sets no state, so other methods do not depend on it having been
     * called.
     */
    fun initialize(context: Context) {
        Log.d(TAG, "SearchRepository initialized")
    }

    /** Provider category id -> group name, as SearchFragment loads them for search matching. */
    @Volatile private var groupNamesByCategory: Map<String, String> = emptyMap()

    fun setProviderGroupNames(names: Map<String, String>) { groupNamesByCategory = names }

    /**
     * Returns the cleaned key itself, not its alias value: "  Sci   Fi " becomes "sci fi", which
     * is a key, so "sci fi" is returned; an unknown query gives null.
     */
    fun normalizeMainGenreQuery(query: String): String? {
        val normalized = query.trim().lowercase(Locale.ROOT)
        // Collapsing whitespace runs lets input with doubled spaces still hit the single-space
        // keys such as "science fiction".
        val cleaned = Regex("\\s+").replace(normalized, " ")
        return if (mainGenreQueryAliases.containsKey(cleaned)) cleaned else null
    }

    fun isMainGenreQuery(query: String): Boolean = normalizeMainGenreQuery(query) != null

    /**
     * An exact key is accepted at any length; otherwise the shortest key that strictly extends the
     * input wins, e.g. "com" gives "comedy" and "mus" gives "music" over "musical". For "sci" both
     * "sci-fi" and "sci fi" are six long, and the stable sort keeps map order, so "sci-fi" is
     * returned.
     */
    fun detectTypedMainGenreQuery(query: String, minWordLength: Int = 3): String? {
        val normalized = query.trim().lowercase(Locale.ROOT)
        val cleaned = Regex("\\s+").replace(normalized, " ")
        if (cleaned.isEmpty()) return null

        mainGenreQueryAliases[cleaned]?.let { return cleaned }
        // Inputs shorter than minWordLength that are not exact keys never complete, so one or two
        // typed letters do not trigger a genre.
        if (cleaned.length < minWordLength) return null

        return mainGenreQueryAliases.keys
            .asSequence()
            .filter { alias -> alias.startsWith(cleaned) && alias.length > cleaned.length }
            .sortedBy { it.length }
            .firstOrNull()
    }

    /**
     * Returns the trimmed query first, then a variant with every "&" replaced by "and", then one
     * with each whole-word "and" replaced by "&". "Tom and Jerry" gives ["Tom and Jerry", "Tom &
     * Jerry"]; "A&B" gives "AandB" because no spaces are added. The linked set drops duplicates
     * and keeps this order.
     */
    internal fun queryVariants(query: String): List<String> {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return emptyList()

        val variants = linkedSetOf(trimmed)
        if (trimmed.contains("&")) {
            variants.add(trimmed.replace("&", "and"))
        }
        if (andWordRegex.containsMatchIn(trimmed)) {
            variants.add(andWordRegex.replace(trimmed, "&"))
        }

        return variants
            .map { it.replace(Regex("\\s+"), " ").trim() }
            .filter { it.isNotEmpty() }
    }

    /**
     * Letters (including non-ASCII), digits and underscore count as word characters, so a match
     * preceded by any of them does not start a word.
     */
    private fun isWordChar(ch: Char): Boolean {
        return ch.isLetterOrDigit() || ch == '_'
    }

    /**
     * Checks only the start boundary, so this is a word-prefix test: in "the dark knight", "dar"
     * matches at index 4 after a space, while "ark" is found only after 'd' and returns false.
     * "knight" also matches "knights". The query is trimmed but the text is not.
     */
    fun matchesWordBoundary(text: String, query: String): Boolean {
        if (text.isBlank() || query.isBlank()) return false
        val lowerText = text.lowercase()
        val lowerQuery = query.lowercase().trim()
        if (lowerQuery.isEmpty()) return false

        var startIndex = 0
        while (true) {
            val index = lowerText.indexOf(lowerQuery, startIndex)
            if (index < 0) return false
            val beforeValid = index == 0 || !isWordChar(lowerText[index - 1])
            if (beforeValid) return true
            startIndex = index + 1
            // Stops once the search start passes the end of the text; otherwise the loop restarts
            // one character after each rejected hit.
            if (startIndex >= lowerText.length) return false
        }
    }

    /**
     * Needs at least two query words: the first must equal an actor's first name exactly and the
     * rest must prefix one of that actor's later name tokens. With cast "Tom Hanks, Meg Ryan",
     * "tom han" matches but "hanks" alone does not. Because the rest of the query is kept whole, a
     * three-word query like "mary jane watson" can never prefix a single token.
     */
    fun matchesCastMember(castString: String, query: String): Boolean {
        if (castString.isEmpty() || query.isEmpty()) return false
        val normalizedQuery = query.lowercase().trim()
        val parts = normalizedQuery.split(Regex("\\s+"), limit = 2)
        val queryFirstName = parts[0]
        val queryLastName = if (parts.size > 1) parts[1] else ""
        val actorNames = castString.lowercase().split(",").map { it.trim() }
        for (actorFull in actorNames) {
            val actorParts = actorFull.trim().split(Regex("\\s+"))
            if (actorParts.isNotEmpty() && actorParts[0] == queryFirstName && queryLastName.isNotEmpty() && actorParts.size > 1) {
                val actorLastParts = actorParts.drop(1)
                if (actorLastParts.any { it.startsWith(queryLastName) }) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Tries three routes in order: the raw query as a word prefix in the sub-genre, the
     * sub-genre's parent equal to the canonical name, then any genre containing a signal. Query
     * "war" resolves to "War / Military", so genres ["Action", "Comedy"] match through the
     * "action" signal.
     */
    private fun matchesGenreHierarchy(
        movieGenres: List<String>,
        movieSubGenre: String?,
        canonicalQuery: String,
        normalizedQuery: String
    ): Boolean {
        val normalizedGenres = movieGenres.map { it.lowercase(Locale.ROOT) }
        val normalizedSub = movieSubGenre?.lowercase(Locale.ROOT).orEmpty()

        if (normalizedSub.isNotBlank() && matchesWordBoundary(normalizedSub, normalizedQuery)) return true

        // The lookup uses the sub-genre string unchanged, so it hits only when the map key has the
        // same case; the parent is compared case-insensitively afterwards.
        val subGenreParent = movieSubGenre?.let { MovieRepository.subGenreParentMap[it] }?.lowercase(Locale.ROOT)
        if (subGenreParent == canonicalQuery.lowercase(Locale.ROOT)) return true

        val signals = parentGenreSignals[canonicalQuery].orEmpty()
        if (signals.isNotEmpty() && normalizedGenres.isNotEmpty()) {
            if (normalizedGenres.any { genre -> signals.any { signal -> genre.contains(signal) } }) return true
        }

        return false
    }

    /**
     * Expects a key of mainGenreQueryAliases, such as one returned by normalizeMainGenreQuery;
     * "Science Fiction" lowercased contains "science fiction" and matches. Unknown keys or empty
     * genre lists give false.
     */
    internal fun matchesMainGenreSignals(movieGenres: List<String>, canonicalQuery: String): Boolean {
        val signals = mainGenreQueryAliases[canonicalQuery].orEmpty()
        if (signals.isEmpty() || movieGenres.isEmpty()) return false

        for (genreRaw in movieGenres) {
            val genre = genreRaw.lowercase(Locale.ROOT)
            if (signals.any { signal -> genre == signal || genre.contains(signal) }) return true
        }
        return false
    }

    /**
     * "Kids" resolves to "Family / Kids" and "biography" to "Biographical"; anything not listed
     * gives null, which sends the filters down the plain text path.
     */
    private fun resolveParentGenreQuery(query: String): String? {
        val normalized = query.trim().lowercase(Locale.ROOT)
        val cleaned = Regex("\\s+").replace(normalized, " ")
        return parentGenreAliases[cleaned]
    }

    /**
     * The first true branch sets the tier and popularity / 10000 is added, so popularity 250 adds
     * 0.025 and only orders titles within one tier unless it reaches 100000. Cast (50) is tested
     * before director (30) and year (40), so a year tier applies only when neither matches. The
     * genre branch scores the same 20 as the fallback, so non-matching movies still get 20.
     */
    fun scoreMovieRelevance(movie: VodStream, query: String): Double {
        val normalizedQuery = query.lowercase()
        val title = (movie.tmdbTitle ?: movie.name)?.lowercase() ?: ""
        val actualTitle = movie.name?.lowercase() ?: ""
        val director = (movie.director ?: "").lowercase()
        val cast = (movie.tmdbCast ?: "").lowercase()
        // Falls back to the first four characters of the release date, so "2010-07-16" gives
        // "2010".
        val tmdbYear = movie.tmdbYear ?: (movie.tmdbReleaseDate ?: "").take(4)

        val tmdbReleaseDateRaw = movie.tmdbReleaseDate ?: ""
        val popularity = movie.tmdbPopularity ?: 0.0
        val popularityBonus = (popularity / 10000.0)

        return when {
            title == normalizedQuery || actualTitle == normalizedQuery -> 100.0 + popularityBonus
            title.startsWith(normalizedQuery) || actualTitle.startsWith(normalizedQuery) -> 90.0 + popularityBonus
            matchesWordBoundary(title, normalizedQuery) -> 80.0 + popularityBonus
            matchesWordBoundary(actualTitle, normalizedQuery) -> 80.0 + popularityBonus
            matchesCastMember(cast, normalizedQuery) -> 50.0 + popularityBonus
            matchesWordBoundary(director, normalizedQuery) -> 30.0 + popularityBonus
            tmdbYear == normalizedQuery || tmdbReleaseDateRaw.startsWith(normalizedQuery) -> 40.0 + popularityBonus
            movie.tmdbGenres?.any { matchesWordBoundary(it.lowercase(), normalizedQuery) } == true -> 20.0 + popularityBonus
            else -> 20.0 + popularityBonus
        }
    }

    /**
     * Uses the same tiers as scoreMovieRelevance but has no genre branch, takes the provider cast
     * when no TMDB cast is set, and reads the year from releaseDate.
     */
    fun scoreSeriesRelevance(series: SeriesInfo, query: String): Double {
        val normalizedQuery = query.lowercase()
        val title = (series.tmdbTitle ?: series.name)?.lowercase() ?: ""
        val actualTitle = series.name?.lowercase() ?: ""
        val director = (series.director ?: "").lowercase()
        val castStr = (series.tmdbCast ?: series.cast ?: "").lowercase()
        val yearRaw = series.tmdbYear ?: series.releaseDate?.take(4) ?: ""
        val tmdbReleaseDateRaw = series.releaseDate ?: ""
        val popularity = series.tmdbPopularity ?: 0.0
        val popularityBonus = (popularity / 10000.0)

        return when {
            title == normalizedQuery || actualTitle == normalizedQuery -> 100.0 + popularityBonus
            title.startsWith(normalizedQuery) || actualTitle.startsWith(normalizedQuery) -> 90.0 + popularityBonus
            matchesWordBoundary(title, normalizedQuery) -> 80.0 + popularityBonus
            matchesWordBoundary(actualTitle, normalizedQuery) -> 80.0 + popularityBonus
            matchesCastMember(castStr, normalizedQuery) -> 50.0 + popularityBonus
            matchesWordBoundary(director, normalizedQuery) -> 30.0 + popularityBonus
            yearRaw == normalizedQuery || tmdbReleaseDateRaw.startsWith(normalizedQuery) -> 40.0 + popularityBonus
            else -> 20.0 + popularityBonus
        }
    }

    /**
     * Word-boundary aware search over titles, cast, director, genres and release year.
     * A query naming a parent genre is matched against the genre hierarchy instead.
     */
    fun filterMoviesByWordBoundary(movies: List<VodStream>, query: String): List<VodStream> {
        // The query is lowercased but not trimmed here; resolveParentGenreQuery trims on its own,
        // so " war " still takes the genre route.
        val normalizedQuery = query.lowercase()
        val canonicalQuery = resolveParentGenreQuery(normalizedQuery)

        // Once a parent genre resolves, titles and cast are not searched, so a title containing
        // the word but lacking a matching genre is excluded.
        if (canonicalQuery != null) {
            return movies.filter { movie ->
                matchesGenreHierarchy(
                    movieGenres = movie.tmdbGenres ?: emptyList(),
                    movieSubGenre = movie.subGenre,
                    canonicalQuery = canonicalQuery,
                    normalizedQuery = normalizedQuery
                )
            }
        }

        // A movie passes when any one field matches; cast uses the first-name and last-name-prefix
        // rule, the others use word-prefix matching.
        return movies.filter { movie ->
            val title = (movie.tmdbTitle ?: movie.name)?.lowercase() ?: ""
            val actualTitle = movie.name?.lowercase() ?: ""
            val cast = (movie.tmdbCast ?: "").lowercase()
            val director = (movie.director ?: "").lowercase()
            // Genres are joined with spaces into one string, so a query can span two genres, e.g.
            // "action adv" matches ["Action", "Adventure"].
            val genres = (movie.tmdbGenres?.joinToString(" ") ?: "").lowercase()
            val subGenre = (movie.subGenre ?: "").lowercase()
            val year = (movie.tmdbYear ?: "").lowercase()
            val releaseDate = (movie.tmdbReleaseDate ?: "").lowercase()

            // Year must match exactly; the release date matches by prefix
            matchesWordBoundary(title, normalizedQuery) ||
            matchesWordBoundary(actualTitle, normalizedQuery) ||
            matchesCastMember(cast, normalizedQuery) ||
            matchesWordBoundary(director, normalizedQuery) ||
            matchesWordBoundary(genres, normalizedQuery) ||
            matchesWordBoundary(subGenre, normalizedQuery) ||
            year == normalizedQuery || releaseDate.startsWith(normalizedQuery)
        }
    }

    /**
     * Word-boundary aware search for series over titles, cast, director, genres and release year.
     * A query naming a parent genre is matched against the genre hierarchy instead.
     */
    fun filterSeriesByWordBoundary(series: List<SeriesInfo>, query: String): List<SeriesInfo> {
        val normalizedQuery = query.lowercase()
        val canonicalQuery = resolveParentGenreQuery(normalizedQuery)

        if (canonicalQuery != null) {
            // Prefers TMDB genres and otherwise splits the provider genre on commas, so "Drama,
            // Crime" becomes ["Drama", "Crime"].
            return series.filter { item ->
                val genres = item.tmdbGenres
                    ?: item.genre
                        ?.split(",")
                        ?.map { it.trim() }
                    ?: emptyList()
                matchesGenreHierarchy(
                    movieGenres = genres,
                    movieSubGenre = item.subGenre,
                    canonicalQuery = canonicalQuery,
                    normalizedQuery = normalizedQuery
                )
            }
        }

        return series.filter { item ->
            val title = (item.tmdbTitle ?: item.name)?.lowercase() ?: ""
            val actualTitle = item.name?.lowercase() ?: ""
            val cast = (item.tmdbCast ?: item.cast ?: "").lowercase()
            val director = (item.director ?: "").lowercase()
            // Unlike the genre route above, the provider genre is preferred here and TMDB genres
            // are used only when it is null.
            val genre = (item.genre ?: item.tmdbGenres?.joinToString(" ") ?: "").lowercase()
            val subGenre = (item.subGenre ?: "").lowercase()
            val year = (item.tmdbYear ?: "").lowercase()
            val releaseDate = (item.releaseDate ?: "").lowercase()

            matchesWordBoundary(title, normalizedQuery) ||
            matchesWordBoundary(actualTitle, normalizedQuery) ||
            matchesCastMember(cast, normalizedQuery) ||
            matchesWordBoundary(director, normalizedQuery) ||
            matchesWordBoundary(genre, normalizedQuery) ||
            matchesWordBoundary(subGenre, normalizedQuery) ||
            year == normalizedQuery || releaseDate.startsWith(normalizedQuery)
        }
    }

    /**
     * Null means no country filtering: no setting, an empty list or "all". With provider VOD
     * prefixes the language codes are returned as they are; otherwise "en, fr" expands to
     * CountryHelper's codes for each language plus "en" and "fr" themselves.
     */
    private fun getAllowedCountryCodes(): Set<String>? {
        val vodLanguage = ProfileRepository.getVodLanguage() ?: return null
        val languages = vodLanguage.split(",")
            .map { it.trim().lowercase(Locale.ROOT) }
            .filter { it.isNotEmpty() }
        if (languages.isEmpty() || languages.contains("all")) return null

        // With a provider VOD prefix scheme the language codes are used as they are
        val providerScheme = CanonicalChannelRepository.getCachedProviderScheme()
        if (providerScheme != null && providerScheme.vodPrefixes.isNotEmpty()) {
            return languages.toSet()
        }
        return languages.flatMap { CountryHelper.getCountryCodesForLanguage(it) + listOf(it) }.toSet()
    }

    /**
     * A missing setting keeps untagged items: "fr" gives true, while "en,fr" and "all" give false.
     */
    private fun shouldSkipUntagged(): Boolean {
        val vodLanguage = ProfileRepository.getVodLanguage() ?: return false
        val languages = vodLanguage.split(",")
            .map { it.trim().lowercase(Locale.ROOT) }
            .filter { it.isNotEmpty() }
        // Items without a country are hidden only under a non-English language filter
        return !languages.contains("all") && languages.isNotEmpty() && !languages.contains("en")
    }

    /**
     * The fully qualified name calls the package-level function; an unqualified call would resolve
     * to this member and recurse.
     */
    suspend fun getAllMovies(context: Context): List<VodStream> = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.database.getAllMovies(context)
    }

    /**
     * Entity codes are compared as stored against the lowercased set, so a code in another case is
     * excluded. For the setting "fr" without provider prefixes, entities with no country are
     * dropped because shouldSkipUntagged returns true.
     */
    internal fun filterMovieEntities(movies: List<FilteredMovieEntity>): List<FilteredMovieEntity> {
        val allowedCodes = getAllowedCountryCodes() ?: return movies
        val excludeNoCountry = shouldSkipUntagged()
        return movies.filter { entity ->
            val code = entity.countryCode
            if (code != null) code in allowedCodes else !excludeNoCountry
        }
    }

    suspend fun getAllSeries(context: Context): List<SeriesInfo> = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.database.getAllSeries(context)
    }

    /**
     * Applies the same allowed-code and untagged rules as filterMovieEntities to series entities.
     */
    internal fun filterSeriesEntities(series: List<FilteredSeriesEntity>): List<FilteredSeriesEntity> {
        val allowedCodes = getAllowedCountryCodes() ?: return series
        val excludeNoCountry = shouldSkipUntagged()
        return series.filter { entity ->
            val code = entity.countryCode
            if (code != null) code in allowedCodes else !excludeNoCountry
        }
    }

    /**
     * Moves the search onto the IO dispatcher so callers on the main thread do not block on the
     * database.
     */
    suspend fun searchMovies(
        context: Context,
        query: String,
        searchType: SearchType
    ): List<VodStream> = withContext(Dispatchers.IO) {
        searchMoviesSuspend(context, query, searchType)
    }

    suspend fun searchSeries(
        context: Context,
        query: String,
        searchType: SearchType
    ): List<SeriesInfo> = withContext(Dispatchers.IO) {
        searchSeriesSuspend(context, query, searchType)
    }

    /**
     * Delegates year-prefix matching to the suspend helper, run on the IO dispatcher.
     */
    suspend fun searchMoviesByYearPrefix(context: Context, prefix: String): List<VodStream> = withContext(Dispatchers.IO) {
        searchMoviesByYearPrefixSuspend(context, prefix)
    }

    suspend fun searchSeriesByYearPrefix(context: Context, prefix: String): List<SeriesInfo> = withContext(Dispatchers.IO) {
        searchSeriesByYearPrefixSuspend(context, prefix)
    }

    suspend fun searchAll(
        context: Context,
        query: String,
        searchType: SearchType
    ): Pair<List<VodStream>, List<SeriesInfo>> = withContext(Dispatchers.IO) {
        // Unpacks the combined result into a Pair of movies first, series second.
        com.brivetor.xtreamplayer.database.searchAll(context, query, searchType).let { Pair(it.movies, it.series) }
    }

    suspend fun performMigration(context: Context) {
        // The context is not passed on; the migration function takes no arguments.
        withContext(Dispatchers.IO) { com.brivetor.xtreamplayer.database.performMigration() }
    }

    suspend fun needsMigration(context: Context): Boolean = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.database.needsMigration()
    }

    suspend fun hasData(context: Context): Boolean = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.database.hasData(context)
    }

    /**
     * Returns movie count first and series count second.
     */
    suspend fun getStats(context: Context): Pair<Int, Int> = withContext(Dispatchers.IO) {
        com.brivetor.xtreamplayer.database.getStats(context).let { Pair(it.movieCount, it.seriesCount) }
    }
}
