/*
 * Immutable record of one watch provider's id, name, logo path and display priority.
 */
package com.brivetor.xtreamplayer.api

data class TmdbWatchProvider(
    val providerId: Int,
    val providerName: String,
    val logoPath: String,
    val displayPriority: Int
)
