/*
 * Links each TV24 channel of a country to provider channels whose names contain the TV24 display
 * name, ignoring case. Provider channels are loaded by scheme name prefixes or, if there are none,
 * by category keywords. Every match is collected as a stream-match row, while the best channel per
 * quality tier feeds one summary update on the TV24 row. Old matches for the country are cleared
 * first, and the new rows are inserted in one batch at the end.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import androidx.sqlite.db.SimpleSQLiteQuery
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelEntity

/**
 * Matches TV24 channels to provider streams whose names contain the TV24 channel name.
 */
internal suspend fun matchTv24ChannelsOnIo(
    context: Context,
    countryCode: String
) {
    // A provider channel together with its detected quality tier
    class IndexedChannel(val channel: ChannelEntity, val quality: String)

    val db = AppDatabase.getInstance(context)
    val channelDao = db.channelDao()
    val tv24Dao = db.tv24ChannelDao()

    val tv24Channels = tv24Dao.getAllByCountry(countryCode)
    // Returning here, or at the provider check below, happens before any clearing, so earlier
    // matches and the completion flag are left untouched.
    if (tv24Channels.isEmpty()) {
        android.util.Log.d("CanonicalChannelRepo", "matchTv24Channels: no tv24 channels for $countryCode")
        return
    }

    // Collect name prefixes from all provider schemes
    val allSchemes = CanonicalChannelRepository.fetchAllSchemes()
    val allPrefixes = allSchemes?.flatMap { it.getPrefixes(countryCode) }?.distinct() ?: emptyList()

    // Use prefix matching if scheme available, otherwise fallback to keyword matching
    val allProviderChannels: List<ChannelEntity> = if (allPrefixes.isNotEmpty()) {
        val conditions = allPrefixes.joinToString(" OR ") { "name LIKE ?" }
        // Each prefix becomes a bound LIKE argument ending in %, so a prefix "UK:" selects names
        // starting with "UK:"; the conditions are joined with OR.
        val args: Array<Any> = allPrefixes.map { "$it%" }.toTypedArray()
        channelDao.getByNamePrefixesRaw(SimpleSQLiteQuery("SELECT * FROM channels WHERE $conditions", args))
    } else {
        CanonicalChannelRepository.loadChannelsByCategoryKeywords(channelDao, countryCode)
    }
    if (allProviderChannels.isEmpty()) {
        android.util.Log.d("CanonicalChannelRepo", "matchTv24Channels: no provider channels for $countryCode")
        return
    }

    android.util.Log.d("CanonicalChannelRepo", "matchTv24Channels: ${tv24Channels.size} tv24 channels vs ${allProviderChannels.size} provider channels")

    // Provider name lookup
    val providerDao = db.providerCredentialDao()
    val credentials = providerDao.getAll()
    // If two credentials share a server id, the last one's name wins.
    val providerNames = credentials.associateBy({ it.serverId }, { it.name })

    // Clearing before the loop means TV24 channels that find no match end with no streams rather
    // than stale ones.
    tv24Dao.clearMatchedStreams(countryCode)
    db.tv24StreamMatchDao().clearByCountry(countryCode)
    val matchEntities = mutableListOf<com.brivetor.xtreamplayer.database.Tv24StreamMatchEntity>()
    var matchedCount = 0

    for (tv24 in tv24Channels) {
        val tv24NameUpper = tv24.displayName.uppercase()

        // Find all provider channels whose name contains this TV24 channel name
        val matches = allProviderChannels.filter { channel ->
            channel.name.uppercase().contains(tv24NameUpper)
        }

        // Unmatched TV24 channels are skipped, so they are not counted and keep the cleared
        // values.
        if (matches.isEmpty()) continue

        // Store ALL matches; pick the BEST provider channel per quality tier: prefer the one with highest tvArchive
        val bestPerQuality = mutableMapOf<String, IndexedChannel>()
        for (match in matches) {
            val quality = CanonicalChannelRepository.detectQuality(match.name)
            matchEntities.add(
                com.brivetor.xtreamplayer.database.Tv24StreamMatchEntity(
                    tv24ChannelId = tv24.id,
                    serverId = match.serverId,
                    providerName = providerNames[match.serverId] ?: "Provider ${match.serverId}",
                    streamId = match.streamId,
                    quality = quality,
                    tvArchive = match.tvArchive,
                    tvArchiveDuration = match.tvArchiveDuration,
                    epgChannelId = match.epgChannelId
                )
            )
            val current = bestPerQuality[quality]
            // Strict > keeps the first channel seen on ties; for HD channels with tvArchive 0 then
            // 1, the second replaces the first.
            if (current == null || match.tvArchive > current.channel.tvArchive) {
                bestPerQuality[quality] = IndexedChannel(match, quality)
            }
        }

        matchedCount++

        // Default stream: first quality tier with catchup, otherwise first available tier
        val qualities = listOf("HD", "FHD", "SD", "4K")
        // Tiers are tried in HD, FHD, SD, 4K order: with HD at tvArchive 0 and SD at 1, the first
        // pass skips HD and picks SD; if no tier has catchup, the second pass returns HD.
        val defaultChannel = qualities.firstNotNullOfOrNull { quality ->
            bestPerQuality[quality]?.takeIf { it.channel.tvArchive > 0 }
        } ?: qualities.firstNotNullOfOrNull { bestPerQuality[it] }

        // Pick EPG channel ID from the default channel, otherwise from any matched provider
        val epgChannelId = defaultChannel?.channel?.epgChannelId?.takeIf { it.isNotEmpty() }
            ?: bestPerQuality.values.firstNotNullOfOrNull { indexed ->
                indexed.channel.epgChannelId?.takeIf { it.isNotEmpty() }
            }

        // Catchup is available if any matched channel has it
        val hasCatchup = bestPerQuality.values.any { it.channel.tvArchive > 0 }
        // Only the per-tier winners are considered for the longest archive duration, which is 0
        // when none is positive.
        val maxDuration = bestPerQuality.values
            .filter { it.channel.tvArchiveDuration > 0 }
            .maxOfOrNull { it.channel.tvArchiveDuration } ?: 0

        tv24Dao.updateMatchedStreams(
            tv24ChannelId = tv24.id,
            sdStreamId = bestPerQuality["SD"]?.channel?.streamId,
            hdStreamId = bestPerQuality["HD"]?.channel?.streamId,
            fhdStreamId = bestPerQuality["FHD"]?.channel?.streamId,
            fourKStreamId = bestPerQuality["4K"]?.channel?.streamId,
            epgStreamId = defaultChannel?.channel?.streamId,
            providerEpgChannelId = epgChannelId,
            tvArchive = if (hasCatchup) 1 else 0,
            tvArchiveDuration = maxDuration,
            isAvailable = true
        )
    }

    // All match rows are written in one insert after the loop.
    if (matchEntities.isNotEmpty()) {
        db.tv24StreamMatchDao().insertAll(matchEntities)
    }

    android.util.Log.d("CanonicalChannelRepo", "matchTv24Channels: $matchedCount / ${tv24Channels.size} channels matched for $countryCode")
    // Set even when no TV24 channel matched.
    CanonicalChannelRepository.tv24MatchCompleted = true
}
