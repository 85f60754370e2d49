/*
 * Serializes the list with Gson and stores it with the current time under the keys that the disk
 * loader reads and clears. apply() commits the edit asynchronously.
 */
package com.brivetor.xtreamplayer.launcher

import android.content.SharedPreferences
import com.google.gson.Gson

/** Persists the built carousel list to SharedPreferences. */
internal class PersistCarouselCacheBlock(
    private val list: List<LauncherHomeFragment.Companion.ProviderData>,
    private val prefs: SharedPreferences
) {
    suspend operator fun invoke() {
        val json = Gson().toJson(list)
        prefs.edit()
            .putString("carousel_cache", json)
            .putLong("carousel_cache_time", System.currentTimeMillis())
            .apply()
    }
}
