/*
 * Loads the carousel list that was cached as JSON under "carousel_cache" in SharedPreferences and
 * parses it with Gson. It keeps only providers that have items and whose item titles are all
 * non-blank. If any entry is dropped or the parse throws, it removes both the cache and its
 * timestamp key. The cacheStale flag is only logged here.
 */
package com.brivetor.xtreamplayer.launcher

import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson

internal class CarouselCacheDiskListBlock(private val prefs: SharedPreferences, private val cacheStale: Boolean) {
    suspend operator fun invoke(): List<LauncherHomeFragment.Companion.ProviderData> {
        val providerDataList: List<LauncherHomeFragment.Companion.ProviderData>
        val diskCache = prefs.getString("carousel_cache", null)
        Log.d("LauncherHome", "loadProviderCarousels: diskCache json=${if (diskCache != null) "${diskCache.length} chars" else "null"}, cacheStale=$cacheStale")
        providerDataList = if (diskCache != null) {
            try {
                val type = CarouselCacheTypeToken().type
                // Gson returns null for blank input, which becomes an empty list.
                val parsed: List<LauncherHomeFragment.Companion.ProviderData> = Gson().fromJson(diskCache, type) ?: emptyList()
                val valid = parsed.filter { data ->
                    data.items.isNotEmpty() && data.items.all { !it.title.isNullOrBlank() }
                }
                Log.d("LauncherHome", "loadProviderCarousels: diskCache parsed ${parsed.size} providers, ${valid.size} valid")
                // Example: 3 parsed and 2 valid still returns those 2 this time, but the stored
                // cache is cleared.
                if (valid.size < parsed.size) {
                    Log.w("LauncherHome", "Stale cache format detected, clearing")
                    prefs.edit().remove("carousel_cache").remove("carousel_cache_time").apply()
                }
                valid
            } catch (e: Exception) {
                Log.w("LauncherHome", "Cache parse failed, clearing stale cache", e)
                prefs.edit().remove("carousel_cache").remove("carousel_cache_time").apply()
                emptyList()
            }
        } else {
            emptyList()
        }
        return providerDataList
    }
}
