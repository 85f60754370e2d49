/*
 * Reads XMLTV guide data from a stream that may be GZIP-compressed, detected by its first two
 * bytes, and turns channel and programme elements into data objects with times as UTC Unix
 * seconds. Two entry points run the same pull-parser state machine. parse gathers everything into
 * maps sorted by start time. parseStreaming hands each channel to a callback and passes programmes
 * to a suspend callback in batches, gated by channel set and time window. Both use parseXmltvDate
 * for timestamps and extractTimezone to tally the offsets of accepted programmes, then report the
 * most frequent offset.
 */
package com.brivetor.xtreamplayer.epg

import android.util.Log
import com.brivetor.xtreamplayer.api.EpgListing
import java.io.BufferedInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream
import kotlin.coroutines.cancellation.CancellationException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * XMLTV EPG parser.
 * Parses XMLTV data which contains channel and programme data.
 * 
 * Timezone handling:
 * - XMLTV times come with timezone offset (e.g. "20260318200000 -0400")
 * - We parse the offset to convert to UTC timestamps
 * - Also detects the most common offset to determine the server timezone
 */
object XmltvParser {

    private const val TAG = "XmltvParser"
    
    /**
     * Pattern Z accepts an offset such as -0400, so the parsed Date already accounts for it.
     * SimpleDateFormat keeps mutable state, which is why both formatters are used only inside
     * synchronized blocks below.
     */
    private val xmltvDateFormat = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
    /**
     * Used when a date carries no offset; pinning the zone to UTC keeps the device's default zone
     * from shifting the result.
     */
    private val xmltvDateFormatNoTz = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // Sign, hours and minutes of a trailing UTC offset
    private val timezoneRegex by lazy { Regex("""([+-])(\d{2})(\d{2})$""") }
    
    /**
     * One channel element: its id attribute, the non-empty display-name texts in document order,
     * and the src of the last icon seen inside it.
     */
    data class XmltvChannel(
        val id: String,
        val displayNames: List<String>,
        val icon: String?
    )
    
    /**
     * Programmes built by this parser always have start and stop above zero, because zero marks a
     * failed date parse and such programmes are dropped.
     */
    data class XmltvProgram(
        val channelId: String,
        val start: Long,      // Unix timestamp in seconds (UTC)
        val stop: Long,       // Unix timestamp in seconds (UTC)
        val title: String,
        val description: String?,
        val category: String?,
        val icon: String?
    )
    
    /**
     * Result of parse: channels keyed by id and programme lists keyed by channel id, each list
     * sorted by start.
     */
    data class XmltvData(
        val channels: Map<String, XmltvChannel>,
        val programs: Map<String, List<XmltvProgram>>, // channelId -> programs
        /** The most common UTC offset detected in the XMLTV dates, e.g. "-0400" or "+0300".
         *  null if dates had no offset info. */
        val detectedTimezone: String? = null
    )

    /**
     * Extract the UTC offset suffix from an XMLTV date string.
     * Handles raw strings like "20260318200000 -0400" — returns null if no offset found.
     */
    private fun extractTimezone(dateStr: String?): String? {
        if (dateStr == null) return null
        val trimmed = dateStr.trim()
        // Match trailing offset like +0300 or -0400 (4 digits, no colon)
        val match = Regex("""([+-]\d{4})\s*$""").find(trimmed)
        /**
         * Group 1 keeps the sign with the digits, so "20260318200000 -0400" gives "-0400" and
         * "20260318200000+0300" gives "+0300".
         */
        return match?.groupValues?.get(1)
    }
    
