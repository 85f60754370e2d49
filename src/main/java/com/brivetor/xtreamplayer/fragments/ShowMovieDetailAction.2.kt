/*
 * Function object taking a VodStream that opens the fragment's detail view for that movie.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.VodStream

private class ShowMovieDetailAction(
    private val fragment: MoviesFragment,
) : (VodStream) -> Unit {
    override fun invoke(movie: VodStream) {
        fragment.showMovieDetail(movie)
    }
}
