package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.google.gson.Gson
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ContentDatabase
import com.brivetor.xtreamplayer.database.MovieVersionEntity
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.toVodStream
import com.brivetor.xtreamplayer.utils.CountryHelper
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicBoolean

object MovieRepository {

    private const val PREF_NAME = "movie_repository"

    /**
     * This stays null until initialize runs; the Room-backed getters and lookups return null or
     * empty lists until then.
     */
    internal var appContext: Context? = null

    // Country codes from CountryHelper
    internal val countryCodes = CountryHelper.TITLE_COUNTRY_CODES

    // Quality indicators from CountryHelper
    internal val qualityIndicators = CountryHelper.QUALITY_INDICATORS

    private const val TAG = "MovieRepository"

    // Separator characters used around title prefixes and suffixes
    private const val SEPARATOR_PATTERN = "[|:‐-―~>/▎┃│║┆┇]"

    private val viewellaApi: ViewellaApi = ViewellaApi.getInstance()

    // ═══════════════════════════════════════════════════════════════════════════
    // prefixCountryRegex: Strip trailing region markers from the last pipe segment.
    //   Patterns: "- UK" / "- EN" / "- EN-US" / "- UK-SHUDDER" / "| EN" etc.
    //   Only outside parentheses, only known country codes.
    // ═══════════════════════════════════════════════════════════════════════════
    internal val countryPatternStr by lazy { countryCodes.joinToString("|") { Regex.escape(it) } }

    // Alternation of all quality tokens; alphanumeric tokens require word boundaries
    internal val qualityPatternStr by lazy {
        (qualityIndicators +
            listOf("SDR", "HDR", "HDR10", "BDRip", "BRRip", "SDTV", "CAMRip", "DVD",
                   "DVDRip", "DualAudio", "DUBBED", "SUBBED", "Multi", "DL"))
            .joinToString("|") { token ->
                val escaped = Regex.escape(token)
                // Tokens containing punctuation get no \b, because a boundary next to a non-word
                // character would demand a word character beside it.
                if (token.all { it.isLetterOrDigit() }) "\\b$escaped\\b" else escaped
            }
    }

    /**
     * This is lazy because it embeds the country and quality lists. Kotlin's default lazy is
     * synchronized, so concurrent first calls to cleanMovieTitle build it only once. The
     * lookbehind only stops a match from starting directly after "(".
     */
    private val prefixCountryRegex by lazy {
        Regex(
            "(?<!\\()((?:$SEPARATOR_PATTERN)\\s*(?:$countryPatternStr)(?:\\s*[-:]\\s*[A-Za-z]{2,12})?(?:\\s*$SEPARATOR_PATTERN.*)?)[\\s\\[]*$",
            RegexOption.IGNORE_CASE
        )
    }

    // pipeWrappedCountryRegex: Pipe-wrapped country codes/variants.
    //   Like "| US |", "| SPA |" and "| EN.US |".
    //   Ensure there is no letter immediately before the opening pipe (word boundary)
    private val pipeWrappedCountryRegex by lazy {
        // The country group is optional, so an empty pipe pair is removed too: "Title | | Extra" →
        // "Title Extra". The lookbehind is tested where the match begins, so the space before the
        // first pipe is kept and collapsed later.
        Regex(
            "(?<![A-Za-z])\\s*\\|\\s*(?:$countryPatternStr)?\\s*\\|\\s*",
            RegexOption.IGNORE_CASE
        )
    }

    // pipeWrappedQualityRegex (supports single-letter indicators like "| s |")
    private val pipeWrappedQualityRegex by lazy {
        val allIndicators = (CountryHelper.QUALITY_INDICATORS +
            listOf("SDR", "HDR", "HDR10", "BDRip", "BRRip", "SDTV", "CAMRip", "DVD",
                   "DVDRip", "DualAudio", "DUBBED", "SUBBED", "Multi", "DL", "EN"))
            .joinToString("|") { token ->
                val escaped = Regex.escape(token)
                // For alphanumeric tokens, require word boundaries to avoid substring matches.
                if (token.all { it.isLetterOrDigit() }) "\\b$escaped\\b" else escaped
            }
        // Unlike qualityPatternStr, this list also carries "EN". Both pipes are required, and the
        // lookbehind keeps a match from starting right after another pipe.
        Regex(
            "(?<!\\|)\\s*\\|\\s*(?:$allIndicators)\\s*\\|\\s*",
            RegexOption.IGNORE_CASE
        )
    }

    // bracketCountryRegex: country tags in brackets (top-level only), even without a pipe separator.
    //   Examples: "[US]", "[EN.US]", "[GB-UK-SHUDDER]" (must be known/allowed codes only)
    private val bracketCountryRegex by lazy {
        // The hyphen at the end of the class is a literal ASCII one; "‐-―" before it is a range of
        // Unicode dashes. Leading separators and spaces are consumed together with the bracket, so
        // no dangling separator is left behind.
        Regex(
            "(?<!\\()[\\s|:‐-―~>/▎┃│║┆┇-]*\\[\\s*(?:$countryPatternStr)(?:\\s*[-:]\\s*[A-Za-z]{2,12})?\\]",
            RegexOption.IGNORE_CASE
        )
    }

    // prefixQualityRegex: quality indicators preceded by a separator at the end of the title.
    private val prefixQualityRegex: Regex by lazy {
        Regex(
            "(?<!\\()\\s*[\\s|:‐-―~>/▎┃│║┆┇-]+\\s*(?:$qualityPatternStr)\\s*" +
            "[|:‐-―~>/▎┃│║┆┇-]?\\s*$",
            RegexOption.IGNORE_CASE
        )
    }

    // bracketQualityRegex: quality markers that appear inside brackets.
    //   Examples: "[4K]", "[HD]", "[FHD]", "[1080p]", "[4K UHD]", "[LATINO 4K UHD]"
    private val bracketQualityRegex by lazy {
        // Up to 25 characters may sit on each side of the marker inside one bracket pair. [^\]]
        // keeps a match from running past the first closing bracket. Because this matches
        // anywhere, a bracketed marker in mid-title is removed as well.
        Regex(
            "(?<!\\()[\\s|:‐-―~>/▎┃│║┆┇-]*\\[[^\\]]{0,25}(?i:(?:4K|UHD|2160|HD|FHD|FULL\\s*HD|1080p?)(?:\\s+(?:UHD|FHD))?)[^\\]]{0,25}\\]",
            RegexOption.IGNORE_CASE
        )
    }

    // trailingQualitySeparatorRegex: residual quality marker followed by a known separator at end (e.g. "4K |")
    private val trailingQualitySeparatorRegex by lazy {
        Regex(
            "(?<!\\()\\s*(?:$qualityPatternStr)\\s*[|:‐-―~>/▎┃│║┆┇-]+\\s*$",
            RegexOption.IGNORE_CASE
        )
    }

    // trailingQualityBracketRegex: residual quality-only bracket at end (e.g. "[HD]", "[4K]")
    private val trailingQualityBracketRegex by lazy {
        Regex(
            "(?<!\\()\\s*\\[\\s*(?:4K|UHD|2160|HD|FHD|FULL\\s*HD|1080p?)(?:\\s+(?:UHD|FHD))?\\s*\\]\\s*$",
            RegexOption.IGNORE_CASE
        )
    }

