/*
 * Replaces the stored channel rows for one server with entities built from the fetched live
 * streams, inserting them in chunks of 500. When serverId is not positive, it clears the whole
 * table instead. An offset carried across chunks keeps progress positions global over the whole
 * list. Category names are looked up in the supplied map and trimmed.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ChannelEntity

internal suspend fun processChannelsBatch(
    serverId: Int,
    db: AppDatabase,
    liveStreams: List<LiveStream>,
    onProgress: ((Int, Int) -> Unit)?,
    totalStreams: Int,
    categoryMap: Map<String, Category>
){
    val channelDao = db.channelDao()
    if (serverId > 0) {
        channelDao.deleteByServerId(serverId)
    } else {
        channelDao.deleteAll()
    }
    var processed = 0

    liveStreams.chunked(500).forEach { chunk ->
        val entities = chunk.mapIndexedNotNull { index, stream ->
            val streamId = stream.streamId ?: return@mapIndexedNotNull null
            // mapIndexedNotNull indexes the input chunk, so skipped streams still count; for
            // example, index 3 of the second chunk gives 503.
            val currentProcessed = processed + index

            // Reports fire at positions 0, 100, 200 and so on, but a stream without a streamId at
            // such a position returns earlier, so its report is not sent.
            if (currentProcessed % 100 == 0) {
                onProgress?.invoke(currentProcessed, totalStreams)
            }

            val categoryName = stream.categoryId?.let { categoryMap[it]?.categoryName }?.trim()
            val quality      = ChannelRepository.detectQuality(stream.name ?: "")

            // When the stream has no num, providerNum falls back to its overall position.
            ChannelEntity(
                streamId             = streamId,
                name                 = stream.name ?: "Unknown",
                streamIcon           = stream.streamIcon,
                epgChannelId         = stream.epgChannelId,
                categoryId           = stream.categoryId,
                categoryName         = categoryName,
                quality              = quality,
                tvArchive            = stream.tvArchive ?: 0,
                tvArchiveDuration    = stream.tvArchiveDuration ?: 0,
                serverId             = serverId,
                providerNum          = stream.num ?: currentProcessed
            )
        }

        channelDao.insertAll(entities)
        // Advancing by the chunk size, not by the entity count, keeps offsets equal to input
        // positions.
        processed += chunk.size
    }
}
