/*
 * Installs a similar-titles adapter under a fixed label, reveals the carousel section, then
 * recalculates the overlay spacer.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import com.brivetor.xtreamplayer.api.VodStream

internal fun MoviePlayerActivity.showSimilarCarousel(movies: List<VodStream>) {
    carouselLabel.text = "More Like This"
    carouselRecyclerView.adapter = MoviePlayerActivity.SimilarCarouselAdapter(this, movies)
    // An empty list still reveals the section, just with no cards.
    carouselSection.visibility = View.VISIBLE
    recalcOverlaySpacer()
    Log.d("MoviePlayer", "Loaded ${movies.size} similar titles")
}