    // trailingQualitySpaceRegex: space-separated residual quality marker at end (e.g. "4K", "FHD", "HD")
    private val trailingQualitySpaceRegex by lazy {
        Regex(
            "(?<!\\()\\s+(?:4K|UHD|2160|HD|FHD)\\s*$",
            RegexOption.IGNORE_CASE
        )
    }

    // trailingCountrySeparatorRegex: residual known country code after separator at end (e.g. "| EN", "| EN-US")
    private val trailingCountrySeparatorRegex by lazy {
        Regex(
            "(?<!\\()\\s*[|:‐-―~>/▎┃│║┆┇-]+\\s*(?i:$countryPatternStr)(?:\\s*[-:]\\s*[A-Za-z]{2,12})?\\s*$",
            RegexOption.IGNORE_CASE
        )
    }

    // trailingCountryBracketRegex: residual bracketed country code at end (e.g. "[US]")
    private val trailingCountryBracketRegex by lazy {
        Regex(
            "(?<!\\()\\s*[\\s|:‐-―~>/▎┃│║┆┇-]*\\[\\s*(?:$countryPatternStr)(?:\\s*[-:]\\s*[A-Za-z]{2,12})?\\]\\s*$",
            RegexOption.IGNORE_CASE
        )
    }

    // genericPrefixRegex: removes a 1-5 letter/digit prefix followed by a symbol separator at the start of the title.
    //   Example: "es | Titulo" → "Titulo"
    //   Whitespace, hyphens, quotes, colons, brackets and common punctuation never count as the separator,
    //   so titles like "E.T." stay untouched.
    private val genericPrefixRegex = Regex(
        "^[A-Za-z0-9]{1,5}\\s*[^\\w\\p{L}\\p{M}\\p{N}\\s\\-'‘’\"“”:!,.?()&\\[\\]]+\\s*"
    )

    // bracketedTagPrefixRegex: removes leading BRACKETED tags followed by whitespace.
    //   Examples: "[EN] McBeth" → "McBeth", "[US] [4K] Foo" → "Foo"
    private val bracketedTagPrefixRegex = Regex("^(\\[[^\\]]{1,30}\\]\\s*)+")

    // tagPrefixRegex: removes a leading unbracketed tag separated by a spaced dash.
    //   Examples: "MBC4 - Tarifa mortal" → "Tarifa mortal", "STARZ-KP1 - La Sustancia" → "La Sustancia"
    //   The tag may be hyphen-joined (STARZ-KP1); hyphenated titles without spaces around
    //   the dash (e.g. "Scooby-Doo") are untouched.
    private val tagPrefixRegex = Regex("^[A-Za-z0-9][A-Za-z0-9+]{0,11}(?:-[A-Za-z0-9+]{1,8})*\\s+-\\s+")

    /**
     * At least one separator or whitespace character must appear at the very start. A known
     * country code right after it is removed too, followed by any further separators.
     */
    private val leadingSeparatorRegex by lazy {
        Regex(
            "^[\\s|:‐-―>/▎┃│║┆┇-]+(?:$countryPatternStr)?[\\s|:‐-―>/▎┃│║┆┇-]*",
            RegexOption.IGNORE_CASE
        )
    }

    private val trailingSeparatorRegex by lazy {
        Regex(
            "\\s*[|:‐-―~>/▎┃│║┆┇-]+\\s*(?:$countryPatternStr)\\s*$",
            RegexOption.IGNORE_CASE
        )
    }

    private val trailingDashRegex = Regex("\\s*[-–—:|]+\\s*$")

    // ═══════════════════════════════════════════════════════════════════════════
    // Cleanup / grouping regexes
    // ═══════════════════════════════════════════════════════════════════════════

    private val yearRangeRegex by lazy {
        Regex("_\\s*(?:$countryPatternStr)\\s*$", RegexOption.IGNORE_CASE)
    }

    // yearSingleRegex: strip trailing "_ YEAR" patterns (e.g. "Movie_ 2025", "_ 2015")
    private val yearSingleRegex by lazy {
        Regex("_\\s*\\d{4}\\s*$", RegexOption.IGNORE_CASE)
    }

    // multiSpaceRegex: collapse multiple consecutive spaces to single space (after separator stripping)
    private val multiSpaceRegex by lazy { Regex("\\s{2,}") }

    /**
     * Removes a parenthesised four-digit year anywhere in the title, together with the whitespace
     * before it.
     */
    private val yearParenRegex = Regex("\\s*\\(\\d{4}\\)")
    /**
     * This is case-sensitive and cuts from the first marker to the end: "Minions 4K Remux" →
     * "Minions", while "minions 4k" is left as is.
     */
    private val trailingQualityAllRegex = Regex("\\s*\\b(4K|UHD|HD|1080p|720p|BluRay|WEB-DL|WEBRip).*")

    private val qualityMarkerRegex =
        Regex("(?i)(?<![A-Za-z0-9])(?:4K|UHD|2160p?|1080p?|FHD|720p?|480p?|SD|HD|Blu-?Ray|WEB-?DL|WEBRip|HDRip|DVDRip|HDTV)(?![A-Za-z0-9])")

    /** The quality markers that stand as words in [name]: "Wednesday 4K" gives "4K", as "sd" inside a word is no marker. */
    internal fun qualityMarkers(name: String): String =
        qualityMarkerRegex.findAll(name).joinToString(" ") { it.value }

    private val gson = Gson()

    internal val isBackgroundProcessing = AtomicBoolean(false)
    private val isInitialized = AtomicBoolean(false)

    // Favorite sub-genres, set via setFavoriteSubGenres
    private var favoriteSubGenres: List<String> = emptyList()

    interface MovieLoadListener {
        fun onProgressUpdate(loaded: Int, total: Int) {}
        fun onGenreLoaded(genre: String, movies: List<VodStream>) {}
        fun onLoadComplete(sections: List<GenreSection>) {}
        fun onError(error: String) {}
    }

    /**
     * Access is guarded by synchronizing on the list itself; every read and write below holds that
     * lock.
     */
    internal val listeners = mutableListOf<MovieLoadListener>()

