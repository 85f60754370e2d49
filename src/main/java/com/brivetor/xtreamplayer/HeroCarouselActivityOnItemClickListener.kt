/*
 * Wraps onItemClicked in a lambda that fits the adapter's click callback type.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.adapters.TrendingAdapter

private fun HeroCarouselActivity.onItemClickListener(): (TrendingAdapter.TrendingItem) -> Unit =
        { item -> onItemClicked(item) }
