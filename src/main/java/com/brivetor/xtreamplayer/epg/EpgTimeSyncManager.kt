package com.brivetor.xtreamplayer.epg

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.database.AppDatabase

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.roundToLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * EPG time correction using the TVMaze public schedule API.
 *
 * Algorithm:
 * 1. Map TVMaze network names to our channel names / EPG channel ids
 * 2. Fetch TVMaze schedule for the given country and current date
 * 3. Match programs by normalized title + network
 * 4. Calculate time diff: offset = our_timestamp - tvmaze_timestamp
 * 5. Median of all matches, rounded to nearest 15 min
 * 6. Save offset
 */
object EpgTimeSyncManager {

    private const val TAG = "EpgTimeSync"
    private const val PREFS_NAME = "epg_time_sync"
    private const val KEY_OFFSET_SECONDS = "offset_seconds"
    private const val KEY_LAST_SYNC = "last_sync_timestamp"
    private const val KEY_MATCH_COUNT = "match_count"
    private const val KEY_CONFIDENCE = "sync_confidence"
    /**
     * This limit applies to each individual match, not to the final median.
     */
    private const val MAX_OFFSET_SECONDS = 6 * 60 * 60L // 6 hours max
    private const val MIN_MATCHES = 3
    private const val SYNC_INTERVAL_MS = 12L * 60 * 60 * 1000 // 12 hours

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    // Cached offset
    @Volatile
    private var cachedOffsetSeconds: Long? = null

    // ---- TVMaze API data classes ----

    data class TvMazeCountry(
        val name: String?,
        val code: String?,
        val timezone: String?
    )

    data class TvMazeNetwork(
        val id: Int?,
        val name: String?,
        val country: TvMazeCountry?
    )

    data class TvMazeScheduleEntry(
        val id: Int?,
        val name: String?,              // Episode name
        val season: Int?,
        val number: Int?,                // Episode number
        val airstamp: String?,           // ISO 8601
        val runtime: Int?,
        val show: TvMazeShow?
    )

    data class TvMazeShow(
        val id: Int?,
        val name: String?,               // Show name
        val network: TvMazeNetwork?,
        @SerializedName("webChannel")
        val webChannel: TvMazeNetwork?    // For streaming services
    )

    // ---- Channel → TVMaze network mapping ----
    //
    // Maps a TVMaze network name to substrings looked for in our lowercase
    // channel name and lowercase EPG channel ID.

    private val NETWORK_TO_EPG_PATTERNS = mapOf(
        // UK channels — match by both channel name AND epg_channel_id
        "BBC One" to listOf("bbc one", "bbc1", "bbc 1"),
        "BBC Two" to listOf("bbc two", "bbc2", "bbc 2"),
        "ITV1" to listOf("itv1", "itv 1", "itv"),
        "ITV" to listOf("itv1", "itv 1", "itv"),
        "Channel 4" to listOf("channel 4", "channel4", "ch4", "c4"),
        "Channel 5" to listOf("channel 5", "channel5", "ch5", "c5"),
        "Sky One" to listOf("sky one", "sky1"),
        "Sky Atlantic" to listOf("sky atlantic"),
        "E4" to listOf("e4"),
        "Dave" to listOf("dave"),

        // Sky Sports
        "Sky Sports Main Event" to listOf("sky sports main", "sky sp main"),

        // US channels — generic patterns
        "NBC" to listOf("nbc"),
        "ABC" to listOf("abc"),
        "CBS" to listOf("cbs"),
        "FOX" to listOf("fox"),
        "The CW" to listOf("cw", "the cw"),
        "HBO" to listOf("hbo"),
        "FX" to listOf("fx"),
        "AMC" to listOf("amc"),
        "ESPN" to listOf("espn"),
        "CNN" to listOf("cnn"),

        // Irish
        "RTÉ One" to listOf("rte one", "rte1", "rté one"),
        "RTÉ2" to listOf("rte2", "rté2", "rte two"),
        "Virgin Media One" to listOf("virgin media one"),

        // Australian
        "ABC TV" to listOf("abc tv", "abc australia"),
        "Seven Network" to listOf("seven", "channel 7"),
        "Nine Network" to listOf("nine", "channel 9"),
    )

    // Country code → TVMaze country code
    private val COUNTRY_TO_TVMAZE = mapOf(
        "UK" to "GB",
        "US" to "US",
        "CA" to "CA",
        "AU" to "AU",
        "IE" to "IE",
        "NZ" to "NZ",
        "ZA" to "ZA",
        "IN" to "IN",
        "DE" to "DE",
        "FR" to "FR",
        "ES" to "ES",
        "IT" to "IT",
        "NL" to "NL",
        "BE" to "BE",
        "SE" to "SE",
        "NO" to "NO",
        "DK" to "DK",
        "FI" to "FI",
        "PT" to "PT",
        "AT" to "AT",
        "CH" to "CH",
        "PL" to "PL",
        "CZ" to "CZ",
        "TR" to "TR",
        "JP" to "JP",
        "KR" to "KR",
        "BR" to "BR",
        "MX" to "MX",
        "AR" to "AR",
        "CL" to "CL",
        "CO" to "CO"
    )

