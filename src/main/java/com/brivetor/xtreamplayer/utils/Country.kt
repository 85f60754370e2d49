package com.brivetor.xtreamplayer.utils

/**
 * Country definition with its display name, code and matching prefixes.
 */
data class Country(
    val name: String,
    val code: String,
    val prefixes: List<String>,
    val relatedPrefixes: List<String> = emptyList()
)
