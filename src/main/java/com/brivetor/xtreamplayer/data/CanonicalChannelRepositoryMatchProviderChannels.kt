package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Matches provider channels to the canonical channels of one country.
 *
 *   1. Pass 1 (SQL): load only the provider channels whose names start with one
 *      of the country's scheme prefixes, or fall back to category keywords.
 *   2. Pass 2 (memory): exact matching of canonical names and aliases against
 *      indexed provider names, then matching on loose exact keys.
 *   3. Write the results in batched statements, each batch in a transaction.
 */
internal suspend fun CanonicalChannelRepository.matchProviderChannelsOnIo(
    context: Context,
    countryCode: String,
    onProgress: ((Int, Int) -> Unit)? = null
) {
    withContext<Unit>(Dispatchers.IO) {
        class IndexedChannel(val channel: ChannelEntity, val quality: String)

        data class MatchUpdate(
            val id: Int,
            val sd: Int?,
            val hd: Int?,
            val fhd: Int?,
            val fourK: Int?,
            val sdSrvId: Int?,
            val hdSrvId: Int?,
            val fhdSrvId: Int?,
            val fourKSrvId: Int?,
            val epgStreamId: Int?,
            val epgSrvId: Int?,
            val providerEpgChannelId: String?,
            val tvArchive: Int,
            val tvArchiveDuration: Int
        )

        // Keeps one channel per quality, preferring the one with the higher tvArchive.
        fun MutableMap<String, IndexedChannel>.addIfBetter(candidate: IndexedChannel) {
            val existing = this[candidate.quality]
            /**
             * Ties keep the channel already stored, so among equal tvArchive values the first one
             * reached wins: canonical name before aliases, then provider list order.
             */
            if (existing != null && candidate.channel.tvArchive <= existing.channel.tvArchive) return
            this[candidate.quality] = candidate
        }

        // Builds "CASE id WHEN <id> THEN <value> ... END", writing NULL for missing values.
        fun intCaseLit(values: List<Int?>, ids: List<Int>): String {
            val sb = StringBuilder("CASE id")
            ids.forEachIndexed { index, id ->
                sb.append(" WHEN $id THEN ${values[index] ?: "NULL"}")
            }
            return sb.append(" END").toString()
        }

        val matchWallStart = System.currentTimeMillis()
        // One DB handle for every DAO used in the flow.
        val matchDb = AppDatabase.getInstance(context)
        val channelDao = matchDb.channelDao()
        val canonicalDao = matchDb.canonicalChannelMasterDao()
        val prefs = context.getSharedPreferences("canonical_channels_prefs", Context.MODE_PRIVATE)

        val channelCount = channelDao.getCount()
        val canonicalCount = canonicalDao.getCountByCountry(countryCode)

        // Fast path: skip when the fingerprint is unchanged and at least one
        // canonical of this country is already matched.
        val fingerprint = "${channelCount}_${canonicalCount}_v2"
        // The fingerprint is kept per country, so matching one country does not affect another's
        // skip.
        val stored = prefs.getString("match_fp_$countryCode", null)
        val matched = canonicalDao.getCountMatchedByCountry(countryCode) > 0
        // The fingerprint holds only the two counts, so a changed list with the same counts also
        // skips. Both conditions must hold; a country with nothing matched always re-runs.
        if (fingerprint == stored && matched) {
            Log.d("CanonicalChannelRepo", "=== MATCHING SKIPPED === country=$countryCode fingerprint unchanged ($channelCount channels, $canonicalCount canonicals, already matched)")
            matchingCompletedThisSession = true
            return@withContext
        }
        // Fetch all provider prefix schemes once for this match operation.
        val allSchemes = fetchAllSchemes()
        val allStreamIds = channelDao.getAllStreamIds().toHashSet()
        // Cache the scheme that matches the stored stream IDs.
        cachedProviderScheme = allSchemes?.let { matchSchemeForStreamIds(it, allStreamIds) }

        // Groups every stream ID under the single key 0; the result is not used further.
        val tagToStreamIds = allStreamIds.groupBy { 0 }
        val knownTags = tagToStreamIds.mapValues { it.value.toHashSet() }

        // === PASS 1: SQL PRE-FILTER FOR THE SELECTED COUNTRY ONLY ===
        // Collect the country's prefixes from every scheme.
        val prefixesToMatch = allSchemes
            ?.flatMap { it.getPrefixes(countryCode) }
            ?.toList().orEmpty()

        // allSchemes being null also leads here, because the prefix list is then empty.
        val countryProviderChannels: List<ChannelEntity> = if (prefixesToMatch.isEmpty()) {
            // No prefix scheme for this country — fall back to category keyword filtering.
            Log.d("CanonicalChannelRepo", "No prefix scheme for $countryCode — falling back to category keyword filter")
            loadChannelsByCategoryKeywords(channelDao, countryCode)
        } else {
            // Build an OR clause of "name LIKE ?" with each prefix bound as '<prefix>%'.
            val prefixLikeClause = prefixesToMatch.joinToString(" OR ") { "name LIKE ?" }
            // Each prefix is a bound parameter, but any '%' or '_' inside it still acts as a LIKE
            // wildcard. SQLite's LIKE ignores case for ASCII letters.
            val prefixParams = prefixesToMatch.map { "$it%" }
            val query = androidx.sqlite.db.SimpleSQLiteQuery(
                "SELECT * FROM channels WHERE $prefixLikeClause",
                prefixParams.toTypedArray()
            )
            val prefixChannels = channelDao.getByNamePrefixesRaw(query)
            Log.d("CanonicalChannelRepo", "SQL prefix filter: ${allStreamIds.size} total → ${prefixChannels.size} channels for $countryCode prefixes $prefixesToMatch")
            prefixChannels
        }

        Log.d("CanonicalChannelRepo", "=== MATCHING START === country=$countryCode canonicals=$canonicalCount provider=${countryProviderChannels.size} (total channels in DB: ${allStreamIds.size})")
        // Runs when no scheme matched the stored stream IDs, including when fetchAllSchemes
        // returned null.
        if (cachedProviderScheme == null) {
            reportUnknownProvider(context, matchDb, allStreamIds)
        }

        // === PASS 2: EXACT MATCHING (names/aliases + loose keys) ===
        val canonicalChannels = canonicalDao.getByCountry(countryCode)
        // This returns before the fingerprint is stored and before matchingCompletedThisSession is
        // set, so the next call tries again. Earlier matches in the table are left as they are.
        if (canonicalChannels.isEmpty() || countryProviderChannels.isEmpty()) {
            Log.w("CanonicalChannelRepo", "Nothing to match — canonicals=${canonicalChannels.size} provider=${countryProviderChannels.size}")
            return@withContext
        }

        // Build indexes keyed by raw name + loose exact key.
        val exactIndex: HashMap<String, MutableList<IndexedChannel>> = HashMap(countryProviderChannels.size)     // name.uppercase() -> channels
        val looseExactIndex: HashMap<String, MutableList<IndexedChannel>> = HashMap(countryProviderChannels.size) // looseKey -> channels

        for (ch in countryProviderChannels) {
            val quality = detectQuality(ch.name)
            val indexed = IndexedChannel(ch, quality)

            // Index by raw name
            exactIndex.getOrPut(ch.name.uppercase()) { mutableListOf() }.add(indexed)

            // Index by loose exact key
            val looseKey = buildLooseExactKey(ch.name)
            // Keys that fail the usability check are left out of the index, and the same check is
            // applied at lookup time.
            if (isUsableLooseExactKey(looseKey)) {
                looseExactIndex.getOrPut(looseKey) { mutableListOf() }.add(indexed)
            }
        }
        Log.d("CanonicalChannelRepo", "Index built: ${exactIndex.size} exact keys, ${looseExactIndex.size} loose keys from ${countryProviderChannels.size} provider channels")

        // Collect updates here and write them in batches afterwards.
        val matchStart = System.currentTimeMillis()
        val matchedUpdates = mutableListOf<MatchUpdate>()
        // Used only for membership when collecting unmatched ids.
        val matchedIds = LinkedHashSet<Int>()
        var totalMatchedStreams = 0
        var totalMatchedCanonicals = 0

        for ((index, canonical) in canonicalChannels.withIndex()) {
            // Reported before each canonical, so the first value runs 0..size-1. The size/size
            // call at the end marks completion and is never made on an early return.
            onProgress?.invoke(index, canonicalChannels.size)

            // Best provider channel per quality
            val matchedByQuality = linkedMapOf<String, IndexedChannel>()
            val names = mutableListOf(canonical.canonicalName)
            names.addAll(canonical.aliases)

            // Strategy 1 (EXACT): uppercase name/alias in the raw exact index.
            for (alias in names) {
                // Blank names are skipped. Both sides are uppercased, so this lookup ignores case.
                if (alias.isBlank()) continue
                val matches = exactIndex[alias.uppercase()]
                if (matches != null) {
                    for (m in matches) matchedByQuality.addIfBetter(m)
                }
            }

            // Strategy 2 (LOOSE EXACT): loose exact key of each name/alias.
            if (matchedByQuality.isEmpty()) {
                val canFam = extractItvFamily(canonical.canonicalName)
                for (alias in names) {
                    if (alias.isBlank()) continue
                    val looseKey = buildLooseExactKey(alias)
                    if (isUsableLooseExactKey(looseKey)) {
                        val matches = looseExactIndex[looseKey]
                        if (matches != null) {
                            for (m in matches) {
                                // ITV-family compatibility gate holds even for
                                // loose-exact matches.
                                if (isItvFamilyCompatible(canFam, normalizeForMatching(m.channel.name))) {
                                    matchedByQuality.addIfBetter(m)
                                }
                            }
                        }
                    }
                }
            }

            if (matchedByQuality.isNotEmpty()) {
                totalMatchedCanonicals++
                matchedIds.add(canonical.id)
                // This counts qualities, not canonicals: one canonical matched in SD and HD adds
                // 2.
                totalMatchedStreams += matchedByQuality.size

                // EPG source: the first quality in this order that has archive,
                // else the first quality in this order that matched at all.
                val qualityOrder = listOf("HD", "FHD", "SD", "4K")
                // Example: HD matched without archive and SD matched with archive gives SD. If
                // none has archive, HD is chosen when present.
                val bestForEpg = qualityOrder.firstNotNullOfOrNull {
                    matchedByQuality[it]?.takeIf { a -> a.channel.tvArchive > 0 }
                } ?: qualityOrder.firstNotNullOfOrNull { matchedByQuality[it] }

                // Archive info merged over all matched channels
                val durations = matchedByQuality.values.map { it.channel }
                // Example: SD (tvArchive 0, duration 0) plus HD (tvArchive 1, duration 3) gives
                // hasArchive 1 and maxArchiveDuration 3. With no positive duration the result is
                // 0.
                val hasArchive = if (durations.any { it.tvArchive > 0 }) 1 else 0

                val maxArchiveDuration = durations.filter { it.tvArchiveDuration > 0 }.maxOfOrNull { it.tvArchiveDuration } ?: 0

                // When the EPG source has no epg channel ID, the first non-empty one among all
                // matched qualities is used, in the order they were first added.
                matchedUpdates.add(
                    MatchUpdate(
                        canonical.id,
                        matchedByQuality["SD"]?.channel?.streamId,
                        matchedByQuality["HD"]?.channel?.streamId,
                        matchedByQuality["FHD"]?.channel?.streamId,
                        matchedByQuality["4K"]?.channel?.streamId,
                        matchedByQuality["SD"]?.channel?.serverId,
                        matchedByQuality["HD"]?.channel?.serverId,
                        matchedByQuality["FHD"]?.channel?.serverId,
                        matchedByQuality["4K"]?.channel?.serverId,
                        bestForEpg?.channel?.streamId,
                        bestForEpg?.channel?.serverId,
                        bestForEpg?.channel?.epgChannelId?.takeIf { it.isNotEmpty() }
                            ?: matchedByQuality.values.firstNotNullOfOrNull { it.channel.epgChannelId?.takeIf { id -> id.isNotEmpty() } },
                        hasArchive,
                        maxArchiveDuration
                    )
                )
            }
        }
        val unmatchedIds: List<Int> = canonicalChannels.map { it.id }.filter { it !in matchedIds }
        Log.d("CanonicalChannelRepo", "Matching loop done: $totalMatchedStreams streams → $totalMatchedCanonicals canonicals, ${matchedUpdates.size} pending writes")

        // === BULK WRITE MATCHES ===
        // Unmatched canonicals in chunks of 500, then matched ones in chunks of 200,
        // each chunk in its own transaction.
        val bulkStart = System.currentTimeMillis()
        // Unmatched rows get the same matchStart timestamp that matched rows get as lastMatchedAt,
        // so all rows written by one run share one time.
        for (chunk in unmatchedIds.chunked(500)) {
            matchDb.withTransaction {
                canonicalDao.markUnavailableBatch(chunk, matchStart)
            }
        }
        // The EPG statement binds three parameters per id (two in the CASE, one in the IN list),
        // so a chunk of 200 binds 600 parameters in one statement.
        for (chunk in matchedUpdates.chunked(200)) {
            val ids = chunk.map { it.id }
            val idsCsv = ids.joinToString(",")
            // Values and ids are Ints, so they can be inlined without quoting. A null value writes
            // NULL and clears any stream ID stored earlier for that quality.
            val sdCase = intCaseLit(chunk.map { it.sd }, ids)
            val hdCase = intCaseLit(chunk.map { it.hd }, ids)
            val fhdCase = intCaseLit(chunk.map { it.fhd }, ids)
            val fourKCase = intCaseLit(chunk.map { it.fourK }, ids)
            val epgStreamCase = intCaseLit(chunk.map { it.epgStreamId }, ids)
            val sdSrvCase = intCaseLit(chunk.map { it.sdSrvId }, ids)
            val hdSrvCase = intCaseLit(chunk.map { it.hdSrvId }, ids)
            val fhdSrvCase = intCaseLit(chunk.map { it.fhdSrvId }, ids)
            val fourKSrvCase = intCaseLit(chunk.map { it.fourKSrvId }, ids)
            val epgSrvCase = intCaseLit(chunk.map { it.epgSrvId }, ids)
            val tvArchiveCase = intCaseLit(chunk.map { it.tvArchive }, ids)
            val tvArchiveDurationCase = intCaseLit(chunk.map { it.tvArchiveDuration }, ids)
            val fieldsSql = """
                UPDATE canonical_channels_master SET
                  sdStreamId      = $sdCase,
                  hdStreamId      = $hdCase,
                  fhdStreamId     = $fhdCase,
                  fourKStreamId   = $fourKCase,
                  epgStreamId     = $epgStreamCase,
                  sdServerId      = $sdSrvCase,
                  hdServerId      = $hdSrvCase,
                  fhdServerId     = $fhdSrvCase,
                  fourKServerId   = $fourKSrvCase,
                  epgServerId     = $epgSrvCase,
                  tvArchive       = $tvArchiveCase,
                  tvArchiveDuration = $tvArchiveDurationCase,
                  isAvailable     = 1,
                  lastMatchedAt   = $matchStart
                WHERE id IN ($idsCsv)
            """.trimIndent()

            // Provider EPG channel IDs are bound as parameters; ids not listed keep their value.
            val epgCase = StringBuilder("CASE id")
            val epgArgs = ArrayList<Any?>()
            // Arguments go in as (id, epg id) pairs in placeholder order. A null epg id binds NULL
            // and clears the stored value.
            ids.forEachIndexed { index, id ->
                epgCase.append(" WHEN ? THEN ?")
                epgArgs.add(id)
                epgArgs.add(chunk[index].providerEpgChannelId)
            }
            val epgCaseExpr = epgCase.append(" ELSE providerEpgChannelId END")
            val strInPlaceholders = ids.joinToString(",") { "?" }
            val epgSql = "UPDATE canonical_channels_master SET providerEpgChannelId = $epgCaseExpr WHERE id IN ($strInPlaceholders)"
            // The IN placeholders come after every CASE placeholder, so these ids are appended
            // last to keep the argument order in line with the SQL.
            epgArgs.addAll(ids)

            // Both updates share one transaction, so a row never holds new stream IDs with an old
            // providerEpgChannelId.
            matchDb.withTransaction {
                canonicalDao.execRaw(androidx.sqlite.db.SimpleSQLiteQuery(fieldsSql))
                canonicalDao.execRaw(androidx.sqlite.db.SimpleSQLiteQuery(epgSql, epgArgs.toTypedArray()))
            }
        }

        val bulkMs = System.currentTimeMillis() - bulkStart
        Log.d("CanonicalChannelRepo", "Bulk write took ${bulkMs}ms for ${matchedUpdates.size} matched + ${unmatchedIds.size} unmatched")

        val matchDurationMs = System.currentTimeMillis() - matchWallStart
        Log.d("CanonicalChannelRepo", "=== MATCHING COMPLETE === $totalMatchedStreams streams → $totalMatchedCanonicals canonicals (${canonicalChannels.size - totalMatchedCanonicals} unmatched) in ${matchDurationMs}ms")

        // Mark matching as complete for this session.
        matchingCompletedThisSession = true

        // Final progress.
        onProgress?.invoke(canonicalChannels.size, canonicalChannels.size)

        // Store the fingerprint so the next call with unchanged data can skip.
        prefs.edit().putString("match_fp_$countryCode", fingerprint).apply()
        // This runs only after a full match pass, after the fingerprint has been stored.
        canonicalDao.deleteProviderInsertedByCountry(countryCode)

        val selectedRegion = getSelectedRegion(context)
        val selectedCounty = getSelectedCounty(context)

        applyCountyRegionalFallbackVisibility(
            matchDb, countryCode, selectedRegion, selectedCounty
        )
    }
}