    // Static lookup table for category names: subGenre to parentGenre
    internal val subGenreParentMap: Map<String, String> = mapOf(
            // ═══════════════════════════════════════════════════════════════
            // MOVIE CATEGORY HIERARCHY: sub-genre → parent genre
            // ═══════════════════════════════════════════════════════════════

            // ── ACTION (13) ────────────────────────────────────────────────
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

            // ── ADVENTURE (12) ─────────────────────────────────────────────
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

            // ── SCI-FI (16) ────────────────────────────────────────────────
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
            "Sci-Fi Action" to "Sci-Fi",


            // ── HORROR (18) ────────────────────────────────────────────────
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

            // ── THRILLER (14) ──────────────────────────────────────────────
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

            // ── MYSTERY & WHODUNIT (10) ────────────────────────────────────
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

            // ── COMEDY (22) ────────────────────────────────────────────────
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
            "Stand-Up Comedy" to "Comedy",
            "Indie Comedy" to "Comedy",

            // ── ROMANCE (8) ────────────────────────────────────────────────
            "Romantic Drama" to "Romance",
            "Period Romance" to "Romance",
            "Tragic Romance" to "Romance",
            "Teen Romance" to "Romance",
            "LGBTQ+ Romance" to "Romance",
            "Fantasy Romance" to "Romance",
            "Workplace Romance" to "Romance",
            "K-Drama Romance" to "Romance",

            // ── DRAMA (20) ─────────────────────────────────────────────────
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
            "Slice of Life" to "Drama",
            "Erotic Drama" to "Drama",
            "Relationship Drama" to "Drama",
            "Faith & Spirituality" to "Drama",

            // ── CRIME (12) ─────────────────────────────────────────────────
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

            // ── WESTERN (5) ────────────────────────────────────────────────
            "Classic Western" to "Western",
            "Revisionist Western" to "Western",
            "Modern Western" to "Western",
            "Spaghetti Western" to "Western",
            "Western Thriller" to "Western",



            // ── WAR & MILITARY (5) ─────────────────────────────────────────
            "War Drama" to "War / Military",
            "Combat" to "War / Military",
            "War Epic" to "War / Military",
            "Anti-War" to "War / Military",
            "Military Thriller" to "War / Military",

            // ── FANTASY (9) ────────────────────────────────────────────────
            "High Fantasy" to "Fantasy",
            "Dark Fantasy" to "Fantasy",
            "Urban Fantasy" to "Fantasy",
            "Sword & Sorcery" to "Fantasy",
            "Mythological" to "Fantasy",
            "Fairy Tale" to "Fantasy",
            "Supernatural Fantasy" to "Fantasy",
            "Historical Fantasy" to "Fantasy",
            "Romantic Fantasy" to "Fantasy",



            // ── FAMILY / KIDS (12) ─────────────────────────────────────────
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
            "Holiday" to "Family / Kids",

            // ── MUSICAL / DANCE (8) ────────────────────────────────────────
            "Traditional Musical" to "Musical",
            "Rock Musical" to "Musical",
            "Jukebox Musical" to "Musical",
            "Dance Film" to "Musical",
            "Music Drama" to "Musical",
            "Music Competition" to "Musical",
            "Concert/Performance" to "Musical",
            "Behind the Music" to "Musical",



            // ── ANIMATION BY FORMAT (9) ────────────────────────────────────
            "2D Animation" to "Animation",
            "3D / CGI" to "Animation",
            "Stop-Motion" to "Animation",
            "Anime" to "Animation",
            "Motion Capture" to "Animation",
            "Adult Animation" to "Animation",
            "Anime Action" to "Animation",
            "Anime Drama" to "Animation",
            "Anime Fantasy" to "Animation",

            // ── BIOGRAPHY (4) ──────────────────────────────────────────────
            "Biopic" to "Biographical",
            "Historical Biography" to "Biographical",
            "Docudrama" to "Biographical",
            "True Crime Drama" to "Biographical",



            // ── DOCUMENTARY (8) ────────────────────────────────────────────
            "Nature Documentary" to "Documentary",
            "Historical Documentary" to "Documentary",
            "Biographical Documentary" to "Documentary",
            "Political Documentary" to "Documentary",
            "Sports Documentary" to "Documentary",
            "Music Documentary" to "Documentary",
            "Investigative Documentary" to "Documentary",
            "True Crime Documentary" to "Documentary",

            // ── COMING-OF-AGE (8) ──────────────────────────────────────────
            "Teen Coming-of-Age" to "Coming-of-Age",
            "Adult Coming-of-Age" to "Coming-of-Age",
            "Sports Coming-of-Age" to "Coming-of-Age",
            "Romance Coming-of-Age" to "Coming-of-Age",
            "Coming-of-Age" to "Coming-of-Age",
            "College Coming-of-Age" to "Coming-of-Age",
            "Fantasy Coming-of-Age" to "Coming-of-Age",
            "Queer Coming-of-Age" to "Coming-of-Age",

            // ── HISTORY (4) ────────────────────────────────────────────────
            "Period Piece" to "Historical",
            "Historical Epic" to "Historical",
            "War Period Drama" to "Historical",
            "Royal Drama" to "Historical",

            // ── POLITICAL / LEGAL (5) ──────────────────────────────────────
            "Legal Procedural" to "Political / Legal",
            "Political Satire" to "Political / Legal",
            "Courtroom Drama" to "Political / Legal",
            "Government/Intelligence" to "Political / Legal",
            "Military/Political" to "Political / Legal",

            // ── REALITY & UNSCRIPTED (13) ──────────────────────────────────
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

            // ── FORMAT-BASED (5) ───────────────────────────────────────────
            "Anthology Series" to "Format-Based",
            "Limited/Miniseries" to "Format-Based",
            "Episodic Adventure" to "Format-Based",
            "Bottle Series" to "Format-Based",
            "Variety Show" to "Format-Based"
        )

    // Main genres in display priority order
    private val prioritizedGenres = listOf(
        "Action", "Adventure", "Comedy", "Drama", "Horror", "Thriller",
        "Romance", "Crime", "Mystery", "Fantasy", "Sci-Fi", "Western", "Family", "Animation", "Documentary",
        "Musical", "War", "History", "Biography", "Sport", "Reality", "Music"
    )

    private fun getAllowedPrefixesForCountry(currentCountry: String): List<String> {
        return when (currentCountry.uppercase()) {
            "US" -> listOf("US","EN")
            "CA" -> listOf("CA","EN")
            "GB","UK" -> listOf("UK","EN")
            "IE" -> listOf("IE","UK","EN")
            "NZ" -> listOf("NZ","EN","AU")
            "IN" -> listOf("IN","HIN","TAM","TEL")
            "PK" -> listOf("PK","UR","HIN")
            "AU" -> listOf("AU","EN")
            "FR" -> listOf("FR","FRA")
            "DE" -> listOf("DE","GER")
            "ES" -> listOf("ES","SPA")
            "IT" -> listOf("IT","ITA")
            "NL" -> listOf("NL","DUT")
            "SE" -> listOf("SE","SWE")
            "DK" -> listOf("DK","DAN")
            "NO" -> listOf("NO","NOR")
            "FI" -> listOf("FI","FIN")
            "PT" -> listOf("PT","POR")
            "BR" -> listOf("BR","POR")
            "MX" -> listOf("MX","SPA","LAT")
            "AR" -> listOf("AR","ARA")
            "RU" -> listOf("RU","RUS")
            "TR" -> listOf("TR","TUR")
            "BE" -> listOf("BE","NL","FR")
            "PL" -> listOf("PL","POL")
            else -> listOf("EN", currentCountry.uppercase())
        }
    }

    /**
     * This is read on every access, so a profile switch takes effect without reloading. No active
     * profile counts as not kids.
     */
    private val isKidsProfileActive: Boolean
        get() = ProfileRepository.getActiveProfile()?.isKids == true

    internal fun filterForCurrentProfile(movies: List<VodStream>): List<VodStream> {
        if (!isKidsProfileActive) return movies
        return movies.filter { isAllowedForCurrentProfile(it) }
    }

