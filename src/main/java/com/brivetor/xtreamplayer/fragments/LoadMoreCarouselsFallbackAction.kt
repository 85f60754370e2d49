/*
 * Zero-argument callback; each invoke calls loadMoreMovieCarousels on the held MoviesFragment.
 */
package com.brivetor.xtreamplayer.fragments

private class LoadMoreCarouselsFallbackAction(private val fragment: MoviesFragment) : () -> Unit {
        override fun invoke() {
            fragment.loadMoreMovieCarousels()
        }
    }
