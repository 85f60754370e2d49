/*
 * Holds the values written back to one channel row for a provider: a nullable stream ID and server
 * ID per quality tier, nullable EPG identifiers, and non-null archive flag and duration.
 */
package com.brivetor.xtreamplayer.data

/**
 * Per-channel update for one provider.
 */
data class MatchProviderMatchUpdate(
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
) {
    /**
     * Replaces the generated data-class text with one that labels itself "MatchUpdate" but still
     * lists every field in declaration order.
     */
    override fun toString() = "MatchUpdate(id=$id, sd=$sd, hd=$hd, fhd=$fhd, fourK=$fourK, " +
        "sdSrvId=$sdSrvId, hdSrvId=$hdSrvId, fhdSrvId=$fhdSrvId, fourKSrvId=$fourKSrvId, " +
        "epgStreamId=$epgStreamId, epgSrvId=$epgSrvId, providerEpgChannelId=$providerEpgChannelId, " +
        "tvArchive=$tvArchive, tvArchiveDuration=$tvArchiveDuration)"
}
