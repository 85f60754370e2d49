package com.brivetor.xtreamplayer.fragments

import android.util.Log

import kotlinx.coroutines.CoroutineScope

import com.brivetor.xtreamplayer.adapters.PlatformContentItem

/** Shows cached recommendations in the genre adapter. */
    internal class CachedRecommendationsLoader(private val fragment: StreamingPlatformFragment, private val recItems: List<PlatformContentItem>) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A fragment that is no longer added has nothing to update, so stop quietly.
            if (!fragment.isAdded) return
            // genreAdapter is lateinit; nothing to show until it has been set up
            val adapter = try {
                fragment.genreAdapter
            } catch (e: UninitializedPropertyAccessException) {
                return
            }
            // No empty check here, so an empty cached list is still passed to the adapter.
            adapter.setRecommendedItems(recItems)
            Log.d("StreamingPlatform", "Loaded ${recItems.size} cached recommendations for ${fragment.providerName}")
        }
    }
