/*
 * No-argument function object that asks the fragment to load more movie carousels.
 */
package com.brivetor.xtreamplayer.fragments

private class LoadMoreCarouselsAction(
    private val fragment: MoviesFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.loadMoreMovieCarousels()
    }
}
