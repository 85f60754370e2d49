/*
 * Loads one category's stored channels and turns each row into a single-stream ConsolidatedChannel
 * with its logo resolved through the override map. The rows come from one server, or from all
 * servers when serverId is not positive. The list is stored in
 * ChannelRepository.rawChannelsByCategory under the caller's cacheKey before it is returned.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.StreamQuality

internal suspend fun rawChannelsForCategory(context: Context, serverId: Int, categoryId: String, cacheKey: String): List<ConsolidatedChannel> {
    val db       = AppDatabase.getInstance(context)
    // Any serverId of zero or below queries the category across every server.
    val entities = if (serverId <= 0) {
        db.channelDao().getByCategory(categoryId)
    } else {
        db.channelDao().getByCategoryAndServer(categoryId, serverId)
    }
    val logoOverride = ChannelRepository.buildLogoOverrideMap(db)
    // The logo is taken from the streamId override first, then from the EPG-id override when
    // normalizeEpgId gives a value, then from the row's icon.
    val channels = entities.map { entity ->
        val effectiveLiveLogo = logoOverride.byStreamId[entity.streamId]
            ?: ChannelRepository.normalizeEpgId(entity.epgChannelId)?.let { logoOverride.byEpgId[it] }
            ?: entity.streamIcon
        val liveStream = LiveStream(
            null, entity.name, "live", entity.streamId, effectiveLiveLogo,
            entity.epgChannelId, null, entity.categoryId, null,
            entity.tvArchive, null, entity.tvArchiveDuration
        )
        // categoryId is the requested one, not read from the row.
        ConsolidatedChannel(
            name                      = entity.name,
            streams                   = listOf(StreamQuality(liveStream, 0, entity.quality)),
            categoryId                = categoryId,
            epgChannelId              = entity.epgChannelId,
            providerEpgChannelId      = entity.epgChannelId,
            epgStreamId               = entity.streamId,
            tvArchive                 = entity.tvArchive,
            tvArchiveDuration         = entity.tvArchiveDuration,
            streamIcon                = effectiveLiveLogo
        )
    }
    // Cache and return the un-sorted list, kept in database order.
    ChannelRepository.rawChannelsByCategory[cacheKey] = channels
    return channels
}
