/*
 * Builds one single-stream ConsolidatedChannel for each stored channel whose name is in the given
 * set. It loads the whole channel table and filters it in memory. The logo is taken from the
 * override for the streamId, then from the override for the normalized EPG id, then from the row's
 * own icon.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.StreamQuality

internal suspend fun rawChannelsByNames(context: Context, names: Set<String>): List<ConsolidatedChannel> {
    val db       = AppDatabase.getInstance(context)
    val entities = db.channelDao().getAll()
    val logoOverride = ChannelRepository.buildLogoOverrideMap(db)
    // Name matching is exact and case-sensitive, and rows sharing a name each produce their own
    // entry.
    return entities.filter { it.name in names }.map { entity ->
        val effectiveLiveLogo = logoOverride.byStreamId[entity.streamId]
            ?: ChannelRepository.normalizeEpgId(entity.epgChannelId)?.let { logoOverride.byEpgId[it] }
            ?: entity.streamIcon
        val liveStream = LiveStream(
            null, entity.name, "live", entity.streamId, effectiveLiveLogo,
            entity.epgChannelId, null, entity.categoryId, null,
            entity.tvArchive, null, entity.tvArchiveDuration
        )
        // A row without a categoryId gets an empty string here.
        ConsolidatedChannel(
            name               = entity.name,
            streams            = listOf(StreamQuality(liveStream, 0, entity.quality)),
            categoryId         = entity.categoryId ?: "",
            epgChannelId       = entity.epgChannelId,
            providerEpgChannelId      = entity.epgChannelId,
            epgStreamId        = entity.streamId,
            tvArchive          = entity.tvArchive,
            tvArchiveDuration         = entity.tvArchiveDuration,
            streamIcon         = effectiveLiveLogo
        )
    }
}
