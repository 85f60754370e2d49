/*
 * Acts as a process-wide series facade built from provider streams. It cleans provider stream
 * names into display and grouping titles, and fills the series_versions table from provider
 * streams in paged Room transactions. It reads filtered series back from Room, applying
 * kids-profile rules, and attaches TMDB flatrate providers fetched in batches from ViewellaApi.
 * Shared state is one application Context set by initialize, two AtomicBoolean flags and a
 * listener list locked by synchronizing on itself. Getters that take no Context return empty or
 * null until initialize has run, and several of them block the caller with runBlocking on
 * Dispatchers.IO.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.google.gson.Gson
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.SeriesVersionEntity
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Repository for series data.
 *
 * - Clean series titles and pick the best version of a series
 * - Populate series_versions for country-group versioning
 * - Handle kids-profile filtering
 * - Notify listeners about load events
 */
object SeriesRepository {

    private const val TAG = "SeriesRepository"

    // SharedPreferences keys
    private const val PREF_NAME = "series_repository"

    // State
    private val isInitialized = AtomicBoolean(false)
    /**
     * Set only by initialize, to the application context, so this singleton holds no Activity.
     * While it is null, getNewlyReleased, getNewReleases, getAllCachedSeries and the two find
     * methods return empty or null without touching Room.
     */
    internal var appContext: Context? = null

    // API layer (for on-demand flatrate lookups)
    private val viewellaApi = ViewellaApi.getInstance()
    private val gson = Gson()

    // Favorite sub-genres and background processing state
    private var favoriteSubGenres: List<String> = emptyList()
    /**
     * Single-run guard for incrementalSync: it is set by compareAndSet before the sync coroutine
     * launches and cleared in that coroutine's finally block.
     */
    internal val isBackgroundProcessing = AtomicBoolean(false)

    // =========================================================================
    // Callback for progress/completion notifications
    // =========================================================================

    interface SeriesLoadListener {
        // Called through notifyLoadComplete or addListener, both of which post to
        // Dispatchers.Main. The list passed in is getGenreSections(), which is an empty list in
        // this object.
        fun onSeriesLoadComplete(sections: List<SeriesSection>)
        fun onSeriesGenreLoaded(genre: String, series: List<SeriesInfo>)
        // Driven by populateSeriesVersions once per page, on whatever thread runs that coroutine
        // (Dispatchers.IO when started by incrementalSync), not the main thread.
        fun onSeriesProgressUpdate(loaded: Int, total: Int)
        fun onSeriesError(error: String)
    }

    /**
     * Every add, remove and iteration locks on this list itself, so callbacks never see it change
     * mid-loop. Listeners that re-enter addListener or removeListener from a callback run on the
     * same thread and so re-acquire the lock without blocking.
     */
    internal val listeners = mutableListOf<SeriesLoadListener>()

    // =========================================================================
    // Configuration — Genres
    // =========================================================================

    private val prioritizedGenres: List<String> = listOf(
        "Action & Adventure", "Animation", "Comedy", "Crime",
        "Documentary", "Drama", "Family", "Kids", "Mystery", "News", "Reality",
        "Sci-Fi & Fantasy", "Soap", "Talk", "War & Politics", "Western"
    )

