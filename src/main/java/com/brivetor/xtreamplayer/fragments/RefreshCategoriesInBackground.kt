/*
 * Suspending refresh that reads the primary and additional location codes and rebuilds the
 * category sections. It compares the result with the cached state before touching the UI. Each
 * side is flattened in order into (countryCode, category) pairs, so reordering also counts as a
 * change. Changes are applied on the Main dispatcher, and any exception is logged and dropped.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.utils.LocationSelectionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Rebuilds the category sections in the background and updates the UI only when they changed.
 */
internal suspend fun LiveTvFragment.refreshCategoriesInBackground(context: Context) {
    try {
        val primaryRegion = LocationSelectionHelper.getPrimaryLocationCode(context)
        val additionalRegions = LocationSelectionHelper.getAdditionalLocationCodes(context)
        // Let other coroutines run before the rebuild
        yield()
        val result = buildCategorySections(context, primaryRegion, additionalRegions)
        // A null build result means nothing is applied.
        if (result != null) {
            // Only update if content actually changed
            val oldKeys = LiveTvFragment.cachedState?.sections?.flatMap { section -> section.categories.map { category -> section.countryCode to category } } ?: emptyList()
            val newKeys = result.sections.flatMap { section -> section.categories.map { category -> section.countryCode to category } }
            if (oldKeys == newKeys) {
                Log.d("LiveTvFragment_EPG", "Background refresh: categories unchanged, skipping UI update")
                return
            }
            Log.d("LiveTvFragment_EPG", "Background refresh: categories changed (${oldKeys.size} → ${newKeys.size}), updating UI")
            withContext(Dispatchers.Main) {
                // The fragment may have been detached while the rebuild ran, so the sections are
                // applied only while it is still added.
                if (!isAdded) return@withContext
                applyCategorySections(result)
            }
        }
    } catch (e: Exception) {
        Log.w("LiveTvFragment_EPG", "Background category refresh failed", e)
    }
}
