/*
 * Groups movies and series together under a single genre name.
 */
package com.brivetor.xtreamplayer.adapters

data class PlatformGenreSection(
    val genre: String,
    val items: List<PlatformContentItem>  // Mixed movies + series
)
