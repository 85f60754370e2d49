/*
 * Callback that passes a VodStream to showMovieDetail on the MoviesFragment it holds.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.VodStream

private class ShowMovieDetailRetryAction(private val fragment: MoviesFragment) : ((VodStream) -> Unit) {
        override fun invoke(movie: VodStream) {
            fragment.showMovieDetail(movie)
        }
    }
