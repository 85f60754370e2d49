/*
 * Keeps process-wide state for canonical live TV channels: shared HTTP clients, a Gson instance,
 * volatile in-memory caches, and the user's country, region and county choices, which are stored
 * in two SharedPreferences files. Name helpers reduce provider stream names to uppercase,
 * comparable keys that matching code compares. Each selection setter writes both preference files,
 * calls invalidateCache, then launches a background re-run of the UK county visibility rule, which
 * flips isLocationVisible on canonical master rows. Converters turn database entities into
 * ConsolidatedChannel objects with ordered StreamQuality lists. The suspend entry points at the
 * end move their work onto Dispatchers.IO, and a few first check the in-memory caches.
 */
@file:Suppress("UNCHECKED_CAST")

package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity
import com.brivetor.xtreamplayer.database.ChannelDao
import com.brivetor.xtreamplayer.database.ChannelEntity
import com.brivetor.xtreamplayer.database.Tv24ChannelEntity
import com.brivetor.xtreamplayer.database.Tv24StreamMatchEntity
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.StreamQuality
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Canonical channel repository: fetches, caches and matches canonical channel data
 * and keeps the selected country / region / county in SharedPreferences.
 */
object CanonicalChannelRepository {
    private const val MATCH_RULES_VERSION = 3
    private const val TAG = "CanonicalChannelRepo"
    private const val BASE_URL = "https://catalog.example/api"
    private const val VIEWELLA_ORIGIN = "https://catalog.example"
    
    // Preferences for persisting selected country
    private const val PREFS_NAME = "canonical_channels_prefs"
    /**
     * Stores the chosen country, always uppercased by setSelectedCountry.
     */
    private const val PREF_SELECTED_COUNTRY = "selected_country"
    /**
     * The county is stored once under this plain key and once under a key scoped by country and
     * region, such as "selected_county_UK_ENG".
     */
    private const val PREF_SELECTED_COUNTY = "selected_county"
    /**
     * Used as a plain fallback key and as the prefix of per-country keys, such as
     * "selected_region_GB".
     */
    private const val PREF_SELECTED_REGION = "selected_region"
    /**
     * Suffixed with the country code exactly as passed in, so "gb" and "GB" read different
     * entries.
     */
    private const val PREF_LAST_SYNC = "last_sync"
    private const val PREF_MATCH_RULES_VERSION = "match_rules_version"

    /**
     * Holds the "COUNTRY|REGION|COUNTY" key of the last applied visibility rule; null forces the
     * next ensureCountyVisibilityRuleApplied call to run again.
     */
    @Volatile private var lastAppliedCountyVisibilityKey: String? = null

    /**
     * General client: 30-second connect and 60-second read timeouts.
     */
    internal val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    // Fast client with short timeouts
    internal val fastClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /**
     * One Gson instance is shared because it is stateless once built.
     */
    internal val gson: Gson = Gson()
    internal val initMutex: Mutex = Mutex()

    // In-memory cache (category -> channels)
    @Volatile internal var cachedCategories: List<String>? = null
    /**
     * One map holds three key shapes: a plain category, "country::category", and
     * "CATALOG::country::category".
     */
    @Volatile internal var cachedChannelsByCategory: Map<String, List<ConsolidatedChannel>>? = null
    /**
     * invalidateCache resets this to false together with the caches.
     */
    @Volatile internal var isInitialized = false

    // Tracks whether matching completed this session
    @Volatile internal var matchingCompletedThisSession = false

    // Per-country category cache
    @Volatile internal var cachedCategoriesByCountry: Map<String, List<String>>? = null

    /**
     * Public and not reset by invalidateCache, so it survives a change of country, region or
     * county.
     */
    @Volatile var tv24MatchCompleted = false

    /**
     * One provider naming scheme as returned by the schemes endpoint; matchSchemeForStreamIds
     * reads its sentinelIds to identify which scheme a provider's stream list follows.
     */
    data class ProviderSchemeInfo(
        val scheme: String,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("sentinel_ids") val sentinelIds: List<Int> = emptyList(),
        @SerializedName("channel_prefixes") val channelPrefixes: Map<String, Any> = emptyMap(), // String or List<String>
        @SerializedName("vod_prefixes") val vodPrefixes: Map<String, List<String>> = emptyMap(),
        @SerializedName("quality_suffixes") val qualitySuffixes: List<List<String>> = emptyList()
    ) {
        /** Get channel name prefixes for a country code. Returns empty list if not found. */
        fun getPrefixes(countryCode: String): List<String> {
            // Keys of channelPrefixes are looked up uppercased, so "gb" and "GB" find the same
            // entry.
            val key = countryCode.uppercase(Locale.ROOT)
            // Gson decodes an untyped JSON value as a String or a List, so one prefix and an array
            // of prefixes are both accepted; non-string array elements are dropped and a missing
            // key gives an empty list.
            return when (val v = channelPrefixes[key]) {
                is String -> listOf(v)
                is List<*> -> v.filterIsInstance<String>()
                else -> emptyList()
            }
        }
        /** Get VOD prefixes for a language code (looked up lowercased). */
        fun getVodPrefixes(langCode: String): List<String> =
            vodPrefixes[langCode.lowercase(Locale.ROOT)] ?: emptyList()

        /** Build a reverse map: VOD prefix → language code. */
        fun buildVodCategoryToLanguageMap(): Map<String, String> {
            // Inverts vodPrefixes; when two languages list the same prefix, the language iterated
            // last overwrites the earlier one.
            val result = mutableMapOf<String, String>()
            for ((langCode, prefixes) in vodPrefixes) {
                for (prefix in prefixes) {
                    result[prefix] = langCode
                }
            }
            return result
        }
    }

    /**
     * Every field has a default, so a response without these keys reads as success=false with no
     * schemes.
     */
    data class ProviderSchemesResponse(
        val success: Boolean = false,
        val schemes: List<ProviderSchemeInfo> = emptyList()
    )

    /**
     * JvmField exposes this as a plain field to Java callers; getCachedProviderScheme returns it
     * without suspending.
     */
    @JvmField @Volatile internal var cachedProviderScheme: ProviderSchemeInfo? = null
    /**
     * Holds the full scheme list; null means no list is cached.
     */
    @Volatile internal var cachedAllSchemes: List<ProviderSchemeInfo>? = null
    @Volatile internal var schemesFetchFailedAt: Long = 0L
    private const val SCHEMES_RETRY_AFTER_MS = 60_000L

    /** Non-suspend getter for provider scheme. */
    fun getCachedProviderScheme(): ProviderSchemeInfo? = cachedProviderScheme

    // Data classes for API responses
    data class ChannelsResponse(
        val success: Boolean,
        val country: String,
        @SerializedName("country_name")
        val countryName: String,
        val count: Int,
        val channels: List<ChannelData>
    )

    /**
     * One canonical channel from the channels endpoint; the snake_case JSON keys are mapped by
     * SerializedName, and missing nullable keys stay null.
     */
    data class ChannelData(
        val id: Int,
        @SerializedName("canonical_name")
        val canonicalName: String,
        val aliases: List<String>,
        @SerializedName("epg_channel_id")
        val epgChannelId: String?,
        @SerializedName("logo_url")
        val logoUrl: String?,
        val category: String?,
        @SerializedName("channel_number")
        val channelNumber: Int?,
        @SerializedName("is_hd_available")
        val isHdAvailable: Boolean,
        @SerializedName("is_4k_available")
        val is4kAvailable: Boolean,
        @SerializedName("region_code")
        val regionCode: String? = null,
        @SerializedName("county_code")
        val countyCode: String? = null,
        @SerializedName("source_country_code")
        val sourceCountryCode: String? = null
    )

