/*
 * Callback that forwards a VodStream to its MoviesFragment's showMovieDetail.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.VodStream

private class ShowMovieDetailAction(private val fragment: MoviesFragment) : ((VodStream) -> Unit) {
    override fun invoke(movie: VodStream) {
        fragment.showMovieDetail(movie)
    }
}
