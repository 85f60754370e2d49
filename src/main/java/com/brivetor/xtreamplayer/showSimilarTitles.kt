/*
 * Fills the similar-titles section with cards and shows it in place of its placeholder.
 */
package com.brivetor.xtreamplayer

import android.view.View
import com.brivetor.xtreamplayer.adapters.Top5CardAdapter
import com.brivetor.xtreamplayer.adapters.TrendingAdapter

/**
 * SIMILAR strip — fixed label + shared [Top5CardAdapter]; a click opens the movie's details.
 */
internal suspend fun MovieDetailsActivity.showSimilarTitles(items: List<TrendingAdapter.TrendingItem>) {
    similarLabel.text = "More Like This"
    // Clicking an item with no movieStream does nothing; other items open a new details screen for
    // that stream.
    similarRecyclerView.adapter = Top5CardAdapter(
        items = items,
        onItemClick = { item ->
            item.movieStream?.let { stream ->
                MovieDetailsActivity.launch(this, stream)
            }
        },
    )
    // recalcSpacer runs only after both the placeholder and the section have changed visibility.
    similarPlaceholder.visibility = View.GONE
    similarSection.visibility = View.VISIBLE
    recalcSpacer()
}
