/*
 * Wraps onItemFocused in a lambda that fits the adapter's focus callback type.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.adapters.TrendingAdapter

private fun HeroCarouselActivity.onItemFocusListener(): (TrendingAdapter.TrendingItem) -> Unit =
        { item -> onItemFocused(item) }
