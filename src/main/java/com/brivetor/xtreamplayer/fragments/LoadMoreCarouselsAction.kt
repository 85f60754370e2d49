/*
 * Zero-argument callback that asks its MoviesFragment to load more movie carousels.
 */
package com.brivetor.xtreamplayer.fragments

private class LoadMoreCarouselsAction(private val fragment: MoviesFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadMoreMovieCarousels()
    }
}
