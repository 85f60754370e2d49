/*
 * Reads the active profile id from private IPTV_PREFS and falls back to 1 if none is stored;
 * requireContext throws while the fragment is detached.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context

private val WhatToWatchFragment.currentProfileId: Int
    get() = requireContext()
        .getSharedPreferences("IPTV_PREFS", Context.MODE_PRIVATE)
        .getInt("current_profile_id", 1)
