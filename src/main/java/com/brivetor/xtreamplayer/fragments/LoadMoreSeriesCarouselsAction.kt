/*
 * Adapts the fragment's request for more series carousels into a no-argument callback.
 */
package com.brivetor.xtreamplayer.fragments

internal class LoadMoreSeriesCarouselsAction(
    private val fragment: ShowsFragment
    ) : () -> Unit {
override fun invoke() {
        fragment.loadMoreSeriesCarousels()
    }
}
