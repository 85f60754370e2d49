package com.brivetor.xtreamplayer.fragments

/**
 * A null from invoke means no usable cache for this profile.
 */
internal class SpotlightDiskHit(
    private val fragment: WhatToWatchFragment,
    private val profileId: Int
) {
    // A failing cache read counts as a cache miss.
    operator fun invoke() = runCatching { fragment.loadCacheFromPrefs(profileId) }.getOrNull()
}
