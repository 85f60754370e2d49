/*
 * Builds the category sections on the caller's context, then switches to the main thread to show
 * them. A null result goes to the empty-state handler. Any exception is logged, and the category,
 * channel-name and EPG lists are cleared.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveTvFragment.loadCategoriesSections(
    context: Context,
    primaryCode: String,
    additionalCodes: List<String>
) {
    try {
        val category = buildCategorySections(context, primaryCode, additionalCodes)
        if (category == null) {
            // The empty handler is not guarded by isAdded, unlike the other two main-thread
            // blocks.
            withContext(Dispatchers.Main) { loadCategoriesEmpty() }
            return
        }

        withContext(Dispatchers.Main) {
            // Skips UI updates if the fragment was detached while the sections were being built.
            if (!isAdded) return@withContext
            progressBar.visibility = View.GONE
            applyCategoryResult(category)
        }
    } catch (e: Exception) {
        Log.e("LiveTvFragment_EPG", "Error loading TV24 categories", e)
        withContext(Dispatchers.Main) {
            if (isAdded) {
                progressBar.visibility = View.GONE
                categoryAdapter.setCategories(emptyList())
                channelNameAdapter.setChannels(emptyList())
                epgAdapter.setChannels(emptyList())
            }
        }
    }
}