    internal fun isAllowedForCurrentProfile(movie: VodStream): Boolean {
        if (!isKidsProfileActive) return true
        val kidsFilter = KidsContentFilter
        // Both the certification check and the category/genre check must pass.
        return kidsFilter.isAllowedForKids(movie.certification) &&
            kidsFilter.isKidsCategoryAllowed(movie.subGenre, movie.tmdbGenres)
    }

    private fun notifyGenreLoaded(genre: String, items: List<VodStream>) {
        // Callbacks run on the caller's thread while the lock is held. A listener that blocks here
        // stalls addListener and removeListener on other threads.
        synchronized(listeners) { listeners.forEach { it.onGenreLoaded(genre, items) } }
    }

    private fun notifyProgressUpdate(completed: Int, total: Int) {
        synchronized(listeners) { listeners.forEach { it.onProgressUpdate(completed, total) } }
    }

    private fun notifyError(error: String) {
        synchronized(listeners) { listeners.forEach { it.onError(error) } }
    }

    private fun notifyLoadComplete() {
        // Posting to the main thread lets listeners update the UI.
        CoroutineScope(Dispatchers.Main).launch {
            synchronized(listeners) { listeners.forEach { it.onLoadComplete(genreSections) } }
        }
    }

    /** The rows built from filtered_movies by the last initialize: "Trending Now", then one row per genre. */
    @Volatile
    private var loadedSections: List<GenreSection> = emptyList()

    /** One VodStream per title (its most popular row), most popular first, as the active profile may see them (in its VOD languages). */
    private suspend fun loadMoviesFromRoom(context: Context): List<VodStream> = filterForCurrentProfile(
        AppDatabase.getInstance(context).filteredMovieDao()
            .let { dao -> resolveVodLanguageCodes()?.let { dao.getAllByLanguage(it) } ?: dao.getAll() }
            .sortedByDescending { it.popularity ?: 0.0 }
            .distinctBy { it.tmdbId ?: -it.streamId }
            .map { it.toVodStream() }
    )

    private fun buildGenreSections(movies: List<VodStream>): List<GenreSection> {
        if (movies.isEmpty()) return emptyList()
        val byGenre = LinkedHashMap<String, MutableList<VodStream>>()
        movies.forEach { movie -> movie.tmdbGenres.orEmpty().forEach { byGenre.getOrPut(it) { mutableListOf() }.add(movie) } }
        // Genres in prioritizedGenres come in that order; the others follow as first met.
        val order = byGenre.keys.sortedBy { genre -> prioritizedGenres.indexOf(genre).takeIf { it >= 0 } ?: prioritizedGenres.size }
        return listOf(GenreSection("Trending Now", movies.take(20))) + order.map { GenreSection(it, byGenre.getValue(it)) }
    }

    val progress: Pair<Int, Int>
        get() = Pair(0, 0)

    fun initialize(context: Context, refresh: Boolean = false) {
        // Only the application context is kept, so no Activity is held on to.
        appContext = context.applicationContext

        // Listeners are notified on every call. A first call or a refresh rebuilds the rows from
        // filtered_movies first and sets the flag once they are built.
        if (!refresh && isInitialized.get()) {
            notifyLoadComplete()
            return
        }
        val ctx = appContext!!
        CoroutineScope(Dispatchers.IO).launch {
            loadedSections = buildGenreSections(loadMoviesFromRoom(ctx))
            isInitialized.set(true)
            notifyLoadComplete()
        }
    }

