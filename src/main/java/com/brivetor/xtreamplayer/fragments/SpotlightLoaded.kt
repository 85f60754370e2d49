/*
 * Asks the fragment to load trending items from the API for the given kids flag; any exception
 * reaches the caller uncaught.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.TrendingAdapter

internal class SpotlightLoaded(
    private val fragment: WhatToWatchFragment,
    private val isKids: Boolean
) {
    suspend operator fun invoke(): List<TrendingAdapter.TrendingItem> = fragment.loadTrendingFromApi(isKids)
}