    /**
     * Read here only by isSubGenre, which checks keys by exact, case-sensitive match; "Action
     * Thriller" matches but "action thriller" does not.
     */
    private val subGenreParentMap = mapOf(
        // ACTION subgenres
        "Action Thriller" to "Action",
        "Action Comedy" to "Action",
        "Action Drama" to "Action",
        "Martial Arts" to "Action",
        "Superhero" to "Action",
        "War Action" to "Action",
        "Spy Action" to "Action",
        "Adventure Action" to "Action",
        "Disaster" to "Action",
        "Heist" to "Action",
        "Vigilante" to "Action",
        "Military Action" to "Action",
        "Historical Action" to "Action",

        // ADVENTURE subgenres
        "Swashbuckler" to "Adventure",
        "Survival" to "Adventure",
        "Jungle Adventure" to "Adventure",
        "Treasure Hunt" to "Adventure",
        "Epic Adventure" to "Adventure",
        "Fantasy Adventure" to "Adventure",
        "Space Adventure" to "Adventure",
        "Historical Adventure" to "Adventure",
        "Exploration" to "Adventure",
        "Survival Adventure" to "Adventure",
        "Adventure Thriller" to "Adventure",
        "Post-Apocalyptic Adventure" to "Adventure",

        // SCI-FI subgenres
        "Hard Sci-Fi" to "Sci-Fi",
        "Soft Sci-Fi" to "Sci-Fi",
        "Space Opera" to "Sci-Fi",
        "Cyberpunk" to "Sci-Fi",
        "Post-Apocalyptic" to "Sci-Fi",
        "Dystopian" to "Sci-Fi",
        "Time Travel" to "Sci-Fi",
        "Alien Invasion" to "Sci-Fi",
        "Tech Thriller" to "Sci-Fi",
        "Sci-Fi Horror" to "Sci-Fi",
        "Sci-Fi Romance" to "Sci-Fi",
        "Robot/AI" to "Sci-Fi",
        "Multiverse" to "Sci-Fi",
        "Biopunk" to "Sci-Fi",
        "Mecha" to "Sci-Fi",

        // HORROR subgenres
        "Psychological Horror" to "Horror",
        "Supernatural Horror" to "Horror",
        "Slasher" to "Horror",
        "Monster" to "Horror",
        "Paranormal" to "Horror",
        "Haunted House" to "Horror",
        "Occult" to "Horror",
        "Body Horror" to "Horror",
        "Survival Horror" to "Horror",
        "Found Footage" to "Horror",
        "Folk Horror" to "Horror",
        "Creature Feature" to "Horror",
        "Horror Comedy" to "Horror",
        "Gothic Horror" to "Horror",
        "Cosmic Horror" to "Horror",
        "Zombie" to "Horror",
        "Anthology Horror" to "Horror",
        "Vampire" to "Horror",

        // THRILLER subgenres
        "Psychological Thriller" to "Thriller",
        "Crime Thriller" to "Thriller",
        "Political Thriller" to "Thriller",
        "Legal Thriller" to "Thriller",
        "Erotic Thriller" to "Thriller",
        "Mystery Thriller" to "Thriller",
        "Techno-Thriller" to "Thriller",
        "Survival Thriller" to "Thriller",
        "Spy Thriller" to "Thriller",
        "Conspiracy Thriller" to "Thriller",
        "Supernatural Thriller" to "Thriller",
        "Cat-and-Mouse Thriller" to "Thriller",
        "Home Invasion Thriller" to "Thriller",
        "Revenge Thriller" to "Thriller",

        // MYSTERY subgenres
        "Detective" to "Mystery",
        "Whodunit" to "Mystery",
        "Neo-Noir" to "Mystery",
        "Crime Mystery" to "Mystery",
        "Supernatural Mystery" to "Mystery",
        "Murder Mystery" to "Mystery",
        "Amateur Sleuth" to "Mystery",
        "Cozy Mystery" to "Mystery",
        "Historical Mystery" to "Mystery",
        "Paranormal Mystery" to "Mystery",

        // COMEDY subgenres
        "Romantic Comedy" to "Comedy",
        "Dark Comedy" to "Comedy",
        "Satire" to "Comedy",
        "Parody" to "Comedy",
        "Slapstick" to "Comedy",
        "Screwball Comedy" to "Comedy",
        "Teen Comedy" to "Comedy",
        "Buddy Comedy" to "Comedy",
        "Workplace Comedy" to "Comedy",
        "Gross-Out Comedy" to "Comedy",
        "Mockumentary" to "Comedy",
        "Comedy of Errors" to "Comedy",
        "Sitcom" to "Comedy",
        "Sketch Comedy" to "Comedy",
        "Improv" to "Comedy",
        "Cringe Comedy" to "Comedy",
        "Musical Comedy" to "Comedy",
        "Stoner Comedy" to "Comedy",
        "Animated Comedy" to "Comedy",
        "Absurdist Comedy" to "Comedy",

        // ROMANCE subgenres
        "Romantic Drama" to "Romance",
        "Period Romance" to "Romance",
        "Tragic Romance" to "Romance",
        "Teen Romance" to "Romance",
        "LGBTQ+ Romance" to "Romance",
        "Fantasy Romance" to "Romance",
        "Workplace Romance" to "Romance",
        "K-Drama Romance" to "Romance",

        // DRAMA subgenres
        "Crime Drama" to "Drama",
        "Legal Drama" to "Drama",
        "Political Drama" to "Drama",
        "Historical Drama" to "Drama",
        "Biographical Drama" to "Drama",
        "Family Drama" to "Drama",
        "Teen Drama" to "Drama",
        "Melodrama" to "Drama",
        "Medical Drama" to "Drama",
        "Sports Drama" to "Drama",
        "Social Drama" to "Drama",
        "Workplace Drama" to "Drama",
        "Anthology Drama" to "Drama",
        "Soap Opera" to "Drama",
        "Military Drama" to "Drama",
        "Supernatural Drama" to "Drama",

        // CRIME subgenres
        "Gangster" to "Crime",
        "Prison" to "Crime",
        "Organized Crime" to "Crime",
        "Noir" to "Crime",
        "True Crime" to "Crime",
        "Procedural" to "Crime",
        "Police Procedural" to "Crime",
        "White-Collar Crime" to "Crime",
        "Drug Trade" to "Crime",
        "Heist Series" to "Crime",
        "Crime Anthology" to "Crime",
        "Courtroom Crime" to "Crime",

        // WESTERN subgenres
        "Classic Western" to "Western",
        "Revisionist Western" to "Western",
        "Modern Western" to "Western",
        "Spaghetti Western" to "Western",
        "Western Thriller" to "Western",

        // WAR & MILITARY subgenres
        "War Drama" to "War / Military",
        "Combat" to "War / Military",
        "War Epic" to "War / Military",
        "Anti-War" to "War / Military",
        "Military Thriller" to "War / Military",

        // FANTASY subgenres
        "High Fantasy" to "Fantasy",
        "Dark Fantasy" to "Fantasy",
        "Urban Fantasy" to "Fantasy",
        "Sword & Sorcery" to "Fantasy",
        "Mythological" to "Fantasy",
        "Fairy Tale" to "Fantasy",
        "Supernatural Fantasy" to "Fantasy",
        "Historical Fantasy" to "Fantasy",
        "Romantic Fantasy" to "Fantasy",

        // FAMILY & KIDS
        "Family Adventure" to "Family / Kids",
        "Live-Action Family" to "Family / Kids",
        "Animated Family" to "Family / Kids",
        "Musical Family" to "Family / Kids",
        "Educational" to "Family / Kids",
        "Animated Kids" to "Family / Kids",
        "Tween" to "Family / Kids",
        "Preschool" to "Family / Kids",
        "Fantasy Kids" to "Family / Kids",
        "Adventure Kids" to "Family / Kids",
        "Musical Kids" to "Family / Kids",

        // MUSICAL subgenres
        "Traditional Musical" to "Musical",
        "Rock Musical" to "Musical",
        "Jukebox Musical" to "Musical",
        "Dance Film" to "Musical",
        "Music Drama" to "Musical",
        "Music Competition" to "Musical",
        "Concert/Performance" to "Musical",
        "Behind the Music" to "Musical",

        // ANIMATION subgenres
        "2D Animation" to "Animation",
        "3D / CGI" to "Animation",
        "Stop-Motion" to "Animation",
        "Anime" to "Animation",
        "Motion Capture" to "Animation",
        "Adult Animation" to "Animation",
        "Anime Action" to "Animation",
        "Anime Drama" to "Animation",
        "Anime Fantasy" to "Animation",

        // BIOGRAPHICAL
        "Biopic" to "Biographical",
        "Historical Biography" to "Biographical",
        "Docudrama" to "Biographical",
        "True Crime Drama" to "Biographical",

        // DOCUMENTARY subgenres
        "Nature Documentary" to "Documentary",
        "Historical Documentary" to "Documentary",
        "Political Documentary" to "Documentary",
        "Sports Documentary" to "Documentary",
        "Music Documentary" to "Documentary",
        "Investigative Documentary" to "Documentary",
        "True Crime Documentary" to "Documentary",

        // COMING-OF-AGE subgenres
        "Teen Coming-of-Age" to "Coming-of-Age",
        "Adult Coming-of-Age" to "Coming-of-Age",
        "Sports Coming-of-Age" to "Coming-of-Age",
        "Romance Coming-of-Age" to "Coming-of-Age",
        "Coming-of-Age" to "Coming-of-Age",
        "College Coming-of-Age" to "Coming-of-Age",
        "Fantasy Coming-of-Age" to "Coming-of-Age",
        "Queer Coming-of-Age" to "Coming-of-Age",

        // HISTORICAL subgenres
        "Period Piece" to "Historical",
        "Historical Epic" to "Historical",
        "War Period Drama" to "Historical",
        "Royal Drama" to "Historical",

        // POLITICAL & LEGAL subgenres
        "Legal Procedural" to "Political / Legal",
        "Political Satire" to "Political / Legal",
        "Courtroom Drama" to "Political / Legal",
        "Government/Intelligence" to "Political / Legal",
        "Military/Political" to "Political / Legal",

        // REALITY & NON-SCRIPTED
        "Competition/Game Show" to "Reality & Unscripted",
        "Cooking/Food" to "Reality & Unscripted",
        "Travel/Adventure" to "Reality & Unscripted",
        "Home/Design" to "Reality & Unscripted",
        "Dating/Relationship" to "Reality & Unscripted",
        "Talent Show" to "Reality & Unscripted",
        "Survival Reality" to "Reality & Unscripted",
        "Docuseries" to "Reality & Unscripted",
        "Talk Show" to "Reality & Unscripted",
        "Prank/Hidden Camera" to "Reality & Unscripted",
        "Lifestyle" to "Reality & Unscripted",
        "Social Experiment" to "Reality & Unscripted",
        "Makeover" to "Reality & Unscripted",

        // FORMAT-BASED subgenres
        "Anthology Series" to "Format-Based",
        "Limited/Miniseries" to "Format-Based",
        "Episodic Adventure" to "Format-Based",
        "Bottle Series" to "Format-Based",
        "Variety Show" to "Format-Based"
    )

