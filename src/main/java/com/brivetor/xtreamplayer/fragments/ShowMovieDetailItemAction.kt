/*
 * Callback that hands each VodStream it receives to showMovieDetail on the held MoviesFragment.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.VodStream

private class ShowMovieDetailItemAction(private val fragment: MoviesFragment) : ((VodStream) -> Unit) {
                override fun invoke(it: VodStream) {
                    fragment.showMovieDetail(it)
                }
            }
