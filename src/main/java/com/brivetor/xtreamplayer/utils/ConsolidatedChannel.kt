package com.brivetor.xtreamplayer.utils

import com.brivetor.xtreamplayer.api.LiveStream

/**
 * Represents a consolidated channel with all available quality variants
 */
data class ConsolidatedChannel(
    val name: String,                          // Clean channel name
    val streams: List<StreamQuality>,          // All quality variants (FHD, HD, SD, etc.)
    val categoryId: String,                    // Category from primary stream
    // EPG Layer 1 (Canonical): epgChannelId
    val epgChannelId: String?,
    // EPG Layer 2 (Provider): providerEpgChannelId
    val providerEpgChannelId: String? = null,
    // EPG Layer 3 (Primary Source): epgStreamId = stream_id of the stream preferred for playback
    val epgStreamId: Int? = null,
    val tvArchive: Int?,                       // Catchup support (> 0 = enabled)
    val tvArchiveDuration: Int?,               // Catchup duration
    val streamIcon: String?,                   // Channel icon

    // Quality indicators
    val hasSD: Boolean = false,
    val hasHD: Boolean = false,
    val hasFHD: Boolean = false,
    val has4K: Boolean = false,

    // UI State
    val isSearching: Boolean = false
) {
    // Get available qualities as sorted list
    val availableQualities: List<String>
        get() = buildList {
            // Fixed best-to-worst order, whatever the order of the streams list.
            if (has4K) add("4K")
            if (hasFHD) add("FHD")
            if (hasHD) add("HD")
            if (hasSD) add("SD")
        }

    // Check if channel has catch-up support
    fun hasCatchup(): Boolean = (tvArchive ?: 0) > 0

    // Get best quality stream for catchup playback
    // Uses the same epgStreamId as live playback
    val catchupStream: LiveStream?
        get() {
            // The channel-level flag gates everything; per-stream archive flags are ignored when
            // it is off.
            if (!hasCatchup()) return null

            // Use the same stream as live playback for consistency
            if (epgStreamId != null) {
                // The preferred stream is used only if it has catch-up itself; otherwise fall
                // through to any stream with catch-up.
                val streamWithCatchup = streams.find {
                    it.stream.streamId == epgStreamId && (it.stream.tvArchive ?: 0) > 0
                }
                if (streamWithCatchup != null) {
                    return streamWithCatchup.stream
                }
            }

            // Fallback: first stream with catch-up enabled
            val withCatchup = streams.find { (it.stream.tvArchive ?: 0) > 0 }
            // Still returns the first stream when none reports catch-up; null only when streams is
            // empty.
            return withCatchup?.stream ?: streams.firstOrNull()?.stream
        }

    // Get quality label for primary stream
    val primaryQuality: String
        get() = (streams.find { epgStreamId != null && it.stream.streamId == epgStreamId } ?: streams.firstOrNull())
            ?.qualityIndicator ?: "HD"

    // Get primary stream object
    val primaryStream: LiveStream
        get() {
            // Prefer the stream matching epgStreamId
            if (epgStreamId != null) {
                // An epgStreamId not found in streams falls back to the first stream.
                val epgStream = streams.find { it.stream.streamId == epgStreamId }
                if (epgStream != null) return epgStream.stream
            }
            // Throws on an empty stream list, so check isPlayable() first.
            return streams.firstOrNull()?.stream
                ?: throw IllegalStateException("No streams available for channel: $name")
        }

    // Get stream for specific quality
    fun getStreamForQuality(quality: String): LiveStream? {
        // Exact, case-sensitive label match; the first variant with that label wins.
        return streams.find { it.qualityIndicator == quality }?.stream
    }

    // Check if channel has at least one playable stream
    fun isPlayable(): Boolean = streams.isNotEmpty()
}