    // =========================================================================
    // Country Code Detection
    // =========================================================================

    private const val KEY_PROVIDER_TOTAL = "provider_total_series"
    private const val KEY_PROCESSING_COMPLETE = "processing_complete"
    private const val KEY_CACHE_TIMESTAMP = "cache_timestamp"
    private const val KEY_CACHE_COUNTRY = "cache_country"
    /**
     * Character class of separators allowed between a tag and the title. The hyphen between the
     * first two escapes forms a range, so the prefix and leading patterns add the plain ASCII
     * hyphen ("FR - Title"); dash suffixes are handled by RE_SUFFIX_QUALITY_DASH.
     */
    private const val SEP = "[|:\u2010-\u2015~>/\u258E\u2503\u2502\u2551\u2506\u2507]"

    /**
     * These lists are turned into regex alternations below, so which tags cleanSeriesTitle can
     * strip depends entirely on their entries.
     */
    private val COUNTRY_CODES = com.brivetor.xtreamplayer.utils.CountryHelper.TITLE_COUNTRY_CODES
    private val QUALITY_INDICATORS = com.brivetor.xtreamplayer.utils.CountryHelper.QUALITY_INDICATORS

    // Pre-compiled regex patterns for title cleaning (compiled once, reused for every title).
    private val COUNTRY_ALT = COUNTRY_CODES.joinToString("|") { Regex.escape(it) }
    /**
     * Regex.escape quotes each entry literally, so an entry containing characters such as "+" or
     * "." matches only itself inside the alternation.
     */
    private val QUALITY_ALT = QUALITY_INDICATORS.joinToString("|") { Regex.escape(it) }

