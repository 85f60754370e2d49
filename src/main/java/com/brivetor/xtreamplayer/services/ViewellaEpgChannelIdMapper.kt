package com.brivetor.xtreamplayer.services

import com.brivetor.xtreamplayer.api.LiveStream

/**
 * Maps a stream to its trimmed, lowercased EPG channel id, or null when the id is missing or blank.
 */
internal object ViewellaEpgChannelIdMapper : (LiveStream) -> String? {
    /**
     * Whitespace-only ids become null, so callers never get an empty key.
     */
    override fun invoke(stream: LiveStream): String? =
        stream.epgChannelId?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
}
