/*
 * Fills the similar-titles section by labelling it and attaching a card adapter over the items. It
 * then swaps the placeholder out for the section.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.adapters.Top5CardAdapter
import com.brivetor.xtreamplayer.adapters.TrendingAdapter

internal fun TouchMovieDetailsActivity.showSimilarTitles(items: List<TrendingAdapter.TrendingItem>) {
    similarLabel.text = "More like this"
    // Card clicks go to SimilarItemClickListener, which opens details for items that carry a movie
    // stream.
    similarRecyclerView.adapter = Top5CardAdapter(
        items,
        SimilarItemClickListener(this),
    )
    similarPlaceholder.visibility = android.view.View.GONE
    similarSection.visibility = android.view.View.VISIBLE
}