    /**
     * Matches a tag wrapped in pipes at the very start, e.g. "|XX| Title" when XX is a listed
     * country code. This runs before the separator patterns, which would not match a leading pipe.
     */
    private val RE_PIPE_WRAPPED_COUNTRY = Regex("^\\|($COUNTRY_ALT)\\|\\s*")
    private val RE_PIPE_WRAPPED_QUALITY = Regex("^\\|($QUALITY_ALT)\\|\\s*")
    /**
     * Accepts either a SEP character or a plain ASCII hyphen after the code, plus surrounding
     * whitespace. Matching is case-sensitive, so a code listed in upper case does not strip a
     * lower-case prefix.
     */
    private val RE_PREFIX_COUNTRY_SEP = Regex("^(${COUNTRY_ALT})\\s*(?:$SEP|-)\\s*")
    private val RE_PREFIX_COUNTRY_BRACKET = Regex("^[\\[\\(\\{]\\s*(${COUNTRY_ALT})\\s*[\\]\\)\\}]\\s*")
    private val RE_PREFIX_QUALITY_SEP = Regex("^(${QUALITY_ALT})\\s*(?:$SEP|-)\\s*")
    private val RE_PREFIX_QUALITY_BRACKET = Regex("^[\\[\\(\\{]\\s*(${QUALITY_ALT})\\s*[\\]\\)\\}]\\s*")
    /**
     * Suffix patterns are anchored with $ so only a tag at the very end is removed; a tag in the
     * middle of a title stays.
     */
    private val RE_SUFFIX_QUALITY_SEP = Regex("\\s*$SEP\\s*(${QUALITY_ALT})\\s*$")
    private val RE_SUFFIX_QUALITY_BRACKET = Regex("\\s*[\\[\\(\\{]\\s*(${QUALITY_ALT})\\s*[\\]\\)\\}]\\s*$")
    private val RE_SUFFIX_COUNTRY_BRACKET = Regex("\\s*[\\[\\(\\{]\\s*(${COUNTRY_ALT})\\s*[\\]\\)\\}]\\s*$")
    private val RE_SUFFIX_COUNTRY_SEP = Regex("\\s*$SEP\\s*(${COUNTRY_ALT})\\s*$")
    /**
     * Unlike the other suffix patterns, this one also removes everything after the quality tag.
     * For example, "Show – 4K extra" becomes "Show" when 4K is a listed quality indicator.
     */
    private val RE_SUFFIX_QUALITY_DASH = Regex("\\s*[–—-]\\s*(${QUALITY_ALT}).*$")
    private val RE_LEADING_SEP = Regex("^\\s*(?:$SEP|-)\\s*")
    /**
     * Removes a separator left dangling once a tag has been stripped, e.g. "Show |" after a suffix
     * tag is taken off.
     */
    private val RE_TRAILING_SEP = Regex("\\s*$SEP\\s*$")
    private val RE_MULTI_SPACES = Regex("\\s+")
    /**
     * Removes a four-digit year in parentheses together with the whitespace around it.
     * getBaseSeriesTitle relies on this so that "Show (2019)" and "Show" group under the same base
     * title.
     */
    private val RE_YEAR_PAREN = Regex("\\s*\\(\\d{4}\\)\\s*")

    // =========================================================================
    // TMDB Flatrate Providers (on-demand lookups)
    // =========================================================================

    /**
     * Batch-fetch flatrate providers for a list of series from the API,
     * then apply the results to the given SeriesInfo objects in-place.
     */
    internal suspend fun fetchFlatrateProvidersForSeries(
        items: List<SeriesInfo>,
        country: String
    ) {
        try {
            // Duplicate TMDB ids are collapsed so each id is requested once, even when several
            // versions share it. Items without an id are ignored, and if none have one no request
            // is made.
            val tmdbItems = items.mapNotNull { it.tmdbId }.distinct()
            if (tmdbItems.isEmpty()) return

            var totalApplied = 0
            // Requests go out 300 ids at a time, so 650 distinct ids become three calls of 300,
            // 300 and 50.
            tmdbItems.chunked(300).forEach { chunk ->
                val resp = viewellaApi.batchFetchFlatrateProviders(chunk, "series", country)
                if (resp == null || !resp.success || resp.providers == null) {
                    Log.w(TAG, "Batch flatrate providers failed: ${resp?.error}")
                    // Acts as continue: a failed or empty chunk is logged and skipped, and later
                    // chunks are still requested.
                    return@forEach
                }

                val providersByTmdb = resp.providers.associateBy { it.tmdb_id }

                // Every item whose tmdbId appears in this chunk's response is updated, so two
                // versions with the same id both receive the providers.
                items.filter { it.tmdbId != null && providersByTmdb.containsKey(it.tmdbId) }.forEach { item ->
                    val providerList = providersByTmdb[item.tmdbId]?.flatrate ?: emptyList()
                    if (providerList.isNotEmpty()) {
                        // Mutates the passed SeriesInfo objects in place. An empty flatrate list
                        // leaves any earlier value untouched, and totalApplied counts items, not
                        // ids.
                        item.flatrateProviders = providerList.map { it.provider_id }
                        totalApplied++
                    }
                }

                Log.d(TAG, "Batch flatrate providers: ${resp.stats?.from_cache} cached, ${resp.stats?.from_api} API, ${resp.stats?.not_found} not found")
            }

            Log.d(TAG, "Watch providers updated for $totalApplied series")
        } catch (e: Exception) {
            Log.e(TAG, "Error batch fetching flatrate providers: ${e.message}")
        }
    }

    /**
     * Fetch flatrate providers in the background for series that have none yet.
     */
    fun fetchMissingFlatrateProviders(context: Context, countryCode: String, onComplete: (() -> Unit)? = null) {
        // Runs on a fresh IO scope that is not tied to any lifecycle, so the work continues even
        // after the caller goes away.
        CoroutineScope(Dispatchers.IO).launch {
            val missing = getAllSeriesFromRoom(context).filter { it.tmdbId != null && it.flatrateProviders.isNullOrEmpty() }
            fetchFlatrateProvidersForSeries(missing, countryCode)
            // The providers are set on these copies only, so they are written back to Room here.
            missing.filter { !it.flatrateProviders.isNullOrEmpty() }.forEach {
                // Each update writes by tmdbId, so every stored row with that id gets the
                // providers. The elvis return is only a null guard, since the list was already
                // filtered to non-null ids.
                AppDatabase.getInstance(context).filteredSeriesDao().updateFlatrateProviders(it.tmdbId ?: return@forEach, it.flatrateProviders!!)
            }
            // Invoked on the IO thread; callers that touch UI must switch to the main thread
            // themselves.
            onComplete?.invoke()
        }
    }

    // =========================================================================
    // Quality Scoring
    // =========================================================================

