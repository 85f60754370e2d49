package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.AppDatabase

internal class SpotlightIsKids(
    private val fragment: WhatToWatchFragment,
    private val profileId: Int
) {
    // Missing profile or any lookup failure is treated as a non-kids profile.
    suspend operator fun invoke(): Boolean = runCatching {
        // requireContext throws once the fragment is detached, and runCatching turns that into
        // false.
        val ctx = fragment.requireContext()
        AppDatabase.getInstance(ctx).profileDao().getById(profileId.toLong())?.isKids == true
    }.getOrDefault(false)
}
