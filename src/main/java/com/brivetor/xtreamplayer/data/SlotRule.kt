package com.brivetor.xtreamplayer.data

/**
 * Holds a fallback name and a preferred prefix as plain string values.
 */
data class SlotRule(
    val fallbackName: String,
    val preferredPrefix: String
)