    /**
     * Get the offset in seconds to subtract from our EPG timestamps.
     * Positive = our clock is ahead of reality. Subtract to correct.
     */
    fun getOffsetSeconds(context: Context): Long {
        // Once loaded, the value is never re-read from prefs. Only syncTimeOffset and reset change
        // it.
        cachedOffsetSeconds?.let { return it }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val offset = prefs.getLong(KEY_OFFSET_SECONDS, 0L)
        // Before any sync this caches 0, so timestamps pass through unchanged.
        cachedOffsetSeconds = offset
        return offset
    }

    /**
     * Apply time correction to a raw timestamp from our EPG.
     */
    fun correctTimestamp(context: Context, timestamp: Long): Long {
        // The offset is our start time minus TVMaze's. If we list 20:00 (72000 s) and TVMaze lists
        // 19:00 (68400 s), the offset is 3600 and 72000 - 3600 = 68400.
        return timestamp - getOffsetSeconds(context)
    }

    fun getSyncStatus(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val offset = prefs.getLong(KEY_OFFSET_SECONDS, 0L)
        val lastSync = prefs.getLong(KEY_LAST_SYNC, 0L)
        val matches = prefs.getInt(KEY_MATCH_COUNT, 0)
        if (lastSync == 0L) return "Not synced yet"

        // Age is truncated to whole minutes and then to whole hours or days, so 90 min shows "1h
        // ago".
        val ageMin = (System.currentTimeMillis() - lastSync) / 1000 / 60
        val ageStr = when {
            ageMin < 60 -> "${ageMin}min ago"
            ageMin < 1440 -> "${ageMin / 60}h ago"
            else -> "${ageMin / 1440}d ago"
        }

        return when {
            offset == 0L -> "Synced ($matches matches) — times correct • $ageStr"
            // Integer division truncates, so 1350 s shows as 22min.
            offset > 0 -> "Synced ($matches matches) — correcting ${offset / 60}min ahead • $ageStr"
            else -> "Synced ($matches matches) — correcting ${abs(offset) / 60}min behind • $ageStr"
        }
    }

    fun needsSync(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastSync = prefs.getLong(KEY_LAST_SYNC, 0L)
        // If lastSync is 0, after reset or on first run, this is always true.
        return System.currentTimeMillis() - lastSync > SYNC_INTERVAL_MS
    }

    fun reset(context: Context) {
        // Clearing every key also drops lastSync, so needsSync returns true and the status reads
        // "Not synced yet".
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        cachedOffsetSeconds = null
        Log.d(TAG, "EPG time sync reset")
    }

    // ---- Core sync ----

