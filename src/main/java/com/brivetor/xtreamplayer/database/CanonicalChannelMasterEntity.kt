package com.brivetor.xtreamplayer.database

/**
 * equals and hashCode include the mutable stream and server IDs, so changing them moves the
 * entity's hash inside a HashSet or HashMap key.
 */
data class CanonicalChannelMasterEntity(
    val id: Int,
    val countryCode: String,                    // US, UK, IN, etc.
    val regionCode: String? = null,              // PB, DL, ENG
    val countyCode: String? = null,              // MH-MUM
    val canonicalName: String,                   // Primary name
    val aliases: List<String>,                   // Alternative names for matching
    val epgChannelId: String?,                   // EPG identifier
    val logoUrl: String?,                        // Logo image URL
    val category: String?,                       // Category/genre
    val channelNumber: Int?,

    // ============= QUALITY FLAGS =============

    val isHdAvailable: Boolean = false,
    val is4kAvailable: Boolean = false,

    // ============= STREAM ID MAPPING =============
    var sdStreamId: Int? = null,
    var hdStreamId: Int? = null,        // 720p
    var fhdStreamId: Int? = null,       // 1080p
    var fourKStreamId: Int? = null,     // 4K

    // ============= EPG STREAM ID =============
    var epgStreamId: Int? = null,

    // ============= SERVER PREFERENCE =============
    var sdServerId: Int? = null,
    var hdServerId: Int? = null,
    var fhdServerId: Int? = null,
    var fourKServerId: Int? = null,
    var epgServerId: Int? = null,

    // ============= PROVIDER EPG ID =============
    var providerEpgChannelId: String? = null,

    // ============= CATCH-UP =============
    var tvArchive: Int = 0,
    var tvArchiveDuration: Int = 0,

    // ============= AVAILABILITY =============
    var isAvailable: Boolean = false,
    var isLocationVisible: Boolean = true,
    var lastMatchedAt: Long? = null
) {
    // Available qualities, best first
    val availableQualities: List<String>
        get() = buildList {
            // Kept in the same order as bestStreamId, so the first entry names the quality
            // bestStreamId picks.
            if (fourKStreamId != null) add("4K")
            if (fhdStreamId != null) add("FHD")
            if (hdStreamId != null) add("HD")
            if (sdStreamId != null) add("SD")
        }

    // Best stream ID for playback
    val bestStreamId: Int?
        get() {
            // Null only when no stream ID is set.
            return fourKStreamId ?:
            fhdStreamId ?:
            hdStreamId ?:
            sdStreamId
        }

    // Get stream ID for specific quality
    fun getStreamIdForQuality(quality: String): Int? {
        // Fallbacks differ by tier. HD never falls back to 4K, and SD only falls back to HD, so an
        // SD request returns null when only FHD or 4K is set. FHD prefers 4K over SD. An
        // unrecognised label returns bestStreamId.
        return when (quality.uppercase()) {
            "4K", "UHD" -> fourKStreamId ?: fhdStreamId ?: hdStreamId ?: sdStreamId
            "FHD", "1080P" -> fhdStreamId ?: hdStreamId ?: fourKStreamId ?: sdStreamId
            "HD", "720P" -> hdStreamId ?: fhdStreamId ?: sdStreamId
            "SD", "480P" -> sdStreamId ?: hdStreamId
            else -> bestStreamId
        }
    }

    // Check if the provider's channel name contains any alias
    fun matchesProviderName(providerName: String): Boolean {
        val normalized = providerName.uppercase()
        // The match is a case-insensitive substring test. No aliases gives false, while an empty
        // alias matches every name.
        return aliases.any { alias ->
            normalized.contains(alias.uppercase())
        }
    }
}
