/*
 * Orders trending items from the highest popularity to the lowest.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.adapters.TrendingAdapter

private class TrendingItemsByPopularityDescending : Comparator<TrendingAdapter.TrendingItem> {
    override fun compare(a: TrendingAdapter.TrendingItem, b: TrendingAdapter.TrendingItem): Int {
        // Passing b before a reverses the natural order, so popularity 9 sorts ahead of 3.
        return compareValuesBy(b, a) { it.popularity }
    }
}