    /**
     * Parse XMLTV date string like "20260318200000 -0400" or "20260318200000"
     * Returns Unix timestamp in seconds (UTC), or 0 on failure.
     */
    private fun parseXmltvDate(dateStr: String?): Long {
        // A missing attribute maps to 0, the same value as a parse failure, which later causes the
        // programme to be dropped.
        if (dateStr == null) return 0L
        return try {
            val trimmed = dateStr.trim()
            // Any space, plus or minus is taken as a sign of an offset; plain fourteen-digit
            // strings take the UTC branch.
            val date = if (trimmed.contains(" ") || trimmed.contains("+") || trimmed.contains("-")) {
                // Has timezone — normalise spacing then parse with Z format
                val normalised = trimmed.replace(Regex("""\s*([+-]\d{4})\s*$"""), " $1")
                // The replacement forces exactly one space before a trailing offset, so
                // "20260318200000+0400" becomes "20260318200000 +0400" to match the pattern's
                // space. "20260318200000 -0400" parses to 00:00 UTC on the next day, since 20:00
                // at four hours behind UTC is midnight UTC.
                synchronized(xmltvDateFormat) { xmltvDateFormat.parse(normalised) }
            } else {
                // No timezone — assume UTC
                synchronized(xmltvDateFormatNoTz) { xmltvDateFormatNoTz.parse(trimmed) }
            }
            (date?.time ?: 0L) / 1000 // Convert ms to seconds
        } catch (e: Exception) {
            // Any failure, such as a ParseException from a malformed value, is logged and
            // collapses to 0 rather than stopping the whole parse.
            Log.w(TAG, "Failed to parse date: $dateStr", e)
            0L
        }
    }

    /**
     * Find the best matching XMLTV channel ID for an EPG channel.
     * Tries exact match first, then case-insensitive, then display-name match.
     */
    fun findMatchingChannel(
        xmltvChannels: Map<String, XmltvChannel>,
        epgChannelId: String?,
        epgChannelName: String?
    ): String? {
        // Without an id no lookup is attempted, even if a name is given.
        if (epgChannelId == null) return null
        if (xmltvChannels.containsKey(epgChannelId)) return epgChannelId
        val lowerId = epgChannelId.lowercase()
        // The case-insensitive fallback scans keys in the map's iteration order and returns the
        // first key that lowercases to the same text.
        xmltvChannels.keys.firstOrNull { it.lowercase() == lowerId }?.let { return it }
        // Names are reduced to lowercase a-z and 0-9, so "BBC One HD" and "bbc-one.hd" both become
        // "bbconehd"; letters outside a-z, such as accented ones, are dropped.
        val lowerName = epgChannelName?.lowercase()?.replace(Regex("[^a-z0-9]"), "") ?: ""
        // A name that reduces to nothing (null, blank or only punctuation) skips display-name
        // matching, since an empty key would match any channel whose names also reduce to nothing.
        if (lowerName.isNotEmpty()) {
            // Returns the map key of the first channel that has any display name reducing to the
            // same key, not the display name itself.
            return xmltvChannels.entries.firstOrNull { (_, ch) ->
                ch.displayNames.any { d -> d.lowercase().replace(Regex("[^a-z0-9]"), "") == lowerName }
            }?.key
        }
        return null
    }

