package com.brivetor.xtreamplayer.fragments

/**
 * Row rules of the home page carousels, as ShowsFragment's realtime signature reads them. This
 * version shows every genre row on its own: no row is merged into a bucket with others, so a row's
 * bucket is its own genre.
 */
object CarouselHomepageEngine {
    fun mergeBucketKey(genre: String): String = genre.trim().lowercase()

    fun isMergeableRow(genre: String, size: Int): Boolean = false
}
