package com.brivetor.xtreamplayer.utils

import com.brivetor.xtreamplayer.api.LiveStream

/**
 * One quality variant of a channel: the stream to play, its nominal height (2160, 1080, 720, 480,
 * or 0 when unknown) and its label ("4K", "FHD", "HD", "SD"). Merged channels also keep the
 * provider name and server id the variant came from; 0 means no particular server.
 */
data class StreamQuality(
    val stream: LiveStream,
    val resolution: Int,
    val qualityIndicator: String?,
    val providerName: String? = null,
    val serverId: Int = 0
)
