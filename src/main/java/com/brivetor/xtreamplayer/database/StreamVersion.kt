package com.brivetor.xtreamplayer.database

/** Model intern d'una versió d'un stream. */
data class StreamVersion(
    val streamId: Int,
    val name: String,
    val containerExtension: String?,
    val countryCode: String?,
    val qualityLabel: String?
)
