/*
 * Acts only while the fragment is added. An empty genre list or an empty recommendation list
 * leaves that part of the fragment untouched rather than clearing it.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log

import kotlinx.coroutines.CoroutineScope

import com.brivetor.xtreamplayer.adapters.PlatformContentItem

/** Applies loaded favourite genres and recommendations to the fragment. */
    internal class RecommendationsLoader(private val fragment: StreamingPlatformFragment, private val favGenres: List<String>, private val recItems: List<PlatformContentItem>) {
        suspend operator fun invoke(scope: CoroutineScope) {
            if (!fragment.isAdded) return
            if (favGenres.isNotEmpty()) {
                // A copy is stored, so the fragment does not share the caller's list, and the
                // display is rebuilt right after.
                fragment.favoriteSubGenres = favGenres.toList()
                fragment.updateDisplayedContent()
            }
            if (recItems.isNotEmpty()) {
                // genreAdapter is lateinit; nothing to show until it has been set up
                val adapter = try {
                    fragment.genreAdapter
                } catch (e: UninitializedPropertyAccessException) {
                    // This return skips only the recommendations, because any genres above have
                    // already been applied.
                    return
                }
                adapter.setRecommendedItems(recItems)
                Log.d("StreamingPlatform", "Loaded ${recItems.size} recommendations for ${fragment.providerName}")
            }
        }
    }