    /**
     * Synchronize EPG time with TVMaze for the given country.
     * Fetches today's TVMaze schedule and matches against our DB.
     */
    suspend fun syncTimeOffset(
        context: Context,
        countryCode: String
    ): Long? = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "Starting EPG time sync for country: $countryCode")

            // Codes not in the map pass through uppercased, so only "UK" is actually rewritten, to
            // "GB".
            val tvMazeCountry = COUNTRY_TO_TVMAZE[countryCode.uppercase()]
                ?: countryCode.uppercase()

            // Fetch today's schedule from TVMaze
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            val tvMazeSchedule = fetchTvMazeSchedule(tvMazeCountry, today)

            if (tvMazeSchedule.isEmpty()) {
                Log.w(TAG, "No TVMaze schedule data for $tvMazeCountry on $today")
                return@withContext null
            }

            Log.d(TAG, "Fetched ${tvMazeSchedule.size} entries from TVMaze")

            // Index TVMaze entries by network name
            val byNetwork = tvMazeSchedule
                .mapNotNull { entry ->
                    val networkName = entry.show?.network?.name
                    // Only the broadcast network is used. Shows that have only a webChannel are
                    // dropped here.
                    if (networkName == null || networkName.isBlank()) return@mapNotNull null
                    // Need an airstamp to compare times
                    if (entry.airstamp.isNullOrBlank()) return@mapNotNull null
                    networkName to entry
                }
                .groupBy({ it.first }, { it.second })

            // Get our channel→EPG mappings from the database
            val db = AppDatabase.getInstance(context)
            val channels = db.channelDao().getAllEpgInfo()

            // matchDetails gains a line exactly when offsets does, so both lists stay the same
            // length.
            val offsets = mutableListOf<Long>()
            val matchDetails = mutableListOf<String>()

            for ((tvMazeNetwork, entries) in byNetwork) {
                // The TVMaze network name must equal a map key exactly, including case and
                // accents.
                val epgPatterns = NETWORK_TO_EPG_PATTERNS[tvMazeNetwork] ?: continue

                // Find our channel that matches this TVMaze network
                val ourChannel = channels.firstOrNull { ch ->
                    val nameLower = ch.name.lowercase()
                    // A channel with no EPG id can still match by name alone.
                    val epgIdLower = ch.epgChannelId?.lowercase() ?: ""
                    epgPatterns.any { pattern ->
                        nameLower.contains(pattern) ||
                            epgIdLower.contains(pattern)
                    }
                } ?: continue

                // If the first matched channel has no EPG id, the whole network is skipped. Later
                // channels are not tried.
                val epgChannelId = ourChannel.epgChannelId ?: continue

                // Get our EPG data for this channel (one day either side of now)
                val nowSeconds = System.currentTimeMillis() / 1000
                // The window spans now ±86400 s because TVMaze "today" and our listings may
                // straddle midnight in different zones.
                val ourPrograms = com.brivetor.xtreamplayer.data.EpgRepository.getPrograms(
                    context, epgChannelId.lowercase(Locale.US),
                    nowSeconds - 86400, // include yesterday
                    System.currentTimeMillis() / 1000 + 86400  // and tomorrow
                )

                // Match programs by title
                for (tvMazeEntry in entries) {
                    val showTitle = tvMazeEntry.show?.name ?: continue
                    val normalizedTitle = showTitle.lowercase().trim()

                    val airstamp = tvMazeEntry.airstamp ?: continue
                    val tvMazeSeconds = parseIso8601ToUnixSeconds(airstamp) ?: continue

                    // Of the matching programs, the one starting closest to this airing is taken,
                    // so several airings of one show each compare against their own listing.
                    val matchingProgram = ourPrograms.filter { prog ->
                        val ourTitle = prog.title.lowercase().trim()
                        titleMatch(ourTitle, normalizedTitle)
                    }.minByOrNull { abs(it.startTimestamp - tvMazeSeconds) } ?: continue

                    // Calculate the offset
                    val offset = matchingProgram.startTimestamp - tvMazeSeconds
                    // Matches more than 6 h apart are treated as different airings and ignored.
                    // They add no detail line either.
                    if (abs(offset) <= MAX_OFFSET_SECONDS) {
                        offsets.add(offset)
                        matchDetails.add(
                            "'${matchingProgram.title}' on $tvMazeNetwork: " +
                                "our=${matchingProgram.startTimestamp}, " +
                                "tvmaze=$tvMazeSeconds, " +
                                "offset=${offset}s (${offset / 60}min)"
                        )
                    }
                }
            }

            // Nothing is saved on failure, so lastSync stays old and needsSync keeps returning
            // true.
            if (offsets.size < MIN_MATCHES) {
                Log.w(TAG, "Only ${offsets.size} matches (need $MIN_MATCHES) — not enough confidence")
                matchDetails.forEach { Log.d(TAG, "  Match: $it") }
                return@withContext null
            }

            // Calculate median
            offsets.sort()
            // With an even count, the two middle values are averaged using integer division that
            // truncates toward zero. For example, [-60, 0, 900, 960] gives (0 + 900) / 2 = 450.
            val medianOffset = if (offsets.size % 2 == 0) {
                (offsets[offsets.size / 2 - 1] + offsets[offsets.size / 2]) / 2
            } else {
                offsets[offsets.size / 2]
            }

            // Round to nearest 15 minutes
            val roundedOffset = roundToNearest(medianOffset, 15 * 60)

            Log.d(TAG, "═══════════════════════════════════════════")
            Log.d(TAG, "EPG Time Sync Results:")
            Log.d(TAG, "  Matches: ${offsets.size}")
            Log.d(TAG, "  Raw median offset: ${medianOffset}s (${medianOffset / 60}min)")
            Log.d(TAG, "  Rounded offset: ${roundedOffset}s (${roundedOffset / 60}min)")
            Log.d(TAG, "  Individual matches:")
            matchDetails.forEach { Log.d(TAG, "    $it") }
            Log.d(TAG, "═══════════════════════════════════════════")

            // Save
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_OFFSET_SECONDS, roundedOffset)
                .putLong(KEY_LAST_SYNC, System.currentTimeMillis())
                .putInt(KEY_MATCH_COUNT, offsets.size)
                .putFloat(KEY_CONFIDENCE, calculateConfidence(offsets, roundedOffset))
                .apply()

            cachedOffsetSeconds = roundedOffset

            val direction = when {
                roundedOffset > 0 -> "our EPG is ${roundedOffset / 60}min AHEAD"
                roundedOffset < 0 -> "our EPG is ${abs(roundedOffset) / 60}min BEHIND"
                else -> "EPG times are correct!"
            }
            Log.d(TAG, "EPG offset saved: ${roundedOffset}s (${roundedOffset / 60} minutes), $direction")

            roundedOffset
        } catch (e: Exception) {
            Log.e(TAG, "EPG time sync failed", e)
            null
        }
    }

    // ---- Helpers ----

    /**
     * Fetch TVMaze schedule for a given country and date.
     */
    private fun fetchTvMazeSchedule(countryCode: String, date: String): List<TvMazeScheduleEntry> {
        val url = "https://api.tvmaze.com/schedule?country=$countryCode&date=$date"
        Log.d(TAG, "Fetching TVMaze schedule: $url")

        val request = Request.Builder().url(url).build()
        // This is a blocking call, and it runs on the IO dispatcher. Network exceptions propagate
        // to syncTimeOffset's catch, which returns null.
        val response = client.newCall(request).execute()

        if (!response.isSuccessful) {
            Log.e(TAG, "TVMaze API error: ${response.code}")
            response.close()
            return emptyList()
        }

        // A missing body is treated like an empty schedule, and the caller then returns null.
        val body = response.body?.string() ?: return emptyList()
        val type = object : com.google.gson.reflect.TypeToken<List<TvMazeScheduleEntry>>() {}.type
        return gson.fromJson(body, type)
    }

    /**
     * Parse ISO 8601 datetime to Unix seconds.
     */
    private fun parseIso8601ToUnixSeconds(iso: String): Long? {
        return try {
            // Try each pattern in turn
            val formats = listOf(
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
            )
            for (fmt in formats) {
                try {
                    val date = fmt.parse(iso)
                    // The first format that parses wins. "XXX" accepts "+00:00" and "Z" accepts
                    // "+0000". The zone-less pattern reads the time in the device's default zone.
                    return if (date != null) date.time / 1000 else null
                } catch (_: Exception) { }
            }
            null
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse ISO date: $iso", e)
            null
        }
    }

    /**
     * Match our program title against a TVMaze show title: exact, after cleaning,
     * one starting with the other, or ours containing theirs (min 4 chars).
     */
    private fun titleMatch(ourTitle: String, tvMazeTitle: String): Boolean {
        if (ourTitle == tvMazeTitle) return true
        val cleanOurs = cleanTitle(ourTitle)
        val cleanTvMaze = cleanTitle(tvMazeTitle)
        if (cleanOurs.isEmpty() || cleanTvMaze.isEmpty()) return false
        // An empty cleaned title never matches here. The
        // length check only guards the contains case, so "news" matches "bbc news at six".
        return cleanOurs == cleanTvMaze ||
            cleanOurs.startsWith(cleanTvMaze) ||
            cleanTvMaze.startsWith(cleanOurs) ||
            (cleanOurs.contains(cleanTvMaze) && cleanTvMaze.length >= 4)
    }

    /**
     * Clean a title for matching: strip special chars,
     * remove common suffixes like "(R)", "S01E02" patterns and subtitles.
     */
    private fun cleanTitle(title: String): String {
        // Input must already be lowercase: the character filter keeps only a-z, so any uppercase
        // letter would be removed. Both callers lowercase and trim first. Letters outside ASCII,
        // such as "é", are also dropped.
        return title
            .replace("""\s*\(R\)\s*""".toRegex(RegexOption.IGNORE_CASE), "")
            .replace("""\s*\(S\d+\s*E\d+\)\s*""".toRegex(RegexOption.IGNORE_CASE), "")
            .replace("""\s*S\d+E\d+\s*$""".toRegex(RegexOption.IGNORE_CASE), "")
            .replace("""\s*-\s*Series\s+\d+.*$""".toRegex(RegexOption.IGNORE_CASE), "")
            .replace("""\s*:\s*.*$""".toRegex(), "") // Remove subtitle after colon
            .replace("""[^a-z0-9\s]""".toRegex(), "")
            .replace("""\s+""".toRegex(), " ")
            .trim()
    }

    private fun roundToNearest(value: Long, nearest: Long): Long {
        // roundToLong rounds ties toward positive infinity. With 900 s steps, 450 s gives 900 but
        // -450 s gives 0, and 1000 s gives 900.
        return (value.toDouble() / nearest).roundToLong() * nearest
    }

    private fun calculateConfidence(offsets: List<Long>, median: Long): Float {
        if (offsets.isEmpty()) return 0f
        // This is the fraction of offsets within 300 s of the rounded offset. With offsets [0, 60,
        // 900, 120] and a rounded offset of 0, three of four are close, giving 0.75.
        val closeToMedian = offsets.count { abs(it - median) <= 300 } // Within 5 min
        return closeToMedian.toFloat() / offsets.size.toFloat()
    }
}
