/*
 * Exposes loading more series carousels on the fragment as a plain no-argument callback.
 */
package com.brivetor.xtreamplayer.fragments

internal class LoadMoreSeriesCarouselsCallback(
    private val fragment: ShowsFragment
    ) : () -> Unit {
override fun invoke() {
        fragment.loadMoreSeriesCarousels()
    }
}
