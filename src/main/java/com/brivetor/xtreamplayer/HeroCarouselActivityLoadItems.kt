/*
 * Chooses the item loader from the activity's mode, and any unknown mode yields an empty list.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.adapters.TrendingAdapter

private suspend fun HeroCarouselActivity.loadItems(): List<TrendingAdapter.TrendingItem> {
        // The match is an exact, case-sensitive string comparison.
        return when (mode) {
            "trending" -> loadTrendingItems()
            "recommended" -> loadRecommendedItems()
            else -> emptyList()
        }
    }
