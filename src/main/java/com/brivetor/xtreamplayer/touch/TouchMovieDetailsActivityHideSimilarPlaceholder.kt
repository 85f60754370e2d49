/*
 * Hides the similar-titles placeholder by setting it GONE, so it takes no layout space.
 */
package com.brivetor.xtreamplayer.touch

internal fun TouchMovieDetailsActivity.hideSimilarPlaceholder() {
    similarPlaceholder.visibility = android.view.View.GONE
}