    /**
     * Parse XMLTV from input stream.
     * Automatically detects GZIP via magic bytes (0x1f 0x8b) regardless of isGzipped flag.
     *
     * @param channelFilter If provided, only programmes whose channel ID is in this set
     *   are accumulated into memory. Channels are always parsed.
     *   Pass null to accumulate all programmes.
     */
    fun parse(inputStream: InputStream, isGzipped: Boolean = false, channelFilter: Set<String>? = null): XmltvData {
        // Always auto-detect GZIP by peeking at the magic bytes rather than
        // trusting the isGzipped flag alone.
        val buffered = BufferedInputStream(inputStream, 8192)
        // mark(2) lets the two peeked bytes be pushed back by reset, so the decoder or XML parser
        // still sees the stream from its first byte. An empty stream reads -1 twice and is treated
        // as plain data.
        buffered.mark(2)
        val b1 = buffered.read(); val b2 = buffered.read()
        buffered.reset()
        val isGzipMagic = b1 == 0x1f && b2 == 0x8b
        // A true flag forces GZIP decoding even when the bytes disagree.
        val effectivelyGzipped = isGzipped || isGzipMagic
        if (isGzipMagic && !isGzipped) {
            Log.w(TAG, "Auto-detected GZIP magic bytes — wrapping in GZIPInputStream")
        }
        Log.d(TAG, "parse(): isGzipped=$isGzipped, detectedGzip=$isGzipMagic, effectiveGzipped=$effectivelyGzipped")

        // GZIPInputStream reads and checks the header in its constructor, so non-GZIP data with
        // isGzipped=true throws here, outside the try below, straight to the caller.
        val stream = if (effectivelyGzipped) GZIPInputStream(buffered) else buffered
        // Filled as elements close; the catch below returns whatever these maps hold when an error
        // occurs.
        val channels = mutableMapOf<String, XmltvChannel>()
        val programs = mutableMapOf<String, MutableList<XmltvProgram>>()

        // use closes the decoder or buffer on exit, which also closes the caller's inputStream.
        stream.use { input ->
            try {
                val factory = XmlPullParserFactory.newInstance()
                factory.isNamespaceAware = false
                val parser = factory.newPullParser()
                // A null encoding lets the pull parser choose the encoding itself, for example
                // from the XML declaration.
                parser.setInput(input, null)

                var eventType = parser.eventType
                // Non-null between a channel's start and end tags; it also decides where icon src
                // values go.
                var currentChannel: String? = null
                // Non-null only inside an accepted programme; null marks a skipped one, so its end
                // tag stores nothing.
                var currentProgramChannel: String? = null
                var currentStart = 0L
                var currentStop = 0L
                var currentTitle: String? = null
                var currentDesc: String? = null
                var currentCategory: String? = null
                var currentProgIcon: String? = null
                var currentDisplayNames = mutableListOf<String>()
                var currentChannelIcon: String? = null
                // These flags route TEXT events to the element being read. The when below checks
                // them in order, so display-name wins if several are set at once.
                var inDisplayName = false
                var inTitle = false
                var inDesc = false
                var inCategory = false

                // Count timezone offsets to detect the server's timezone
                val tzCounts = mutableMapOf<String, Int>()

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            when (parser.name) {
                                "channel" -> {
                                    val id = parser.getAttributeValue(null, "id")
                                    currentChannel = id
                                    currentDisplayNames = mutableListOf()
                                    currentChannelIcon = null
                                }
                                "display-name" -> inDisplayName = true
                                "icon" -> {
                                    val src = parser.getAttributeValue(null, "src")
                                    when {
                                        // An icon in an open channel goes to the channel, and one
                                        // inside an accepted programme goes to the programme.
                                        // Icons in skipped programmes, or with neither open, are
                                        // discarded.
                                        currentChannel != null && currentProgramChannel == null -> {
                                            currentChannelIcon = src
                                        }
                                        currentProgramChannel != null -> {
                                            currentProgIcon = src
                                        }
                                    }
                                }
                                "programme" -> {
                                    val chId = parser.getAttributeValue(null, "channel")
                                    // Skip accumulating programmes for channels not in the filter set
                                    if (channelFilter != null && (chId == null || chId !in channelFilter)) {
                                        currentProgramChannel = null
                                    } else {
                                        currentProgramChannel = chId
                                        val startStr = parser.getAttributeValue(null, "start")
                                        val stopStr  = parser.getAttributeValue(null, "stop")
                                        // Both dates are parsed up front; the end tag discards the
                                        // programme if either came back as 0.
                                        currentStart = parseXmltvDate(startStr)
                                        currentStop  = parseXmltvDate(stopStr)
                                        val tz = extractTimezone(startStr)
                                        // Only start attributes of accepted programmes are
                                        // tallied, so with a filter the detected offset reflects
                                        // just those channels.
                                        if (tz != null) tzCounts[tz] = (tzCounts[tz] ?: 0) + 1
                                        // Cleared so that children of the previous programme
                                        // cannot carry over into this one.
                                        currentTitle    = null
                                        currentDesc     = null
                                        currentCategory = null
                                        currentProgIcon = null
                                    }
                                }
                                "title" -> inTitle = true
                                "desc" -> inDesc = true
                                "category" -> inCategory = true
                            }
                        }
                        XmlPullParser.TEXT -> {
                            // Whitespace-only text between elements trims to empty and is ignored.
                            val text = parser.text?.trim().orEmpty()
                            if (text.isNotEmpty()) {
                                when {
                                    // Display names accumulate, while title, desc and category
                                    // keep only the last non-empty text; with two title elements,
                                    // the second one is kept.
                                    inDisplayName -> currentDisplayNames.add(text)
                                    inTitle    -> currentTitle = text
                                    inDesc     -> currentDesc  = text
                                    inCategory -> currentCategory = text
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> {
                            when (parser.name) {
                                "channel" -> {
                                    // A channel without an id attribute is parsed but never
                                    // stored, and a repeated id replaces the earlier entry.
                                    currentChannel?.let { id ->
                                        channels[id] = XmltvChannel(id, currentDisplayNames.toList(), currentChannelIcon)
                                    }
                                    currentChannel = null
                                }
                                "programme" -> {
                                    val t = currentTitle
                                    val chId = currentProgramChannel
                                    // Programmes missing a channel, a title or a valid start and
                                    // stop are dropped without a log entry.
                                    if (chId != null && t != null && currentStart > 0 && currentStop > 0) {
                                        val prog = XmltvProgram(
                                            channelId   = chId,
                                            start       = currentStart,
                                            stop        = currentStop,
                                            title       = t,
                                            description = currentDesc,
                                            category    = currentCategory,
                                            icon        = currentProgIcon
                                        )
                                        // Lists are kept in document order here and sorted once at
                                        // the end.
                                        programs.getOrPut(chId) { mutableListOf() }.add(prog)
                                    }
                                    // Ends programme context, so later icons are no longer routed
                                    // to a programme.
                                    currentProgramChannel = null
                                }
                                "display-name" -> inDisplayName = false
                                "title"        -> inTitle = false
                                "desc"         -> inDesc = false
                                "category"     -> inCategory = false
                            }
                        }
                    }
                    eventType = parser.next()
                }

                val filterNote = if (channelFilter != null) " (filtered to ${channelFilter.size} channels)" else ""
                // Picks the most frequent offset. maxByOrNull keeps the first of equal counts and
                // mutableMapOf keeps insertion order, so {-0400=10, -0500=3} gives -0400 and a 5
                // to 5 tie gives whichever offset appeared first. With no offsets the result is
                // null.
                val detectedTz = tzCounts.maxByOrNull { it.value }?.key
                val channelsSize = channels.size
                val programsCount = programs.values.sumOf { it.size }
                Log.d(TAG, "Parsed $channelsSize channels and $programsCount programs$filterNote")
                Log.d(TAG, "Detected XMLTV timezone: $detectedTz (from ${tzCounts.size} unique zones: $tzCounts)")
                // Sorted in place before returning, so each list runs by start time.
                sortPrograms(programs)
                return XmltvData(channels, programs, detectedTz)
            } catch (e: Exception) {
                // Malformed XML or any other error ends parsing early. Everything completed so far
                // is still returned, sorted, with the offset set to null and no exception passed
                // on.
                Log.e(TAG, "Error parsing XMLTV", e)
                sortPrograms(programs)
                return XmltvData(channels, programs, null)
            }
        }
    }