    /**
     * Unlike ChannelData, this JSON uses camelCase keys.
     */
    data class Tv24ChannelDto(
        @SerializedName("id") val id: Int,
        @SerializedName("slug") val slug: String,
        @SerializedName("displayName") val displayName: String,
        @SerializedName("category") val category: String?,
        @SerializedName("regionCode") val regionCode: String?,
        @SerializedName("countyCode") val countyCode: String?,
        @SerializedName("channelNumber") val channelNumber: Int?,
        @SerializedName("logoUrl") val logoUrl: String?,
        @SerializedName("isHd") val isHd: Boolean,
        @SerializedName("baseChannelId") val baseChannelId: Int?,
        @SerializedName("baseSlug") val baseSlug: String?,
        @SerializedName("aliases") val aliases: List<String>
    )

    data class Tv24ChannelsResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("channels") val channels: List<Tv24ChannelDto>
    )

    /** Country info. */
    data class CountryData(
        val code: String,
        val name: String,
        @SerializedName("flag_emoji")
        val flagEmoji: String?,
        @SerializedName("channel_count")
        val channelCount: Int,
        @SerializedName("last_updated")
        val lastUpdated: String?,
        @SerializedName("has_regions")
        val hasRegions: Boolean = false,
        val regions: List<RegionData> = emptyList()
    )

    /** Region info nested inside CountryData. */
    data class RegionData(
        val code: String,
        val name: String
    )

    data class CountriesResponse(
        val success: Boolean,
        val count: Int,
        val countries: List<CountryData>
    )

    /**
     * Result of a live TV mapping refresh:
     * - [fetchedCanonicalCount] — canonical channels fetched
     * - [availableCanonicalCount] — canonical channels available
     * - [matchedStreamCount] — provider streams matched
     */
    data class LiveTvRefreshResult(
        val countryCode: String,
        val regionCode: String?,
        val countyCode: String?,
        val fetchedCanonicalCount: Int,
        val availableCanonicalCount: Int,
        val matchedStreamCount: Int
    )

    /**
     * One entry of the county list that fetchCounties returns for a country and region.
     */
    data class CountyData(
        val code: String,
        val name: String
    )

    data class CountiesResponse(
        val success: Boolean,
        val country: String,
        val region: String,
        val count: Int,
        val counties: List<CountyData>
    )

    // ==========================================================================
    // Name matching utilities
    // ==========================================================================

    private val ignorableProviderTokens = setOf(
        "TV", "CHANNEL", "LIVE", "HD", "FHD", "SD", "UHD", "4K", "HEVC", "H265", "H264",
        "UK", "US", "EU", "GB", "CA", "AU", "NZ", "IE", "EN", "DE", "FR", "ES", "IT", "PT", "PL", "NL", "SE", "NO", "DK", "FI", "BE", "CH", "AT",
        "VIP", "BACKUP", "ALT", "CATCHUP", "ARCHIVE", "TVARCHIVE", "TIMESHIFT", "REPLAY", "DVR",
        "CU", "REC", "RECORD", "RECORDING", "PVR"
    )


    /**
     * Country codes are stripped from the front of a name first; the same codes also appear in
     * ignorableProviderTokens, so they are dropped elsewhere too.
     */
    private val leadingContextTokens = setOf(
        "UK", "US", "EU", "GB", "CA", "AU", "NZ", "IE", "EN", "DE", "FR", "ES", "IT", "PT", "PL", "NL", "SE", "NO", "DK", "FI", "BE", "CH", "AT"
    )

    /**
     * Expects an uppercase token; resolution tags like "720P" or "1080P" count as neutral, but
     * "10P" does not, because the pattern needs three or four digits before P.
     */
    private fun isLikelyNeutralToken(token: String): Boolean {
        if (ignorableProviderTokens.contains(token)) return true
        return token.matches(Regex("\\d{3,4}P"))
    }

    /**
     * Turns a raw provider name into uppercase, single-spaced text with "+1" variants unified, so
     * later tokenizing sees the same words for visually different names.
     */
    internal fun normalizeForMatching(name: String): String {
        var result = name.uppercase(Locale.ROOT)

        // Expand "+1" and "PLUS ONE" variations
        result = result.replace(Regex("""(\d)\s*\+\s*1\b"""), "$1 PLUS1")
        // Runs after the digit-aware rule, so "SKY SPORTS+1" becomes "SKY SPORTS PLUS1", while
        // "+10" is left alone because \b fails before the 0.
        result = result.replace(Regex("""\+\s*1\b"""), " PLUS1")
        // "PLUS 1" and "PLUS1" both end as the single token PLUS1, and so does "PLUS ONE" on the
        // next line.
        result = result.replace(Regex("""\bPLUS\s*1\b"""), "PLUS1")
        result = result.replace(Regex("""\bPLUS\s*ONE\b"""), "PLUS1")

        // Catch-up / archive / timeshift alias normalization
        result = result.replace(Regex("""\bCATCH[\s_-]*UP\b"""), "CATCHUP")
        // Separators between the words may be spaces, underscores or hyphens, so "TV_ARCHIVE" and
        // "TV-ARCHIVE" both become TVARCHIVE.
        result = result.replace(Regex("""\bTV[\s_-]*ARCHIVE\b"""), "TVARCHIVE")
        // The optional ED means "TIME SHIFTED" also collapses to TIMESHIFT.
        result = result.replace(Regex("""\bTIME[\s_-]*SHIFT(?:ED)?\b"""), "TIMESHIFT")

        // Normalize whitespace including non-breaking spaces (\u00A0), zero-width chars, and other blanks
        result = result.replace(Regex("""[\s\u00A0\u2000-\u200B\u202F\u205F\u3000\uFEFF]+"""), " ")
        
        // Remove decorative symbols: box drawing, block elements, geometric shapes, dingbats, arrows, separators
        result = result.replace(
            Regex(
                "[\u258e\u258f\u2590\u2591\u2592\u2593\u2588\u2551\u2502\u2503\u2506\u2507\u250a\u250b\u254e\u254f" +
                    "\u271b\u2726\u2727\u272b\u272c\u272d\u272e\u272f\u2605\u2606\u25cf\u25c6\u25c7\u25a0\u25a1\u25aa" +
                    "\u25ab\u2666\u2713\u2714\u2715\u2716\u2717\u2718\u2691\u2690\u25ba\u25c4\u25b6\u25c0\u2192\u2190" +
                    "\u2191\u2193\u2022\u00b7\u2219\u22c5\u2217\u203b\u2020\u2021\u00a7\u00b6]"
            ),
            ""
        )
        
        // Remove general Unicode symbols and emoji (So=Other Symbol, Sk=Modifier Symbol, Sm=Math Symbol)
        result = result.replace(Regex("""[\p{So}\p{Sk}\p{Sm}]+"""), " ")
        
        // Remove common IPTV naming artifacts
        result = result.replace(Regex("""[|\[\]{}()~`^:;]"""), " ")
        
        // Final whitespace normalization after all replacements
        result = result.replace(Regex("""\s+"""), " ")

        // Brackets and similar marks become spaces, so "[UK] BBC One (HD)" comes out as "UK BBC
        // ONE HD".
        return result.trim()
    }

    /**
     * Applied per whole token only in buildLooseExactKey, so "TWO" becomes 2 but "TWOFOLD" is
     * unchanged.
     */
    private val numericWordToDigit: Map<String, String> = mapOf(
        "ZERO" to "0", "ONE" to "1", "TWO" to "2", "THREE" to "3", "FOUR" to "4",
        "FIVE" to "5", "SIX" to "6", "SEVEN" to "7", "EIGHT" to "8", "NINE" to "9", "TEN" to "10"
    )

    /**
     * Any standalone token "I" through "V" is converted, whatever its meaning in the name.
     */
    private val romanToDigit: Map<String, String> = mapOf(
        "I" to "1", "II" to "2", "III" to "3", "IV" to "4", "V" to "5"
    )

    /**
     * Input is already single-spaced after normalizeForMatching; the filter only guards against
     * empty pieces.
     */
    private fun tokenizeNormalizedName(name: String): List<String> =
        name.split(" ").map { it.trim() }.filter { it.isNotEmpty() }

    /** Drops leading country/context tokens and neutral leading/trailing tokens, keeping at least one token. */
    private fun stripContextTokens(name: String): String {
        // Works on an already normalized name.
        val tokens = tokenizeNormalizedName(name).toMutableList()
        // A single token is returned unchanged, even a neutral one such as "HD".
        if (tokens.size <= 1) return name
        // Each loop stops while one token remains, so "UK HD" ends as "HD", never as an empty
        // string.
        while (tokens.size > 1 && leadingContextTokens.contains(tokens.first())) {
            tokens.removeAt(0)
        }
        // A leading word like CHANNEL is also dropped here, so "CHANNEL 4 PLUS1" becomes "4
        // PLUS1".
        while (tokens.size > 1 && isLikelyNeutralToken(tokens.first())) {
            tokens.removeAt(0)
        }
        // Trims trailing tags, for example "SKY SPORTS MAIN EVENT HD" becomes "SKY SPORTS MAIN
        // EVENT".
        while (tokens.size > 1 && isLikelyNeutralToken(tokens.last())) {
            tokens.removeAt(tokens.lastIndex)
        }
        return tokens.joinToString(" ").trim()
    }

    /**
     * Builds the comparison key for a family of variants: normalize, strip edge tokens, then drop
     * neutral tokens anywhere, so "Fox Live News" gives "FOX NEWS".
     */
    private fun buildFamilyKey(name: String): String {
        val normalized = normalizeForMatching(name)
        // A name made only of symbols or spaces normalizes to blank and yields an empty key.
        if (normalized.isBlank()) return ""
        val stripped = stripContextTokens(normalized)
        val meaningful = tokenizeNormalizedName(stripped).filter { !isLikelyNeutralToken(it) }
        // If every remaining token is neutral, the stripped text is kept, so a non-blank name
        // never gives a blank key.
        if (meaningful.isEmpty()) return stripped
        return meaningful.joinToString(" ").trim()
    }

    /** Family key with number words / roman numerals turned into digits and all non-alphanumerics removed. */
    internal fun buildLooseExactKey(name: String): String {
        // "BBC Two HD" gives family key "BBC TWO", tokens become BBC and 2, and the joined result
        // is "BBC2", the same as for "BBC 2".
        val familyKey = buildFamilyKey(name)
        if (familyKey.isBlank()) return ""
        val joined = tokenizeNormalizedName(familyKey)
            .map { token -> numericWordToDigit[token] ?: romanToDigit[token] ?: token }
            .joinToString("")
        // Keeps only ASCII A–Z and digits, so accented letters, ampersands and the like disappear
        // from the key.
        return joined.replace(Regex("[^A-Z0-9]"), "").trim()
    }

    /**
     * "BBC2" (4 characters) is usable, while "E4" or "ITV" is too short to trust as an exact key.
     */
    internal fun isUsableLooseExactKey(key: String): Boolean = key.length >= 4

    /**
     * Returns the ITV channel family named in a name, or null when the name does not mention ITV.
     */
    internal fun extractItvFamily(name: String): String? {
        val normalized = normalizeForMatching(name)
        if (normalized.isBlank()) return null
        // ITVBE and the numbered families are tested before bare ITV, because "\bITV\b" also
        // matches "ITV 2".
        if (Regex("""\bITV\s*BE\b|\bITVBE\b""").containsMatchIn(normalized)) return "ITVBE"
        if (Regex("""\bITV\s*4\b|\bITV4\b""").containsMatchIn(normalized)) return "ITV4"
        if (Regex("""\bITV\s*3\b|\bITV3\b""").containsMatchIn(normalized)) return "ITV3"
        if (Regex("""\bITV\s*2\b|\bITV2\b""").containsMatchIn(normalized)) return "ITV2"
        // "ITV 10" fails this pattern at \b and falls through to the bare ITV rule below.
        if (Regex("""\bITV\s*1\b|\bITV1\b""").containsMatchIn(normalized)) return "ITV1"
        // A bare ITV, including "ITV PLUS1", counts as ITV1; "ITVX" has no word boundary after ITV
        // and returns null.
        if (Regex("""\bITV\b""").containsMatchIn(normalized)) return "ITV1"
        return null
    }

    /**
     * Rejects only when both sides name an ITV family and the families differ: expected "ITV2"
     * against "ITV 3 HD" is false, against "SKY ONE" is true.
     */
    internal fun isItvFamilyCompatible(expectedFamily: String?, name: String): Boolean {
        if (expectedFamily == null) return true
        val family = extractItvFamily(name) ?: return true
        return expectedFamily == family
    }

    /** Normalize an image URL so canonical logos always load correctly. */
    internal fun normalizeCanonicalLogoUrl(raw: String?): String? {
        // A null or whitespace-only value gives null.
        val url = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return when {
            url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true) -> url
            // A protocol-relative address gets "https:" prepended.
            url.startsWith("//") -> "https:$url"
            // A root-relative path is appended directly to VIEWELLA_ORIGIN; any other relative
            // path is joined with a slash.
            url.startsWith("/") -> "$VIEWELLA_ORIGIN$url"
            else -> "$VIEWELLA_ORIGIN/$url"
        }
    }

    /** Detect quality from channel name */
    internal fun detectQuality(name: String): String {
        // Checks are plain substring tests in this order, so "UHD" hits the 4K branch before "HD",
        // and "FHD" is caught before "HD"; names with no tag default to HD.
        val upper = name.uppercase(Locale.ROOT)
        return when {
            upper.contains("4K") || upper.contains("UHD") || upper.contains("2160") -> "4K"
            upper.contains("FHD") || upper.contains("1080") || upper.contains("FULL HD") -> "FHD"
            upper.contains("HD") || upper.contains("720") -> "HD"
            upper.contains("SD") || upper.contains("480") -> "SD"
            else -> "HD" // Default to HD
        }
    }

    /** Returns the scheme of which at least half of the sentinel stream IDs are present. */
    internal fun matchSchemeForStreamIds(schemes: List<ProviderSchemeInfo>, streamIds: Set<Int>): ProviderSchemeInfo? {
        // An empty provider stream set never selects a scheme.
        if (streamIds.isEmpty()) return null
        for (scheme in schemes) {
            val sentinelIds = scheme.sentinelIds
            // Schemes without sentinel IDs can never be chosen.
            if (sentinelIds.isEmpty()) continue
            val hits = sentinelIds.count { streamIds.contains(it) }
            // Requires at least half the sentinels, rounded up: 3 sentinels need 2 hits, 4 need 2,
            // 1 needs 1. The first qualifying scheme in list order wins.
            if (hits >= (sentinelIds.size + 1) / 2) return scheme
        }
        return null
    }

    /**
     * Maps a country code to words searched for in provider category names; GB and UK share one
     * list, and an unknown code is used as its own keyword.
     */
    private fun categoryKeywordsForCountry(countryCode: String): List<String> {
        return when (countryCode.uppercase(Locale.ROOT)) {
            "AR" -> listOf("Arabic", "Arab")
            "AU" -> listOf("Australia", "Australian")
            "CA" -> listOf("Canada", "Canadian")
            "DE" -> listOf("Germany", "German", "Deutsche")
            "DK" -> listOf("Denmark", "Danish")
            "ES" -> listOf("Spain", "Spanish", "Espana")
            "FI" -> listOf("Finland", "Finnish")
            "FR" -> listOf("France", "French")
            "GB" -> listOf("UK", "British", "England", "Scotland", "Wales", "Irish")
            "IN" -> listOf("India", "Indian", "Hindi", "Punjabi", "Bengali")
            "IT" -> listOf("Italy", "Italian")
            "NL" -> listOf("Netherlands", "Dutch", "Holland")
            "NO" -> listOf("Norway", "Norwegian")
            "PK" -> listOf("Pakistan", "Pakistani", "Urdu")
            "PL" -> listOf("Poland", "Polish")
            "PT" -> listOf("Portugal", "Portuguese")
            "RU" -> listOf("Russia", "Russian")
            "SE" -> listOf("Sweden", "Swedish")
            "TR" -> listOf("Turkey", "Turkish")
            "UK" -> listOf("UK", "British", "England", "Scotland", "Wales", "Irish")
            "US" -> listOf("USA", "United States", "American")
            else -> listOf(countryCode)
        }
    }

    /**
     * Returns provider channels whose category contains any of the country's keywords.
     */
    internal suspend fun loadChannelsByCategoryKeywords(dao: ChannelDao, countryCode: String): List<ChannelEntity> {
        val keywords = categoryKeywordsForCountry(countryCode)
        if (keywords.isEmpty()) return dao.getAll()
        // Conditions are ORed, one per keyword, so a channel matching any keyword is returned.
        val conditions = keywords.joinToString(
            " OR ",
            transform = categoryKeywordCondition
        )
        // One bound argument per keyword, in the same order, so each condition built by
        // categoryKeywordCondition must consume exactly one placeholder; values become patterns
        // like "%BRITISH%".
        val args = keywords.map { "%" + it.uppercase(Locale.ROOT) + "%" }.toTypedArray<Any>()
        return dao.getByCategoryKeywordsRaw(SimpleSQLiteQuery("SELECT * FROM channels WHERE $conditions", args))
    }

    // ==========================================================================
    // Preferences
    // ==========================================================================

    private fun countryScopedRegionKey(countryCode: String): String =
        "${PREF_SELECTED_REGION}_${countryCode.uppercase(Locale.ROOT)}"

    /**
     * Both codes are uppercased, so "uk"/"eng" and "UK"/"ENG" share one key.
     */
    private fun countryRegionScopedCountyKey(countryCode: String, regionCode: String): String =
        "${PREF_SELECTED_COUNTY}_${countryCode.uppercase(Locale.ROOT)}_${regionCode.uppercase(Locale.ROOT)}"

    /**
     * Returns 0 when this country has never been synced.
     */
    fun getLastSyncTime(context: Context, countryCode: String): Long =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("${PREF_LAST_SYNC}_$countryCode", 0L)

    /**
     * Falls back in order: this file's stored value, then the active profile's country, then
     * "country_code" in xtream_prefs; an empty stored string counts as absent, and the result is
     * not uppercased here.
     */
    fun getSelectedCountry(context: Context): String? {
        val stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_SELECTED_COUNTRY, null)
        if (!stored.isNullOrEmpty()) return stored
        val profileCountry = ProfileRepository.getActiveProfileCountry()
        if (!profileCountry.isNullOrEmpty()) return profileCountry
        return context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).getString("country_code", null)
    }

    /**
     * Looks first under the key scoped to the current country, then the plain key here, then the
     * plain key in xtream_prefs.
     */
    fun getSelectedRegion(context: Context): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val country = getSelectedCountry(context)?.uppercase(Locale.ROOT)
        if (!country.isNullOrEmpty()) {
            prefs.getString(countryScopedRegionKey(country), null)?.let { return it }
        }
        prefs.getString(PREF_SELECTED_REGION, null)?.let { return it }
        return context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).getString(PREF_SELECTED_REGION, null)
    }

    /**
     * Returns null unless both a country and a region resolve, because the county key is built
     * from both.
     */
    fun getSelectedCounty(context: Context): String? {
        val country = getSelectedCountry(context) ?: return null
        val upperCountry = country.uppercase(Locale.ROOT)
        val region = getSelectedRegion(context) ?: return null
        val key = countryRegionScopedCountyKey(upperCountry, region.uppercase(Locale.ROOT))
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null)
            ?: context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).getString(key, null)
    }

    /**
     * Nothing is written or invalidated when the value matches after uppercasing, including a
     * value that only came from the profile fallback.
     */
    fun setSelectedCountry(context: Context, countryCode: String) {
        val upper = countryCode.uppercase(Locale.ROOT)
        val current = getSelectedCountry(context)?.uppercase(Locale.ROOT)
        if (current == upper) return
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the getters below already see the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PREF_SELECTED_COUNTRY, upper).apply()
        context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit().putString("country_code", upper).apply()
        invalidateCache()
        reapplyCountyVisibilityAsync(context)
    }

    /**
     * A null regionCode clears the region; the value is written under both the scoped and the
     * plain key in both preference files.
     */
    fun setSelectedRegion(context: Context, regionCode: String?) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val country = getSelectedCountry(context)?.uppercase(Locale.ROOT)
        val newRegion = regionCode?.uppercase(Locale.ROOT)
        val currentRegion = getSelectedRegion(context)?.uppercase(Locale.ROOT)
        // Compared after uppercasing, so "eng" over "ENG" is a no-op, and so is null over an unset
        // region.
        if (currentRegion == newRegion) return

        val editor = prefs.edit()
        if (!country.isNullOrEmpty()) {
            val key = countryScopedRegionKey(country)
            if (newRegion == null) editor.remove(key) else editor.putString(key, newRegion)
        }
        if (newRegion == null) editor.remove(PREF_SELECTED_REGION) else editor.putString(PREF_SELECTED_REGION, newRegion)
        editor.apply()

        val xtreamPrefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val xtreamEditor = xtreamPrefs.edit()
        if (!country.isNullOrEmpty()) {
            val key = countryScopedRegionKey(country)
            if (newRegion == null) xtreamEditor.remove(key) else xtreamEditor.putString(key, newRegion)
        }
        if (newRegion == null) xtreamEditor.remove(PREF_SELECTED_REGION) else xtreamEditor.putString(PREF_SELECTED_REGION, newRegion)
        xtreamEditor.apply()

        // Clearing the region also clears the county selected for the previous region
        if (newRegion == null && !country.isNullOrEmpty() && !currentRegion.isNullOrEmpty()) {
            // Uses the previous region, because the county key is scoped by the region that is
            // being cleared.
            val countyKey = countryRegionScopedCountyKey(country, currentRegion)
            prefs.edit().remove(countyKey).remove(PREF_SELECTED_COUNTY).apply()
            xtreamPrefs.edit().remove(countyKey).remove(PREF_SELECTED_COUNTY).apply()
        }
        // invalidateCache runs before the background re-run so the visibility memo is already
        // cleared when it starts.
        invalidateCache()
        reapplyCountyVisibilityAsync(context)
    }

    /**
     * Silently does nothing when no country or region is selected, since there is no scoped key to
     * write.
     */
    fun setSelectedCounty(context: Context, countyCode: String?) {
        val country = getSelectedCountry(context) ?: return
        val upperCountry = country.uppercase(Locale.ROOT)
        val region = getSelectedRegion(context) ?: return
        val upperRegion = region.uppercase(Locale.ROOT)
        val newCounty = countyCode?.uppercase(Locale.ROOT)
        val currentCounty = getSelectedCounty(context)?.uppercase(Locale.ROOT)
        if (currentCounty == newCounty) return

        // For country UK and region ENG this key is "selected_county_UK_ENG".
        val key = countryRegionScopedCountyKey(upperCountry, upperRegion)
        val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        if (newCounty == null) editor.remove(key) else editor.putString(key, newCounty)
        if (newCounty == null) editor.remove(PREF_SELECTED_COUNTY) else editor.putString(PREF_SELECTED_COUNTY, newCounty)
        editor.apply()

        val xtreamEditor = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit()
        if (newCounty == null) xtreamEditor.remove(key) else xtreamEditor.putString(key, newCounty)
        if (newCounty == null) xtreamEditor.remove(PREF_SELECTED_COUNTY) else xtreamEditor.putString(PREF_SELECTED_COUNTY, newCounty)
        xtreamEditor.apply()

        invalidateCache()
        reapplyCountyVisibilityAsync(context)
    }

    /**
     * Case-insensitive and trimmed: "Greater Manchester" gives "NW", " lon " gives "LON", and an
     * unlisted county gives null.
     */
    fun mapCountyToTv24Region(county: String): String? {
        return when (county.uppercase(Locale.ROOT).trim()) {
            "JERSEY", "CHANNEL ISLANDS", "GUERNSEY" -> "CHI"
            "NORTH SOMERSET", "SOMERSET", "HEREFORDSHIRE", "GLOUCESTERSHIRE", "BATH", "SHROPSHIRE", "BRISTOL" -> "WST"
            "COUNTY DURHAM", "TYNE AND WEAR", "TYNE & WEAR", "NORTHUMBERLAND", "TYNE-AND-WEAR", "DURHAM" -> "NEC"
            "LONDON", "GREATER LONDON" -> "LON"
            "RUTLAND", "NORTHAMPTONSHIRE", "NOTTINGHAMSHIRE", "LEICESTERSHIRE", "DERBYSHIRE" -> "EMD"
            "HAMPSHIRE", "BERKSHIRE", "ISLE OF WIGHT", "BUCKINGHAMSHIRE", "WILTSHIRE" -> "STH"
            "CHESHIRE", "GREATER MANCHESTER", "LANCASHIRE", "MERSEYSIDE", "CUMBRIA" -> "NW"
            "SURREY", "SUSSEX", "WEST SUSSEX", "KENT", "EAST SUSSEX" -> "SE"
            "WORCESTERSHIRE", "WEST MIDLANDS", "BIRMINGHAM", "WARWICKSHIRE", "STAFFORDSHIRE" -> "WMD"
            "CAMBRIDGESHIRE" -> "CAM"
            "NORFOLK", "SUFFOLK", "ESSEX", "BEDFORDSHIRE", "HERTFORDSHIRE" -> "EAS"
            "EAST RIDING OF YORKSHIRE", "LINCOLNSHIRE", "HUMBERSIDE", "EAST YORKSHIRE" -> "YLI"
            "OXFORDSHIRE" -> "OXF"
            "WEST YORKSHIRE", "SOUTH YORKSHIRE", "YORKSHIRE", "NORTH YORKSHIRE" -> "YRK"
            "DEVON", "CORNWALL", "DORSET" -> "SW"
            // Already a region code
            "NW", "SE", "SW", "CAM", "CHI", "EAS", "EMD", "LON", "NEC", "OXF", "STH", "WMD", "WST", "YLI", "YRK" ->
                county.uppercase(Locale.ROOT).trim()
            else -> null
        }
    }

    /**
     * Clears the channel and category caches and the visibility memo; provider scheme caches,
     * tv24MatchCompleted and matchingCompletedThisSession are not touched.
     */
    fun invalidateCache() {
        Log.d(TAG, "Cache invalidated")
        cachedCategories = null
        cachedCategoriesByCountry = null
        cachedChannelsByCategory = null
        isInitialized = false
        lastAppliedCountyVisibilityKey = null
    }

    // ==========================================================================
    // County visibility
    // ==========================================================================

    private fun reapplyCountyVisibilityAsync(context: Context) {
        // Reset first so the background run cannot skip itself by finding the old key.
        lastAppliedCountyVisibilityKey = null
        // Each call launches its own coroutine in a new scope; callers receive no handle to await
        // or cancel it.
        CoroutineScope(Dispatchers.IO).launch { reapplyCountyVisibilityOnIo(context) }
    }

    /**
     * With no country selected it returns at once; otherwise it runs the rule only when the
     * selection differs from the last applied one.
     */
    internal suspend fun ensureCountyVisibilityRuleApplied(context: Context, database: AppDatabase? = null) {
        val country = getSelectedCountry(context) ?: return
        val upperCountry = country.uppercase(Locale.ROOT)
        val region = getSelectedRegion(context)?.uppercase(Locale.ROOT)
        val county = getSelectedCounty(context)?.uppercase(Locale.ROOT)
        // For UK, ENG and Kent the key is "UK|ENG|KENT"; missing parts stay empty, as in "GB||".
        val key = upperCountry + "|" + (region ?: "") + "|" + (county ?: "")
        if (lastAppliedCountyVisibilityKey == key) return
        // A passed database is used as is; otherwise the app singleton is fetched.
        val db = database ?: AppDatabase.getInstance(context)
        applyCountyVisibilityRule(db, upperCountry, region, county)
        // Set only after the rule finishes, so a thrown exception leaves the memo unchanged and
        // the next call tries again.
        lastAppliedCountyVisibilityKey = key
    }

    private suspend fun applyCountyVisibilityRule(
        database: AppDatabase,
        countryCode: String,
        regionCode: String?,
        countyCode: String?
    ) {
        val dao = database.canonicalChannelMasterDao()
        // Visibility is restored first, so a previous county filter is undone even when the new
        // selection takes the early return.
        dao.restoreVisibilityByCountry(countryCode)
        // The filter runs only for country code "UK", region "ENG" and a non-blank county.
        if (!countryCode.equals("UK", ignoreCase = true) || !regionCode.equals("ENG", ignoreCase = true) || countyCode.isNullOrBlank()) {
            return
        }
        // The DAO filter runs before the name-based overrides, which then decide BBC One and ITV1
        // regional rows.
        dao.applyCountyVisibilityFilter("UK", countyCode)
        enforceUkCountyRegionalVisibility(database, countyCode)
        Log.d(TAG, "Applied county visibility filter: country=UK region=ENG county=$countyCode")
    }

    /**
     * Shows only the BBC / ITV regional variants of the selected county; unscoped regional
     * variants stay visible only when no county-specific variant exists.
     */
    private suspend fun enforceUkCountyRegionalVisibility(database: AppDatabase, countyCode: String) {
        // Uppercases and collapses runs of whitespace so prefix and set checks ignore spacing and
        // case.
        fun normalizedName(entity: CanonicalChannelMasterEntity): String =
            entity.canonicalName.uppercase(Locale.ROOT).trim().replace(Regex("\\s+"), " ")

        val county = countyCode.uppercase(Locale.ROOT)
        val dao = database.canonicalChannelMasterDao()
        val ukChannels = dao.getByCountry("UK")

        // ForCounty is true when some BBC One variant carries the selected county; CountyScoped
        // when any carries some county; the ITV1 pair below works the same way.
        val hasBbcOneForCounty = ukChannels.any {
            normalizedName(it).startsWith("BBC ONE ") && it.countyCode?.uppercase(Locale.ROOT)?.trim() == county
        }
        val hasBbcOneCountyScoped = ukChannels.any {
            normalizedName(it).startsWith("BBC ONE ") && !it.countyCode.isNullOrBlank()
        }
        val hasItv1ForCounty = ukChannels.any {
            normalizedName(it).startsWith("ITV1 ") && it.countyCode?.uppercase(Locale.ROOT)?.trim() == county
        }
        val hasItv1CountyScoped = ukChannels.any {
            normalizedName(it).startsWith("ITV1 ") && !it.countyCode.isNullOrBlank()
        }

        val bbcOneBase = setOf("BBC ONE")
        val bbcNational = setOf("BBC TWO", "BBC THREE", "BBC FOUR", "BBC NEWS", "BBC PARLIAMENT")
        val itv1Base = setOf("ITV1", "ITV")
        val itvNational = setOf("ITV2", "ITV2+1", "ITV3", "ITV3+1", "ITV4", "ITV4+1", "ITVBE", "ITVBE+1", "ITV QUIZ")

        var updated = 0
        for (entity in ukChannels) {
            if (!entity.countryCode.equals("UK", ignoreCase = true)) continue
            val name = normalizedName(entity)
            // A row is regional when its name, uppercased with single spaces, starts with "BBC ONE "
            // or with "ITV1 " or "ITV ". Rows whose name is one of the listed base or national
            // names are excluded and left untouched.
            val isBbcRegional = !(bbcOneBase.contains(name) || bbcNational.contains(name)) &&
                name.startsWith("BBC ONE ")
            // "ITV2" and similar names do not start with "ITV " and are not treated as regional
            // here.
            val isItvRegional = !(itv1Base.contains(name) || itvNational.contains(name)) &&
                (name.startsWith("ITV1 ") || name.startsWith("ITV "))
            if (!isBbcRegional && !isItvRegional) continue

            val entityCounty = entity.countyCode?.uppercase(Locale.ROOT)?.trim() ?: ""
            // With county KENT: a row scoped to KENT is shown and one scoped to SURREY is hidden;
            // an unscoped regional row is shown only when no row of its family carries any county.
            val visible = when {
                entityCounty.isNotEmpty() -> entityCounty == county
                isBbcRegional -> !hasBbcOneCountyScoped && !hasBbcOneForCounty
                else -> isItvRegional && !hasItv1CountyScoped && !hasItv1ForCounty
            }
            // Writes only rows whose flag actually changes, one update call each.
            if (entity.isLocationVisible != visible) {
                entity.isLocationVisible = visible
                dao.update(entity)
                updated++
            }
        }
        if (updated > 0) {
            Log.d(TAG, "Applied UK county regional visibility overrides: updated=$updated county=$county")
        }
    }

    /**
     * For each slot rule, hides the generic fallback channel when a preferred county variant
     * is available, and shows the preferred variants only when they are available.
     */
    internal suspend fun applyCountyRegionalFallbackVisibility(
        database: AppDatabase,
        countryCode: String,
        regionCode: String?,
        countyCode: String?
    ) {
        // Pairs the generic channel name with the prefix its county variants start with.
        class SlotRule(val fallbackName: String, val preferredPrefix: String)

        // Same gate as applyCountyVisibilityRule: UK, region ENG and a non-blank county.
        if (!countryCode.equals("UK", ignoreCase = true) || !regionCode.equals("ENG", ignoreCase = true) || countyCode.isNullOrBlank()) {
            return
        }
        val county = countyCode.uppercase(Locale.ROOT)
        val dao = database.canonicalChannelMasterDao()
        val ukChannels = dao.getByCountry("UK")

        for (rule in listOf(SlotRule("BBC One", "BBC One "), SlotRule("ITV1", "ITV1 "))) {
            // The county compare uppercases but does not trim, unlike
            // enforceUkCountyRegionalVisibility.
            val countyMatches = ukChannels.filter {
                it.countryCode.equals("UK", ignoreCase = true) &&
                    it.countyCode?.uppercase(Locale.ROOT) == county &&
                    it.canonicalName.startsWith(rule.preferredPrefix, ignoreCase = true)
            }
            // The trailing space in the prefix means the generic "BBC One" row itself never counts
            // as a variant.
            val unscopedMatches = ukChannels.filter {
                it.countryCode.equals("UK", ignoreCase = true) &&
                    it.countyCode.isNullOrBlank() &&
                    it.canonicalName.startsWith(rule.preferredPrefix, ignoreCase = true)
            }
            // County rows win; otherwise exactly one unscoped variant is used; two or more
            // unscoped variants leave this rule with nothing to do.
            val preferred = when {
                countyMatches.isNotEmpty() -> countyMatches
                unscopedMatches.size == 1 -> unscopedMatches
                else -> emptyList()
            }
            // The first UK row named exactly "BBC One" or "ITV1", ignoring case.
            val fallback = ukChannels.firstOrNull {
                it.countryCode.equals("UK", ignoreCase = true) &&
                    it.canonicalName.equals(rule.fallbackName, ignoreCase = true)
            }
            if (preferred.isEmpty() || fallback == null) continue

            // If any preferred variant has a provider stream, it is shown and the fallback hidden;
            // if none does, the fallback stays visible and the variants are hidden.
            val preferredAvailable = preferred.any { it.isAvailable }
            val fallbackVisible = !preferredAvailable
            if (fallback.isLocationVisible != fallbackVisible) {
                fallback.isLocationVisible = fallbackVisible
                dao.update(fallback)
            }
            for (entity in preferred) {
                if (entity.isLocationVisible != preferredAvailable) {
                    entity.isLocationVisible = preferredAvailable
                    dao.update(entity)
                }
            }
            Log.d(TAG, "County fallback rule ${rule.fallbackName}: county=$county preferredAvailable=$preferredAvailable")
        }
    }

    // ==========================================================================
    // Catch-up / EPG backfill
    // ==========================================================================

    internal suspend fun backfillCatchupFields(database: AppDatabase, channels: List<CanonicalChannelMasterEntity>) {
        // Gathers every quality's stream ID from all given channels to load the matching provider
        // rows in one pass.
        val streamIds = ArrayList<Int>()
        for (channel in channels) {
            streamIds.addAll(listOfNotNull(channel.sdStreamId, channel.hdStreamId, channel.fhdStreamId, channel.fourKStreamId))
        }
        val uniqueIds = streamIds.distinct()
        if (uniqueIds.isEmpty()) return

        // Query in chunks to stay below the SQLite variable limit
        val providerChannels = ArrayList<ChannelEntity>()
        // 900 IDs per query keeps each IN list under SQLite's traditional limit of 999 bound
        // variables.
        for (chunk in uniqueIds.chunked(900)) {
            providerChannels.addAll(database.channelDao().getByStreamIds(chunk))
        }
        // On duplicate stream IDs associateBy keeps the last row, so the plain map is only a
        // fallback.
        val byStreamId = providerChannels.associateBy { it.streamId }
        // The same stream ID can appear on more than one server, so an exact stream-and-server
        // pair is tried first.
        val byStreamAndServer = providerChannels.associateBy { it.streamId to it.serverId }

        // Returns null for a null stream ID; with a server ID it prefers the exact pair and
        // otherwise takes any row with that stream ID.
        fun lookupChannel(streamId: Int?, serverId: Int?): ChannelEntity? {
            if (streamId == null) return null
            if (serverId != null) {
                return byStreamAndServer[streamId to serverId] ?: byStreamId[streamId]
            }
            return byStreamId[streamId]
        }

        var updated = 0
        for (entity in channels) {
            // Unavailable channels are left untouched.
            if (!entity.isAvailable) continue
            val matched = listOfNotNull(
                lookupChannel(entity.sdStreamId, entity.sdServerId),
                lookupChannel(entity.hdStreamId, entity.hdServerId),
                lookupChannel(entity.fhdStreamId, entity.fhdServerId),
                lookupChannel(entity.fourKStreamId, entity.fourKServerId)
            )
            if (matched.isEmpty()) continue

            // Catch-up is on if any matched stream supports it; the duration is the largest
            // positive one, so durations 0, 3 and 7 give 7.
            val tvArchive = if (matched.any { it.tvArchive > 0 }) 1 else 0
            val tvArchiveDuration = matched.filter { it.tvArchiveDuration > 0 }.maxOfOrNull { it.tvArchiveDuration } ?: 0
            // The EPG stream's provider channel is tried first; otherwise the first matched stream
            // with an EPG ID, in SD, HD, FHD, 4K order.
            val epgChannelId = lookupChannel(entity.epgStreamId, entity.epgServerId)?.epgChannelId?.takeIf { it.isNotEmpty() }
                ?: matched.firstOrNull { !it.epgChannelId.isNullOrEmpty() }?.epgChannelId

            // Stream and server IDs are written back unchanged; only the EPG channel and catch-up
            // fields carry new values.
            database.canonicalChannelMasterDao().updateStreamIds(
                entity.id,
                entity.sdStreamId,
                entity.hdStreamId,
                entity.fhdStreamId,
                entity.fourKStreamId,
                entity.epgStreamId,
                entity.sdServerId,
                entity.hdServerId,
                entity.fhdServerId,
                entity.fourKServerId,
                entity.epgServerId,
                epgChannelId,
                tvArchive,
                tvArchiveDuration,
                entity.lastMatchedAt ?: System.currentTimeMillis()
            )
            updated++
        }
        Log.d(TAG, "Backfill complete: updated $updated canonical channels with catchup/EPG data")
    }

    // ==========================================================================
    // Conversion
    // ==========================================================================

    private fun createSyntheticLiveStream(entity: CanonicalChannelMasterEntity, streamId: Int, quality: String): LiveStream {
        // The stream name is the canonical name plus the label, such as "BBC One HD"; the
        // provider's EPG ID is preferred over the catalog's.
        val logoUrl = normalizeCanonicalLogoUrl(entity.logoUrl)
        return LiveStream(
            0,
            entity.canonicalName + " " + quality,
            "live",
            streamId,
            logoUrl,
            entity.providerEpgChannelId ?: entity.epgChannelId,
            null,
            entity.category,
            null,
            entity.tvArchive,
            null,
            entity.tvArchiveDuration
        )
    }

    /**
     * Builds one StreamQuality per non-null quality stream ID, with a missing server ID stored as
     * 0.
     */
    fun toConsolidatedChannel(entity: CanonicalChannelMasterEntity): ConsolidatedChannel {
        val logoUrl = normalizeCanonicalLogoUrl(entity.logoUrl)
        val qualities = ArrayList<StreamQuality>()

        fun addQuality(label: String, streamId: Int?, serverId: Int?) {
            if (streamId == null) return
            // Maps the label to a pixel height; any label other than 4K, FHD or HD counts as 480.
            val height = when (label) {
                "4K" -> 2160
                "FHD" -> 1080
                "HD" -> 720
                else -> 480
            }
            qualities.add(
                StreamQuality(createSyntheticLiveStream(entity, streamId, label), height, label, serverId = serverId ?: 0)
            )
        }

        // +1 channels list the lowest quality first
        val order = if (normalizeForMatching(entity.canonicalName).contains("PLUS1")) {
            // normalizeForMatching turns "+1" and "Plus One" into PLUS1, so a name like "Channel 4
            // +1" takes this lowest-first order.
            listOf("SD", "HD", "FHD", "4K")
        } else {
            listOf("4K", "FHD", "HD", "SD")
        }
        // Labels without a stream ID are skipped, so the list order follows this sequence with
        // gaps.
        for (label in order) {
            when (label) {
                "FHD" -> addQuality("FHD", entity.fhdStreamId, entity.fhdServerId)
                "SD" -> addQuality("SD", entity.sdStreamId, entity.sdServerId)
                "HD" -> addQuality("HD", entity.hdStreamId, entity.hdServerId)
                "4K" -> addQuality("4K", entity.fourKStreamId, entity.fourKServerId)
            }
        }

        // The four availability flags come straight from which stream IDs are non-null, and a null
        // category becomes "General".
        return ConsolidatedChannel(
            entity.canonicalName,
            qualities,
            entity.category ?: "General",
            entity.epgChannelId,
            entity.providerEpgChannelId,
            entity.epgStreamId,
            entity.tvArchive,
            entity.tvArchiveDuration,
            logoUrl,
            entity.sdStreamId != null,
            entity.hdStreamId != null,
            entity.fhdStreamId != null,
            entity.fourKStreamId != null
        )
    }

    /**
     * catalogOnly is passed through unchanged to the result.
     */
    fun toConsolidatedChannelFromTv24(
        entity: Tv24ChannelEntity,
        groupMatches: List<Tv24StreamMatchEntity> = emptyList(),
        catalogOnly: Boolean = false
    ): ConsolidatedChannel {
        // Unlike toConsolidatedChannel, the logo URL is used without normalizeCanonicalLogoUrl.
        val logoUrl = entity.logoUrl
        val qualities = ArrayList<StreamQuality>()

        // Qualities built here carry no provider name or server ID.
        fun addQuality(streamLogoUrl: String?, label: String, streamId: Int?) {
            if (streamId == null) return
            val height = when (label) {
                "4K" -> 2160
                "FHD" -> 1080
                "HD" -> 720
                else -> 480
            }
            val stream = LiveStream(
                0,
                entity.displayName + " " + label,
                "live",
                streamId,
                streamLogoUrl,
                entity.providerEpgChannelId ?: entity.slug,
                null,
                entity.category,
                null,
                entity.tvArchive,
                null,
                entity.tvArchiveDuration
            )
            qualities.add(StreamQuality(stream, height, label))
        }

        // Detects +1 only from the literal text "+1" or "PLUS1" in any case within the display
        // name.
        val isPlusOne = entity.displayName.uppercase(Locale.ROOT).contains("PLUS1") || entity.displayName.contains("+1")
        // When matches are given, they alone supply the qualities and the entity's own stream IDs
        // are ignored for the list.
        if (groupMatches.isNotEmpty()) {
            val qualityOrder = if (isPlusOne) listOf("SD", "HD", "FHD", "4K") else listOf("4K", "FHD", "HD", "SD")
            // Sorted by QualityRankSelector first and ProviderNameSelector second, so matches of
            // one quality stay together and the second key only breaks ties.
            val sorted = groupMatches.sortedWith(
                compareBy(
                    QualityRankSelector(qualityOrder),
                    ProviderNameSelector
                )
            )
            for (match in sorted) {
                val height = when (match.quality) {
                    "4K" -> 2160
                    "FHD" -> 1080
                    "HD" -> 720
                    else -> 480
                }
                val stream = LiveStream(
                    0,
                    entity.displayName + " " + match.quality,
                    "live",
                    match.streamId,
                    logoUrl,
                    match.epgChannelId ?: entity.providerEpgChannelId ?: entity.slug,
                    null,
                    entity.category,
                    null,
                    match.tvArchive,
                    null,
                    match.tvArchiveDuration
                )
                // Each match's provider name and server ID travel with its quality so duplicate
                // qualities from different providers stay distinct.
                qualities.add(StreamQuality(stream, height, match.quality, match.providerName, match.serverId))
            }
        } else {
            val order = if (isPlusOne) listOf("SD", "HD", "FHD", "4K") else listOf("4K", "FHD", "HD", "SD")
            for (label in order) {
                when (label) {
                    "FHD" -> addQuality(logoUrl, "FHD", entity.fhdStreamId)
                    "SD" -> addQuality(logoUrl, "SD", entity.sdStreamId)
                    "HD" -> addQuality(logoUrl, "HD", entity.hdStreamId)
                    "4K" -> addQuality(logoUrl, "4K", entity.fourKStreamId)
                }
            }
        }

        // Flags combine both sources, so hasSd can be true from entity.sdStreamId even when the
        // list was built only from matches without SD.
        val hasSd = groupMatches.any { it.quality == "SD" } || entity.sdStreamId != null
        val hasHd = groupMatches.any { it.quality == "HD" } || entity.hdStreamId != null
        val hasFhd = groupMatches.any { it.quality == "FHD" } || entity.fhdStreamId != null
        val has4k = groupMatches.any { it.quality == "4K" } || entity.fourKStreamId != null

        // The slug fills the position that toConsolidatedChannel fills with epgChannelId.
        return ConsolidatedChannel(
            entity.displayName,
            qualities,
            entity.category ?: "General",
            entity.slug,
            entity.providerEpgChannelId,
            entity.epgStreamId,
            entity.tvArchive,
            entity.tvArchiveDuration,
            logoUrl,
            hasSd,
            hasHd,
            hasFhd,
            has4k,
            catalogOnly
        )
    }

    // ==========================================================================
    // Background work
    // ==========================================================================

    private suspend fun detectProviderScheme(context: Context): ProviderSchemeInfo? =
        withContext(Dispatchers.IO) { detectProviderSchemeOnIo(context) }

    internal suspend fun fetchAllSchemes(): List<ProviderSchemeInfo>? =
        withContext(Dispatchers.IO) { fetchAllSchemesOnIo() }

    /**
     * Fire-and-forget: launched in a new IO scope and returns at once.
     */
    internal fun reportUnknownProvider(context: Context, database: AppDatabase, streamIds: Set<Int>) {
        CoroutineScope(Dispatchers.IO).launch { reportUnknownProviderOnIo(context, database, streamIds) }
    }

    /**
     * Runs the fetch on the IO dispatcher; regionCode defaults to null.
     */
    suspend fun fetchCanonicalChannels(context: Context, countryCode: String, regionCode: String? = null): List<CanonicalChannelMasterEntity> =
        withContext(Dispatchers.IO) { fetchCanonicalChannelsOnIo(countryCode, regionCode, context) }

    suspend fun fetchCounties(context: Context, countryCode: String, regionCode: String): List<CountyData> =
        withContext(Dispatchers.IO) { fetchCountiesOnIo(countryCode, regionCode) }

    suspend fun fetchTv24Channels(
        context: Context,
        countryCode: String,
        regionCode: String? = null,
        countyCode: String? = null
    ): Boolean =
        withContext(Dispatchers.IO) { fetchTv24ChannelsOnIo(countryCode, regionCode, countyCode, context) }

    suspend fun getAllConsolidatedChannels(context: Context): List<ConsolidatedChannel> =
        withContext(Dispatchers.IO) { getAllConsolidatedChannelsOnIo(context) }

    suspend fun getAllMatchedStreamIds(context: Context): List<Int> =
        withContext(Dispatchers.IO) { getAllMatchedStreamIdsOnIo(context) }

    suspend fun getAvailableCategories(context: Context): List<String> =
        withContext(Dispatchers.IO) { getAvailableCategoriesOnIo(context) }

    suspend fun getAvailableChannels(context: Context): List<CanonicalChannelMasterEntity> =
        withContext(Dispatchers.IO) { getAvailableChannelsOnIo(context) }

    suspend fun getAvailableChannelsByCategory(context: Context, category: String): List<CanonicalChannelMasterEntity> =
        withContext(Dispatchers.IO) { availableChannelsByCategory(context, category) }

    suspend fun getAvailableChannelsByStreamId(context: Context, streamId: Int): CanonicalChannelMasterEntity? =
        withContext(Dispatchers.IO) { availableChannelsByStreamId(context, streamId) }

    suspend fun getCanonicalCatalogForCategory(context: Context, countryCode: String, category: String): List<ConsolidatedChannel> =
        withContext(Dispatchers.IO) { canonicalCatalogForCategory(context, countryCode, category) }

    suspend fun getCatalogCategoriesForCountry(context: Context, countryCode: String): List<String> =
        withContext(Dispatchers.IO) { catalogCategoriesForCountry(countryCode, context) }

    /**
     * A cache hit returns without switching dispatcher; the "CATALOG::" prefix keeps these entries
     * apart from the "country::category" keys used below.
     */
    suspend fun getCatalogChannelsByCountryAndCategory(
        context: Context,
        countryCode: String,
        category: String
    ): List<ConsolidatedChannel> {
        val cacheKey = "CATALOG::$countryCode::$category"
        cachedChannelsByCategory?.get(cacheKey)?.let { return it }
        return withContext(Dispatchers.IO) { catalogChannelsByCountryAndCategory(context, countryCode, category, cacheKey) }
    }

    /**
     * Returns cachedCategories directly when set, otherwise computes on IO.
     */
    suspend fun getCategoriesFast(context: Context): List<String> {
        cachedCategories?.let { return it }
        return withContext(Dispatchers.IO) { categoriesFast(context) }
    }

    suspend fun getCategoriesForCountry(context: Context, countryCode: String): List<String> =
        withContext(Dispatchers.IO) { categoriesForCountry(countryCode, context) }

    /**
     * Uses the bare category as its cache key, unlike the country-scoped variants.
     */
    suspend fun getConsolidatedChannelsByCategory(context: Context, category: String): List<ConsolidatedChannel> {
        cachedChannelsByCategory?.get(category)?.let { return it }
        return withContext(Dispatchers.IO) { consolidatedChannelsByCategory(context, category) }
    }

    suspend fun getConsolidatedChannelsByCountryAndCategory(
        context: Context,
        countryCode: String,
        category: String
    ): List<ConsolidatedChannel> {
        val cacheKey = "$countryCode::$category"
        cachedChannelsByCategory?.get(cacheKey)?.let { return it }
        return withContext(Dispatchers.IO) { consolidatedChannelsByCountryAndCategory(context, countryCode, category, cacheKey) }
    }

    /**
     * The helper takes countyCode before regionCode, the reverse of this function's own parameter
     * order.
     */
    suspend fun getTv24CatalogByCategory(
        context: Context,
        countryCode: String,
        category: String,
        regionCode: String?,
        countyCode: String?
    ): List<ConsolidatedChannel> =
        withContext(Dispatchers.IO) { tv24CatalogByCategory(context, countryCode, countyCode, regionCode, category) }

    suspend fun getTv24CategoriesForLocation(context: Context, location: String): List<String> =
        withContext(Dispatchers.IO) { tv24CategoriesForLocation(location, context) }

    /**
     * Runs initializeLiveTvData on the IO dispatcher and returns only when it completes.
     */
    suspend fun initialize(context: Context): Unit =
        withContext(Dispatchers.IO) { initializeLiveTvData(context) }

    /**
     * The optional progress callback is handed to matchProviderChannelsOnIo as is.
     */
    suspend fun matchProviderChannels(context: Context, countryCode: String, progress: ((Int, Int) -> Unit)? = null) {
        withContext(Dispatchers.IO) { matchProviderChannelsOnIo(context, countryCode, progress) }
    }

    suspend fun matchTv24Channels(context: Context, countryCode: String) {
        withContext(Dispatchers.IO) { matchTv24ChannelsOnIo(context, countryCode) }
    }

    /**
     * The result reports the resolved location codes and the fetched, available and matched
     * counts.
     */
    suspend fun refreshLiveTvMappings(context: Context): LiveTvRefreshResult =
        withContext(Dispatchers.IO) { runLiveTvMappingsRefresh(context) }

}