    fun addListener(listener: MovieLoadListener) {
        synchronized(listeners) {
            // Adding the same listener twice has no effect.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                Log.d("MovieRepository", "addListener: now ${listeners.size} listeners")
            }
        }
        // A listener added after initialization still receives onLoadComplete, posted to the main
        // thread, so late subscribers are not left waiting.
        if (isInitialized.get()) {
            CoroutineScope(Dispatchers.Main).launch { listener.onLoadComplete(genreSections) }
        }
    }

    @get:JvmName("genreSectionsValue") val genreSections: List<GenreSection> get() = loadedSections
    fun getGenreSections(): List<GenreSection> = genreSections
    val mainGenres: List<String> get() = prioritizedGenres

    val isLoaded: Boolean get() = isInitialized.get()
    val isCurrentlyProcessing: Boolean get() = isBackgroundProcessing.get()
    val allCachedMovies: List<VodStream>
        get() = appContext?.let { runBlocking(Dispatchers.IO) { loadMoviesFromRoom(it) } }.orEmpty()

    fun findMovieByTmdbId(tmdbId: Int): VodStream? {
        if (appContext == null) return null
        // runBlocking blocks the calling thread until the query finishes. The result is dropped
        // when the active profile may not see it.
        return runBlocking(Dispatchers.IO) {
            AppDatabase.getInstance(appContext!!).filteredMovieDao().getByTmdbId(tmdbId)
                ?.toVodStream()
                ?.takeIf { isAllowedForCurrentProfile(it) }
        }
    }

    val newReleases: List<VodStream>
        get() {
            if (appContext == null) return emptyList()
            return runBlocking(Dispatchers.IO) {
                filterForCurrentProfile(
                    AppDatabase.getInstance(appContext!!).filteredMovieDao()
                        .getNewest(10)
                        .map { it.toVodStream() }
                )
            }
        }
    val trendingTitles: List<String>
        get() = loadedSections.firstOrNull { it.genre == "Trending Now" }?.movies.orEmpty().mapNotNull { it.tmdbTitle ?: it.name }
    val newlyReleased: List<VodStream>
        get() {
            if (appContext == null) return emptyList()
            return runBlocking(Dispatchers.IO) {
                filterForCurrentProfile(
                    AppDatabase.getInstance(appContext!!).filteredMovieDao()
                        .getNewest(20)
                        .map { it.toVodStream() }
                )
            }
        }
    @get:JvmName("topTrendingWithTrailersValue") val topTrendingWithTrailers: List<VodStream>
        get() = loadedSections.firstOrNull { it.genre == "Trending Now" }?.movies.orEmpty().filter { !it.trailerUrl.isNullOrBlank() }.take(10)
    fun getTopTrendingWithTrailers(): List<VodStream> = topTrendingWithTrailers

    fun findMovieByStreamId(streamId: Int): VodStream? {
        if (appContext == null) return null
        // Unlike the TMDB lookup, no profile filter is applied here.
        return runBlocking(Dispatchers.IO) {
            AppDatabase.getInstance(appContext!!).filteredMovieDao().getByStreamId(streamId)?.toVodStream()
        }
    }

    /**
     * This blocks the calling thread and is not profile-filtered. Because the context is passed
     * in, it works before initialize.
     */
    fun getAllMoviesFromRoom(context: Context): List<VodStream> {
        return runBlocking(Dispatchers.IO) {
            AppDatabase.getInstance(context).filteredMovieDao()
                .getAll()
                .map { it.toVodStream() }
        }
    }

    fun getMoviesByTmdbIds(context: Context, tmdbIds: List<Int>): List<VodStream> {
        // An empty input list returns at once without a query.
        if (tmdbIds.isEmpty()) return emptyList()
        return runBlocking(Dispatchers.IO) {
            AppDatabase.getInstance(context).filteredMovieDao()
                .getByTmdbIds(tmdbIds)
                .map { it.toVodStream() }
        }
    }

    // ─── setFavoriteSubGenres() ────────────────────────────────────
    fun setFavoriteSubGenres(genres: List<String>) {
        favoriteSubGenres = genres
    }

    fun isSubGenre(name: String): Boolean {
        // This is an exact, case-sensitive key match. Parent names count only where listed as
        // keys, as "Coming-of-Age" is.
        return subGenreParentMap.containsKey(name)
    }

    // ===== CLEAN TITLE HELPERS (SYNC) =====
    // extractCountryCode — delegates to CountryHelper
    fun extractCountryCode(name: String): String? = CountryHelper.extractCountryCode(name)

    /**
     * Cleaning pipeline for raw provider titles.
     *
     * STEP PIPELINE:
     * ──────────────────────────────────────────────────────────────
     *  Step 1: Strip leading generic prefixes  (es | Titulo → Titulo)
     *  Step 2: Strip leading bracketed tags    ([EN] McBeth → McBeth), kept if fewer than 3 chars remain
     *  Step 3: Strip leading spaced-dash tags  (MBC4 - Title → Title)
     *  Step 4: Strip country codes and quality indicators (pipe-wrapped, bracketed, prefix, trailing)
     *  Step 5: Clean separators & whitespace   (leading/trailing dashes, pipes, colons, etc.)
     */
    fun cleanMovieTitle(name: String): String {
        // Each step works on the previous step's output. Separator and whitespace cleanup run last
        // because any removal can leave a dangling separator or a double space.
        var t = name.trim()
        var previous: String

        // ── Step 1: Repeatedly strip generic prefixes ───────
        do {
            previous = t
            // The loop peels stacked prefixes: "es | 4K | Titulo" → "4K | Titulo" → "Titulo". It
            // stops once nothing changes or fewer than 2 characters remain, but the shortened
            // result is kept: "ab | c" ends as "c".
            t = genericPrefixRegex.replace(previous, "")
        } while (t != previous && t.length >= 2)

        // ── Step 2: Strip leading BRACKETED tags — "[EN] McBeth" → "McBeth" ───────
        val withoutBracketTags = bracketedTagPrefixRegex.replace(t, "")
        // Tags are only removed when at least 3 characters survive, so a title that is mostly tags
        // stays whole. "[EN] Up" is left unchanged because "Up" has only 2.
        if (withoutBracketTags.length >= 3) {
            t = withoutBracketTags
        }

        // ── Step 3: Repeatedly strip leading unbracketed tags — "MBC4 - Title" ────
        do {
            previous = t
            // The loop handles chained tags: "MBC4 - STARZ - Title" → "STARZ - Title" → "Title".
            // As in step 1, the length guard only stops further passes and does not restore the
            // previous text.
            t = tagPrefixRegex.replace(previous, "")
        } while (t != previous && t.length >= 3)

        // ── Step 4: Strip country codes and quality indicators ──────────────
        t = t.replace(pipeWrappedCountryRegex, "")
        // The wrapped and bracketed patterns here match anywhere in the title, so they run before
        // the end-anchored ones below. Removing a trailing bracketed tag can expose a marker that
        // only an end-anchored pattern can then reach.
        t = t.replace(pipeWrappedQualityRegex, "")
        t = t.replace(bracketCountryRegex, "")
        t = t.replace(bracketQualityRegex, "")
        // From here on, the patterns are anchored at the end of the text. Each removal can uncover
        // another trailing tag, which is why the residual patterns follow the prefix ones.
        // Example: "Title - HDR" loses " - HDR" in the prefixQualityRegex step.
        t = t.replace(prefixCountryRegex, "")
        t = t.replace(prefixQualityRegex, "")
        t = t.replace(trailingQualitySeparatorRegex, "")
        t = t.replace(trailingQualityBracketRegex, "")
        // Example: "Title 4K" → "Title". At least one whitespace character must precede the
        // marker, so a marker glued to a word is left in place.
        t = t.replace(trailingQualitySpaceRegex, "")
        t = t.replace(trailingCountryBracketRegex, "")
        t = t.replace(trailingCountrySeparatorRegex, "")

        // ── Step 5: Clean up separators and whitespace ───
        t = t.replace(leadingSeparatorRegex, "")
        t = t.replace(trailingSeparatorRegex, "")
        // This catches separators stranded at the end after tag removal, e.g. "Title -" → "Title".
        t = t.replace(trailingDashRegex, "")

        // Removals can leave runs of spaces in the middle, so these are collapsed before the final
        // trim.
        return t.replace(multiSpaceRegex, " ").trim()
    }

    // ===== VERSION DETECTION =====
    /**
     * Get the base movie title without quality/format indicators for grouping.
     * "Minions (2015)" → "minions", "Minions 4K" → "minions", "Minions BluRay" → "minions"
     */
    fun getBaseMovieTitle(cleanName: String): String {
        // The year is removed first: "Minions (2015) 4K" → "Minions 4K" → "Minions" → "minions".
        // Lowercasing makes the grouping case-insensitive.
        return cleanName
            .replace(yearParenRegex, "")
            .replace(trailingQualityAllRegex, "")
            .trim()
            .lowercase()
    }

    /**
     * Get the quality label for display on POSTER
     * Priority: 4K/UHD > 1080p/FHD > 720p > 480p/SD > HD, then source formats
     */
    fun getQualityLabel(name: String): String {
        // This works on the standalone quality tokens found in the raw name, so words that only
        // contain a marker are not counted.
        val cleanName = qualityMarkers(name)

        // Check for quality indicators in order of priority
        return when {
            // contains() matches substrings and the first hit wins. That is why "4K", "UHD" and
            // "FHD" are tested before the bare "HD" that two of them contain.
            cleanName.contains("4K", ignoreCase = true) -> "4K"
            cleanName.contains("UHD", ignoreCase = true) -> "4K"
            cleanName.contains("2160", ignoreCase = true) -> "4K"

            cleanName.contains("1080p", ignoreCase = true) -> "1080p"
            cleanName.contains("1080", ignoreCase = true) -> "1080p"
            cleanName.contains("FHD", ignoreCase = true) -> "1080p"

            cleanName.contains("720p", ignoreCase = true) -> "720p"
            cleanName.contains("720", ignoreCase = true) -> "720p"

            cleanName.contains("480p", ignoreCase = true) -> "480p"
            cleanName.contains("480", ignoreCase = true) -> "480p"
            cleanName.contains("SD", ignoreCase = true) -> "480p"

            cleanName.contains("HD", ignoreCase = true) -> "HD"

            cleanName.contains("BluRay", ignoreCase = true) -> "1080p"
            cleanName.contains("Blu-Ray", ignoreCase = true) -> "1080p"
            cleanName.contains("WEB-DL", ignoreCase = true) -> "1080p"
            cleanName.contains("WEBDL", ignoreCase = true) -> "1080p"

            cleanName.contains("WEBRip", ignoreCase = true) -> "720p"
            cleanName.contains("HDRip", ignoreCase = true) -> "720p"
            cleanName.contains("DVDRip", ignoreCase = true) -> "480p"
            cleanName.contains("HDTV", ignoreCase = true) -> "720p"

            else -> "HD" // Default for unknown
        }
    }

    /**
     * Get numeric quality score (higher is better).
     */
    fun getQualityScore(name: String): Int {
        // This reads the raw name, because cleaning would remove the markers. Scores run from 1 to 5;
        // getBestVersion relies on the maximum staying below 10.
        val cleanName = name

        return when {
            // 5 — 4K (highest)
            cleanName.contains("4K", ignoreCase = true) -> 5
            // "UHD" must be checked before the tier-3 "HD" it contains: "Title UHD" scores 5, not
            // 3.
            cleanName.contains("UHD", ignoreCase = true) -> 5
            cleanName.contains("2160", ignoreCase = true) -> 5

            // 4 — 1080p BluRay/WEB-DL/native
            cleanName.contains("1080p", ignoreCase = true) -> 4
            cleanName.contains("1080", ignoreCase = true) -> 4
            cleanName.contains("FHD", ignoreCase = true) -> 4
            cleanName.contains("BluRay", ignoreCase = true) -> 4
            cleanName.contains("Blu-Ray", ignoreCase = true) -> 4
            cleanName.contains("WEB-DL", ignoreCase = true) -> 4
            cleanName.contains("WEBDL", ignoreCase = true) -> 4

            // 3 — 720p/HD tier
            cleanName.contains("720p", ignoreCase = true) -> 3
            cleanName.contains("720", ignoreCase = true) -> 3
            cleanName.contains("HD", ignoreCase = true) -> 3
            cleanName.contains("WEBRip", ignoreCase = true) -> 3
            cleanName.contains("HDRip", ignoreCase = true) -> 3
            cleanName.contains("HDTV", ignoreCase = true) -> 3

            // 2 — 480p/SD tier
            cleanName.contains("480p", ignoreCase = true) -> 2
            cleanName.contains("480", ignoreCase = true) -> 2
            cleanName.contains("SD", ignoreCase = true) -> 2
            cleanName.contains("DVDRip", ignoreCase = true) -> 2

            // 1 — Unknown (lowest)
            else -> 1
        }
    }

    /**
     * Pick the best version with user-preference-aware priority
     *
     * Priority Order (highest score = highest priority):
     * 1. User's country movies: 2000+
     * 2. Preferred countries: 1500+
     * 3. Generic movies (no country code): 1000+
     * 4. Other countries: 0+
     *
     * Within same priority, higher quality scores higher
     *
     * @param movie The movie to check for versions
     * @param userCountryCode The user's country code (e.g., "PT", "US", "UK")
     * @return The best version (highest score)
     */
    fun getBestVersion(movie: VodStream, userCountryCode: String): VodStream {
        val versions = getMovieVersions(movie)
        if (versions.size <= 1) return movie

        val preferredCodes = getPreferredCountryCodes(userCountryCode)
        val userCountry = userCountryCode.uppercase()

        val scoringVersions = versions.map { version ->
            val countryCode = extractCountryCode(version.name ?: "")

            // A code that equals the user's country takes the first branch even if it is also in
            // the preferred set. The user comparison ignores case; the preferred-set lookup uses
            // the code exactly as extracted.
            val countryScore = when {
                // Priority 1: User's country (exact match)
                countryCode != null && countryCode.equals(userCountry, ignoreCase = true) -> 200
                // Priority 2: Preferred countries
                countryCode != null && preferredCodes.contains(countryCode) -> 150
                // Priority 3: Generic movies (no country code)
                countryCode == null -> 100
                // Priority 4: Other countries
                else -> 0
            }

            val qualityScore = getQualityScore(version.name ?: "")
            // Country weight is multiplied by 10 before quality (1 to 5) is added, so quality only
            // reorders versions inside one country tier. Example: the user's country at 4K scores
            // 200*10+5 = 2005, a preferred country with unknown quality 1501, an untagged 1080p
            // copy 1004, and any other country at 4K only 5.
            Triple(version, countryScore * 10 + qualityScore, countryCode)
        }

        // maxByOrNull keeps the first of several equal scores. The list is already quality-sorted
        // with the passed movie first among equals, so ties favour it. The elvis fallback is never
        // reached, because the size check above guarantees at least two entries.
        val best = scoringVersions.maxByOrNull { it.second }?.first ?: movie

        Log.d(TAG, "Best version for '${movie.name}' (user: $userCountryCode): '${best.name}' from ${versions.size} versions")

        return best
    }

    /**
     * Get preferred country codes for the user's country
     */
    fun getPreferredCountryCodes(userCountryCode: String): Set<String> = CountryHelper.getPreferredCountryCodes(userCountryCode)

    fun refresh(context: Context) {
        // Clearing the flag first makes initialize take the refresh path; isInitialized is true
        // again once the rows are rebuilt.
        isInitialized.set(false)
        initialize(context, refresh = true)
    }

    fun incrementalSync(context: Context) {
        // get() returns early in the common busy case, and compareAndSet settles a race between
        // two callers. Only one sync coroutine runs at a time.
        if (isBackgroundProcessing.get() || !isBackgroundProcessing.compareAndSet(false, true)) {
            return
        }
        Log.d(TAG, "Starting incremental sync")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                populateMovieVersions(context)
            } finally {
                // The reset sits in finally so the flag clears even when the coroutine ends
                // abnormally. Without it, every later sync would return at the check above.
                isBackgroundProcessing.set(false)
            }
        }
    }

    fun removeListener(listener: MovieLoadListener) {
        synchronized(listeners) {
            listeners.remove(listener)
            Log.d("MovieRepository", "removeListener: now ${listeners.size} listeners")
        }
    }

    /**
     * Fill the movie_versions table from provider_streams (paged), rebuilding it when the
     * stored schema version is outdated. Skips work when the table already has rows.
     */
    suspend fun populateMovieVersions(context: Context) {
        try {
            val startTime = System.currentTimeMillis()
            val db = AppDatabase.getInstance(context)
            val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            val storedSchema = prefs.getInt("movie_versions_schema", 0)
            // A stored value below 4 means the rows were built under older rules. Both the version
            // and filtered-movie tables are cleared and the marker is written, so the empty-table
            // check below then triggers a full rebuild. A fresh install has no marker, reads 0 and
            // takes this path.
            if (storedSchema < 4) {
                Log.d(TAG, "movie_versions schema updated ($storedSchema -> 4), clearing for rebuild")
                db.movieVersionDao().deleteAll()
                db.filteredMovieDao().deleteAll()
                prefs.edit().putInt("movie_versions_schema", 4).apply()
            }

            val existingCount = db.movieVersionDao().getCount()
            // Population only ever fills an empty table. Once any row exists, new provider streams
            // are not added until the table is cleared, for example by the schema check above.
            if (existingCount > 0) {
                Log.e(
                    "PIPELINE",
                    "${PipelineTimer.t()} [3.Versions] MovieVersions: skip ($existingCount exist, ${System.currentTimeMillis() - startTime}ms)"
                )
                return
            }

            val countStart = System.currentTimeMillis()
            val streamCount = db.providerStreamDao().getCountByType(ProviderStreamEntity.ContentType.MOVIE)
            Log.e(
                "PIPELINE",
                "${PipelineTimer.t()} [3.Versions] MovieVersions: $streamCount streams to process (${System.currentTimeMillis() - countStart}ms)"
            )
            // Returning here leaves the table empty, so a later call still populates it once
            // streams exist.
            if (streamCount == 0) {
                Log.d(TAG, "No movies in provider_streams, skipping movie_versions population")
                return
            }

            var withCountry = 0
            var withTmdbId = 0
            val insertStart = System.currentTimeMillis()
            val dao = db.providerStreamDao()
            // Only one page of up to 5000 entities is held at a time, however many movies the
            // provider lists.
            val pageSize = 5000
            var offset = 0
            var inserted = 0
            while (true) {
                val page = dao.getByContentTypePaged(ProviderStreamEntity.ContentType.MOVIE, pageSize, offset)
                if (page.isEmpty()) break

                val versions = page.mapNotNull { entity ->
                    val name = entity.name ?: return@mapNotNull null
                    val baseTitle = getBaseMovieTitle(cleanMovieTitle(name))
                    // Titles made only of tags clean down to nothing and are left out of grouping.
                    if (baseTitle.isEmpty()) return@mapNotNull null
                    val countryCode = extractCountryCode(name)
                    if (countryCode != null) withCountry++
                    if (entity.tmdbId != null) withTmdbId++
                    MovieVersionEntity(
                        streamId = entity.streamId,
                        tmdbId = entity.tmdbId,
                        countryCode = countryCode,
                        baseTitle = baseTitle,
                        originalName = name
                    )
                }

                if (versions.isNotEmpty()) {
                    // Each page commits in its own transaction, so a failure on a later page
                    // leaves earlier pages stored until the error handler below clears them.
                    db.withTransaction {
                        db.movieVersionDao().insertAll(versions)
                    }
                    inserted += versions.size
                }
                // Advance by the rows read, not the rows inserted. Rows dropped for a missing name
                // or an empty base title still fill their page, and counting only inserts would
                // read some rows twice. yield() between pages lets other coroutines run and lets
                // cancellation take effect before the next query.
                offset += page.size
                notifyProgressUpdate(offset, streamCount)
                // Let other coroutines run between pages
                yield()
            }

            Log.e(
                "PIPELINE",
                "${PipelineTimer.t()} [3.Versions] MovieVersions: inserted $inserted (${System.currentTimeMillis() - insertStart}ms)"
            )
            Log.e(
                "PIPELINE",
                "${PipelineTimer.t()} [3.Versions] MovieVersions TOTAL: ${System.currentTimeMillis() - startTime}ms"
            )
            Log.e(
                "PIPELINE",
                "${PipelineTimer.t()} [3.Versions] MovieVersions stats: $withCountry with country, $withTmdbId with tmdbId"
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error populating movie_versions: ${e.message}", e)
            // Rows from pages stored before the failure are cleared, so the next sync starts from an empty table.
            withContext(NonCancellable) {
                runCatching { AppDatabase.getInstance(context).movieVersionDao().deleteAll() }
            }
        }
    }

    /**
     * Fetch flatrate streaming providers in the background and invoke [onComplete] on the main thread.
     */
    fun fetchMissingFlatrateProviders(context: Context, countryCode: String, onComplete: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val movies = AppDatabase.getInstance(context).filteredMovieDao()
                .getAll()
                .map { it.toVodStream() }
                .filter { it.tmdbId != null && it.flatrateProviders.isNullOrEmpty() }
            fetchFlatrateProvidersForMovies(movies, countryCode)
            // The providers are set on these copies only, so they are written back to Room here.
            movies.filter { !it.flatrateProviders.isNullOrEmpty() }.forEach {
                AppDatabase.getInstance(context).filteredMovieDao().updateFlatrateProviders(it.tmdbId ?: return@forEach, it.flatrateProviders!!)
            }
            // onComplete runs on the main thread even when every batch failed, because failures
            // are caught inside the fetch.
            onComplete?.let { withContext(Dispatchers.Main) { it() } }
        }
    }

    /**
     * Batch-fetch flatrate providers for the given movies (in chunks of 300 TMDB ids)
     * and store the provider ids on each matching movie.
     */
    internal suspend fun fetchFlatrateProvidersForMovies(movies: List<VodStream>, countryCode: String) {
        try {
            // distinct() means a TMDB id shared by several entries is requested only once.
            val tmdbIds = movies.mapNotNull { it.tmdbId }.distinct()
            if (tmdbIds.isEmpty()) return

            var updatedCount = 0
            // Each request carries at most 300 ids, so 650 ids become requests of 300, 300 and 50.
            // A failed batch is logged and skipped, and later batches still run.
            for (chunk in tmdbIds.chunked(300)) {
                val response = viewellaApi.batchFetchFlatrateProviders(chunk, "movie", countryCode)
                val providers = response?.providers
                if (response == null || !response.success || providers == null) {
                    Log.w("MovieRepository", "Batch flatrate providers failed: ${response?.error}")
                    continue
                }

                val providerMap = providers.associateBy { it.tmdb_id }
                // Every movie with a returned id is updated, so entries sharing one id all receive
                // the same list. updatedCount therefore counts movies, not ids.
                movies.filter { it.tmdbId != null && providerMap.containsKey(it.tmdbId) }
                    .forEach { movie ->
                        val flatrate = providerMap[movie.tmdbId]?.flatrate ?: emptyList()
                        // An empty result leaves the movie's current value untouched.
                        if (flatrate.isNotEmpty()) {
                            movie.flatrateProviders = flatrate.map { it.provider_id }
                            updatedCount++
                        }
                    }

                Log.d(
                    "MovieRepository",
                    "Batch flatrate providers: ${response.stats?.from_cache} cached, ${response.stats?.from_api} API, ${response.stats?.not_found} not found"
                )
            }
            Log.d("MovieRepository", "Watch providers updated for $updatedCount movies")
        } catch (e: Exception) {
            Log.e("MovieRepository", "Error batch fetching flatrate providers: ${e.message}")
        }
    }

    /**
     * Alternate versions of a movie, best quality first
     */
    fun getMovieVersionRefs(movie: VodStream): List<VodStream.VodStreamVersion> {
        val alternates = movie.alternateVersions
        if (!alternates.isNullOrEmpty()) {
            // sortedByDescending is stable, so versions with equal scores keep their provider
            // order.
            return alternates.sortedByDescending { getQualityScore(it.name ?: "") }
        }
        return emptyList()
    }

    /**
     * Get all versions of a movie for version selector
     * Returns the movie itself plus all alternate versions
     */
    fun getMovieVersions(movie: VodStream): List<VodStream> {
        // The passed movie comes first. Alternates copy its artwork, ratings, TMDB fields and
        // providers, and bring only their own name, stream id and container.
        val versions = mutableListOf<VodStream>()

        // Add original
        versions.add(movie)

        // Add alternate versions (all countries)
        movie.alternateVersions?.forEach { version ->
            versions.add(
                VodStream(
                    name = version.name,
                    streamId = version.streamId,
                    streamIcon = movie.streamIcon,
                    rating = movie.rating,
                    rating5Based = movie.rating5Based,
                    streamType = "movie",
                    containerExtension = version.containerExtension,
                    synopsis = movie.synopsis,
                    tmdbId = movie.tmdbId,
                    tmdbTitle = movie.tmdbTitle,
                    tmdbReleaseDate = movie.tmdbReleaseDate,
                    tmdbRating = movie.tmdbRating,
                    tmdbPopularity = movie.tmdbPopularity,
                    tmdbGenres = movie.tmdbGenres,
                    tmdbYear = movie.tmdbYear,
                    tmdbRuntime = movie.tmdbRuntime,
                    trailerUrl = movie.trailerUrl,
                    flatrateProviders = movie.flatrateProviders
                )
            )
        }

        // Sort by quality, best first
        return if (versions.size > 1) {
            // The sort is stable, so among equal scores the passed movie stays ahead of its
            // alternates.
            versions.sortedByDescending { getQualityScore(it.name ?: "") }
        } else {
            listOf(movie)
        }
    }

    /**
     * Query Room for all versions of a movie (same TMDB id), optionally limited to the
     * profile's VOD languages. Falls back to [getMovieVersions] on error.
     *
     * @param movie The current movie
     * @return List of all versions (original + alternates)
     */
    suspend fun getMovieVersionsFromRoom(context: Context, movie: VodStream): List<VodStream> {
        // Both ids are needed for the lookups below; if either is missing, the movie alone is
        // returned.
        val tmdbId = movie.tmdbId ?: return listOf(movie)
        val streamId = movie.streamId ?: return listOf(movie)

        return try {
            val db = AppDatabase.getInstance(context)
            // Derive user-preferred language codes from profile's vodLanguages setting.
            val vodLangCodes = resolveVodLanguageCodes()

            // A null value means no language filter, so every version row with this TMDB id
            // counts.
            val allVersionStreamIds: List<Int> = if (vodLangCodes != null) {
                db.movieVersionDao().getMatchingStreamIds(tmdbId, vodLangCodes)
            } else {
                db.movieVersionDao().getByTmdbId(tmdbId).map { it.streamId }
            }

            // If no version rows match, only the current movie is returned.
            if (allVersionStreamIds.isEmpty()) {
                return listOf(movie)
            }

            // Fetch the actual ProviderStreamEntity objects for the matching stream IDs
            val allVersions = ContentDatabase
                .getAlternateVersions(context, tmdbId, streamId)
                .filter { it.streamId in allVersionStreamIds }

            val convertedVersions = mutableListOf<VodStream>()
            // The current movie goes first so that, after the stable quality sort, it leads among
            // equal scores. Alternates reuse its synopsis, ratings, genres and providers, but
            // leave release date, year and runtime null.
            convertedVersions.add(movie) // Add current movie first

            allVersions.forEach { version ->
                convertedVersions.add(
                    VodStream(
                        streamId = version.streamId,
                        name = version.name,
                        streamIcon = version.streamIcon,
                        rating = version.rating,
                        rating5Based = null,
                        added = version.added,
                        categoryId = version.categoryId,
                        streamType = "movie",
                        containerExtension = version.containerExtension,
                        customSid = null,
                        directSource = version.directSource,
                        synopsis = movie.synopsis,
                        tmdbId = tmdbId,
                        tmdbTitle = movie.tmdbTitle,
                        tmdbReleaseDate = null,
                        tmdbRating = movie.tmdbRating,
                        tmdbPopularity = movie.tmdbPopularity,
                        tmdbGenres = movie.tmdbGenres,
                        tmdbYear = null,
                        tmdbRuntime = null,
                        trailerUrl = movie.trailerUrl,
                        flatrateProviders = movie.flatrateProviders
                    )
                )
            }

            Log.d(TAG, "Found ${convertedVersions.size} versions for tmdbId=$tmdbId (lang-filtered=${vodLangCodes != null})")
            convertedVersions.sortedByDescending { getQualityScore(it.name ?: "") }
        } catch (e: Exception) {
            Log.e(TAG, "Error querying Room for versions: ${e.message}")
            // On any error this falls back to the in-memory alternates, which ignore the language
            // filter.
            getMovieVersions(movie) // Fallback to alternate versions
        }
    }

    /**
     * Best version from Room database - ranks by country match
     * (user's country, then preferred countries, then untagged), then quality
     */
    suspend fun getBestVersionFromRoom(context: Context, movie: VodStream, userCountryCode: String): VodStream {
        val versions = getMovieVersionsFromRoom(context, movie)
        if (versions.size <= 1) return movie

        val preferredCodes = getPreferredCountryCodes(userCountryCode)

        val scoringVersions = versions.map { version ->
            val countryCode = extractCountryCode(version.name ?: "")
            // This scale differs from getBestVersion: user country 10, preferred 5, untagged 2,
            // any other 1. Ranking uses this value first and quality only breaks ties, so an
            // untagged 480p copy still beats a foreign 4K one.
            val countryScore = when {
                countryCode == null -> 2
                // This is an exact, case-sensitive comparison. Unlike getBestVersion,
                // userCountryCode is not uppercased here.
                countryCode == userCountryCode -> 10
                preferredCodes.contains(countryCode) -> 5
                else -> 1
            }

            val qualityScore = getQualityScore(version.name ?: "")
            Triple(version, countryScore, qualityScore)
        }

        // sortedWith is stable, so when both keys tie the earlier entry wins. The input list puts
        // the current movie first among equal quality.
        return scoringVersions.sortedWith(compareByDescending<Triple<VodStream, Int, Int>> { it.second }
            .thenByDescending { it.third }).firstOrNull()?.first ?: movie
    }

    /**
     * Derive Room language codes from the profile's vodLanguage setting.
     * Returns null when no filtering applies (unset, empty or "all").
     * Without a cached provider scheme with VOD prefixes, each language is expanded
     * with its country codes. When English is selected, "__untagged__" is added.
     */
    fun resolveVodLanguageCodes(): List<String>? {
        val vodLangs = ProfileRepository.getVodLanguage()
        // A null or blank setting, only empty entries, or "all" anywhere in the list each mean no
        // filtering: "EN, All" → null.
        if (vodLangs.isNullOrBlank()) return null
        // Entries are split on commas, trimmed and lowercased: " EN , fr " → ["en", "fr"].
        val selected = vodLangs.split(",").map { it.trim().lowercase() }.filter { it.isNotEmpty() }
        if (selected.isEmpty() || selected.contains("all")) return null

        val cachedScheme = CanonicalChannelRepository.getCachedProviderScheme()
        val langCodes = if (cachedScheme != null && cachedScheme.vodPrefixes.isNotEmpty()) {
            selected
        } else {
            selected.flatMap { lang ->
                val countries = CountryHelper.getCountryCodesForLanguage(lang)
                // The language code is appended after its country codes, so each selected language
                // contributes its countries followed by itself.
                countries + listOf(lang)
            }
        }

        // If English is selected, include untagged movies too
        return if ("en" in selected) langCodes + "__untagged__" else langCodes
    }
}
