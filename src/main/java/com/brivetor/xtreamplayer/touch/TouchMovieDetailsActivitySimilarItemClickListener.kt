/*
 * Acts as a function-typed click handler for similar-title cards and opens
 * TouchMovieDetailsActivity for the card's movie.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.adapters.TrendingAdapter

internal class SimilarItemClickListener(
    private val activity: TouchMovieDetailsActivity
) : (TrendingAdapter.TrendingItem) -> Unit {

    override fun invoke(item: TrendingAdapter.TrendingItem) {
        // Items without a movie stream are skipped, so clicking them does nothing.
        item.movieStream?.let { movie ->
            TouchMovieDetailsActivity.launch(activity, movie)
        }
    }
}
