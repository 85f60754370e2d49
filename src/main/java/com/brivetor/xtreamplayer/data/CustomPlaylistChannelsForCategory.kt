/*
 * Turns one custom playlist category into playable channels by joining the playlist JSON held in
 * shared preferences with channel table rows. It finds the category, loads all its streams with
 * one batched query, then merges each entry with its row and the logo overrides.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.StreamQuality
import org.json.JSONArray

/**
 * Reads the channel list of a custom playlist category from the saved playlists,
 * looks the streams up in the channel table by stream_id and turns them into
 * ConsolidatedChannel entries, which are cached under [cacheKey].
 */
suspend fun getCustomPlaylistChannelsForCategory(
    context: Context,
    customCatDbId: Int,
    cacheKey: String,
): List<ConsolidatedChannel> {
    val prefs = context.getSharedPreferences("playlist_sync", Context.MODE_PRIVATE)
    // When no playlists are saved, the result is empty and the cache is not touched.
    val cprsJson = prefs.getString("custom_playlists_v1", null) ?: return emptyList()

    val cprsArr = try {
        JSONArray(cprsJson)
    } catch (e: Exception) {
        // Unparseable JSON also returns empty; a JSONException from an individual entry below is
        // not caught here.
        return emptyList()
    }
    var catChannels: List<CatChannel>? = null
    // The first category whose id matches wins across all playlists, and any later duplicates are
    // ignored.
    outer@ for (i in 0 until cprsArr.length()) {
        val cprsObj = cprsArr.getJSONObject(i)
        val catsArr = cprsObj.optJSONArray("categories") ?: continue
        for (j in 0 until catsArr.length()) {
            val catObj = catsArr.getJSONObject(j)
            if (catObj.getInt("id") != customCatDbId) continue
            // A matching category without channels ends this playlist only; the search goes on
            val chArr = catObj.optJSONArray("channels") ?: break
            val list = (0 until chArr.length()).map { k ->
                val chObj = chArr.getJSONObject(k)
                // A missing sort_order falls back to the entry's position k, and a missing or
                // empty epg_channel_id becomes null.
                CatChannel(
                    streamId = chObj.getInt("stream_id"),
                    name = chObj.getString("name"),
                    epgChannelId = chObj.optString("epg_channel_id").ifEmpty { null },
                    sortOrder = chObj.optInt("sort_order", k),
                )
            }
            // sortedBy is stable, so entries A(order 2), B(order 0) and C(no order, position 2)
            // come out as B, A, C.
            catChannels = list.sortedBy { it.sortOrder }
            break@outer
        }
    }

    // A null value means no category matched, and the empty check covers a match with an empty
    // channels array.
    val channels = catChannels ?: return emptyList()
    if (channels.isEmpty()) return emptyList()

    val db = AppDatabase.getInstance(context)
    val streamIds = channels.map { it.streamId }
    val dbRows = db.channelDao().getByStreamIds(streamIds)
    val dbByStreamId = dbRows.associateBy { it.streamId }

    val logoOverrideMap = ChannelRepository.buildLogoOverrideMap(db)
    val result = channels.mapNotNull { cat ->
        val row = dbByStreamId[cat.streamId] ?: return@mapNotNull null
        // The playlist's EPG id overrides the row's, and a blank playlist name falls back to the
        // row name.
        val effectiveEpgId = cat.epgChannelId ?: row.epgChannelId
        // The logo comes from an override keyed by stream id, then an override keyed by normalized
        // EPG id, then the row's own icon.
        val logoResolved = logoOverrideMap.byStreamId[row.streamId]
            ?: effectiveEpgId?.let { ChannelRepository.normalizeEpgId(it)?.let { k -> logoOverrideMap.byEpgId[k] } }
            ?: row.streamIcon
        ConsolidatedChannel(
            name = cat.name.takeIf { it.isNotBlank() } ?: row.name,
            streams = listOf(
                StreamQuality(
                    stream = LiveStream(
                        null,
                        name = cat.name.takeIf { it.isNotBlank() } ?: row.name,
                        streamType = "live",
                        streamId = row.streamId,
                        streamIcon = logoResolved,
                        epgChannelId = effectiveEpgId,
                        null,
                        categoryId = row.categoryId,
                        null,
                        tvArchive = row.tvArchive,
                        null,
                        tvArchiveDuration = row.tvArchiveDuration,
                    ),
                    resolution = 0,
                    qualityIndicator = row.quality,
                )
            ),
            categoryId = "custom_${customCatDbId}",
            epgChannelId = effectiveEpgId,
            row.epgChannelId,
            epgStreamId = row.streamId,
            tvArchive = row.tvArchive,
            tvArchiveDuration = row.tvArchiveDuration,
            streamIcon = logoResolved,
        )
    }
    // The result is cached even when every entry was dropped, so callers can read back an empty
    // list.
    ChannelRepository.rawChannelsByCategory[cacheKey] = result
    return result
}