    /**
     * Get quality score for a series name.
     *
     * Higher score = better quality.
     */
    internal fun getQualityScore(name: String): Int {
        // Checks run from highest tier to lowest on substrings of the upper-cased name, so the
        // first tier that matches wins. "Show 1080p HD" scores 4, not 3, and a name with no
        // marker, like "Show", scores 1.
        val upper = name.uppercase()
        return when {
            // Checked before the HD tier because "UHD" contains "HD" and would otherwise score 3.
            upper.contains("4K") || upper.contains("UHD") || upper.contains("2160") -> 5
            upper.contains("1080P") || upper.contains("1080") || upper.contains("FHD") ||
                    upper.contains("BLURAY") || upper.contains("BLU-RAY") ||
                    upper.contains("WEB-DL") || upper.contains("WEBDL") -> 4
            // "FHD" also contains "HD", but it is already caught by the tier above.
            upper.contains("720P") || upper.contains("720") || upper.contains("HD") ||
                    upper.contains("WEBRIP") || upper.contains("WEB-RIP") ||
                    upper.contains("HDRIP") || upper.contains("HDTV") -> 3
            upper.contains("480P") || upper.contains("480") || upper.contains("SD") ||
                    upper.contains("DVDRIP") || upper.contains("DVD-RIP") -> 2
            else -> 1
        }
    }

    // =========================================================================
    // Language Resolution
    // =========================================================================

    /**
     * Resolve the active profile's VOD language setting into country/language codes.
     * Returns null when no language filter applies.
     */
    internal fun resolveVodLanguageCodes(): List<String>? {
        val vodLanguage = ProfileRepository.getVodLanguage()
        // No language set, or a blank one, means no filtering, and callers receive null rather
        // than an empty list.
        if (vodLanguage == null || vodLanguage.isBlank()) return null
        val codes = vodLanguage.split(",").map { it.trim().lowercase() }.filter { it.isNotEmpty() }
        // Input such as "fr, EN" becomes ["fr", "en"]. Empty pieces from stray commas are dropped,
        // and any "all" entry turns the filter off.
        if (codes.isEmpty() || codes.contains("all")) return null

        val scheme = CanonicalChannelRepository.getCachedProviderScheme()
        // When the cached provider scheme has VOD prefixes, the codes are used as typed. Otherwise
        // each language is expanded to CountryHelper's country codes for it, plus the language
        // code itself.
        val resolved = if (scheme != null && scheme.vodPrefixes.isNotEmpty()) {
            codes
        } else {
            codes.flatMap { CountryHelper.getCountryCodesForLanguage(it) + listOf(it) }
        }
        // English also covers streams without any language tag
        if (codes.contains("en")) {
            // Appends the marker only when "en" was among the typed codes. With "fr, en" and no
            // scheme, the result is the expansion of both codes followed by "__untagged__".
            return resolved + "__untagged__"
        }
        return resolved
    }

    // =========================================================================
    // LISTENER NOTIFICATIONS
    // =========================================================================

