/*
 * Saves the loaded trending list to the fragment's cache for one profile, returning any save
 * failure as a failed Result instead of throwing.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.TrendingAdapter

internal class SpotlightSaveToPrefs(
    private val fragment: WhatToWatchFragment,
    private val loaded: List<TrendingAdapter.TrendingItem>,
    private val profileId: Int
) {
    suspend operator fun invoke(): Result<Unit> = runCatching { fragment.saveCacheToPrefs(loaded, profileId) }
}
