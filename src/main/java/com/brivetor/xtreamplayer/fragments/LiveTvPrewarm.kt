/*
 * Restores Live TV state from the "live_tv_cache" shared preferences into LiveTvFragment's static
 * fields, then loads category data for every configured location. Each disk restore runs only when
 * its in-memory target is still empty, so a later call never overwrites state already loaded. Each
 * of the three stages logs and swallows its own exception, so one failing stage does not stop the
 * others.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.utils.LocationSelectionHelper
import java.lang.reflect.Type

// Hydrates the in-memory Live TV caches from disk, then warms the category cache
// for the primary and all additional locations.
suspend fun prewarmLiveTvCaches(context: Context): Any {
    val appContext = context.applicationContext
    // Skipped once a state exists; malformed JSON lands in the catch and leaves cachedState null.
    if (LiveTvFragment.cachedState == null) {
        try {
            val json = appContext.getSharedPreferences("live_tv_cache", 0)
                .getString("cached_state_json", null)
            if (json != null) {
                val type: Type = object : TypeToken<LiveTvFragment.Companion.CachedLiveTvState>() {}.type
                val state: LiveTvFragment.Companion.CachedLiveTvState? = Gson().fromJson(json, type)
                // A state with no sections is treated as absent and is not stored.
                if (state != null && state.sections.isNotEmpty()) {
                    LiveTvFragment.cachedState = state
                    val categoryCount = state.sections.sumOf { it.categories.size }
                    Log.d("LiveTvFragment_EPG", "Prewarm: hydrated cachedState from disk ($categoryCount categories)")
                }
            }
        } catch (e: Exception) {
            Log.w("LiveTvFragment_EPG", "Prewarm: cachedState hydrate failed", e)
        }
    }
    if (LiveTvFragment.sessionEpgByStreamId.isEmpty()) {
        try {
            val json = appContext.getSharedPreferences("live_tv_cache", 0)
                .getString("epg_by_stream_id_json", null)
            if (json != null) {
                // The TypeToken keeps the generic Map<Int, List<EpgListing>> type, so Gson builds
                // Int keys and EpgListing objects rather than untyped maps.
                val type: Type = object : TypeToken<Map<Int, List<EpgListing>>>() {}.type
                val map: Map<Int, List<EpgListing>>? = Gson().fromJson(json, type)
                if (map != null && map.isNotEmpty()) {
                    // putAll merges into the shared map rather than replacing the map object.
                    LiveTvFragment.sessionEpgByStreamId.putAll(map)
                    Log.d("LiveTvFragment_EPG", "Prewarm: hydrated ${map.size} EPG entries from disk")
                }
            }
        } catch (e: Exception) {
            Log.w("LiveTvFragment_EPG", "Prewarm: EPG disk cache hydrate failed", e)
        }
    }
    // Returns Unit when all locations are warmed; the catch branch yields the Int from Log.w,
    // hence the Any return type.
    return try {
        val primaryLocationCode = LocationSelectionHelper.getPrimaryLocationCode(appContext)
        // The primary location is warmed first; an exception here skips every additional location.
        CanonicalChannelRepository.getTv24CategoriesForLocation(appContext, primaryLocationCode)
        for (locationCode in LocationSelectionHelper.getAdditionalLocationCodes(appContext)) {
            CanonicalChannelRepository.getTv24CategoriesForLocation(appContext, locationCode)
        }
        Unit
    } catch (e: Exception) {
        Log.w("LiveTvFragment_EPG", "Prewarm: category cache warm failed", e)
    }
}