    internal fun notifyLoadComplete() {
        // Delivery is posted to Dispatchers.Main, so this returns at once and listeners run later
        // on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            synchronized(listeners) {
                listeners.forEach { it.onSeriesLoadComplete(getGenreSections()) }
            }
        }
    }

    /**
     * Unlike notifyLoadComplete, this and the two helpers below call listeners on the current
     * thread while holding the list lock.
     */
    private fun notifyError(error: String) {
        synchronized(listeners) {
            listeners.forEach { it.onSeriesError(error) }
        }
    }

    private fun notifyGenreLoaded(genre: String, series: List<SeriesInfo>) {
        synchronized(listeners) {
            listeners.forEach { it.onSeriesGenreLoaded(genre, series) }
        }
    }

    private fun notifyProgressUpdate(loaded: Int, total: Int) {
        synchronized(listeners) {
            listeners.forEach { it.onSeriesProgressUpdate(loaded, total) }
        }
    }

    // =========================================================================
    // PUBLIC API
    // =========================================================================

    /**
     * Add a listener for series load events.
     */
    fun addListener(listener: SeriesLoadListener) {
        synchronized(listeners) {
            // A listener that is already registered is not added twice, so each event reaches it
            // once.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
        // Replays the completion event to the new listener only, so a screen that registers after
        // loading still receives sections.
        if (isInitialized.get()) {
            CoroutineScope(Dispatchers.Main).launch {
                listener.onSeriesLoadComplete(getGenreSections())
            }
        }
    }

    /**
     * Remove a listener.
     */
    fun removeListener(listener: SeriesLoadListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Initialize the repository and notify listeners.
     */
    fun initialize(context: Context, forceRefresh: Boolean = false) {
        appContext = context.applicationContext
        // A repeat call without forceRefresh only re-notifies listeners; it does not reset state.
        if (!forceRefresh && isInitialized.get()) {
            notifyLoadComplete()
            return
        }
        // The flag is set before notifying, so a listener that checks isLoaded() from the callback
        // sees true.
        isInitialized.set(true)
        notifyLoadComplete()
    }

    /**
     * Force refresh of series data.
     */
    fun refresh(context: Context) {
        // Clearing first means an addListener call made before initialize finishes gets no replay.
        isInitialized.set(false)
        initialize(context, forceRefresh = true)
    }

    /**
     * Check if data is loaded.
     */
    fun isLoaded(): Boolean = isInitialized.get()

    /**
     * Check if a background sync is currently running.
     */
    fun isCurrentlyProcessing(): Boolean = isBackgroundProcessing.get()

    /**
     * Start a background sync unless one is already running.
     */
    fun incrementalSync(context: Context) {
        // compareAndSet is the real gate: of two racing callers only one flips false to true and
        // launches, and the other returns.
        if (isBackgroundProcessing.get() || !isBackgroundProcessing.compareAndSet(false, true)) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                populateSeriesVersions(context)
            } finally {
                // Runs even on cancellation, so a later incrementalSync can start again;
                // populateSeriesVersions already catches ordinary exceptions itself.
                isBackgroundProcessing.set(false)
            }
        }
    }

    /**
     * Get progress (always 0 of 0)
     */
    fun getProgress(): Pair<Int, Int> {
        return Pair(0, 0)
    }

    /**
     * Set favorite sub-genres for the favorites row
     */
    fun setFavoriteSubGenres(genres: List<String>) {
        // Stored for later reads only; nothing here is reloaded when it changes.
        favoriteSubGenres = genres
    }

    /**
     * Get top trending series with trailers (always empty).
     */
    fun getTopTrendingWithTrailers(): List<SeriesInfo> = emptyList()

    /**
     * Get newly released series from Room, newest first.
     */
    fun getNewlyReleased(): List<SeriesInfo> {
        // Checked before blocking so that a missing context costs no thread switch; it is checked
        // again inside because the field is mutable.
        if (appContext == null) return emptyList()
        // Blocks the caller until Room answers. Releases are sorted by their date string, so the
        // order is newest first only for fixed-width, year-first date strings.
        return runBlocking(Dispatchers.IO) {
            val ctx = appContext ?: return@runBlocking emptyList<SeriesInfo>()
            filterForCurrentProfile(
                getAllSeriesFromRoom(ctx)
                    .filter { !it.releaseDate.isNullOrBlank() }
                    .sortedByDescending { it.releaseDate }
            )
        }
    }

    /**
     * Get new releases.
     */
    fun getNewReleases(): List<SeriesInfo> {
        if (appContext == null) return emptyList()
        return runBlocking(Dispatchers.IO) {
            // Delegates to getNewlyReleased, which runs its own runBlocking, so the caller blocks
            // for the whole query.
            getNewlyReleased()
        }
    }

    /**
     * Get all cached series: the filtered series in Room, as the active profile may see them.
     */
    fun getAllCachedSeries(): List<SeriesInfo> {
        // Returns the Room rows as read. No filterForCurrentProfile pass is applied here, unlike
        // getNewlyReleased.
        return appContext?.let { getAllSeriesFromRoom(it) }.orEmpty()
    }

    /**
     * Find a series by TMDB ID in Room.
     */
    fun findSeriesByTmdbId(tmdbId: Int): SeriesInfo? {
        if (appContext == null) return null
        return runBlocking(Dispatchers.IO) {
            // Returns the first match or null; a Room failure is caught inside getSeriesByTmdbIds
            // and surfaces here as null.
            val ctx = appContext ?: return@runBlocking null
            getSeriesByTmdbIds(ctx, listOf(tmdbId)).firstOrNull()
        }
    }

    /**
     * Query Room seriesV2 by series ID to get SeriesInfo (fallback for drill-down).
     */
    fun findSeriesBySeriesId(seriesId: Int): SeriesInfo? {
        // ctx is used only as a guard, so without initialize this returns null without querying.
        val ctx = appContext ?: return null
        return runBlocking(Dispatchers.IO) {
            try {
                // Fully qualified so that it calls the package-level function; an unqualified call
                // would resolve to this member and recurse.
                com.brivetor.xtreamplayer.data.findSeriesBySeriesId(seriesId)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Query Room seriesV2 for series by TMDB IDs.
     */
    fun getSeriesByTmdbIds(context: Context, tmdbIds: List<Int>): List<SeriesInfo> {
        // An empty id list returns at once, without blocking on Dispatchers.IO.
        if (tmdbIds.isEmpty()) return emptyList()
        return runBlocking(Dispatchers.IO) {
            try {
                getSeriesByTmdbIdsList(context, tmdbIds)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Query Room seriesV2 for all series (for ViewModel consumption).
     */
    fun getAllSeriesFromRoom(context: Context): List<SeriesInfo> {
        // Any exception from the query is swallowed and turned into an empty list, so callers
        // cannot tell "no series" from a failed read.
        return runBlocking(Dispatchers.IO) {
            try {
                getAllSeriesFromRoomList(context)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Get sections for adapter data binding
     */
    fun getGenreSections(): List<SeriesSection> = emptyList()

    /**
     * Get list of all main genres
     */
    fun getMainGenres(): List<String> = prioritizedGenres
    /**
     * JvmName gives these getters distinct JVM names; otherwise getMainGenres and getGenreSections
     * would clash with the functions of the same names.
     */
    @get:JvmName("mainGenresValue") val mainGenres: List<String> get() = getMainGenres()
    @get:JvmName("genreSectionsValue") val genreSections: List<SeriesSection> get() = getGenreSections()

    /**
     * Check if a genre is a sub-genre (flattened list)
     */
    fun isSubGenre(name: String): Boolean = subGenreParentMap.containsKey(name)

    // =========================================================================
    // Trending Titles
    // =========================================================================

    /**
     * Get cached trending title names (always empty)
     */
    fun getTrendingTitles(): List<String> = emptyList()

    // =========================================================================
    // Country Codes
    // =========================================================================

    /**
     * Extract the country code from a series name.
     */
    fun extractCountryCode(name: String): String? {
        // Passes through to CountryHelper, so getBestVersion, getMatchingVersionIds and
        // populateSeriesVersions all share its notion of a country tag.
        return com.brivetor.xtreamplayer.utils.CountryHelper.extractCountryCode(name)
    }

    // =========================================================================
    // VERSION UTILITIES (for country-based version selection)
    // =========================================================================

    /**
     * Get the base series title without year, lowercased.
     * "The Witcher (2019)" -> "the witcher"
     */
    fun getBaseSeriesTitle(title: String): String {
        // Used as the grouping key in series_versions. "The  Witcher (2019)" gives "the witcher":
        // the year is removed, runs of whitespace collapse, and the text is trimmed and
        // lower-cased.
        return title
            .replace(RE_YEAR_PAREN, "")
            .replace(RE_MULTI_SPACES, " ")
            .trim()
            .lowercase()
    }

    /**
     * Clean series title for UI display by stripping country and quality tags
     * and leftover separators. Returns the original title if nothing remains.
     */
    fun cleanSeriesTitle(title: String): String {
        // Steps run in a fixed order: pipe-wrapped tags first, then prefixes, then suffixes, then
        // leftover separators. Reordering them changes which tags survive.
        var cleaned = title.trim()

        // Remove country and quality prefixes
        cleaned = cleaned.replace(RE_PIPE_WRAPPED_COUNTRY, "")
        cleaned = cleaned.replace(RE_PIPE_WRAPPED_QUALITY, "")
        cleaned = cleaned.replace(RE_PREFIX_COUNTRY_SEP, "")
        cleaned = cleaned.replace(RE_PREFIX_COUNTRY_BRACKET, "")
        cleaned = cleaned.replace(RE_PREFIX_QUALITY_SEP, "")
        cleaned = cleaned.replace(RE_PREFIX_QUALITY_BRACKET, "")
        // The second pass catches a second stacked prefix. If 4K is a quality tag and FR a country
        // code, "4K | FR | Title" loses "4K | " on the quality pass and "FR | " here, leaving
        // "Title".
        cleaned = cleaned.replace(RE_PREFIX_COUNTRY_SEP, "")
        cleaned = cleaned.replace(RE_PREFIX_QUALITY_SEP, "")

        // Remove quality and country suffixes
        cleaned = cleaned.replace(RE_SUFFIX_QUALITY_SEP, "")
        cleaned = cleaned.replace(RE_SUFFIX_QUALITY_BRACKET, "")
        cleaned = cleaned.replace(RE_SUFFIX_COUNTRY_BRACKET, "")
        cleaned = cleaned.replace(RE_SUFFIX_COUNTRY_SEP, "")
        // Runs after the other suffix patterns, so a bracketed or separated tag is removed before
        // this broader dash rule cuts the rest of the line.
        cleaned = cleaned.replace(RE_SUFFIX_QUALITY_DASH, "")

        // Clean up leftover separators and whitespace
        cleaned = cleaned.replace(RE_LEADING_SEP, "")
        cleaned = cleaned.replace(RE_TRAILING_SEP, "")
        cleaned = cleaned.replace(RE_MULTI_SPACES, " ")

        // If the name was nothing but tags, the untrimmed original title is returned rather than
        // an empty string.
        return cleaned.trim().ifEmpty { title }
    }

    /**
     * Get all versions of a series.
     * Returns only the series itself.
     */
    fun getSeriesVersions(series: SeriesInfo): List<SeriesInfo> {
        // Returns a one-element list, so the version-choosing methods below work on this single
        // entry.
        return listOf(series)
    }

    /**
     * Get the best version of a series based on user's country preference and quality.
     *
     * Priority:
     * 1. User's country (score 100x10)
     * 2. Fallback to English/International (score 40x10)
     * 3. No country tag (score 10x10)
     * 4. Foreign countries (score 0)
     *
     * Quality adds +1 (unknown), +2 (SD), +3 (HD), +4 (1080p), +5 (4K)
     */
    fun getBestVersion(series: SeriesInfo, userCountryCode: String): SeriesInfo {
        val versions = getSeriesVersions(series)
        // With fewer than two versions there is nothing to compare, and the input is returned
        // without scoring.
        if (versions.size <= 1) return series

        val preferred = getPreferredCountryCodes(userCountryCode)

        val best = versions.maxByOrNull { version ->
            val countryCode = extractCountryCode(version.name ?: "")
            val quality = getQualityScore(version.name ?: "")

            // Country weight dominates because it is multiplied by 10 and quality adds only 1 to
            // 5. A preferred-country version with 4K scores 1005, and an untagged 720p one scores
            // 103, so even the lowest-quality preferred version beats any untagged one.
            val countryScore = when {
                countryCode != null && countryCode in preferred -> 100
                countryCode == null -> 10
                // Reached only for non-null codes outside the preferred set, so EN or MULTI scores
                // 40 only when the user's set does not already contain it.
                countryCode.equals("EN") || countryCode.equals("MULTI") -> 40
                else -> 0
            }
            (countryScore * 10) + quality
        } ?: series

        Log.d(TAG, "Best version for '${series.name}' (user: $userCountryCode): '${best.name}' from ${versions.size} versions")
        return best
    }

    /**
     * Get matching version IDs for playback fallback.
     * Returns series IDs of versions matching the user's country/language, sorted by quality.
     */
    fun getMatchingVersionIds(series: SeriesInfo, userCountryCode: String): List<Int> {
        val versions = getSeriesVersions(series)
        val preferred = getPreferredCountryCodes(userCountryCode)

        val matchingVersions = versions.filter { version ->
            val countryCode = extractCountryCode(version.name ?: "")
            // Untagged versions count as matching as well as preferred-country ones;
            // foreign-tagged versions are dropped.
            countryCode == null || countryCode in preferred
        }

        val sortedVersions = matchingVersions.sortedByDescending { getQualityScore(it.name ?: "") }

        // Versions without a seriesId are skipped, and duplicates keep their first,
        // highest-quality position.
        val ids = sortedVersions.mapNotNull { it.seriesId }.distinct()
        Log.d(TAG, "Matching versions for '${series.name}' (user=$userCountryCode): ${ids.size} of ${versions.size} total")
        return ids
    }

    /**
     * Get user's preferred country codes based on their country setting.
     */
    fun getPreferredCountryCodes(userCountryCode: String): Set<String> {
        return CountryHelper.getPreferredCountryCodes(userCountryCode)
    }

    // =========================================================================
    // SERIES VERSIONS
    // =========================================================================

    suspend fun populateSeriesVersions(context: Context) {
        try {
            val t0 = System.currentTimeMillis()
            val db = AppDatabase.getInstance(context)

            // Schema version gate: clear and rebuild when the series_versions layout changes.
            val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            // A stored value below 4, including the default 0 on first run, wipes both
            // series_versions and filtered series, then records 4 so the wipe happens once.
            val currentVersions = prefs.getInt("series_versions_schema", 0)
            if (currentVersions < 4) {
                Log.d(TAG, "series_versions schema updated ($currentVersions -> 4), clearing for rebuild")
                db.seriesVersionDao().deleteAll()
                db.filteredSeriesDao().deleteAll()
                prefs.edit().putInt("series_versions_schema", 4).apply()
            }

            // Skip if series_versions already populated
            val existingCount = db.seriesVersionDao().getCount()
            // Any existing row ends the run, so the table is filled only from empty; new provider
            // streams are not added until something clears it.
            if (existingCount > 0) {
                Log.e("PIPELINE", "${PipelineTimer.t()} [3.Versions] SeriesVersions: skip ($existingCount exist, ${System.currentTimeMillis()-t0}ms)")
                return
            }

            val t1 = System.currentTimeMillis()
            val totalInStreams = db.providerStreamDao()
                .getCountByType(ProviderStreamEntity.ContentType.SERIES)
            Log.e("PIPELINE", "${PipelineTimer.t()} [3.Versions] SeriesVersions: $totalInStreams streams to process (${System.currentTimeMillis()-t1}ms)")
            // An empty provider catalog leaves series_versions empty, so the next call scans again
            // instead of skipping.
            if (totalInStreams == 0) {
                Log.d(TAG, "No series in provider_streams, skipping series_versions population")
                return
            }

            var totalWithCountry = 0
            var totalWithTmdb = 0
            val t2 = System.currentTimeMillis()
            val streamDao = db.providerStreamDao()
            // Pages are read by offset. With 12,000 streams, reads of 5000, 5000 and 2000 are
            // followed by an empty page that ends the loop, and progress reports 5000, 10000 and
            // 12000 of 12000.
            val pageSize = 5000
            var offset = 0
            var totalInserted = 0

            while (true) {
                val page = streamDao
                    .getByContentTypePaged(ProviderStreamEntity.ContentType.SERIES, pageSize, offset)
                // The loop ends only on an empty page, not when offset reaches totalInStreams.
                if (page.isEmpty()) break

                val versionEntities = page.mapNotNull { stream ->
                    val streamName = stream.name ?: return@mapNotNull null
                    // The raw name is first cleaned of tags and then reduced to a base title.
                    // Streams whose name is null or cleans to nothing are skipped and not counted
                    // in the stats.
                    val baseTitle = getBaseSeriesTitle(cleanSeriesTitle(streamName))
                    if (baseTitle.isEmpty()) return@mapNotNull null

                    val countryCode = extractCountryCode(streamName)
                    if (countryCode != null) totalWithCountry++
                    if (stream.tmdbId != null) totalWithTmdb++

                    SeriesVersionEntity(
                        seriesId = stream.streamId,
                        tmdbId = stream.tmdbId,
                        countryCode = countryCode,
                        baseTitle = baseTitle,
                        originalName = streamName
                    )
                }

                // Each page is inserted in its own transaction, so a failure mid-run keeps earlier
                // pages. Those rows then make the next call skip at the existing-count check.
                if (versionEntities.isNotEmpty()) {
                    db.withTransaction {
                        db.seriesVersionDao().insertAll(versionEntities)
                    }
                    totalInserted += versionEntities.size
                }

                // Advances by rows read, not rows inserted, so skipped streams do not shift the
                // paging window.
                offset += page.size
                notifyProgressUpdate(offset, totalInStreams)
                // Suspends briefly between pages, so a cancelled caller stops here and other
                // coroutines can run between the 5000-row batches.
                yield() // Let Room/SQLite breathe between pages
            }

            Log.e("PIPELINE", "${PipelineTimer.t()} [3.Versions] SeriesVersions: inserted $totalInserted (${System.currentTimeMillis()-t2}ms)")
            Log.e("PIPELINE", "${PipelineTimer.t()} [3.Versions] SeriesVersions TOTAL: ${System.currentTimeMillis()-t0}ms")
            Log.d(TAG, "series_versions stats: $totalWithCountry have country code, $totalWithTmdb have tmdbId")
        } catch (e: Exception) {
            // Logged and swallowed, so incrementalSync's finally block still clears the busy flag
            // and no error listener is called.
            Log.e(TAG, "Error populating series_versions: ${e.message}", e)
        }
    }

    // =========================================================================
    // Kids Profile Filtering
    // =========================================================================

    /**
     * Filter series for current profile (kids-safe)
     */
    internal fun filterForCurrentProfile(seriesList: List<SeriesInfo>): List<SeriesInfo> {
        if (!isKidsProfileActive()) {
            return seriesList
        }
        // Non-kids profiles get the same list back unchanged; kids profiles get a new list holding
        // only allowed items.
        return seriesList.filter { isAllowedForCurrentProfile(it) }
    }

    internal fun isAllowedForCurrentProfile(series: SeriesInfo): Boolean {
        if (!isKidsProfileActive()) {
            return true
        }
        // Both checks must pass: the certification rule and the category rule over subGenre,
        // tmdbGenres and genre.
        return KidsContentFilter.isAllowedForKids(series.certification) &&
                KidsContentFilter.isKidsCategoryAllowed(series.subGenre, series.tmdbGenres, series.genre)
    }

    private fun isKidsProfileActive(): Boolean {
        val profile = ProfileRepository.getActiveProfile()
        // Having no active profile counts as not kids, so nothing is filtered.
        return profile != null && profile.isKids
    }

}