    private fun sortPrograms(programs: MutableMap<String, MutableList<XmltvProgram>>) {
        // sortBy is stable, so programmes with the same start keep their document order.
        programs.values.forEach { it.sortBy { p -> p.start } }
    }

    /**
     * Convert XMLTV program to EpgListing
     */
    fun toEpgListing(program: XmltvProgram): EpgListing {
        // Positional call: title, description, channel id and the start and stop seconds fill the
        // shown slots, and every other slot is null. Category and icon are not carried over.
        return EpgListing(
            null,
            null,
            program.title,
            null,
            null,
            null,
            program.description,
            program.channelId,
            program.start,
            program.stop
        )
    }

    // ── Streaming parse ───────────────────────────────────────────────────────

    data class StreamingParseResult(
        val detectedTimezone: String?,
        val channelCount: Int,
        val programCount: Int
    )

    /**
     * Stream-parse XMLTV without accumulating everything in memory.
     *
     * Calls [onChannel] for each channel found (ID + display names + icon URL).
     * Calls [onBatch] with batches of [batchSize] accepted programmes.
     * Only programmes whose channel ID is in [channelFilter] and which
     * overlap [fromTime]..[toTime] are passed to [onBatch].
     * Times are Unix seconds. Pass [fromTime]=0 and [toTime]=Long.MAX_VALUE for no filter.
     */
    suspend fun parseStreaming(
        stream: InputStream,
        isGzipped: Boolean = false,
        channelFilter: Set<String>? = null,
        fromTime: Long = 0L,
        toTime: Long = Long.MAX_VALUE,
        batchSize: Int = 500,
        onChannel: (channelId: String, names: List<String>, icon: String?) -> Unit,
        onBatch: suspend (List<XmltvProgram>) -> Unit
    ): StreamingParseResult {
        /**
         * Same two-byte GZIP peek as parse; a true flag also forces decoding, and a bad header
         * throws from the GZIPInputStream constructor before the try.
         */
        val buffered = BufferedInputStream(stream, 8192)
        buffered.mark(2)
        val b1 = buffered.read(); val b2 = buffered.read()
        buffered.reset()
        val isGzip = isGzipped || (b1 == 0x1f && b2 == 0x8b)
        val input = if (isGzip) GZIPInputStream(buffered) else buffered

        /**
         * Reused buffer: each flush hands over a copy and then clears it. A batchSize of 0 flushes
         * after every programme, and a negative one makes this constructor throw.
         */
        val batch = ArrayList<XmltvProgram>(batchSize)
        val tzCounts = mutableMapOf<String, Int>()
        /**
         * Counts only what reached the callbacks: channels that have an id, and programmes added
         * to a batch.
         */
        var channelCount = 0
        var programCount = 0

        /**
         * Closing on exit also closes the caller's stream, including when an exception is
         * rethrown.
         */
        input.use { stream ->
            try {
                val factory = XmlPullParserFactory.newInstance()
                factory.isNamespaceAware = false
                val parser = factory.newPullParser()
                parser.setInput(stream, null)

                var eventType = parser.eventType

                // Parsing state
                var currentChannelId: String? = null
                var currentChannelNames = mutableListOf<String>()
                var currentChannelIcon: String? = null

                var currentProgChannel: String? = null
                var currentStart = 0L
                var currentStop = 0L
                var currentTitle: String? = null
                var currentDesc: String? = null
                var currentCategory: String? = null
                var currentProgIcon: String? = null

                var inDisplayName = false
                var inTitle = false
                var inDesc = false
                var inCategory = false

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> when (parser.name) {
                            "channel" -> {
                                currentChannelId = parser.getAttributeValue(null, "id")
                                currentChannelNames = mutableListOf()
                                currentChannelIcon = null
                            }
                            "display-name" -> inDisplayName = true
                            "icon" -> {
                                val src = parser.getAttributeValue(null, "src")
                                // Same icon routing as in parse: channel icons only while no
                                // accepted programme is open.
                                if (currentChannelId != null && currentProgChannel == null) {
                                    currentChannelIcon = src
                                } else if (currentProgChannel != null) {
                                    currentProgIcon = src
                                }
                            }
                            "programme" -> {
                                val chId = parser.getAttributeValue(null, "channel")
                                // A programme without a channel attribute passes only when no
                                // filter is given, and is then dropped at its end tag because its
                                // channel is null.
                                val channelOk = channelFilter == null || (chId != null && chId in channelFilter)
                                if (channelOk) {
                                    val startStr = parser.getAttributeValue(null, "start")
                                    val stopStr  = parser.getAttributeValue(null, "stop")
                                    val s = parseXmltvDate(startStr)
                                    val e = parseXmltvDate(stopStr)
                                    // Time-range gate: skip programmes entirely outside the requested range
                                    if (s < toTime && e > fromTime) {
                                        currentProgChannel = chId
                                        currentStart = s
                                        currentStop  = e
                                        currentTitle    = null
                                        currentDesc     = null
                                        currentCategory = null
                                        currentProgIcon = null
                                        // Offsets are tallied only for programmes that pass both
                                        // the channel gate and the time gate.
                                        extractTimezone(startStr)?.let { tz ->
                                            tzCounts[tz] = (tzCounts[tz] ?: 0) + 1
                                        }
                                    } else {
                                        currentProgChannel = null
                                    }
                                } else {
                                    currentProgChannel = null
                                }
                            }
                            "title"    -> inTitle = true
                            "desc"     -> inDesc = true
                            "category" -> inCategory = true
                        }
                        XmlPullParser.TEXT -> {
                            val text = parser.text?.trim().orEmpty()
                            if (text.isNotEmpty()) {
                                when {
                                    inDisplayName -> currentChannelNames.add(text)
                                    inTitle       -> currentTitle = text
                                    inDesc        -> currentDesc  = text
                                    inCategory    -> currentCategory = text
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> when (parser.name) {
                            "display-name" -> inDisplayName = false
                            "title"        -> inTitle = false
                            "desc"         -> inDesc = false
                            "category"     -> inCategory = false
                            "channel" -> {
                                val id = currentChannelId
                                if (id != null) {
                                    // Channels are reported as each end tag arrives, regardless of
                                    // channelFilter and the time window.
                                    onChannel(id, currentChannelNames.toList(), currentChannelIcon)
                                    channelCount++
                                }
                                currentChannelId = null
                            }
                            "programme" -> {
                                val chId = currentProgChannel
                                val t    = currentTitle
                                if (chId != null && t != null && currentStart > 0 && currentStop > 0) {
                                    batch.add(XmltvProgram(
                                        channelId   = chId,
                                        start       = currentStart,
                                        stop        = currentStop,
                                        title       = t,
                                        description = currentDesc,
                                        category    = currentCategory,
                                        icon        = currentProgIcon
                                    ))
                                    programCount++
                                    if (batch.size >= batchSize) {
                                        // The copy and clear happen before the suspend call, so
                                        // the chunk the callback holds is never changed
                                        // afterwards, and a throwing callback leaves nothing to
                                        // resend.
                                        val chunk = batch.toList()
                                        batch.clear()
                                        onBatch(chunk)
                                    }
                                }
                                currentProgChannel = null
                            }
                        }
                    }
                    eventType = parser.next()
                }
                // Flush remaining
                if (batch.isNotEmpty()) {
                    val chunk = batch.toList()
                    batch.clear()
                    onBatch(chunk)
                }
            } catch (e: Exception) {
                // Cancellation, for example from the suspend callback, is rethrown at once without
                // flushing, so the coroutine's cancellation is not turned into an ordinary error.
                if (e is CancellationException) throw e
                // Programmes already counted are delivered before the error is passed on, so the
                // caller can tell a failed parse from a finished one.
                Log.e(TAG, "Error in parseStreaming", e)
                // This path also receives exceptions thrown by onChannel or onBatch, since both
                // run inside the try.
                if (batch.isNotEmpty()) {
                    onBatch(batch.toList())
                    batch.clear()
                }
                // Rethrowing skips the result below, so a StreamingParseResult is returned only
                // after the whole document has been read.
                throw e
            }
        }

        /**
         * Same tie rule as in parse: the first offset with the highest count wins, and the result
         * is null if no accepted programme had an offset.
         */
        val detectedTz = tzCounts.maxByOrNull { it.value }?.key
        Log.d(TAG, "parseStreaming: $channelCount channels, $programCount programs, tz=$detectedTz")
        return StreamingParseResult(detectedTz, channelCount, programCount)
    }
}
