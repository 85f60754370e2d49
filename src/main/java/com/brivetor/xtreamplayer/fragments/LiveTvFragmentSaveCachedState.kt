/*
 * Serializes the live TV state to JSON and stores it in private shared preferences, along with the
 * current time in milliseconds.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.google.gson.Gson

internal suspend fun LiveTvFragment.saveCachedState(newState: LiveTvFragment.Companion.CachedLiveTvState) {
    try {
        val json = Gson().toJson(newState)
        // requireContext throws if the fragment is detached, and the catch below swallows that.
        requireContext().getSharedPreferences("live_tv_cache", Context.MODE_PRIVATE)
            .edit()
            .putString("cached_state_json", json)
            .putLong("cached_state_time", System.currentTimeMillis())
            .apply()
    } catch (e: Exception) {
        // Caching is best-effort; failures are ignored
    }
}
